// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class Script {
    public Target defaultTarget;
    public String newIP;
    public boolean saveCmdFile;
    public boolean sendIPAddress;
    /** A framework image: /dorladex/dorladex/images/NAME.gif. */
    public static Image getImage(String name) throws NoSuchImageException {
        Image i = getImage("dorladex", name);
        if (i == null) throw new NoSuchImageException();
        return i;
    }
    /** An image of a directory under the root package: /dorladex/DIR/images/NAME.gif, null if missing. */
    public static Image getImage(String dir, String name) {
        java.net.URL u = Script.class.getResource("/" + getRootPackageName().replace('.', '/') + dir + "/images/" + name + ".gif");
        return u == null ? null : Toolkit.getDefaultToolkit().getImage(u);
    }
    public static String getRootPackageName() { return "dorladex."; }
    /** Compares versions "<letter>major.minor/build" numerically, ignoring the letter: <0, 0, >0. */
    public static int lantronixVersionCompare(String a, String b) {
        String[] x = String.valueOf(a).replaceAll("^[^0-9]*", "").split("[^0-9]+"), y = String.valueOf(b).replaceAll("^[^0-9]*", "").split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }
    /** Opens a page in a window of its own. */
    public void createWindow(String title, String pageName) {
        ScriptWindow w = new ScriptWindow(title);
        ScriptPanel h = new ScriptPanel() { public void exitButtonCallback() { w.dispose(); } };
        h.setLayout(new BorderLayout());
        h.add("Center", Page.create(this, pageName, h));
        w.setHost(h);
        w.setVisible(true);
    }
    public String defCommand() { return "def"; }
    public void deregisterWindow(JMFrame w) { windows.removeElement(w); }
    public Object getApplication() { return application; }
    public Object getDatabaseItem(String key) { return items.get(key); }
    public String getFamily() { return info == null ? "" : info.getFamilyName(); }
    /** The current server model; GordianScript keeps the named models (setMainServer). */
    public Server getMainServer() { return null; }
    public ScriptWindow getScriptWindow() { return scriptWindow; }
    public void registerWindow(JMFrame w) { windows.addElement(w); }
    public void removeDatabaseItem(String key) { items.remove(key); }
    /** One command line to the device (';'-parts sent one by one); the reply without prompt. Demo mode (no target) throws. */
    public String sendCommand(Target t, String cmd) throws InDemoModeException {
        if (t == null) throw new InDemoModeException();
        return t.command(this instanceof GordianScript ? (GordianScript) this : null, cmd);
    }
    public String setCommand() { return "set"; }
    public void setDatabaseItem(String key, Object value) {
        if (value == null) items.remove(key);
        else items.put(key, value);
    }
    /** Selects the server model named NAME (an interview's name, "Maintenance", ...); see GordianScript. */
    public void setMainServer(String name, boolean reuse) { }
    public void showHelp(String topic) {
        if (help == null) help = (HelpDatabase) newInstance(getHelpDatabaseName());
        help.show(info == null ? "" : info.getOnlineHelpURLSuffix(), topic);
    }

    // ---- page side of the console (helper UI) ----
    /** The family's registration data and the console, set when the console loads the family. */
    public ScriptInfo info;
    Object application;
    ScriptWindow scriptWindow;
    Hashtable items = new Hashtable();
    Vector windows = new Vector();
    HelpDatabase help;

    /** Makes a class of the family package (plain name) or of the root package (dotted name). */
    public Object newInstance(String name) {
        String cls = name.indexOf('.') >= 0 ? getRootPackageName() + name : getClass().getPackage().getName() + "." + name;
        try {
            java.lang.reflect.Constructor c = Class.forName(cls).getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new IllegalArgumentException("cannot make " + cls + ": " + e.getCause(), e.getCause());
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot make " + cls + ": " + e, e);
        }
    }
    boolean rebootWanted;
    /** Sends the pending changes of a server model; false if that failed. */
    public boolean send(Server s) {
        boolean r = false;
        try {
            r = rebootWanted = s.localToServer();
        } catch (RuntimeException e) {
            Debug.printStackTrace(e);
            s.postInfoMessageToStatus("Sending failed: " + e);
            return false;
        } finally {
            String t = s.getStatusText().trim();
            if (scriptWindow != null) scriptWindow.setStatus(t.length() > 0 ? t.replace('\n', ';')
                : r ? "Changes sent; some take effect after the next reboot." : "Changes sent.");
        }
        return true;
    }
    /** After a send: asks to reboot the targets the script says need it, and reboots them on Yes. */
    public void offerReboot() {
        Vector v = needToRebootScript();
        if (rebootWanted && !v.contains(defaultTarget)) v.addElement(defaultTarget);
        rebootWanted = false;
        if (v.isEmpty()) return;
        if ("Yes".equals(ButtonDialog.YesNoDialog(scriptWindow, "Reboot", "Some changes take effect only after the "
                + getFamily() + " reboots.\nReboot it now?", false)))
            for (int i = 0; i < v.size(); i++) reboot((Target) v.elementAt(i));
    }
    /** Reboots the device (the tree's "reboot" action); the console then logs in again. */
    public void reboot(Target t) {
        getMainServer().runAction("reboot");
        if (application instanceof Console) ((Console) application).reconnect();
    }

    // hooks a family script overrides; the console calls them
    protected String firstInitialSetup() { return null; }
    protected Maintenance createMaintenance() { return null; }
    protected Statistics createStatistics() { return null; }
    protected String getHelpDatabaseName() { return null; }
    public String getAuthenticationType(Vector otherInfo) { return null; }
    public String getMinFirmwareVersion() { return null; }
    public Vector needToRebootScript() { return new Vector(); }
    public void rebootReload(Target t) throws InDemoModeException { }
    public void setServerIPAddress(Target t, String address, boolean set) throws InDemoModeException { }
    public void setLoadHost(Target t, String host, boolean set) throws InDemoModeException { }
    public void setSoftware(Target t, String file, boolean set) throws InDemoModeException { }
    public String getCurrentLoadHost(Target t) throws IOException { return null; }
    public String getCurrentSoftware(Target t) throws IOException { return null; }
    public boolean isValidFirmwareFile(Target t, InputStream in) { return false; }
    public boolean checkForPublicCommunity(Target t) throws IOException { return false; }
    public void addPublicCommunity(Target t) throws InDemoModeException { }
    public void deletePublicCommunity(Target t) throws InDemoModeException { }
}
