/*
 * One chat-script line: command, timeout and string, all filled in by ChatLineFact.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.KeyNode;

public class ChatLineKN extends KeyNode {
	public void addChildren() {
		addChildDataNode("command",null,null,1);
		addChildDataNode("timeout", null,null,1);
		addChildDataNode("string",null,null,1);
	} // end of addChildren ()

	/**
	 * For send, fail and expect, the timeout is included, e.g. site "dial" chat timeout 5 send
	 * "ATZ". The factory prefixes "def ".
	 */
	protected String getCommandString() {
		String res = new String( "site \"" + keyNames[0] + "\" chat ");
		String cmd = getChildValue("command");
		String str =getChildValue("string");
		String tmo = getChildValue("timeout");
		if (cmd.equalsIgnoreCase("send") ||
			cmd.equalsIgnoreCase("fail") ||
			cmd.equalsIgnoreCase("expect")) {
		  res += "timeout " + tmo + " ";
		} // end of if ()
		res += cmd + " \"" + str + "\"";
		return res;
	} // end of getCommandString ()
	public boolean getValuesFromServer() { return false; } // done by factory
}
