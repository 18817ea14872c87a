/*
 * Presents the server's logging settings as AWT choice lists and converts them to and from string
 * values stored under "server.logging.*" keys. layoutPage creates every widget, so it must run
 * before setDefaults, handleUserAction, buttonClicked, generateConfiguration or validateInputs,
 * all of which use those fields. setDefaults copies stored values into the widgets through
 * setLogLevel, and generateConfiguration writes the widget state back, encoding levels through
 * interpretLevel. The destination choice controls what is enabled: index 0 disables every level
 * list, and indexes 3 and 4 enable the host-name field. The AppleTalk list exists only when the
 * server reports AppleTalk, so every use of appleEvents is guarded by haveAppleTalk.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.Debug;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.lrs.server.LRSServer;

/**
 * The fields server, script and window used below are inherited from Page; server holds the
 * key/value configuration that this page reads and writes.
 */
public final class MaintLoggingPage extends Page {

    /**
     * Set once in layoutPage from the server; while it is false appleEvents stays null, which is
     * why each AppleTalk access checks this flag first.
     */
    private boolean haveAppleTalk;
    private JMChoice destination;
    private TextField destNameTF ;
    private JMChoice systemEvents ;
    private JMChoice printerEvents ;
    private JMChoice networkEvents ;
    private JMChoice commandEvents ;
    private JMChoice siteEvents ;
    private JMChoice pppEvents ;
    private JMChoice dialbackEvents ;
    private JMChoice modemEvents ;
    private JMChoice authEvents ;
    private JMChoice ipEvents ;
    private JMChoice ipxEvents ;
    private JMChoice appleEvents ;
    private Button debugBTN ;
    /**
     * Written for a disabled destination and for any level list at index 0; it is read back
     * case-insensitively, and "Disabled" is accepted as an equivalent.
     */
    private static String NONE_STR = "NONE" ;
    /**
     * In each level list, the position of an entry is the numeric level stored in the
     * configuration, so entries must not be reordered or removed; entry 0 is always "Disabled" and
     * is stored as NONE_STR.
     */
    private static String[] siteLevelList = {
		"Disabled",
		"Usage summary",
		"Detailed useage",
		"Errors",
		"Connections",
		"Bandwidth",
		"Network addressing",
		"Chat scripts",
		"Modems/dailback",
		"Internal debugging"
	} ;
   private static String[] pppLevelList = {
		"Disabled",
		"Local system probs",
		"Remote system probs",
		"Negotiation fails",
		"Negotiation data",
		"State transitions",
		"Full debugging"
	} ;
   private static String[] dialbackLevelList = {
		"Disabled",
		"Problems",
		"Unauthorized users",
		"Dialback failures",
		"Dialback successes",
		"Dialback attempts",
		"Modem Chat"
	} ;
   private static String[] modemLevelList = {
		"Disabled",
		"Problems",
		"Call statistics dump",
		"Setup"
	} ;
   private static String[] authLevelList = {
		"Disabled",
		"System problems",
		"Failures/successes",
		"All logins",
		"Incorrect passwords",
		"All passwords"
	} ;
   private static String[] ipLevelList = {
		"Disabled",
		"Errors",
		"Connection Triggers",
		"Routing Table Changes",
		"Incoming/Outgoing RIP",
		"Resulting routing table",
		"All RIP packets contents",
		"Routed packets"
	} ;
   private static String[] ipxLevelList = {
		"Disabled",
		"Nothing",
		"Critical conditions",
		"Error conditions",
		"Warnings",
		"Normal conditions",
		"Informational",
		"Debug-level"
	} ;
   private static String[] appleLevelList = {
		"Disabled",
		"Errors",
		"Connection triggers",
		"Routing table changes",
		"RTMP/ZIP packets"
	} ;
   /**
    * Positions are fixed by index elsewhere: 0 means logging off, 1 and 2 are stored by name, 3
    * stores the host with a trailing ':' and 4 with a trailing backslash; generateConfiguration,
    * handleUserAction, setDefaults and validateInputs all depend on this order.
    */
   private static String[] destList = {
		"Logging Disabled",
		"Console",
		"Memory",
		"IP Host",
		"IPX Host"
   } ;  

