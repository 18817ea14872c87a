/*
 * Keeps one named service's settings in step with the server. getValuesFromServer sends "list
 * service" for this name and walks a single tokenizer through the reply in a fixed order:
 * identification, ports and socket, characteristics, then soj and eoj. Each getTokens call
 * consumes tokens that the next call must not see. tcpport and telnetport are written as one
 * combined command by customLocalToServer. createCommand and purgeCommand build the set/def and
 * clear/purge prefixes from the same name, and createDefaultService gives the value table for a
 * new service.
 */
package dorladex.lrs.server;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.NamedKeyNode;
import dorladex.dorladex.server.Server;
import dorladex.dorladex.server.StatusInfo;

public class ServiceNKN extends NamedKeyNode {
	// characteristics as listed by the server
	private static final String[] chars1 = { "AppleTalk", "Banner", "Binary",
	"FormFeed", "NetWare", "Postscript", "PSconvert",
	"Rtel", "SPX" };

	// matching child node names
	private static final String[] chars2 = { "appletalk", "banner", "binary",
	"formfeed", "netware", "postscript", "psconvert",
	"rtel", "spx" };

	/**
	 * Each name here must match a key in ServiceFact's type table. The flag names must also match
	 * an entry of chars2.
	 */
	public void addChildren() {
		addChildDataNode("appletalk", null, "service \"%1\" appletalk %v", 0);
		addChildDataNode("banner", null, "service \"%1\" banner %v", 0);
		addChildDataNode("binary", null, "service \"%1\" binary %v", 0);
		addChildDataNode("formfeed", null, "service \"%1\" formfeed %v", 0);
		addChildDataNode("netware", null, "service \"%1\" netware %v", 0);
		addChildDataNode("postscript", null, "service \"%1\" postscript %v", 0);
		addChildDataNode("psconvert", null, "service \"%1\" psconvert %v", 0);
		addChildDataNode("rtel", null, "service \"%1\" rtel %v", 0);
		addChildDataNode("spx", null, "service \"%1\" spx %v", 0);
		addChildDataNode("soj", null, "service \"%1\" soj \"%v\"", 0);
		addChildDataNode("eoj", null, "service \"%1\" eoj \"%v\"", 0);
		addChildDataNode("identification", null,
		"service \"%1\" identification \"%v\"", 0);
		addChildDataNode("tcpport", null, "service \"%1\" tcpport %v", 0);
		addChildDataNode("telnetport", null, "service \"%1\" telnetport %v", 0);
		addChildDataNode("ports", null, "service \"%1\" ports %v", 0);
	}

	/**
	 * Joins the tokens with single spaces, which rebuilds a multi-word value split by the
	 * tokenizer. A null vector gives NO_VALUE and an empty one gives an empty string.
	 */
	private String buildString(Vector v) {
		String res = new String();
		if (v == null)
			return Server.NO_VALUE;
		Enumeration enumeration = v.elements();
		while (enumeration.hasMoreElements()) {
			if (res.length() > 0) {
				res += " ";
			}
			res += (String) enumeration.nextElement();
		}
		return res;
	}

	public boolean callChildrenLocalToServer() {
		return true; // must be true to custom
	}

	/**
	 * Gives "set service <name>" when current is true and "def service <name>" otherwise; the name
	 * is not quoted here, unlike in the child templates.
	 */
	public String createCommand(boolean current) {
		String res;
		if (current)
			res = "set ";
		else
			res = "def ";
		res += "service " + name;
		return res;
	}

	/**
	 * Default values for a new service: every flag Disabled, the text and port settings none, and
	 * ports spanning the whole server range, e.g. "1-8 disabled" when the server reports ports 1
	 * to 8.
	 */
	public static JMSHashtable createDefaultService(Script script,
	LRSServer lrsServer) {
		JMSHashtable res = new JMSHashtable(15);
		res.put("appletalk", "Disabled");
		res.put("banner", "Disabled");
		res.put("binary", "Disabled");
		res.put("formfeed", "Disabled");
		res.put("netware", "Disabled");
		res.put("postscript", "Disabled");
		res.put("psconvert", "Disabled");
		res.put("rtel", "Disabled");
		res.put("spx", "Disabled");
		res.put("soj", "none");
		res.put("eoj", "none");
		res.put("identification", "none");
		res.put("tcpport", "none");
		res.put("telnetport", "none");
		new JMSHashtable(2);
		int startingPort = lrsServer.getStartingPortNumber();
		int endingPort = lrsServer.getEndingPortNumber();
		res.put("ports", new StringBuffer().append(startingPort).append("-")
		.append(endingPort).append(
		" disabled").toString());
		return res;
	}

