// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.util.Vector;

/**
 * An outline: a one-column Table whose rows carry a level (indent), an image, and whether they
 * expand and are expanded; rows under a collapsed row are hidden. A click on a row selects it
 * (5016/5005) and posts 5001; expandRow/collapseRow with notify post EXPAND_ROW/COLLAPSE_ROW.
 */
public class Tree extends Table {
    public static final int EXPAND_ROW = 5012, COLLAPSE_ROW = 5013;

    public Tree() {
        super(1, new int[] { 40 }, null, 1);
        align = Label.LEFT;
    }

    /** Inserts a row before position (-1 appends). */
    public void addRow(int level, boolean expandable, boolean expanded, int position, Image image, String label) {
        int r = position < 0 ? countRows() : position;
        addRows(r, 1);
        Row x = row(r);
        x.level = level; x.expands = expandable; x.expanded = expanded; x.img = image;
        x.cells[0] = label == null ? "" : label;
        changed();
    }

    public void setStrings(int r, String label) { setCellString(r, 0, label); }
    public String getRowLabel(int r) { return getCellString(r, 0); }
    public void setCellImage(int r, int c, Image i) { row(r).img = i; repaint(); }
    public void setRowUserObject(int r, Object o) { attachObject(r, o); }
    public Object getRowUserObject(int r) { return getAttachedObject(r); }
    public int getRowLevel(int r) { return row(r).level; }
    public boolean rowExpands(int r) { return row(r).expands; }
    public boolean rowExpanded(int r) { return row(r).expanded; }

    public void expandRow(int r, boolean notify) { expand(r, true, notify ? EXPAND_ROW : 0); }
    public void collapseRow(int r, boolean notify) { expand(r, false, notify ? COLLAPSE_ROW : 0); }
    void expand(int r, boolean b, int event) {
        row(r).expanded = b;
        changed();
        if (event != 0) post(event, r);
    }

    /** The nearest row above with a lower level; -1 for a top row. */
    public int findParentRow(int r) {
        for (int i = r - 1; i >= 0; i--) if (row(i).level < row(r).level) return i;
        return -1;
    }

    /** 0-based place of the row among its siblings. */
    public int findLevelOrder(int r) {
        int n = 0;
        for (int i = r - 1; i >= 0 && row(i).level >= row(r).level; i--) if (row(i).level == row(r).level) n++;
        return n;
    }

    /** All rows under r, at any depth. */
    public int countRowChildren(int r) {
        int i = r + 1;
        while (i < countRows() && row(i).level > row(r).level) i++;
        return i - r - 1;
    }

    public int countImmediateChildren(int r) { return enumImmediateRowChildren(r).size(); }

    /** The row numbers, as Strings, of the rows one level under r, in order. */
    public Vector enumImmediateRowChildren(int r) {
        Vector<String> v = new Vector<>();
        for (int i = r + 1, end = r + countRowChildren(r); i <= end; i++)
            if (row(i).level == row(r).level + 1) v.add(String.valueOf(i));
        return v;
    }
}