	// Recommended debug levels
	private static int DEBUG_SYSTEM = 0 ;
	/**
	 * These values are list indexes passed to select, not labels; for example, DEBUG_SITE = 4
	 * picks "Connections" in siteLevelList, and 0 picks "Disabled" in the two-entry on/off lists.
	 */
	private static int DEBUG_PRINTER = 0 ;
	private static int DEBUG_NETWORK = 0 ;
	private static int DEBUG_COMMAND = 0 ;
	private static int DEBUG_SITE = 4 ;		// Connections
	private static int DEBUG_PPP = 3 ;		// Negotiation fails
	private static int DEBUG_DIALBACK = 4 ;	// Successful dialbacks
	private static int DEBUG_MODEM = 1 ;	// Problems
	private static int DEBUG_AUTH = 2 ;		// Successful/failed logins
	private static int DEBUG_IP = 2 ;		// Connection Triggers
	private static int DEBUG_IPX = 3 ;		// Error conditions
	private static int DEBUG_APPLE = 2 ;	// Connection Triggers



   /**
    * Only debugBTN is handled; other targets are ignored. The method changes selections but not
    * enabled state, so with destination at index 0 the lists still show as disabled after their
    * values change.
    */
   public void buttonClicked(Object target, String label) {
      if (target == debugBTN) {
		systemEvents.select(DEBUG_SYSTEM) ;
		printerEvents.select(DEBUG_PRINTER) ;
		networkEvents.select(DEBUG_NETWORK) ;
		commandEvents.select(DEBUG_COMMAND) ;
		siteEvents.select(DEBUG_SITE) ;
		pppEvents.select(DEBUG_PPP) ;
		dialbackEvents.select(DEBUG_DIALBACK) ;
		modemEvents.select(DEBUG_MODEM) ;
		authEvents.select(DEBUG_AUTH) ;
		ipEvents.select(DEBUG_IP) ;
		ipxEvents.select(DEBUG_IPX) ;
        if (haveAppleTalk) {
            appleEvents.select(DEBUG_APPLE) ;
        }
	  }
   }

   /**
    * Builds each stored value from the current widgets; level values are written even when the
    * destination is disabled. For example, IP host "loghost" is stored as "loghost:" and an IPX
    * host as "loghost" followed by one backslash; setDefaults removes that last character to
    * recover the name.
    */
   public void generateConfiguration() {
      String tagVal;
	  switch (destination.getSelectedIndex()) {
         case 0 : tagVal = NONE_STR; break;
         case 1 : tagVal = new String("console"); break;
         case 2 : tagVal = new String("memory"); break;
         case 3 : tagVal = destNameTF.getText()+":"; break;
         case 4 : tagVal = destNameTF.getText()+"\\"; break;
		 // With five destination entries this branch is not reached by the current list, but if it
		 // were, the destination would fall back to NONE_STR and a report would be logged.
		 default: Debug.report("FLOW",0,
				   "Unknown server.logging.destination value");
                  tagVal = NONE_STR;
                  break;
      }
      server.set("server.logging.destination",tagVal);
      // The four on/off lists store their item text ("Disabled" or "Enabled"), which setLogLevel
      // maps back to 0 or 1; the remaining lists go through interpretLevel and store numbers.
      server.set("server.logging.system",systemEvents.getSelectedItem());
      server.set("server.logging.printer",printerEvents.getSelectedItem());
      server.set("server.logging.network",networkEvents.getSelectedItem());
      server.set("server.logging.commands",commandEvents.getSelectedItem());
      server.set("server.logging.site",interpretLevel(siteEvents));
      server.set("server.logging.ppp",interpretLevel(pppEvents));
      server.set("server.logging.dialback",interpretLevel(dialbackEvents));
      server.set("server.logging.modem",interpretLevel(modemEvents));
      server.set("server.logging.authentication",interpretLevel(authEvents));
      server.set("server.logging.ip",interpretLevel(ipEvents));
      server.set("server.logging.ipx",interpretLevel(ipxEvents));
      if (haveAppleTalk) {
        server.set("server.logging.appletalk",interpretLevel(appleEvents));
      }
   }

