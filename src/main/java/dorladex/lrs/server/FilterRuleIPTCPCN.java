/*
 * TCP category with destination and source port categories, the same classes the UDP category
 * uses, plus an enabled/disabled ack data node.
 */
package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

public class FilterRuleIPTCPCN extends CategoryNode {

	public boolean getValuesFromServer() { return false; }

	public void addChildren() {
		addChildCategoryNode("FilterRuleIPDPortCN","dport",false);
		addChildCategoryNode("FilterRuleIPSPortCN","sport",false);
		addChildDataNode("ack",TypeSpec.enableddisabled(),null,0);
	}
}
