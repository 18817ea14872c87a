/*
 * Keeps a filter's allow/deny rules as numbered key nodes whose values sit in data nodes under
 * dotted paths such as "1.ip.dst.mask" or "2.ipx.snet.network". createKeyNodesFromServer asks the
 * server for the filter listing and hands the text to getFilterInfo. getFilterInfo builds one key
 * node per rule, clears its IP and IPX fields, and then fills them from the listing's tokens.
 * customLocalToServer goes the other way: it reads the same paths back, builds one abbreviated
 * command per rule, and sends each as "def" and optionally "set". Both directions must agree on
 * the path names, because setChildNode writes exactly the strings that getChildValue later reads.
 */
package dorladex.lrs.server;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.Node;
import dorladex.dorladex.server.ParentNode;
import dorladex.dorladex.server.Server;
import dorladex.dorladex.server.StatusInfo;

/**
 * A node representing a "allow/deny" rule in a filter.
 */
public class FilterRuleFact extends FactoryNode {
public FilterRuleFact() {
	super();
}


/**
 * Indexed by the FILTER_PROTO_* codes when the command is assembled. Index 0 is empty, so a rule
 * with no recognised fields gets no family word, for example "f \"name\" ad al".
 */
String[] protoList = { "", "ip", "ipx", "generic", "any"  };
/**
 * Compared against the assembled command before whitespace is collapsed. A single over-long rule
 * stops the whole filter from being sent.
 */
private static int FILTER_MAX_LENGTH = 128;

/**
 * Returned by specialProtoType when none of the rule's "any", "iponly" or "ipxonly" flags reads
 * Enabled.
 */
static int PROTO_SPECIAL_NONE = -1;	
/**
 * These codes double as protoList indexes. IPONLY and IP are both 1 and select "ip", IPXONLY and
 * IPX are both 2 and select "ipx", GENERIC 3 selects "generic", and ANY 4 selects "any".
 */
static int FILTER_PROTO_UNDEFINED = 0;
static int FILTER_PROTO_IPONLY = 1;
static int FILTER_PROTO_IPXONLY = 2;
static int FILTER_PROTO_ANY = 4; 
static int FILTER_PROTO_IP = 1;
static int FILTER_PROTO_IPX = 2;
static int FILTER_PROTO_GENERIC = 3;
	
public void addGrandChildrenTypeSpecs(){} // null body

/**
 * Resets all 16 IP data nodes of one rule to Server.NO_VALUE, so a re-read listing starts from
 * empty fields and does not keep values from an earlier read. The paths must match the ones
 * visitIPDataNodes and customLocalToServer read.
 */
private void clearIPDataNodes( int ruleNumber ) {
    String baseStr =new StringBuffer( String.valueOf( ruleNumber ) ).append(".ip").toString();

   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".dst.mask").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".dst.address").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".src.mask").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".src.address").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".tos.mask").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".tos.value").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".proto.number").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".tcp.sport.operator").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".tcp.sport.value").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".tcp.dport.operator").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".tcp.dport.value").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".udp.sport.operator").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".udp.sport.value").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".udp.dport.operator").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".udp.dport.value").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".tcp.ack").toString(), Server.NO_VALUE);
}
/**
 * Resets the rule's 9 IPX data nodes to Server.NO_VALUE, for the same reason as clearIPDataNodes.
 */
private void clearIPXDataNodes( int ruleNumber ) {
    String baseStr = new StringBuffer( String.valueOf( ruleNumber ) ).append(".ipx").toString();

   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".ssock.operator").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".ssock.value").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".dsock.operator").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".dsock.value").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".snet.mask").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".snet.network").toString() , Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".dnet.mask").toString(), Server.NO_VALUE);
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".dnet.network").toString(), Server.NO_VALUE); 
   setChildNode( new StringBuffer( String.valueOf( baseStr ) ).append(".type.value").toString(), Server.NO_VALUE);
}

/**
 * Every rule key node is built through the "FilterRuleKN" child type. getFilterInfo calls this
 * with the rule number as the key.
 */
public KeyNode createKeyNode(String key) { 
	return createChildKeyNode( "FilterRuleKN", key, true ); 
}

/**
 * Fetches this filter's listing from the server and passes it to getFilterInfo. A null reply is
 * reported and leaves no rules. A demo-mode exception is swallowed, so no rules are built in that
 * case either.
 */
public void createKeyNodesFromServer() {
	        
	int nums[] = { 1 };
	int rules = 0;
	Vector childList = new Vector(); 
	
	// The filter name is taken from the last key name, and the server command quotes it.
	String filterName = keyNames[keyNames.length -1];
	//getFilterInfo will add children
	String ruleBuffer;
	try {
		ruleBuffer = server.sendCommand(new StringBuffer( "list filter \"" ).append( filterName ).append("\"\r" ).toString() );		
			if (ruleBuffer == null) {
			Debug.report(new StringBuffer().append("No rules defined for filter ").append(filterName).toString());
			return;
		}
		
		// getFilterInfo adds the rule key nodes itself, so no children are created here.
		getFilterInfo(ruleBuffer);
	} catch( InDemoModeException e ) {
		
	}
	                                                         
}

/**
 * Builds one command per rule and sends them only after every rule has been built, so a failure
 * part-way through sends nothing. The result is false on every path, including the too-long case.
 */
