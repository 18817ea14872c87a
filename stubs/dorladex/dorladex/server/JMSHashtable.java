// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.*;
import mlsoft.mct.*;

public class JMSHashtable extends java.util.Hashtable {
    public JMSHashtable(int a0) { }
    public static void fillHash(JMSHashtable a0, String a1) { }
    public boolean blank() { return false; }
    public void buildHashFromSpec(JMSHashtable a0, String a1, boolean a2, String a3) { }
    public Object findInHash(String a0) { return null; }
    public String putToHash(String a0, Object a1) { return null; }
}
