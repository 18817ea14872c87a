/*
 * Holds one numbered time range of a site in four data children. getCommandString joins start day,
 * start time, end day and end time into a "site ... time add" command, which AccessTimeFact
 * prefixes with def.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.KeyNode;

public class AccessTimeKN extends KeyNode {

	public void addChildren() {
		addChildDataNode("start day", null, null, 1);
		addChildDataNode("start time", null, null, 1);
		addChildDataNode("end day", null, null, 1);
		addChildDataNode("end time", null, null, 1);
	}

	protected String getCommandString() {
		String res = new String("site \"" + keyNames[0] + "\" time add ");
		
		res += getChildValue("start day") + " ";
		res += getChildValue("start time") + " ";
		res += getChildValue("end day") + " ";
		res += getChildValue("end time");
		
		return res;
	}

	public boolean getValuesFromServer() {
		return false;
	}

}
