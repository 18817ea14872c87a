// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.awt.*;

/** Statistics: the menu page, replaced in place by the chosen page; Updater pages hear when shown, hidden and left. */
public class Statistics extends ScriptPanel {
    String first;
    Hashtable pages = new Hashtable();
    public Page current;
    public ScriptPanel returnTo;
    public Statistics(String firstPage, GordianScript s) {
        script = s;
        window = s.getScriptWindow();
        first = firstPage;
        setLayout(new BorderLayout());
        current = page(firstPage);
    }
    Page page(String name) {
        Page p = (Page) pages.get(name);
        if (p == null) pages.put(name, p = Page.create(script, name, this));
        else p.resume();
        return p;
    }
    public void changeStatisticsPage(String name) {
        Page p = page(name);
        if (current instanceof Updater && current != p) ((Updater) current).undisplayed(false);
        current = p;
        activate();
    }
    public void activate() {
        removeAll();
        add("Center", current);
        window.resetButtons();
        window.leftButton.setVisible(current != pages.get(first));
        window.rightButton.setVisible(false);
        current.setupWindow();
        validate();
        window.validate();
        if (current instanceof Updater) ((Updater) current).displayed();
    }
    public void leftButtonCallback() { changeStatisticsPage(first); }
    public void exitButtonCallback() {
        if (current instanceof Updater) ((Updater) current).undisplayed(true);
        for (Enumeration en = pages.elements(); en.hasMoreElements();) {
            Object p = en.nextElement();
            if (p instanceof Updater) ((Updater) p).aboutToExitStatistics();
        }
        window.setHost(returnTo);
    }
}