public boolean customLocalToServer(boolean sendSets, StatusInfo sinfo) {
   	 String[] childList; 
   	 boolean validSet = true;
   	 int proto = 0;
   	 String ipproto = null;
   	 int frn=0;
	 
	 // Each listed child is one rule. Position frn is treated as rule number frn+1, so rules are
	 // expected to be numbered 1..n without gaps.
	 childList = listChildren( new StringBuffer( "" ), true);

   	 if( shouldBeSent() ) {   
   	 	
	   	 
		try {

			 // Slots stay null for rules that produce no command, and the send loop skips them.
			 String commandList[] = new String[childList.length];
			 
	   	 	for( frn=0; frn < childList.length; frn++ ) {   

				KeyNode keyRef; 
		   	 	StringBuffer command = new StringBuffer();
				String temp;
				String cval;
				
				// make sure local values are in the hash tables.
				visitIPDataNodes( frn + 1 );
				visitIPXDataNodes( frn + 1 );
				
				// clear isNew
				keyRef = (KeyNode)getNodeRef( new StringBuffer(String.valueOf( frn+1 ) ) );
			   	keyRef.clearNew();
	
			   
				
	            // "Allow" in any letter case becomes "al". Every other value becomes "de".
	            String allowDenyString = getChildValue(ruleBaseString(frn+1, ".allowdeny" ) );
	            if (allowDenyString.equalsIgnoreCase("Allow")) {
	            	allowDenyString = "al";
	            }
	            else
	            	allowDenyString = "de";	            	
	            
   	 			// The prefix is " f \"<name>\" ad <al|de> ". It is inserted at the front later,
   	 			// once the protocol word is known.
   	 			String baseString = new String(
	   				new StringBuffer( " f \"" ).append( keyNames[0] ).append( "\" ad " ).append( allowDenyString )
	   					.append(" ").toString() );
	   				
	   			// A rule flagged any, iponly or ipxonly sends only the family word, with no field
	   			// clauses.
	   			proto = specialProtoType(frn);
	   			if (proto != PROTO_SPECIAL_NONE) {
	   				command.append(" ");
	   			}
	   			else {
		   			// Clauses are tried in a fixed order: IP fields, then IP generic, then IPX
		   			// fields and IPX generic only if nothing IP was found, then plain generic only
		   			// if nothing at all was found. A rule holding both IP and IPX values therefore
		   			// sends only its IP part.
		   			proto = FILTER_PROTO_UNDEFINED; 
		   			// our order for ip is
		   			
		   			//proto
		            //ToS
		   			//DST
		   			//SRC
		   			//IP proto specific stuff
		   			// generic
		   			
					temp = getChildValue(new StringBuffer( String.valueOf( frn+1 ) ).append(".ip.proto.number").toString() );
			   		// A stored protocol number is written bare, and it also makes ipproto
			   		// non-null. That means the TCP/UDP port and ack block below is skipped for
			   		// this rule.
			   		if (temp != null && !temp.equals(Server.NO_VALUE)) {
						proto = FILTER_PROTO_IP; 
						ipproto = new String(temp);
						command.append(new StringBuffer( " " ).append( ipproto ).append( " " ).toString() );
		   			}
		   			else {
		   				ipproto = null;
		   			}
		   			temp = getChildValue(new StringBuffer( String.valueOf( frn+1 ) ).append(".ip.tos.mask").toString() );
			   		if (temp != null && !temp.equals(Server.NO_VALUE) ){
						proto = FILTER_PROTO_IP;
							command.append(new StringBuffer( "to " ).append(
							getChildValue( new StringBuffer( String.valueOf( frn+1 ) ).append(".ip.tos.value").toString() )
							).append( " " )
							.append(  temp ).append( " " ).toString() );
		   			}
		   			
			   		// update proto family since the following commands are ip only:
				   	temp = getChildValue( new StringBuffer( String.valueOf( frn+1 ) ).append(".ip.dst.mask").toString() );
			   		if (temp != null && !temp.equals(Server.NO_VALUE)) 
			   		{
						proto = FILTER_PROTO_IP;
						command.append( new StringBuffer( "ds " ).append( temp ).append( " " )
						.append( getChildValue( new StringBuffer( String.valueOf( frn+1 ) ).append(".ip.dst.address").toString() ) ).append( " ").toString() );
			   		}
			   		temp = getChildValue( new StringBuffer( String.valueOf( frn+1 ) ).append(".ip.src.mask").toString() );
			   		if (temp != null && !temp.equals(Server.NO_VALUE)) 
			   		{
						proto = FILTER_PROTO_IP;
						command.append( new StringBuffer( "sr " ).append( temp ).append( " " )
						.append( getChildValue( new StringBuffer( String.valueOf( frn+1 ) ).append(".ip.src.address").toString() ) ).append( " ").toString() );
						
			   		}
			   		// "ip" has ended; qualify tcp header to ip if need be
			   		
			   		// qualify sports, then ports
			   		
					if (ipproto == null) {
						
						// A TCP source port writes the " tc" qualifier itself and sets ipproto to
						// "tcp". A following destination port then only adds " d ...". For
						// example, sport eq 1024 and dport eq 80 give " tc s eq 1024 d eq 80".
						temp = getChildValue( new StringBuffer( String.valueOf( frn+1 ) ).append(".ip.tcp.sport.operator").toString() );
						if (temp != null && !temp.equals(Server.NO_VALUE)) {
							proto = FILTER_PROTO_IP;
							command.append( new StringBuffer( " tc s " ).append( temp ).append(" ")
							.append(getChildValue(new StringBuffer( String.valueOf( frn+1 ) ).append(".ip.tcp.sport.value").toString()))
							.toString()
							); 
						
							ipproto = "tcp";
						}
						temp =  getChildValue( new StringBuffer( String.valueOf( frn+1 ) ).append(".ip.tcp.dport.operator").toString() );
						if (temp != null && !temp.equals(Server.NO_VALUE)) {
							cval = getChildValue( new StringBuffer( String.valueOf( frn+1 ) ).append(".ip.tcp.dport.value").toString() );
							proto = FILTER_PROTO_IP;
							// " tc" is added only when no source port already wrote it.
							if (ipproto == null)
								command.append( " tc" );
							command.append( new StringBuffer( " d " ).append( temp ).append( " " ).append( cval ).toString()
							); 
						
							ipproto = "tcp";	
						}
						// ack only applies to tcp
						if (ipproto != null  && ipproto.equals("tcp")) {
							// Ack is emitted only when a TCP port clause was written in this pass,
							// since that is the only way ipproto becomes "tcp" here.
							temp = getChildValue( new StringBuffer( String.valueOf( frn+1 ) ).append(".ip.tcp.ack").toString() );
							if (temp != null && temp.equalsIgnoreCase("Enabled")) {
								proto = FILTER_PROTO_IP;
								command.append(" a ");					
							}
						}
						// UDP ports are considered only when no TCP port was found. A rule
						// therefore never carries both tc and ud clauses.
						if (ipproto == null) {
							
							temp = getChildValue( new StringBuffer( String.valueOf( frn+1 ) ).append(".")
							.append("ip.udp.sport.operator").toString() );
							
							if (temp != null && !temp.equals(Server.NO_VALUE)) {
								proto = FILTER_PROTO_IP;
								command.append( new StringBuffer( " ud s " ).append( temp ).append( " " )
								.append(getChildValue(new StringBuffer( String.valueOf( frn+1 ) ).append(".ip.udp.sport.value").toString()))
								.toString()
								); 
								
								ipproto = "udp";
							}
							temp = getChildValue( new StringBuffer( String.valueOf( frn+1 ) ).append(".ip.udp.dport.operator").toString() );
							if (temp != null && !temp.equals(Server.NO_VALUE)) {
								proto = FILTER_PROTO_IP;
								cval = getChildValue( new StringBuffer( String.valueOf( frn+1 ) ).append(".ip.udp.dport.value").toString() );
								if (ipproto == null)
									command.append( " ud" );
								command.append( 
									new StringBuffer( " d " ).append( temp ).append( " " ).append( cval ).toString()
								); 
								
								ipproto = "udp";
							}
							
						}
						
					}
					
					// IP generic entries count as IP content even when no other IP field was set.
					if (formatGenericCommand(frn, "ip", command)) {
						proto = FILTER_PROTO_IP;
					}
					
					// Only reached when no IP field or IP generic entry was emitted. Any IPX value
					// then sets the family to ipx.
					if (proto == FILTER_PROTO_UNDEFINED) {
						String ipxtemp;
						temp = getChildValue( new StringBuffer( String.valueOf( frn+1 ) ).append(".")
							.append("ipx.ssock.operator").toString() );
							
							if (temp != null && !temp.equals(Server.NO_VALUE)) {
								proto = FILTER_PROTO_IPX;
								command.append( new StringBuffer( " ss " ).append( temp ).append( " " )
								.append(getChildValue(new StringBuffer( String.valueOf( frn+1 ) ).append(".ipx.ssock.value").toString()))
								.toString()
								); 
							}
						ipxtemp =  getChildValue( new StringBuffer( String.valueOf( frn+1 ) ).append(".ipx.dsock.operator").toString() );
						if (ipxtemp!= null && !ipxtemp.equals(Server.NO_VALUE)) {
							proto = FILTER_PROTO_IPX;
							command.append( new StringBuffer( " ds " ).append( ipxtemp ).append( " " ).append(
								getChildValue( new StringBuffer( String.valueOf( frn+1 ) ).append(".ipx.dsock.value").toString() )
							).toString()
							);
						}
						ipxtemp = getChildValue( new StringBuffer( String.valueOf( frn+1 ) ).append(".ipx.type.value").toString() );
						if ( 	ipxtemp != null &&
							!ipxtemp.equals(Server.NO_VALUE) ) {
							proto = FILTER_PROTO_IPX;		
							command.append( new StringBuffer( " t " ).append( ipxtemp ).toString() );
						}
						ipxtemp = getChildValue( new StringBuffer( String.valueOf( frn+1 ) ).append(".ipx.dnet.network").toString() );
						if (ipxtemp != null && !ipxtemp.equals(Server.NO_VALUE)) {
							proto = FILTER_PROTO_IPX;
							command.append(
							new StringBuffer(" dn ")
							.append(getChildValue(new StringBuffer( String.valueOf( frn+1 ) ).append(".ipx.dnet.mask").toString() ))
							.append( " " )
							.append( ipxtemp ).toString()
							);
						}
						ipxtemp = getChildValue( new StringBuffer( String.valueOf( frn+1 ) ).append(".ipx.snet.network").toString() );
						if ( 	ipxtemp != null && 
							!ipxtemp.equals(Server.NO_VALUE)) {
							proto = FILTER_PROTO_IPX;
							command.append(
							new StringBuffer(" sn ")
							.append(getChildValue(new StringBuffer( String.valueOf( frn+1 ) ).append(".ipx.snet.mask").toString() ))
							.append( " " )
							.append( ipxtemp ).toString()
							);
						}
						if (formatGenericCommand(frn, "ipx", command)) {
							proto = FILTER_PROTO_IPX;
						}
					}

					// The plain generic entries are used only for rules that have neither IP nor
					// IPX content.
					if (proto == FILTER_PROTO_UNDEFINED){
						if (formatGenericCommand(frn, "generic", command)) {
							proto = FILTER_PROTO_GENERIC;
						}
					}
	   			}
		   		if (proto == PROTO_SPECIAL_NONE) {
		   			Debug.report("SERVER", 0, 
		   				new StringBuffer("Empty generic rule #").append(frn+1).append(
		   				"attempted in filter ").append(keyNames[0]).toString()
		   				);
		   		}
		   		
		   		else {
			   	// The prefix and family word go in front of the clauses. For a rule with only a
			   	// TCP destination port of 80 the result is " f \"name\" ad al ip  tc d eq 80",
			   	// which squishString turns into "f \"name\" ad al ip tc d eq 80".
			   	command.insert(0, new StringBuffer( String.valueOf( baseString ) ).append( protoList[proto] ).append( " " ).toString() );
			   	
			   	// Returning here skips the send loop, so no rule of this filter reaches the
			   	// server.
			   	if (command.toString().length() > FILTER_MAX_LENGTH) {
			   		String badRuleMessage = new StringBuffer("Rule # ").append(frn+1).append(" is too long.\n")
			   			.append("Filter ").append(keyNames[0]).append(" not sent.").toString();
			   		server.postInfoMessageToStatus(badRuleMessage);
			   		return false;
			   	}
			   	
			   	// Runs of whitespace are collapsed before storing, so the stored command has
			   	// single spaces and no leading blank.
			   	commandList[frn ] =  squishString(command.toString());
   
		   		}
	   	 	}

			// Each command is sent as "def <command>". When sendSets is true it is sent again as
			// "set <command>", in rule order.
			for( int i=0; i<commandList.length; i++ ) {
				if( commandList[i] != null ) {
					server.sendCommand( new StringBuffer( "def " ).append( commandList[i] ).toString() );
					if( sendSets )
						server.sendCommand( new StringBuffer( "set " ).append( commandList[i] ).toString() );
				}    
			}
			
		   
	    	} catch (InDemoModeException e) {
			// Sending stops at the first demo-mode exception. Commands already sent stay sent.
			Debug.report("customLocalToServer in demo mode: Ignored");
		} catch (Exception e) {
			Debug.report("customLocalToServer Exception:");
			e.printStackTrace();
		}
	} 
	return false;	// always return false
}

