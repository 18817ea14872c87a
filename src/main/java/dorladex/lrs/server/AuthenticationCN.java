/*
 * Mirrors the server's authentication settings as a tree: a unique-usernames flag, one category
 * per method and a precedence category. Reading sends "list auth" once, keeps the reply in result
 * and cuts each method's section into values with paired label tables. The parsing helpers
 * therefore only work after getValuesFromServer has set result. Writing sends unique and
 * precedence first, then each method that has a primary server, and local last.
 */
package dorladex.lrs.server;

import java.util.StringTokenizer;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.Server;
import dorladex.dorladex.server.StatusInfo;

public class AuthenticationCN extends CategoryNode {
	/**
	 * Each search table lists labels in listing order and ends with null. Label i+1 marks where
	 * value i stops, and the null makes the last value run to the line end, so each search table
	 * is one longer than its spec table.
	 */
	private final static String [] kerberosSearchTerms = {"Primary:", "Secondary:", "Timeout:", "Maxtries:", "Encryption:", "Port:", "Realm:", "Principle:", "Instance:", "Authenticator:", "KVNO:", null};
      private final static String [] kerberosSpecs = {"primary server", "secondary server", "timeout", "maxtries", "encryption", "port", "realm", "principle", "instance", "authenticator", "kvno"};
	private final static String [] radiusSearchTerms = {"Primary:", "Secondary:", "Acct. Primary:", "Acct. Secondary:", "Timeout:", "Maxtries:", "Auth. Port:", "Acct. Port:", "Accounting:", "Secret Key:", null};
	private final static String [] radiusSpecs = { "primary server", "secondary server", "accounting primary server", "accounting secondary server", "timeout", "maxtries", "port", "accounting port", "accounting", "secret"};
	private final static String [] securidSearchTerms = {"Primary:", "Secondary:", "Timeout:", "Maxtries:", "Encryption:", "Port:", null};
   	private final static String [] securidSpecs = {"primary server", "secondary server", "timeout", "maxtries", "encryption", "port"};
	private final static String [] localSearchTerms = { };
	private final static String [] localSpecs = { };
	private final static String [] netwareSearchTerms = { "Primary:", "Secondary:", null};
	private final static String [] netwareSpecs = {"primary server", "secondary server"};
	private final static String [] tftpSearchTerms = { "Primary:", "Secondary:", "Filename:", null};
	private final static String [] tftpSpecs = {"primary server", "secondary server", "filename"}; 
	public void addChildren() {
		addChildDataNode("unique", TypeSpec.enableddisabled(), "authentication unique %v", 0);
		addChildCategoryNode("AuthKerberosCN", "kerberos", false);
		addChildCategoryNode("AuthLocalCN", "local", false);
		addChildCategoryNode("AuthNetwareCN", "netware", false);
		addChildCategoryNode("AuthRadiusCN", "radius", false);
		addChildCategoryNode("AuthSecurIDCN", "securid", false);
		addChildCategoryNode("AuthTFTPCN", "tftp", false);
		addChildCategoryNode("AuthPrecedenceCN", "precedence", false);
		}
	/**
	 * Holds the last "list auth" reply; all four parsing helpers index into it.
	 */
	private String result;
	
	/**
	 * A method category is sent only when its primary server is set. For kerberos without one, the
	 * realm is read with getValue(true) rather than sent.
	 */
	private void cltsForMethod(String method, boolean sendSets, StatusInfo info) {
	        CategoryNode cnode = (CategoryNode)getChildNodeByName(method);
		if (cnode.shouldBeSent()) {
			DataNode primServer = (DataNode)getNodeRef(method+".primary server");
			if (!primServer.getValue(false).equals(Server.NO_VALUE)) cnode.localToServer(sendSets, info);
			else {
				// If there's no server there can't be a Realm
				if (method.equals("kerberos")) {
					DataNode dnode = (DataNode)getNodeRef("kerberos.realm");
					if (dnode.shouldBeSent()) dnode.getValue(true);
				} // end of if ()
			} // end of else
		} // end of if ()
	}
	
