// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.awt.event.*;
import java.util.Hashtable;

/** Help topics of a family: a local page, or a page relative to the family's online help. */
public class HelpDatabase {
    /** Base of the online help; the family's ScriptInfo.getOnlineHelpURLSuffix() and the entry follow it. */
    public static final String ONLINE_BASE = "https://help.example.com/";
    private final Hashtable<String, String> local = new Hashtable<>(), relative = new Hashtable<>();
    private static Frame window;

    public void putLocal(String key, String file) { local.put(key, file); }
    public void putRelative(String key, String page) { relative.put(key, page); }

    /** Shows the topic's help target (case-sensitive) in a small window (one window, reused). */
    public void show(String urlSuffix, String topic) {
        String target = relative.containsKey(topic) ? ONLINE_BASE + urlSuffix + relative.get(topic) : local.get(topic);
        if (window == null) {
            window = new Frame();
            window.add("Center", new TextField(60));
            Button close = new Button("Close");
            close.addActionListener(e -> window.setVisible(false));
            Panel p = new Panel();
            p.add(close);
            window.add("South", p);
            window.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) { window.setVisible(false); } });
        }
        window.setTitle("Help: " + topic);
        TextField t = (TextField) window.getComponent(0);
        t.setEditable(false);
        t.setText(target != null ? target : "No help entry for " + topic);
        window.pack();
        window.setVisible(true);
        window.toFront();
    }
}
