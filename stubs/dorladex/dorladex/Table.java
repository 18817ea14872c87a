// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.awt.event.*;
import java.util.Arrays;
import java.util.Vector;

/**
 * A grid of text rows (0-based) drawn with plain AWT, a header on top and a scroll bar on the
 * right. Select mode 1 and 2: one row; 3: any rows, a click toggles a row. Selection changes
 * reach the enclosing page the old AWT way (postEvent): 5016 a row was selected, 5005 a row was
 * deselected, 5001 a row was double-clicked (a Tree: clicked); in mode 2 a double click is also
 * an ACTION_EVENT. The event's arg is the row (getRowFromEvent). Alignment: Label.LEFT/CENTER/RIGHT.
 */
public class Table extends mlsoft.mct.MlGrid {
    static final Color SELECTED = new Color(0, 0, 128);

    static class Row {
        String[] cells; int[] align; Object obj; Color bg; Image img;
        int level; boolean expands, expanded = true, sel;
    }

    Vector<Row> rows = new Vector<>();
    int cols, mode, top, keyCol = -1, visible = 5, align = Label.CENTER;
    int[] widths;
    String[] headers;
    Font cellFont;
    Color headerBg = new Color(225, 225, 225), rowBg = Color.white;
    Scrollbar bar = new Scrollbar();

    public Table(int cols, int[] widthsInChars, String[] headers, int selectMode) {
        this.cols = cols; widths = widthsInChars; this.headers = headers; mode = selectMode;
        setLayout(new BorderLayout());
        add("East", bar);
        bar.addAdjustmentListener(e -> { top = e.getValue(); repaint(); });
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
    }

    /** flags: further grid options, none of which this grid draws. */
    public Table(int cols, int[] widthsInChars, String[] headers, int selectMode, long flags) {
        this(cols, widthsInChars, headers, selectMode);
    }

    Row row(int r) { return r >= 0 && r < rows.size() ? rows.get(r) : null; }
    public int countRows() { return rows.size(); }
    public int getIntValue(String name) { return "rows".equals(name) ? rows.size() : 0; }
    public void addRows(int n) { addRows(-1, n); }

    /** Inserts n empty rows before pos; -1 appends. */
    public void addRows(int pos, int n) {
        if (pos < 0 || pos > rows.size()) pos = rows.size();
        for (int i = 0; i < n; i++) {
            Row r = new Row();
            r.cells = new String[cols]; r.align = new int[cols];
            Arrays.fill(r.cells, ""); Arrays.fill(r.align, align);
            rows.add(pos + i, r);
        }
        changed();
    }

    public void deleteRows(int first, int n) {
        for (int i = 0; i < n && first < rows.size(); i++) rows.remove(first);
        changed();
    }
    public void deleteAllRows() { rows.clear(); changed(); }

    public void setCellString(int r, int c, String s) { row(r).cells[c] = s == null ? "" : s; repaint(); }
    /** null for a row that does not exist, such as -1. */
    public String getCellString(int r, int c) { Row x = row(r); return x == null ? null : x.cells[c]; }
    public Object getCellValue(int r, int c, String resource) { return "cellString".equals(resource) ? getCellString(r, c) : null; }
    public void setCellAlignment(int r, int c, int a) { row(r).align[c] = a; repaint(); }
    public void attachObject(int r, Object o) { row(r).obj = o; }
    public Object getAttachedObject(int r) { Row x = row(r); return x == null ? null : x.obj; }

    /** Row -1: every row, and rows added later. */
    public void setRowBackground(int r, Color c) {
        if (r >= 0) row(r).bg = c;
        else { rowBg = c; for (Row x : rows) x.bg = null; }
        repaint();
    }
    public void setContentCellFont(Font f) { cellFont = f; invalidate(); repaint(); }
    public void setHeaderRowBackground(Color c) { headerBg = c; repaint(); }
    /** Columns kept in view when scrolling sideways; this grid never scrolls sideways. */
    public void setHeadingColumns(int n) { }
    /** A typed character selects the first row whose cell in this column starts with it. */
    public void setKeySelectColumn(int c) { keyCol = c; }
    public void setVisibleRows(int n) { visible = n; invalidate(); }
    public void setVisibleRowCount(int n) { setVisibleRows(n); }

