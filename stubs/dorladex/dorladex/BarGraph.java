// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.util.Hashtable;
import java.util.Vector;

/** Bars per category, one per series, in the order first set; horizontal labelled lines; a legend row. */
public class BarGraph extends dorladex.dorladex.SquareGraph {
    Vector<Object[]> legend = new Vector<>(), lines = new Vector<>();
    Vector<String> cats = new Vector<>(), series = new Vector<>();
    Hashtable<String, Object[]> values = new Hashtable<>();
    int spacing = 10;

    public BarGraph(long id, Updater updater, int x, int y, int w, int h, String title, boolean b, int period) {
        init(updater, w, h, title, period);
    }

    /** bar: the item stands for bars (a square in the legend), else for a line. */
    public synchronized void setLegendItem(String name, Color c, boolean bar) { legend.add(new Object[] { name, c, bar }); }

    public synchronized void setDataValue(String category, String ser, int value, Color c) {
        if (!cats.contains(category)) cats.add(category);
        if (!series.contains(ser)) series.add(ser);
        values.put(category + "\n" + ser, new Object[] { value, c });
    }

    public synchronized void addLine(String label, double y, Color c) { lines.add(new Object[] { label, y, c }); }
    public synchronized void clearAllDataValues() { cats.clear(); values.clear(); }
    public synchronized void clearAllLines() { lines.clear(); }
    /** Room in pixels between the bar groups of two categories. */
    public void setDesiredBarSpacing(int px) { spacing = px; }
    public void setAxisTitleFont(Font f) { axisTitleFont = f; }

    void draw(Graphics g, int w, int h, int top) {
        FontMetrics fm = g.getFontMetrics(legendFont), lf = g.getFontMetrics(labelFont);
        int x = 10;
        for (Object[] l : legend) x = mark(g, x, top + fm.getAscent(), (Color) l[1], (Boolean) l[2], (String) l[0]);
        double yMax = 0;
        for (Object[] v : values.values()) yMax = Math.max(yMax, (Integer) v[0]);
        for (Object[] l : lines) yMax = Math.max(yMax, (Double) l[1]);
        double max = frame(g, w, h, top + fm.getHeight() + 4, yMax);
        int gw = pw / Math.max(1, cats.size()), bw = Math.max(1, (gw - spacing) / Math.max(1, series.size()));
        for (int i = 0; i < cats.size(); i++) {
            for (int j = 0; j < series.size(); j++) {
                Object[] v = values.get(cats.get(i) + "\n" + series.get(j));
                if (v == null) continue;
                int y = y((Integer) v[0], max);
                g.setColor((Color) v[1]);
                g.fillRect(px + i * gw + spacing / 2 + j * bw, y, bw - 1, py + ph - y);
            }
            g.setColor(axisColor);
            g.drawString(cats.get(i), px + i * gw + (gw - lf.stringWidth(cats.get(i))) / 2, py + ph + 3 + lf.getAscent());
        }
        for (Object[] l : lines) {
            int y = y((Double) l[1], max);
            g.setColor((Color) l[2]);
            g.drawLine(px, y, px + pw, y);
            g.drawString((String) l[0], px + pw - lf.stringWidth((String) l[0]) - 2, y - 2);
        }
    }
}
