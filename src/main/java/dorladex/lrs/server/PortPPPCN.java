/*
 * Holds a port's PPP settings. getValuesFromServer reads them from "list port <key> ppp", and
 * customLocalToServer writes the PAP and CHAP settings. Each of these two settings merges a local
 * and a remote Enabled flag into one value: "both", "local", "remote" or "none". Every other
 * setting has its own command template. The values written out use the same words that are read
 * back in, so they round-trip. In demo mode, fixed values are used and send failures are ignored.
 */
package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.StatusInfo;

public class PortPPPCN extends CategoryNode
{
	public void addChildren()
	{
		addChildDataNode( "accm", null, "port %1 ppp accm %v", 1 );
		// PAP and CHAP have no command template, so the generic path sends nothing for them;
		// customLocalToServer sends their commands itself.
		addChildDataNode( "chap", null, null, 1 );
		addChildDataNode( "pap", null, null, 1 );
		addChildDataNode( "multilink", null, "port %1 ppp multilink %v", 1 );
		addChildDataNode( "header compression", null, "port %1 ppp headercompression %v", 1 );
		addChildDataNode( "protocol compression", null, "port %1 ppp protocolcompression %v", 1 );
		addChildDataNode( "magic number", null, "port %1 ppp magicnumber %v", 1 );
		addChildDataNode( "timeout", null, "port %1 ppp timeout %v", 1 );
		addChildDataNode( "config counter", null, "port %1 ppp counter configure %v", 1 );
		addChildDataNode( "failure counter", null, "port %1 ppp counter failure %v", 1 );
		addChildDataNode( "terminate counter", null, "port %1 ppp counter terminate %v", 1 );
	}

	public boolean customLocalToServer( final boolean sendSets, final StatusInfo status )
	{
		String papVal = null;
		String chapVal = null;
		String command;
		final DataNode papNode = (DataNode)getChildNodeByName( "pap" );
		final DataNode chapNode = (DataNode)getChildNodeByName( "chap" );
		command = "def port " + keyNames[0];
		// Only settings flagged for sending produce a command; an unset value stays null, and no
		// command is issued for it.
		final boolean sendPap = papNode.shouldBeSent();
		final boolean sendChap = chapNode.shouldBeSent();
		if (sendPap)
		{
			papVal = (String)papNode.getValue( true );
		}
		if (sendChap)
		{
			chapVal = (String)chapNode.getValue( true );
		}
		// Any call with sendSets set asks for a reboot, even though only "def" commands are sent
		// here.
		needReboot = sendSets;
		try
		{
			if (papVal != null)
			{
				// "none" and "disabled" both become the server's "disabled" keyword, matching
				// case-insensitively; other values such as "both" are passed through as read by
				// getValuesFromServer.
				if (papVal.equalsIgnoreCase( "none" ) || papVal.equalsIgnoreCase( "disabled" ))
				{
					server.sendCommand( command + " ppp pap disabled" );
				}
				else
				{
					server.sendCommand( command + " ppp pap " + papVal );
				}
			}
			if (chapVal != null)
			{
				if (chapVal.equalsIgnoreCase( "none" ) || chapVal.equalsIgnoreCase( "disabled" ))
				{
					server.sendCommand( command + " ppp chap disabled" );
				}
				else
				{
					server.sendCommand( command + " ppp chap " + chapVal );
				}
			}
		}
		catch (final InDemoModeException ex)
		{
		}
		return true;
	}

	public boolean getValuesFromServer()
	{
		// The results array follows the order of these terms, which is why the indexes used below
		// differ from the order the children were added in.
		final String[] searchTerms = { "Remote-PAP", "Remote-CHAP", "Local-PAP", "Local-CHAP", "MagicNumber", "ProtocolCompression", "HeaderCompression", "Multilink", "Timeout (tenths of seconds)", "Configure Counter", "Terminate Counter", "Failure Counter", "ACCM" };
		// Each value is taken as the token one position after its search term.
		final int[] relative = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
		String[] results;
		try
		{
			results = ((GordianServer)server).GetTokenAfterTokens( "list port " + keyNames[0] + " ppp", searchTerms, relative, " \t\r\n" );
		}
		catch (final InDemoModeException ex)
		{
			results = new String[13];
			results[0] = "Disabled";
			results[1] = "Disabled";
			results[2] = "Disabled";
			results[3] = "Disabled";
			results[4] = "Disabled";
			results[5] = "Disabled";
			results[6] = "Disabled";
			results[7] = "Disabled";
			results[8] = "30";
			results[9] = "10";
			results[10] = "2";
			results[11] = "5";
			results[12] = "XONXOFF";
		}
		String accmString;
		// Strips a hex prefix in either case, so "0x000A0000" is stored as "000A0000"; values
		// without one, such as the demo "XONXOFF", are kept as they are.
		if (results[12].startsWith( "0x" ) || results[12].startsWith( "0X" ))
		{
			accmString = results[12].substring( 2, results[12].length() );
		}
		else
		{
			accmString = results[12];
		}
		// Only the exact text "Enabled" counts as on; any other text, including "Disabled", counts
		// as off.
		final boolean chapLocal = results[3].equals( "Enabled" );
		final boolean chapRemote = results[1].equals( "Enabled" );
		final boolean papLocal = results[2].equals( "Enabled" );
		final boolean papRemote = results[0].equals( "Enabled" );
		String chapValue;
		// For example, local on and remote off gives "local"; both off gives "none".
		if (chapLocal && chapRemote)
		{
			chapValue = "both";
		}
		else if (chapLocal)
		{
			chapValue = "local";
		}
		else if (chapRemote)
		{
			chapValue = "remote";
		}
		else
		{
			chapValue = "none";
		}
		String papValue;
		if (papLocal && papRemote)
		{
			papValue = "both";
		}
		else if (papLocal)
		{
			papValue = "local";
		}
		else if (papRemote)
		{
			papValue = "remote";
		}
		else
		{
			papValue = "none";
		}
		setChildValue( "accm", accmString );
		setChildValue( "chap", chapValue );
		setChildValue( "pap", papValue );
		setChildValue( "multilink", results[7] );
		setChildValue( "header compression", results[6] );
		setChildValue( "protocol compression", results[5] );
		setChildValue( "magic number", results[4] );
		setChildValue( "timeout", results[8] );
		setChildValue( "config counter", results[9] );
		setChildValue( "failure counter", results[11] );
		setChildValue( "terminate counter", results[10] );
		return true;
	}
}
