// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;

/** A page built row by row: left prompt, centre component, right component, or whole lines. */
public class GBRelativePage extends dorladex.dorladex.Page {
    public GridBagConstraints c = new GridBagConstraints();
    public GridBagLayout gridbag = new GridBagLayout();
    public GBRelativePage() { setLayout(gridbag); c.anchor = GridBagConstraints.WEST; }
    void place(Component comp, int width) {
        c.gridwidth = width;
        gridbag.setConstraints(comp, c);
        add(comp);
    }
    public void addLeftPrompt(String text) { place(new LinkLabel(text, 5, 0, Label.LEFT), 1); }
    public void addCenterComponent(Component comp) { place(comp, 1); }
    public void addRightComponent(Component comp) { place(comp, GridBagConstraints.REMAINDER); }
    public void addLineComponent(Component comp, int anchor) {
        int a = c.anchor;
        c.anchor = anchor;
        place(comp, GridBagConstraints.REMAINDER);
        c.anchor = a;
    }
    public void addLinePrompt(LinkLabel l) { addLineComponent(l, GridBagConstraints.WEST); }
    public void addLinePrompt(String text, int space) { addLinePrompt(new LinkLabel(text, 5, space, Label.LEFT)); }
}
