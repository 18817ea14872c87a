/*
 * Represents the set of ports on an LRS server as numbered key nodes, plus the validation rules
 * for their settings. addChildren reads the inclusive port range from the server into two fields.
 * createKeyNode, createKeyNodesFromServer and getKeyNodeNameTypeSpec all depend on those fields,
 * so addChildren has to run first. addGrandChildrenTypeSpecs builds one table of TypeSpecs keyed
 * by setting name, where dotted keys such as "modem.rings" or "characteristics.PPP" name settings
 * inside a sub-category. createKeyNode accepts only decimal keys inside the range and builds each
 * port as a "PortKN" node.
 */
package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.KeyNode;

public class PortFact extends FactoryNode {

	/**
	 * Both bounds are inclusive. They hold 0 until addChildren copies them from the server.
	 */
	private int startingPort;
	private int endingPort;

	/**
	 * Adds no nodes itself. It only captures the port range, which later key-node creation and
	 * validation rely on.
	 */
	public void addChildren () {
		startingPort = ((LRSServer)server).getStartingPortNumber();
		endingPort = ((LRSServer)server).getEndingPortNumber();
	}

	/**
	 * Builds a fresh table on each call, replacing any earlier typeSpecs. Each key is a setting
	 * name, and dotted keys name settings inside a sub-category.
	 */
	public void addGrandChildrenTypeSpecs () {
		
		String[] speedList1 = {"300","600","1200","2400","4800","9600","19200","38400","57600","115200"};
		String[] speedList2 = {"300","600","1200","2400","4800","9600","19200","38400","57600","115200","230400"};
		String[] flowList = {"cts","none","xon"};
		String[] parityList = {"even","odd","none"};
		String[] accessList = {"dynamic","local","none","remote"};
		String[] typeList = {"ansi","softcopy","hardcopy"};
		String[] ringsList = {"1","3"};
		String[] breakList = {"disabled","local","remote"};
		String[] autoConnectTypeList = {"none","preferred","dedicated"};
		String[] autoConnectProtoList = {"telnet","rlogin"};
		String[] slipPPPList = {"Enabled","Disabled","Dedicated"};
		String[] accmString = {"XONXOFF"};
		String[] switchNoneString = {"None"};
		String[] papChapList = {"none","local","remote","both"};
		char[] otherNameChars = {'_'};
		char[] otherTermChars = {'_','-'};
		char[] otherInitChars = {'!','@','#','$','%','^','&','*','(',')','-','_','+','=','~','`','/','\\','[','{','}','|','<','>','.',','};
		char[] otherInitAndSpaceChars = {' ','!','@','#','$','%','^','&','*','(',')','-','_','+','=','~','`','/','\\','[','{','}','|','<','>','.',','};
		char[] otherAutoConnectDestChars = {'-','_', '.'};
		char[] otherHexChars = { 'x','X' };

		typeSpecs = new Hashtable(80);
		typeSpecs.put("username", TypeSpec.alphanumericOrNone(1,16,otherNameChars));
		typeSpecs.put("character size", TypeSpec.decimal(7,8));
		typeSpecs.put("stop bits",TypeSpec.decimal(1,2));
		// 230400 is offered only when the server reports 230k support; otherwise the list stops at
		// 115200.
		typeSpecs.put("speed", new TypeSpec(((LRSServer)server).supports230kbaud() ? speedList2 : speedList1, true));
		typeSpecs.put("flow control",new TypeSpec(flowList, true));
		typeSpecs.put("parity",new TypeSpec(parityList, true));
		typeSpecs.put("modem control",TypeSpec.enableddisabled());
		typeSpecs.put("access",new TypeSpec(accessList, true));
		// "local switch", "backward" and "forward" are built with identical constructor arguments.
		typeSpecs.put("local switch", new TypeSpec(131205L, null, 1, 1));
		typeSpecs.put("backward", new TypeSpec(131205L, null, 1, 1));
		typeSpecs.put("name",TypeSpec.alphanumeric(1,16,otherNameChars));
		typeSpecs.put("break",new TypeSpec(breakList, true));
		typeSpecs.put("session limit",TypeSpec.decimal(0,8));
		typeSpecs.put("forward", new TypeSpec(131205L, null, 1, 1));
		typeSpecs.put("type",new TypeSpec(typeList, true));
		typeSpecs.put("term",TypeSpec.alphanumeric(1,8,otherTermChars));
		//service
		typeSpecs.put("service.type",new TypeSpec(autoConnectTypeList, true));
		typeSpecs.put("service.protocol",new TypeSpec(autoConnectProtoList, true));
		typeSpecs.put("service.destination", TypeSpec.alphanumeric(1,40,otherAutoConnectDestChars));
		//modem type
		typeSpecs.put("modem.type", TypeSpec.decimal(1, 35));
		//modem enabled/disabled
		typeSpecs.put("modem.speaker", TypeSpec.enableddisabled());
		typeSpecs.put("modem.auto answer", TypeSpec.enableddisabled());
		typeSpecs.put("modem.compression", TypeSpec.enableddisabled());
		typeSpecs.put("modem.error correction", TypeSpec.enableddisabled());
		typeSpecs.put("modem.caller id", TypeSpec.enableddisabled());
		//modem rings and strings
		typeSpecs.put("modem.rings",new TypeSpec(ringsList, true));
		// Modem init and config strings allow 0 to 9999 characters, with punctuation from
		// otherInitChars. The command and response strings below use otherInitAndSpaceChars, which
		// differs only by also allowing a space.
		typeSpecs.put("modem.init string",TypeSpec.alphanumeric(0,9999,otherInitChars));
		typeSpecs.put("modem.config.speaker strings",TypeSpec.alphanumeric(0,9999,otherInitChars));
		typeSpecs.put("modem.config.answer strings",TypeSpec.alphanumeric(0,9999,otherInitChars));
		typeSpecs.put("modem.config.compression strings",TypeSpec.alphanumeric(0,9999,otherInitChars));
		typeSpecs.put("modem.config.error correction strings",TypeSpec.alphanumeric(0,9999,otherInitChars));
		typeSpecs.put("modem.command.statistics",TypeSpec.alphanumeric(0,9999,otherInitAndSpaceChars));
		typeSpecs.put("modem.command.save",TypeSpec.alphanumeric(0,9999,otherInitAndSpaceChars));
		typeSpecs.put("modem.command.attention",TypeSpec.alphanumeric(0,9999,otherInitAndSpaceChars));
		typeSpecs.put("modem.command.prefix",TypeSpec.alphanumeric(0,9999,otherInitAndSpaceChars));
		typeSpecs.put("modem.command.reset reload",TypeSpec.alphanumeric(0,9999,otherInitAndSpaceChars));
		typeSpecs.put("modem.command.get setup",TypeSpec.alphanumeric(0,9999,otherInitAndSpaceChars));
		typeSpecs.put("modem.command.dial",TypeSpec.alphanumeric(0,9999,otherInitAndSpaceChars));
		// Carrier wait is the one modem command given as a decimal number rather than a string.
		typeSpecs.put("modem.command.carrier wait",TypeSpec.decimal(0,9999));
		typeSpecs.put("modem.command.answer",TypeSpec.alphanumeric(0,9999,otherInitAndSpaceChars));
		typeSpecs.put("modem.response.ok",TypeSpec.alphanumeric(0,9999,otherInitAndSpaceChars));
		typeSpecs.put("modem.response.connect string",TypeSpec.alphanumeric(0,9999,otherInitAndSpaceChars));
		typeSpecs.put("modem.response.busy",TypeSpec.alphanumeric(0,9999,otherInitAndSpaceChars));
		typeSpecs.put("modem.response.error",TypeSpec.alphanumeric(0,9999,otherInitAndSpaceChars));
		typeSpecs.put("modem.response.no dialtone",TypeSpec.alphanumeric(0,9999,otherInitAndSpaceChars));
		typeSpecs.put("modem.response.no carrier",TypeSpec.alphanumeric(0,9999,otherInitAndSpaceChars));
		typeSpecs.put("modem.response.ring",TypeSpec.alphanumeric(0,9999,otherInitAndSpaceChars));

		//characteristics
		typeSpecs.put("characteristics.authenticate", TypeSpec.enableddisabled()); 
		typeSpecs.put("characteristics.auto baud", TypeSpec.enableddisabled());
		typeSpecs.put("characteristics.auto connect", TypeSpec.enableddisabled());
		typeSpecs.put("characteristics.auto start", TypeSpec.enableddisabled());
		typeSpecs.put("characteristics.broadcast", TypeSpec.enableddisabled()); 
		typeSpecs.put("characteristics.command", TypeSpec.enableddisabled()); 
		typeSpecs.put("characteristics.dialback", TypeSpec.enableddisabled()); 
		typeSpecs.put("characteristics.DSR logout", TypeSpec.enableddisabled()); 
		typeSpecs.put("characteristics.DTR wait", TypeSpec.enableddisabled()); 
		typeSpecs.put("characteristics.incpassword", TypeSpec.enableddisabled()); 
		typeSpecs.put("characteristics.inactivity", TypeSpec.enableddisabled()); 
		typeSpecs.put("characteristics.interrupts", TypeSpec.enableddisabled());
		typeSpecs.put("characteristics.loss notify", TypeSpec.enableddisabled());
		typeSpecs.put("characteristics.menu", TypeSpec.enableddisabled()); 
		typeSpecs.put("characteristics.passflow", TypeSpec.enableddisabled());
		typeSpecs.put("characteristics.password", TypeSpec.enableddisabled()); 
		typeSpecs.put("characteristics.PPP", new TypeSpec(slipPPPList, true)); 
		typeSpecs.put("characteristics.PPP detect", TypeSpec.enableddisabled()); 
		typeSpecs.put("characteristics.printer", TypeSpec.enableddisabled()); 
		typeSpecs.put("characteristics.security", TypeSpec.enableddisabled()); 
		typeSpecs.put("characteristics.signal check", TypeSpec.enableddisabled()); 
		typeSpecs.put("characteristics.SLIP", new TypeSpec(slipPPPList, true)); 
		typeSpecs.put("characteristics.SLIP detect", TypeSpec.enableddisabled()); 
		typeSpecs.put("characteristics.telnet pad", TypeSpec.enableddisabled()); 
		typeSpecs.put("characteristics.verification", TypeSpec.enableddisabled());

		//PPP
		typeSpecs.put("ppp.accm", new TypeSpec(16, otherHexChars, 0, 0xFFFF, accmString, false));
		typeSpecs.put("ppp.chap", new TypeSpec(papChapList, true));					
		typeSpecs.put("ppp.pap", new TypeSpec(papChapList, true));					
		typeSpecs.put("ppp.dedicated", TypeSpec.enableddisabled());
		typeSpecs.put("ppp.multilink", TypeSpec.enableddisabled());
		typeSpecs.put("ppp.header compression", TypeSpec.enableddisabled());
		typeSpecs.put("ppp.protocol compression", TypeSpec.enableddisabled());
		typeSpecs.put("ppp.magic number", TypeSpec.enableddisabled());
		typeSpecs.put("ppp.timeout", TypeSpec.decimal(0,9999));
		typeSpecs.put("ppp.config counter", TypeSpec.decimal(0,9999));
		typeSpecs.put("ppp.failure counter", TypeSpec.decimal(0,9999));
		typeSpecs.put("ppp.terminate counter", TypeSpec.decimal(0,9999));

	}

