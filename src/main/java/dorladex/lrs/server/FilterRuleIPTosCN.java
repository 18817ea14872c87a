/*
 * ToS category with mask and value data nodes, each built with 20, no pattern, and 0L and 255L;
 * nothing is read from the server.
 */
package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

public class FilterRuleIPTosCN extends CategoryNode {

	public boolean getValuesFromServer() { return false; }

	public void addChildren() {
		addChildDataNode("mask",new TypeSpec(20,null,0L,255L),null,0);
		addChildDataNode("value",new TypeSpec(20,null,0L,255L),null,0);
	}
}