/**
 * Splits s on '.' and descends one nested JMSHashtable per token. The first value that is not a
 * table is cast to String and returned; a missing key also ends the walk, returning null. If every
 * token leads to a further table, the result is null.
 */
private String findInHash( JMSHashtable h, String s ){
	// h is the base hash table; s is the key path to find, delimited by '.'
	StringTokenizer st = new StringTokenizer( s, "." );
	JMSHashtable curh = h;
	
	while( st.hasMoreElements() ) {
		String t = (String)st.nextElement();
		Object ho;
		
		if( (ho = curh.get(t)) instanceof JMSHashtable ) {
			curh = (JMSHashtable)ho;
		} else {
			return (String)ho;
		}
	}
	
	return null;		// not found
}

/**
 * Appends one clause per generic entry of the rule and returns true if any entry exists. filterNum
 * is zero-based, so entries are read under rule filterNum+1. Entries are fetched as children 1..n
 * by position, not by the listed names, so they must be numbered consecutively from 1.
 */
private boolean formatGenericCommand(int filterNum, String genProto, StringBuffer command) {
	boolean rv = false;
	String[] genericChildren;
	String genBase;
	String fBase;
	
	// Plain generic entries live directly under "<n>.generic" and get no keyword prefix.
	if (genProto.equals("generic")) {
		genericChildren = listChildren(
			new StringBuffer(
				 new StringBuffer(String.valueOf( filterNum +1 ) ).append(".generic").toString() 
			), true);
		genBase = "";
		fBase = new StringBuffer(String.valueOf( filterNum +1 ) ).append(".generic").toString();
	}
	else {
		// IP and IPX entries live under "<n>.ip.ipgeneric" and "<n>.ipx.ipxgeneric".
		genericChildren = listChildren(
			new StringBuffer(
				new StringBuffer(String.valueOf( filterNum +1 ) ).append(".").append(
				genProto).append(".").append(genProto).append("generic").toString()
			), true);
		// The prefix is "ipg" or "ipxg".
		genBase = new StringBuffer(String.valueOf( genProto)).append("g").toString();
		fBase = new StringBuffer(String.valueOf( filterNum +1 ) ).append(".").append(
			genProto).append(".").append(genProto).append("generic").toString();
	}
	if (genericChildren != null && genericChildren.length != 0) {
		for (int i = 0; i <genericChildren.length; i++) {
			// Each entry's key node is marked not new, in the same way customLocalToServer does
			// for the rule node.
			KeyNode genKeyNodeRef = (KeyNode)getNodeRef(
				new StringBuffer(
					new StringBuffer(String.valueOf( fBase ) ).append(".").append(i+1).toString()
				)
			);
			genKeyNodeRef.clearNew();
			
			command.append(new StringBuffer(" ").append(genBase).toString());
			command.append(new StringBuffer(" of ").append(
			getChildValue(new StringBuffer(String.valueOf( fBase ) ).append(".").append(i +1)
				.append(".offset").toString()  ))
			.append(" m ")
			.append(getChildValue(new StringBuffer(String.valueOf( fBase ) ).append(".").append(i+1).append(".mask").toString()  ))
			.append(" ")
			.append(getChildValue(new StringBuffer(String.valueOf( fBase ) ).append(".").append(i +1).append(".operator").toString()  ))
			.append(" ")
			.append(getChildValue(new StringBuffer(String.valueOf( fBase ) ).append(".").append(i+1).append(".value").toString()  ))
			.toString());

			}
			rv = true;
		}
	return rv;
}

