// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class Tree extends java.awt.Component {
    public static  int COLLAPSE_ROW;
    public static  int EXPAND_ROW;
    public Tree() { }
    public void addRow(int a0, boolean a1, boolean a2, int a3, Image a4, String a5) { }
    public void collapseRow(int a0, boolean a1) { }
    public int countImmediateChildren(int a0) { return 0; }
    public int countRowChildren(int a0) { return 0; }
    public int countRows() { return 0; }
    public void deleteRows(int a0, int a1) { }
    public Vector enumImmediateRowChildren(int a0) { return null; }
    public void expandRow(int a0, boolean a1) { }
    public int findLevelOrder(int a0) { return 0; }
    public int findParentRow(int a0) { return 0; }
    public int getRowFromEvent(Event a0) { return 0; }
    public String getRowLabel(int a0) { return null; }
    public int getRowLevel(int a0) { return 0; }
    public Object getRowUserObject(int a0) { return null; }
    public int getSelectedRow() { return 0; }
    public boolean rowExpanded(int a0) { return false; }
    public boolean rowExpands(int a0) { return false; }
    public void setCellImage(int a0, int a1, Image a2) { }
    public void setRowUserObject(int a0, Object a1) { }
    public void setStrings(int a0, String a1) { }
    public void setVisibleRows(int a0) { }
}
