// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class TabPanel extends java.awt.Panel {
    public TabPanel() { }
    public void addTab(String a0, Panel a1) { }
    public boolean containsComponent(Panel a0) { return false; }
    public Object getComponentForTab(String a0) { return null; }
    public String getCurrentTabName() { return null; }
    public void showPage(String a0) { }
}
