// Stand-in for the console framework's closing page of a wizard (reached as "dorladex.FinalIntPage").
package dorladex.dorladex;

import java.awt.*;
import java.util.Vector;
import dorladex.dorladex.server.*;

/**
 * Shows the summary the wizard's pages built while generating; its right button ("Do It") sends.
 * A double click on a row returns to the page that set it, at the control or table row it names.
 */
public class FinalIntPage extends Page {
    public List summary = new List(16);
    Vector<Server.SummaryEntry> rows;
    public String getDisplayName() { return "Summary"; }
    public void layoutPage() {
        setLayout(new BorderLayout());
        add("North", new Label("These changes are made when you click Do It:"));
        add("Center", summary);
        summary.addActionListener(e -> showRow(summary.getSelectedIndex()));
    }
    /** Back to the page of summary row i, focusing its control or selecting its table row. */
    public void showRow(int i) {
        Server.SummaryEntry e = rows.elementAt(i);
        if (!((Interview) getParentSP()).backTo(e.page)) return;
        if (e.table != null && e.row >= 0) e.table.selectRow(e.row, true);
        else if (e.focus != null) e.focus.requestFocus();
    }
    public void setDefaults() { }
    /** The pages of the path have just generated their configuration: show its summary. */
    public void arriveFromPrevious() {
        summary.removeAll();
        Vector<Server.SummaryEntry> v = rows = new Vector<>(server.getSummary());
        for (int i = 0; i < v.size(); i++) {
            Server.SummaryEntry e = v.elementAt(i);
            summary.add("    ".repeat(Math.max(0, e.level)) + e.label + (e.value != null ? ": " + e.value : ""));
        }
    }
    public void setupWindow() {
        window.rightButton.setLabel("Do It");
        try { window.rightButton.setImage(Script.getImage("Finish")); } catch (NoSuchImageException e) { }
    }
    public boolean validateInputs() { return true; }
}
