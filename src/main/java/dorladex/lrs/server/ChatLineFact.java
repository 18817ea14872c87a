/*
 * Keeps a site's chat script as numbered ChatLineKN nodes, with the site name taken from
 * keyNames[0]. Reading parses "list site … chat" into those children. Writing wipes the server's
 * script, then redefines each line in number order from the children's command strings.
 */
package dorladex.lrs.server;

import java.util.StringTokenizer;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.Server;
import dorladex.dorladex.server.StatusInfo;

public class ChatLineFact extends FactoryNode {
	public void addGrandChildrenTypeSpecs() { }
	private int numLines = 0;
	/**
	 * Rejects keys that are not integers by returning null, and counts accepted lines in numLines.
	 */
	public KeyNode createKeyNode(String key) {
		try {
			new Integer(key);
		} catch (NumberFormatException e) {
			Debug.report("Illegal chat line number: "+key);
			return null;
		} // end of catch
		numLines++;
		return createChildKeyNode("ChatLineKN", key, false);
	}
	
	public void createKeyNodesFromServer() {
		String res;
		try {
		   res = server.sendCommand("list site \"" + keyNames[0] + "\" chat");
		} catch (InDemoModeException e) {
		  return;
		}
		if (res != null) {
		StringTokenizer lineTokenizer = new StringTokenizer(res, "\r\n" );
		int lineNum = 0;
		// The first four reply lines are skipped. Each "Line" header raises startLine, so the
		// following line becomes key 1; with no header, the fifth reply line is key 1. A line
		// starting with "No" ends parsing.
		int startLine = 4;
		while ( lineTokenizer.hasMoreTokens() ) {
			lineNum++;
			String line = lineTokenizer.nextToken();
			if (lineNum >= 5) {
				StringTokenizer tokenizer = new StringTokenizer(line, " \t");
				String cmd = tokenizer.nextToken();
				if (cmd.equalsIgnoreCase("No")) return;
				if (cmd.equalsIgnoreCase("Line")) {
					startLine ++;
				} else {
					ChatLineKN node = (ChatLineKN)createKeyNode(String.valueOf(lineNum - startLine));
					addChildNode(node);
					// The first token is dropped, followed by command and timeout. For send and
					// expect, the remaining tokens, rejoined with single spaces, form the string;
					// other commands get NO_VALUE.
					cmd = tokenizer.nextToken();
					String timeout = tokenizer.nextToken();
					String str;
					if (cmd.equalsIgnoreCase("send") || cmd.equalsIgnoreCase("expect")) {
						if (tokenizer.hasMoreTokens()) {
							str = tokenizer.nextToken();
							while (tokenizer.hasMoreTokens()) {
								str += " " + tokenizer.nextToken();
							} // end of while ()
						} else {
							str = "";
						} // end of else
					} else {
						str = Server.NO_VALUE;
					} // end of else
					node.setChildValue("string", str);
					node.setChildValue("command", cmd);
					node.setChildValue("timeout", timeout);
				} // end of else
			} 
		} // while
		} // if
	} // createKeyNodesFromServer
	
	public TypeSpec getKeyNodeNameTypeSpec() {
		return TypeSpec.decimal(1,1000);
	}
	public boolean customLocalToServer(boolean sendSets, StatusInfo info) {
		if (shouldBeSent()) {
			needReboot = sendSets;
			try {
			if ( ((LRSServer)server).supportsPurgeSiteChat() ) {
			    String res = server.sendCommand("purge site \"" + keyNames[0] + "\" chat");
				Debug.report("SERVER", 9, res);
			} else {
				String res;
			    do {
			   		 res = server.sendCommand("def site \"" + keyNames[0] + "\" chat delete 1");
						Debug.report("SERVER", 9, res);
			    } while (!res.startsWith("%Error:"));
			} // end of else
			// send the lines in numeric order
			int lines = 0;
			// Walks keys 1, 2, 3, … and stops once as many lines have been sent as there are
			// children.
			int i = 1;
			while ( lines < children.size()) {
			    String line = ((ChatLineKN)getChildNodeByName(String.valueOf(i))).getCommandString();
				if (line != null) {
					lines ++;
					server.sendCommand("def " + line);
				} // end of if ()
				i++;
			} // end of while ()
			} catch (InDemoModeException e) {
			}
		} // if ()
		// all our sends are sent one at a time to server
		return false;
	}

}