/**
 * Parses the server's listing into rule nodes. The listing holds a "Rules:" count, then each rule
 * introduced by "<number>:" followed by labelled tokens. Each rule's text is tokenised on
 * whitespace, and each recognised label consumes a fixed number of following tokens.
 */
public void getFilterInfo( String rulesBuffer) {
	

	int tempPointer;
	boolean startAdd = false;
	boolean validRule = true;
	String ruleSearchTerm;
	int numRules = 0;
	int numRulesIndex = -1;
	int theRuleNum = 1;
	
	
   // first, extract how many rules there are. 

	// find "Rules:"
	numRulesIndex = rulesBuffer.indexOf("Rules:");
	// A listing without "Rules:" builds no rule nodes.
	if (numRulesIndex < 0) {
		Debug.report("Empty filter detected.");
		return;		// nothing to do
	}
	
	// "Rules:" is 6 characters, and one more skips the space. In "Rules: 3\n" the index then lands
	// on '3'.
	numRulesIndex += 7;	// now points to 1st char of the number.
	tempPointer = rulesBuffer.indexOf("\n", numRulesIndex);
	if (tempPointer < 0)
		tempPointer = rulesBuffer.length();
	
	// The text up to the next newline, or to the end of the buffer, must be a plain integer.
	// Otherwise Integer.parseInt throws NumberFormatException, and it is not caught here.
	numRules = Integer.parseInt( rulesBuffer.substring(numRulesIndex, tempPointer));

	// in the loop, it's going to search for each rule number in succession; each rule
	// ends where the next rule number starts, or at the end of the buffer.
	theRuleNum = 1;
	// Rules are numbered 1..numRules. A count of zero creates no nodes.
	while (theRuleNum < numRules + 1) {
	
		// The key node is added before any setChildNode call, so that the rule's data-node paths
		// exist when they are written.
		addChildNode(createKeyNode(String.valueOf(theRuleNum)));
		// each rule starts at "<rule number>:"
		ruleSearchTerm  = new StringBuffer(String.valueOf( theRuleNum)).append(":").toString();
		// A rule's text runs from its own "<n>:" marker to just before the "<n+1>:" marker. The
		// last rule runs to the end of the buffer.
		int ruleStartIndex = rulesBuffer.indexOf(ruleSearchTerm);
		int nextRuleStartIndex = rulesBuffer.indexOf(new StringBuffer(String.valueOf( theRuleNum +1 ) ).append(":").toString());
		int ruleEndIndex;
		if (nextRuleStartIndex < 0) 
			ruleEndIndex = rulesBuffer.length();
		else
			ruleEndIndex = nextRuleStartIndex - 1;

		// The rule's IP and IPX fields are emptied first, so fields missing from the listing read
		// as Server.NO_VALUE.
		clearIPDataNodes( theRuleNum );
		clearIPXDataNodes( theRuleNum );
		
		// The text after the "<n>:" marker is cut out and split on spaces, tabs, carriage returns
		// and newlines.
		String theRule = rulesBuffer.substring(ruleStartIndex + ruleSearchTerm.length(), ruleEndIndex);
			StringTokenizer ruleTokens = new StringTokenizer( theRule.toString(), " \t\r\n" );
			
			String token;
			
			String baseStr = "";
			String baseRuleStr = new StringBuffer(String.valueOf( theRuleNum)).append(".").toString();
			
			
			boolean anyFilter = false;	// track whether this is a filter for "any" PROTO
			boolean protoOnlyFilter = true; 	// track whether this is a filter for a protocol _only_
			// Holds SPORT:/DPORT: operator and value until a later PROTO: token tells whether they
			// are TCP or UDP ports.
			Hashtable tcpudpHash = new Hashtable( 6 );
			
			String proto = "";
			String protoClass = "";
			String genClass = "";
			
			String ipproto = "";
			String ip_proto_oper = "";
			String ip_proto_value = "";
			String ip_proto_portdir = "";
			
			// Separate counters number generic entries 1, 2, ... within each class (plain, IP,
			// IPX) of this rule.
			int genNum = 1; 
			int ipGenNum = 1;
			int ipxGenNum = 1;
			while( ruleTokens.hasMoreElements() ) {
				token = ruleTokens.nextToken();
				

				// "ANY" counts only after a "Protocol: All" header, and only the first occurrence
				// matters.
				if ((!anyFilter) && (token.equals("ANY")) && (proto.equalsIgnoreCase("All"))) {
					anyFilter=true;
					protoOnlyFilter = false;
				}
				
				// The header token is followed by the protocol name and then the allow/deny word.
				// The protocol name also sets baseStr to "<n>.<protocol>.", which the IP and IPX
				// field branches use.
				if( token.equalsIgnoreCase( "Protocol:" ) ) {
					proto = ruleTokens.nextToken();
					baseStr = new StringBuffer(String.valueOf( theRuleNum)).append(".").append(proto.toLowerCase()).append(".").toString();
					
					String allowDeny = ruleTokens.nextToken();
					setChildNode(new StringBuffer(String.valueOf( baseRuleStr)).append("allowdeny").toString(), allowDeny );
				}
				else if (token.equalsIgnoreCase("offset")) {
					// An offset clause is read as six tokens: offset, a skipped token, mask,
					// operator, a skipped token, value. The class it is stored under depends on
					// the protocol named in the current header.
					String offset = ruleTokens.nextToken();
					String dummy1 = ruleTokens.nextToken();
					String mask = ruleTokens.nextToken();
					String oper = ruleTokens.nextToken();
					String dummy2 = ruleTokens.nextToken();
					String value = ruleTokens.nextToken();
					
					// A generic entry's key node is placed before its four fields are set.
					// Otherwise setChildNode would find no node under the new number.
					if (proto.equalsIgnoreCase("IP")) {
						protoClass = new StringBuffer(String.valueOf( baseRuleStr)).append("ip.ipgeneric").toString();
						int curGen = ipGenNum++;

						protoOnlyFilter = false;
						placeGenericKeyNode(protoClass, curGen);
						setChildNode(new StringBuffer(String.valueOf( protoClass)).append(".").append(curGen).append(".offset").toString(), offset);
						setChildNode(new StringBuffer(String.valueOf( protoClass)).append(".").append(curGen).append(".mask").toString(), mask);
						setChildNode(new StringBuffer(String.valueOf( protoClass)).append(".").append(curGen).append(".operator").toString(), oper);
						setChildNode(new StringBuffer(String.valueOf( protoClass)).append(".").append(curGen).append(".value").toString(), value);
					}

					else if (proto.equalsIgnoreCase("IPX")) {
						protoClass = new StringBuffer(String.valueOf( baseRuleStr)).append("ipx.ipxgeneric").toString();
						int curGen = ipxGenNum++;

						protoOnlyFilter = false;
						placeGenericKeyNode(protoClass, curGen);
						setChildNode(new StringBuffer(String.valueOf( protoClass)).append(".").append(curGen).append(".offset").toString(), offset);
						setChildNode(new StringBuffer(String.valueOf( protoClass)).append(".").append(curGen).append(".mask").toString(), mask);
						setChildNode(new StringBuffer(String.valueOf( protoClass)).append(".").append(curGen).append(".operator").toString(), oper);
						setChildNode(new StringBuffer(String.valueOf( protoClass)).append(".").append(curGen).append(".value").toString(), value);
					}
					else {
						protoClass = new StringBuffer(String.valueOf( baseRuleStr)).append("generic").toString();
						int curGen = genNum++;
						
						protoOnlyFilter = false;
						placeGenericKeyNode(protoClass, curGen);
						setChildNode(new StringBuffer(String.valueOf( protoClass)).append(".").append(curGen).append(".offset").toString(), offset);
						setChildNode(new StringBuffer(String.valueOf( protoClass)).append(".").append(curGen).append(".mask").toString(), mask);
						setChildNode(new StringBuffer(String.valueOf( protoClass)).append(".").append(curGen).append(".operator").toString(), oper);
						setChildNode(new StringBuffer(String.valueOf( protoClass)).append(".").append(curGen).append(".value").toString(), value);			
					}
				}
				// This check is not chained to the offset branch, but a token that was "offset"
				// matches none of the IP or IPX labels below.
				if (proto.equalsIgnoreCase("IP")) {
					if (token.equalsIgnoreCase("DST:")) {
	
						// DST:, SRC: and TOS: each consume four tokens: a skipped token, mask, a
						// skipped token, value.
						String dummy1 = ruleTokens.nextToken();
						String mask = ruleTokens.nextToken();
						String dummy2 = ruleTokens.nextToken();
						String value = ruleTokens.nextToken();
						setChildNode(new StringBuffer(String.valueOf( baseRuleStr)).append("ip.dst.mask").toString(), mask);
						setChildNode(new StringBuffer(String.valueOf( baseRuleStr)).append("ip.dst.address").toString(), value);
						protoOnlyFilter = false;
					}
					else if (token.equalsIgnoreCase("SRC:")) {
	
						String dummy1 = ruleTokens.nextToken();
						String mask = ruleTokens.nextToken();
						String dummy2 = ruleTokens.nextToken();
						String value = ruleTokens.nextToken();
						setChildNode(new StringBuffer(String.valueOf( baseRuleStr)).append("ip.src.mask").toString(), mask);
						setChildNode(new StringBuffer(String.valueOf( baseRuleStr)).append("ip.src.address").toString(), value);
						protoOnlyFilter = false;
					}
					else if (token.equalsIgnoreCase("TOS:")) {
	
						String dummy1 = ruleTokens.nextToken();
						String mask = ruleTokens.nextToken();
						String dummy2 = ruleTokens.nextToken();
						String value = ruleTokens.nextToken();
						setChildNode(new StringBuffer(String.valueOf( baseRuleStr)).append("ip.tos.mask").toString(), mask);
						setChildNode(new StringBuffer(String.valueOf( baseRuleStr)).append("ip.tos.value").toString(), value);
						protoOnlyFilter = false;
					}
					else if (token.equalsIgnoreCase("ACK")||
							 token.equalsIgnoreCase("SPORT:")||
							 token.equalsIgnoreCase("DPORT:")) {
						// ACK sets only the TCP ack flag. The ipproto it records is not read again
						// in this method.
						if (token.equalsIgnoreCase("ACK")) {
							setChildNode(new StringBuffer(String.valueOf( baseRuleStr)).append("ip.tcp.ack").toString(), "Enabled" );
							ipproto = "tcp";
						}
						else {
							// put stuff in hash; qualify later
							tcpudpHash.put(new StringBuffer(String.valueOf( token)).append("OPER").toString()  , ruleTokens.nextToken());
							tcpudpHash.put(new StringBuffer(String.valueOf( token)).append("VAL").toString()  , ruleTokens.nextToken());
							
						}
						protoOnlyFilter = false;
					}
					else if (token.equalsIgnoreCase("PROTO:")) {
					// once the protocol is known to be TCP or UDP, the stored ports can be
					// qualified with it
							
						String dummy1 = ruleTokens.nextToken();
						// PROTO: skips one token and lowercases the protocol name that follows.
						ipproto = ruleTokens.nextToken().toLowerCase();
						// For tcp or udp, any held ports are written under "<n>.ip.tcp" or
						// "<n>.ip.udp". Ports seen after this PROTO: stay in the table and are
						// never written.
						if( ipproto.equals( "tcp" ) || ipproto.equals( "udp" ) ) {
							String portval;
							if ((portval = (String)tcpudpHash.get("SPORT:VAL")) != null) {

								setChildNode(new StringBuffer(String.valueOf( baseStr)).append( ipproto ).append( ".sport.operator" ).toString(), (String)tcpudpHash.get("SPORT:OPER") );
								setChildNode(new StringBuffer(String.valueOf( baseStr)).append( ipproto ).append( ".sport.value" ).toString(), portval );
								}
							if ((portval = (String)tcpudpHash.get("DPORT:VAL")) != null) {
	
								setChildNode(new StringBuffer(String.valueOf( baseStr)).append( ipproto ).append( ".dport.operator").toString(), (String)tcpudpHash.get("DPORT:OPER") );
								setChildNode(new StringBuffer(String.valueOf( baseStr)).append( ipproto ).append( ".dport.value" ).toString(), portval );
								}
								// Emptying the table keeps the ports written here from being
								// written again by a later PROTO:.
								tcpudpHash.clear();	// "initialize" for further use
						}
						else {	// not UDP or TCP; can only specify proto
							// Any other protocol name is kept as the rule's protocol number.
							setChildNode(new StringBuffer(String.valueOf( baseStr)).append( "proto.number").toString(), ipproto );
							protoOnlyFilter = false;
						}
					}
				}	// if ip
				
				else if (proto.equalsIgnoreCase("IPX")) {
					// SSOCK: and DSOCK: consume operator and value. SNET: and DNET: consume four
					// tokens, the same way as the IP address labels.
					if (token.equalsIgnoreCase("SSOCK:")) {
			
						String oper = ruleTokens.nextToken();
						String value = ruleTokens.nextToken();
						setChildNode(new StringBuffer(String.valueOf( baseStr)).append("ssock.operator").toString(), oper);
						setChildNode(new StringBuffer(String.valueOf( baseStr)).append("ssock.value").toString(), value);
						protoOnlyFilter = false;
			
					}
					else if (token.equalsIgnoreCase("SNET:")) {
						
						String dummy1 = ruleTokens.nextToken();
						String mask = ruleTokens.nextToken();
						String dummy2 = ruleTokens.nextToken();
						String value = ruleTokens.nextToken();
						setChildNode(new StringBuffer(String.valueOf( baseStr)).append("snet.mask").toString(), mask);
						setChildNode(new StringBuffer(String.valueOf( baseStr)).append("snet.network").toString(), value);
						protoOnlyFilter = false;
					}
					
					else if (token.equalsIgnoreCase("DSOCK:")){     
						
						String oper = ruleTokens.nextToken();
						String value = ruleTokens.nextToken();
						setChildNode(new StringBuffer(String.valueOf( baseStr)).append("dsock.operator").toString(), oper);
						setChildNode(new StringBuffer(String.valueOf( baseStr)).append("dsock.value").toString(), value);         
						protoOnlyFilter = false;
					}
					else if (token.equalsIgnoreCase("DNET:")) {
						
						String dummy1 = ruleTokens.nextToken();
						String mask = ruleTokens.nextToken();
						String dummy2 = ruleTokens.nextToken();
						String value = ruleTokens.nextToken();
						setChildNode(new StringBuffer(String.valueOf( baseStr)).append("dnet.mask").toString(), mask);
						setChildNode(new StringBuffer(String.valueOf( baseStr)).append("dnet.network").toString(), value);
						protoOnlyFilter = false;  
					}
					else if (token.equalsIgnoreCase("TYPE:")) {
						// TYPE: skips one token and keeps the next as the type value.
						String dummy1 = ruleTokens.nextToken();
						String value = ruleTokens.nextToken();
						setChildNode(new StringBuffer(String.valueOf( baseStr)).append("type.value").toString(), value);
						protoOnlyFilter = false;  
					}	// type
				}	// if proto ipx
			}           
			// The any flag is always written, Enabled or Disabled, so specialProtoType finds an
			// explicit value.
			if (anyFilter){
				setChildNode(new StringBuffer(String.valueOf( baseRuleStr)).append("any").toString(), "Enabled");
			}
			else 
				setChildNode(new StringBuffer(String.valueOf( baseRuleStr)).append("any").toString(), "Disabled");
			// A rule whose header named IP or IPX but that had no field tokens becomes an
			// only-rule. For example, "1: Protocol: IP Allow" sets iponly Enabled and ipxonly
			// Disabled.
			if (protoOnlyFilter && (!proto.equals(""))) {
				if (proto.equalsIgnoreCase("IP")) {
					setChildNode(new StringBuffer(String.valueOf( baseRuleStr)).append("iponly").toString(), "Enabled");
					setChildNode(new StringBuffer(String.valueOf( baseRuleStr)).append("ipxonly").toString(), "Disabled");
				}
				else if (proto.equalsIgnoreCase("IPX")) {
					setChildNode(new StringBuffer(String.valueOf( baseRuleStr)).append("iponly").toString(), "Disabled");
					setChildNode(new StringBuffer(String.valueOf( baseRuleStr)).append("ipxonly").toString(), "Enabled");
				}
				else {
					Debug.report("Warning: Filter Rule KeyNode bad proto only parameter");
				}
			}
			else {	// not proto only or no proto at all
				setChildNode(new StringBuffer(String.valueOf( baseRuleStr)).append("iponly").toString(), "Disabled");
				setChildNode(new StringBuffer(String.valueOf( baseRuleStr)).append("ipxonly").toString(), "Disabled");				
			}
			// Moving on to the next rule number also moves the search to that rule's "<n+1>:"
			// marker.
			theRuleNum = theRuleNum + 1;
		} // end while (theRuleNum < numRules + 1)
}

