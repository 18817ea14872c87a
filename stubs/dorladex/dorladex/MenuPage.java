// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;

/** A page of big IconButtons under a title; its subclasses fill it in layoutMenuPage. */
public class MenuPage extends dorladex.dorladex.Page {
    public Panel buttons = new Panel(new GridLayout(0, 1, 0, 10));
    public void layoutPage() {
        setLayout(new BorderLayout());
        Panel p = new Panel(new FlowLayout(FlowLayout.LEFT, 20, 10));
        p.add(buttons);
        add("Center", p);
        layoutMenuPage();
    }
    public void layoutMenuPage() { }
    public void addTitle(Panel p) { add("North", p); }
    public void addButton(IconButton b) { buttons.add(b); }
    /** Runs the named Interview in the window; this menu comes back when it ends. */
    public void setSubInterview(String name, Object o, boolean b1, boolean b2) throws Exception {
        ((Interview) script.newInstance(name)).start(script, parentSP);
    }
    public void changeStatisticsPage(String name) throws Exception { ((Statistics) parentSP).changeStatisticsPage(name); }
}
