/*
 * Holds one seed zone name. It sends nothing on its own, since createCommand returns null, and
 * gives a purge command only for the saved set, none for the current one.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.NamedKeyNode;

public class AppleSeedZoneNKN extends NamedKeyNode {

	public void addChildren() {
	}

	public boolean callChildrenLocalToServer() {
		return true;
	}

	public String createCommand(boolean current) {
		return null;
	}

	public boolean getValuesFromServer() {
		return false;
	}

	public String purgeCommand(boolean current) {
		if (current) {
			return null;
		}
		String command = "purge ";
		
		command += "appletalk ethernet seed zone \"" + name + "\"";
		
		return command;
	}

}
