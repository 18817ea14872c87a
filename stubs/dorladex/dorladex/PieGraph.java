// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.util.Vector;

/** Slices sized by their share of the total, in the order added; a legend with percentages. */
public class PieGraph extends dorladex.dorladex.Graph {
    Vector<Long> values = new Vector<>();
    Vector<String> labels = new Vector<>();
    boolean legend;

    public PieGraph(int id, Updater updater, int x, int y, int w, int h, String title, boolean b, int period) {
        init(updater, w, h, title, period);
    }

    public synchronized void addPiece(long value, String label) { values.add(value); labels.add(label); repaint(); }
    public synchronized void setPiece(int index, long value) { values.set(index, value); }
    /** Shows a legend of the pieces' labels. */
    public void autoGenerateLegend() { legend = true; repaint(); }

    void draw(Graphics g, int w, int h, int top) {
        long sum = 0;
        for (long v : values) sum += v;
        FontMetrics fm = g.getFontMetrics(legendFont);
        int lw = 0;
        if (legend) for (String l : labels) lw = Math.max(lw, fm.stringWidth(l + " 100.0%") + 30);
        int d = Math.min(w - lw - 20, h - top - 10), x0 = (w - lw - d) / 2;
        long cum = 0;
        for (int i = 0; i < values.size(); i++) {
            int a = sum == 0 ? 0 : (int) Math.round(360.0 * cum / sum);
            cum += values.get(i);
            int b = sum == 0 ? 0 : (int) Math.round(360.0 * cum / sum);
            g.setColor(COLORS[i % COLORS.length]);
            g.fillArc(x0, top, d, d, 90 + a, b - a);
            if (legend)
                mark(g, w - lw, top + 20 + i * (fm.getHeight() + 6), COLORS[i % COLORS.length], true,
                     labels.get(i) + String.format(" %.1f%%", sum == 0 ? 0.0 : 100.0 * values.get(i) / sum));
        }
        g.setColor(Color.gray);
        g.drawOval(x0, top, d, d);
    }
}
