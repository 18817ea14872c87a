// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.awt.*;

/** A panel that belongs to a script; hosts (Interview, Maintenance, Statistics) also take the window's buttons. */
public class ScriptPanel extends java.awt.Panel {
    public Script script;
    public ScriptWindow window;
    public void generateConfiguration() { }
    public String getDisplayName() { return null; }
    public Hashtable getSettings() { return null; }
    public String specifyIconName() { return null; }
    public boolean validateInputs() { return true; }
    /** What the window's right, left and exit buttons do while this panel is the window's host. */
    public void rightButtonCallback() { }
    public void leftButtonCallback() { }
    public void exitButtonCallback() { }
    /** The panel became the window's host (again): show its current page. */
    public void activate() { }
}
