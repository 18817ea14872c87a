/*
 * Key node for one generic IPX entry with offset, mask, operator and value data nodes; it reads
 * nothing from the server and gives no command templates.
 */
package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.KeyNode;

public class FilterRuleIPXGenericKN extends KeyNode {

	public boolean getValuesFromServer() { return false; }

	public void addChildren() {
    addChildDataNode("offset",new TypeSpec(20),null,0);
    addChildDataNode("mask",new TypeSpec(20),null,0);
    addChildDataNode("operator",TypeSpec.operatorcodes(),null,0);
    addChildDataNode("value",new TypeSpec(20),null,0);
	}
}
