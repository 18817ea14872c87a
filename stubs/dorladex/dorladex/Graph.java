// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.awt.image.BufferedImage;

/**
 * Base of the statistics graphs: a title over what draw() paints, double-buffered. The graph's
 * updater is called periodically while resumed (see Ticker); the graphs start paused.
 */
public class Graph extends Canvas {
    static final Color[] COLORS = { Color.red, Color.blue, new Color(0, 150, 0), Color.orange,
                                    Color.magenta, Color.cyan.darker(), Color.pink, Color.gray };
    String title;
    Font titleFont = new Font("Dialog", Font.BOLD, 14), legendFont = new Font("Dialog", Font.PLAIN, 10);
    Dimension size;
    Ticker ticker;

    /** Of the subclasses' constructor arguments, only w, h (preferred size), title and period are used. */
    void init(Updater u, int w, int h, String title, int period) {
        size = new Dimension(w, h);
        this.title = title;
        ticker = new Ticker(u, this, period);
    }

    public void pause() { ticker.pause(); }
    public void resume() { ticker.resume(); }
    public void stop() { ticker.stop(); }
    public void setLegendFont(Font f) { legendFont = f; repaint(); }
    public void setTitleFont(Font f) { titleFont = f; repaint(); }
    public Dimension getPreferredSize() { return size; }
    public void update(Graphics g) { paint(g); }

    public void paint(Graphics g) {
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;
        BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D bg = b.createGraphics();
        bg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        bg.setColor(Color.white);
        bg.fillRect(0, 0, w, h);
        bg.setColor(Color.black);
        bg.setFont(titleFont);
        FontMetrics fm = bg.getFontMetrics();
        bg.drawString(title, (w - fm.stringWidth(title)) / 2, fm.getAscent() + 4);
        synchronized (this) { draw(bg, w, h, fm.getHeight() + 8); }
        bg.dispose();
        g.drawImage(b, 0, 0, null);
    }

    /** Paints the graph in the area below top. */
    void draw(Graphics g, int w, int h, int top) { }

    /** A legend entry with its baseline at y: a colour square (else a short line) and the label; returns the x after it. */
    int mark(Graphics g, int x, int y, Color c, boolean square, String label) {
        g.setColor(c);
        if (square) g.fillRect(x, y - 9, 10, 10);
        else g.fillRect(x, y - 5, 10, 2);
        g.setColor(Color.black);
        g.setFont(legendFont);
        g.drawString(label, x + 14, y);
        return x + 24 + g.getFontMetrics().stringWidth(label);
    }
}
