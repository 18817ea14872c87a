/*
 * Protocol category with one number data node using TypeSpec(4); no values are read from the
 * server.
 */
package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

public class FilterRuleIPProtocolCN extends CategoryNode {

	public boolean getValuesFromServer() { return false; }

	public void addChildren() { addChildDataNode("number",new TypeSpec(4),null,0); }
}