	public boolean customLocalToServer(boolean sendSets, StatusInfo info) {
		if (shouldBeSent()) {
			DataNode dnode = (DataNode)getChildNodeByName("unique");
			if (dnode.shouldBeSent()) dnode.localToServer(sendSets, info);
			CategoryNode cnode = (CategoryNode)getChildNodeByName("precedence");
			if (cnode.shouldBeSent()) cnode.localToServer(sendSets, info);
			cltsForMethod("kerberos", sendSets, info);
			cltsForMethod("radius", sendSets, info);
			cltsForMethod("netware", sendSets, info);
			cltsForMethod("securid", sendSets, info);
			cltsForMethod("tftp", sendSets, info);
			cnode = (CategoryNode)getChildNodeByName("local");
			if (cnode.shouldBeSent()) cnode.localToServer(sendSets, info);
		}// if send
		return false;
	}
	/**
	 * Values are read in table order, each search starting where the previous value ended, and the
	 * method is then filed at its precedence level. An absent category has every spec cleared to
	 * NO_VALUE. Local's empty tables make the loop run zero times, so only its precedence is
	 * recorded.
	 */
	private void doCategorySet(String catName, String [] searchTerms, String [] specTerms, String specBase) {
		int ptr;
		if ((ptr = result.indexOf(catName)) >= 0) {
			int saved = ptr;
			for (int i=0;i<searchTerms.length - 1;i++) {
				ptr = fetchAndPlaceValue(specBase+"."+specTerms[i], searchTerms[i+1], result.indexOf(searchTerms[i], ptr) );
			} // end of for ()
			setChildValue("precedence."+findPrecedenceLevel(saved), specBase);
		} else {
			for (int i=0;i<searchTerms.length - 1;i++) {
				setChildValue(specBase+"."+specTerms[i], Server.NO_VALUE);
			} // end of for ()
		} // end of else
	}
	/**
	 * The value spans from ptr to the next label, or to the line end when secondMarker is null, or
	 * to the end of result if that is not found. The returned end is where the next label search
	 * starts.
	 */
	private int fetchAndPlaceValue(String spec,String secondMarker,int ptr) {
		int tokenptr;
		
		if (secondMarker==null) tokenptr = result.indexOf("\n", ptr);
		else tokenptr=result.indexOf(secondMarker, ptr);
		
		if (tokenptr < 0) tokenptr = result.length();
		String temp=fetchData(ptr,tokenptr);
		
		if (spec.equals("radius.secret") ||
		    spec.equals("kerberos.authenticator"))
	          if (temp.equalsIgnoreCase("(defined)")) temp=Server.NO_VALUE;
		  else temp = "none";
		else if (spec.indexOf("server") != -1)
		  if (temp.length()==0) if (spec.indexOf("netware") == -1) temp = "0.0.0.0";
		  else temp = "none";
		setChildValue(spec,temp);
		return tokenptr;

	}
	/**
	 * Because the range starts at the label, the last whitespace token is the value when one
	 * follows: "Timeout: 5 " gives "5". An empty range or "(undefined)" gives NO_VALUE.
	 */
	private String fetchData(int firstIndex, int secondIndex) {
		String searchSpace=result.substring(firstIndex,secondIndex);
		
		StringTokenizer brk=new StringTokenizer(searchSpace," \t\r\n");
		String rv=null;
		while (brk.hasMoreElements())
		  rv=(String)brk.nextElement();
		if ((rv==null)||(rv.equals("(undefined)"))) return Server.NO_VALUE;
		return rv;
	}
	/**
	 * The level is the one character twelve positions before the category name; with "Kerberos" at
	 * index 40 it is the character at index 28.
	 */
	private String findPrecedenceLevel(int marker) {
		String testString=result.substring(marker-12,marker-11);
		return testString;
	}
	public boolean getValuesFromServer() {
		// Slots 1 to 6 start as "none", so a slot that no method claims stays "none".
		for (int i=1;i<=6;i++)
			setChildValue("precedence."+i, "none");
		try {
			result = server.sendCommand("list auth");
		} catch (InDemoModeException e) {
			// Demo mode has no listing, so unique is set to Disabled and every method field is
			// cleared.
			setChildValue("unique", "Disabled");
			int i;
			for (i=0; i<kerberosSpecs.length; i++)
				setChildValue("kerberos."+kerberosSpecs[i], Server.NO_VALUE);
			for (i=0; i<radiusSpecs.length; i++)
				setChildValue("radius."+radiusSpecs[i], Server.NO_VALUE);
			for (i=0; i<securidSpecs.length; i++)
				setChildValue("securid."+securidSpecs[i], Server.NO_VALUE);
			for (i=0; i<netwareSpecs.length; i++)
				setChildValue("netware."+netwareSpecs[i], Server.NO_VALUE);
			for (i=0; i<tftpSpecs.length; i++)
				setChildValue("tftp."+tftpSpecs[i], Server.NO_VALUE);
			return true;
		}
		doCategorySet("Kerberos", kerberosSearchTerms, kerberosSpecs,"kerberos");
		doCategorySet("RADIUS", radiusSearchTerms, radiusSpecs, "radius");
		doCategorySet("SecurID", securidSearchTerms, securidSpecs,"securid");
		doCategorySet("Local", localSearchTerms, localSpecs,"local");
		doCategorySet("Netware Bindery", netwareSearchTerms, netwareSpecs, "netware");
		doCategorySet("Unix Tftp", tftpSearchTerms, tftpSpecs, "tftp");
		// The flag is the first token after its label, e.g. "Enabled".
		String uniqueLabel = "Enforce Unique Usernames:";
		StringTokenizer tokenizer = new StringTokenizer(
		  result.substring(result.indexOf(uniqueLabel)+uniqueLabel.length()));
		String tmp = tokenizer.nextToken();
		setChildValue("unique",tmp);
		return true;
	}
}// AuthenticationCN
