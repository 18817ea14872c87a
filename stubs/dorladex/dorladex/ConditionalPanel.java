// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.awt.*;

/** A titled sub-panel whose title is a checkbox; what the page adds goes to the content, which is inactive while unchecked. */
public class ConditionalPanel extends java.awt.Panel {
    Checkbox title = new Checkbox();
    Panel content;
    Vector off = new Vector(); // components this panel disabled
    public ConditionalPanel(String text) {
        super.setLayout(new BorderLayout());
        Panel head = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        head.add(title);
        head.add(new LinkLabel(text, 2, 0, Label.LEFT));
        super.addImpl(head, "North", -1);
        Panel c = new Panel();
        super.addImpl(c, "Center", -1);
        content = c;
        title.addItemListener(e -> follow());
        follow();
    }
    public void setLayout(LayoutManager m) {
        if (content == null) super.setLayout(m);
        else content.setLayout(m);
    }
    protected void addImpl(Component comp, Object constraints, int index) {
        if (content == null) super.addImpl(comp, constraints, index);
        else content.add(comp, constraints, index);
    }
    public void addToCheckboxGroup(JMCheckboxGroup g) { title.setCheckboxGroup(g); }
    public boolean getState() { return title.getState(); }
    public void setState(boolean b) {
        title.setState(b);
        follow();
    }
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        title.setEnabled(b);
        follow();
    }
    void follow() {
        if (content == null) return;
        if (title.getState() && isEnabled()) {
            for (int i = 0; i < off.size(); i++) ((Component) off.elementAt(i)).setEnabled(true);
            off.removeAllElements();
        } else disable(content);
    }
    void disable(Container c) {
        Component[] k = c.getComponents();
        for (int i = 0; i < k.length; i++) {
            if (k[i].isEnabled()) {
                k[i].setEnabled(false);
                off.addElement(k[i]);
            }
            if (k[i] instanceof Container) disable((Container) k[i]);
        }
    }
}
