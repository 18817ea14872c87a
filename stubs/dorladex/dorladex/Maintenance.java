// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.awt.*;

/**
 * Maintenance: a tree of parameter pages and tasks in call order (depth first argument). Choosing
 * a parameter opens its page; OK validates, generates, sends, then postGenerateConfiguration.
 * Choosing a task and pressing Start runs its Interview.
 */
public class Maintenance extends ScriptPanel {
    public java.awt.List tree = new java.awt.List(24) {
        public Dimension getPreferredSize() { return new Dimension(210, super.getPreferredSize().height); }
    };
    /** Per tree line: {path, class name or null, description, "task" or "parm"}. */
    public Vector entries = new Vector();
    String[] parents = new String[8];
    boolean tasks;
    Hashtable pages = new Hashtable();
    public Page current;
    String[] entry;
    Panel right = new Panel(new BorderLayout());
    public ScriptPanel returnTo;
    boolean stale;

    public Maintenance(GordianScript s) {
        script = s;
        window = s.getScriptWindow();
        setLayout(new BorderLayout());
        add("West", tree);
        add("Center", right);
        tree.addItemListener(e -> select(tree.getSelectedIndex()));
        line(0, "Parameters", null, "Choose a parameter page to edit.", "parm");
    }
    void line(int depth, String label, String cls, String desc, String kind) {
        parents[depth] = label;
        String path = "";
        for (int i = 1; i <= depth; i++) path += (i > 1 ? " > " : "") + parents[i];
        entries.addElement(new String[] { depth == 0 ? label : path, cls, desc, kind });
        tree.add("    ".repeat(depth) + label);
    }
    public void addParentParm(int depth, String label) { line(depth, label, null, null, "parm"); }
    public void addChildParm(int depth, String label, String page, String[] keys, String desc) { line(depth, label, page, desc, "parm"); }
    void taskGroup() {
        if (!tasks) line(0, "Tasks", null, "Choose a task to run.", "task");
        tasks = true;
    }
    public void addParentTask(int depth, String label) { taskGroup(); line(depth, label, null, null, "task"); }
    public void addChildTask(int depth, String label, String interview, String[] keys, String desc) { taskGroup(); line(depth, label, interview, desc, "task"); }

    /** The tree entries' paths, e.g. "General Server > Name". */
    public Vector getPaths() {
        Vector v = new Vector();
        for (int i = 0; i < entries.size(); i++) v.addElement(((String[]) entries.elementAt(i))[0]);
        return v;
    }
    /** Chooses the entry with this path: a parameter's page is returned; a task is started and its first page returned. */
    public Page open(String path) {
        int i = getPaths().indexOf(path);
        if (i < 0) throw new IllegalArgumentException("no entry " + path);
        tree.select(i);
        select(i);
        if ("task".equals(entry[3]) && entry[1] != null) {
            rightButtonCallback();
            return ((Interview) window.host).getCurrentPage();
        }
        return current;
    }
    void select(int i) {
        if (i < 0) return;
        entry = (String[]) entries.elementAt(i);
        current = null;
        if ("parm".equals(entry[3]) && entry[1] != null) {
            current = (Page) pages.get(entry[1]);
            if (current == null) pages.put(entry[1], current = Page.create(script, entry[1], this));
        }
        activate();
    }
    public void activate() {
        if (stale) { // a task changed the device: read it again
            stale = false;
            script.setMainServer("Maintenance", false);
            pages.clear();
            current = null;
        }
        right.removeAll();
        window.resetButtons();
        if (entry != null && entry[2] != null) right.add("North", new LinkLabel(wrap(entry[2]), 5, 5, Label.LEFT));
        window.leftButton.setVisible(current != null);
        if (current != null) {
            right.add("Center", current);
            window.rightButton.setLabel("OK");
            try { window.rightButton.setImage(Script.getImage("OK")); } catch (NoSuchImageException e) { }
            current.setupWindow();
        } else if (entry != null && entry[1] != null) window.rightButton.setLabel("Start");
        else window.rightButton.setVisible(false);
        validate();
        window.validate();
    }
    /** Breaks a description into lines of about 80 characters, never inside a help link. */
    static String wrap(String s) {
        StringBuffer b = new StringBuffer();
        boolean link = false, topic = false;
        int col = 0;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            link = ch == '<' || link && ch != '>';
            topic = ch == '<' || topic && ch != '|';
            if (!topic) col++;
            if (ch == ' ' && !link && col > 80) {
                b.append('\n');
                col = 0;
            } else b.append(ch);
        }
        return b.toString();
    }
    public void rightButtonCallback() {
        if (current == null) {
            if (entry == null || entry[1] == null) return;
            stale = true;
            script.setMainServer(entry[1], false);
            ((Interview) script.newInstance(entry[1])).start(script, this);
            return;
        }
        if (!current.validateInputs()) return;
        current.generateConfiguration();
        boolean sent = script.send(current.server);
        current.postGenerateConfiguration();
        if (!sent) return;
        pages.clear(); // every page starts again from what the device now holds
        select(entries.indexOf(entry));
        script.offerReboot();
    }
    public void leftButtonCallback() {
        current = null;
        activate();
    }
    public void exitButtonCallback() { window.setHost(returnTo); }
}
