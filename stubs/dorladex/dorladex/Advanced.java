// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class Advanced extends dorladex.dorladex.ScriptPanel {
    public Advanced() { }
    public void addTab(String a0, Image a1, String a2) { }
    public boolean canLeaveTabPanel() { return false; }
    public GBGridPage createPage(String a0) { return null; }
    public void createTabs() { }
    public void generateConfiguration(String a0) { }
    public Page getCurrentPage() { return null; }
    public int getPrefHeight() { return 0; }
    public int getPrefWidth() { return 0; }
    public void init(Script a0, boolean a1) { }
    public void restart() { }
    public void restartPage() { }
    public void setTabRows(int a0) { }
    public boolean showHeader() { return false; }
    public String specifyLeftTitle() { return null; }
    public String specifyRightTitle() { return null; }
}
