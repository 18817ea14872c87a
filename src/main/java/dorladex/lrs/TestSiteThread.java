/*
 * Runs a live test of one remote-access site on an LRS server and turns the server's raw log lines
 * into short readable status messages in a dialog. The constructor opens the dialog. run() checks
 * whether the site is already up, saves the server's logging settings and redirects logging to
 * memory, starts "test site", then feeds each monitored log line to updateStatus() until the user
 * stops the test or the connection drops, and finally restores the saved logging. updateStatus()
 * first waits for the site's start line to learn the port number, then builds per-test lookup
 * tables from the static template table and matches each later line against them.
 */
package dorladex.lrs;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.Script;
import dorladex.dorladex.Target;
import dorladex.dorladex.server.GordianServer;
import dorladex.lrs.server.LRSServer;

public class TestSiteThread extends Thread {
    /**
     * Static lookup of raw log-line templates to display messages, shared by every instance and
     * never modified after the static block. In keys and values, %s stands for the site name, %p
     * for the port number, and $$$1 for a value captured from the matching log line.
     */
    private static Hashtable rawStringHash = new Hashtable();
    private final static String COLOR_DEFAULT = new String("0|");
    private final static String COLOR_ERROR = new String("1|");
    /**
     * Prefix of the log line that announces this site starting on a port; the port number follows
     * it directly, so the port can be read without knowing it in advance.
     */
    private String startTrigger;
    /**
     * Templates with site and port filled in, keyed by the exact expected log text. It stays null
     * until the start line is seen, and updateStatus uses that null as its "still waiting for the
     * port" state.
     */
    private Hashtable curHash;
    /**
     * Templates whose key still contains $$$1 after filling, so they match by prefix and suffix
     * rather than exactly.
     */
    private Hashtable curHash_vars;
    private StatusDetailDialog win;
    private String siteName;
    /**
     * Port number taken from the site's start line; it is null until then, so fillInVariables must
     * not run on %p templates before it is set.
     */
    private String portNum;
    private Script script;
    private LRSServer server;

