// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.awt.event.*;
import java.util.ArrayList;

/** Text with "\n" line breaks and "<Topic|shown text>" help links (shown blue and underlined). */
public class LinkLabel extends Component {
    private final int hgap, vgap, align;
    private ActionListener listener;
    /** Per line: alternating plain text and link pieces; a link piece is {topic, text}. */
    private ArrayList<ArrayList<String[]>> lines;

    public LinkLabel(String text, int hgap, int vgap, int alignment) {
        this.hgap = hgap;
        this.vgap = vgap;
        align = alignment == Label.CENTER || alignment == Label.RIGHT ? alignment : Label.LEFT;
        setLabel(text);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public void setLabel(String text) {
        lines = new ArrayList<>();
        String open = null; // the topic of a link that goes on past a line break
        for (String line : (text == null ? "" : text).split("\n", -1)) {
            if (open != null) line = "<" + open + "|" + line;
            open = null;
            ArrayList<String[]> parts = new ArrayList<>();
            int i = 0;
            while (i < line.length()) {
                int lt = line.indexOf('<', i), bar = lt < 0 ? -1 : line.indexOf('|', lt);
                int gt = lt < 0 ? -1 : line.indexOf('>', lt);
                if (lt < 0 || bar < 0 || (gt >= 0 && gt < bar)) { // no link: the rest is plain
                    int end = lt < 0 ? line.length() : lt + 1;
                    parts.add(new String[] {line.substring(i, end)});
                    i = end;
                    continue;
                }
                if (lt > i) parts.add(new String[] {line.substring(i, lt)});
                int end = gt < 0 ? line.length() : gt; // an unclosed link runs to the line's end
                parts.add(new String[] {line.substring(lt + 1, bar), line.substring(bar + 1, end)});
                i = gt < 0 ? end : end + 1;
                if (gt < 0) open = line.substring(lt + 1, bar);
            }
            lines.add(parts);
        }
        invalidate();
        repaint();
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        repaint();
    }

    public void addActionListener(ActionListener l) { listener = AWTEventMulticaster.add(listener, l); }

    private Font font() { Font f = getFont(); return f != null ? f : new Font("Dialog", Font.PLAIN, 12); }

    private static String shown(String[] p) { return p[p.length - 1]; }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(font());
        int w = 0;
        for (ArrayList<String[]> l : lines) {
            int lw = 0;
            for (String[] p : l) lw += fm.stringWidth(shown(p));
            w = Math.max(w, lw);
        }
        return new Dimension(w + 2 * hgap, lines.size() * fm.getHeight() + 2 * vgap);
    }

    public Dimension getMinimumSize() { return getPreferredSize(); }

    /** Paints the lines (g not null), or returns the topic of the link at (mx, my). */
    private String walk(Graphics g, int mx, int my) {
        FontMetrics fm = getFontMetrics(font());
        int y = vgap, h = fm.getHeight();
        for (ArrayList<String[]> l : lines) {
            int lw = 0;
            for (String[] p : l) lw += fm.stringWidth(shown(p));
            int x = align == Label.LEFT ? hgap : align == Label.CENTER ? (getWidth() - lw) / 2 : getWidth() - hgap - lw;
            for (String[] p : l) {
                int w = fm.stringWidth(shown(p));
                if (g != null) {
                    g.setColor(!isEnabled() ? Color.gray : p.length > 1 ? Color.blue : getForeground());
                    g.drawString(shown(p), x, y + fm.getAscent());
                    if (p.length > 1) g.drawLine(x, y + fm.getAscent() + 1, x + w - 1, y + fm.getAscent() + 1);
                } else if (p.length > 1 && mx >= x && mx < x + w && my >= y && my < y + h) return p[0];
                x += w;
            }
            y += h;
        }
        return null;
    }

    public void paint(Graphics g) {
        g.setFont(font());
        walk(g, 0, 0);
    }

    protected void processMouseEvent(MouseEvent e) {
        String topic = e.getID() == MouseEvent.MOUSE_CLICKED && isEnabled() ? walk(null, e.getX(), e.getY()) : null;
        if (topic != null) linkClicked(topic);
        super.processMouseEvent(e);
    }

    /** A link click goes to the listeners; without one, to the nearest dialog's, frame's or page's help. */
    void linkClicked(String topic) {
        if (listener != null) {
            listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, topic));
            return;
        }
        for (Component c = getParent(); c != null; c = c.getParent()) {
            if (c instanceof JMDialog) { ((JMDialog) c).linkClicked(this, topic); return; }
            if (c instanceof JMFrame) { ((JMFrame) c).linkClicked(this, topic); return; }
            if (c instanceof ScriptPanel && ((ScriptPanel) c).script != null) { ((ScriptPanel) c).script.showHelp(topic); return; }
        }
    }
}
