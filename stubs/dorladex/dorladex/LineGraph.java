// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class LineGraph extends dorladex.dorladex.NumericGraph {
    public LineGraph(int a0, Updater a1, int a2, int a3, int a4, int a5, String a6, boolean a7, int a8) { }
}
