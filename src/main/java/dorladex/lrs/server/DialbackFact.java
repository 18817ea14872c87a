/*
 * Builds one DialbackNKN node per user from "list dialback", keyed by user name, with the
 * telephone number as a child value.
 */
package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;

public class DialbackFact extends FactoryNode {
	public void addGrandChildrenTypeSpecs() {
		typeSpecs = new Hashtable(23);
		char [] addPhone = {'-','(',')','.',',','W','C','w','c',' '};
		String [] bypassString = {"Bypass"};
		typeSpecs.put("telephone", new TypeSpec(4L, addPhone,
			1, 24, bypassString, true));
	}
	
	public KeyNode createKeyNode(String key) {
		return createChildKeyNode("DialbackNKN",key,true);
	}
		
	public void createKeyNodesFromServer() {
		int nums[] = {1,2};
		String dialbackUsers[];
		try {
			// Tokens come back in pairs, the first and second token of each line, read as user
			// name and telephone. A lone "%Info:" pair means no users. The "Bypass is" pair is the
			// status line read by DialbackCN, so it is skipped.
			dialbackUsers=((GordianServer)server).GetTokensEachLine("list dialback",2,nums," \t");
			if (dialbackUsers==null) {
				Debug.report("No dialback users defined!");
				return;
			}
			if ((dialbackUsers.length == 2) && (dialbackUsers[0].equals("%Info:"))) return; // no dialbacks
			for (int i=0;i<dialbackUsers.length;i+=2) {
				if (! (dialbackUsers[i].equals("Bypass") && dialbackUsers[i+1].equals("is"))) {
					addChildNode(createKeyNode(dialbackUsers[i]));
					setChildValue(dialbackUsers[i]+".telephone",dialbackUsers[i+1]);
				}
			}
		} catch (InDemoModeException e) {
		}
	}
		
	/**
	 * User names are alphanumeric plus underscore and hyphen.
	 */
	public TypeSpec getKeyNodeNameTypeSpec() {
		char [] otherNameChars = {'_', '-'};
		return TypeSpec.alphanumeric(1,12,otherNameChars);
	}
	public boolean getValuesFromServer() { return false; } // values are set by createKeyNodesFromServer
}// dialbackFact
