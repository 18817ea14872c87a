/*
 * Category node for the IPX part of a filter rule. It holds the packet type, source and
 * destination socket, and source and destination network categories, plus a factory of generic IPX
 * entries.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.CategoryNode;

public class FilterRuleIPXCN extends CategoryNode {

	public boolean getValuesFromServer() { return false; }

	public void addChildren() {
		addChildCategoryNode("FilterRuleIPXTypeCN","type",false);
		addChildCategoryNode("FilterRuleIPXSSockCN","ssock",false);
		addChildCategoryNode("FilterRuleIPXDSockCN","dsock",false);
		addChildFactoryNode("FilterRuleIPXGenericFact","ipxgeneric",false);
		addChildCategoryNode("FilterRuleIPXSNetCN","snet",false);
		addChildCategoryNode("FilterRuleIPXDNetCN","dnet",false);
	}

}
