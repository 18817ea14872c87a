// Stand-in for the console framework's start class: loads the family, logs in and opens the family window.
package dorladex.dorladex;

import java.awt.*;
import java.io.*;
import java.util.*;
import dorladex.dorladex.server.*;

/**
 * java dorladex.dorladex.Console [--host H] [--port N] [--password P] [--privileged P] | --demo
 * The family window offers Initial Setup, Maintenance, Statistics and the server tasks.
 */
public class Console extends ScriptPanel {
    public Maintenance maintenance;
    public Statistics statistics;
    Label about = new Label();

    public static void main(String[] args) throws Exception {
        try {
            open(args).standalone = true;
        } catch (IOException e) {
            System.err.println("Cannot connect: " + e.getMessage());
            System.exit(1);
        }
    }
    /** Loads the family, connects (or runs in demo mode) and shows the family window. */
    public static Console open(String[] args) throws Exception {
        String host = "127.0.0.1", pw = "lrs", priv = "lrsadmin";
        int port = 2323;
        boolean demo = false;
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (a.equals("--demo")) demo = true;
            else if (a.equals("--host")) host = args[++i];
            else if (a.equals("--port")) port = Integer.parseInt(args[++i]);
            else if (a.equals("--password")) pw = args[++i];
            else if (a.equals("--privileged")) priv = args[++i];
            else throw new IllegalArgumentException("unknown option " + a);
        }
        Console c = new Console();
        c.load("lrs.LRSScriptInfo");
        Vector other = new Vector();
        String auth = c.script.getAuthenticationType(other);
        if (!"GordianTelnet".equals(auth)) throw new IOException("unsupported login " + auth);
        c.login = demo ? null : new Object[] { host, port, pw, priv };
        c.connect();
        c.window.setTitle(c.script.info.getIconLabel() + " - " + (demo ? "demo" : host + ":" + port));
        c.window.setHost(c);
        c.window.setVisible(true);
        return c;
    }
    Object[] login;
    void connect() throws IOException {
        GordianScript gs = (GordianScript) script;
        if (login == null) gs.connectDemo();
        else gs.connect((String) login[0], (Integer) login[1], (String) login[2], (String) login[3]);
    }
    /** After a reboot (not in demo mode): logs in again (the device closes every session), trying for a few seconds. */
    public void reconnect() {
        if (login == null) return;
        login[2] = script.defaultTarget.password; // the passwords the Passwords page sent
        login[3] = script.defaultTarget.privileged;
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(300);
                connect();
                status("Reconnected after the reboot.");
                home();
                return;
            } catch (Exception e) { }
        }
        status("The " + script.getFamily() + " did not come back after the reboot.");
    }
    /** Finds the family from its ScriptInfo: directory -> package, family name + "Script" -> script class. */
    void load(String infoName) throws Exception {
        ScriptInfo info = (ScriptInfo) Class.forName(Script.getRootPackageName() + infoName).getDeclaredConstructor().newInstance();
        String pkg = Script.getRootPackageName() + info.getDirectoryName() + ".";
        script = (Script) Class.forName(pkg + info.getFamilyName() + "Script").getDeclaredConstructor().newInstance();
        script.info = info;
        script.application = this;
        window = script.scriptWindow = new ScriptWindow(info.getIconLabel());
        setLayout(new BorderLayout());
        Panel p = new Panel(new GridLayout(0, 1, 0, 6));
        p.add(about);
        String[] names = { "Initial Setup", "Maintenance", "Statistics", "Reboot...", "Server IP Address...",
            "Load Host and Software...", "Reload Firmware...", "Public SNMP Community..." };
        for (int i = 0; i < names.length; i++) {
            Button b = new Button(names[i]);
            int n = i;
            b.addActionListener(e -> command(n));
            p.add(b);
        }
        Panel q = new Panel(new FlowLayout(FlowLayout.CENTER, 20, 20));
        q.add(p);
        add("Center", q);
    }
    void command(int n) {
        try {
            if (n == 0) initialSetup();
            else if (n == 1) maintenance();
            else if (n == 2) statistics();
            else if (n == 3) askReboot("");
            else if (n == 4) {
                String[] v = ask("Server IP Address", new String[] { "IP address:" }, new String[] { script.getMainServer().getServerIPAddress() });
                if (v != null) {
                    setServerIPAddress(v[0]);
                    askReboot("The new address is used after a reboot.\n");
                }
            } else if (n == 5) {
                String[] v = ask("Load Host and Software", new String[] { "Load host:", "Software file:" },
                    new String[] { script.getCurrentLoadHost(script.defaultTarget), script.getCurrentSoftware(script.defaultTarget) });
                if (v != null) setLoadHostAndSoftware(v[0], v[1],
                    "Yes".equals(ButtonDialog.YesNoDialog(window, "Load Host and Software", "Use them now?", false)));
            } else if (n == 6) {
                FileDialog d = new FileDialog(window, "Firmware file");
                d.setVisible(true);
                if (d.getFile() != null) reloadFirmware(new File(d.getDirectory(), d.getFile()));
            } else {
                boolean on = script.checkForPublicCommunity(script.defaultTarget);
                if ("Yes".equals(ButtonDialog.YesNoDialog(window, "Public SNMP Community", "The public community is "
                        + (on ? "defined. Remove it?" : "not defined. Add it with read access?"), false)))
                    setPublicCommunity(!on);
            }
        } catch (InDemoModeException e) {
            status("Demo mode: nothing is sent to a device.");
        } catch (Exception e) {
            ButtonDialog.Report(window, "Error", e.toString());
        }
    }
    void askReboot(String why) {
        if ("Yes".equals(ButtonDialog.YesNoDialog(window, "Reboot", why + "Reboot the " + script.getFamily() + " now?", false))) reboot();
    }
    /** A small modal form; null when cancelled. */
    String[] ask(String title, String[] prompts, String[] values) {
        Dialog d = new Dialog(window, title, true);
        d.setLayout(new GridLayout(0, 2, 5, 5));
        TextField[] f = new TextField[prompts.length];
        for (int i = 0; i < f.length; i++) {
            d.add(new Label(prompts[i]));
            d.add(f[i] = new TextField(values[i] == null ? "" : values[i], 24));
        }
        boolean[] ok = { false };
        Button b = new Button("OK"), c = new Button("Cancel");
        b.addActionListener(e -> { ok[0] = true; d.dispose(); });
        c.addActionListener(e -> d.dispose());
        d.add(b);
        d.add(c);
        d.pack();
        d.setVisible(true);
        if (!ok[0]) return null;
        String[] r = new String[f.length];
        for (int i = 0; i < f.length; i++) r[i] = f[i].getText().trim();
        return r;
    }

    public void activate() {
        Server s = script.getMainServer();
        about.setText(s.getProductName() + "  software " + s.getServerSoftwareVersion()
            + "  address " + s.getServerIPAddress());
        window.resetButtons();
        window.leftButton.setVisible(false);
        window.rightButton.setVisible(false);
        window.exitButton.setLabel("Quit");
    }
    public void exitButtonCallback() { close(); }
    boolean standalone;
    /** Leaves statistics, logs out and closes the family window and the windows the script opened. */
    public void close() {
        if (window.host == statistics) statistics.exitButtonCallback();
        ((GordianScript) script).destroyConnection(script.defaultTarget);
        for (int i = 0; i < script.windows.size(); i++) ((Window) script.windows.elementAt(i)).dispose();
        window.dispose();
        if (standalone) System.exit(0);
    }

    /** Initial Setup: the script's first page (the wizard menu) in the window. */
    public Interview initialSetup() {
        String first = script.firstInitialSetup();
        Interview setup = new Interview() {
            public Page firstPage() { return getFirstPage(first); }
            public void exitButtonCallback() { home(); }
        };
        setup.start(script, this);
        return setup;
    }
    /** Maintenance on a fresh reading of the device. */
    public Maintenance maintenance() {
        script.setMainServer("Maintenance", false);
        maintenance = script.createMaintenance();
        maintenance.returnTo = this;
        window.setHost(maintenance);
        return maintenance;
    }
    public Statistics statistics() {
        script.setMainServer("Statistics", false);
        statistics = script.createStatistics();
        statistics.returnTo = this;
        window.setHost(statistics);
        return statistics;
    }
    /** Back to the family window's own page. */
    public void home() {
        script.setMainServer("main", true);
        window.setHost(this);
    }

    // the server tasks: each calls the script's public operation on the default target
    public void reboot() { script.reboot(script.defaultTarget); }
    public void setServerIPAddress(String address) throws InDemoModeException {
        status("");
        script.setServerIPAddress(script.defaultTarget, address, false);
        done("IP address " + address + " is used after the next reboot");
    }
    public void setLoadHostAndSoftware(String host, String file, boolean now) throws InDemoModeException {
        status("");
        script.setLoadHost(script.defaultTarget, host, now);
        script.setSoftware(script.defaultTarget, file, now);
        done("Load host " + host + ", software " + file);
    }
    /** Checks a firmware file for this device and, if it fits, reboots the device to reload its software. */
    public boolean reloadFirmware(File f) throws IOException, InDemoModeException {
        boolean ok;
        try (InputStream in = new FileInputStream(f)) {
            ok = script.isValidFirmwareFile(script.defaultTarget, in);
        }
        if (!ok) {
            ButtonDialog.Report(window, "Reload Firmware", f.getName() + " is not a firmware file for this " + script.getFamily() + ".");
            return false;
        }
        script.rebootReload(script.defaultTarget);
        status("The " + script.getFamily() + " reboots and reloads its software");
        reconnect();
        return true;
    }
    public void setPublicCommunity(boolean on) throws InDemoModeException {
        status("");
        if (on) script.addPublicCommunity(script.defaultTarget);
        else script.deletePublicCommunity(script.defaultTarget);
        done("Public SNMP community " + (on ? "added" : "removed"));
    }
    void status(String s) { window.setStatus(s); }
    /** Shows what a task did unless a reply of the device came to the status line meanwhile. */
    void done(String s) { if (window.getStatus().isEmpty()) status(s); }
}
