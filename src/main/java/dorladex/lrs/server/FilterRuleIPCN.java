/*
 * Category node for the IP part of a filter rule. It groups the destination, source, ToS,
 * protocol, UDP and TCP categories and a factory of generic IP entries, and reads no values from
 * the server.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.CategoryNode;

public class FilterRuleIPCN extends CategoryNode {

	public boolean getValuesFromServer() { return false; }

	public void addChildren() {
		addChildCategoryNode("FilterRuleIPDestCN","dst",false);
		addChildCategoryNode("FilterRuleIPSrcCN","src",false);
		addChildCategoryNode("FilterRuleIPTosCN","tos",false);
		addChildFactoryNode("FilterRuleIPGenericFact","ipgeneric",false);
		addChildCategoryNode("FilterRuleIPProtocolCN","proto",false);
		addChildCategoryNode("FilterRuleIPUDPCN","udp",false);
		addChildCategoryNode("FilterRuleIPTCPCN","tcp",false);
	}

}
