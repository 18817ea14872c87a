// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;

/** Two groups of components: twoRows true puts the first group above the second, else both share one row; the first group keeps left, the second right. */
public class ButtonPanel extends java.awt.Panel {
    public ButtonPanel(boolean twoRows, Component[] first, Component[] second) {
        setLayout(new BorderLayout());
        add(twoRows ? "North" : "West", group(first, FlowLayout.LEFT));
        add(twoRows ? "South" : "East", group(second, FlowLayout.RIGHT));
    }

    static Panel group(Component[] c, int align) {
        Panel p = new Panel(new FlowLayout(align));
        for (Component x : c) p.add(x);
        return p;
    }
}