	// sends the telnetport or tcpport setting as a single service command;
	// telnetport wins when both are to be sent and it is not "none" or NO_VALUE
	public boolean customLocalToServer(boolean sendSets, StatusInfo info) {
		boolean res = false;
		try {
			DataNode nodeRef = (DataNode) getChildNodeByName("telnetport");
			boolean sendTelnet = false;
			boolean sendTcp = false;
			String telnetString = "none";
			String tcpString = "none";
			// A value is read only when its node is marked to be sent; otherwise it stays "none".
			sendTelnet = nodeRef.shouldBeSent();
			if (sendTelnet)
				telnetString = (String) nodeRef.getValue(true);
			nodeRef = (DataNode) getChildNodeByName("tcpport");
			sendTcp = nodeRef.shouldBeSent();
			if (sendTcp)
				tcpString = (String) nodeRef.getValue(true);
			if (sendTelnet) {
				StringBuffer cmd = new StringBuffer(new StringBuffer(
				"service \"").append(name).append("\" ")
				.toString());
				// When both are to be sent, tcpport is used only if the telnet value is null,
				// "none" or NO_VALUE.
				if (sendTcp) {
					// Example: telnet value none and tcp value 4001 give the body service "lp"
					// tcpport 4001.
					if ((telnetString == null) || telnetString == Server.NO_VALUE
					|| telnetString.equalsIgnoreCase("none")) {
						cmd.append(new StringBuffer(" tcpport ").append(
						tcpString).toString());
					} else {
						cmd.append(new StringBuffer(" telnetport ").append(
						telnetString).toString());
					}
				} else
					cmd.append(new StringBuffer(" telnetport ").append(
					telnetString).toString());
				// The def form is always sent; the set form, with the same body, follows only when
				// sendSets is true.
				server.sendCommand(new StringBuffer("def ").append(cmd)
				.toString());
				if (sendSets)
					server.sendCommand(new StringBuffer("set ").append(cmd)
					.toString());
			} else if (sendTcp) {
				StringBuffer cmd = new StringBuffer(new StringBuffer(
				"service \"").append(name).append("\" ")
				.toString());
				cmd.append(new StringBuffer(" tcpport ").append(tcpString)
				.toString());
				server.sendCommand(new StringBuffer("def ").append(cmd)
				.toString());
				if (sendSets)
					server.sendCommand(new StringBuffer("set ").append(cmd)
					.toString());
			}
		} catch (InDemoModeException e) {
			Debug.printStackTrace(e);
		}
		// Returns true even when demo mode stopped the sending.
		return true;
	}

