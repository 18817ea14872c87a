// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Panels shown one at a time under a row of tabs named by addTab; the first tab shows first. A
 * click on a tab calls showPage(name) (a subclass may override it to refuse the switch).
 */
public class TabPanel extends java.awt.Panel {
    Vector<String> names = new Vector<>();
    Hashtable<String, Component> panels = new Hashtable<>();
    CardLayout cards = new CardLayout();
    String current;

    public TabPanel() {
        setLayout(cards);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public void addTab(String name, Panel panel) {
        names.add(name);
        panels.put(name, panel);
        add(panel, name);
        if (current == null) current = name;
        repaint();
    }

    public void showPage(String name) {
        if (!panels.containsKey(name)) return;
        current = name;
        cards.show(this, name);
        repaint();
    }

    public String getCurrentTabName() { return current; }
    public Object getComponentForTab(String name) { return panels.get(name); }
    public boolean containsComponent(Panel p) { return p.getParent() == this; }

    Font font() { return getFont() != null ? getFont() : new Font("Dialog", Font.PLAIN, 12); }
    int tabH() { return getFontMetrics(font()).getHeight() + 8; }
    int tabW(String n) { return getFontMetrics(font()).stringWidth(n) + 16; }
    public Insets getInsets() { return new Insets(tabH() + 4, 4, 4, 4); }

    public void paint(Graphics g) {
        int th = tabH(), x = 2;
        Color bg = getBackground() != null ? getBackground() : new Color(235, 235, 235);
        g.setFont(font());
        g.setColor(Color.gray);
        g.drawRect(0, th, getWidth() - 1, getHeight() - th - 1);
        for (String n : names) {
            boolean cur = n.equals(current);
            int tw = tabW(n), t = cur ? 0 : 3;
            g.setColor(cur ? bg : bg.darker());
            g.fillRect(x, t, tw, th - t);
            g.setColor(Color.gray);
            g.drawRect(x, t, tw, th - t);
            if (cur) { g.setColor(bg); g.drawLine(x + 1, th, x + tw - 1, th); }
            g.setColor(Color.black);
            g.drawString(n, x + 8, th - 4 - g.getFontMetrics().getDescent());
            x += tw + 2;
        }
        super.paint(g);
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        if (e.getID() != MouseEvent.MOUSE_PRESSED || e.getY() > tabH()) return;
        int x = 2;
        for (String n : names) {
            x += tabW(n) + 2;
            if (e.getX() < x) { showPage(n); return; }
        }
    }
}
