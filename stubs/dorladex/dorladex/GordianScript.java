// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import dorladex.dorladex.server.*;

/** A script for devices reached through a command-line session (contract 2: connect, connectDemo). */
public class GordianScript extends dorladex.dorladex.Script {
    public GordianServer mainServer;
    Hashtable<String, GordianServer> servers = new Hashtable<>();
    /** The software version the demo mode pretends to have. */
    static final String DEMO_VERSION = "V1.3/403";

    public static TypeSpec getLoginPasswordType(boolean b) { TypeSpec t = TypeSpec.alphanumericpassword(b, 1, 16, null); t.authLevel = 1; return t; }
    public static TypeSpec getPrivPasswordType(boolean b) { TypeSpec t = TypeSpec.alphanumericpassword(b, 1, 16, null); t.authLevel = 2; return t; }

    /** The delete verbs (permanent, running); the family script defines them. */
    public String purgeCommand() { return "purge"; }
    public String clearCommand() { return "clear"; }

    /**
     * Logs in (login password, then privileged), reads the product ID and software version,
     * refuses firmware older than getMinFirmwareVersion(), then builds and reads the family's
     * server; it becomes the main server (also named "main" for setMainServer).
     */
    public Server connect(String host, int port, String password, String privileged) throws IOException {
        Target t = new Target(host, port, password, privileged);
        t.open();
        try {
            t.authenticate(2);
            String[] v = tokensAfterTokens(t.exchange("show version"), new String[] { "Product ID:", "Software Version:" }, new int[] { 1, 1 }, " \t\n");
            t.productID = v[0];
            t.version = v[1];
            String min = getMinFirmwareVersion();
            if (min != null && lantronixVersionCompare(t.version, min) < 0)
                throw new IOException("The device's software version " + t.version + " is older than " + min + ", the oldest this console supports");
        } catch (IOException e) { t.close(); throw e; }
        defaultTarget = t;
        return start();
    }

    /** The same without a device: every sendCommand throws InDemoModeException. */
    public Server connectDemo() {
        defaultTarget = null;
        return start();
    }

    Server start() {
        servers.clear();
        setMainServer("main", false);
        return mainServer;
    }

