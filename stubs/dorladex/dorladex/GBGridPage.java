// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class GBGridPage extends dorladex.dorladex.Page {
    public GridBagLayout gb;
    public GridBagConstraints gbc;
    public GBGridPage() { }
    public static void setToGrid(Container a0, GridBagLayout a1, GridBagConstraints a2, Rectangle a3, Component a4, int a5, int a6) { }
    public static void setToGrid(Panel a0, GridBagLayout a1, GridBagConstraints a2, int a3, int a4, int a5, int a6, Component a7, int a8, int a9) { }
    public void fillSettingsHash(Hashtable a0) { }
    public void setToGrid(Rectangle a0, Component a1) { }
    public void setToGrid(Rectangle a0, Component a1, int a2, int a3) { }
}
