/*
 * Manages AppleTalk site routes as named key nodes. Reading keeps only route lines whose type is
 * Site, naming each node "network|zone" and storing its metric and site. Sending purges all
 * routes, and also clears them in the current set when sendSets is true. It then empties
 * delChildren, so deleted routes need no separate purge.
 */
package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.StatusInfo;

public class AppleRouteFact extends FactoryNode {

	public void addGrandChildrenTypeSpecs() {
		typeSpecs = new Hashtable(23);
		char[] other = {'_','-'};
		typeSpecs.put("site",TypeSpec.alphanumeric(1,12,other));
		typeSpecs.put("metric", TypeSpec.decimal(1L,15L));
	}

	public KeyNode createKeyNode(String name) {
		return createChildKeyNode("AppleRouteNKN", name, true);
	}

	public void createKeyNodesFromServer() {
		String[] list;
		// Each line yields five entries, read as list[i] network, list[i+1] metric, list[i+2]
		// type, list[i+3] site and list[i+4] zone.
		int[] token = {1,3,4,5,6};
		try {
			list = ((GordianServer)server).GetTokensEachLine(
				"list appletalk route",7,token," \t");
		} catch (InDemoModeException ex) {
			return;
		}
		if (list == null) {
			return;
		}
		
		for (int i = 0 ; i<list.length ; i+=5) {
//only paying attention to site routes
			if (list[i+2].equals("Site")) {
				// A zone shown as dashes becomes empty, so network 12 gives the name "12|".
				if(list[i+4].startsWith("--------")) list[i+4]="";
				String name = list[i]+"|"+list[i+4];
				AppleRouteNKN node = (AppleRouteNKN)createKeyNode(name);
				addChildNode(node);
				node.setChildValue("metric",list[i+1]);
				node.setChildValue("site",list[i+3]);
			}
		}
	}

	public boolean customLocalToServer(boolean sendSets, StatusInfo status) {
		String command = " appletalk route all";
		try {
			server.sendCommand("purge"+command);
			if (sendSets) {
				server.sendCommand("clear" +command);
			}
		} catch (InDemoModeException ex) {
		}
		delChildren.clear();
		return true;
	}

	public TypeSpec getKeyNodeNameTypeSpec() {
		char[] other = {'|','_','-'};
		// Names run 3 to 38 characters and may contain '|', '_' and '-'.
		return TypeSpec.alphanumeric(3, 38, other);
	}
}
