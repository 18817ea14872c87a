/*
 * Source socket category holding an operator data node and a value data node; no values are read
 * from the server.
 */
package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

public class FilterRuleIPXSSockCN extends CategoryNode {

	public boolean getValuesFromServer() { return false; }

	public void addChildren() {
		addChildDataNode("operator",TypeSpec.operatorcodes(),null,0);
		addChildDataNode("value",new TypeSpec(20),null,0);
	}
}
