// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.awt.*;
import dorladex.dorladex.server.*;

/**
 * A wizard: pages are made once per run (construct, init = layoutPage + setDefaults) and cached,
 * re-entry calls verifyValues, arrival arriveFromPrevious; Next = validateInputs then nextPage,
 * null meaning Finish; the history holds the pages of the current path.
 */
public class Interview extends dorladex.dorladex.ScriptPanel {
    Hashtable pages = new Hashtable();
    public Vector history = new Vector();
    ScriptPanel returnTo;
    Advanced adv;
    public Interview() { setLayout(new BorderLayout()); }
    public Page firstPage() { return null; }
    public Page getFirstPage(String name) { return getPage(name); }
    public Page getPage(String name) {
        Page p = (Page) pages.get(name);
        if (p != null) {
            p.verifyValues();
            return p;
        }
        p = Page.create(script, name, this);
        pages.put(name, p);
        return p;
    }
    /** Runs this interview in the window in place of the host 'from', which comes back when it ends. */
    public void start(Script s, ScriptPanel from) {
        script = s;
        window = s.getScriptWindow();
        returnTo = from;
        Page p = firstPage();
        if (p == null) throw new IllegalStateException("no first page in " + getClass().getName());
        history.addElement(p);
        p.arriveFromPrevious();
        window.setHost(this);
    }
    public Page getCurrentPage() { return (Page) history.lastElement(); }
    public Advanced getAdvanced() { return adv; }

    void showAdvanced(Advanced a) {
        adv = a;
        activate();
    }
    public void activate() {
        removeAll();
        window.resetButtons();
        if (adv != null) {
            if (adv.showHeader()) add("North", new Label(adv.specifyLeftTitle() + " - " + adv.specifyRightTitle()));
            add("Center", adv);
            window.leftButton.setVisible(false);
            window.rightButton.setLabel("OK");
            try { window.rightButton.setImage(Script.getImage("OK")); } catch (NoSuchImageException e) { }
        } else {
            Page p = getCurrentPage();
            String t = p.getDisplayName();
            String w = getDisplayName();
            if (t != null && t.length() > 0) add("North", new Label((w != null ? w + ": " : "") + t));
            add("Center", p);
            window.leftButton.setVisible(history.size() > 1);
            p.setupWindow();
        }
        validate();
        window.validate();
    }
    public void rightButtonCallback() {
        if (adv != null) {
            if (adv.validateInputs()) {
                adv = null;
                activate();
            }
            return;
        }
        Page cur = getCurrentPage();
        if (!cur.validateInputs()) return;
        Page next = cur instanceof FinalIntPage ? null : cur.nextPage();
        if (next == null) {
            if (!(cur instanceof FinalIntPage)) generate();
            if (script.send(cur.server)) script.offerReboot();
            window.setHost(returnTo);
            return;
        }
        history.addElement(next);
        if (next instanceof FinalIntPage) generate();
        next.arriveFromPrevious();
        activate();
    }
    public void leftButtonCallback() {
        if (history.size() > 1) history.removeElementAt(history.size() - 1);
        activate();
    }
    public void exitButtonCallback() { window.setHost(returnTo); }
    /** Goes back along the path to the page of this class; false when it is not on the path. */
    public boolean backTo(String pageClass) {
        int i = history.size() - 1;
        while (i >= 0 && !history.elementAt(i).getClass().getName().equals(pageClass)) i--;
        if (i < 0) return false;
        history.setSize(i + 1);
        adv = null;
        activate();
        return true;
    }

    boolean generated;
    /** Runs generateConfiguration on the pages of the current path, in order, on a model without earlier pending changes. */
    void generate() {
        Server s = getCurrentPage().server;
        s.clearSummary();
        if (generated) s.reload();
        generated = true;
        for (int i = 0; i < history.size(); i++) {
            Page p = (Page) history.elementAt(i);
            if (!(p instanceof FinalIntPage)) p.generateConfiguration();
        }
    }
}
