// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class BarGraph extends dorladex.dorladex.SquareGraph {
    public BarGraph(long a0, Updater a1, int a2, int a3, int a4, int a5, String a6, boolean a7, int a8) { }
    public void addLine(String a0, double a1, Color a2) { }
    public void clearAllDataValues() { }
    public void clearAllLines() { }
    public void setAxisTitleFont(Font a0) { }
    public void setDataValue(String a0, String a1, int a2, Color a3) { }
    public void setDesiredBarSpacing(int a0) { }
    public void setLegendItem(String a0, Color a1, boolean a2) { }
}
