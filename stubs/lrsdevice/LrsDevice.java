// Stand-in for the LRS device: the program, its telnet-like sessions, traffic figures, site tests and reboots.
package lrsdevice;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class LrsDevice {
    static final String HOST = "127.0.0.1";
    static final byte[] GA = {(byte) 0xFF, (byte) 0xF9};

    final String product, version, login, priv;
    final int ports;
    Config stored, running;
    final ServerSocket ss;
    final List<Session> sessions = new ArrayList<>();
    // run-time state, reset by a reboot
    long boot, protoZeroed;
    final Map<Integer, long[]> portCtr = new HashMap<>(); // in, out, local, remote, zeroed at
    final Set<Integer> activePorts = new HashSet<>();
    final LinkedHashMap<String, String> upSites = new LinkedHashMap<>(); // name -> port ("-" = none)
    final Map<String, long[]> siteCtr = new HashMap<>(); // last in, last out, total in, total out
    final long[] proto = new long[6]; // ip in/out, appletalk in/out, ipx in/out
    final List<String> log = new ArrayList<>();
    int logMark, testGen;
    long logSeq = 12345;

    LrsDevice(int port, String login, String priv, String product, String version) throws IOException {
        this.product = product;
        this.version = version;
        this.login = login;
        this.priv = priv;
        String p = product.toLowerCase();
        ports = p.equals("6a") ? 3 : p.startsWith("8") ? 1 : p.equals("9a") ? 32 : 16;
        stored = Config.factory(ports, login, priv);
        reset();
        ss = new ServerSocket(port, 50, InetAddress.getByName(HOST));
        Thread t = new Thread(this::accept, "lrsdevice-accept");
        t.setDaemon(true);
        t.start();
    }

    public static LrsDevice start(int port, String password, String privileged, String product, String version) throws IOException {
        return new LrsDevice(port, password, privileged, product, version);
    }

    public static void main(String[] args) throws IOException {
        int port = 2323;
        String pw = "lrs", pr = "lrsadmin", id = "7a", v = "V1.3/403";
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--password": pw = args[i + 1]; break;
                case "--privileged": pr = args[i + 1]; break;
                case "--product": id = args[i + 1]; break;
                case "--version": v = args[i + 1]; break;
                default: System.err.println("unknown option " + args[i]); System.exit(2);
            }
        }
        LrsDevice d = start(port, pw, pr, id, v);
        System.out.println("LRS device stand-in (product " + id + ", " + v + ") listening on " + HOST + ":" + d.getPort());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String l; (l = in.readLine()) != null; ) if (!l.trim().isEmpty()) d.traffic(l);
        for (;;) try { Thread.sleep(60000); } catch (InterruptedException e) { return; }
    }

    public int getPort() {
        return ss.getLocalPort();
    }

    public void stop() {
        try { ss.close(); } catch (IOException e) { }
        closeSessions();
    }

    synchronized void reset() {
        running = stored.copy(true);
        boot = protoZeroed = System.currentTimeMillis();
        portCtr.clear();
        activePorts.clear();
        upSites.clear();
        siteCtr.clear();
        Arrays.fill(proto, 0);
        log.clear();
        logMark = 0;
        testGen++;
    }

    void closeSessions() {
        List<Session> l;
        synchronized (sessions) { l = new ArrayList<>(sessions); }
        for (Session s : l) try { s.sock.close(); } catch (IOException e) { }
    }

    void accept() {
        while (!ss.isClosed()) {
            try {
                Session s = new Session(ss.accept());
                synchronized (sessions) { sessions.add(s); }
                Thread t = new Thread(s, "lrsdevice-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) { }
        }
    }

    // ---- traffic lines

    /** Takes one traffic line, exactly as a line read on standard input. */
    public synchronized void traffic(String line) {
        List<String> t = tok(line);
        if (!t.isEmpty() && t.get(0).equalsIgnoreCase("traffic")) t.remove(0);
        String[] a;
        if ((a = Config.match("port @ in @ out @ *", t)) != null || (a = Config.match("port @ in @ out @", t)) != null) {
            int n = running.port(a[0]);
            if (n < 0) { System.out.println("%Error: Invalid port number " + a[0]); return; }
            long[] c = ctr(n);
            c[0] += num(a[1]);
            c[1] += num(a[2]);
            if (a.length > 3) {
                List<String> x = tok(a[3]);
                for (int i = 0; i + 1 < x.size(); i += 2)
                    c[x.get(i).equalsIgnoreCase("local") ? 2 : 3] += num(x.get(i + 1));
            }
            activePorts.add(n);
        } else if ((a = Config.match("site # in @ out @", t)) != null) {
            String s = stored.obj("site", a[0]);
            if (!stored.has("site", s)) { System.out.println("%Error: Site " + a[0] + " not defined"); return; }
            long[] c = siteCtr.computeIfAbsent(s, k -> new long[4]);
            c[0] = num(a[1]);
            c[1] = num(a[2]);
            c[2] += c[0];
            c[3] += c[1];
            if (!upSites.containsKey(s)) {
                List<String> ps = new Screens(stored, this).sitePorts(s);
                upSites.put(s, ps.isEmpty() ? "-" : ps.get(0));
            }
        } else if ((a = Config.match("protocol =ip/appletalk/ipx in @ out @", t)) != null) {
            int i = a[0].equals("ip") ? 0 : a[0].equals("appletalk") ? 2 : 4;
            proto[i] += num(a[1]);
            proto[i + 1] += num(a[2]);
        } else System.out.println("%Error: traffic line not understood: " + line);
    }

    static long num(String s) {
        try { return Long.parseLong(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    long[] ctr(int n) {
        return portCtr.computeIfAbsent(n, k -> new long[] {0, 0, 0, 0, boot});
    }

    synchronized String portState(int n) {
        return activePorts.contains(n) || upSites.containsValue("" + n) ? "Active" : "Idle";
    }

    synchronized String portCounters(Config c, int n, boolean modemStat) {
        long[] k = ctr(n);
        Screens s = new Screens(c, this);
        if (modemStat) {
            s.l("Port " + n + " modem statistics (since last zero):");
            s.l("Last Connect Speed: " + c.get("port|" + n + "|speed", "9600") + "/none");
            s.l("Carrier drops: 0");
            return s.o.toString();
        }
        String st = portState(n);
        s.l(Screens.p("Port " + n + ": Username:", 44) + "Physical Port " + n + " (" + st + ")");
        s.l(Screens.p("Seconds Since Zeroed:     " + (System.currentTimeMillis() - k[4]) / 1000, 44) + "Status: " + st);
        s.l(Screens.p("Local Accesses:          " + k[2], 44) + "Remote Accesses:         " + k[3]);
        s.l(Screens.p("Parity Errors:           0", 44) + "Framing Errors:          0");
        s.l(Screens.p("Bytes Input:          " + k[0], 44) + "Bytes Output:         " + k[1]);
        return s.o.toString();
    }

    synchronized String showSites() {
        StringBuilder b = new StringBuilder("Active sites:\nSite Name     Port  Status\n");
        for (Map.Entry<String, String> e : upSites.entrySet())
            b.append(Screens.p(e.getKey(), 14)).append(Screens.p(e.getValue(), 6)).append("Online\n");
        return b.toString();
    }

    synchronized String siteBandwidth(String name) {
        String s = stored.obj("site", name);
        if (!upSites.containsKey(s)) return "%Info: Site " + name + " is not active.\n";
        long[] k = siteCtr.getOrDefault(s, new long[4]);
        String p = upSites.get(s), bw = p.equals("-") ? "0" : stored.get("site|" + s + "|port|" + p + "|bandwidth", "64000");
        return "Site " + s + " bandwidth (bits per second):\nPort   Allocated   Input   Output\n"
            + Screens.p(p, 7) + Screens.p(bw, 12) + Screens.p("" + k[0] * 8, 8) + k[1] * 8 + "\n"
            + "Site Total:  " + bw + "  " + k[0] * 8 + "  " + k[1] * 8 + "\n"
            + "Bytes Input: " + k[2] + "  Bytes Output: " + k[3] + "\n";
    }

    synchronized String showProtocol() {
        return "Ethernet frame counts, seconds since zeroed: " + (System.currentTimeMillis() - protoZeroed) / 1000 + "\n"
            + String.format("IP Frames:        %8d  %8d\nAPPLETALK Frames: %8d  %8d\nIPX Frames:       %8d  %8d\n",
                proto[0], proto[1], proto[2], proto[3], proto[4], proto[5]);
    }

    // ---- commands

    static List<String> tok(String s) {
        List<String> r = new ArrayList<>();
        int i = 0, n = s.length();
        while (i < n) {
            char ch = s.charAt(i);
            if (Character.isWhitespace(ch)) { i++; continue; }
            int j;
            if (ch == '"') {
                j = s.indexOf('"', i + 1);
                if (j < 0) j = n;
                r.add(s.substring(i + 1, j));
                i = j + 1;
            } else {
                j = i;
                while (j < n && !Character.isWhitespace(s.charAt(j))) j++;
                r.add(s.substring(i, j));
                i = j;
            }
        }
        return r;
    }

    /** Runs one command line at the privileged level outside any session; returns its reply. */
    public String execute(String command) {
        String[] r = exec(command, 2);
        if (r[1] != null) { closeSessions(); reboot(r[1]); }
        return r[0];
    }

    void reboot(String how) {
        synchronized (this) {
            if (how.equals("factory")) stored = Config.factory(ports, login, priv);
            reset();
        }
    }

    /** Returns {reply, reboot kind or null}. */
    String[] exec(String line, int level) {
        StringBuilder out = new StringBuilder();
        String reboot = null;
        boolean q = false;
        int st = 0;
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < line.length(); i++) {
            if (line.charAt(i) == '"') q = !q;
            if (line.charAt(i) == ';' && !q) { parts.add(line.substring(st, i)); st = i + 1; }
        }
        parts.add(line.substring(st));
        for (String part : parts) {
            List<String> t = tok(part);
            if (t.isEmpty()) continue;
            String v = t.get(0).toLowerCase();
            List<String> rest = t.subList(1, t.size());
            if (v.matches("def|define|set|purge|clear|init|initialize|logout|zero|test") && level < 2) {
                out.append(Config.err("Privileged command required"));
            } else if (v.matches("def|define|set|purge|clear")) {
                synchronized (this) {
                    Config c = v.startsWith("d") || v.startsWith("p") ? stored : running;
                    String r = c.apply(new ArrayList<>(rest), v.startsWith("p") || v.startsWith("c"));
                    out.append(r);
                    String[] m = Config.match("port @ modem type @", rest);
                    if (m != null && r.isEmpty())
                        out.append("Switch settings: set the modem's switches to their factory settings.\n");
                    m = Config.match("port @ *", rest);
                    if (m != null && c == running && activePorts.contains(running.port(m[0])))
                        out.append("%Info: There are still active connections on port " + m[0] + ".\n");
                }
            } else if (v.matches("list|show")) {
                if (Config.match("version", rest) != null) {
                    out.append("Product ID: " + product + "\nSoftware Version: " + version + "\n");
                    continue;
                }
                String s;
                synchronized (this) { s = new Screens(v.equals("list") ? stored : running, this).screen(rest, v.equals("show")); }
                out.append(s == null ? Config.err("Unknown command") : s);
            } else if (v.matches("init|initialize")) {
                if (Config.match("delay 0", rest) != null || Config.match("reload", rest) != null) reboot = "reload";
                else if (Config.match("factory", rest) != null) reboot = "factory";
                else out.append(Config.err("Unknown command"));
            } else if (v.equals("logout")) out.append(logout(rest));
            else if (v.equals("zero") && Config.match("counters/counter port @", rest) != null) {
                synchronized (this) {
                    int n = running.port(rest.get(2));
                    if (n < 0) out.append(Config.err("Invalid port number " + rest.get(2)));
                    else portCtr.put(n, new long[] {0, 0, 0, 0, System.currentTimeMillis()});
                }
            } else if (v.equals("test") && Config.match("site #", rest) != null) out.append(testSite(rest.get(1)));
            else out.append(Config.err("Unknown command"));
        }
        return new String[] {out.toString(), reboot};
    }

    synchronized String logout(List<String> t) {
        String[] a;
        if ((a = Config.match("port @", t)) != null) {
            int n = running.port(a[0]);
            if (n < 0) return Config.err("Invalid port number " + a[0]);
            activePorts.remove(n);
            upSites.values().removeIf(p -> p.equals("" + n));
        } else if ((a = Config.match("site #", t)) != null) {
            String s = stored.obj("site", a[0]);
            testGen++;
            if (upSites.remove(s) != null) log("SITE: info: Site " + s + " Stop");
        } else return Config.err("Unknown command");
        return "";
    }

    synchronized void log(String msg) {
        log.add(String.format("%010d log memory    : %s", logSeq++, msg));
        notifyAll();
    }

    /** Starts a site test: its progress goes to the memory log, line by line. */
    synchronized String testSite(String name) {
        String s = stored.obj("site", name), k = "site|" + s + "|";
        if (!stored.has("site", s)) return Config.err("Site " + name + " not defined");
        List<String> msgs = new ArrayList<>();
        List<String> ps = new Screens(stored, this).sitePorts(s);
        String pt = null;
        for (String p : ps) if (portState(Integer.parseInt(p)).equals("Idle")) { pt = p; break; }
        String pre = "SITE: info: Site " + s + " Port " + pt;
        if (ps.isEmpty()) msgs.add("SITE: err: Site " + s + " no outgoing ports defined.");
        else if (pt == null) {
            msgs.add("SITE: info: Site " + s + " Port " + ps.get(0) + " In Use");
            msgs.add("SITE: info: Site " + s + " Stop");
        } else {
            String tel = stored.get(k + "port|" + pt + "|telephone", "");
            if (Config.none(tel)) tel = stored.get(k + "telephone", "");
            String speed = running.get("port|" + pt + "|speed", "9600");
            msgs.add(pre + " Start");
            boolean fail = false;
            if (Config.none(tel)) msgs.add(pre + " Dial skipped, no number defined");
            else {
                msgs.add("SITE: debug: Site " + s + " Port " + pt + " Start Dial Number " + tel);
                if (Config.none(stored.get("port|" + pt + "|modem|type", ""))) {
                    msgs.add("SITE: err: Site " + s + " Port " + pt + " Dial failed. No modem profile");
                    msgs.add("SITE: info: Site " + s + " Stop");
                    fail = true;
                } else msgs.add("SITE: debug: Site " + s + " Dial CONNECT " + speed);
            }
            if (!fail) {
                if (stored.get(k + "chat", "").isEmpty()) msgs.add(pre + " Chat skipped, no script defined");
                msgs.add(pre + " Start PPP");
                String pp = "PPP: debug: Port " + pt + ": ";
                msgs.add(pp + "LCP: Link is up");
                if (Screens.ed(stored.get(k + "chap", "")).equals("Enabled") || Screens.ed(stored.get(k + "pap", "")).equals("Enabled"))
                    msgs.add(pp + "LCP: Starting authentication");
                msgs.add("SITE: debug: Site " + s + " Port " + pt + " Online " + speed);
                if (Screens.ed(stored.get(k + "ip", "Enabled")).equals("Enabled")) msgs.add(pp + "IPCP: IP is up");
                if (Screens.ed(stored.get(k + "ipx", "Enabled")).equals("Enabled")) msgs.add(pp + "IPXCP: IPX is up");
                if (Screens.ed(stored.get(k + "at", "Disabled")).equals("Enabled")) msgs.add(pp + "ATCP: AppleTalk is up");
                msgs.add(null); // the site is up from here
            }
        }
        logMark = log.size();
        int gen = ++testGen;
        String port = pt;
        Thread t = new Thread(() -> {
            for (String msg : msgs) {
                try { Thread.sleep(200); } catch (InterruptedException e) { return; }
                synchronized (this) {
                    if (gen != testGen) return;
                    if (msg == null) upSites.put(s, port);
                    else log(msg);
                }
            }
        }, "lrsdevice-test");
        t.setDaemon(true);
        t.start();
        return "";
    }

    // ---- sessions

    class Session implements Runnable {
        final Socket sock;
        InputStream in;
        OutputStream out;
        int level = 1;

        Session(Socket s) {
            sock = s;
        }

        void write(String s) throws IOException {
            out.write(s.getBytes(StandardCharsets.ISO_8859_1));
        }

        void prompt(String text) throws IOException {
            write(text);
            out.write(GA);
            out.flush();
        }

        String promptText() {
            synchronized (LrsDevice.this) {
                return running.get("server|prompt", "Local_%n>").replace("%n", running.get("server|name", "LRS")).replace("%P", "");
            }
        }

        String readLine() throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int c; (c = in.read()) != '\n'; ) {
                if (c < 0) {
                    if (b.size() == 0) return null;
                    break;
                }
                if (c != '\r') b.write(c);
            }
            return b.toString(StandardCharsets.ISO_8859_1);
        }

        boolean password(String want) throws IOException {
            prompt("Password: ");
            String l = readLine();
            if (l == null) throw new EOFException();
            return l.equals(want);
        }

        public void run() {
            try {
                in = new BufferedInputStream(sock.getInputStream());
                out = new BufferedOutputStream(sock.getOutputStream());
                while (!password(pw("server|login"))) write("%Error: Bad password\n");
                prompt(promptText());
                for (String line; (line = readLine()) != null; ) {
                    List<String> t = tok(line);
                    String reply = "", reboot = null;
                    if (Config.match("set privileged/priv", t) != null) {
                        if (password(pw("server|privileged"))) level = 2;
                        else reply = "%Error: Bad password\n";
                    } else if (Config.match("set noprivileged/nopriv", t) != null) level = 1;
                    else if (Config.match("monitor log memory", t) != null) {
                        monitor();
                    } else {
                        String[] r = exec(line, level);
                        reply = r[0];
                        reboot = r[1];
                    }
                    write(reply);
                    prompt(promptText());
                    if (reboot != null) {
                        closeSessions();
                        reboot(reboot);
                        break;
                    }
                }
            } catch (IOException e) {
            } finally {
                synchronized (sessions) { sessions.remove(this); }
                try { sock.close(); } catch (IOException e) { }
            }
        }

        String pw(String k) {
            synchronized (LrsDevice.this) { return running.get(k, ""); }
        }

        /** Streams memory log lines until the client sends a line (or closes). */
        void monitor() throws IOException {
            int i;
            synchronized (LrsDevice.this) { i = logMark; }
            sock.setSoTimeout(100);
            try {
                for (;;) {
                    synchronized (LrsDevice.this) {
                        while (i < log.size()) write(log.get(i++) + "\n");
                    }
                    out.flush();
                    try {
                        int c = in.read();
                        if (c < 0) throw new EOFException();
                        sock.setSoTimeout(0);
                        if (c != '\n') readLine();
                        return;
                    } catch (SocketTimeoutException e) { }
                }
            } finally {
                if (!sock.isClosed()) sock.setSoTimeout(0);
            }
        }
    }
}
