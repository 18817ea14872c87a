// Stand-in for the third-party grid component that the LRS family's tables use.
package mlsoft.mct;

/** The grid base of dorladex.dorladex.Table, which keeps the cells and overrides getCellValue. */
public class MlGrid extends mlsoft.mct.MlPanel {
    /** Resource "cellString" is the text of a cell; no other resource is used. */
    public Object getCellValue(int row, int col, String resource) { return null; }
}
