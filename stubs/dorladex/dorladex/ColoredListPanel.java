// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class ColoredListPanel extends java.awt.Panel {
    public ColoredListPanel(int a0, int a1) { }
    public void addString(String a0) { }
    public void clear() { }
    public String getText() { return null; }
    public void resetStyle() { }
    public void setForegroundColor(Color a0) { }
}
