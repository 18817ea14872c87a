// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

/** Travels with a send; checkCancel is true once the user has cancelled it. */
public class StatusInfo {
    public boolean cancelled;
    public boolean checkCancel() { return cancelled; }
}
