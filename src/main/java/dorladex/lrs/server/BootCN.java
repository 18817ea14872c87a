/*
 * Holds the server's boot settings: load hosts, NetWare load host, software file, BOOTP/RARP
 * flags, startup file and its retry count. Most children send themselves through their command
 * templates. Startup and retryCount have no template and are combined into one command by
 * customLocalToServer. getValuesFromServer parses "list server boot" and fills the children by
 * position.
 */
package dorladex.lrs.server;

import java.util.Vector;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.StatusInfo;

public class BootCN extends CategoryNode {
	public void addChildren() {
		char [] otherNWLHChars = new char[] { '_'};
		char [] otherStartupChars = new char[] { '/',':','\\','.','_','-'};
		char [] otherFileNameChars = new char[] { '.','_','-','/','\\',':'};
		addChildDataNode("loadhost", new TypeSpec(160L), "ip loadhost $v", 1);
		addChildDataNode("backuploadhost", new TypeSpec(160L), "ip secondary loadhost $v", 1);
		addChildDataNode("netwareLoadHost",TypeSpec.alphanumericOrNone(1,11,otherNWLHChars), "server netware loadhost \"$v\"", 1); 
		addChildDataNode("software", TypeSpec.alphanumeric(1, 19, otherFileNameChars), "server software \"$v\"", 1);
		addChildDataNode ("bootp", TypeSpec.enableddisabled(), "server bootp $v", 1);
		addChildDataNode ("rarp", TypeSpec.enableddisabled(), "server rarp $v", 1);
		// command auto-constructed by custom l2s
		addChildDataNode("startup", TypeSpec.alphanumericOrNone(1,40,otherStartupChars), null, 1);
		addChildDataNode("retryCount",TypeSpec.decimal(0, 1000), null, 1);
	}

	/**
	 * Sends nothing unless startup or retryCount should be sent. With startup "boot/start.cmd" and
	 * retry "3" the command is def server startupfile "boot/start.cmd" retry 3. A startup of NONE
	 * sends NONE and drops the retry count, and an empty retry count is left off. needReboot
	 * follows sendSets.
	 */
	public boolean customLocalToServer(boolean sendSets, StatusInfo info) {
		DataNode startup =(DataNode)getChildNodeByName("startup");
		DataNode retry =(DataNode ) getChildNodeByName("retryCount");
		if ( (!(startup.shouldBeSent())) && (!(retry.shouldBeSent())))
			return true;
		String startupValue = (String)startup.getValue(true);
		String retryValue = (String)retry.getValue(true);
		needReboot = sendSets;
		try {
		String cmd;
		if (!startupValue.equalsIgnoreCase("NONE")) {
		  cmd = "\"" + startupValue + "\"";
		  if (retryValue.length() > 0) cmd += " retry " + retryValue;
		} else cmd = "NONE";
		server.sendCommand("def server startupfile "+cmd);
		} catch (InDemoModeException e) {
		}
		return true;
	}


	public  boolean getValuesFromServer() {
		String [] searchTerms = { "TFTP Loadhost:", /* +-<-SEARCH HINT: loadhost */
				"Backup TFTP Host:", /* +-<-SEARCH HINT: backuploadhost */
				"NetWare Loadhost:", /*+-<-SEARCH HINT: netwareLoadHost */
				"Software File:", /* +-<-SEARCH HINT: software */
				"Startup File:", /* +-<-SEARCH HINT: startup */
				"Startup retries:" };
		String results[] ;
		String bootp;
		String rarp;
		// One token is taken after each label, so results[i] belongs to searchTerms[i]; the
		// setValue calls below depend on that order.
		int [] num = { 1, 1, 1, 1, 1, 1 };
		try {
			results = ((GordianServer)server).
			  GetTokenAfterTokens("list server boot\r", searchTerms, num, " \n");
		
		// the software file may be listed as "(default path)"
		if (results[3].equals("(default")) {
			// Splitting on spaces leaves "(default" as the token, so the whole phrase becomes the
			// label and the listing is fetched again.
			searchTerms[3] = "(default path)";
			results = ((GordianServer)server).
			  GetTokenAfterTokens("list server boot\r", searchTerms, num, " \n");
		} // end of if ()
		if (results[0].equalsIgnoreCase("(undefined)")) results[0] = "0.0.0.0";
		if (results[1].equalsIgnoreCase("(undefined)")) results[1] = "0.0.0.0";
		if (results[2].equalsIgnoreCase("(undefined)")) results[2] = "NONE";
		if (results[4].equalsIgnoreCase("(undefined)")) results[4] = "NONE";
		
		// Bootp and RARP are listed under the boot flags when they are disabled
        Vector results2 = ((GordianServer)server).
		  GetTokenListAfterToken("list server boot\r", "Boot Flags:", 0, " \n");
		// A flag named in the Boot Flags list means disabled, so its absence means Enabled.
		if (results2.contains(new String("Bootp"))) {
			bootp = "Disabled";
		} else {
			bootp = "Enabled";
		} // end of else
		if (results2.contains(new String("RARP"))) {
			rarp = "Disabled";
		} else {
			rarp = "Enabled";
		}
		} catch (InDemoModeException e) {
		  // Demo mode fills fixed sample values, with both flags Disabled.
		  results = new String[6];
		  results[0] = "1.2.3.4";
		  results[1] = "1.2.3.5";
		  results[2] = "net_fred";
		  results[3] = "lrs.sys";
		  results[4] = "startup";
		  results[5] = "3";
		  bootp = "Disabled";
		  rarp = "Disabled";
		}
		DataNode darry;
		darry = (DataNode)getChildNodeByName("loadhost");
		darry.setValue(results[0]);
		darry = (DataNode)getChildNodeByName("backuploadhost");
		darry.setValue(results[1]);
		darry = (DataNode)getChildNodeByName("netwareLoadHost");
		darry.setValue(results[2]);
		darry = (DataNode)getChildNodeByName("software");
		darry.setValue(results[3]);
		darry = (DataNode)getChildNodeByName("startup");
		darry.setValue(results[4]);		
		darry = (DataNode)getChildNodeByName("retryCount");
		darry.setValue(results[5]);
		darry = (DataNode)getChildNodeByName("bootp");
		darry.setValue(bootp);
		darry = (DataNode)getChildNodeByName("rarp");
		darry.setValue(rarp);
		return true;
   		}
} // Bootcn
