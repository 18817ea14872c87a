// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

/** A NumericGraph; x, y and the other unnamed arguments are described at Graph.init. */
public class LineGraph extends dorladex.dorladex.NumericGraph {
    public LineGraph(int id, Updater updater, int x, int y, int w, int h, String title, boolean b, int period) {
        init(updater, w, h, title, period);
    }
}
