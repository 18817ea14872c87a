/*
 * Factory of FilterRuleGenericKN children whose names use TypeSpec(4). createKeyNodesFromServer
 * does nothing, so children appear only when placeKeyNode creates and attaches one for a given
 * name.
 */
package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.KeyNode;

public class FilterRuleGenericFact extends FactoryNode {

	public KeyNode createKeyNode(String keyvalue) {
		return createChildKeyNode("FilterRuleGenericKN",keyvalue,false);
	}

	public TypeSpec getKeyNodeNameTypeSpec() {
		return new TypeSpec(4);
	}

	public void addGrandChildrenTypeSpecs() {}

	public void placeKeyNode(String name) { addChildNode(createKeyNode(name)); }
	public void createKeyNodesFromServer() { }

}
