// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class Script {
    public Target defaultTarget;
    public String newIP;
    public boolean saveCmdFile;
    public boolean sendIPAddress;
    public static Image getImage(String a0) throws NoSuchImageException { return null; }
    public static Image getImage(String a0, String a1) { return null; }
    public static String getRootPackageName() { return null; }
    public static int lantronixVersionCompare(String a0, String a1) { return 0; }
    public void createWindow(String a0, String a1) { }
    public String defCommand() { return null; }
    public void deregisterWindow(JMFrame a0) { }
    public Object getApplication() { return null; }
    public Object getDatabaseItem(String a0) { return null; }
    public Object getFamily() { return null; }
    public Server getMainServer() { return null; }
    public Frame getScriptWindow() { return null; }
    public void registerWindow(JMFrame a0) { }
    public void removeDatabaseItem(String a0) { }
    public String sendCommand(Target a0, String a1) throws InDemoModeException { return null; }
    public String setCommand() { return null; }
    public void setDatabaseItem(String a0, Object a1) { }
    public void setMainServer(String a0, boolean a1) { }
    public void showHelp(String a0) { }
}
