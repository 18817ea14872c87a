// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class Table extends mlsoft.mct.MlGrid {
    public Table(int a0, int[] a1, String[] a2, int a3) { }
    public Table(int a0, int[] a1, String[] a2, int a3, long a4) { }
    public void addRows(int a0) { }
    public void addRows(int a0, int a1) { }
    public void attachObject(int a0, Object a1) { }
    public int countRows() { return 0; }
    public void deleteAllRows() { }
    public void deleteRows(int a0, int a1) { }
    public void deselectAllRows(boolean a0) { }
    public void deselectRow(int a0, boolean a1) { }
    public Object getAttachedObject(int a0) { return null; }
    public String getCellString(int a0, int a1) { return null; }
    public int getIntValue(String a0) { return 0; }
    public int getRowFromEvent(Event a0) { return 0; }
    public int getSelectedRow() { return 0; }
    public int[] getSelectedRows() { return null; }
    public int insertRowSorted(int a0, String a1, boolean a2, boolean a3) { return 0; }
    public void scrollToRow(int a0) { }
    public void selectRow(int a0, boolean a1) { }
    public void setCellAlignment(int a0, int a1, int a2) { }
    public void setCellString(int a0, int a1, String a2) { }
    public void setContentCellFont(Font a0) { }
    public void setHeaderRowBackground(Color a0) { }
    public void setHeadingColumns(int a0) { }
    public void setKeySelectColumn(int a0) { }
    public void setRowBackground(int a0, Color a1) { }
    public void setVisibleRowCount(int a0) { }
    public void setVisibleRows(int a0) { }
}
