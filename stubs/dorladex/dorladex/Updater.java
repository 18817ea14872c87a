// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.Component;

/** A statistics page fed by a graph or UpdatableTable: updateMe is called periodically. */
public interface Updater {
    void aboutToExitStatistics();
    void displayed();
    void undisplayed(boolean interrupted);
    void updateMe(Object extraData);
}

/**
 * Calls updater.updateMe(view) on its own thread, at once on resume() and then every period
 * hundredths of a second (the device counts whole seconds)
 * until pause() or stop(), repainting the view after each call. It starts paused; resume()
 * after stop() starts a new thread.
 */
class Ticker implements Runnable {
    Updater updater; Component view; int period; boolean running; Thread thread;

    Ticker(Updater u, Component v, int period) { updater = u; view = v; this.period = period; }

    synchronized void resume() {
        running = true;
        if (thread == null) { thread = new Thread(this, "updater"); thread.setDaemon(true); thread.start(); }
        notifyAll();
    }
    synchronized void pause() { running = false; }
    synchronized void stop() { running = false; thread = null; notifyAll(); }

    public void run() {
        Thread me = Thread.currentThread();
        try {
            while (true) {
                synchronized (this) {
                    while (thread == me && !running) wait();
                    if (thread != me) return;
                }
                try { updater.updateMe(view); } catch (RuntimeException e) { e.printStackTrace(); }
                view.repaint();
                Thread.sleep(period * 10L);
            }
        } catch (InterruptedException e) { }
    }
}
