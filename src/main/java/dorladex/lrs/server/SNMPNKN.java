/*
 * Holds one SNMP community with a single access value, and builds the whole-community commands
 * that create it or remove it. A true current selects the running-configuration verbs ("set" or
 * "clear"), and false selects the stored ones ("def" or "purge").
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.NamedKeyNode;

public class SNMPNKN extends NamedKeyNode
{
	public void addChildren()
	{
		addChildDataNode( "access", null, null, 0 );
	}

	public boolean callChildrenLocalToServer()
	{
		return false;
	}

	public String createCommand( final boolean current )
	{
		final String access = getChildValue( "access" );
		String res;
		if (current)
		{
			res = "set";
		}
		else
		{
			res = "def";
		}
		// For example, current true, name public and access read give: set snmp community "public"
		// access read.
		res = res + " snmp community \"" + name + "\" access " + access;
		return res;
	}

	public boolean getValuesFromServer()
	{
		return false;
	}

	public String purgeCommand( final boolean current )
	{
		String res;
		if (current)
		{
			res = "clear";
		}
		else
		{
			res = "purge";
		}
		// The name is quoted, as in the create command, so the two commands name the same
		// community.
		res = res + " snmp \"" + name + "\"";
		return res;
	}
}
