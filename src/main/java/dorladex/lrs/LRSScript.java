/*
 * Adapts GordianScript to one server family: it builds the maintenance page tree and the
 * statistics entry, sends configuration commands through sendCommand, and reads the public SNMP
 * community, the TFTP load host and the software file by scanning "list snmp" and "list server
 * boot" output. Result events pass through the two authEvent overloads. These post errors and
 * modem switch settings to the main server's status line and watch for results that call for a
 * reboot. Such results record defaultTarget in needRebootTargs, which needToRebootScript later
 * hands over and resets.
 */
package dorladex.lrs;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import dorladex.dorladex.AuthEvent;
import dorladex.dorladex.Debug;
import dorladex.dorladex.GordianScript;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.Maintenance;
import dorladex.dorladex.ResultMessage;
import dorladex.dorladex.ResultMessageEvent;
import dorladex.dorladex.Script;
import dorladex.dorladex.Statistics;
import dorladex.dorladex.Target;
import dorladex.lrs.server.LRSServer;

final public class LRSScript extends GordianScript {
	/**
	 * Substrings searched for in each unhandled command result; a match makes
	 * authEvent(Target,AuthEvent) call forceReboot.
	 */
	String rebootInfos[] = { "There are still active connections" };
	/**
	 * Null until the first forceReboot, and set back to null each time needToRebootScript returns
	 * its contents; it never holds the same target twice.
	 */
	public Vector needRebootTargs = null;
	protected final static String NO_MODEM = "< do not use >";
	/**
	 * Returned by getMinFirmwareVersion and also passed to callers through getAuthenticationType.
	 */
	private final static String MIN_FIRMWARE_VERSION = "V1.3/1";

	/**
	 * Sends the def form and then the set form of the same command, the same pair of verbs that
	 * defCommand and setCommand return.
	 */
	public void addPublicCommunity(Target targ) throws InDemoModeException {
		sendCommand(targ,"def snmp community public access read");
		sendCommand(targ,"set snmp community public access read");
	}

	protected void authEvent(AuthEvent e) {
		// The cast assumes every AuthEvent reaching this method is a ResultMessageEvent; any other
		// subclass would fail with ClassCastException.
		Enumeration messi = ((ResultMessageEvent)e).messages();
		while (messi.hasMoreElements()) {
			ResultMessage msg = (ResultMessage)(messi.nextElement());
			// Messages already marked handled, for example by the target-specific overload, are
			// skipped so they are not posted twice.
			if (msg.handled)
				continue;
			if (msg.error) {
				// Certain error messages should be ignored.
				if (msg.result.indexOf("Slot 1 doesn't exist") == -1) {
					getMainServer().postInfoMessageToStatus(msg.command + " ==> " + msg.result);
					msg.handled = true;
				}
			} else {
				if (msg.result.indexOf("Switch settings") != -1) {
					// The modem number is the last word of the command
					String rescmd = msg.command.trim();
					int lastSpace = rescmd.lastIndexOf(" ");
					// The number is 1-based and the modems array is 0-based, so a command ending
					// in " 3" selects modems[2]; the last word must be a decimal integer.
					int pnum = Integer.parseInt(rescmd.substring(lastSpace+1)) - 1;
					String modems[] = (String[])getMainServer().get("modems");
					getMainServer().postInfoMessageToStatus("INFO : " + modems[pnum] + " "+msg.result);
					msg.handled = true;
				}
			}
		}
	}

	/**
	 * Runs per target before the superclass sees the event, so the handled flags set here are
	 * visible to super.authEvent.
	 */
	protected void authEvent(Target targ,AuthEvent e) {
		Enumeration messi = ((ResultMessageEvent)e).messages();
		while (messi.hasMoreElements()) {
			ResultMessage msg = (ResultMessage)(messi.nextElement());
			// Every message is logged, handled or not.
			Debug.report("Message = "+msg);
			if (msg.handled)
				continue;
			// The loop does not stop at the first match, but forceReboot adds defaultTarget only
			// once, so extra matches change nothing.
			for (int i=0 ; i<rebootInfos.length ; i++) {
				if (msg.result.indexOf(rebootInfos[i]) != -1) {
					forceReboot();
					msg.handled = true;
				}
			}
		}

		// Delegation comes last so that the superclass receives the event with reboot messages
		// already marked handled.
		super.authEvent(targ,e);
	}

