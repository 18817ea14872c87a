package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.Server;
import dorladex.dorladex.server.StatusInfo;

/**
 * Command strings for a port's modem, kept in three parallel arrays where index i matches across
 * all three.
 */
public class ModemCommandCN extends CategoryNode{

	public void addChildren(){
//me: statistics on
//me: save on
//me: attention on
//me: prefix "at\dv0\n"
//me: reset reload "at\dv0\n"
//me: get setup "ati8\q0x2\v1\n\n"
//me: dial "atdt%1\n"
//me: carrier wait 20
//me: answer "ati8%2\n"
		addChildDataNode("statistics",null,null,1);
		addChildDataNode("save",null,null,1);
		addChildDataNode("attention",null,null,1);
		addChildDataNode("prefix",null,null,1);
		addChildDataNode("reset reload",null,null,1);
		addChildDataNode("get setup",null,null,1);
		addChildDataNode("dial",null,null,1);
		addChildDataNode("carrier wait",null,null,1);
		addChildDataNode("answer",null,null,1);
	}

	/**
	 * Each value is sent as "def port <port> modem <cmdTerm> <value>", quoted except carrier wait.
	 * For example, port 2 with dial atdt%1 sends def port 2 modem dial "atdt%1". Demo mode skips
	 * the node. This always returns false.
	 */
	public boolean customLocalToServer(boolean addConfigCommands,StatusInfo statusInfo){
		String baseString = "port "+keyNames[0]+" modem ";
		boolean sentOne = false;
		
		for( int i = 0; i < childTerms.length; i++ ){
			DataNode cnode = (DataNode)getChildNodeByName(childTerms[i]);
			if( cnode.shouldBeSent() ){
				String value = (String)cnode.getValue(true);
				//gw not bright enough to handle surrounding value with quotes!
				if( !cmdTerms[i].equals("carrierwait") )
					value = "\""+value+"\"";
				String command = baseString + cmdTerms[i] + " " + value;
				try{
					server.sendCommand("def "+command);
					sentOne = true;
				}catch(InDemoModeException idme){
					
				}
			}
		}
		return false;
	}

	
	/**
	 * Children are cleared first, so anything not found, including in demo mode, stays NO_VALUE.
	 */
	public boolean getValuesFromServer(){
		for( int i = 0; i < childTerms.length ; i++ )
			setChildValue(childTerms[i],Server.NO_VALUE);
		
		String resBuf;
		int valstar,i,k;
		try{
			resBuf = server.sendCommand("list port "+keyNames[0]+" modem");
		}catch(InDemoModeException idme){
			return true;
		}
		//this whole thing needs to be fixed up so it is more robust - what we say here is just what found in the help
		//list modem id - shows what each thing is set up to do
		valstar=resBuf.indexOf("Commands:",200);
		if( valstar < 0 ) //we didn't find anything?!?!
			return true;
		//search for the first thing to save us searching through the etc enticity
		k = resBuf.indexOf(searchTerms[0],valstar+9);
		// Each value is the text between label i and label i+1. "Responses:" closes the last one,
		// which is why searchTerms has ten entries to childTerms' nine. A missing label makes
		// substring throw.
		for( i = 0; i < searchTerms.length -1; i++ ){
			k += searchTerms[i].length();
			int j = resBuf.indexOf(searchTerms[i+1],k);
			String term = resBuf.substring(k,j).trim();
			setChildValue(childTerms[i],term);
			k = j;
		}
		return true;
	}
	/**
	 * The order must match the order of the labels in the listing.
	 */
	String[] searchTerms = { "Statistics:", "Save:","Attention:","Command Prefix:",
	 "Reset & Reload:","Get Setup:","Dial:","Carrier Wait (seconds):","Answer:","Responses:" };
	String[] childTerms = {"statistics","save","attention","prefix","reset reload",
							"get setup","dial","carrier wait","answer"};
	String[] cmdTerms = {"statistics","save","attention","commandprefix","reset",
						"getsetup","dial","carrierwait","answer command"};

}