	/**
	 * @param start null means start right away
	 * @param end null means read all tokens to end; or one of the terminating
	 *            conditions must be encountered before end of tokens
	 * @param addEnd whether to add the end or not..
	 */
	private Vector getTokens(StringTokenizer tokenizer, String start,
	String[] end, boolean addEnd) {
		// Consumes tokens from the shared tokenizer up to and including the first end match, or to
		// the end if nothing matches. The start token itself is never added. If start never
		// appears, the result is empty and the tokenizer is exhausted.
		Vector res = new Vector();
		boolean started;
		if (start == null)
			started = true;
		else
			started = false;

		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			if (!started) {
				if (token.equals(start)) {
					started = true;
					continue;
				}
			} else {
				if (end != null) {
					for (int i = 0; i < end.length; i++) {
						if (token.equals(end[i])) {
							if (addEnd)
								res.addElement(token);
							return res;
						}
					}
				}
				// we've started and we haven't reached any result..
				res.addElement(token);
			}
		} // end while tokens
		return res;
	}

	/**
	 * Parses the reply in one pass, so the getTokens calls must follow the order of the labels in
	 * the reply.
	 */
	public boolean getValuesFromServer() {
		int startingPort = ((LRSServer) server).getStartingPortNumber();
		int endingPort = ((LRSServer) server).getEndingPortNumber();
		String screen;
		try {
			screen = server.sendCommand(new StringBuffer(
			"list service \"").append(name).append("\"").toString());
		} catch (InDemoModeException e) {
			// ignore it... and set default service
			setChildValue("tcpport", "NONE");
			// Demo values use uppercase NONE, unlike the lowercase none stored when parsing.
			setChildValue("telnetport", "NONE");
			setChildValue("identification", "NONE");
			setChildValue("soj", "NONE");
			setChildValue("eoj", "NONE");
			setChildValue("ports", new StringBuffer().append(startingPort)
			.append("-").append(endingPort).append(
			" disabled").toString());
			for (int i = 0; i < chars2.length; i++) {
				setChildValue(chars2[i], "Disabled");
			}
			return true;
		}
		// Parentheses are delimiters too, so a parenthesised value comes through as bare tokens.
		StringTokenizer tokenizer = new StringTokenizer(screen, " \r\n\t()");
		String[] endIdent = new String[] { "Rating:" };
		// Identification is every token between Ident: and Rating:. For example, "Ident: Print
		// queue Rating:" gives "Print queue", and nothing in between gives none.
		Vector tokens = getTokens(tokenizer, "Ident:", endIdent, false);
		String ident = buildString(tokens);
		if (ident.length() == 0)
			ident = "none";
		setChildValue("identification", ident);
		String[] endPorts = new String[] { "TCP", "Telnet", "Characteristics:" };
		tokens = getTokens(tokenizer, "Ports:", endPorts, true);
		// The end token is included, so two tokens means one port spec followed by its terminator,
		// e.g. [1-4, TCP]. Any other count falls back to the full server range, disabled.
		if (tokens.size() == 2) { // implies end token is either TCP, Telnet,
			// or Characteristics
			String ports = (String) tokens.firstElement();
			setChildValue("ports", ports);
		} else {
			setChildValue("ports", new StringBuffer().append(startingPort)
			.append("-").append(endingPort).append(
			" disabled").toString());
		}
		// When the ports scan stopped at TCP or Telnet, a socket follows; the last token before
		// Characteristics: is taken as its value.
		if (!((String) tokens.lastElement()).equals("Characteristics:")) {
			// means End token was either TCP or Telnet, & need to get port:
			// <socketstring>
			String type = (String) tokens.lastElement();
			String[] endSocket = new String[] { "Characteristics:" };
			tokens = getTokens(tokenizer, null, endSocket, false);
			String socket = (String) tokens.lastElement();
			// Only the matching port kind gets the socket and the other gets NO_VALUE, which
			// differs from the none stored when no socket is listed.
			if (type.equals("TCP")) {
				setChildValue("tcpport", socket);
				setChildValue("telnetport", Server.NO_VALUE);
			} else {
				setChildValue("tcpport", Server.NO_VALUE);
				setChildValue("telnetport", socket);
			}
		} else { // means there is no socket string
			setChildValue("tcpport", "none");
			setChildValue("telnetport", "none");
		}
		// finally get characteristics
		String[] endChars = new String[] { "SOJ:" };
		// Characteristics run until SOJ:.
		tokens = getTokens(tokenizer, null, endChars, false);
		// chars1 and chars2 are parallel. A label at index i that is present enables the child
		// named at index i, and every absent label disables its child.
		for (int i = 0; i < chars1.length; i++) {
			if (tokens.contains(chars1[i]))
				setChildValue(chars2[i], "Enabled");
			else
				setChildValue(chars2[i], "Disabled");
		}
		// now get soj and eoj (and ignore EOJ:)
		String soj = tokenizer.nextToken();
		if (soj.equalsIgnoreCase("<none>"))
			soj = "none";
		setChildValue("soj", soj);
		tokenizer.nextToken(); // ignore EOJ:
		String eoj = tokenizer.nextToken();
		if (eoj.equalsIgnoreCase("<none>"))
			eoj = "none";
		setChildValue("eoj", eoj);
		return true;
	}

	// like createCommand, but builds the clear/purge command
	public String purgeCommand(boolean current) {
		// Example: current false gives "purge service lp".
		String res;
		if (current)
			res = "clear ";
		else
			res = "purge ";
		res += "service " + name;
		return res;
	}
}