	public boolean checkForPublicCommunity(Target targ) throws IOException {
		try {
			String lsAll = sendCommand(targ,"list snmp");
			if (lsAll == null)
				throw new IOException("no response");
			// Only the first occurrence of "public" in the listing is examined.
			int publicOffset = lsAll.indexOf("public");
			if (publicOffset == -1)
				return false;
			publicOffset += (new String("public")).length();
			// Skips the gap after the community name; the word that follows is read as the access
			// level, e.g. "public   read" gives "read".
			while (Character.isSpace(lsAll.charAt(publicOffset)))
				publicOffset++;
			int sp = publicOffset;
			while (!Character.isSpace(lsAll.charAt(sp)))
				sp++;
			// Found the public community.  Check its accessibility
			String access = lsAll.substring(publicOffset,sp);
			// Any access other than "None", compared without regard to case, counts as the
			// community being usable.
			return (!access.equalsIgnoreCase("None"));
		} catch (InDemoModeException e) {
			// In demo mode no command reaches a device, so the community is reported as present.
			return true;
		}
	}

	public String clearCommand() { return "clear"; }

	/**
	 * Builds the maintenance tree in display order; the first argument is the depth, and each run
	 * of entries after addParentParm at depth n uses depth n+1.
	 */
	protected Maintenance createMaintenance() {
		// Define Parms
		String authKeys[] = { "authentication", "radius", "tftp", "kerberos", "local", "user", "dialback", "securid", "security", "login", "precedence", "netware" };
		String bootKeys[] = { "boot parameters", "boot", "tftp", "bootp", "rarp", "loadhost", "software", "startup", "reload" };
		String dialbackKeys[] = { "dialback list", "bypass", "telephone" };
		String filterKeys[] = { "filter", "packet", "segment", "rule", "ip", "ipx", "generic" };
		String limitKeys[] = { "alt prompt", "alternate prompt", "prompt", "password limit", "inactivity timer", "retransmit limit", "session limit", "network buffering" };
		String nameKeys[] = { "server name", "name" };
		String passwordKeys[] = { "change password", "password", "passwords", "retry limit", "incoming", "telnet" };
		String loggingKeys[] = { "debugging", "troubleshooting", "syslog", "log level", "commands", "destination", "network", "printer", "system", "authentication", "dialback", "ip", "ipx", "modem", "ppp", "site" };
		String portKeys[] = { "serial port", "characteristics", "baud rate", "modem", "ppp", "slip", "parity", "flow control", "modem control", "character size", "terminal type", "loss notify", "verify", "telnet pad", "broadcast", "stop bits", "port", "username", "name", "speed", "command", "function", "response strings", "autobaud", "authenticate", "autoconnect", "autostart", "command completion", "dialback", "dsrlogout", "dtrwait", "inactivity logout", "interrupt", "menu", "password", "PPP detect", "SLIP detect", "printer", "security", "signal check", "verification" };
		String atGeneralKeys[] = { "AppleTalk", "zone", "ZIP", "NBP" };
		String atRoutingKeys[] = { "AppleTalk", "route", "routing", "seed router", "network number range", "zone list" };
		String atRouteKeys[] = { "AppleTalk", "route", "static route", "routing", "network number range", "site", "zone", "metric" };
		String atDialInKeys[] = { "AppleTalk", "remote node", "dial-in", "remote access", "network number", "zone" };
		String ipxGeneralKeys[] = { "IPX", "IPX Frame", "Frame Type", "802.2", "Ethernet_II", "Ethernet II", "SNAP", "802.3", "SAP", "RIP", "NetWare" };
		String ipxRouteKeys[] = { "IPX", "routing", "IPX Router", "router", "IPX static routes", "site", "NetWare" };
		String ipxServiceKeys[] = { "IPX", "Service", "IPX static services", "router", "routing", "NetWare" };
		String nwGeneralKeys[] = { "NetWare", "loadhost", "routing", "encapsulation", "frame type", "internal frame" };
		String nwAccessKeys[] = { "NetWare", "access list", "fileserver" };
		String ipGeneralKeys[] = { "TCP", "IP", "TCPIP", "TCP/IP", "ipaddress", "ip address", "subnet", "netmask", "domain", "proxy-arp", "proxy", "arp", "ethernet", "pool", "ip address pool", "ethernet pool" };
		String ipServicesKeys[] = { "nameserver", "dns", "timeserver", "name server", "time server", "netbios" };
		String ipRoutingKeys[] = { "TCP", "IP", "TCPIP", "TCP/IP", "route", "routing", "static route", "packet", "site" };
		String serviceKeys[] = { "service", "modem", "printer", "sharing", "resource", "tcp port", "telnet port", "host", "appletalk", "spx", "netware", "rtel", "postscript", "psconvert", "soj", "eoj", "identification", "banner", "binary", "formfeed" };
		String siteKeys[] = { "site", "connection", "session", "lan-to-lan", "custom user", "ppp", "slip", "packet", "filter", "idle time", "session timer", "failure timer", "success timer", "username", "remote password", "local password", "dialback", "CHAP", "PAP", "chat script", "prompt", "incoming", "outgoing", "outgoing port", "telephone" };
		String snmpKeys[] = { "simple network management protocol", "snmp", "manage", "community", "communities", "access" };
		String modISPPortKeys[] = { "telephone", "phone", "number", "modem", "ports", "internet", "network", "isp" };
		String MaintAFWInterviewKeys[] = { "firewall", "filter", "mail", "ftp", "web", "http", "restrict", "packet", "incoming", "outgoing", "traffic", "intranet", "site" };
		String modRNDUsersKeys[] = { "user", "remote node", "SLIP", "PPP", "site", "idle time", "IP address range", "session timer", "dialback", "telephone" };

		Maintenance maint;
		try {
			maint = new Maintenance(this);
		} catch (Exception e) {
			Debug.printStackTrace(e);
			// A failed Maintenance constructor yields null rather than an exception, so callers
			// must handle a missing tree.
			return null;
		}

		maint.addChildParm(1,"Authentication","MaintAuthenticationPage",authKeys,
			"Setup <MaintAuthenticationPageDesc|server authentication> parameters including "+
			"the precedence list defining which methods to use and in what order to use them. "+
			"The supported authentication methods on the "+getFamily()+" are: "+
			"Kerberos, Radius, SecurID, TFTP, Netware, and "+
			"a local user database");
	
		maint.addChildParm(1,"Boot Parameters","MaintBootParamsPage",bootKeys,
			"Edit the values which affect the <MaintBootParamsPageDesc|boot process>.");

		maint.addChildParm(1,"Dialback","MaintDialbackPage",dialbackKeys, "Edit the <MaintDialbackPageDesc|dialback> users list.");

		maint.addChildParm(1,"Filters","MaintFilterPage",filterKeys,
			"Add, edit, and delete <FilterDef|filters>. A filter defines what types of network packets cause some event. Filters are used by sites.");
	
		maint.addParentParm(1,"General Server");
		String limitDesc = "Edit the following server parameters: <PasswordLimit|Password Limit>, <InactiveTimer|inactivity timer>, <RetransLimit|retransmit limit>, <SessionLimit|session limit>, ";
		// The alternate prompt link appears only when the server reports that feature; without it
		// the list runs straight from session limit to network buffering.
		if (((LRSServer)mainServer).hasAltPrompt())
			limitDesc += "<AltPrompt|alternate prompt>,";
		limitDesc += "and <NetworkBuffering|network buffering>.";
		maint.addChildParm(2,"Limits","MaintServerMiscPage",limitKeys, limitDesc);
	
		maint.addChildParm(2,"Name","MaintChangeNamePage",nameKeys,
			"Change the <MaintChangeNamePageDesc|server's name>. The server's name is used for Netware bindery registrations and AppleTalk NBP registrations.");
	
		maint.addChildParm(2,"Passwords","MaintPasswordPage",passwordKeys,
			"Change the privileged and login <MaintPasswordPageDesc|passwords> as well as the retry limit and whether incoming telnet sessions require a password.");
	
		maint.addChildParm(1,"Logging","MaintLoggingPage",loggingKeys,
			"Setup server <MaintLoggingPageDesc|logging>. Logging allows someone "+
			"to monitor what an "+getFamily()+" is doing and is useful for troubleshooting "+
			"problems.");
	
		maint.addChildParm(1,"Ports","MaintPortsPage",portKeys,
			"Edit the configuration of the "+getFamily()+"'s <MaintPortsPageDesc|serial ports>.");

		maint.addParentParm(1,"Protocols");
		// The whole AppleTalk subtree, parent and four pages, is omitted on servers without
		// AppleTalk, while NetWare and TCP/IP are always added.
		if (((LRSServer)mainServer).hasAppleTalk()) {
			maint.addParentParm(2,"AppleTalk");
			maint.addChildParm(3,"Zone","MaintATZonePage",atGeneralKeys,
				"Edit the <MaintATZonePageDesc|AppleTalk zone> for the "+getFamily()+" to reside in.");
		
			maint.addChildParm(3,"Routing","MaintATRoutingPage",atRoutingKeys,
				"Edit the <MaintATRoutingPageDesc|AppleTalk routing parameters> including whether this "+
				getFamily()+" is a <ATSeed|seed router> for the "+
				"Ethernet.");
		
			maint.addChildParm(3,"Static Routes","MaintATRoutePage",atRouteKeys,
				"Edit the <MaintATRoutePageDesc|AppleTalk static route list>.");
		
			maint.addChildParm(3,"Dial-in","MaintATDialInPage",atDialInKeys, "Edit the parameters used for <MaintATDialInPageDesc|AppleTalk dial-in>.");
		}
		maint.addParentParm(2,"NetWare");
		maint.addChildParm(3,"General","MaintNetwareGeneralPage",nwGeneralKeys,
			"Edit general <MaintNetwareGeneralPageDesc|Netware settings>.");
	
		maint.addChildParm(3,"Routing","MaintIPXGeneralPage",ipxGeneralKeys,
			"Edit general <MaintIPXGeneralPageDesc|IPX settings>.");
	
		maint.addChildParm(3,"Static Routes","MaintIPXRoutePage",ipxRouteKeys,
			"Turn <MaintIPXRoutePageDesc|IPX routing> on or off and edit static IPX routes.");
	
		maint.addChildParm(3,"Static Services","MaintIPXServicePage",ipxServiceKeys,
			"Edit <MaintIPXServicePageDesc|static IPX services>.");
	
		maint.addChildParm(3,"Fileserver Access","MaintNetwareAccessPage",nwAccessKeys,
			"Edit the <MaintNetwareAccessPageDesc|file server access list>.");

		maint.addParentParm(2,"TCP/IP");
		maint.addChildParm(3,"General","MaintTCPIPGeneralPage",ipGeneralKeys,
			"Edit general <MaintTCPIPGeneralPageDesc|IP settings> such as address and network mask.");

		maint.addChildParm(3,"Network Services","MaintTCPIPNetServPage",ipServicesKeys,
			"Edit the <MaintTCPIPNetServPageDesc|name, time, and NBNS servers' addresses>.");
	
		maint.addChildParm(3,"Routing","MaintTCPIPRoutingPage",ipRoutingKeys,
			"Turn <MaintTCPIPRoutingPageDesc|TCP/IP routing> on or off and edit static IP routes.");

		maint.addChildParm(1,"Services","MaintServicesPage",serviceKeys,
			"Add, edit, and delete <ServiceDef|services>. A service is a resource that can be used locally or remotely.");

		maint.addChildParm(1,"Sites","MaintSitePage",siteKeys,
			"Add, edit, and delete <SiteDef|sites>. A site contains the information "+
			"necessary for this "+getFamily()+" to form a dial-up connection with "+
			"a remote entity such as another "+getFamily()+".");

		maint.addChildParm(1,"SNMP","MaintSNMPPage",snmpKeys,
			"Add, delete, or edit the <MaintSNMPPageDesc|snmp communities> defined on this "+
			getFamily()+".");

		// Tasks form a separate list from the parameter pages, again with depth 1 parents and
		// depth 2 children.
		maint.addParentTask(1,"ISP Connection");
		maint.addChildTask(2,"Modify ISP Ports","MaintMIPInterview",modISPPortKeys,"Modify the ports used for making connections to your Internet Service Provider (ISP).");
		maint.addParentTask(1,"Filters");
		maint.addChildTask(2,"Add Firewall Filter","MaintAFWInterview", MaintAFWInterviewKeys, "Add a <FilterDef|filter> for providing firewall services to an existing site.");
		return maint;
	}