	/**
	 * Returns null instead of a node when the key is not a decimal integer or falls outside the
	 * port range. For example, with ports 1 to 16, "0", "17" and "abc" are rejected, while "16"
	 * produces a PortKN.
	 */
	public KeyNode createKeyNode (String key) {
		int k;
		try { k =  Integer.valueOf(key).intValue(); }
		catch (NumberFormatException ex) {
		Debug.report("Illegal port key node name: "+key); return null; }
		if ((k<startingPort) || (k>endingPort)) {
			Debug.report("Illegal port key node name: "+key); return null; }
		return createChildKeyNode ("PortKN", key, false);
	}

	/**
	 * Does not query the server. It makes one node per number from startingPort to endingPort
	 * inclusive, so every key passes createKeyNode's range check. For a range of 1 to 16, that
	 * gives 16 nodes named "1" to "16".
	 */
	public void createKeyNodesFromServer () {
		for (int i=startingPort; i<=endingPort; i++)
			addChildNode(createKeyNode(String.valueOf(i)));
	}

	/**
	 * Uses the same inclusive bounds as createKeyNode, so a name this spec accepts is also one
	 * createKeyNode accepts.
	 */
	public TypeSpec getKeyNodeNameTypeSpec () {
		return TypeSpec.decimal(startingPort, endingPort);
	}
}
