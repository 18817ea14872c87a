// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class Page extends dorladex.dorladex.ScriptPanel implements ActionListener {
    public Server server;
    public Page() { }
    public static String convertArrayToIntListString(int[] a0) { return null; }
    public static int[] convertIntListStringToArray(String a0) { return null; }
    public static String convertStringArrayToIntListString(String[] a0) { return null; }
    public void actionPerformed(ActionEvent a0) { }
    public void arriveFromPrevious() { }
    public void buttonClicked(Object a0, String a1) { }
    public boolean canLeavePage() { return false; }
    public void generateAdvancedConfiguration() { }
    public IconButton getDefaultAdvancedButton(String a0) { return null; }
    public Page getPage(String a0) { return null; }
    public ScriptPanel getParentSP() { return null; }
    public void handleUserAction(Event a0) { }
    public void init(Script a0) { }
    public void layoutPage() { }
    public Page nextPage() { return null; }
    public void resume() { }
    public void setAdvancedPage(String a0) { }
    public void setDefaults() { }
    public void setupWindow() { }
    public void successfulEdit(String a0) { }
    public void verifyValues() { }
}
