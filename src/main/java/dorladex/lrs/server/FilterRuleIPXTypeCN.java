/*
 * Packet type category with a single value data node built with TypeSpec(20); nothing is read from
 * the server.
 */
package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

public class FilterRuleIPXTypeCN extends CategoryNode {

	public boolean getValuesFromServer() { return false; }

	public void addChildren() { addChildDataNode("value",new TypeSpec(20),null,0); }
}
