// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class SquareGraph extends dorladex.dorladex.Graph {
    public void setAxisColor(Color a0) { }
    public void setAxisLabelFont(Font a0) { }
    public void setXAxisTitle(String a0) { }
    public void setYAxisTitle(String a0) { }
}
