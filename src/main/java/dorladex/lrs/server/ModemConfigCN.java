package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.Server;

/**
 * Paired modem strings for speaker, answer, compression and error correction on one port.
 */
public class ModemConfigCN extends CategoryNode{
	public void addChildren(){
//me: speaker strings "at\q1\dv0\n" "at\q0\dv0\n"
//me: answer strings "ata" "ath"
//me: compression strings "atn" "ats46=138\n"
//me: error correction strings "" "atn"
		addChildDataNode("speaker strings",null,"port %1 modem speaker %v",1);
		//TODO perhaps there should be a special node just for the answer strings? One that forced you to set both 
		//or none?
		addChildDataNode("answer strings",null,"port %1 modem answer %v",1);
		addChildDataNode("compression strings",null,"port %1 modem compression %v",1);
		addChildDataNode("error correction strings",null,"port %1 modem errorc %v",1);
	}

	public boolean getValuesFromServer(){
		//should be return strings that looks like: "ats0=0" "ath0" so we surround them each in quotes and
		//keep them in a single string
		String[] searchTerms = { "Speaker:","Auto-Answer:","Compression:","Error Correction:","Caller ID Decode:"};
		int[] relative = {1,2,3,4,5,6};
		String[] results;
		try{
			// 5 is passed together with the relative array. Pairs are read at indexes 2/3, 8/9,
			// 14/15 and 21/22.
			results = ((GordianServer)server).GetTokensEachLine("list port "+keyNames[0]+" modem",5, relative," \t\r\n",true);
		}catch(InDemoModeException idme){
			setChildValue("speaker strings",Server.NO_VALUE);
			setChildValue("answer strings",Server.NO_VALUE);
			setChildValue("compression strings",Server.NO_VALUE);
			setChildValue("error correction strings",Server.NO_VALUE);
			return true;
		}
		// No result clears all four children, the same as in demo mode.
		if( results == null ){
			setChildValue("speaker strings",Server.NO_VALUE);
			setChildValue("answer strings",Server.NO_VALUE);
			setChildValue("compression strings",Server.NO_VALUE);
			setChildValue("error correction strings",Server.NO_VALUE);
		}else{
			// Each pair is stored as one value of two quoted strings. For example, at and atx give
			// "at" "atx".
			setChildValue("speaker strings","\""+results[2]+"\" \""+results[3]+"\"");
			setChildValue("answer strings","\""+results[8]+"\" \""+results[9]+"\"");
			setChildValue("compression strings","\""+results[14]+"\" \""+results[15]+"\"");
			setChildValue("error correction strings","\""+results[21]+"\" \""+results[22]+"\"");
		}
		return true;
	}

}
