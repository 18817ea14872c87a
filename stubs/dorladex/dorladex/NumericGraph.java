// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.util.Hashtable;
import java.util.Vector;

/** Lines of (x, y) points, one per named group, over an x window from xMin to xMax. */
public class NumericGraph extends dorladex.dorladex.SquareGraph {
    static class Group { Color color = Color.black; boolean draw = true; Vector<double[]> points = new Vector<>(); }

    Hashtable<String, Group> groups = new Hashtable<>();
    boolean scrolling;
    double xMin, xMax = 100;
    int xTicks = 11;

    Group group(String name) { return groups.computeIfAbsent(name, k -> new Group()); }
    public synchronized void setGroupColor(String g, Color c) { group(g).color = c; repaint(); }
    /** Shows or hides the group's line. */
    public synchronized void setGroupCanDraw(String g, boolean b) { group(g).draw = b; repaint(); }

    /** Adds a point; when scrolling, a point right of the window moves the window on to end at it. */
    public synchronized void setDataValue(String g, double x, double y, boolean b) {
        Vector<double[]> p = group(g).points;
        p.add(new double[] { x, y });
        if (scrolling && x > xMax) { xMin += x - xMax; xMax = x; }
        while (p.size() > 1 && p.get(1)[0] < xMin) p.remove(0);
    }

    public synchronized void setScrolling(boolean b, double min, double width) { scrolling = b; xMin = min; xMax = min + width; }
    /** ticks: the number of marks on the x axis; the window starts at xMin whatever type and start say. */
    public void setXAxisScaling(int type, double start, int ticks) { xTicks = Math.max(2, ticks); }
    public synchronized void setXMinMax(double min, double max) { xMin = min; xMax = max; repaint(); }
    public double getXMin() { return xMin; }

    int x(double v) { return px + (int) (pw * (v - xMin) / (xMax - xMin)); }

    void draw(Graphics g, int w, int h, int top) {
        double yMax = 0;
        for (Group gr : groups.values())
            if (gr.draw) for (double[] p : gr.points) if (p[0] >= xMin && p[0] <= xMax) yMax = Math.max(yMax, p[1]);
        double max = frame(g, w, h, top, yMax);
        FontMetrics lf = g.getFontMetrics(labelFont);
        for (int i = 0; i < xTicks; i++) {
            int x = px + pw * i / (xTicks - 1);
            String s = label(xMin + (xMax - xMin) * i / (xTicks - 1));
            g.drawLine(x, py + ph, x, py + ph + 3);
            g.drawString(s, x - lf.stringWidth(s) / 2, py + ph + 3 + lf.getAscent());
        }
        Graphics2D c = (Graphics2D) g.create();
        c.clipRect(px, py, pw + 1, ph + 1);
        c.setStroke(new BasicStroke(2));
        for (Group gr : groups.values()) {
            if (!gr.draw) continue;
            c.setColor(gr.color);
            for (int i = 1; i < gr.points.size(); i++) {
                double[] a = gr.points.get(i - 1), b = gr.points.get(i);
                c.drawLine(x(a[0]), y(a[1], max), x(b[0]), y(b[1], max));
            }
        }
        c.dispose();
    }
}
