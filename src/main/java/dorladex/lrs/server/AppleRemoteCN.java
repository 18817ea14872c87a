/*
 * Holds the AppleTalk remote-node setting, a zone name and a network number. Reading sets both to
 * NO_VALUE, then fills them from the first route line whose second token is RemoteNode. Sending
 * purges the remote setting, and also clears it when sendSets is true. It is defined again only
 * when a network is set.
 */
package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.Server;
import dorladex.dorladex.server.StatusInfo;

public class AppleRemoteCN extends CategoryNode {

	public void addChildren() {
		char[] other = {'_'};
		addChildDataNode("zone", TypeSpec.alphanumeric(0,32,other),
			null, 0);
		addChildDataNode("network", TypeSpec.decimal(1L, 65279L),
			null, 0);
	}

	public boolean customLocalToServer(boolean sendSets, StatusInfo status) {
		if (shouldBeSent()) {
			try {
				server.sendCommand("purge appletalk remote");
				if (sendSets) {
					server.sendCommand("clear appletalk remote");
				}
			} catch (InDemoModeException ex) {
				return false;
			}

			String network = getChildValue("network");
			// An unset network leaves the remote entry purged and sends nothing more.
			if (network.equalsIgnoreCase(Server.NO_VALUE)) {
				return false;
			}
			String zone = getChildValue("zone");
			String command = "appletalk remote \"" + zone + "\" " + network;
			try {
				server.sendCommand("def " + command);
				if (sendSets) {
					server.sendCommand("set " + command);
				}
			} catch (InDemoModeException ex) {
				return false;
			}
		}
		// Returns false on every path.
		return false;
	}

	public boolean getValuesFromServer() {
		setChildValue("zone", Server.NO_VALUE);
		setChildValue("network", Server.NO_VALUE);
		String[] list;
		// Tokens 1, 5 and 6 of each line give three entries per route: network, type and zone.
		int[] toke = {1, 5, 6};
		try {
			list = ((GordianServer)server).GetTokensEachLine(
				"list appletalk route",7,toke," \t");
		} catch (InDemoModeException ex) {
			return true;
		}
		if (list == null) {
			return true;
		}
		if (list.length < 3) {
			return true;
		}
		int i = 0;
		while (i < list.length) {
			if (list[i+1] != null && list[i+1].equalsIgnoreCase("RemoteNode")) {
				setChildValue("network", list[i]);
				// A missing zone token becomes a single space.
				if(list[i+2] == null) { list[i+2] = " "; }   
				setChildValue("zone", list[i+2]);
				return true;
			}
			i+= 3;
		}
		return true;
	}

}