   public String getDisplayName() {
      return "Logging" ;
   }

   /**
    * Handles only action events from the destination choice. Indexes 3 and 4 (IP and IPX host)
    * enable the name field. Index 0 disables every level list, and any other index enables all of
    * them, whatever level each list currently shows.
    */
   public void handleUserAction(Event evt) {
      if (evt.id == Event.ACTION_EVENT) {
          if (evt.target == destination) {
            if (destination.getSelectedIndex() > 2)
                destNameTF.setEnabled(true);
            else
                destNameTF.setEnabled(false);

            if (destination.getSelectedIndex() == 0) {
                systemEvents.setEnabled(false);
                printerEvents.setEnabled(false);
                networkEvents.setEnabled(false);
                commandEvents.setEnabled(false);
                siteEvents.setEnabled(false);
                pppEvents.setEnabled(false);
                dialbackEvents.setEnabled(false);
                modemEvents.setEnabled(false);
                authEvents.setEnabled(false);
                ipEvents.setEnabled(false);
                ipxEvents.setEnabled(false);
                if (haveAppleTalk) {
                    appleEvents.setEnabled(false);
                }
            } else {
                systemEvents.setEnabled(true);
                printerEvents.setEnabled(true);
                networkEvents.setEnabled(true);
                commandEvents.setEnabled(true);
                siteEvents.setEnabled(true);
                pppEvents.setEnabled(true);
                dialbackEvents.setEnabled(true);
                modemEvents.setEnabled(true);
                authEvents.setEnabled(true);
                ipEvents.setEnabled(true);
                ipxEvents.setEnabled(true);
                if (haveAppleTalk) {
                    appleEvents.setEnabled(true);
                }
            }
          }
        }
    }

   /**
    * Returns NONE_STR for index 0 and otherwise the index as decimal text; for example, pppEvents
    * at "Negotiation fails" (index 3) yields "3".
    */
   private String interpretLevel(JMChoice listName) {
      if (listName.getSelectedIndex() == 0) {
		return NONE_STR;
      }
      
      return String.valueOf(listName.getSelectedIndex());
    }

