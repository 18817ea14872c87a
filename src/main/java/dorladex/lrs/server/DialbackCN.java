/*
 * Holds the dialback bypass flag and, under "user", the per-user dialback numbers.
 */
package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

public class DialbackCN extends CategoryNode {
	public void addChildren() {
		addChildDataNode("bypass", TypeSpec.enableddisabled(), "dialback bypass %v", 0);
		addChildFactoryNode("DialbackFact", "user",true);
		}
	/**
	 * Bypass is Enabled only when the "list dialback" reply contains "Bypass is Enabled"; demo
	 * mode reports Enabled.
	 */
	public  boolean getValuesFromServer() {
		String bypass;
		try {
			bypass=server.sendCommand("list dialback");
		} catch (InDemoModeException e) {
		  setChildValue("bypass", "Enabled");
		  return true;
		}
		int place=bypass.indexOf("Bypass is Enabled");
		String point;
		if (place<0)
		  point = "Disabled";
		else
		  point="Enabled";
		setChildValue("bypass",point);
      	return true;
   	} // end of getValuesFromServer()
}// dialbackcn