    static {
        // Each value begins with one of the two prefix constants, which are passed through to the
        // dialog's appendInfo.
        rawStringHash.put(
                "SITE: err: Site %s no outgoing ports defined.",
                COLOR_ERROR
                        + "ERROR: The site %s has no outgoing port defined.");
        rawStringHash.put("SITE: info: Site %s Port %p Start", COLOR_DEFAULT
                + "Site %s starting...");
        rawStringHash.put(
                "SITE: debug: Site %s Port %p Start Dial Number $$$1",
                COLOR_DEFAULT + "Dialing number for site %s...");
        rawStringHash.put(
                "SITE: err: Site %s Port %p Dial failed. Chat error",
                COLOR_ERROR + "ERROR: Unable to communicate with modem on"
                        + " port %p.");
        rawStringHash.put(
                "SITE: err: Site %s Port %p Dial failed. No modem profile",
                COLOR_ERROR + "ERROR: No modem profile defined for port"
                        + " %p.");
        rawStringHash.put("SITE: info: Site %s Stop", COLOR_ERROR
                + "Site %s down.");
        rawStringHash.put("SITE: debug: Site %s Dial CONNECT $$$1",
                COLOR_DEFAULT + "Connection to site %s made as"
                        + " speed $$$1.");
        rawStringHash.put(
                "SITE: info: Site %s Port %p Dial skipped, no number defined",
                COLOR_DEFAULT + "Establishing direct connection... No modem in"
                        + " use.");
        rawStringHash.put("SITE: info: Site %s Port %p Chat skipped, no"
                + " script defined",
                COLOR_DEFAULT + "No chat script defined for site %s.");
        rawStringHash.put("SITE: info: Site %s Port %p Start PPP",
                COLOR_DEFAULT + "Link established, starting PPP negotiation...");
        rawStringHash.put("PPP: notice: Port %p: LCP: Peer Rejected"
                + " Protocol Field Compression",
                COLOR_ERROR + "PPP Protocol Field Compression"
                        + " option rejected");
        rawStringHash.put("PPP: notice: Port %p: LCP: Peer Rejected"
                + " Address and Control Field Compression",
                COLOR_ERROR + "PPP Address and Control field compression option"
                        + " rejected");
        rawStringHash.put("SITE: err: Site %s connect timeout Port %p"
                + " PPP Failure",
                COLOR_ERROR + "ERROR: Unable to establish PPP connection"
                        + " to site %s.");
        rawStringHash.put("PPP: debug: Port %p: LCP: Link is up",
                COLOR_DEFAULT + "PPP connection established"
                        + " to site %s.");
        rawStringHash.put("PPP: debug: Port %p: LCP: Starting authentication",
                COLOR_DEFAULT + "Starting PPP authentication to site %s.");
        rawStringHash.put("PPP: warn: Port %p: Auth: Peer rejected local"
                + " authentication",
                COLOR_ERROR + "ERROR: PPP authentication rejected.");
        rawStringHash.put("SITE: debug: Site %s Port %p Online $$$1",
                COLOR_DEFAULT + "PPP authentication successful.");
        rawStringHash.put("PPP: notice: Port %p: LCP: Peer Rejected IPCP",
                COLOR_ERROR + "Request to enable TCP/IP protocol denied.");
        rawStringHash.put("PPP: notice: Port %p: LCP: Peer Rejected IPXCP",
                COLOR_ERROR + "Request to enable NetWare protocol denied.");
        rawStringHash.put("PPP: notice: Port %p: LCP: Peer Rejected ATCP",
                COLOR_ERROR + "Request to enable AppleTalk protocol denied.");
        rawStringHash.put("PPP: notice: Port %p: IPCP: Peer Rejected"
                + " Compression",
                COLOR_ERROR + "Van Jacobsen header compression "
                        + " rejected");
        rawStringHash.put("PPP: debug: Port %p: IPCP: IP is up",
                COLOR_DEFAULT + "IP protocol enabled.");
        rawStringHash.put("SITE: err: Site %s Port %p IP-online bad newiface",
                COLOR_ERROR + "ERROR: Negotiation resulted in illegal IP"
                        + " address.");
        rawStringHash.put("PPP: debug: Port %p: IPXCP: IPX is up",
                COLOR_DEFAULT + "IPX protocol enabled.");
        rawStringHash.put("PPP: notice: Port %p: ATCP: Peer Rejected"
                + " Server Information",
                COLOR_ERROR + "Appletalk server information"
                        + " rejected");
        rawStringHash.put("PPP: notice: Port %p: ATCP: Peer Rejected"
                + " Zone Information",
                COLOR_ERROR + "Appletalk zone information"
                        + " rejected");
        rawStringHash.put("PPP: notice: Port %p: ATCP: Peer Rejected"
                + " Default Router Information",
                COLOR_ERROR + "Appletalk default router information"
                        + " rejected");
        rawStringHash.put("PPP: debug: Port %p: ATCP: AppleTalk is up",
                COLOR_DEFAULT + "AppleTalk protocol enabled.");
        rawStringHash.put("SITE: info: Site Port%p idle timeout",
                COLOR_ERROR + "Site idle timer expired. Link shut down.");
    }

    public TestSiteThread(String siteName, Script script) {
        this.siteName = siteName;
        this.script = script;
        this.server = (LRSServer) script.getMainServer();
        this.win =
                new StatusDetailDialog(
                        "Test Site " + siteName,
                        "Testing site " + siteName + ": "
                                + "Click the 'Stop Test' button to stop the "
                                + "site\n"
                                + "test. To see the detailed log of the site "
                                + "test click the 'Show Details'\n"
                                + "button."
                                , script);
        win.setVisible(true);
        curHash = null;
        curHash_vars = null;
        // For site "HQ" this is "SITE: info: Site HQ Port ", which updateStatus searches for in
        // each line.
        startTrigger = "SITE: info: Site " + siteName + " Port ";
        portNum = null;
    }

    /**
     * Fills site and port into every key and value of the static table and splits the results into
     * exact-match and variable-match tables. $$$1 survives filling because theVar is null, so it
     * serves to sort the keys. The tables are rebuilt for each instance, so consuming entries in
     * updateStatus never touches the static table.
     */
    private void buildCurrentHash() {
        curHash = new Hashtable(rawStringHash.size());
        curHash_vars = new Hashtable();
        String key;
        String data;
        for (Enumeration enumeration = rawStringHash.keys();
                enumeration.hasMoreElements();
                ) {
            key = (String) enumeration.nextElement();
            data = (String) rawStringHash.get(key);
            key = fillInVariables(key, null);
            data = fillInVariables(data, null);
            if (key.indexOf("$$$1") != -1) {
                curHash_vars.put(key, data);
            } else {
                curHash.put(key, data);
            }
        }
    }

