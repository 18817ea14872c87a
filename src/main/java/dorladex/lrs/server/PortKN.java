/*
 * Models one port of the server as a key node: it registers the port's setting nodes with their
 * command templates and sub-categories, and fills them from the server's port listing.
 * getValuesFromServer sends "list port" with the port's name and reads each value as the word
 * after a label. getAfterPhrase keeps a shared cursor in index, so labels are found one after
 * another in the order they are read. Service settings are written into the "service" category
 * through dotted child names. In demo mode, fixed sample values take the place of the listing.
 */
package dorladex.lrs.server;

import java.util.StringTokenizer;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.Server;

public class PortKN extends KeyNode
{
	/**
	 * Cursor into the current listing where the next getAfterPhrase search starts; it is moved
	 * past each match so later labels are found further on.
	 */
	private int index;

	public void addChildren()
	{
		addChildDataNode( "username", null, "port %1 username \"%v\"", 0 );
		addChildDataNode( "character size", null, "port %1 character %v", 0 );
		addChildDataNode( "stop bits", null, "port %1 stop %v", 0 );
		addChildDataNode( "speed", null, "port %1 speed %v", 0 );
		addChildDataNode( "flow control", null, "port %1 flow control %v", 0 );
		addChildDataNode( "parity", null, "port %1 parity %v", 0 );
		addChildDataNode( "modem control", null, "port %1 modem control %v", 1 );
		addChildDataNode( "access", null, "port %1 access %v", 1 );
		addChildDataNode( "local switch", null, "port %1 local switch %v", 0 );
		addChildDataNode( "backward", null, "port %1 backward %v", 0 );
		addChildDataNode( "name", null, "port %1 name \"%v\"", 0 );
		addChildDataNode( "break", null, "port %1 break %v", 0 );
		addChildDataNode( "session limit", null, "port %1 session limit %v", 0 );
		addChildDataNode( "forward", null, "port %1 forward %v", 0 );
		addChildDataNode( "term", null, "port %1 term %v", 0 );
		addChildDataNode( "type", null, "port %1 type %v", 0 );
		addChildCategoryNode( "PortServiceCN", "service", true );
		addChildCategoryNode( "ModemCN", "modem", true );
		addChildCategoryNode( "PortCharacteristicsCN", "characteristics", false );
		addChildCategoryNode( "PortPPPCN", "ppp", true );
	}

	// Returns the whitespace-delimited word following term, searching from the
	// end of the previous match, or null if term is not found.
	private String getAfterPhrase( final String buffer, final String term )
	{
		// Searching from index rather than 0 lets a label that appears more than once resolve to
		// the occurrence after the previous match.
		final int i = buffer.indexOf( term, index );
		if (i == -1)
		{
			return null;
		}
		int j = i + term.length();
		while (Character.isSpace( buffer.charAt( j ) ))
		{
			j++;
		}
		// Starting one past j means the returned word always has at least one character.
		int k = j + 1;
		while (!Character.isSpace( buffer.charAt( k ) ))
		{
			k++;
		}
		index = k;
		return buffer.substring( j, k );
	}

