package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.Server;
import dorladex.dorladex.server.StatusInfo;

/**
 * Expected modem response strings for one port, kept in three parallel arrays.
 */
public class ModemResponseCN extends CategoryNode{
	public void addChildren(){
//me: ok "OK"
//me: connect string "CONNECT"
//me: busy "BUSY"
//me: error "ERROR"
//me: no dialtone "NO DIALTONE"
//me: no carrier "NO CARRIER"
//me: ring "RING"
		addChildDataNode("ok",null,null,1);
		addChildDataNode("connect string",null,null,1);
		addChildDataNode("busy",null,null,1);
		addChildDataNode("error",null,null,1);
		addChildDataNode("no dialtone",null,null,1);
		addChildDataNode("no carrier",null,null,1);
		addChildDataNode("ring",null,null,1);
	}

	/**
	 * Every value is quoted and sent with "def". The command word can differ from the child name,
	 * for example "connect string" is sent as connected. Demo mode skips the node. This always
	 * returns false.
	 */
	public boolean customLocalToServer(boolean addConfigCommands,StatusInfo statusInfo){
		boolean sentOne = false;
		String baseString = "port "+keyNames[0]+" modem ";
		for( int i = 0; i < childTerms.length; i++ ){
			DataNode cnode = (DataNode)getChildNodeByName(childTerms[i]);
			if( cnode.shouldBeSent() ){
				String value = "\""+(String)cnode.getValue(true)+"\"";
				String command = baseString + commandTerms[i] + " " + value;
				try{
					server.sendCommand("def "+command);
					sentOne = true;
				}catch(InDemoModeException idme){
					//do nothing - we won't try set them if in demo mode
				}
			}
		}
		return false;
	}

	
	/**
	 * Children are cleared first, so responses not found stay NO_VALUE.
	 */
	public boolean getValuesFromServer(){
		int valstar,i,k;
		for( i = 0; i < childTerms.length ; i++ )
			setChildValue(childTerms[i],Server.NO_VALUE);
		String resBuf;
		try{
			resBuf = server.sendCommand("list port "+keyNames[0]+" modem");
		}catch(InDemoModeException idme){
			return true;
		}
		valstar=resBuf.indexOf("Responses:",300);
		if( valstar < 0 ) //if we didn't find anything?!?!
			return true;
		// The 10 skips the length of "Responses:".
		k = resBuf.indexOf(searchTerms[0],valstar+10);
		
		// The loop leaves i at 6 and k at the start of "Ring:", and the code after it relies on
		// both.
		for( i = 0; i < searchTerms.length -1; i++ ){
			k += searchTerms[i].length();
			int j = resBuf.indexOf(searchTerms[i+1],k);
			String term = resBuf.substring(k,j).trim();
			setChildValue(childTerms[i],term);
			k = j;
		}
		//the last response runs to the end of the buffer
		k += searchTerms[i].length();
		String term = resBuf.substring(k).trim();
		setChildValue(childTerms[i],term);
		return true;
	}
	
	//these are used in getValuesFromSever
	String[] searchTerms = { "OK:", "Connect String:","Busy:","Error:",
	 "No Dial Tone:","No Carrier:","Ring:" };
	//these are used as the node names of our children and then when we want to store the value for one of our
	//children it also searches for the element of this array corresponding to the element in searchTerms we get it from
	String[] childTerms = {"ok","connect string","busy","error",
							"no dialtone","no carrier","ring"};
	/**
	 * Parallel to childTerms. These are the words used in the def command.
	 */
	String[] commandTerms = {"ok","connected","busy","error",
						"nodialtone","nocarrier","ring"};


}
