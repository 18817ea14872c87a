// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.util.Vector;

/** An append-only list of text lines, each in the colour set when it was added; it scrolls to the newest line. */
public class ColoredListPanel extends java.awt.Panel {
    Vector<Object[]> lines = new Vector<>();
    Color fg = Color.black;
    int rows, cols;
    Scrollbar bar = new Scrollbar();

    public ColoredListPanel(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        setLayout(new BorderLayout());
        add("East", bar);
        bar.addAdjustmentListener(e -> repaint());
    }

    public void addString(String s) { lines.add(new Object[] { s, fg }); changed(); }
    public void clear() { lines.clear(); changed(); }
    /** All lines, joined with newlines. */
    public String getText() {
        StringBuilder b = new StringBuilder();
        for (Object l : lines.toArray()) b.append(b.length() > 0 ? "\n" : "").append(((Object[]) l)[0]);
        return b.toString();
    }
    /** The lines that follow are in the default colour. */
    public void resetStyle() { fg = Color.black; }
    /** The lines that follow are in this colour. */
    public void setForegroundColor(Color c) { fg = c; }

    Font font() { return getFont() != null ? getFont() : new Font("Dialog", Font.PLAIN, 12); }
    int page() { int h = getHeight() - 4; return h > 0 ? Math.max(1, h / getFontMetrics(font()).getHeight()) : rows; }
    void changed() {
        int p = page(), n = lines.size();
        bar.setValues(Math.max(0, n - p), p, 0, Math.max(n, p));
        repaint();
    }

    public void doLayout() { super.doLayout(); changed(); }
    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(font());
        return new Dimension(cols * fm.charWidth('0') + 24, rows * fm.getHeight() + 4);
    }
    public void update(Graphics g) { paint(g); }

    public void paint(Graphics g) {
        int w = getWidth() - (bar.isShowing() ? bar.getWidth() : 0), h = getHeight();
        FontMetrics fm = getFontMetrics(font());
        g.setColor(Color.white);
        g.fillRect(0, 0, w, h);
        g.setFont(font());
        Object[] l = lines.toArray();
        for (int i = bar.getValue(), y = 2 + fm.getAscent(); i < l.length && y - fm.getAscent() < h; i++, y += fm.getHeight()) {
            g.setColor((Color) ((Object[]) l[i])[1]);
            g.drawString((String) ((Object[]) l[i])[0], 4, y);
        }
        g.setColor(Color.gray);
        g.drawRect(0, 0, w - 1, h - 1);
    }
}
