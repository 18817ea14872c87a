package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;

/**
 * Netware settings: printserver, internal routing and network, four encapsulations and an access
 * factory.
 */
public class NetwareCN extends CategoryNode{
	public void addChildren(){
		//TODO must add RemoteDisk child
		char[] otherPServer = {'_'};
		char[] accessChars = {'_'};
		addChildDataNode("printserver",TypeSpec.alphanumericOrNone(1,31,otherPServer),"netware printserver \"%v\"",0);
		addChildDataNode("internal routing",TypeSpec.enableddisabled(),"netware routing %v",1);
		// 0 to 0xffffffff is the full unsigned 32-bit range, which is why long bounds are used.
		addChildDataNode("internal network",TypeSpec.hexadecimal(0L,0xffffffffL),"netware internal %v", 1 );
		addChildDataNode("ethernet II",TypeSpec.enableddisabled(),"netware encapsulation ether_ii %v",1);
		addChildDataNode("native",TypeSpec.enableddisabled(),"netware encapsulation native %v",1);
		addChildDataNode("snap",TypeSpec.enableddisabled(),"netware encapsulation snap %v",1);
		addChildDataNode("802_2",TypeSpec.enableddisabled(),"netware encapsulation 802_2 %v",1);
		addChildFactoryNode("AccessFact","access",true);
	}

	public boolean getValuesFromServer(){
		// The order of searchTerms fixes the resArray indexes used below.
		String[] searchTerms = {"Remote Pserver:","Internal routing:","Internal network:","Ether II","802.3(Native)","802.2(SNAP)","802.2"};
		int[] searchNums = {1,1,1,1,1,1,1};
//show netware displays something like
//Remote Pserver: (none).
//Internal routing: enabled.
//Internal network: a30c0004
//
//Ethernet protocol (default): enabled
//Ether II: enabled
//802.3(Native): enabled
//802.2(SNAP): disabled
//802.2: disabled
//Broadcast protocol: enabled (ISR)
		
		String[] resArray;
		try{
			resArray = ((GordianServer)server).GetTokenAfterTokens("show netware",searchTerms,searchNums," \r\n\t");
		}catch(InDemoModeException idme){
			//TODO this should be moved somewhere else
			resArray = new String[7];
			resArray[0] = "(none)";
			resArray[1] = "enabled.";
			resArray[2] = "a30c0007";
			resArray[3] = "enabled";
			resArray[4]	= "enabled";	
			resArray[5] = "enabled";
			resArray[6] = "enabled";
		}
		// The listing shows "(none)", and it is stored as "none".
		if( resArray[0].equals("(none)") )
			resArray[0] = "none";
		
		//sometimes enabled comes back with a . after it:
		int i;
		// Only internal routing is checked. For example, "enabled." becomes "enabled".
		if( (i = resArray[1].indexOf(".")) != -1 ){
			resArray[1] = resArray[1].substring(0,i);
		}
		
		//get the results into the data nodes
		setChildValue("printserver",resArray[0]);
		setChildValue("internal routing",resArray[1]);
		setChildValue("internal network",resArray[2]);
		setChildValue("ethernet II",resArray[3]);
		setChildValue("native",resArray[4]);
		setChildValue("snap",resArray[5]);
		setChildValue("802_2",resArray[6]);
		
		return true;
	}

}