    /** Selects the server named name; a fresh one (tree read from the session) unless reuse finds one. */
    public void setMainServer(String name, boolean reuse) {
        GordianServer s = reuse ? servers.get(name) : null;
        if (s == null) {
            String fam = getClass().getSimpleName().replaceAll("Script$", "");
            try {
                s = (GordianServer) Class.forName(getClass().getPackage().getName() + ".server." + fam + "Server").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
            s.script = this;
            s.target = defaultTarget;
            s.productID = getProductID(defaultTarget);
            s.version = defaultTarget == null ? DEMO_VERSION : defaultTarget.version;
            servers.put(name, s);
            mainServer = s;
            if (defaultTarget != null) defaultTarget.cache.clear();
            s.reload();
        }
        mainServer = s;
    }

    public Server getMainServer() { return mainServer; }

    /** Hooks on each reply: authEvent(Target, AuthEvent) first, which passes on to authEvent(AuthEvent). */
    protected void authEvent(Target t, AuthEvent e) { authEvent(e); }
    protected void authEvent(AuthEvent e) { }

    void deliver(Target t, String cmd, String reply) {
        ResultMessage m = new ResultMessage();
        m.command = cmd;
        m.result = reply;
        m.error = reply.startsWith("%Error");
        try { authEvent(t, new ResultMessageEvent(m)); } catch (RuntimeException x) { Debug.printStackTrace(x); }
    }

    public String[] GetTokenAfterTokens(Target t, String cmd, String[] labels, int[] nth, String delims) throws InDemoModeException {
        return tokensAfterTokens(sendCommand(t, cmd), labels, nth, delims);
    }

    public String[] GetTokensEachLine(Target t, String cmd, int skip, int[] idx, String delims) throws InDemoModeException {
        return tokensEachLine(sendCommand(t, cmd), skip, idx, delims, false);
    }

    /**
     * For each label (searched from the end of the previous match) the nth token after it
     * (1 = first), or "" when the label or token is missing.
     */
    public static String[] tokensAfterTokens(String r, String[] labels, int[] nth, String delims) {
        String[] res = new String[labels.length];
        int pos = 0;
        for (int i = 0; i < labels.length; i++) {
            int at = r == null ? -1 : r.indexOf(labels[i], pos);
            res[i] = "";
            if (at < 0) continue;
            int[] end = { at + labels[i].length() };
            String tok = tokensAfter(r, end[0], nth[i], delims, end);
            pos = end[0];
            if (tok != null) res[i] = tok;
        }
        return res;
    }

    /** The nth token (1 = first) of r after position from, or null; end[0] is set past it. */
    public static String tokensAfter(String r, int from, int n, String delims, int[] end) {
        int i = from;
        for (int k = 1; ; k++) {
            while (i < r.length() && delims.indexOf(r.charAt(i)) >= 0) i++;
            if (i >= r.length()) return null;
            int s = i;
            while (i < r.length() && delims.indexOf(r.charAt(i)) < 0) i++;
            if (k >= n) { if (end != null) end[0] = i; return r.substring(s, i); }
        }
    }

    /**
     * Skips the first skip lines, then gives, for each non-blank line, its tokens at the 1-based
     * positions idx (missing ones left out, or null when pad); null when nothing is collected.
     */
    public static String[] tokensEachLine(String r, int skip, int[] idx, String delims, boolean pad) {
        if (r == null) return null;
        Vector<String> out = new Vector<>();
        String[] lines = r.split("\n");
        for (int l = skip; l < lines.length; l++) {
            Vector<String> t = new Vector<>();
            StringTokenizer st = new StringTokenizer(lines[l], delims);
            while (st.hasMoreTokens()) t.add(st.nextToken());
            if (lines[l].trim().length() == 0 || t.isEmpty()) continue;
            for (int j : idx) if (j - 1 < t.size()) out.add(t.get(j - 1)); else if (pad) out.add(null);
        }
        return out.isEmpty() ? null : out.toArray(new String[0]);
    }

    public void authenticate(Target t, int level) {
        try { if (t != null) t.authenticate(level); } catch (IOException e) { Debug.report("authenticate " + level + " failed: " + e); }
    }

    /** Checks the first two bytes (big-endian) of a firmware file. */
    public boolean checkMagicOfSysFile(InputStream is, short magic) {
        try { return (short) ((is.read() << 8) | is.read()) == magic; } catch (IOException e) { return false; }
    }

    /** A second session to the host of the main one; port 23 (telnet) means the main session's port. */
    public Target createConnection(String host, int port, String password, String privileged) {
        if (port == 23 && defaultTarget != null) port = defaultTarget.port;
        Target t = new Target(host, port, password, privileged);
        try { t.open(); } catch (IOException e) { Debug.report("connection failed: " + e); return null; }
        t.productID = getProductID(defaultTarget);
        t.version = defaultTarget == null ? DEMO_VERSION : defaultTarget.version;
        return t;
    }

    public void destroyConnection(Target t) { if (t != null) t.close(); }

    /** The next streamed line (see sendCommand with wait false); null when none is ready and block is false. */
    public String getNextLine(Target t, boolean block) throws IOException { return t.nextLine(block); }

    /** The device's product ID; in demo mode the family's default (from getAuthenticationType). */
    public String getProductID(Target t) {
        if (t != null) return t.productID;
        Vector v = new Vector();
        getAuthenticationType(v);
        return v.isEmpty() ? null : (String) v.get(0);
    }

    /**
     * wait true: an ordinary command, returns its reply. wait false: only writes it; its output is
     * read with getNextLine. drop true: the device closes the session afterwards (init reload).
     */
    public String sendCommand(Target t, String cmd, boolean wait, boolean drop) throws InDemoModeException {
        if (t == null) throw new InDemoModeException();
        if (wait && !drop) return sendCommand(t, cmd);
        try {
            synchronized (t) { t.cache.clear(); t.write(cmd.replaceAll("\\s+$", "")); }
            if (drop) t.drain();
        } catch (IOException e) { Debug.report("command " + cmd + " failed: " + e); }
        return null;
    }
}
