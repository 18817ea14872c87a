/*
 * Holds the seed network range as low and high numbers from 1 to 65279; AppleSeedCN both reads and
 * sends them.
 */
package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

public class AppleSeedNetCN extends CategoryNode {

	public void addChildren() {
		addChildDataNode("low", TypeSpec.decimal(1L, 65279L),
			null, 0);
		addChildDataNode("high", TypeSpec.decimal(1L, 65279L),
			null, 0);
	}

	public boolean getValuesFromServer() {
		return false; //values gotten from parent
	}
}
