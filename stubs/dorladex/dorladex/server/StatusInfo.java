// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

/** Travels with a send; nothing here cancels one, so checkCancel is always false. */
public class StatusInfo {
    public boolean checkCancel() { return false; }
}
