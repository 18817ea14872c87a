/*
 * Source network category with mask and network data nodes built with TypeSpec(20); nothing is
 * read from the server.
 */
package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

public class FilterRuleIPXSNetCN extends CategoryNode {

	public boolean getValuesFromServer() { return false; }

	public void addChildren() {
		addChildDataNode("mask",new TypeSpec(20),null,0);
		addChildDataNode("network",new TypeSpec(20),null,0);
	}
}
