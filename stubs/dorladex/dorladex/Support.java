// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class Support {
    public static void saveReport(Script a0, Object a1, String a2, String a3) { }
    public static void sendMail(Script a0, Object a1, String a2, String a3) { }
}