/**
 * The name type comes from a fixed TypeSpec code.
 */
public TypeSpec getKeyNodeNameTypeSpec() { 
	return new TypeSpec(4L); 
}

/**
 * The holder node under protoClass is cast to the factory type chosen by the path suffix, and that
 * factory places entry num. Paths ending in neither generic suffix are treated as plain generic
 * holders.
 */
private void placeGenericKeyNode(String protoClass, int num) {
	Node childNode = getNodeRef( new StringBuffer( protoClass ) );
	
	if (protoClass.endsWith("ip.ipgeneric")) {
		((FilterRuleIPGenericFact)childNode).placeKeyNode(String.valueOf(num));
	}
	else if (protoClass.endsWith("ipx.ipxgeneric")) {
		((FilterRuleIPXGenericFact)childNode).placeKeyNode(String.valueOf(num));
	}
	else {
		((FilterRuleGenericFact)childNode).placeKeyNode(String.valueOf(num));
	}
	
	return;
}


/**
 * Concatenates the rule number and suffix. For example, ruleBaseString(3, ".any") gives "3.any".
 */
private String ruleBaseString( int ruleNum, String suffix ) {
	// gets base string string for rule	
	return new String( new StringBuffer().append( ruleNum ).append( suffix ).toString() );
}

/**
 * Writes nodeValue into the data node at the dotted path nodeSpec.
 */