	protected Statistics createStatistics() {
		try {
			return new Statistics("StatsMainPage",this);
		} catch (Exception e) {
			Debug.printStackTrace(e);
			// As with createMaintenance, construction failure is logged and reported as null.
			return null;
		}
	}

	public String defCommand() { return "def"; }

	/**
	 * Mirrors addPublicCommunity, sending the purge form before the clear form.
	 */
	public void deletePublicCommunity(Target targ) throws InDemoModeException {
		sendCommand(targ,"purge snmp public");
		sendCommand(targ,"clear snmp public");
	}

	protected String firstInitialSetup() { return "InterviewSelect"; }

	/**
	 * Marks the current defaultTarget, not a target passed in, as needing a reboot; the list is
	 * created lazily with room for three entries.
	 */
	public void forceReboot() {
		Debug.report("*** need reboot!");
		if (needRebootTargs == null)
			needRebootTargs = new Vector(3);
		if (!needRebootTargs.contains(defaultTarget)) {
			Debug.report("*** targ added to reboot list: "+defaultTarget);
			needRebootTargs.addElement(defaultTarget);
		}
	}

	public String getAuthenticationType(Vector otherInfo) {
		// Appends two entries to the caller's vector in this order, a product identifier and then
		// the minimum firmware version, before returning the authentication type name.
		otherInfo.addElement(new String("7a"));
		otherInfo.addElement(new String(MIN_FIRMWARE_VERSION));
		return "GordianTelnet";
	}

