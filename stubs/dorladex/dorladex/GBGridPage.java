// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.awt.*;

/** A page laid out on a GridBagLayout by grid rectangles. */
public class GBGridPage extends dorladex.dorladex.Page {
    public GridBagLayout gb = new GridBagLayout();
    public GridBagConstraints gbc = new GridBagConstraints();
    public GBGridPage() { setLayout(gb); }
    public static void setToGrid(Container addTo, GridBagLayout gb, GridBagConstraints gbc, Rectangle r, Component c, int anchor, int fill) {
        gbc.anchor = anchor;
        gbc.fill = fill;
        gbc.gridx = r.x;
        gbc.gridy = r.y;
        gbc.gridwidth = r.width;
        gbc.gridheight = r.height;
        gb.setConstraints(c, gbc);
        addTo.add(c);
    }
    public static void setToGrid(Container addTo, GridBagLayout gb, GridBagConstraints gbc, int x, int y, int w, int h, Component c, int anchor, int fill) {
        setToGrid(addTo, gb, gbc, new Rectangle(x, y, w, h), c, anchor, fill);
    }
    public void fillSettingsHash(Hashtable h) { }
    public void setToGrid(Rectangle r, Component c) { setToGrid(r, c, GridBagConstraints.CENTER, GridBagConstraints.NONE); }
    public void setToGrid(Rectangle r, Component c, int anchor, int fill) { setToGrid(this, gb, gbc, r, c, anchor, fill); }
}