	/**
	 * Creates the widgets and arranges them on a GridBagLayout as label/choice pairs, two pairs
	 * per row: the left label has indent 5, and the right pair's choice has gridwidth REMAINDER so
	 * that it ends the row.
	 */
	public void layoutPage() { 
		destination = new JMChoice();
        for (int i = 0; i < destList.length ; i++) {
            destination.add(destList[i]);
        }
		destNameTF = new TextField(20) ;
		systemEvents = new JMChoice();
        systemEvents.add("Disabled");
        systemEvents.add("Enabled");
		printerEvents = new JMChoice();
        printerEvents.add("Disabled");
        printerEvents.add("Enabled");
		networkEvents = new JMChoice();
        networkEvents.add("Disabled");
        networkEvents.add("Enabled");
		commandEvents = new JMChoice();
        commandEvents.add("Disabled");
        commandEvents.add("Enabled");
        // Requires server to be an LRSServer, or the cast throws ClassCastException; the flag must
        // be set here, before appleEvents is conditionally created just below.
        haveAppleTalk = ((LRSServer)server).hasAppleTalk();
		siteEvents = new JMChoice(siteLevelList);
		pppEvents = new JMChoice(pppLevelList);
		dialbackEvents = new JMChoice(dialbackLevelList);
		modemEvents = new JMChoice(modemLevelList);
		authEvents = new JMChoice(authLevelList);
		ipEvents = new JMChoice(ipLevelList);
		ipxEvents = new JMChoice(ipxLevelList);
		if (haveAppleTalk) {
			appleEvents = new JMChoice(appleLevelList);
		}
        debugBTN = new Button("Recommended Levels") ;

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

		setLayout(gridbag);

		// One constraints object is reused for every component; setConstraints stores a copy, so
		// each change to c affects only components registered after it.
		c.ipady=2 ;
		c.fill = GridBagConstraints.HORIZONTAL;

        // Inserts the product family name taken from script into the help text shown across the
        // top row.
        String helpStr = "Event " +
                "<EventLogging|logging> enables tracking of network and user activity. If the " +
                script.getFamily() +
                " is not\n" +
                "performing as you would expect, logging may explain why." ;
        LinkLabel prompt = new LinkLabel(helpStr,5,2,0) ;
        c.gridwidth = GridBagConstraints.REMAINDER ;
        gridbag.setConstraints(prompt,c) ;
        add(prompt) ;

        prompt = new LinkLabel("<LoggingDestination|Logging Destination>:",5,2,0) ;
        c.gridwidth = 1 ;
        gridbag.setConstraints(prompt,c) ;
        add(prompt) ;
        gridbag.setConstraints(destination,c) ;
		add(destination) ;

        prompt = new LinkLabel("<LoggingHostname|Host Name>:",10,2,0) ;
		// The left inset separates a right-hand label from the pair before it and is reset to 0
		// straight away, so the following field is not indented.
		c.insets.left = 10 ;
        c.gridwidth = 1 ;
        gridbag.setConstraints(prompt,c) ;
        add(prompt) ;
        c.insets.left = 0 ;
        c.anchor = GridBagConstraints.WEST ;
        c.gridwidth = GridBagConstraints.REMAINDER ;
        gridbag.setConstraints(destNameTF,c) ;
		add(destNameTF) ;

        prompt = new LinkLabel("<SystemLogging|System>:",5,2,0) ;
        c.gridwidth = 1 ;
        gridbag.setConstraints(prompt,c) ;
        add(prompt) ;
        gridbag.setConstraints(systemEvents,c) ;
		add(systemEvents) ;

        prompt = new LinkLabel("<PrinterLogging|Printer>:",10,2,0) ;
		c.insets.left = 10 ;
        c.gridwidth = 1 ;
        gridbag.setConstraints(prompt,c) ;
        add(prompt) ;
        c.insets.left = 0 ;
        c.gridwidth = GridBagConstraints.REMAINDER ;
        gridbag.setConstraints(printerEvents,c) ;
		add(printerEvents) ;

        prompt = new LinkLabel("<NetworkLogging|Network>:",5,2,0) ;
        c.gridwidth = 1 ;
        gridbag.setConstraints(prompt,c) ;
        add(prompt) ;
        gridbag.setConstraints(networkEvents,c) ;
		add(networkEvents) ;

        prompt = new LinkLabel("<CommandsLogging|Commands>:",10,2,0) ;
		c.insets.left = 10 ;
        c.gridwidth = 1 ;
        gridbag.setConstraints(prompt,c) ;
        add(prompt) ;
        c.insets.left = 0 ;
        c.gridwidth = GridBagConstraints.REMAINDER ;
        gridbag.setConstraints(commandEvents,c) ;
		add(commandEvents) ;

        prompt = new LinkLabel("<SiteLogging|Site>:",5,2,0) ;
        c.gridwidth = 1 ;
        gridbag.setConstraints(prompt,c) ;
        add(prompt) ;
        gridbag.setConstraints(siteEvents,c) ;
        add(siteEvents) ;

        prompt = new LinkLabel("<PPPLogging|PPP>:",10,2,0) ;
		c.insets.left = 10 ;
        c.gridwidth = 1 ;
        gridbag.setConstraints(prompt,c) ;
        add(prompt) ;
        c.insets.left = 0 ;
        c.gridwidth = GridBagConstraints.REMAINDER ;
        gridbag.setConstraints(pppEvents,c) ;
		add(pppEvents) ;

        prompt = new LinkLabel("<DialbackLogging|Dialback>:",5,2,0) ;
        c.gridwidth = 1 ;
        gridbag.setConstraints(prompt,c) ;
        add(prompt) ;
        gridbag.setConstraints(dialbackEvents,c) ;
		add(dialbackEvents) ;

        prompt = new LinkLabel("<ModemLogging|Modem>:",10,2,0) ;
		c.insets.left = 10 ;
        c.gridwidth = 1 ;
        gridbag.setConstraints(prompt,c) ;
        add(prompt) ;
        c.insets.left = 0 ;
        c.gridwidth = GridBagConstraints.REMAINDER ;
        gridbag.setConstraints(modemEvents,c) ;
		add(modemEvents) ;

        prompt = new LinkLabel("<AuthenticationLogging|Authentication>:",5,2,0) ;
        c.gridwidth = 1 ;
        gridbag.setConstraints(prompt,c) ;
        add(prompt) ;
        gridbag.setConstraints(authEvents,c) ;
		add(authEvents) ;

        prompt = new LinkLabel("<IPLogging|IP>:",10,2,0) ;
		c.insets.left = 10 ;
        c.gridwidth = 1 ;
        gridbag.setConstraints(prompt,c) ;
        add(prompt) ;
        c.insets.left = 0 ;
        // Only the IP choice gets a right inset of 5, and it is cleared immediately afterwards so
        // later rows are unaffected.
        c.insets.right = 5 ;
        c.gridwidth = GridBagConstraints.REMAINDER ;
        gridbag.setConstraints(ipEvents,c) ;
		add(ipEvents) ;
		c.insets.right = 0 ;

        prompt = new LinkLabel("<IPXLog|IPX>:",5,2,0) ;
        c.gridwidth = 1 ;
        gridbag.setConstraints(prompt,c) ;
        add(prompt) ;
		// Without AppleTalk, the IPX choice must end its row itself; with AppleTalk, the AppleTalk
		// pair shares the row and ends it.
		if (!haveAppleTalk) {
		   c.gridwidth = GridBagConstraints.REMAINDER ;
		}
        gridbag.setConstraints(ipxEvents,c) ;
		add(ipxEvents) ;

        if (haveAppleTalk) {
	        prompt = new LinkLabel("<AppleLogging|AppleTalk>:",10,2,0) ;
			c.insets.left = 10 ;
            c.gridwidth = 1 ;
            gridbag.setConstraints(prompt,c) ;
            add(prompt) ;
            c.insets.left = 0 ;
            c.gridwidth = GridBagConstraints.REMAINDER ;
            gridbag.setConstraints(appleEvents,c) ;
			add(appleEvents) ;
        }


		// A centred FlowLayout panel holds the prompt and button, and REMAINDER makes the panel
		// span its own full row.
		Panel p = new Panel();
		p.setLayout(new FlowLayout(FlowLayout.CENTER));
		prompt = new LinkLabel("Click here to set recommended logging levels:",5,2,0) ;
		p.add(prompt) ;
		p.add(debugBTN);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(p,c) ;
		add(p) ;
	}


