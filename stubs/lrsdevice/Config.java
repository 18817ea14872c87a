// Stand-in for the LRS device: one configuration (stored or running) and the def/set/purge/clear commands on it.
package lrsdevice;

import java.util.*;

class Config {
    final LinkedHashMap<String, String> m = new LinkedHashMap<>();
    final int ports;
    final boolean running;

    Config(int ports, boolean running) {
        this.ports = ports;
        this.running = running;
    }

    static Config factory(int ports, String login, String priv) {
        Config c = new Config(ports, false);
        c.m.put("server|login", login);
        c.m.put("server|privileged", priv);
        c.m.put("site|default", "");
        c.m.put("snmp|public", "read");
        c.m.put("prec|1", "local");
        return c;
    }

    Config copy(boolean run) {
        Config c = new Config(ports, run);
        c.m.putAll(m);
        return c;
    }

    String get(String k, String d) {
        String v = m.get(k);
        return v == null ? d : v;
    }

    static boolean none(String v) {
        return v == null || v.isEmpty() || v.equalsIgnoreCase("none");
    }

    /** The names of the objects "type|name". */
    List<String> names(String type) {
        List<String> r = new ArrayList<>();
        for (String k : m.keySet())
            if (k.startsWith(type + "|") && k.indexOf('|', type.length() + 1) < 0) r.add(k.substring(type.length() + 1));
        return r;
    }

    /** The existing object name that matches ignoring case, or the name as given. */
    String obj(String type, String name) {
        for (String n : names(type)) if (n.equalsIgnoreCase(name)) return n;
        return name;
    }

    boolean has(String type, String name) {
        return m.containsKey(type + "|" + obj(type, name));
    }

    void remove(String key) {
        m.keySet().removeIf(k -> k.equals(key) || k.startsWith(key + "|"));
    }

