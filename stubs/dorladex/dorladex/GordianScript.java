// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class GordianScript extends dorladex.dorladex.Script {
    public GordianServer mainServer;
    public GordianScript() { }
    public static Object getLoginPasswordType(boolean a0) { return null; }
    public static Object getPrivPasswordType(boolean a0) { return null; }
    public String[] GetTokenAfterTokens(Target a0, String a1, String[] a2, int[] a3, String a4) throws InDemoModeException { return null; }
    public String[] GetTokensEachLine(Target a0, String a1, int a2, int[] a3, String a4) throws InDemoModeException { return null; }
    protected void authEvent(Target a0, AuthEvent a1) { }
    public void authenticate(Target a0, int a1) { }
    public boolean checkMagicOfSysFile(InputStream a0, short a1) { return false; }
    public Target createConnection(String a0, int a1, String a2, String a3) { return null; }
    public void destroyConnection(Target a0) { }
    public String getNextLine(Target a0, boolean a1) throws IOException { return null; }
    public String getProductID(Target a0) { return null; }
    public void sendCommand(Target a0, String a1, boolean a2, boolean a3) { }
}