	public boolean getValuesFromServer()
	{
		final String[] results = new String[15];
		boolean dedicated;
		try
		{
			final String result = server.sendCommand( "list port " + name );
			// The cursor must be reset for each new listing, or searches would start inside the
			// previous, unrelated text.
			index = 0;
			// The labels must be read in the order they appear in the listing, because each search
			// starts where the last match ended.
			results[0] = getAfterPhrase( result, "Username:" );
			results[1] = getAfterPhrase( result, "Char Size/Stop Bits:" );
			results[2] = getAfterPhrase( result, "Input Speed:" );
			results[3] = getAfterPhrase( result, "Flow Ctrl:" );
			results[4] = getAfterPhrase( result, "Parity:" );
			results[5] = getAfterPhrase( result, "Modem Control:" );
			results[6] = getAfterPhrase( result, "Access:" );
			results[7] = getAfterPhrase( result, "Local Switch:" );
			results[8] = getAfterPhrase( result, "Backward:" );
			results[9] = getAfterPhrase( result, "Port Name:" );
			results[10] = getAfterPhrase( result, "Break Ctrl:" );
			results[11] = getAfterPhrase( result, "Session Limit:" );
			results[12] = getAfterPhrase( result, "Forward:" );
			results[13] = getAfterPhrase( result, "Terminal Type:" );
			final String str = getAfterPhrase( result, "Preferred" );
			// The "Preferred" label marks a preferred service, so a port is treated as dedicated
			// only when it is missing; a missing label leaves the cursor where it was.
			dedicated = (str == null);
			results[14] = getAfterPhrase( result, "(Telnet)" );
		}
		catch (final InDemoModeException ex)
		{
			// Demo values go through the same normalisation below; "Characteristics:" in slot 14
			// makes the service branch report no service.
			results[0] = "NONE";
			results[1] = "8/1";
			results[2] = "9600";
			results[3] = "Xon/Xoff";
			results[4] = "NONE";
			results[5] = "Disabled";
			results[6] = "Dynamic";
			results[7] = "NONE";
			results[8] = "NONE";
			results[9] = "Port_" + name;
			results[10] = "Local";
			results[11] = "4";
			results[12] = "NONE";
			results[13] = "Soft()";
			dedicated = false;
			results[14] = "Characteristics:";
		}
		// "Physical" in the username slot is mapped to "NONE", the same value the demo data uses.
		if (results[0].equals( "Physical" ))
		{
			results[0] = "NONE";
		}
		// Splits the combined field, e.g. "8/1" gives character size "8" and stop bits "1"; any
		// other shape is reported and falls back to 8 and 1.
		final StringTokenizer tokenizer = new StringTokenizer( results[1], "/" );
		String charSize;
		String stopBits;
		if (tokenizer.countTokens() == 2)
		{
			charSize = tokenizer.nextToken();
			stopBits = tokenizer.nextToken();
		}
		else
		{
			Debug.report( "PortKeyNode: parsing of list port screen failed." );
			charSize = "8";
			stopBits = "1";
		}
		// Shortens the listed flow control to the "xon" or "cts" keywords; other values pass
		// through unchanged.
		if (results[3].startsWith( "Xon" ))
		{
			results[3] = "xon";
		}
		if (results[3].startsWith( "Cts" ))
		{
			results[3] = "cts";
		}
		String terminalType;
		// The terminal type is taken from inside the parentheses before slot 13 is overwritten
		// below, because the shortened names drop them; "Soft()" has empty parentheses and gives
		// "NONE".
		if (results[13].endsWith( "()" ))
		{
			terminalType = "NONE";
		}
		else
		{
			// For example "Ansi(vt100)" has '(' at 4 and ')' at 10, so substring(5, 10) yields
			// "vt100".
			final int start = results[13].indexOf( '(' ) + 1;
			final int end = results[13].indexOf( ')' );
			terminalType = results[13].substring( start, end );
		}
		if (results[13].startsWith( "Ansi" ))
		{
			results[13] = "Ansi";
		}
		if (results[13].startsWith( "Soft" ))
		{
			results[13] = "Softcopy";
		}
		if (results[13].startsWith( "Hard" ))
		{
			results[13] = "Hardcopy";
		}
		setChildValue( "username", results[0] );
		setChildValue( "character size", charSize );
		setChildValue( "stop bits", stopBits );
		setChildValue( "speed", results[2] );
		setChildValue( "flow control", results[3] );
		setChildValue( "parity", results[4] );
		setChildValue( "modem control", results[5] );
		setChildValue( "access", results[6] );
		setChildValue( "local switch", results[7] );
		setChildValue( "backward", results[8] );
		setChildValue( "name", results[9] );
		setChildValue( "break", results[10] );
		setChildValue( "session limit", results[11] );
		setChildValue( "forward", results[12] );
		setChildValue( "type", results[13] );
		setChildValue( "term", terminalType );
		String destination;
		String protocol;
		// A missing word after "(Telnet)", or the text "Characteristics:" found there instead,
		// means the port has no service, so the service nodes get "NONE" or the server's no-value
		// marker.
		if (results[14] != null && !results[14].equals( "Characteristics:" ))
		{
			// A trailing ":R" marks rlogin: "host:R" becomes destination "host" with protocol
			// "rlogin"; anything else is taken as a telnet destination.
			if (results[14].endsWith( ":R" ))
			{
				protocol = "rlogin";
				destination = results[14].substring( 0, results[14].length() - 2 );
			}
			else
			{
				protocol = "telnet";
				destination = results[14];
			}
			setChildValue( "service.type", dedicated ? "dedicated" : "preferred" );
			setChildValue( "service.protocol", protocol );
			setChildValue( "service.destination", destination );
		}
		else
		{
			setChildValue( "service.type", "NONE" );
			setChildValue( "service.protocol", Server.NO_VALUE );
			setChildValue( "service.destination", Server.NO_VALUE );
		}
		return true;
	}
}