	public String getCurrentLoadHost(Target targ) throws IOException {
		try {
			String lsout = sendCommand(targ,"list server boot");
			if (lsout == null)
				throw new IOException("no response");
			// Returns null both when the label is missing and in demo mode, but throws IOException
			// when the command gives no response at all.
			int offst = lsout.indexOf("TFTP Loadhost:");
			if (offst == -1)
				return null;
			// 14 is the length of "TFTP Loadhost:", so scanning starts just after the colon.
			offst += 14;
			while (Character.isSpace(lsout.charAt(offst)))
				offst++;
			int sp = offst;
			// The value ends at the next whitespace, so a load host is read as a single word.
			while (!Character.isSpace(lsout.charAt(sp)))
				sp++;
			String lh = lsout.substring(offst,sp);
			if (lh.equals("(undefined)"))
				lh = "0.0.0.0";
			return lh;
		} catch(InDemoModeException e) {
			return null;
		}
	}

	public String getCurrentSoftware(Target targ) throws IOException {
		try {
			String lsout = sendCommand(targ,"list server boot");
			if (lsout == null)
				throw new IOException("no response");
			int offst = lsout.indexOf("Software File:");
			if (offst == -1)
				return null;
			// 14 is the length of "Software File:", so scanning starts just after the colon.
			offst += 14;
			while (Character.isSpace(lsout.charAt(offst)))
				offst++;
			int sp = offst;
			// Unlike the load host, the file name runs to the end of the line, so names containing
			// spaces are kept whole.
			while (lsout.charAt(sp) != '\n')
				sp++;
			String lh = lsout.substring(offst,sp);
			// "(default path) " is 15 characters long, which is why substring(15) leaves only the
			// file name.
			if (lh.startsWith("(default path) "))
				lh = lh.substring(15);	// Without directory path, just the file name itself
			return lh;
		} catch(InDemoModeException e) {
			return null;
		}
	}

