/*
 * Represents one AppleTalk site route, named "low[-high]|zone", with site and metric children.
 * createCommand splits the name to build a def route command, or a set command when current is
 * true. purgeCommand builds purge, or clear when current is true, using only the first network
 * number.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.NamedKeyNode;

public class AppleRouteNKN extends NamedKeyNode {

	public void addChildren() {
		addChildDataNode("site",null,null,0);
		addChildDataNode("metric",null,null,0);
	}

	public boolean callChildrenLocalToServer() {
		return false;
	}

	public String createCommand(boolean current) {
		String command;
		if (current) {
			command = new String("set ");
		} else {
			command = new String("def ");
		}
		
		String site = getChildValue("site");
	
		String metric = getChildValue("metric");

		String low, high, zone;
		// Example: "100-110|Lab" gives low 100, high 110 and zone Lab, while "100|Lab" gives low
		// 100 and no high.
		int delim = name.indexOf('-');
		int zoneDelim;
		if (delim == -1) {
			zoneDelim = name.indexOf('|');
			low = name.substring(0, zoneDelim);
			high = null;
		} else {
			low = name.substring(0, delim);
			zoneDelim = name.indexOf('|');
			high = name.substring(delim+1, zoneDelim);
		}
		zone = name.substring(zoneDelim + 1);
		
//zone must be enclosed in quotes
		command += "appletalk route \"" +zone + "\" \""+ site + "\" " + metric + " " +low;
		if (high != null) {
			command += " "+high;
		}
		
		return command;
	}

	public boolean getValuesFromServer() {
		return false;
	}

	public String purgeCommand(boolean current) {
		String command;
		if (current) {
			command = "clear ";
		} else {
			command = "purge ";
		}
		
		int delim = name.indexOf('-');
//purges by the first network number only
		if (delim == -1) {
			delim = name.indexOf('|');
		}

		// For "100-110|Lab" this yields "appletalk route net 100".
		command += "appletalk route net " + name.substring(0, delim);
		
		return command;
	}
}
