/*
 * Creates the SNMP community nodes. It lists communities with "list snmp", builds one named key
 * node per community, and sets its access value from the listed access text. It also defines the
 * allowed access values and the rules for community names.
 */
package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;

public class SNMPFact extends FactoryNode
{
	public void addGrandChildrenTypeSpecs()
	{
		final String[] accessList = { "both", "none", "read" };
		typeSpecs = new Hashtable<>( 1 );
		typeSpecs.put( "access", new TypeSpec( accessList, true ) );
	}

	public KeyNode createKeyNode( final String key )
	{
		return createChildKeyNode( "SNMPNKN", key, true );
	}

	public void createKeyNodesFromServer()
	{
		final int[] nums = { 1, 2 };
		try
		{
			// Takes the first two tokens of each line, giving a flat array of name and access
			// pairs.
			final String[] comms = ((GordianServer)server).GetTokensEachLine( "list snmp", 2, nums, " \t" );
			if (comms == null)
			{
				return;
			}
			// Steps by two: comms[i] is the community name and comms[i + 1] is its listed access.
			for (int i = 0; i < comms.length; i += 2)
			{
				final KeyNode node = createKeyNode( comms[i] );
				addChildNode( node );
				final String access;
				// "None" maps to "none" and "Read-Write" to "both"; any other text becomes "read".
				if (comms[i + 1].equals( "None" ))
				{
					access = "none";
				}
				else if (comms[i + 1].equals( "Read-Write" ))
				{
					access = "both";
				}
				else
				{
					access = "read";
				}
				node.setChildValue( "access", access );
			}
		}
		catch (final InDemoModeException ex)
		{
		}
	}

	public TypeSpec getKeyNodeNameTypeSpec()
	{
		// Names are alphanumeric, with the bounds 1 and 16 given to alphanumeric, and may also use
		// underscore and hyphen.
		final char[] otherNameChars = { '_', '-' };
		return TypeSpec.alphanumeric( 1, 16, otherNameChars );
	}
}