	protected String getHelpDatabaseName() { return "LRSHelpDatabase"; }

	public String getMinFirmwareVersion() { return MIN_FIRMWARE_VERSION; }
	protected String getRequiredDorlaDexVersion() { return "2"; }
	public long getScriptBuildNumber() { return Version.build; }
	public String getScriptVersion() { return Version.value; }

	/**
	 * The expected header value passed to checkMagicOfSysFile depends on the product ID; the
	 * branches are tried in order, so "9b" matches the "7a" test and any ID starting with "8"
	 * shares a value with "6a".
	 */
	public boolean isValidFirmwareFile(Target targ,InputStream is) {
		String platform = getProductID(targ);
		Debug.report("We are going to load software to "+platform);
		if (platform.equals("6a"))
			return checkMagicOfSysFile(is,(short)0x150);
		else if (platform.equals("7a") || platform.equals("9b"))
			return checkMagicOfSysFile(is,(short)0x6201);
		else if (platform.startsWith("8"))
			return checkMagicOfSysFile(is,(short)0x150);
		else if (platform.equals("9a"))
			return checkMagicOfSysFile(is,(short)0x6201);
		else {
			Debug.report("FLOW", 0, "Unknown " + getFamily() + "!" );
			// An unrecognised product ID rejects the file rather than letting it load unchecked.
			return false;
		}
	}
	