    /**
     * Inserts a row at its place in the order of column keyCol, writes the key there and returns
     * the row. With dup false an existing key is not inserted again: its row is returned.
     */
    public int insertRowSorted(int keyCol, String key, boolean dup, boolean b) {
        int i = 0;
        for (; i < rows.size(); i++) {
            int c = key.compareToIgnoreCase(rows.get(i).cells[keyCol]);
            if (c == 0 && !dup) return i;
            if (c < 0) break;
        }
        addRows(i, 1);
        setCellString(i, keyCol, key);
        return i;
    }

    public int getSelectedRow() {
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).sel) return i;
        return -1;
    }

    /** null when no row is selected. */
    public int[] getSelectedRows() {
        int[] a = new int[rows.size()];
        int n = 0;
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).sel) a[n++] = i;
        return n == 0 ? null : Arrays.copyOf(a, n);
    }

    /** notify: post 5016 (and 5005 for a row deselected by it). */
    public void selectRow(int r, boolean notify) {
        if (row(r) == null || row(r).sel) return;
        if (mode != 3) deselectAllRows(notify);
        row(r).sel = true;
        repaint();
        if (notify) post(5016, r);
    }

    public void deselectRow(int r, boolean notify) {
        if (row(r) == null || !row(r).sel) return;
        row(r).sel = false;
        repaint();
        if (notify) post(5005, r);
    }

    public void deselectAllRows(boolean notify) { for (int i = 0; i < rows.size(); i++) deselectRow(i, notify); }
    public int getRowFromEvent(Event e) { return e.arg instanceof Integer ? (Integer) e.arg : getSelectedRow(); }
    void post(int id, int r) { postEvent(new Event(this, id, r)); }

    public void scrollToRow(int r) {
        int i = Arrays.binarySearch(shown(), r);
        if (i < 0) return;
        if (i < top) top = i;
        else if (i >= top + pageRows()) top = i - pageRows() + 1;
        changed();
    }

    /** The rows on show: all but those under a collapsed row (a Tree's). */
    int[] shown() {
        int[] s = new int[rows.size()];
        int n = 0, hide = Integer.MAX_VALUE;
        for (int i = 0; i < rows.size(); i++) {
            Row x = rows.get(i);
            if (x.level > hide) continue;
            hide = x.expanded ? Integer.MAX_VALUE : x.level;
            s[n++] = i;
        }
        return Arrays.copyOf(s, n);
    }

    Font font() { return cellFont != null ? cellFont : getFont() != null ? getFont() : new Font("Dialog", Font.PLAIN, 12); }
    int rowH() { return getFontMetrics(font()).getHeight() + 4; }
    int colW(int c) { return widths[c] * getFontMetrics(font()).charWidth('0') + 8; }
    int headH() {
        int n = 0;
        if (headers != null) for (String h : headers) n = Math.max(n, h.split("\n").length);
        return n == 0 ? 0 : n * getFontMetrics(font()).getHeight() + 4;
    }
    int pageRows() { int h = getHeight() - headH(); return h > 0 ? Math.max(1, h / rowH()) : visible; }

    void changed() {
        int n = shown().length, p = pageRows();
        top = Math.max(0, Math.min(top, n - p));
        bar.setValues(top, p, 0, Math.max(n, p));
        repaint();
    }

    public void doLayout() { super.doLayout(); changed(); }
    public void setEnabled(boolean b) { super.setEnabled(b); repaint(); }

    public Dimension getPreferredSize() {
        int w = 18;
        for (int c = 0; c < cols; c++) w += colW(c);
        return new Dimension(w, headH() + visible * rowH() + 2);
    }
    public Dimension getMinimumSize() { return getPreferredSize(); }

    public void update(Graphics g) { paint(g); }

    public void paint(Graphics g) {
        int w = getWidth() - (bar.isShowing() ? bar.getWidth() : 0), h = getHeight(), hh = headH(), rh = rowH();
        Font f = font();
        FontMetrics fm = getFontMetrics(f);
        g.setColor(rowBg);
        g.fillRect(0, 0, w, h);
        if (hh > 0) {
            g.setColor(headerBg);
            g.fillRect(0, 0, w, hh);
            g.setColor(Color.black);
            g.setFont(f.deriveFont(Font.BOLD));
            FontMetrics bm = g.getFontMetrics();
            for (int c = 0, x = 0; c < cols; x += colW(c++)) {
                String[] l = headers[c].split("\n");
                for (int j = 0; j < l.length; j++) {
                    // A line ending in '|' is a heading over this column and the next one.
                    boolean span = l[j].endsWith("|") && c + 1 < cols;
                    String t = l[j].replace("|", "");
                    int cw = colW(c) + (span ? colW(c + 1) : 0);
                    g.drawString(t, x + (cw - bm.stringWidth(t)) / 2, hh - 2 - (l.length - 1 - j) * fm.getHeight() - fm.getDescent());
                }
            }
        }
        g.setFont(f);
        int[] s = shown();
        // rows may shrink while this paints (a page changes them from another thread)
        for (int i = top, y = hh; i < s.length && s[i] < rows.size() && y < h; i++, y += rh) {
            Row r = rows.get(s[i]);
            g.setColor(r.sel ? SELECTED : r.bg != null ? r.bg : rowBg);
            g.fillRect(0, y, w, rh);
            for (int c = 0, x = 0; c < cols; x += colW(c++)) {
                int cw = c == cols - 1 ? w - x : colW(c), tx = x + 4, m = y + rh / 2;
                g.setColor(r.sel ? Color.white : Color.gray);
                if (c == 0) {
                    tx += 16 * r.level;
                    if (r.expands) {
                        g.drawRect(tx, m - 4, 8, 8);
                        g.drawLine(tx + 2, m, tx + 6, m);
                        if (!r.expanded) g.drawLine(tx + 4, m - 2, tx + 4, m + 2);
                        tx += 12;
                    }
                    if (r.img != null) { g.drawImage(r.img, tx, y + 1, rh - 2, rh - 2, this); tx += rh; }
                }
                String t = r.cells[c];
                int room = x + cw - 4 - tx, tw = fm.stringWidth(t);
                if (tw < room && r.align[c] == Label.CENTER) tx += (room - tw) / 2;
                if (tw < room && r.align[c] == Label.RIGHT) tx += room - tw;
                Graphics cg = g.create();
                cg.clipRect(x, y, cw - 2, rh);
                cg.setColor(r.sel ? Color.white : isEnabled() ? Color.black : Color.gray);
                cg.drawString(t, tx, y + 2 + fm.getAscent());
                cg.dispose();
            }
        }
        g.setColor(Color.lightGray);
        for (int c = 0, x = 0; c < cols - 1; c++) { x += colW(c); g.drawLine(x, hh, x, h); }
        g.setColor(Color.gray);
        if (hh > 0) g.drawLine(0, hh - 1, w, hh - 1);
        g.drawRect(0, 0, w - 1, h - 1);
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        if (e.getID() != MouseEvent.MOUSE_PRESSED || !isEnabled()) return;
        requestFocus();
        int[] s = shown();
        int i = (e.getY() - headH()) / rowH() + top;
        if (e.getY() < headH() || i >= s.length) return;
        int r = s[i];
        if (mode == 3 && rows.get(r).sel) deselectRow(r, true);
        else selectRow(r, true);
        if (e.getClickCount() == 2 || this instanceof Tree) post(5001, r);
        if (e.getClickCount() == 2 && mode == 2) post(Event.ACTION_EVENT, r);
    }

    protected void processMouseWheelEvent(MouseWheelEvent e) { top += 3 * e.getWheelRotation(); changed(); }

    protected void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);
        if (e.getID() != KeyEvent.KEY_TYPED || keyCol < 0) return;
        String k = String.valueOf(e.getKeyChar()).toLowerCase();
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i).cells[keyCol].toLowerCase().startsWith(k)) { selectRow(i, true); scrollToRow(i); return; }
    }
}
