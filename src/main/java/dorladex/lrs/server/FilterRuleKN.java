package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Node;

/**
 * Key node for one filter rule: the ip, ipx and generic children plus the allow/deny action and
 * the any, iponly and ipxonly switches.
 */
public class FilterRuleKN extends dorladex.dorladex.server.KeyNode
{
    // values are not read from the server
    public boolean getValuesFromServer()
    {
	return false;
    }
    
    /** Adds the child nodes of a filter rule.
     */
    public void addChildren() {
	addChildCategoryNode("FilterRuleIPCN",  "ip",  false);
	addChildCategoryNode("FilterRuleIPXCN", "ipx", false);
	addChildFactoryNode("FilterRuleGenericFact", "generic", false);
	
	// The rule action can only be one of these two values.
	String[] allowDenySpecs = new String[] {"Allow", "Deny"};
	addChildDataNode("allowdeny", new TypeSpec(allowDenySpecs, true), null, 0);
	addChildDataNode("any",    TypeSpec.enableddisabled(), null, 0);
	addChildDataNode("iponly", TypeSpec.enableddisabled(), null, 0);
	addChildDataNode("ipxonly", TypeSpec.enableddisabled(), null, 0);
    }

    /**
     * Looks up the node referenced by the given specification.
     */
    private Node getChildTable(StringBuffer cmd) {
	Node childNode = getNodeRef(cmd);
	return childNode;
    }

}
