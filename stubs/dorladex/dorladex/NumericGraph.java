// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class NumericGraph extends dorladex.dorladex.SquareGraph {
    public double getXMin() { return 0; }
    public void setDataValue(String a0, double a1, double a2, boolean a3) { }
    public void setGroupCanDraw(String a0, boolean a1) { }
    public void setGroupColor(String a0, Color a1) { }
    public void setScrolling(boolean a0, double a1, double a2) { }
    public void setXAxisScaling(int a0, double a1, int a2) { }
    public void setXMinMax(double a0, double a1) { }
}