private void setChildNode( String nodeSpec, String nodeValue ) {
	
	// locate data node in our tree and set the value of it.
	Node childNode = getNodeRef( new StringBuffer( nodeSpec ) );
	// When no node exists at the path, the value is dropped after a debug report, and parsing
	// continues.
	if( childNode == null ) {
		Debug.report( "Attempt to set to null node!" );
	} else {
		((DataNode)childNode).setValue( nodeValue );
	}
}

/**
 * ruleNum is zero-based, like frn, so the flags are read for rule ruleNum+1. Flags are checked in
 * the order any, iponly, ipxonly, and the first one reading Enabled wins.
 */
private int specialProtoType( int ruleNum ) {

	// returns the special protocol type of the rule, or PROTO_SPECIAL_NONE
	String anyRuleString = getChildValue( ruleBaseString( ruleNum + 1, ".any" ) );
	String ipRuleString = getChildValue( ruleBaseString( ruleNum + 1, ".iponly" ) );
	String ipxRuleString = getChildValue( ruleBaseString( ruleNum + 1, ".ipxonly" ) );


	if( anyRuleString != null && anyRuleString.equalsIgnoreCase( "Enabled" ) ) {
		return FILTER_PROTO_ANY;
	}
	if( ipRuleString != null && ipRuleString.equalsIgnoreCase( "Enabled" ) ) {
		return FILTER_PROTO_IPONLY;
	}
	if( ipxRuleString != null && ipxRuleString.equalsIgnoreCase( "Enabled" ) ) {
		return FILTER_PROTO_IPXONLY;
	}
	return PROTO_SPECIAL_NONE;
}

