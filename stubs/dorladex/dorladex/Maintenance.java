// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class Maintenance {
    public Maintenance(GordianScript a0) { }
    public void addChildParm(int a0, String a1, String a2, String[] a3, String a4) { }
    public void addChildTask(int a0, String a1, String a2, String[] a3, String a4) { }
    public void addParentParm(int a0, String a1) { }
    public void addParentTask(int a0, String a1) { }
}
