/*
 * Builds one named key node per seed zone from the route listing.
 */
package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;

public class AppleSeedZoneFact extends FactoryNode {

	public void addGrandChildrenTypeSpecs() {
	}

	public KeyNode createKeyNode(String name) {
		return createChildKeyNode("AppleSeedZoneNKN", name, true);
	}

	public void createKeyNodesFromServer() {
		String[] list;
		// Tokens 4 and 6 give each line's type and zone; only Seed lines yield a child, named by
		// the zone.
		int[] toke = {4, 6};
		try {
			list = ((GordianServer)server).GetTokensEachLine(
				"list appletalk route",7,toke," \t");
		} catch (InDemoModeException ex) {
			return;
		}
		if (list == null) {
			return;
		}
		// Fewer than two entries means no full pair, so nothing is added.
		if (list.length < 2) {
			return;
		}
		for (int i = 0 ; i < list.length ; i+=2) {
			if (list[i].equalsIgnoreCase("Seed")) {
				addChildNode(createKeyNode(list[i+1]));
			}
		}
	}

	public TypeSpec getKeyNodeNameTypeSpec() {
		char[] other = {'_'};
		return TypeSpec.alphanumeric(0, 32, other);
	}

}
