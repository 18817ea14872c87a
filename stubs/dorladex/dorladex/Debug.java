// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class Debug {
    public static void printStackTrace(Throwable a0) { }
    public static void report(String a0) { }
    public static void report(String a0, int a1, String a2) { }
}