    int port(String s) {
        try {
            int n = Integer.parseInt(s.trim());
            return n >= 1 && n <= ports ? n : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static final String[] FRAMES = {"ethernet_ii", "802.3", "snap", "802.2"};

    // Pattern words: literal (a/b = alternatives), # = a name, =a/b = one of the words (kept as a
    // key part), @ = one value token, * = the rest as value. #1.. in the key are the key parts.
    static final String[][] T = {
        {"server name *", "server|name"},
        {"server login password *", "server|login"},
        {"server privileged password *", "server|privileged"},
        {"server password limit *", "server|pwlimit"},
        {"server inactivity timer *", "server|inactive"},
        {"server retransmit limit *", "server|retrans"},
        {"server session limit *", "server|sesslimit"},
        {"server buffering *", "server|buffering"},
        {"server prompt *", "server|prompt"},
        {"server =altprompt/broadcast/lock/rlogin/uucp @", "server|#1"},
        {"server incoming =password/nopassword", "server|incpw"},
        {"server incoming @", "server|incoming"},
        {"server netware loadhost *", "boot|nwhost"},
        {"server software *", "boot|software"},
        {"server =bootp/rarp @", "boot|#1"},
        {"server/ip loadhost *", "boot|loadhost"},
        {"ip secondary loadhost *", "boot|backup"},
        {"logging =destination/system/printer/network/commands/site/ppp/dialback/modem/authentication/ip/ipx/appletalk *", "log|#1"},
        {"ip ipaddress *", "ip|address"},
        {"ip subnet *", "ip|mask"},
        {"ip =nameserver/domain/timeserver/nbns/routing *", "ip|#1"},
        {"ip secondary =nameserver/timeserver/nbns *", "ip|2#1"},
        {"ip host limit *", "ip|hostlimit"},
        {"ip ethernet =default/mtu/pool/proxy-arp/trusted/ttl *", "ipe|#1"},
        {"ip ethernet rip =listen/send/metric *", "ipe|rip#1"},
        {"snmp community # access @", "snmp|#1"},
        {"port # =username/character/stop/speed/parity/access/backward/forward/name/break/term/type *", "port|#1|#2"},
        {"port # flow control *", "port|#1|flow"},
        {"port # modem control *", "port|#1|modemctl"},
        {"port # local switch *", "port|#1|switch"},
        {"port # session limit *", "port|#1|sesslimit"},
        {"port # password incoming @", "port|#1|c|incpassword"},
        {"port # telnet pad @", "port|#1|c|telnet"},
        {"port # =authenticate/autobaud/autoconnect/autostart/broadcast/command/dialback/dsrlogout/dtrwait/inactivity/interrupts/loss/menu/password/pppdetect/printer/security/signal/slipdetect/verification/ppp/slip @", "port|#1|c|#2"},
        {"port # ppp counter =configure/failure/terminate @", "port|#1|ppp|#2"},
        {"port # ppp =accm/multilink/headercompression/protocolcompression/magicnumber/timeout/pap/chap @", "port|#1|ppp|#2"},
        {"port # modem type @", "port|#1|modem|type"},
        {"port # modem answer rings @", "port|#1|modem|rings"},
        {"port # modem answer command *", "port|#1|modem|answercmd"},
        {"port # modem =speaker/compression/answer/errorcorrection/callerid @", "port|#1|modem|#2"},
        {"port # modem =speaker/compression/answer/errorc @ @", "port|#1|modem|#2str"},
        {"port # modem init *", "port|#1|modem|init"},
        {"port # modem =statistics/save/attention/commandprefix/reset/getsetup/dial/carrierwait/ok/connected/busy/error/nodialtone/nocarrier/ring *", "port|#1|modem|#2"},
        {"site # auth/authentication =username/local/remote/chap/pap/prompt/dialback *", "site|#1|#2"},
        {"site # =idle/telephone/permanent/protocol/mtu *", "site|#1|#2"},
        {"site # filter =outgoing/incoming/idle/startup *", "site|#1|f#2"},
        {"site # port # =bandwidth/telephone/priority *", "site|#1|port|#2|#3"},
        {"site # time =session/failure/success/default/forcedial *", "site|#1|t#2"},
        {"site # bandwidth =add/remove/maximum/initial/period/holddown *", "site|#1|b#2"},
        {"site # ip =compress/slots/default/remote/address/netmask *", "site|#1|ip#2"},
        {"site # ip unnumbered", "site|#1|ipunnumbered"},
        {"site # ip rip =listen/send/update/metric *", "site|#1|iprip#2"},
        {"site # ip @", "site|#1|ip"},
        {"site # ipx =compress/keepalive/slots *", "site|#1|ipx#2"},
        {"site # ipx =rip/sap =listen/send *", "site|#1|ipx#2#3"},
        {"site # ipx @", "site|#1|ipx"},
        {"site # appletalk =routing/rtmp *", "site|#1|at#2"},
        {"site # appletalk @", "site|#1|at"},
        {"service # =appletalk/banner/binary/formfeed/netware/postscript/psconvert/rtel/spx @", "service|#1|c|#2"},
        {"service # =soj/eoj/identification/ports/tcpport/telnetport *", "service|#1|#2"},
        {"appletalk ethernet zone *", "at|zone"},
        {"appletalk routing *", "at|routing"},
        {"ipx =routing/netrange/timeserver *", "ipx|#1"},
        {"ipx frame # =sap/rip =listen/send *", "ipx|#1|#2#3"},
        {"ipx frame # network *", "ipx|#1|network"},
        {"ipx frame # @", "ipx|#1|routing"},
        {"netware =printserver/routing/internal *", "nw|#1"},
        {"netware encapsulation =ether_ii/native/snap/802_2 *", "nw|#1"},
        {"netware access #", "nwaccess|#1"},
        {"auth/authentication unique *", "auth|unique"},
        {"auth/authentication kerberos =auth/encrypt/instance/principle/kvno/maxtries/port/primary/secondary/realm/timeout *", "auth|kerberos|#1"},
        {"auth/authentication radius accounting =port/primary/secondary *", "auth|radius|acct#1"},
        {"auth/authentication radius =accounting/port/primary/secondary/maxtries/secret/timeout *", "auth|radius|#1"},
        {"auth/authentication securid =encrypt/maxtries/port/primary/secondary/timeout *", "auth|securid|#1"},
        {"auth/authentication netware =primary/secondary *", "auth|netware|#1"},
        {"auth/authentication tftp =primary/secondary/filename *", "auth|tftp|#1"},
        {"auth/authentication user # =password/alter/command *", "user|#1|#2"},
        {"auth/authentication user # expired", "user|#1|expired"},
        {"dialback bypass @", "dialback|bypass"},
        {"dialback # *", "dbuser|#1"},
    };

    // purge/clear forms: the key removed with everything under it
    static final String[][] P = {
        {"snmp all", "snmp"}, {"snmp #", "snmp|#1"}, {"ip route #", "iproute|#1"},
        {"port # modem", "port|#1|modem"}, {"site # port #", "site|#1|port|#2"},
        {"site # chat", "site|#1|chat"}, {"site #", "site|#1"}, {"service #", "service|#1"},
        {"appletalk ethernet seed", "at|seed"}, {"appletalk remote", "at|remote"},
        {"appletalk route all", "at|route"}, {"ipx route #", "ipxroute|#1"},
        {"ipx service # #", "ipxsvc|#1|#2"}, {"filter #", "filter|#1"},
        {"protocol netware access all", "nwaccess"}, {"netware access #", "nwaccess|#1"},
        {"auth/authentication prec #", "prec|#1"}, {"auth/authentication user #", "user|#1"},
        {"dialback #", "dbuser|#1"},
    };

    static boolean alt(String w, String x) {
        for (String a : w.split("/")) if (a.equalsIgnoreCase(x)) return true;
        return false;
    }

    static String[] match(String pat, List<String> t) {
        String[] p = pat.split(" ");
        List<String> caps = new ArrayList<>();
        int j = 0;
        for (String w : p) {
            if (j >= t.size()) return null;
            if (w.equals("*")) {
                caps.add(String.join(" ", t.subList(j, t.size())));
                j = t.size();
                continue;
            }
            String x = t.get(j++);
            if (w.equals("#") || w.equals("@")) caps.add(x);
            else if (w.startsWith("=")) {
                if (!alt(w.substring(1), x)) return null;
                caps.add(x.toLowerCase());
            } else if (!alt(w, x)) return null;
        }
        return j == t.size() ? caps.toArray(new String[0]) : null;
    }

    static int keyParts(String pat) {
        int n = 0;
        for (String w : pat.split(" ")) if (w.equals("#") || w.startsWith("=")) n++;
        return n;
    }

    static String err(String s) {
        return "%Error: " + s + "\n";
    }

    /** Applies one def/set (del false) or purge/clear (del true) command; t = the words after the verb. */
    String apply(List<String> t, boolean del) {
        String[] c;
        if (del) {
            if ((c = match("appletalk route net @", t)) != null) {
                String n = c[0];
                m.keySet().removeIf(k -> k.equals("at|route|" + n) || k.startsWith("at|route|" + n + "-"));
                return "";
            }
            for (String[] e : P) {
                if ((c = match(e[0], t)) == null) continue;
                String key = e[1];
                for (int i = 0; i < c.length; i++) key = key.replace("#" + (i + 1), c[i]);
                String[] k = key.split("\\|");
                if (k[0].equals("site") && k.length == 2 && c[0].equalsIgnoreCase("default"))
                    return err("Cannot purge the default site");
                if (k.length > 1) k[1] = obj(k[0], k[1]);
                remove(String.join("|", k));
                return "";
            }
            return err("Unknown command");
        }
        if ((c = match("site #", t)) != null) {
            if (!has("site", c[0])) m.put("site|" + c[0], "");
            return "";
        }
        if ((c = match("service #", t)) != null) {
            if (!has("service", c[0])) m.put("service|" + c[0], "");
            return "";
        }
        if ((c = match("filter # create", t)) != null) {
            if (!has("filter", c[0])) m.put("filter|" + c[0], "");
            return "";
        }
        if (t.size() > 2 && t.get(0).equalsIgnoreCase("f") && t.get(2).equalsIgnoreCase("ad")) {
            String f = obj("filter", t.get(1));
            if (!m.containsKey("filter|" + f)) {
                if (!running) return err("Filter " + t.get(1) + " not defined");
                m.put("filter|" + f, "");
            }
            String r = String.join(" ", t.subList(3, t.size()));
            String old = m.get("filter|" + f + "|rules");
            m.put("filter|" + f + "|rules", old == null ? r : old + "\n" + r);
            return "";
        }
        if ((c = match("ip route # nextrouter/site # @", t)) != null || (c = match("ip route # nextrouter/site #", t)) != null) {
            String d = c[0].equalsIgnoreCase("default-route") || c[0].equalsIgnoreCase("default") ? "default" : c[0];
            m.put("iproute|" + d, (t.get(3).equalsIgnoreCase("site") ? "Site|" : "Router|") + c[1] + "|" + (c.length > 2 ? c[2] : "1"));
            return "";
        }
        if ((c = match("ipx route # nextrouter @ @ @ @", t)) != null) {
            m.put("ipxroute|" + c[0], c[1] + "." + c[2] + "|" + c[3] + "|" + c[4]);
            return "";
        }
        if ((c = match("ipx route # site # @ @", t)) != null) {
            m.put("ipxroute|" + c[0], c[1] + "|" + c[2] + "|" + c[3]);
            return "";
        }
        if ((c = match("ipx service # @ @ @ @ @", t)) != null) {
            m.put("ipxsvc|" + c[0] + "|" + c[1], c[2] + "|" + c[3] + "|" + c[4] + "|" + c[5]);
            return "";
        }
        if ((c = match("appletalk ethernet seed zone # default", t)) != null || (c = match("appletalk ethernet seed zone #", t)) != null) {
            m.put("at|seed|zone|" + c[0], "");
            if (t.size() == 6) m.put("at|seed|default", c[0]);
            return "";
        }
        if ((c = match("appletalk ethernet seed @ @", t)) != null) {
            m.put("at|seed|range", c[0] + "-" + c[1]);
            return "";
        }
        if ((c = match("appletalk remote # @", t)) != null) {
            m.put("at|remote|zone", c[0]);
            m.put("at|remote|net", c[1]);
            return "";
        }
        if ((c = match("appletalk route # # @ @ @", t)) != null || (c = match("appletalk route # # @ @", t)) != null) {
            m.put("at|route|" + c[3] + (c.length > 4 ? "-" + c[4] : ""), c[0] + "|" + c[1] + "|" + c[2]);
            return "";
        }
        if ((c = match("auth/authentication =kerberos/radius/securid/local/tftp/netware prec @", t)) != null) {
            String meth = c[0];
            m.keySet().removeIf(k -> k.startsWith("prec|") && meth.equals(m.get(k)));
            m.put("prec|" + c[1], meth);
            return "";
        }
        if ((c = match("server startupfile # retry @", t)) != null || (c = match("server startupfile #", t)) != null) {
            m.put("boot|startup", c[0]);
            if (c.length > 1) m.put("boot|retries", c[1]);
            return "";
        }
        if ((c = match("port # =preferred/dedicated =telnet/rlogin *", t)) != null) {
            if (port(c[0]) < 0) return err("Invalid port number " + c[0]);
            String k = "port|" + port(c[0]) + "|svc";
            if (none(c[3])) m.remove(k);
            else m.put(k, c[1] + "|" + c[2] + "|" + c[3]);
            return "";
        }
        if ((c = match("site # chat delete @", t)) != null || (c = match("site # chat timeout @ =send/expect/fail *", t)) != null
                || (c = match("site # chat =goto/marker *", t)) != null) {
            String s = obj("site", c[0]), k = "site|" + s + "|chat";
            if (!m.containsKey("site|" + s)) return err("Site " + c[0] + " not defined");
            List<String> l = new ArrayList<>(none(m.get(k)) ? List.of() : Arrays.asList(m.get(k).split("\n")));
            if (t.get(3).equalsIgnoreCase("delete")) {
                int n;
                try { n = Integer.parseInt(c[1]); } catch (NumberFormatException e) { n = 0; }
                if (n < 1 || n > l.size()) return err("No chat line " + c[1]);
                l.remove(n - 1);
            } else if (c.length == 4) l.add(c[2] + "|" + c[1] + "|" + c[3]);
            else l.add(c[1] + "|0|" + c[2]);
            if (l.isEmpty()) m.remove(k); else m.put(k, String.join("\n", l));
            return "";
        }
        if ((c = match("site # time clear all", t)) != null || (c = match("site # time add @ @ @ @", t)) != null) {
            String s = obj("site", c[0]), k = "site|" + s + "|ranges";
            if (!m.containsKey("site|" + s)) return err("Site " + c[0] + " not defined");
            if (c.length == 1) m.remove(k);
            else m.put(k, (m.containsKey(k) ? m.get(k) + "\n" : "") + c[1] + " " + c[2] + " " + c[3] + " " + c[4]);
            return "";
        }
        for (String[] e : T) {
            if ((c = match(e[0], t)) == null) continue;
            int nk = keyParts(e[0]);
            String key = e[1];
            for (int i = 0; i < nk; i++) key = key.replace("#" + (i + 1), c[i]);
            String val = nk < c.length ? String.join(" ", Arrays.asList(c).subList(nk, c.length)) : "Enabled";
            if (key.equals("server|incpw")) val = c[0];
            return set(key, val);
        }
        return err("Unknown command");
    }

    /** Stores one setting after checking the object it belongs to. */
    String set(String key, String val) {
        String[] k = key.split("\\|", -1);
        switch (k[0]) {
            case "port":
                int p = port(k[1]);
                if (p < 0) return err("Invalid port number " + k[1]);
                k[1] = "" + p;
                break;
            case "site":
            case "service":
                k[1] = obj(k[0], k[1]);
                if (!m.containsKey(k[0] + "|" + k[1])) {
                    if (!running) return err((k[0].equals("site") ? "Site " : "Service ") + k[1] + " not defined");
                    m.put(k[0] + "|" + k[1], "");
                }
                if (k.length > 4 && k[2].equals("port")) {
                    if (port(k[3]) < 0) return err("Invalid port number " + k[3]);
                    k[3] = "" + port(k[3]);
                    m.putIfAbsent("site|" + k[1] + "|port|" + k[3], "");
                }
                break;
            case "ipx":
                if (k.length > 2) {
                    k[1] = k[1].toLowerCase();
                    if (!Arrays.asList(FRAMES).contains(k[1])) return err("Invalid frame type " + k[1]);
                }
                break;
            case "user":
            case "dbuser":
            case "snmp":
            case "nwaccess":
                k[1] = obj(k[0], k[1]);
                m.putIfAbsent(k[0] + "|" + k[1], "");
                break;
        }
        key = String.join("|", k);
        m.put(key, val);
        if (key.endsWith("|ipaddress") || key.endsWith("|ipnetmask")) m.remove(k[0] + "|" + k[1] + "|ipunnumbered");
        if (key.endsWith("|ipunnumbered")) {
            m.remove(k[0] + "|" + k[1] + "|ipaddress");
            m.remove(k[0] + "|" + k[1] + "|ipnetmask");
        }
        if (k[0].equals("service") && !none(val) && (k[2].equals("tcpport") || k[2].equals("telnetport")))
            m.remove("service|" + k[1] + "|" + (k[2].equals("tcpport") ? "telnetport" : "tcpport"));
        return "";
    }
}
