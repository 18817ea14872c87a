/*
 * UDP category holding only destination and source port categories, the same classes used under
 * TCP, with no ack node.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.CategoryNode;

public class FilterRuleIPUDPCN extends CategoryNode {

	public boolean getValuesFromServer() { return false; }

	public void addChildren() {
		addChildCategoryNode("FilterRuleIPDPortCN","dport",false);
		addChildCategoryNode("FilterRuleIPSPortCN","sport",false);
	}
}
