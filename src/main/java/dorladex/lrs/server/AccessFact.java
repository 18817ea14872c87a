/*
 * Reads the NetWare access list from the server and purges it before resending. Reading makes one
 * AccessKN child for each line of the access listing. When this node is marked to be sent, every
 * access entry is purged, and also cleared from the current set when sendSets is true. That leaves
 * the children, which only send def and set, starting from an empty list.
 */
package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.StatusInfo;

public class AccessFact extends FactoryNode {

	public void addGrandChildrenTypeSpecs() {
	}

	public KeyNode createKeyNode(String name) {
		return createChildKeyNode("AccessKN", name, true);
	}

	public void createKeyNodesFromServer() {
		String[] list;
		// Keeps only token 1 of each line, split on space, tab and '(', so each array element is
		// one access name.
		int[] toke = {1};
		try {
			list = ((GordianServer)server).GetTokensEachLine(
				"list netware access",5,toke," \t(");
		} catch (InDemoModeException ex) {
			// In demo mode nothing is read and the factory gets no children.
			return;
		}
		if (list == null) {
			return;
		}
		
		for (int i = 0 ; i<list.length ; i++) {
			AccessKN node = (AccessKN)createKeyNode(list[i]);
			addChildNode(node);
		}
	}

	// all accesses are purged if this node should be sent,
	//   and also cleared from the current set if sendSets
	public boolean customLocalToServer(boolean sendSets, StatusInfo status) {
		// Returns true only when the purge was attempted; a demo-mode exception is swallowed and
		// still returns true.
		if (shouldBeSent()) {
			try {
				server.sendCommand("purge protocol netware access all");
				if (sendSets) {
					server.sendCommand("clear protocol netware access all");
				}
			} catch (InDemoModeException ex) {
			}
		} else {
			return false;
		}
		return true;
	}

	public TypeSpec getKeyNodeNameTypeSpec() {
		// Access names run 1 to 8 characters, with '_' as the only extra character allowed.
		char[] other = {'_'};
		return TypeSpec.alphanumeric(1,8,other);
	}
}
