/*
 * Named key node for a dialback entry; it builds no create command, and its purge command and its
 * single telephone data node both come from the node's name.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.NamedKeyNode;

public class DialbackNKN extends NamedKeyNode {

	public String createCommand(boolean clear) { return null; }

	public boolean callChildrenLocalToServer() { return true; }
	public boolean getValuesFromServer() { return false; }

	public String purgeCommand(boolean clear) {
		// With name d1, clear gives clear dialback d1 and otherwise purge dialback d1, with no
		// quotes around the name.
		if (clear) return "clear dialback " + name;
		else return "purge dialback " + name;
	}

	public void addChildren() {
		// Unlike the filter rule nodes, this data node gets a command template string as its third
		// argument instead of null.
		addChildDataNode("telephone", null,"dialback \"%1\" \"%v\"", 0);
	}
}
