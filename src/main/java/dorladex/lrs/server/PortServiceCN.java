/*
 * Writes a port's service setting (type, protocol and destination) to the server as one command.
 * Its values are filled in by the port key node through "service.*" names, so its own
 * getValuesFromServer reads nothing.
 */
package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.StatusInfo;

public class PortServiceCN extends CategoryNode
{
	public void addChildren()
	{
		addChildDataNode( "type", null, null, 0 );
		addChildDataNode( "protocol", null, null, 0 );
		addChildDataNode( "destination", null, null, 0 );
	}

	public boolean customLocalToServer( final boolean sendSets, final StatusInfo status )
	{
		if (shouldBeSent())
		{
			final String type = getChildValue( "type" );
			final String proto = getChildValue( "protocol" );
			final String dest = getChildValue( "destination" );
			// Leading space so the same tail can follow "def" or "set", e.g. "def port 3 preferred
			// telnet \"host\"".
			String command = " port " + keyNames[0] + " ";
			if (type.equalsIgnoreCase( "none" ))
			{
				command += "preferred telnet none";
			}
			else
			{
				command = command + type + " " + proto + " \"" + dest + "\"";
			}
			try
			{
				server.sendCommand( "def" + command );
				// Dedicated services are only defined and never applied to the running port with
				// "set".
				if (sendSets && !type.equalsIgnoreCase( "dedicated" ))
				{
					server.sendCommand( "set" + command );
				}
			}
			catch (final InDemoModeException ex)
			{
			}
		}
		// Returns false after any sends.
		return false;
	}

	public boolean getValuesFromServer()
	{
		return false;
	}
}
