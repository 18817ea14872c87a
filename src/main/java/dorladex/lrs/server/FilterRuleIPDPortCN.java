/*
 * Destination port category, used by both the TCP and the UDP category, holding an operator data
 * node and a value data node.
 */
package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

public class FilterRuleIPDPortCN extends CategoryNode {

	public boolean getValuesFromServer() { return false; }

	public void addChildren() {
		addChildDataNode("operator",TypeSpec.operatorcodes(),null,0);
		addChildDataNode("value",new TypeSpec(20),null,0);
	}
}
