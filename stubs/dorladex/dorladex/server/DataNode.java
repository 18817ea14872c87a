// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.*;
import mlsoft.mct.*;

public class DataNode extends dorladex.dorladex.server.Node {
    public boolean canUseSetCommand;
    public String cmd;
    public Script script;
    public Object value;
    public DataNode() { }
    public Object getValue(boolean a0) { return null; }
    public void setValue(Object a0) { }
    public String substituteCmdParams(String a0, String a1) { return null; }
}
