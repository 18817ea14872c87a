/*
 * Acts as the factory for service entries. It defines the value types each service setting must
 * satisfy, creates one ServiceNKN child for each name found in the "list service" reply, and
 * supplies the naming rule for new services. The type table keys match the child names that
 * ServiceNKN registers. The ports range is bounded by the server's starting and ending port
 * numbers.
 */
package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;

public class ServiceFact extends FactoryNode {
	public void addGrandChildrenTypeSpecs() {
		int startingPort = ((LRSServer) server).getStartingPortNumber();
		int endingPort = ((LRSServer) server).getEndingPortNumber();
		typeSpecs = new Hashtable<String, TypeSpec>(15);
		// Punctuation accepted in soj, eoj and identification strings on top of the alphanumeric
		// characters.
		char[] otherOJ = { '\\', '/', '-', '_', '.', ',', '<', '>',
		'?', ';', ':', '[', ']', '{', '}', '|', '!',
		'@', '#', '$', '%', '^', '&', '*', '(', ')', '=', '+' };
		typeSpecs.put("appletalk", TypeSpec.enableddisabled());
		typeSpecs.put("banner", TypeSpec.enableddisabled());
		typeSpecs.put("binary", TypeSpec.enableddisabled());
		typeSpecs.put("formfeed", TypeSpec.enableddisabled());
		typeSpecs.put("netware", TypeSpec.enableddisabled());
		typeSpecs.put("postscript", TypeSpec.enableddisabled());
		typeSpecs.put("psconvert", TypeSpec.enableddisabled());
		typeSpecs.put("rtel", TypeSpec.enableddisabled());
		typeSpecs.put("spx", TypeSpec.enableddisabled());
		typeSpecs.put("soj", TypeSpec.alphanumericOrNone(0, 31, otherOJ));
		typeSpecs.put("eoj", TypeSpec.alphanumericOrNone(0, 31, otherOJ));
		// Port values are bounded by the range the server reports.
		typeSpecs.put("ports", new TypeSpec(0x04 + 0x200 + 0x40,
		startingPort,
		endingPort));
		typeSpecs.put("identification", TypeSpec.alphanumericOrNone(0, 40,
			otherOJ));
		typeSpecs.put("tcpport", TypeSpec.decimalornone(4000, 4999));
		typeSpecs.put("telnetport", TypeSpec.decimalornone(4000, 4999));
	}

	public KeyNode createKeyNode(String key) {
		return createChildKeyNode("ServiceNKN", key, true);
	}

	public void createKeyNodesFromServer() {
		int[] nums = { 1 };
		try {
			String[] services = ((GordianServer) server).GetTokensEachLine(
			"list service", 2, nums, " \t");
			// A null reply leaves the factory with no children. In demo mode the exception is
			// swallowed and nothing is added.
			if (services == null) {
				Debug.report("No services defined!");
				return;
			}
			// Each name becomes a ServiceNKN node through createKeyNode.
			for (int i = 0; i < services.length; i++)
				addChildNode(createKeyNode(services[i]));
		} catch (InDemoModeException e) {
		}
	}

	public TypeSpec getKeyNodeNameTypeSpec() {
		// Service names take 1 to 16 characters, with underscore and hyphen as extras; unlike the
		// server name, percent is not among them.
		char[] otherNameChars = new char[] { '_', '-' };
		return TypeSpec.alphanumeric(1, 16, otherNameChars);
	}
}
