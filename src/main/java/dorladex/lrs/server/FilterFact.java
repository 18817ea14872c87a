/*
 * Factory for filter nodes: each child is a FilterNKN whose name is checked by an alphanumeric
 * spec that also allows underscore, hyphen and dot. createKeyNodesFromServer sends one listing
 * query to the server and adds an empty child per returned name. addGrandChildrenTypeSpecs fills
 * the inherited typeSpecs table with a spec for each rule field. Its keys are dotted paths such as
 * rule.ip.tcp.dport.value, which follow the category and data node names used below each filter.
 */
package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;

public class FilterFact extends FactoryNode {

	public KeyNode createKeyNode(String keyvalue) {
		// Builds the FilterNKN child for one filter name; createKeyNodesFromServer calls this once
		// per name the server lists.
		return createChildKeyNode("FilterNKN",keyvalue,true);
	}

	public TypeSpec getKeyNodeNameTypeSpec() {
		char[] otherChars = { '_','-','.' };
		// The name spec is built from 1, 12 and these three extra characters on top of letters and
		// digits.
		return TypeSpec.alphanumeric(1,12,otherChars);
	}

	public void addGrandChildrenTypeSpecs() {
		//make hashtable
		typeSpecs = new Hashtable(64);

		String[] adList = { "allow","deny" };
		String[] protoStrings = { "tcp","udp","icmp" };
		String[] tcpudpStrings = { "bootp","dns","finger","ftp","ftpdata","nntp","ntp","pop2","pop3","rip","smtp","snmp","syslog","telnet","tftp" };
		String[] ipxTypeStrings = { "ncp","sap","rip","spx","prop" };
		String[] ipxSockStrings = { "ncp","sap","rip","netbios","diag" };

		//add type specs
		typeSpecs.put("rule.allowdeny",new TypeSpec(adList,true));
		typeSpecs.put("rule.iponly",TypeSpec.enableddisabled());
		typeSpecs.put("rule.ipxonly",TypeSpec.enableddisabled());
		typeSpecs.put("rule.any",TypeSpec.enableddisabled());

		// ToS value and mask use the same spec form, with 16, no pattern, and 0L and 255L as its
		// arguments.
		typeSpecs.put("rule.ip.tos.value",new TypeSpec(16,null,0L,255L));
		typeSpecs.put("rule.ip.tos.mask",new TypeSpec(16,null,0L,255L));
		typeSpecs.put("rule.ip.dst.address",TypeSpec.ipaddress());
		typeSpecs.put("rule.ip.dst.mask",TypeSpec.ipaddress());
		typeSpecs.put("rule.ip.src.address",TypeSpec.ipaddress());
		typeSpecs.put("rule.ip.src.mask",TypeSpec.ipaddress());
		typeSpecs.put("rule.ip.proto.number",new TypeSpec(4,null,0L,65535L,protoStrings,true));
		typeSpecs.put("rule.ip.tcp.ack",TypeSpec.enableddisabled());
		// TCP and UDP ports in both directions share tcpudpStrings as named choices, and each
		// value key is paired with an operator key using operatorcodes.
		typeSpecs.put("rule.ip.tcp.dport.value",new TypeSpec(4,null,0L,65535L,tcpudpStrings,true));
		typeSpecs.put("rule.ip.tcp.dport.operator",TypeSpec.operatorcodes());
		typeSpecs.put("rule.ip.tcp.sport.value",new TypeSpec(4,null,0L,65535L,tcpudpStrings,true));
		typeSpecs.put("rule.ip.tcp.sport.operator",TypeSpec.operatorcodes());
		typeSpecs.put("rule.ip.udp.dport.value",new TypeSpec(4,null,0L,65535L,tcpudpStrings,true));
		typeSpecs.put("rule.ip.udp.dport.operator",TypeSpec.operatorcodes());
		typeSpecs.put("rule.ip.udp.sport.value",new TypeSpec(4,null,0L,65535L,tcpudpStrings,true));
		typeSpecs.put("rule.ip.udp.sport.operator",TypeSpec.operatorcodes());

		typeSpecs.put("rule.ipx.type.value",new TypeSpec(4,null,0L,255L,ipxTypeStrings,true));
		typeSpecs.put("rule.ipx.ssock.operator",TypeSpec.operatorcodes());
		typeSpecs.put("rule.ipx.ssock.value",new TypeSpec(4,null,0L,65535L,ipxSockStrings,true));
		typeSpecs.put("rule.ipx.dsock.operator",TypeSpec.operatorcodes());
		typeSpecs.put("rule.ipx.dsock.value",new TypeSpec(4,null,0L,65535L,ipxSockStrings,true));
		// The IPX network and mask fields pass the literal 16777216, cast to long to match the
		// constructor's long parameter.
		typeSpecs.put("rule.ipx.snet.network",new TypeSpec(16,null,0L,(long)16777216));
		typeSpecs.put("rule.ipx.snet.mask",new TypeSpec(16,null,0L,(long)16777216));
		typeSpecs.put("rule.ipx.dnet.network",new TypeSpec(16,null,0L,(long)16777216));
		typeSpecs.put("rule.ipx.dnet.mask",new TypeSpec(16,null,0L,(long)16777216));

		// The generic offset, mask and value fields get only the one-argument spec with no named
		// choices; the same four-field layout repeats below for ipgeneric and ipxgeneric.
		typeSpecs.put("rule.generic.offset",new TypeSpec(16));
		typeSpecs.put("rule.generic.mask",new TypeSpec(16));
		typeSpecs.put("rule.generic.operator",TypeSpec.operatorcodes());
		typeSpecs.put("rule.generic.value",new TypeSpec(16));

		typeSpecs.put("rule.ip.ipgeneric.offset",new TypeSpec(16));
		typeSpecs.put("rule.ip.ipgeneric.mask",new TypeSpec(16));
		typeSpecs.put("rule.ip.ipgeneric.operator",TypeSpec.operatorcodes());
		typeSpecs.put("rule.ip.ipgeneric.value",new TypeSpec(16));

		typeSpecs.put("rule.ipx.ipxgeneric.offset",new TypeSpec(16));
		typeSpecs.put("rule.ipx.ipxgeneric.mask",new TypeSpec(16));
		typeSpecs.put("rule.ipx.ipxgeneric.operator",TypeSpec.operatorcodes());
		typeSpecs.put("rule.ipx.ipxgeneric.value",new TypeSpec(16));
	}

	public void createKeyNodesFromServer() {
		int[] nums = { 1,2 };
		String[] filtLines;

		//populate names
		try {
			// Sends list filter ending in a carriage return and keeps tokens 1 and 2 of each reply
			// line, split on spaces and tabs; the loop below reads the result as consecutive
			// pairs.
			filtLines = ((GordianServer)server).GetTokensEachLine("list filter\r",1,nums," \t");
			// A null result, or a first entry starting with %Info, is taken to mean no filters
			// exist, so no children are added.
			if ((filtLines == null) || (filtLines[0].startsWith("%Info"))) {
				Debug.report("No filters defined!");
				return;
			}
		}
		catch (InDemoModeException e) {
			// When the query throws InDemoModeException, the factory is left with no children.
			Debug.report("Demo Mode: No filters defined.");
			return;
		}

		//set names, but don't actually populate till requested
		for (int j = 0; j < filtLines.length; j+=2) addChildNode(createKeyNode(filtLines[j+1]));
	}
}
