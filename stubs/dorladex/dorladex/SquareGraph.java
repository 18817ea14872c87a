// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;

/** A graph in a rectangular plot area with a y scale from 0 and axis titles. */
public class SquareGraph extends dorladex.dorladex.Graph {
    Color axisColor = Color.black;
    Font labelFont = new Font("Dialog", Font.PLAIN, 10), axisTitleFont = new Font("Dialog", Font.BOLD, 11);
    String xTitle = "", yTitle = "";
    int px, py, pw, ph;

    public void setAxisColor(Color c) { axisColor = c; repaint(); }
    public void setAxisLabelFont(Font f) { labelFont = f; repaint(); }
    public void setXAxisTitle(String s) { xTitle = s; repaint(); }
    /** May hold several lines; drawn over the y axis. */
    public void setYAxisTitle(String s) { yTitle = s; repaint(); }

    /**
     * Lays the plot area out below top (leaving room for the y title above and the x labels and
     * title below), draws its frame and a y scale from 0 to a round value not below yMax, and
     * returns that value.
     */
    double frame(Graphics g, int w, int h, int top, double yMax) {
        FontMetrics lf = g.getFontMetrics(labelFont), tf = g.getFontMetrics(axisTitleFont);
        double max = nice(yMax);
        String[] yt = yTitle.split("\n");
        g.setColor(Color.black);
        g.setFont(axisTitleFont);
        for (int i = 0; i < yt.length; i++) g.drawString(yt[i], 6, top + tf.getAscent() + i * tf.getHeight());
        py = top + yt.length * tf.getHeight() + 6;
        px = lf.stringWidth(label(max)) + 12;
        pw = w - px - 16;
        ph = h - py - lf.getHeight() - tf.getHeight() - 12;
        g.drawString(xTitle, px + (pw - tf.stringWidth(xTitle)) / 2, h - tf.getDescent() - 4);
        g.setFont(labelFont);
        for (int i = 0; i <= 4; i++) {
            int y = py + ph - ph * i / 4;
            String s = label(max * i / 4);
            g.setColor(Color.lightGray);
            g.drawLine(px, y, px + pw, y);
            g.setColor(axisColor);
            g.drawString(s, px - 4 - lf.stringWidth(s), y + lf.getAscent() / 2);
        }
        g.drawRect(px, py, pw, ph);
        return max;
    }

    /** The y coordinate of v on a scale from 0 to max. */
    int y(double v, double max) { return py + ph - (int) (ph * v / max); }

    static double nice(double v) {
        double p = Math.pow(10, Math.floor(Math.log10(Math.max(v, 1))));
        return v <= p ? p : v <= 2 * p ? 2 * p : v <= 5 * p ? 5 * p : 10 * p;
    }

    static String label(double v) { return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v); }
}