   /**
    * Expects every logging key to hold a String. The destination is parsed first, because
    * setLogLevel checks the destination index when deciding whether to enable a list.
    */
   public void setDefaults() {
      destination.setEnabled(true);
	  String dest = (String) server.get("server.logging.destination");
      // "Console" and "Memory" are tested before the suffix checks. For example, "loghost:"
      // selects index 3 and puts "loghost" in the name field.
      if (dest.equalsIgnoreCase(NONE_STR) || dest.equalsIgnoreCase("Disabled")) {
		destination.select(0);
		destNameTF.setEnabled(false);
		systemEvents.setEnabled(false);
		printerEvents.setEnabled(false);
		networkEvents.setEnabled(false);
		commandEvents.setEnabled(false);
		siteEvents.setEnabled(false);
		pppEvents.setEnabled(false);
		dialbackEvents.setEnabled(false);
		modemEvents.setEnabled(false);
		authEvents.setEnabled(false);
		ipEvents.setEnabled(false);
		ipxEvents.setEnabled(false);
		if (haveAppleTalk) {
		   appleEvents.setEnabled(false);
		}
      } else if (dest.equalsIgnoreCase("Console")) {
		destination.select(1);
		destNameTF.setEnabled(false);
      } else if (dest.equalsIgnoreCase("Memory")) {
		destination.select(2);
		destNameTF.setEnabled(false);
      } else if (dest.endsWith(":")) {
		destination.select(3);
		destNameTF.setEnabled(true);
		destNameTF.setText(dest.substring(0,dest.length()-1));
      } else if (dest.endsWith("\\")) {
		destination.select(4);
		destNameTF.setEnabled(true);
		destNameTF.setText(dest.substring(0,dest.length()-1));
      } else {
         // On an unrecognized destination the method returns before reading any level, so every
         // list keeps its earlier selection and enabled state.
         Debug.report("FLOW",0,
			"Parsing error for destination: " +dest);
		 return;
      }
      setLogLevel(systemEvents,(String)server.get("server.logging.system"));
      setLogLevel(printerEvents,(String)server.get("server.logging.printer"));
      setLogLevel(networkEvents,(String)server.get("server.logging.network"));
      setLogLevel(commandEvents,(String)server.get("server.logging.commands"));
      setLogLevel(siteEvents,(String)server.get("server.logging.site"));
      setLogLevel(pppEvents,(String)server.get("server.logging.ppp"));
      setLogLevel(dialbackEvents,(String)server.get("server.logging.dialback"));
      setLogLevel(modemEvents,(String)server.get("server.logging.modem"));
      setLogLevel(authEvents,(String)server.get("server.logging.authentication"));
      setLogLevel(ipEvents,(String)server.get("server.logging.ip"));
      setLogLevel(ipxEvents,(String)server.get("server.logging.ipx"));
      if (haveAppleTalk) {
        setLogLevel(appleEvents,(String)server.get("server.logging.appletalk"));
      }
   }

