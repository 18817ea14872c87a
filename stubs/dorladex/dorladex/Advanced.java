// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.awt.*;

/** A set of tab pages, made when first shown (the first one at init) and kept with their edits. */
public class Advanced extends dorladex.dorladex.ScriptPanel {
    Vector names = new Vector();
    Hashtable pages = new Hashtable();
    Page current;
    Panel tabs = new Panel();
    Panel card = new Panel(new BorderLayout());
    int perRow = 7;
    public void init(Script s, boolean b) {
        script = s;
        window = s.getScriptWindow();
        setLayout(new BorderLayout());
        createTabs();
        tabs.setLayout(new GridLayout(0, Math.max(1, Math.min(perRow, names.size()))));
        add("North", tabs);
        add("Center", card);
        if (names.size() > 0) showTab((String) names.elementAt(0));
    }
    public void createTabs() { }
    public void setTabRows(int n) { perRow = n; }
    public void addTab(String label, Image icon, String pageName) throws Exception {
        Button b = new Button(label);
        b.addActionListener(e -> showTab(pageName));
        tabs.add(b);
        names.addElement(pageName);
    }
    /** Switches to a tab if the current one may be left; a tab shown again gets returnToPage. */
    public boolean showTab(String name) {
        Page p = (Page) pages.get(name);
        if (p == current && p != null) return true;
        if (current != null && !canLeaveTabPanel()) return false;
        if (p != null) p.returnToPage();
        else p = createPage(name);
        current = p;
        card.removeAll();
        card.add("Center", p);
        validate();
        Container w = getParent(); // a window on show grows to fit the new tab, up to the screen's edge
        while (w != null && !(w instanceof Window)) w = w.getParent();
        if (w != null && w.isShowing()) {
            Dimension d = w.getPreferredSize(), s = w.getToolkit().getScreenSize();
            w.setSize(Math.max(w.getWidth(), Math.min(d.width, s.width - Math.max(0, w.getX()))),
                Math.max(w.getHeight(), Math.min(d.height, s.height - Math.max(0, w.getY()))));
            w.validate();
        }
        return true;
    }
    /** The page of a tab, made (init = layoutPage + setDefaults) if needed. */
    public Page createPage(String name) {
        Page p = (Page) pages.get(name);
        if (p == null) {
            p = Page.create(script, name, this);
            pages.put(name, p);
        }
        return p;
    }
    public Page getCurrentPage() { return current; }
    public boolean canLeaveTabPanel() { return current == null || current.canLeavePage() && current.validateInputs(); }
    public boolean validateInputs() { return canLeaveTabPanel(); }
    /** Generates the tabs made so far, in tab order. */
    public void generateConfiguration() {
        for (int i = 0; i < names.size(); i++) {
            Page p = (Page) pages.get(names.elementAt(i));
            if (p != null) p.generateConfiguration();
        }
    }
    public void generateConfiguration(String name) { createPage(name).generateConfiguration(); }
    /** Reloads every tab made so far from the current data. */
    public void restart() {
        for (Enumeration en = pages.elements(); en.hasMoreElements();) ((Page) en.nextElement()).setDefaults();
    }
    public void restartPage() { }
    public int getPrefHeight() { return 0; }
    public int getPrefWidth() { return 0; }
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        return new Dimension(Math.max(d.width, getPrefWidth()), Math.max(d.height, getPrefHeight()));
    }
    public boolean showHeader() { return false; }
    public String specifyLeftTitle() { return null; }
    public String specifyRightTitle() { return null; }
}
