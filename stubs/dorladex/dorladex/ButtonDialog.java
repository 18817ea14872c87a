// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class ButtonDialog {
    public static void Report(Frame a0, String a1, String a2) { }
    public static String YesNoDialog(Frame a0, String a1, String a2, boolean a3) { return null; }
}
