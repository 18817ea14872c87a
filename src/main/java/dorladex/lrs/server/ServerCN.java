/*
 * Builds the server settings' child nodes and fills them from the reply to "list server".
 * addChildren registers each setting with its value type and the command template that writes it
 * back. It also records in hasAltPrompt whether the altprompt node exists. getValuesFromServer
 * reads the labelled fields through getTokensAfterTokens, which leaves in pos the offset where the
 * characteristics and incoming-login scans must resume. In demo mode, fixed sample values replace
 * the parsed ones.
 */
package dorladex.lrs.server;

import java.util.StringTokenizer;

import dorladex.dorladex.Debug;
import dorladex.dorladex.GordianScript;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.Server;

public class ServerCN extends CategoryNode {
	/**
	 * Set in addChildren from the server. getValuesFromServer reads it to decide whether to look
	 * for the AltPrompt flag and set the altprompt node, so addChildren must run first.
	 */
	private boolean hasAltPrompt;
	private int pos; 	// position returned when setting values from server.

public void addChildren() {
	// Characters a name may contain on top of what the alphanumeric type accepts.
	char[] otherNameChars = new char[] { '_', '-', '%' };
	char[] promptAdd = new char[] { '_', '%', '>', ' ' };
	String[] passwordList = new String[] { "password", "nopassword" };
	String[] incomingList = new String[] { "telnet", "none" };

	addChildDataNode("name", TypeSpec.alphanumeric(1, 16, otherNameChars),
	"server name \"%v\"", 0);
	addChildDataNode("login", GordianScript.getLoginPasswordType(true),
	"server login password \"%v\"", 10);
	addChildDataNode("privileged", GordianScript.getPrivPasswordType(true),
	"server privileged password \"%v\"", 10);
	addChildDataNode("retry limit", new TypeSpec(0x04 + 0x80, null, 0, 100),
	"server password limit %v", 0);
	// Unlike the other settings, this one is given no command template.
	addChildDataNode("queue limit", TypeSpec.decimal(0, 1000), null, 5);
	addChildDataNode("inactivity timer", TypeSpec.alphanumeric(1, 5, null),
	"server inactivity timer %v", 0);
	addChildDataNode("retransmit limit", TypeSpec.decimal(4, 120),
	"server retransmit limit %v", 0);
	addChildDataNode("session limit", new TypeSpec(0x04 + 0x80, null, 1, 8),
	"server session limit %v", 0);
	addChildDataNode("buffering", TypeSpec.decimal(100, 9999),
	"server buffering %v", 0);
	addChildDataNode("prompt", TypeSpec.alphanumeric(1, 16, promptAdd),
	"server prompt \"%v\"", 0);
	// The altprompt node exists only when the server reports support for it, so any code that
	// touches it must check hasAltPrompt.
	hasAltPrompt = ((LRSServer) server).hasAltPrompt();
	if (hasAltPrompt) {
		addChildDataNode("altprompt", TypeSpec.enableddisabled(),
		"server altprompt %v", 0);
	}
	addChildDataNode("broadcast", TypeSpec.enableddisabled(),
	"server broadcast %v", 0);
	addChildDataNode("lock", TypeSpec.enableddisabled(),
	"server lock %v", 0);
	addChildDataNode("rlogin", TypeSpec.enableddisabled(),
	"server rlogin %v", 0);
	addChildDataNode("uucp", TypeSpec.enableddisabled(),
	"server uucp %v", 0);
	addChildDataNode("incoming", new TypeSpec(incomingList, true),
	"server incoming %v", 0);
	addChildDataNode("incoming password", new TypeSpec(passwordList, true),
	"server incoming %v", 0);
	addChildCategoryNode("LoggingCN", "logging", false);
	addChildCategoryNode("BootCN", "boot", true);
}
/**
 * Walks res left to right. For each search term, it finds the term after the previous token's end,
 * takes the text up to the matching end term and stores it in the same slot of the result. A null
 * end term means the value runs up to the next search term, so the last end term must not be null.
 * Example: "Name: srv1   Queue Limit: 40\n" with end terms {null, "\n"} gives "srv1" (trimmed) and
 * then "40".
 */
private String[] getTokensAfterTokens(String res, String[] searchTerms,
String[] endTerms) {
	String[] tokens = new String[searchTerms.length];
	int j = 0;
	for (int st = 0; st < searchTerms.length; st++) {
		int i = res.indexOf(searchTerms[st], j);
		i += searchTerms[st].length();
		String end = endTerms[st];
		if (end == null)
			end = searchTerms[st + 1];
		j = res.indexOf(end, i);
		// Newline-ended values skip only leading blanks and tabs and keep any trailing text; a
		// value with nothing before the newline becomes "".
		if ((endTerms[st] != null) && endTerms[st].equals("\n")) {
		// after each token, go to first non-whitespace character
			while (((res.charAt(i) == ' ') || (res.charAt(i) == '\t'))
			&& (i < j)) {
				i++;
			}
			if (i == j)
				tokens[st] = "";
			else
				tokens[st] = res.substring(i, j);
		} else {
			tokens[st] = res.substring(i, j).trim();
		}
	}
	// The offset just past the last field, used by the caller to start the next search.
	pos = j;
	return tokens;
}
/**
 * Sends "list server", splits the reply into eight labelled fields, the enabled characteristics
 * and the incoming-login settings, and pushes them all to the child nodes. It returns true on
 * every path, including the one where the Characteristics label is missing.
 */
public boolean getValuesFromServer() {
	String[] results;
	String inc, pwd;
	// Flags in the order Broadcast, Rlogin, Lock, Uucp, AltPrompt; any flag not listed after
	// Characteristics: stays false.
	boolean[] chars = new boolean[5];
	// The two label sets differ only in the inactivity timer label. Indexes 0 to 7 of results
	// follow this order and are mapped to child names at the end.
	String[] searchTermsNew = { "Name:", "Queue Limit:", "Password Limit:",
	"Inactive Timer:", "Retrans Limit:", "Session Limit:",
	"Network Buffering:", "Prompt:" };
	String[] searchTermsOld = { "Name:", "Queue Limit:", "Password Limit:",
	"Inactive Timer (min):", "Retrans Limit:", "Session Limit:",
	"Network Buffering:", "Prompt:" };

	int i;
	for (i = 0; i < chars.length; i++)
		chars[i] = false;
	try {
		String res = server.sendCommand("list server");
		// Entries that are null end at the next label rather than at a newline.
		String[] endTerms = { "\n", null, "\n", null, "\n", null, "\n", "\n" };
		// Server software at or above V1.3/5 uses the shorter inactivity timer label.
		if (Script.lantronixVersionCompare(((Server) server)
		.getServerSoftwareVersion(), "V1.3/5") >= 0)
			results = getTokensAfterTokens(res, searchTermsNew, endTerms);
		else
			results = getTokensAfterTokens(res, searchTermsOld, endTerms);
		// now get the Boolean Characteristics
		String CHARACTERISTICS = "Characteristics:";
		i = res.indexOf(CHARACTERISTICS, pos);
		// Returning here leaves every child value as it was, since none has been set yet.
		if (i == -1) {
			Debug.report("ERROR. Unexpected parsing error.");
			return true;
		}
		i += CHARACTERISTICS.length();
		// Only the rest of this one line is tokenized, so flags on later lines are not seen.
		int j = res.indexOf("\n", i);
		StringTokenizer tokenizer = new StringTokenizer(res.substring(i, j),
		" \t\n");
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			if (token.equals("Broadcast"))
				chars[0] = true;
			else if (token.equals("Rlogin"))
				chars[1] = true;
			else if (token.equals("Lock"))
				chars[2] = true;
			else if (token.equals("Uucp"))
				chars[3] = true;

			else if (hasAltPrompt && token.equals("AltPrompt"))
				chars[4] = true;
		}
		// now get incoming and incoming password
		String INCOMING_LOGINS = "Incoming Logins:";
		i = res.indexOf(INCOMING_LOGINS, j);
		i += INCOMING_LOGINS.length();
		// Telnet appearing anywhere after the label, not just on that line, selects telnet;
		// otherwise the value is none.
		j = res.indexOf("Telnet", i); // doesn't change index
		if (j == -1)
			inc = "none";
		else
			inc = "telnet";
		// The search starts again from just after the label, so both checks scan the same text.
		j = res.indexOf("(No Passwords Required)", i); // doesn't change
		// index
		if (j == -1)
			pwd = "password";
		else
			pwd = "nopassword";

	} catch (InDemoModeException e) {
		// Demo sample values, in the same slot order as the parsed results.
		results = new String[8];
		results[0] = "my_server";
		results[1] = "40";
		results[2] = "3";
		results[3] = "30";
		results[4] = "50";
		results[5] = "4";
		results[6] = "4096";
		results[7] = "Local_%n>%P";
		inc = "telnet";
		pwd = "nopassword";
	}
	setChildValue("name", results[0]);
	setChildValue("queue limit", results[1]);
	setChildValue("retry limit", results[2]);
	setChildValue("inactivity timer", results[3]);
	setChildValue("retransmit limit", results[4]);
	setChildValue("session limit", results[5]);
	setChildValue("buffering", results[6]);
	setChildValue("prompt", results[7]);
	// Passwords are not read back; both are set to Server.NO_VALUE.
	setChildValue("login", Server.NO_VALUE);
	setChildValue("privileged", Server.NO_VALUE);
	setChildValue("broadcast", chars[0] ? "Enabled" : "Disabled");
	setChildValue("rlogin", chars[1] ? "Enabled" : "Disabled");
	setChildValue("lock", chars[2] ? "Enabled" : "Disabled");
	setChildValue("uucp", chars[3] ? "Enabled" : "Disabled");
	if (hasAltPrompt)
		setChildValue("altprompt", chars[4] ? "Enabled" : "Disabled");
	setChildValue("incoming password", pwd);
	setChildValue("incoming", inc);
	return true;
}
}
