/*
 * Destination category with mask and address data nodes, both using the IP address spec; no values
 * are read from the server.
 */
package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

public class FilterRuleIPDestCN extends CategoryNode {

	public boolean getValuesFromServer() { return false; }

	public void addChildren() {
		addChildDataNode("mask",TypeSpec.ipaddress(),null,0);
		addChildDataNode("address",TypeSpec.ipaddress(),null,0);
	}
}
