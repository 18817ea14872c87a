// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

/** A Table refilled by updater.updateMe every period ms while resumed (see Ticker). */
public class UpdatableTable extends dorladex.dorladex.Table {
    Ticker ticker;

    public UpdatableTable(int cols, int[] widths, String[] headers, int selectMode, Updater updater, boolean b, int period) {
        super(cols, widths, headers, selectMode);
        ticker = new Ticker(updater, this, period);
    }
    public void pause() { ticker.pause(); }
    public void resume() { ticker.resume(); }
    public void stop() { ticker.stop(); }
}