   /**
    * Maps "NONE" or "Disabled" to 0, "Enabled" to 1, and otherwise parses an integer, so "3"
    * selects index 3. A value that is not a number is reported and the list is left unchanged.
    */
   private void setLogLevel(JMChoice listName, String logLevel) {

      int level; 
	  if (logLevel.equalsIgnoreCase(NONE_STR) || 
		  logLevel.equalsIgnoreCase("Disabled")) {
		level = 0;
	  } else if (logLevel.equalsIgnoreCase("Enabled")) {
		level = 1;
      } else {
		try {
			level = Integer.valueOf(logLevel).intValue();
		} catch (NumberFormatException e) {
			Debug.report("FLOW", 0,"Parsing problem: "+e);
			return;
      	}
	  }
      listName.select(level);
      // This only enables a list and never disables one, so a list at level 0 keeps whatever
      // enabled state it already had; lists are enabled only when their level is above 0 and
      // logging is not switched off.
      if (level>0 && destination.getSelectedIndex() != 0) {
         listName.setEnabled(true);
      }
   }

   /**
    * Checks the host-name field only when the destination is IP host (3) or IPX host (4); every
    * other destination passes. '.' and '-' are supplied as extra characters for IP hosts, and '_'
    * for IPX servers.
    */
   public boolean validateInputs() {
      final char[] ipDestOtherChars = {'.','-'} ;
      final char[] ipxDestOtherChars = {'_'} ;

      if (destination.getSelectedIndex() == 3) {
         if (!TypeSpec.checkType(destNameTF,65568L,
			      ipDestOtherChars,1L,64L)) {
			// On failure the method shows an error dialog, focuses the field and selects its text
			// so the user can retype it, then returns false.
			TypeSpec.DisplayErrorDialog(window,"IP host destination") ;
            destNameTF.requestFocus();
            destNameTF.selectAll();
			return false ;
		 }
      } else if (destination.getSelectedIndex() == 4) {
         if (!TypeSpec.checkType(destNameTF,5L,
			      ipxDestOtherChars,1L,15L)) {
			TypeSpec.DisplayErrorDialog(window,"Netware file server name") ;
            destNameTF.requestFocus();
            destNameTF.selectAll();
			return false ;
		 }
      }
      return true ;
	}
}