    /**
     * Replaces the first %s with siteName, the first %p with portNum, and, when theVar is
     * non-null, the first $$$1 with theVar. Later occurrences of a placeholder stay as they are.
     * With a null theVar, $$$1 is left in place.
     */
    private String fillInVariables(String orig, String theVar) {
        if (orig == null)
            return (null);
        int lastIndex = 0;
        StringBuffer result = new StringBuffer();
        int siteIndex = orig.indexOf("%s");
        int portIndex = orig.indexOf("%p");
        int dollarIndex;
        if (theVar != null) {
            dollarIndex = orig.indexOf("$$$1");
        } else {
            dollarIndex = -1;
        }
        int i;
        // 10000 is a sentinel meaning "absent or already replaced", so Math.min picks the nearest
        // remaining placeholder.
        if (siteIndex == -1)
            siteIndex = 10000;
        if (dollarIndex == -1)
            dollarIndex = 10000;
        if (portIndex == -1)
            portIndex = 10000;

        for (;;) {
            // Example with siteName "HQ" and portNum "3" on "Site %s Port %p Start": site is at 5
            // and port at 13. The first pass appends "Site HQ" and sets lastIndex to 7. The second
            // appends " Port 3" and sets lastIndex to 15. Then both are at the sentinel, so the
            // loop exits and " Start" is appended.
            i = Math.min(siteIndex, Math.min(portIndex, dollarIndex));
            if (i == 10000)
                break;
            result.append(orig.substring(lastIndex, i));
            // Only '%' or '$' can start a chosen index. After '%', any character other than 's'
            // must be the %p case.
            if (orig.charAt(i) == '%') {
                if (orig.charAt(i + 1) == 's') {
                    result.append(siteName);
                    lastIndex = i + 2;
                    siteIndex = 10000;
                } else {
                    result.append(portNum);
                    lastIndex = i + 2;
                    portIndex = 10000;
                }
            } else {
                result.append(theVar);
                // Skips the four characters of "$$$1".
                lastIndex = (i + 4);
                dollarIndex = 10000;
            }
        }
        if (lastIndex < orig.length())
            result.append(orig.substring(lastIndex));
        return (new String(result.toString()));
    }

    /**
     * Sends each saved key/value pair back as "set logging <key> <value>". Hashtable enumeration
     * order is unspecified, so the commands go out in no fixed order.
     */
    private void restoreLogging(Hashtable ht) throws InDemoModeException {
        String key;
        for (Enumeration enumeration = ht.keys();
                enumeration.hasMoreElements();
                ) {
            key = (String) enumeration.nextElement();
            server.sendCommand(
                    "set logging " + key + " " + ht.get(key));
        }
    }