/**
 * Used on every assembled command just before it is stored for sending.
 */
private static String squishString(String toSquish) {
	// collapses runs of whitespace to a single character and trims the result
	boolean spaces = false;
	
	StringBuffer rv= new StringBuffer();
	char[] stringCharacters;
	
	stringCharacters = toSquish.toCharArray();
	
	for (int i=0; i<stringCharacters.length; i++) {
		char curr = stringCharacters[i];
		// Only the first character of each whitespace run is kept. For example, "a \t b" becomes
		// "a b", since the kept character is the space.
		if (Character.isSpace(curr)) {
			if (!spaces) {
				spaces = true;
				rv.append(curr);
			}
		}
		else {
			rv.append(curr);
			spaces = false;
		}
	}
	
	// Trimming removes the single leading blank left by the command prefix, and any trailing one.
	return rv.toString().trim();
}

/**
 * Reads the same 16 IP paths that clearIPDataNodes resets. The returned values are discarded.
 */
private void visitIPDataNodes( int ruleNumber ) {
    // invokes the nodes so the hashtable has the data...

	String baseStr = new StringBuffer( String.valueOf( ruleNumber ) ).append(".ip").toString();	

   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".dst.mask").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".dst.address").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".src.mask").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".src.address").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".tos.mask").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".tos.value").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".proto.number").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".tcp.sport.operator").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".tcp.sport.value").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".tcp.dport.operator").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".tcp.dport.value").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".udp.sport.operator").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".udp.sport.value").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".udp.dport.operator").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".udp.dport.value").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".tcp.ack").toString());
}

/**
 * Reads the same 9 IPX paths that clearIPXDataNodes resets, discarding the returned values, and is
 * called for each rule just before its command is built.
 */
private void visitIPXDataNodes( int ruleNumber ) {
   String baseStr = new StringBuffer( String.valueOf( ruleNumber ) ).append(".ipx").toString();	

   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".ssock.operator").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".ssock.value").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".dsock.operator").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".dsock.value").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".snet.mask").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".snet.network").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".dnet.mask").toString());
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".dnet.network").toString()); 
   getChildValue( new StringBuffer( String.valueOf( baseStr ) ).append(".type.value").toString());
}
}
