// Stand-in for the LRS device: the list/show screens, computed from a configuration and the run-time state.
package lrsdevice;

import java.util.*;

/**
 * Renders the text of a "list" or "show" screen from the configuration entries in c and the
 * run-time state in d. screen() tries its patterns through Config.match in a fixed order, and the
 * first one that matches picks a renderer. Renderers read each value with c.get and a default,
 * then append lines to the shared builder o through l and two, where p pads the left column with
 * at least one space. The service, port, site, user and filter renderers return o themselves, or a
 * Config.err text if the named entry is absent; an unmatched request gives null, and some screens
 * come straight from LrsDevice. Since o is never cleared, a second screen() call on the same
 * instance returns text that begins with the earlier output, and several columns, such as Queue
 * Limit 40, Rating 255 and site state NVR, are fixed text in this stub.
 */
class Screens {
    static final String[] MODEMS = {"AT&T Comsphere 3800", "AT&T Dataport", "Best Data SmartOne 28.8", "Boca V.34",
        "Cardinal 28.8", "Digicom Scout 288V34", "Generic", "Hayes V.32bis/V.32", "Hayes V.34", "Intel 400e",
        "Modem needs no configuration", "MultiTech MT2834 & MT2834ZDX", "Practical Periph 14400", "ZyXEL Omni 288S & Elite 2864"};

    final Config c;
    final LrsDevice d;
    final StringBuilder o = new StringBuilder();

    Screens(Config c, LrsDevice d) {
        this.c = c;
        this.d = d;
    }

    static String p(String s, int w) {
        StringBuilder b = new StringBuilder(s);
        do b.append(' '); while (b.length() < w);
        return b.toString();
    }

    static String ed(String v) {
        return v != null && v.toLowerCase().startsWith("e") ? "Enabled" : "Disabled";
    }

    static String cap(String v) {
        return v.isEmpty() ? v : v.substring(0, 1).toUpperCase() + v.substring(1).toLowerCase();
    }

    static String u(String v) {
        return Config.none(v) ? "(undefined)" : v;
    }