    public void run() {
        // Stays true unless the user answers "No" for an already-running site. In that case the
        // site is left up after the test.
        boolean logoutWhenDone = true;
        Vector pwds = server.getAuthInfo();
        // Opens a second session on port 23 using the first two entries of the server's auth info.
        // The test output is read over this session, while the server object issues the setup
        // commands.
        Target target =
                ((LRSScript) script).createConnection(
                        server.getServerIPAddress(), 23, (String) pwds.elementAt(
                                0), (String) pwds.elementAt(1));
        try {
            int[] nums = { 1 };
            // Takes the first 13 characters of each returned line, trimmed, as a running site's
            // name, and compares it with siteName case-insensitively.
            String[] sites =
                    ((GordianServer) server).GetTokensEachLine(
                            "show sites", 2, nums, "\t");
            if (sites != null) {
                for (int i = 0; i < sites.length; i++) {
                    String name = sites[i].substring(0, 13).trim();
                    Debug.report("site " + name + " running.");
                    if (name.equalsIgnoreCase(siteName)) {
                        name =
                                ButtonDialog.YesNoDialog(
                                        win,
                                        "Site already up",
                                        "The site you want to test is already"
                                                + " active!\n"
                                                + "Do you want to bring the "
                                                + "site down and then\n"
                                                + "test it?",
                                        true
                                        );
                        // Cancel abandons the test before any logging settings change, so there is
                        // nothing to restore.
                        if (name.equalsIgnoreCase("Cancel")) {
                            win.setVisible(false);
                            win.dispose();
                            ((LRSScript) script).destroyConnection(target);
                            return;
                        }
                        if (name.equalsIgnoreCase("Yes")) {
                            server.sendCommand(
                                    "logout site \"" + siteName + "\"");
                            logoutWhenDone = true;
                        } else {
                            logoutWhenDone = false;
                        }
                    }
                }
            }
            // Saves the current logging settings before they are overwritten below, so
            // restoreLogging can put them back at the end.
            Hashtable logSettings =
                    (Hashtable) server.get("server.logging");
            // Sends logging to memory, disables the unrelated categories and raises the levels of
            // site, PPP, modem, authentication and protocol logging, so the monitored log carries
            // the lines the templates expect.
            server.sendCommand("set logging destination memory");
            server.sendCommand("set logging commands disabled");
            server.sendCommand("set logging system disabled");
            server.sendCommand("set logging printer disabled");
            server.sendCommand("set logging network disabled");
            server.sendCommand("set logging site 9");
            server.sendCommand("set logging ppp 6");
            server.sendCommand("set logging dialback 6");
            server.sendCommand("set logging modem 3");
            server.sendCommand("set logging authentication 5");
            server.sendCommand("set logging ip 3");
            server.sendCommand("set logging ipx 3");
            server.sendCommand("set logging appletalk 4");
            server.authenticate(1);
            ((LRSScript) script).authenticate(target, 2);
            ((LRSScript) script).sendCommand(
                    target,
                    "test site \"" + siteName + "\"",
                    false,
                    false
                    );
            ((LRSScript) script).sendCommand(
                    target, "monitor log memory", false, false);
            String line;
            // Polls once every 100 ms until the dialog reports it was stopped. An IOException
            // leaves the loop early, but cleanup still follows.
            while (win.isStopped() == false) {
                try {
                    line = ((LRSScript) script).getNextLine(target, false);
                } catch (IOException e) {
                    // Connection dropped
                    Debug.report("lost connection.");
                    break;
                }
                if ((line != null) && (line.length() > 0)) {
                    updateStatus(line);
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {}
		}
            ((LRSScript) script).destroyConnection(target);
            server.authenticate(2);
            if (logoutWhenDone)
                server.sendCommand("logout site \"" + siteName + "\"");
            restoreLogging(logSettings);
        } catch (InDemoModeException e) {}
        win.notifyClose();
    }

    /**
     * Every line goes to the dialog's detail log. The friendly summary grows only when a line
     * matches a template.
     */
    private void updateStatus(String line) {
        win.append(line);
        if (curHash == null) {
            int i = line.indexOf(startTrigger);
            if (i != -1) {
                i += startTrigger.length();
                int j = line.indexOf(" Start", i);
                // If " Start" is missing, " In Use" instead means the port is busy. That case
                // records the port and reports it, but leaves curHash null, so matching never
                // starts.
                if (j == -1) {
                    j = line.indexOf(" In Use", i);
                    if (j != -1) {
                        portNum = line.substring(i, j);
                        win.appendInfo(
                                "1|Port " + portNum + " unavailable "
                                        + "for use by site " + siteName + ".");
                    }
                    return;
                }
                portNum = line.substring(i, j);
                // Building here, after portNum is set, makes every %p in the templates receive the
                // real port.
                buildCurrentHash();
                win.appendInfo("Starting site " + siteName + "...");
            }
        } else {
            // ready to look for output...
            int i = line.indexOf(":", 25); // drop off mon output
            i += 2;
            String newline = line.substring(i).trim();
            if (curHash.containsKey(newline)) {
                // Removing the entry means each exact message is shown at most once per test.
                win.appendInfo((String) curHash.remove(newline));
            } else {
                // Check against "special" lines
                int j;
                String key;
                String theVar;
                String data;
                String start_of_key;
                String end_of_key;
                // A key matches when the line starts with the text before $$$1 and, if text
                // follows $$$1, ends with that text. The captured value is everything between.
                // Example: key "SITE: debug: Site HQ Dial CONNECT $$$1" and line text "SITE:
                // debug: Site HQ Dial CONNECT 28800" give theVar "28800".
                for (Enumeration enumeration = curHash_vars.keys();
                        enumeration.hasMoreElements();
                        ) {
                    key = (String) enumeration.nextElement();
                    i = key.indexOf("$$$1");
                    j = i + 4;
                    start_of_key = key.substring(0, i);
                    end_of_key = key.substring(j);
                    if (newline.startsWith(start_of_key) == false) {
                        continue;
                    }
                    if ((j < key.length())
                            && (newline.endsWith(end_of_key) == false)) {
                        continue;
                    }
                    Debug.report("line gotten = " + line);
                    // When $$$1 ends the key, end_of_key is empty and lastIndexOf returns the line
                    // length, so the value runs to the end.
                    j = newline.lastIndexOf(end_of_key);
                    theVar = newline.substring(i, j);
                    Debug.report("Variable = " + theVar);
                    // Like exact matches, each variable template fires at most once.
                    data = (String) curHash_vars.remove(key);
                    data = fillInVariables(data, theVar);
                    win.appendInfo(data);
                }
            }
        }
    }

}
