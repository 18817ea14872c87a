// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;

/** One page of a wizard, maintenance entry, tab or statistics view; see the life cycle in Interview. */
public class Page extends dorladex.dorladex.ScriptPanel implements ActionListener {
    public Server server;
    ScriptPanel parentSP;
    Hashtable advanced = new Hashtable(); // Advanced pages opened from this page, by name

    /** Creates the named page (plain names in the family package, dotted ones from the root) for a host. */
    static Page create(Script s, String name, ScriptPanel host) {
        Page p = (Page) s.newInstance(name);
        p.parentSP = host;
        p.init(s);
        return p;
    }
    public void init(Script s) {
        script = s;
        window = s.getScriptWindow();
        server = s.getMainServer();
        layoutPage();
        setDefaults();
    }
    public Page getPage(String name) {
        if (parentSP instanceof Interview) return ((Interview) parentSP).getPage(name);
        return create(script, name, parentSP);
    }
    public ScriptPanel getParentSP() { return parentSP; }

    public void layoutPage() { }
    public void setDefaults() { }
    public Page nextPage() { return null; }
    public void setupWindow() { }
    public void verifyValues() { }
    public void arriveFromPrevious() { }
    public void returnToPage() { }
    public boolean canLeavePage() { return true; }
    public void postGenerateConfiguration() { }
    public void resume() { }
    public void successfulEdit(String a0) { }
    public void buttonClicked(Object target, String label) { }
    public void handleUserAction(Event evt) { }

    /** Old AWT events bubbling up from the page's components: presses to buttonClicked, the rest (not mouse, key or focus gained) to handleUserAction. */
    public boolean handleEvent(Event e) {
        if (e.id == Event.ACTION_EVENT && (e.target instanceof Button || e.target instanceof IconButton)) {
            buttonClicked(e.target, e.arg instanceof String ? (String) e.arg : "");
            return true;
        }
        if ((e.id >= 400 && e.id < 700) || e.id == Event.GOT_FOCUS) return super.handleEvent(e);
        handleUserAction(e);
        return true;
    }
    /** Components that report to the page as a listener come here unless the page claims the event. */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (src instanceof Button || src instanceof IconButton) buttonClicked(src, e.getActionCommand());
        else {
            Object arg = src instanceof JMCheckbox ? (Object) Boolean.valueOf(((JMCheckbox) src).getState()) : e.getActionCommand();
            handleUserAction(new Event(src, Event.ACTION_EVENT, arg));
        }
    }

    /** The button a wizard page lays out to open its advanced page. */
    public IconButton getDefaultAdvancedButton(String label) throws NoSuchImageException {
        return new IconButton(label, 0L, null, "Advanced", null);
    }
    /** Shows the named Advanced (made once per page) in the window in place of this page. */
    public void setAdvancedPage(String name) throws Exception {
        Advanced a = (Advanced) advanced.get(name);
        if (a == null) {
            a = (Advanced) script.newInstance(name);
            a.init(script, false);
            advanced.put(name, a);
        }
        ((Interview) parentSP).showAdvanced(a);
    }
    /** Generates the advanced pages opened from this page; nothing if none was opened. */
    public void generateAdvancedConfiguration() {
        for (Enumeration en = advanced.elements(); en.hasMoreElements();)
            ((Advanced) en.nextElement()).generateConfiguration();
    }

    public static int[] convertIntListStringToArray(String s) {
        if (s == null) return null;
        StringTokenizer t = new StringTokenizer(s, ", ");
        int[] r = new int[t.countTokens()];
        try {
            for (int i = 0; i < r.length; i++) r[i] = Integer.parseInt(t.nextToken());
        } catch (NumberFormatException e) { return null; }
        return r.length == 0 ? null : r;
    }
    public static String convertStringArrayToIntListString(String[] a) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; a != null && i < a.length; i++) b.append(i > 0 ? "," : "").append(a[i].trim());
        return b.toString();
    }
    public static String convertArrayToIntListString(int[] a) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; a != null && i < a.length; i++) b.append(i > 0 ? "," : "").append(a[i]);
        return b.toString();
    }
}
