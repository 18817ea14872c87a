/*
 * Root of the AppleTalk settings. Zone and routing are data children whose command templates put
 * the value in place of %v. Category and factory children cover zones, seed, remote and routes.
 * getValuesFromServer reads zone and routing from the appletalk listing.
 */
package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;

public class AppleTalkCN extends CategoryNode {

	public void addChildren() {
		char[] other = {'_'};
		addChildDataNode("zone", TypeSpec.alphanumeric(0,32,other),
			"appletalk ethernet zone \"%v\"", 0);
		addChildDataNode("routing", TypeSpec.enableddisabled(),
			"appletalk routing %v", 0);
		addChildCategoryNode("AppleZonesCN", "zones", false);
		addChildCategoryNode("AppleSeedCN", "seed", true);
		addChildCategoryNode("AppleRemoteCN", "remote", true);
		addChildFactoryNode("AppleRouteFact", "route", true);
	}

	public boolean getValuesFromServer() {
		String[] searchTerms = {"Zone name:", "Routing:"};
		int[] num = {1,1};
		String[] results;
		try{
			results = ((GordianServer)server).GetTokenAfterTokens(
				"list appletalk\r",searchTerms, num ," \t\r\n");
				// When the token found after "Zone name:" is "Routing:", the zone is taken as
				// empty and routing is fetched separately.
				if (results[0].equalsIgnoreCase("Routing:")){
					results[0] = "";
					results[1] = ((GordianServer)server).GetTokenAfterToken(
										"list appletalk\r","Routing:",1," \t\r\n");
				}
		} catch (InDemoModeException ex){
			// Demo mode shows an empty zone with routing Disabled.
			results = new String[2];
			results[0] = "";
			results[1] = "Disabled";
		}

		setChildValue("zone", results[0]);
		setChildValue("routing", results[1]);
		return true;
	}
}
