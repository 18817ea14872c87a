/*
 * Keeps the numbered access time ranges of the site named by keyNames[0]. Reading parses the
 * site's time listing five tokens per range into AccessTimeKN children named 1, 2, 3 in order.
 * Sending clears all of the site's ranges, then redefines each child by probing names upward from
 * 1.
 */
package dorladex.lrs.server;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.StatusInfo;

public class AccessTimeFact extends FactoryNode {

	/**
	 * Counts createKeyNode calls that got a numeric name; the shown code only increments it.
	 */
	private int numRanges = 0;

	public void addGrandChildrenTypeSpecs() {
	}

	public KeyNode createKeyNode(String name) {
		try {
			// Rejects names that are not integers: "x" is reported and gets null, while "3" goes
			// on.
			new Integer(name).intValue();
		} catch (NumberFormatException ex) {
			Debug.report("Illegal range number for access time: " + name);
			return null;
		}
		numRanges ++;
		return createChildKeyNode("AccessTimeKN", name, false);
	}

	public void createKeyNodesFromServer() {
		String[] list;
		// Splits on space, tab and '-'; token 1 is skipped by the loop, and tokens 2 to 5 become
		// start day, start time, end day and end time.
		int[] toke = {1, 2, 3, 4, 5};
		try {
			list = ((GordianServer)server).GetTokensEachLine(
				("list site \"" + keyNames[0] + "\" time"),5,toke," -\t");
		} catch (InDemoModeException ex) {
			return;
		}
		if (list == null) {
			return;
		}
		int i = 0, count = 1;
		// A Success or Failure token ends the listing; each range takes five entries, so range 1
		// uses list[0..4] and range 2 uses list[5..9].
		while ((i < list.length) && !list[i].equals("Success") &&
			!list[i].equals("Failure")) {
			String name = String.valueOf(count);
			AccessTimeKN node = (AccessTimeKN)createKeyNode(name);
			addChildNode(node);
			node.setChildValue("start day", list[i+1]);
			node.setChildValue("start time", list[i+2]);
			node.setChildValue("end day", list[i+3]);
			node.setChildValue("end time", list[i+4]);
			i+= 5;
			count++;
		}
	}

	// all time ranges are cleared and then each child range is defined in order
	public boolean customLocalToServer(boolean sendSets, StatusInfo status) {
		if (shouldBeSent()) {
			// A reboot is flagged only when the current set is changed too.
			needReboot = sendSets;
			// clear the times
			try {
				server.sendCommand("def site \"" + keyNames[0] + "\" time clear all");
			} catch (InDemoModeException ex) {
				return false;
			}
			int num = 0;
			
			int count = 1;
			// num counts commands sent while count probes names 1, 2, 3 and so on; the loop stops
			// once as many commands have gone out as there are children.
			while (num < children.size()) {
				String name = String.valueOf(count);
				AccessTimeKN node = (AccessTimeKN)getChildNodeByName(name);
				if (node != null) {
					String command = node.getCommandString();
					if (command != null) {
						try {
							server.sendCommand("def " + command);
						} catch (InDemoModeException ex) {
							return false;
						}
						num++; //don't increment this if we didn't need to send it
					}
				}
				count++;
			}
		} else {
			return false;
		}

		// Returns false on this path too, even after sending.
		return false;
	}

	public TypeSpec getKeyNodeNameTypeSpec() {
		return TypeSpec.decimal(1L, 1000L);
	}

}
