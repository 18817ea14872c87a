// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.*;
import mlsoft.mct.*;

public class GordianServer extends dorladex.dorladex.server.Server {
    public GordianServer() { }
    public String GetTokenAfterToken(String a0, String a1, int a2, String a3) throws InDemoModeException { return null; }
    public String[] GetTokenAfterTokens(String a0, String[] a1, int[] a2, String a3) throws InDemoModeException { return null; }
    public Vector GetTokenListAfterToken(String a0, String a1, int a2, String a3) { return null; }
    public String[] GetTokensEachLine(String a0, int a1, int[] a2, String a3) throws InDemoModeException { return null; }
    public String[] GetTokensEachLine(String a0, int a1, int[] a2, String a3, boolean a4) throws InDemoModeException { return null; }
    public void authenticate(int a0) { }
    public Vector getAuthInfo() { return null; }
    public String getProductID() { return null; }
}
