// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.awt.event.MouseEvent;

/**
 * A button with an image on the left and its label (bold when a prompt follows) and prompt lines
 * on the right. A click is delivered the old AWT way: an ACTION_EVENT posted with the label as
 * arg, which the enclosing page, dialog or window takes as buttonClicked(button, label).
 */
public class IconButton extends java.awt.Component {
    String label, prompt;
    Image image;
    boolean down;

    /** The image is Script.getImage(dir, name), or the framework's Script.getImage(name) when dir is null; style is not used. */
    public IconButton(String title, long style, String dir, String name, String prompt) throws NoSuchImageException {
        label = title;
        this.prompt = prompt;
        if (name != null) setImage(dir == null ? Script.getImage(name) : Script.getImage(dir, name));
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public void setImage(Image i) {
        image = i;
        if (i != null) {
            MediaTracker t = new MediaTracker(this);
            t.addImage(i, 0);
            try { t.waitForAll(); } catch (InterruptedException e) { }
        }
        invalidate();
        repaint();
    }

    public void setLabel(String s) { label = s; invalidate(); repaint(); }
    public void setEnabled(boolean b) { super.setEnabled(b); repaint(); }

    Font font() { return getFont() != null ? getFont() : new Font("Dialog", Font.PLAIN, 12); }
    String[] lines() { return ((label == null ? "" : label) + (prompt == null ? "" : "\n" + prompt)).split("\n"); }
    int imageW() { return image == null ? 0 : Math.max(0, image.getWidth(null)); }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(font().deriveFont(Font.BOLD));
        int tw = 0;
        for (String l : lines()) tw = Math.max(tw, fm.stringWidth(l));
        int iw = imageW(), ih = image == null ? 0 : Math.max(0, image.getHeight(null));
        return new Dimension(16 + iw + (iw > 0 && tw > 0 ? 6 : 0) + tw, 8 + Math.max(ih, lines().length * fm.getHeight()));
    }

    public Dimension getMinimumSize() { return getPreferredSize(); }

    public void paint(Graphics g) {
        int w = getWidth(), h = getHeight(), iw = imageW();
        g.setColor(down ? Color.lightGray : new Color(235, 235, 235));
        g.fillRect(0, 0, w, h);
        g.draw3DRect(0, 0, w - 1, h - 1, !down);
        if (image != null) g.drawImage(image, 8, (h - Math.max(0, image.getHeight(null))) / 2, this);
        String[] l = lines();
        Font f = font();
        FontMetrics fm = getFontMetrics(f);
        int x = 8 + iw + (iw > 0 ? 6 : 0), y = (h - l.length * fm.getHeight()) / 2 + fm.getAscent();
        g.setColor(isEnabled() ? Color.black : Color.gray);
        for (int i = 0; i < l.length; i++, y += fm.getHeight()) {
            g.setFont(i == 0 && prompt != null ? f.deriveFont(Font.BOLD) : f);
            g.drawString(l[i], x, y);
        }
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        if (!isEnabled()) return;
        if (e.getID() == MouseEvent.MOUSE_PRESSED) down = true;
        else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
            if (down && contains(e.getPoint())) clicked();
            down = false;
        } else return;
        repaint();
    }

    /** What a click does: post the ACTION_EVENT. */
    void clicked() { postEvent(new Event(this, Event.ACTION_EVENT, label)); }
}
