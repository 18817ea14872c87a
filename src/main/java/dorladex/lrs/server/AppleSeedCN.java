/*
 * Holds the Ethernet seed settings: a network range in the network child, a factory of zone names,
 * and which zone is the default. Reading fills the default zone, plus the range from the first
 * Seed line of the route listing. Sending purges the seed, and also clears it when sendSets is
 * true. If a low network is set, it then defines the range, followed by one zone command per zone
 * child, marking the default one.
 */
package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.Server;
import dorladex.dorladex.server.StatusInfo;

public class AppleSeedCN extends CategoryNode {

	public void addChildren() {
		char[] other = {'_'};
		addChildDataNode("default zone", TypeSpec.alphanumeric(0,32,other),
			null, 5);
		addChildCategoryNode("AppleSeedNetCN", "network", true);
		addChildFactoryNode("AppleSeedZoneFact", "zone", true);
	}

	public boolean customLocalToServer(boolean sendSets, StatusInfo status) {
		if (shouldBeSent()) {
			try {
				server.sendCommand("purge appletalk ethernet seed");
				if (sendSets) {
					server.sendCommand("clear appletalk ethernet seed");
				}
			} catch (InDemoModeException ex) {
				return false;
			}

			String low = getChildValue("network.low");
			String high = getChildValue("network.high");
			if (low.equalsIgnoreCase(Server.NO_VALUE)) {
				return false;
			}
			sendDefSet(" appletalk ethernet seed " + low + " " + high, sendSets);
		
			String[] zones = listChildren(new StringBuffer("zone"), true);
			String defZone = getChildValue("default zone");
			for (int i = 0 ; i < zones.length ; i++) {
				String command = " appletalk ethernet seed zone \"" + zones[i] + "\"";
				if (zones[i].equals(defZone)) {
					command += " default";
				}
				sendDefSet(command, sendSets);
			}
		}
		return false;
	}

	public boolean getValuesFromServer() {
		//set default zone
		String defZone;
		try {
			defZone = ((GordianServer)server).GetTokenAfterToken(
				"list appletalk route", "Default Ethernet Zone:",1, " \t\r\n");
		} catch (InDemoModeException ex) {
			// In demo mode "Network" is used, which the next check maps to NO_VALUE.
			defZone = "Network";
		}
		setChildValue("network.low", Server.NO_VALUE);
		setChildValue("network.high", Server.NO_VALUE);
		// A token of "Network" after the label is treated as no default zone.
		if (defZone.equalsIgnoreCase("Network")) {
			setChildValue("default zone", Server.NO_VALUE);
		} else {
			setChildValue("default zone", defZone);
		}

		//set seed numbers
		String[] list;
		// Splitting also on '-' turns a range such as 10-20 into two tokens, so each line gives
		// low, high and type.
		int[] toke = {1, 2, 5};
		try {
			list = ((GordianServer)server).GetTokensEachLine(
				"list appletalk route",7,toke," \t-");
		} catch (InDemoModeException ex) {
			return true;
		}
		if (list == null) {
			return true;
		}
		if (list.length < 3) {
			return true;
		}
		// Only the first Seed line is used; later ones are ignored.
		for (int i = 0 ; i < list.length ; i+=3) {
			if (list[i+2].equalsIgnoreCase("Seed")) {
				setChildValue("network.low", list[i]);
				setChildValue("network.high", list[i+1]);
				return true;
			}
		}
		return true;
	}

	//also sends commands on current set if sendSets is true
	private void sendDefSet(String command, boolean sendSets) {
		try {
			server.sendCommand("def" + command);
			if (sendSets) {
				server.sendCommand("set" + command);
			}
		} catch (InDemoModeException ex) {
		}

	}
}
