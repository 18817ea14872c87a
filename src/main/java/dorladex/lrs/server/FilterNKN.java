/*
 * Named key node for one filter; it holds a single rule factory and builds its server commands
 * from the filter name.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.NamedKeyNode;

public class FilterNKN extends NamedKeyNode {

	public String createCommand(boolean clear) {
		// For name f1, clear false gives purge filter "f1";def filter "f1" create and clear true
		// gives clear filter "f1";set filter "f1" create, so the purge always comes first.
		String cmd = purgeCommand(clear) + ";";
		if (clear) cmd += "set";
		else cmd += "def";
		cmd += " filter \"" + name + "\" create";
		return cmd;
	}
	public boolean callChildrenLocalToServer() { return true; }
	public boolean getValuesFromServer() { return false; }

	public String purgeCommand(boolean clear) {
		String cmd;
		if (clear) cmd = "clear";
		else cmd = "purge";
		cmd += " filter \"" + name + "\"";
		return cmd;
	}

	public void addChildren() {
		addChildFactoryNode("FilterRuleFact","rule",true);
	}

}
