// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.*;
import mlsoft.mct.*;

public class Server {
    public static final String NO_VALUE = "NO_VALUE";
    public void addFocusAction(int a0, Component a1) { }
    public void addItemToDatabase(String a0, String a1) { }
    public void addNodeToOrderList(String a0) { }
    public void addSetAction(int a0, Table a1, int a2) { }
    public void addSetAction(int a0, Table a1, String a2) { }
    public int addSummaryHeader(int a0, String a1, String a2) { return 0; }
    public int addSummaryValue(int a0, String a1, String a2, String a3) { return 0; }
    public void deleteAllChildren(String a0) { }
    public Object get(String a0) { return null; }
    public String getItemFromDatabase(String a0) { return null; }
    public Object getLocal(String a0) { return null; }
    public String getProductName() { return null; }
    public String getServerIPAddress() { return null; }
    public String getServerSoftwareVersion() { return null; }
    public TypeSpec getTypeSpec(String a0) { return null; }
    public String[] listChildren(String a0) { return null; }
    public JMSHashtable loadFromDiskHash(File a0, String a1) throws IOException { return null; }
    public void markForDelete(String a0) { }
    public void postInfoMessageToStatus(String a0) { }
    public boolean saveToDiskHash(File a0, JMSHashtable a1, String a2) { return false; }
    public boolean sendButCantSet(String a0) { return false; }
    public String sendCommand(String a0) throws InDemoModeException { return null; }
    public void set(String a0, Object a1) { }
    public int setWithSummary(int a0, String a1, String a2, String a3, String a4) { return 0; }
}
