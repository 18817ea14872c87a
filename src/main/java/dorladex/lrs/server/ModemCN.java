package dorladex.lrs.server;

import java.util.StringTokenizer;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.Server;
import dorladex.dorladex.server.StatusInfo;

/**
 * Category node for one port's modem: the type node, seven setting nodes and the config, command
 * and response sub-categories.
 */
public class ModemCN extends CategoryNode{
	public void addChildren(){
		// The type node always gets flag 1, and gets flag 2 as well only when the server cannot
		// read the modem type back.
		int flags = 1;
		if( !((LRSServer)server).supportsReadingModemType() ){
			flags |= 2;
		}
		addChildCustomDataNode("ModemTypeDN","type",null,null,flags);
		addChildDataNode("speaker",null,"port %1 modem speaker %v",1);
		addChildDataNode("auto answer",null,"port %1 modem answer %v",1);
		addChildDataNode("compression",null,"port %1 modem compression %v",1);
		addChildDataNode("error correction",null,"port %1 modem errorcorrection %v",1);
		addChildDataNode("init string",null,"port %1 modem init \"%v\"",1);
		addChildDataNode("caller id",null,"port %1 modem callerid %v",1);
		addChildDataNode("rings",null,"port %1 modem answer rings %v",1);
		addChildCategoryNode("ModemConfigCN","config",false);
		addChildCategoryNode("ModemCommandCN","command",true);
		addChildCategoryNode("ModemResponseCN","response",true);
	}

	/**
	 * The type is sent first. The other seven settings go out only when the type value is
	 * non-null, and only then does this return true.
	 */
	public boolean customLocalToServer(boolean addConfigCommands,StatusInfo statusInfo){
		//if their is no modem type configured then we don't set anything else.
		//TODO This should be more general in CategoryNode or ParentNode perhaps (or maybe even Node?) - perhaps just have
		//a flag for a child that says we should check its value and if its blank send no children?
		//or it could even have a subclass of DataNode which ParentNode could test for ala instanceof
		String modemTypeStr = customSend("type",addConfigCommands,statusInfo);
		if( modemTypeStr != null ){
			customSend("speaker",addConfigCommands,statusInfo);
			customSend("auto answer",addConfigCommands,statusInfo);
			customSend("compression",addConfigCommands,statusInfo);
			customSend("error correction",addConfigCommands,statusInfo);
			customSend("init string",addConfigCommands,statusInfo);
			customSend("caller id",addConfigCommands,statusInfo);
			customSend("rings",addConfigCommands,statusInfo);
			return true;
		}
		return false;
	}

	/* Send the named child to the server if it should be sent,
	 * then return its value as a string.
	 * (obviously we are assuming that the result is not a parent node!)
	 */
	private String customSend(String keyname,boolean addConfigCommands,StatusInfo statusInfo){
		// The child must be a DataNode. Its current value is returned whether or not it needed
		// sending, so the caller can test it either way.
		DataNode dn = (DataNode)getChildNodeByName(keyname);
		if( dn.shouldBeSent() ){
			dn.localToServer(addConfigCommands,statusInfo);
		}
		String result = (String)dn.getValue(false);
		return result;
	}
	
	/**
	 * Returns the first word after key, starting the scan at bptr. For example, bptr 0 and key
	 * "Rings:" in "Rings: 3\r\n" give "3". It throws if nothing follows the key.
	 */
	private String fetchNextToken(int bptr,String thebuff, String key){
		int startfrom = bptr+ key.length();
		String subBuf = thebuff.substring(startfrom);
		StringTokenizer st = new StringTokenizer(subBuf," \t\r\n");
		String value = st.nextToken();
		return value;
	}
	public boolean getValuesFromServer(){
		// The result index follows this order: 0 init, 1 type, 2 rings, 3 speaker, 4 answer, 5
		// compression, 6 error correction, 7 caller id. The setChildValue calls below depend on
		// it.
		String[] searchTerms = { "Init:","Modem Type:","Rings Before Answer:","Speaker:","Auto-Answer:","Compression:",
							"Error Correction:","Caller ID Decode:" };
		int[] relative = {1,1,1,1,1,1,1,1};
		//TODO aaarggghhh - what if we're not logged-in yet when we get this? - dont' want to make it ask for password!!
		//but we need to make sure we still get the getValue etc. 
		String[] results;
		try{
			results = ((GordianServer)server).GetTokenAfterTokens("list port "+keyNames[0]+" modem",searchTerms, relative, " \r\n" );
		}catch(InDemoModeException idme){
			// In demo mode fixed values are filled in and the server is never asked.
			setChildValue("init string","&fx6&c1&d2&r0\\d2\\q3s2=128");
			setChildValue("type","1");
			setChildValue("rings","3");
			setChildValue("speaker","Disabled");
			setChildValue("auto answer","Disabled");
			setChildValue("compression","Disabled");
			setChildValue("error correction","Disabled");
			setChildValue("caller id","Disabled");
			return true;
		}
		// An empty init token is taken to mean no modem is set up, so all eight children are
		// cleared to NO_VALUE.
		if( results[0].length() == 0 ){
			//we don't have a modem
			Debug.report("no modem set up for port "+keyNames[0]);
			setChildValue("type",Server.NO_VALUE);
			setChildValue("rings",Server.NO_VALUE);
			setChildValue("speaker",Server.NO_VALUE);
			setChildValue("init string",Server.NO_VALUE);
			setChildValue("auto answer",Server.NO_VALUE);
			setChildValue("compression",Server.NO_VALUE);
			setChildValue("error correction",Server.NO_VALUE);
			setChildValue("caller id",Server.NO_VALUE);
		}else{
			if( results[0].equals("Source") ) //this is what comes up when there's no init string
				results[0] = Server.NO_VALUE;
			// "unknown" in any case is treated the same as an unset type.
			if( results[1].equalsIgnoreCase("unknown") )
				results[1] = Server.NO_VALUE;
			setChildValue("init string",results[0]);
			setChildValue("type",results[1]);
			setChildValue("rings",results[2]);
			setChildValue("speaker",results[3]);
			setChildValue("auto answer",results[4]);
			setChildValue("compression",results[5]);
			setChildValue("error correction",results[6]);
			setChildValue("caller id",results[7]);
		}
		
		return true;
	}

	/**
	 * Returns -1 on cancel and 0 when nothing was queued and no type is set. In every other case
	 * the parent's preSend decides.
	 */
	public int preSend(StringBuffer configCommands, StatusInfo statusInfo){
		if( statusInfo.checkCancel() ){
			return -1;
		}
		//with no modem type configured there is nothing to send
		if( configCommands.length() == 0 ){
			DataNode modemTypeDN = (DataNode)getChildNodeByName("type");
			String modemTypeStr = (String)modemTypeDN.getValue(false);
			if( modemTypeStr == null ){
				return 0;
			}
		}
		return super.preSend(configCommands ,statusInfo);
	}
}
