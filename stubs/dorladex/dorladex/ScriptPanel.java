// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class ScriptPanel extends java.awt.Panel {
    public Script script;
    public ScriptWindow window;
    public void generateConfiguration() { }
    public String getDisplayName() { return null; }
    public Hashtable getSettings() { return null; }
    public void rightButtonCallback() { }
    public String specifyIconName() { return null; }
    public boolean validateInputs() { return false; }
}