	/**
	 * Hands over the targets collected by forceReboot and clears the list, so each target is
	 * returned once; with nothing recorded the result is a new empty vector, never null.
	 */
	public Vector needToRebootScript() {
		Vector res = needRebootTargs;
		if (res == null)
			return new Vector(1);
		needRebootTargs = null;
		return res;
	}

	public String purgeCommand() { return "purge"; }

	public void rebootReload(Target targ) throws InDemoModeException {
		sendCommand(targ,"init reload",false,true);
	}

	public String setCommand() { return "set"; }

	/**
	 * The def form is always sent; the set form follows only when set is true.
	 */
	public void setLoadHost(Target targ,String newhost,boolean set) throws InDemoModeException {
		sendCommand(targ,"def server loadhost "+newhost);
		if (set)
			sendCommand(targ,"set server loadhost "+newhost);
	}

	/**
	 * Follows the same def-then-optional-set pattern as setLoadHost.
	 */
	public void setServerIPAddress(Target targ,String newhost,boolean set) throws InDemoModeException {
		sendCommand(targ,"def ip ipaddress " + newhost);
		if (set)
			sendCommand(targ,"set ip ipaddress " + newhost);
	}

	public void setSoftware(Target targ,String newsoftware,boolean set) throws InDemoModeException {
		// Unlike the load host and IP address, the software name is sent wrapped in double quotes.
		sendCommand(targ,"def server software \""+newsoftware+"\"");
		if (set)
			sendCommand(targ,"set server software \""+newsoftware+"\"");
	}
}
