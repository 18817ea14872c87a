/*
 * Sends one NetWare access entry, quoted by its name, as a def command and, when sendSets is true,
 * also as a set command; it has no children and reads nothing back.
 */
package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.StatusInfo;

public class AccessKN extends KeyNode {

	public void addChildren() {
	}

	public boolean customLocalToServer(boolean sendSets, StatusInfo status) {
		String command = " netware access \"" + name + "\"";
		try {
//don't need to purge because FactoryNode handles purge
			server.sendCommand("def" + command);
			if (sendSets)
				server.sendCommand("set" + command);
		} catch (InDemoModeException ex) {
		}
		// Returns false whether or not the commands went out.
		return false;
	}

	public boolean getValuesFromServer() {
		return false;
	}

}