    static int num(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String ms(String sec, boolean two) {
        int s = num(sec);
        return String.format(two ? "%02d:%02d" : "%d:%02d", s / 60, s % 60);
    }

    String g(String k, String def) {
        return c.get(k, def);
    }

    String e(String k, String def) {
        return ed(c.get(k, def));
    }

    void l(String s) {
        o.append(s).append('\n');
    }

    void two(String a, int w, String b) {
        l(p(a, w) + b);
    }

    /** Renders "list ..."/"show ..." (t = the words after the verb); null = unknown. */
    String screen(List<String> t, boolean show) {
        String[] a;
        if ((a = Config.match("modem", t)) != null) modems();
        else if ((a = Config.match("server", t)) != null) server();
        else if ((a = Config.match("server boot", t)) != null) boot();
        else if ((a = Config.match("log/logging", t)) != null) log();
        else if ((a = Config.match("ip", t)) != null) ip();
        else if ((a = Config.match("ip interface ethernet", t)) != null) ipEthernet();
        else if ((a = Config.match("ip route", t)) != null) ipRoutes();
        else if ((a = Config.match("snmp", t)) != null) snmp();
        else if ((a = Config.match("service/services", t)) != null) services();
        else if ((a = Config.match("service #", t)) != null) return service(a[0]);
        else if ((a = Config.match("port all", t)) != null) portAll();
        else if ((a = Config.match("port #", t)) != null) return port(a[0], "");
        else if ((a = Config.match("port # =ppp/modem/status/counters", t)) != null) return port(a[0], a[1]);
        else if ((a = Config.match("port # modem stat/statistics", t)) != null) return port(a[0], "stat");
        else if ((a = Config.match("sites", t)) != null) {
            if (show) return d.showSites();
            sites();
        }
        else if ((a = Config.match("site #", t)) != null) return site(a[0], "");
        else if ((a = Config.match("site # =port/chat/time/bandwidth/ip/ipx/appletalk", t)) != null)
            return show && a[1].equals("bandwidth") ? d.siteBandwidth(a[0]) : site(a[0], a[1]);
        else if (t.size() > 2 && t.get(0).equalsIgnoreCase("site") && t.get(t.size() - 1).equalsIgnoreCase("bandwidth"))
            return d.siteBandwidth(String.join(" ", t.subList(1, t.size() - 1)));
        else if ((a = Config.match("appletalk", t)) != null) appletalk();
        else if ((a = Config.match("appletalk route", t)) != null) appleRoutes();
        else if ((a = Config.match("appletalk zone external", t)) != null) zones();
        else if ((a = Config.match("ipx", t)) != null) ipx(show);
        else if ((a = Config.match("ipx route", t)) != null) ipxRoutes();
        else if ((a = Config.match("ipx service", t)) != null) ipxServices();
        else if ((a = Config.match("netware", t)) != null) netware();
        else if ((a = Config.match("netware access", t)) != null) access();
        else if ((a = Config.match("auth/authentication", t)) != null) auth();
        else if ((a = Config.match("auth/authentication users", t)) != null) users();
        else if ((a = Config.match("auth/authentication user #", t)) != null) return user(a[0]);
        else if ((a = Config.match("dialback", t)) != null) dialback();
        else if ((a = Config.match("filter/filters", t)) != null) filters();
        else if ((a = Config.match("filter #", t)) != null) return filter(a[0]);
        else if ((a = Config.match("protocol/protocols", t)) != null) return d.showProtocol();
        else return null;
        return o.toString();
    }

    void modems() {
        l("Modem types:");
        for (int i = 0; i < MODEMS.length; i++) l(String.format("%2d- %s", i + 1, MODEMS[i]));
    }

    void server() {
        l("Name: " + g("server|name", "LRS"));
        two("Queue Limit: 40", 34, "Password Limit: " + g("server|pwlimit", "3"));
        two("Inactive Timer: " + g("server|inactive", "30"), 34, "Retrans Limit: " + g("server|retrans", "50"));
        two("Session Limit: " + g("server|sesslimit", "4"), 34, "Network Buffering: " + g("server|buffering", "4096"));
        l("Prompt: " + g("server|prompt", "Local_%n>"));
        StringBuilder b = new StringBuilder("Characteristics:");
        String[][] ch = {{"broadcast", "Broadcast", "Enabled"}, {"rlogin", "Rlogin", "Disabled"}, {"lock", "Lock", "Enabled"},
            {"uucp", "Uucp", "Disabled"}, {"altprompt", "AltPrompt", "Disabled"}};
        for (String[] x : ch) if (e("server|" + x[0], x[2]).equals("Enabled")) b.append(' ').append(x[1]);
        l(b.toString());
        l("Incoming Logins: " + (g("server|incoming", "telnet").equalsIgnoreCase("none") ? "None" : "Telnet")
            + (g("server|incpw", "nopassword").equalsIgnoreCase("password") ? " (Passwords Required)" : " (No Passwords Required)"));
    }

    void boot() {
        two("TFTP Loadhost: " + u(g("boot|loadhost", "")), 34, "Backup TFTP Host: " + u(g("boot|backup", "")));
        l("NetWare Loadhost: " + u(g("boot|nwhost", "")));
        String sw = g("boot|software", "lrs.sys");
        l("Software File: " + (sw.matches(".*[/\\\\:].*") ? "" : "(default path) ") + sw);
        two("Startup File: " + u(g("boot|startup", "")), 34, "Startup retries: " + g("boot|retries", "3"));
        String f = (e("boot|bootp", "Enabled").equals("Disabled") ? " Bootp" : "") + (e("boot|rarp", "Enabled").equals("Disabled") ? " RARP" : "");
        l("Boot Flags:" + (f.isEmpty() ? " None" : f));
    }

    String lv(String k) {
        String v = g("log|" + k, "");
        return Config.none(v) || v.toLowerCase().startsWith("d") ? "Disabled" : v;
    }

    void log() {
        l("Logging configuration:");
        l(p("System: " + e("log|system", ""), 26) + p("Network: " + e("log|network", ""), 25) + "Printer: " + e("log|printer", ""));
        l(p("Commands: " + e("log|commands", ""), 26) + p("Site: " + lv("site"), 25) + "Modem: " + lv("modem"));
        l(p("IP: " + lv("ip"), 26) + p("IPX: " + lv("ipx"), 25) + "PPP: " + lv("ppp"));
        l(p("Authentication: " + lv("authentication"), 26) + p("Dialback: " + lv("dialback"), 25) + "Apple: " + lv("appletalk"));
        String dst = g("log|destination", "console");
        l("Destination: " + (dst.equalsIgnoreCase("console") || dst.equalsIgnoreCase("memory") || Config.none(dst) ? dst.toUpperCase() : dst));
    }

    void ip() {
        two("IP Address: " + g("ip|address", LrsDevice.HOST), 34, "Subnet Mask: " + g("ip|mask", "255.0.0.0"));
        two("Nameserver: " + u(g("ip|nameserver", "")), 34, "Backup Nameserver: " + u(g("ip|2nameserver", "")));
        two("Domain Name: " + u(g("ip|domain", "")), 34, "Host Limit: " + cap(g("ip|hostlimit", "20")));
        two("Timeserver: " + u(g("ip|timeserver", "")), 34, "Backup Timeserver: " + u(g("ip|2timeserver", "")));
        two("NBNS: " + u(g("ip|nbns", "")), 34, "Backup NBNS: " + u(g("ip|2nbns", "")));
        l("IP Routing: " + e("ip|routing", "Disabled"));
    }

    void ipEthernet() {
        String[] pool = Config.none(g("ipe|pool", "")) ? new String[0] : g("ipe|pool", "").trim().split("\\s+");
        l("Ethernet interface:");
        two("TimeToLive Cost: " + g("ipe|ttl", "1"), 34, "Largest Packet (MTU): " + g("ipe|mtu", "1500"));
        two("Pool Range Start: " + (pool.length > 0 ? pool[0] : "(undefined)"), 34, "Pool Range End: " + (pool.length > 1 ? pool[1] : "(undefined)"));
        two("Listen to RIP packets: " + e("ipe|riplisten", "Enabled"), 34, "Send RIP packets: " + e("ipe|ripsend", "Enabled"));
        two("Rip Metric: " + g("ipe|ripmetric", "1"), 34, "Default Interface: " + e("ipe|default", "Disabled"));
        two("Trusted Routers: " + e("ipe|trusted", "Disabled"), 34, "Proxy Arp: " + e("ipe|proxy-arp", "Disabled"));
    }

    void ipRoutes() {
        l("IP routing table:");
        l("Routing: " + e("ip|routing", "Disabled"));
        l("Static routes:");
        l("Destination     Target          Metric  Type");
        for (String n : c.names("iproute")) {
            String[] v = g("iproute|" + n, "").split("\\|");
            l(p(n.equals("default") ? "Default-Route" : n, 16) + p(v[1], 16) + p(v[2], 8) + v[0]);
        }
    }

    void snmp() {
        l("SNMP communities:");
        l("Community         Access");
        for (String n : c.names("snmp")) {
            String v = g("snmp|" + n, "read").toLowerCase();
            l(p(n, 18) + (v.startsWith("b") ? "Read-Write" : v.startsWith("n") ? "None" : "Read-Only"));
        }
    }

    static final String[] SVC = {"appletalk", "AppleTalk", "banner", "Banner", "binary", "Binary", "formfeed", "FormFeed",
        "netware", "NetWare", "postscript", "Postscript", "psconvert", "PSconvert", "rtel", "Rtel", "spx", "SPX"};

    String svcChars(String k) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < SVC.length; i += 2) if (e(k + "|c|" + SVC[i], "").equals("Enabled")) b.append(' ').append(SVC[i + 1]);
        return b.toString();
    }

    String svcPorts(String k) {
        String v = g(k + "|ports", "");
        return Config.none(v) || v.toLowerCase().contains("disabled") ? "" : v;
    }

    void services() {
        l("Service Name      Ports    Rating  Characteristics");
        l("----------------  -------  ------  ---------------");
        for (String n : c.names("service")) {
            String k = "service|" + n, pt = svcPorts(k);
            l(p(n, 18) + p(pt.isEmpty() ? "-" : pt, 9) + p("255", 7) + svcChars(k));
        }
    }

    String service(String name) {
        String n = c.obj("service", name), k = "service|" + n;
        if (!c.m.containsKey(k)) return Config.err("Service " + name + " not defined");
        String id = g(k + "|identification", "");
        two("Service: " + n, 26, "Ident:" + (Config.none(id) ? "" : " " + id));
        two("Rating: 255", 26, "Ports:" + (svcPorts(k).isEmpty() ? "" : " " + svcPorts(k)));
        if (!Config.none(g(k + "|tcpport", ""))) l("TCP Port: " + g(k + "|tcpport", ""));
        else if (!Config.none(g(k + "|telnetport", ""))) l("Telnet Port: " + g(k + "|telnetport", ""));
        l("Characteristics:" + svcChars(k));
        String soj = g(k + "|soj", ""), eoj = g(k + "|eoj", "");
        two("SOJ: " + (Config.none(soj) ? "<none>" : soj), 26, "EOJ: " + (Config.none(eoj) ? "<none>" : eoj));
        return o.toString();
    }

    static final String[] PCH = {"authenticate", "Authenticate", "autobaud", "Autobaud", "autoconnect", "Autoconnect",
        "autostart", "Autostart", "broadcast", "Broadcast", "command", "Cmd", "dialback", "Dialback", "dsrlogout", "DSR",
        "dtrwait", "DTR", "inactivity", "Inactive", "incpassword", "IncPassword", "interrupts", "Interrupts", "loss", "Loss",
        "menu", "Menu", "password", "Password", "ppp", "PPP", "pppdetect", "PPP Detect", "printer", "Printer",
        "security", "Secure", "signal", "Signal", "slip", "SLIP", "slipdetect", "SLIP Detect", "telnet", "Telnet",
        "verification", "Verify"};

    String port(String ns, String what) {
        int n = c.port(ns);
        if (n < 0) return Config.err("Invalid port number " + ns);
        String k = "port|" + n + "|";
        if (what.equals("counters") || what.equals("stat")) return d.portCounters(c, n, what.equals("stat"));
        if (what.equals("ppp")) return ppp(n);
        if (what.equals("modem")) return modem(n);
        String user = g(k + "username", "");
        l(p("Port " + n + ": Username:" + (Config.none(user) ? "" : " " + user), 44) + "Physical Port " + n + " (" + d.portState(n) + ")");
        if (what.equals("status")) return o.toString();
        two("Char Size/Stop Bits: " + g(k + "character", "8") + "/" + g(k + "stop", "1"), 44, "Input Speed: " + g(k + "speed", "9600"));
        String f = g(k + "flow", "xon").toLowerCase();
        l(p("Flow Ctrl: " + (f.startsWith("x") ? "Xon/Xoff" : f.startsWith("c") ? "Cts/Rts" : "None"), 26)
            + p("Parity: " + cap(g(k + "parity", "none")), 18) + "Modem Control: " + e(k + "modemctl", "Disabled"));
        two("Access: " + cap(g(k + "access", n == 1 ? "local" : "dynamic")), 26, "Local Switch: " + cap(g(k + "switch", "none")));
        two("Backward: " + cap(g(k + "backward", "none")), 26, "Port Name: " + g(k + "name", "Port_" + n));
        two("Break Ctrl: " + cap(g(k + "break", "local")), 26, "Session Limit: " + g(k + "sesslimit", "4"));
        String ty = g(k + "type", "softcopy").toLowerCase(), term = g(k + "term", "");
        two("Forward: " + cap(g(k + "forward", "none")), 26, "Terminal Type: "
            + (ty.startsWith("a") ? "Ansi" : ty.startsWith("h") ? "Hard" : "Soft") + "(" + (Config.none(term) ? "" : term) + ")");
        boolean pppD = g(k + "c|ppp", "").equalsIgnoreCase("dedicated"), slipD = g(k + "c|slip", "").equalsIgnoreCase("dedicated");
        l("Dedicated Packet Mode: " + (pppD ? "PPP" : slipD ? "Slip" : "None"));
        String[] sv = g(k + "svc", "preferred|telnet|").split("\\|", -1);
        l((sv[0].equals("dedicated") ? "Dedicated" : "Preferred") + " Service: (Telnet)"
            + (Config.none(sv[2]) ? "" : " " + sv[2] + (sv[1].equals("rlogin") ? ":R" : "")));
        StringBuilder b = new StringBuilder("Characteristics:");
        for (int i = 0; i < PCH.length; i += 2) {
            String v = g(k + "c|" + PCH[i], i == 2 || i == 8 || i == 18 || i == 24 || i == 46 ? "Enabled" : "Disabled");
            if (v.toLowerCase().startsWith("e") || v.equalsIgnoreCase("dedicated")) b.append(' ').append(PCH[i + 1]);
        }
        l(b.toString());
        return o.toString();
    }

    String ppp(int n) {
        String k = "port|" + n + "|ppp|", pap = g(k + "pap", "disabled").toLowerCase(), chap = g(k + "chap", "disabled").toLowerCase();
        l("Port " + n + " PPP settings:");
        two("Remote-PAP     " + ed(pap.matches("remote|both") ? "e" : ""), 34, "Remote-CHAP    " + ed(chap.matches("remote|both") ? "e" : ""));
        two("Local-PAP      " + ed(pap.matches("local|both") ? "e" : ""), 34, "Local-CHAP     " + ed(chap.matches("local|both") ? "e" : ""));
        two("MagicNumber    " + e(k + "magicnumber", ""), 34, "ProtocolCompression  " + e(k + "protocolcompression", ""));
        two("HeaderCompression  " + e(k + "headercompression", ""), 34, "Multilink      " + e(k + "multilink", ""));
        l("Timeout (tenths of seconds)  " + g(k + "timeout", "30"));
        l("Configure Counter  " + g(k + "configure", "10") + "    Terminate Counter  " + g(k + "terminate", "2")
            + "    Failure Counter  " + g(k + "failure", "5"));
        l("ACCM   " + g(k + "accm", "XONXOFF"));
        return o.toString();
    }

    static String str(String v) {
        return Config.none(v) ? "\"\"" : v;
    }

    String modem(int n) {
        String k = "port|" + n + "|modem|", type = g(k + "type", "");
        l("Port " + n + " modem configuration");
        if (Config.none(type)) {
            l("Init:");
            l("Source of init string: none");
            two("Modem Type: unknown", 34, "Rings Before Answer: " + g(k + "rings", "1"));
            return o.toString();
        }
        String init = g(k + "init", "&fx6&c1&d2&r0\\d2\\q3s2=128");
        l("Init:" + (Config.none(init) ? "" : " " + init));
        l("Source of init string: " + (c.m.containsKey(k + "init") ? "user" : "modem table"));
        two("Modem Type: " + type, 34, "Rings Before Answer: " + g(k + "rings", "3"));
        l("Function            State      On string      Off string");
        String[][] f = {{"Speaker:", "speaker", "at\\q1\\dv0 at\\q0\\dv0"}, {"Auto-Answer:", "answer", "ata ath"},
            {"Compression:", "compression", "atn ats46=138"}, {"Error Correction:", "errorcorrection", "at atn"}};
        for (String[] x : f) {
            String[] s = (g(k + (x[1].equals("errorcorrection") ? "errorc" : x[1]) + "str", x[2]) + " ").split(" ", -1);
            l(p(x[0], 20) + p(e(k + x[1], ""), 11) + p(str(s[0]), 15) + str(s.length > 1 ? s[1] : ""));
        }
        l(p("Caller ID Decode:", 20) + e(k + "callerid", ""));
        l("Commands:");
        two("  Statistics: " + g(k + "statistics", "on"), 34, "Save: " + g(k + "save", "on"));
        two("  Attention: " + g(k + "attention", "on"), 34, "Command Prefix: " + g(k + "commandprefix", "at\\dv0\\n"));
        two("  Reset & Reload: " + g(k + "reset", "at\\dv0\\n"), 34, "Get Setup: " + g(k + "getsetup", "ati8\\q0x2\\v1\\n\\n"));
        two("  Dial: " + g(k + "dial", "atdt%1\\n"), 34, "Carrier Wait (seconds): " + g(k + "carrierwait", "20"));
        l("  Answer: " + g(k + "answercmd", "ati8%2\\n"));
        l("Responses:");
        two("  OK: " + g(k + "ok", "OK"), 34, "Connect String: " + g(k + "connected", "CONNECT"));
        two("  Busy: " + g(k + "busy", "BUSY"), 34, "Error: " + g(k + "error", "ERROR"));
        two("  No Dial Tone: " + g(k + "nodialtone", "NO DIALTONE"), 34, "No Carrier: " + g(k + "nocarrier", "NO CARRIER"));
        l("  Ring: " + g(k + "ring", "RING"));
        return o.toString();
    }

    void portAll() {
        l("Port  Username          Status");
        l("----  ----------------  --------");
        for (int n = 1; n <= c.ports; n++) l(p("" + n, 6) + p("-", 18) + d.portState(n));
    }

    void sites() {
        l("Site Name     State");
        l("------------  -----");
        for (String n : c.names("site")) l(p(n, 14) + "NVR");
    }

    /** The ports of a site, in priority order. */
    List<String> sitePorts(String s) {
        List<String> r = new ArrayList<>(c.names("site|" + s + "|port"));
        r.sort(Comparator.comparingInt((String x) -> num(g("site|" + s + "|port|" + x + "|priority", "1"))).thenComparingInt(Screens::num));
        return r;
    }

    String site(String name, String what) {
        String s = c.obj("site", name), k = "site|" + s + "|";
        if (!c.m.containsKey("site|" + s)) return Config.err("Site " + name + " not defined");
        l("Site: " + s);
        switch (what) {
            case "":
                two("Line Protocol: " + g(k + "protocol", "PPP").toUpperCase(), 34, "Requested Remote MTU (MRU): " + g(k + "mtu", "1522"));
                l("Username: " + (Config.none(g(k + "username", "")) ? "NONE" : g(k + "username", "")));
                two("CHAP on outgoing calls: " + e(k + "chap", ""), 34, "PAP on outgoing calls: " + e(k + "pap", ""));
                String db = g(k + "dialback", "disabled");
                two("Prompt for Password: " + e(k + "prompt", ""), 34, "Dialback: " + (db.toLowerCase().startsWith("i") ? "Insecure" : ed(db)));
                two("Outgoing Packet Filter: " + f(k + "foutgoing"), 34, "Idle Time Filter: " + f(k + "fidle"));
                two("Incoming Packet Filter: " + f(k + "fincoming"), 34, "Startup Filter: " + f(k + "fstartup"));
                two("Maximum idle time: " + ms(g(k + "idle", "600"), false), 34, "Site Always Up: " + e(k + "permanent", ""));
                l("Telephone: " + f(k + "telephone"));
                break;
            case "port":
                l("Outgoing ports (lowest priority number is tried first)");
                l("Bandwidth is in bits per second.");
                l("A site may use several ports.");
                l("Port  Bandwidth  Priority  Type   Telephone");
                l("----  ---------  --------  -----  ---------");
                for (String pt : sitePorts(s)) {
                    String pk = k + "port|" + pt + "|", tel = g(pk + "telephone", "");
                    l(p(pt, 6) + p(g(pk + "bandwidth", "64000"), 11) + p(g(pk + "priority", "1"), 10)
                        + p(Config.none(g("port|" + pt + "|modem|type", "")) ? "Direct" : "Modem", 7) + (Config.none(tel) ? "none" : tel));
                }
                break;
            case "chat":
                l("Chat script:");
                l("Line  Command  Timeout  String");
                l("----  -------  -------  ------");
                String ch = g(k + "chat", "");
                if (ch.isEmpty()) l("No chat script defined.");
                else {
                    String[] ls = ch.split("\n");
                    for (int i = 0; i < ls.length; i++) {
                        String[] x = ls[i].split("\\|", 3);
                        l(p("" + (i + 1), 6) + p(cap(x[0]), 9) + p(x[1], 9) + x[2]);
                    }
                }
                break;
            case "time":
                l("Time restrictions:");
                l("Access default: " + e(k + "tdefault", "Enabled"));
                l("Access exceptions:");
                l("Range  Start            End");
                String r = g(k + "ranges", "");
                if (!r.isEmpty()) {
                    String[] ls = r.split("\n");
                    for (int i = 0; i < ls.length; i++) {
                        String[] x = ls[i].split(" ");
                        l(p("" + (i + 1), 7) + p(cap(x[0]) + " " + x[1], 12) + p("-", 5) + cap(x[2]) + " " + x[3]);
                    }
                }
                two("Success Timeout: " + ms(g(k + "tsuccess", "1"), false), 34, "Failure Timeout: " + ms(g(k + "tfailure", "30"), false));
                l("Force Dial @: " + (Config.none(g(k + "tforcedial", "")) ? "never" : g(k + "tforcedial", "")));
                l("Session Limit: " + ms(g(k + "tsession", "0"), false));
                break;
            case "bandwidth":
                l("Period: " + g(k + "bperiod", "60"));
                two("Add @ Utilization: " + pct(k + "badd"), 34, "Remove @ Utilization: " + pct(k + "bremove"));
                two("Maximum Bandwidth: " + g(k + "bmaximum", "100"), 34, "Initial Bandwidth: " + g(k + "binitial", "100"));
                l("Hold Down Timer: " + ms(g(k + "bholddown", "60"), true));
                break;
            case "ip":
                boolean un = !c.m.containsKey(k + "ipaddress") && !c.m.containsKey(k + "ipnetmask");
                l("IP Protocol: " + e(k + "ip", "Enabled"));
                if (un) two("Local Address: (" + LrsDevice.HOST + ")", 34, "Netmask: (" + g("ip|mask", "255.0.0.0") + ")");
                else two("Local Address: " + u(g(k + "ipaddress", "")), 34, "Netmask: " + u(g(k + "ipnetmask", "")));
                two("Header Compression: " + e(k + "ipcompress", "Enabled"), 34, "Header Compression Slots: " + g(k + "ipslots", "16"));
                two("Listen to RIP packets: " + e(k + "ipriplisten", "Enabled"), 34, "Send RIP packets: " + e(k + "ipripsend", "Enabled"));
                two("Rip Update Time (sec): " + g(k + "ipripupdate", "30"), 34, "Rip Metric: " + g(k + "ipripmetric", "1"));
                l("Default Interface: " + e(k + "ipdefault", "Disabled"));
                String rem = g(k + "ipremote", "");
                String[] ra = Config.none(rem) ? new String[0] : rem.trim().split("\\s+");
                two("Remote Address Range Start: " + (ra.length > 0 ? ra[0] : "(undefined)"), 44, "Range End: " + (ra.length > 1 ? ra[1] : "(undefined)"));
                break;
            case "ipx":
                two("IPX Protocol: " + e(k + "ipx", "Enabled"), 34, "Slots: " + g(k + "ipxslots", "16"));
                two("Listen to RIP packets: " + e(k + "ipxriplisten", "Enabled"), 34, "Send RIP packets: " + e(k + "ipxripsend", "Enabled"));
                two("Listen to SAP packets: " + e(k + "ipxsaplisten", "Enabled"), 34, "Send SAP packets: " + e(k + "ipxsapsend", "Enabled"));
                two("Keepalive Spoofing: " + e(k + "ipxkeepalive", "Enabled"), 34, "Header Compression: " + e(k + "ipxcompress", "Enabled"));
                break;
            case "appletalk":
                l("AppleTalk Protocol: " + e(k + "at", "Disabled"));
                l("Routing: " + e(k + "atrouting", "Disabled"));
                l("Listen to RTMP packets: " + e(k + "atrtmp", "Disabled"));
                break;
        }
        return o.toString();
    }

    String f(String k) {
        String v = g(k, "");
        return Config.none(v) ? "NONE" : v;
    }

    String pct(String k) {
        int v = num(g(k, "0"));
        return v == 0 ? "Disabled" : v + "%";
    }

    void appletalk() {
        l("AppleTalk:");
        String z = g("at|zone", "");
        l("Zone name:" + (z.isEmpty() ? "" : " " + z));
        l("Routing: " + e("at|routing", "Disabled"));
    }

    void appleRoutes() {
        List<String> zs = c.names("at|seed|zone"), rs = c.names("at|route");
        String range = g("at|seed|range", ""), rnet = g("at|remote|net", "");
        l("AppleTalk routing:");
        l("Ethernet seed range: " + (range.isEmpty() ? "none" : range));
        l("Ethernet seed zones: " + zs.size());
        l("Remote node network: " + (rnet.isEmpty() ? "none" : rnet));
        l("Static routes: " + rs.size());
        l("Default Ethernet Zone:" + (c.m.containsKey("at|seed|default") ? " " + g("at|seed|default", "") : ""));
        l("Network     Hops  Metric  Type     Via          Zone");
        if (!range.isEmpty())
            for (String z : zs.isEmpty() ? List.of("--------") : zs) l(p(range, 12) + p("0", 6) + p("0", 8) + p("Seed", 9) + p("Ethernet", 13) + z);
        for (String r : rs) {
            String[] v = g("at|route|" + r, "").split("\\|");
            l(p(r, 12) + p("0", 6) + p(v[2], 8) + p("Site", 9) + p(v[1], 13) + (Config.none(v[0]) ? "--------" : v[0]));
        }
        if (!rnet.isEmpty()) l(p(rnet, 12) + p("0", 6) + p("0", 8) + p("Remote", 9) + p("RemoteNode", 13) + zone(g("at|remote|zone", "")));
    }

    static String zone(String z) {
        return Config.none(z) ? "--------" : z;
    }

    void zones() {
        List<String> loc = new ArrayList<>(c.names("at|seed|zone")), ext = new ArrayList<>();
        if (loc.isEmpty() && !g("at|zone", "").isEmpty()) loc.add(g("at|zone", ""));
        for (String r : c.names("at|route")) ext.add(g("at|route|" + r, "").split("\\|")[0]);
        ext.add(g("at|remote|zone", ""));
        ext.removeIf(z -> Config.none(z) || loc.contains(z));
        l("AppleTalk zones");
        l("Zone names known to this server,");
        l("local zones first, then zones");
        l("learned from other routers.");
        l("Found " + loc.size() + " local zones:");
        for (String z : loc) l(z);
        l("Found " + new LinkedHashSet<>(ext).size() + " external zones:");
        for (String z : new LinkedHashSet<>(ext)) l(z);
    }

    void ipx(boolean show) {
        l(show ? "IPX status:" : "IPX configuration:");
        l("Routing: " + e("ipx|routing", "Disabled"));
        l("NetRange: " + g("ipx|netrange", "0"));
        l("Timeserver: " + u(g("ipx|timeserver", "")));
        if (show) return;
        l("Frame types are listed in the order");
        l("Ethernet_II, 802.3, SNAP, 802.2.");
        l("SAP and RIP columns are Listen/Send.");
        l("Frame        Net       Routing   SAP Listen/Send   RIP Listen/Send");
        String[] nm = {"Ethernet_II", "802.3", "SNAP", "802.2"};
        for (int i = 0; i < 4; i++) {
            String k = "ipx|" + Config.FRAMES[i] + "|";
            l(p(nm[i], 13) + p(g(k + "network", "0"), 10) + p(e(k + "routing", "Disabled"), 10)
                + p(e(k + "saplisten", "Enabled") + "/" + e(k + "sapsend", "Enabled"), 18) + e(k + "riplisten", "Enabled") + "/" + e(k + "ripsend", "Enabled"));
        }
    }

    void ipxRoutes() {
        l("IPX routing: " + e("ipx|routing", "Disabled"));
        l("Static IPX routes:");
        l("Next hop is net.node of a router");
        l("or the name of a site.");
        l("Network   Next Hop                Hops/Ticks");
        for (String n : c.names("ipxroute")) {
            String[] v = g("ipxroute|" + n, "").split("\\|");
            l(p(n, 10) + p(v[0], 24) + v[1] + "/" + v[2]);
        }
    }

    void ipxServices() {
        l("Static IPX services:");
        l("Type is the SAP service type.");
        l("Address is network:node:socket.");
        l("(hop count in parentheses)");
        l("Name            Type  Address                       Hops");
        for (String k : c.m.keySet()) {
            String[] x = k.split("\\|");
            if (x.length != 3 || !x[0].equals("ipxsvc")) continue;
            String[] v = c.m.get(k).split("\\|");
            l(p(x[1], 16) + p(x[2], 6) + p(v[0] + ":" + v[1] + ":" + v[2], 30) + "(" + v[3] + ")");
        }
    }

    void netware() {
        String ps = g("nw|printserver", "");
        l("Remote Pserver: " + (Config.none(ps) ? "(none)" : ps));
        l("Internal routing: " + e("nw|routing", "Enabled").toLowerCase() + ".");
        l("Internal network: " + g("nw|internal", "0"));
        l("Ether II " + e("nw|ether_ii", "Enabled").toLowerCase());
        l("802.3(Native) " + e("nw|native", "Enabled").toLowerCase());
        l("802.2(SNAP) " + e("nw|snap", "Enabled").toLowerCase());
        l("802.2 " + e("nw|802_2", "Enabled").toLowerCase());
    }

    void access() {
        l("NetWare access list:");
        l("Fileservers listed below can be");
        l("reached by remote users through");
        l("this server.");
        l("Fileserver");
        for (String n : c.names("nwaccess")) l(n);
    }

    static final String[][] AUTH = {
        {"kerberos", "Kerberos", "Primary:", "primary", "", "Secondary:", "secondary", "", "Timeout:", "timeout", "5",
            "Maxtries:", "maxtries", "3", "Encryption:", "encrypt", "MIT", "Port:", "port", "88", "Realm:", "realm", "",
            "Principle:", "principle", "", "Instance:", "instance", "", "Authenticator:", "auth", "", "KVNO:", "kvno", "1"},
        {"radius", "RADIUS", "Primary:", "primary", "", "Secondary:", "secondary", "", "Acct. Primary:", "acctprimary", "",
            "Acct. Secondary:", "acctsecondary", "", "Timeout:", "timeout", "5", "Maxtries:", "maxtries", "3",
            "Auth. Port:", "port", "1645", "Acct. Port:", "acctport", "1646", "Accounting:", "accounting", "Disabled",
            "Secret Key:", "secret", ""},
        {"securid", "SecurID", "Primary:", "primary", "", "Secondary:", "secondary", "", "Timeout:", "timeout", "5",
            "Maxtries:", "maxtries", "3", "Encryption:", "encrypt", "SID", "Port:", "port", "5500"},
        {"local", "Local"},
        {"netware", "Netware Bindery", "Primary:", "primary", "", "Secondary:", "secondary", ""},
        {"tftp", "Unix Tftp", "Primary:", "primary", "", "Secondary:", "secondary", "", "Filename:", "filename", ""},
    };

    void auth() {
        l("Enforce Unique Usernames: " + e("auth|unique", "Disabled"));
        l("Authentication methods in precedence order:");
        for (int i = 1; i <= 6; i++) {
            String mth = g("prec|" + i, "");
            for (String[] a : AUTH) {
                if (!a[0].equals(mth)) continue;
                l("Precedence " + i + "   Method: " + a[1]);
                for (int j = 2; j < a.length; j += 6) {
                    String s = "  " + a[j] + " " + av(a, j);
                    l(j + 3 < a.length ? p(s, 34) + a[j + 3] + " " + av(a, j + 3) : s);
                }
            }
        }
    }

    String av(String[] a, int j) {
        String v = g("auth|" + a[0] + "|" + a[j + 1], a[j + 2]);
        if (a[j + 1].equals("secret") || a[j + 1].equals("auth")) return v.isEmpty() || v.equalsIgnoreCase("none") ? "(undefined)" : "(defined)";
        if (a[j + 1].equals("accounting")) return ed(v);
        return v.isEmpty() ? "(undefined)" : v;
    }

    void users() {
        l("Local users:");
        l("Username          Expires");
        List<String> us = c.names("user");
        if (us.isEmpty()) l("%Info: No local users defined.");
        for (String n : us) l(p(n, 18) + (c.m.containsKey("user|" + n + "|expired") ? "Expired" : "Never"));
    }

    String user(String name) {
        String n = c.obj("user", name), k = "user|" + n + "|";
        if (!c.m.containsKey("user|" + n)) return Config.err("User " + name + " not defined");
        l("Name     Password    Expires   Alter");
        l(p(n, 9) + p(c.m.containsKey(k + "password") ? "(defined)" : "(undefined)", 12)
            + p(c.m.containsKey(k + "expired") ? "Expired" : "Never", 10) + e(k + "alter", "Disabled"));
        l("Commands:");
        l(Config.none(g(k + "command", "")) ? "" : g(k + "command", ""));
        return o.toString();
    }

    void dialback() {
        l("Bypass is " + e("dialback|bypass", "Disabled"));
        l("Name          Telephone");
        List<String> us = c.names("dbuser");
        if (us.isEmpty()) l("%Info: No dialback users defined.");
        for (String n : us) l(p(n, 14) + g("dbuser|" + n, ""));
    }

    void filters() {
        l("Filters:");
        List<String> fs = c.names("filter");
        if (fs.isEmpty()) l("%Info: No filters defined.");
        for (int i = 0; i < fs.size(); i++) l(p("" + (i + 1), 4) + fs.get(i));
    }

    String filter(String name) {
        String n = c.obj("filter", name);
        if (!c.m.containsKey("filter|" + n)) return Config.err("Filter " + name + " not defined");
        String r = g("filter|" + n + "|rules", "");
        String[] rs = r.isEmpty() ? new String[0] : r.split("\n");
        l("Filter: " + n);
        l("Rules: " + rs.length);
        for (int i = 0; i < rs.length; i++) l((i + 1) + ": " + rule(rs[i].trim().split("\\s+")));
        return o.toString();
    }

    /** One rule of the def f grammar (the words after "ad") as the filter screen shows it. */
    static String rule(String[] t) {
        String ad = t.length > 0 && t[0].equalsIgnoreCase("al") ? "Allow" : "Deny", fam = t.length > 1 ? t[1].toLowerCase() : "";
        List<String> out = new ArrayList<>();
        String ports = "", proto = null;
        boolean ack = false;
        int i = 2;
        if (fam.equals("any")) return "Protocol: All " + ad + " ANY";
        if (fam.equals("ip") && i < t.length && !t[i].toLowerCase().matches("to|ds|sr|tc|ud|ipg|a|s|d")) proto = t[i++];
        while (i < t.length) {
            String w = t[i].toLowerCase();
            int left = t.length - i;
            if (fam.equals("ip") && w.equals("to") && left > 2) { out.add("TOS: Mask: " + t[i + 2] + " Value: " + t[i + 1]); i += 3; }
            else if (fam.equals("ip") && (w.equals("ds") || w.equals("sr")) && left > 2) {
                out.add((w.equals("ds") ? "DST" : "SRC") + ": Mask: " + t[i + 1] + " Addr: " + t[i + 2]); i += 3;
            } else if (fam.equals("ip") && (w.equals("tc") || w.equals("ud"))) { proto = w.equals("tc") ? "TCP" : "UDP"; i++; }
            else if (fam.equals("ip") && (w.equals("s") || w.equals("d")) && left > 2) {
                ports += (w.equals("s") ? "SPORT: " : "DPORT: ") + t[i + 1] + " " + t[i + 2] + "  "; i += 3;
            } else if (fam.equals("ip") && w.equals("a")) { ack = true; i++; }
            else if (fam.equals("ipx") && (w.equals("ss") || w.equals("ds")) && left > 2) {
                out.add((w.equals("ss") ? "SSOCK: " : "DSOCK: ") + t[i + 1] + " " + t[i + 2]); i += 3;
            } else if (fam.equals("ipx") && w.equals("t") && left > 1) { out.add("TYPE: = " + t[i + 1]); i += 2; }
            else if (fam.equals("ipx") && (w.equals("dn") || w.equals("sn")) && left > 2) {
                out.add((w.equals("dn") ? "DNET" : "SNET") + ": Mask: " + t[i + 1] + " Net: " + t[i + 2]); i += 3;
            } else if ((w.equals("ipg") || w.equals("ipxg")) && left > 6) { out.add(off(t, i + 1)); i += 7; }
            else if (w.equals("of") && left > 5) { out.add(off(t, i)); i += 6; }
            else i++;
        }
        if (proto != null) out.add(ports + "PROTO: = " + proto);
        if (ack) out.add("ACK");
        String p = fam.equals("ip") ? "IP" : fam.equals("ipx") ? "IPX" : "Generic";
        return "Protocol: " + p + " " + ad + (out.isEmpty() ? "" : "  " + String.join("  ", out));
    }

    static String off(String[] t, int i) {
        return "Offset " + t[i + 1] + " Mask: " + t[i + 3] + " " + t[i + 4] + " Value: " + t[i + 5];
    }
}
