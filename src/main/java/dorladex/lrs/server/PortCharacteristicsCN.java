/*
 * Mirrors one port's on/off characteristics from the server into child data nodes. addChildren
 * registers one child per characteristic. getValuesFromServer reads two parts of the "list port"
 * output for this port: the dedicated packet mode and the list of characteristic tokens. It first
 * marks every child Disabled, then marks each child whose token appears as Enabled, or Dedicated
 * for PPP or SLIP when the dedicated mode names that protocol. The charList table links the
 * server's token spellings to the child names, so it and addChildren must stay in step.
 */
package dorladex.lrs.server;

import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;

public class  PortCharacteristicsCN extends CategoryNode {

	/**
	 * Registers 24 children, each with a "port %1 ... %v" command template. The first argument of
	 * each must equal an odd-index entry of charList, because getValuesFromServer assigns values
	 * by those exact names.
	 */
	public void addChildren () {
		addChildDataNode("authenticate",null,"port %1 authenticate %v", 0);
		addChildDataNode("auto baud",null,"port %1 autobaud %v", 0);
		addChildDataNode("auto connect",null,"port %1 autoconnect %v", 0);
		addChildDataNode("auto start",null,"port %1 autostart %v", 0);
		addChildDataNode("broadcast",null,"port %1 broadcast %v", 0);
		addChildDataNode("command",null,"port %1 command %v", 0);
		addChildDataNode("dialback",null,"port %1 dialback %v", 0);
		addChildDataNode("DSR logout",null,"port %1 dsrlogout %v", 0);
		addChildDataNode("DTR wait",null,"port %1 dtrwait %v", 0);
		addChildDataNode("inactivity",null,"port %1 inactivity %v", 0);
		addChildDataNode("incpassword",null,"port %1 password incoming %v", 0);
		addChildDataNode("interrupts",null,"port %1 interrupts %v", 0);
		addChildDataNode("loss notify",null,"port %1 loss %v", 0);
		addChildDataNode("menu",null,"port %1 menu %v", 0);
		addChildDataNode("password",null,"port %1 password %v", 0);
		addChildDataNode("PPP",null,"port %1 ppp %v", 0);
		addChildDataNode("PPP detect",null,"port %1 pppdetect %v", 0);
		addChildDataNode("printer",null,"port %1 printer %v", 0);
		addChildDataNode("security",null,"port %1 security %v", 0);
		addChildDataNode("signal check",null,"port %1 signal %v", 0);
		addChildDataNode("SLIP",null,"port %1 slip %v", 0);
		addChildDataNode("SLIP detect",null,"port %1 slipdetect %v", 0);
		addChildDataNode("telnet pad",null,"port %1 telnet pad %v", 0);
		addChildDataNode("verification",null,"port %1 verification %v", 0);
	}


	public boolean getValuesFromServer () {
		String dedicated;
		Vector result;
		try {
			// The token after "Dedicated Packet Mode:" is used only to tell a dedicated PPP or
			// SLIP port from one that is merely enabled. keyNames[0] is this node's port key.
			dedicated = ((GordianServer)server).GetTokenAfterToken("list port "+keyNames[0],"Dedicated Packet Mode:",1," \t\r\n");
			Debug.report("*!*!*!*!* Char dedicated = " + dedicated);
			result =  ((GordianServer)server).GetTokenListAfterToken("list port "+keyNames[0], "Characteristics:", 1, " \t\r\n");
		} catch (InDemoModeException ex) {
			// Demo mode has no server output, so dedicated stays null and no child can become
			// Dedicated. The fixed 24 words go through the same matching loop as real server
			// tokens.
			dedicated = null;
			result = new Vector();
			result.addElement("Disabled");
			result.addElement("Disabled");
			result.addElement("Disabled");
			result.addElement("Disabled");
			result.addElement("Disabled");
			result.addElement("Disabled");
			result.addElement("Disabled");
			result.addElement("Disabled");
			result.addElement("Disabled");
			result.addElement("Disabled");
			result.addElement("Disabled");
			result.addElement("Disabled");
			result.addElement("Disabled");
			result.addElement("Disabled");
			result.addElement("Disabled");
			result.addElement("Disabled");
			result.addElement("Enabled");
			result.addElement("Disabled");
			result.addElement("Disabled");
			result.addElement("Disabled");
			result.addElement("Disabled");
			result.addElement("Disabled");
			result.addElement("Enabled");
			result.addElement("Enabled");
		}
		// Resets every known characteristic first, so any characteristic missing from this listing
		// ends up Disabled instead of keeping a value from an earlier read.
		for (int i=0; i<charList.length; i+=2)
			setChildValue(charList[i+1],"Disabled");
		for (int i=0; i<result.size(); i++) {
			String type = "Enabled";
			String portChar = (String)result.elementAt(i);
			Debug.report("Port "+keyNames[0]+" characteristic "+portChar);
			// A "PPP" token followed by "Detect" is read as one characteristic. For example, the
			// tokens ["Autobaud","PPP","Detect"] give auto baud Enabled and PPP detect Enabled.
			// The leftover "Detect" on the next pass matches no charList entry and is ignored.
			if (portChar.equalsIgnoreCase("PPP")) {
				int j=i+1;
				// The j<size check keeps a trailing "PPP" from reading past the end of the list.
				if ((j<result.size()) && (((String)result.elementAt(j)).equalsIgnoreCase("Detect")))
					portChar = "PPP Detect";
				else if (dedicated!=null) {
					// A plain "PPP" becomes Dedicated only when the dedicated token is also PPP.
					// Otherwise it stays Enabled, and with null dedicated it is always Enabled.
					if (dedicated.equalsIgnoreCase("PPP"))
						type = "Dedicated";
				}
			} else if (portChar.equalsIgnoreCase("SLIP")) {
				int j=i+1;
				if ((j<result.size()) && (((String)result.elementAt(j)).equalsIgnoreCase("Detect")))
					portChar = "SLIP Detect";
				else if (dedicated!=null) {
					if (dedicated.equalsIgnoreCase("Slip"))
						type = "Dedicated";
				}
			}
			// Compares without regard to case against each even-index token, then sets the child
			// named in the next slot. For example, "secure" sets child "security".
			for (int j=0; j<charList.length; j+=2) {
				if (portChar.equalsIgnoreCase(charList[j]))
					setChildValue(charList[j+1],type);
			}
		}
		// Returns true in every path, including demo mode.
		return true;
	}

	/**
	 * Flat pairs: the even index holds the token as the server lists it, the odd index holds the
	 * child node name. The loops step by 2, so the length must stay even.
	 */
	String [] charList = {
		"Authenticate",  "authenticate",
		"Autobaud",      "auto baud",
		"Autoconnect",   "auto connect",
		"Autostart",     "auto start",
		"Broadcast",     "broadcast",
		"Cmd",           "command",
		"Dialback",      "dialback",
		"DSR",           "DSR logout",
		"DTR",           "DTR wait",
		"Inactive",      "inactivity",
		"IncPassword",   "incpassword",
		"Interrupts",    "interrupts",
		"Loss",          "loss notify",
		"Menu",          "menu",
		"Password",      "password",
		"PPP",           "PPP",
		"PPP Detect",    "PPP detect",
		"Printer",       "printer",
		"Secure",        "security",
		"Signal",        "signal check",
		"SLIP",          "SLIP",
		"SLIP Detect",   "SLIP detect",
		"Telnet",        "telnet pad",
		"Verify",        "verification",
	};
}
