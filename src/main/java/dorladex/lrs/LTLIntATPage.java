/*
 * Drives the AppleTalk seed-routing page of the wizard, where a checkbox panel decides whether the
 * seed settings apply at all. setupSeedPanel builds the network-range fields, the zone entry box
 * and a one-column zone table. buttonClicked keeps the zoneList vector and the table rows in the
 * same order, and defaultRow marks which row shows as the default zone. setDefaults copies server
 * values into these widgets, validateInputs checks the two range fields, and generateConfiguration
 * writes the settings and summary lines back to the server. layoutPage creates every widget, so it
 * must run before any other method here.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

public final class LTLIntATPage extends Page {

    /**
     * Background for ordinary zone rows; only the default zone row uses DEFAULT_COLOR instead.
     */
    private static final Color NORMAL_COLOR = Color.lightGray;

    /**
     * Highlights the default zone row and also colours the Set As Default button, so the two
     * visually match.
     */
    private static final Color DEFAULT_COLOR = Color.red;

    private ConditionalPanel cpanel;

    private TextField netRange1TF;

    private TextField netRange2TF;

    private TextField addZoneTF;

    private Button addZoneBTN;

    private Button deleteBTN;

    private Button setDefaultBTN;

    private Table zoneListT;

    /**
     * Table row shown as the default zone, or -1 when no row is marked; deletions must shift it so
     * it keeps pointing at the same zone.
     */
    private int defaultRow = -1;

    /**
     * Plain zone names in table order, so index i here matches table row i; the table cell may
     * carry an added " (default)" suffix that this vector never has.
     */
    private Vector zoneList;

    public void buttonClicked(Object obj, String label) {
        if (obj == addZoneBTN) {
            String newZone = addZoneTF.getText();
            // Empty text is ignored, and so is a name already in the list (Vector.contains uses
            // equals, so the match is case-sensitive).
            if ((newZone.length() > 0) && !zoneList.contains(newZone)) {
                zoneList.addElement(newZone);
                zoneListT.addRows(1);
                // The new row is appended at the end, so its index is count minus one, the same
                // position the name just took in zoneList.
                int ourRow = zoneListT.countRows() - 1;
                zoneListT.setCellString(ourRow, 0, newZone);
                addZoneTF.setText("");
            }
        } else if (obj == deleteBTN) {
            int row = zoneListT.getSelectedRow();
            // Deleting the default row clears the marker; deleting a row above it shifts the
            // marker up, e.g. default at 3, delete row 1, default becomes 2.
            if (row == defaultRow) defaultRow = -1; // this will perhaps cause
            // trouble!
            else if (row < defaultRow) defaultRow--;
            zoneList.removeElementAt(row);
            zoneListT.deleteRows(row, 1);
            // Nothing is selected after a deletion, so both selection buttons stay off until
            // handleUserAction sees a new selection.
            deleteBTN.setEnabled(false);
            setDefaultBTN.setEnabled(false);
        } else if (obj == setDefaultBTN) {
            int row = zoneListT.getSelectedRow();
            // Restores the old default row's colour and its plain name from zoneList, because its
            // table cell still holds the suffixed text.
            if (defaultRow != -1) {
                zoneListT.setRowBackground(defaultRow, NORMAL_COLOR);
                zoneListT.setCellString(defaultRow, 0,
                        (String) zoneList.elementAt(defaultRow));
            }
            zoneListT.setRowBackground(row, DEFAULT_COLOR);
            // The suffix is added only to the table cell; zoneList keeps the plain name used for
            // server keys.
            zoneListT.setCellString(row, 0, ((String) zoneList
                    .elementAt(row))
                    + " (default)");
            defaultRow = row;
        }
    }

    public void generateConfiguration() {
        String className = this.getClass().getName();
        // The first argument sets the summary nesting: 0 for this page's header, 1 for its values,
        // 2 for the seed details under them.
        super.server.addSummaryHeader(0, "AppleTalk Setup",
                className);
        int parent = super.server.addSummaryValue(1, "AppleTalk Seed Routing",
                cpanel.getState() ? "Enabled" : "Disabled", className);
        // With seed routing off, only the Disabled summary line is written and no seed keys are
        // set or cleared.
        if (cpanel.getState()) {
            super.server.addSummaryHeader(1, "Seed Routing", className);
            parent = super.server.setWithSummary(2, "Network Number Low",
                    "appletalk.seed.network.low", netRange1TF.getText(),
                    className);
            super.server.addFocusAction(parent, netRange1TF);
            parent = super.server.setWithSummary(2, "Network Number High",
                    "appletalk.seed.network.high", netRange2TF.getText(),
                    className);
            super.server.addFocusAction(parent, netRange2TF);
            // All zone children are removed first, so zones deleted from the table do not linger;
            // each row is then re-added as an empty Hashtable child.
            super.server.deleteAllChildren("appletalk.seed.zone");
            for (int i = 0; i < zoneListT.countRows(); ++i) {
                // The cell text may include " (default)", so it goes only into the summary, while
                // the key is built from the plain name in zoneList.
                String zone = zoneListT.getCellString(i, 0);
                super.server.set("appletalk.seed.zone." + zoneList.elementAt(i), new Hashtable());
                parent = super.server.addSummaryValue(2, "Zone " + (i + 1),
                        zone, className);
                super.server.addSetAction(parent, zoneListT,
                        String.valueOf(i + 1));
            }
            // The default zone is stored by its plain name, and only when a row is marked.
            if (defaultRow != -1) super.server.set("appletalk.seed.default zone", zoneList.elementAt(defaultRow));
        }
    }

    public String getDisplayName() {
        return "AppleTalk Setup";
    }

    public void handleUserAction(Event allEvent) {
        // Only events from the zone table matter: event id 5016 enables the Delete and Set Default
        // buttons, and 5005 disables them.
        if (allEvent.target == zoneListT)
            if (allEvent.id == 5016) {
                deleteBTN.setEnabled(true);
                setDefaultBTN.setEnabled(true);
            } else if (allEvent.id == 5005) {
                deleteBTN.setEnabled(false);
                setDefaultBTN.setEnabled(false);
            }
    }

    public void layoutPage() {
        setLayout(new BorderLayout());
        // The message names the device family reported by the script, so its wording depends on
        // that value.
        LinkLabel l = new LinkLabel(
                "Enable AppleTalk <ATSeed|seed routing> if you want this "
                        + script.getFamily()
                        + " to "
                        + "provide seed routing information to\n"
                        + "the Ethernet network. "
                        + "If your Ethernet network has no other seed routers, you should "
                        + "enable\n" + "seed routing.", 0, 0, 0);
        add("North", l);
        cpanel = new ConditionalPanel("Act as seed router");
        add("Center", cpanel);
        // Creates all the text fields, buttons and the zone table that setDefaults, buttonClicked
        // and generateConfiguration use.
        setupSeedPanel(cpanel);
    }

    public Page nextPage() {
        return super.getPage("LTLIntATRoutePage");
    }

    public void setDefaults() {
        String netRange = (String) super.server
                .get("appletalk.seed.network.low");
        // Seed routing counts as enabled when the low network key holds anything other than
        // Server.NO_VALUE (compared ignoring case); otherwise the fields stay empty.
        boolean state = !netRange.equalsIgnoreCase(Server.NO_VALUE);
        cpanel.setState(state);
        if (state) {
            netRange1TF.setText(netRange);
            netRange = (String) super.server.get("appletalk.seed.network.high");
            netRange2TF.setText(netRange);
            String zones[] = super.server.listChildren("appletalk.seed.zone");
            // Rows are added in one call, then table row i and zoneList element i get the same
            // zone name, keeping both in step.
            zoneListT.addRows(zones.length);
            for (int i = 0; i < zones.length; ++i) {
                zoneListT.setCellString(i, 0, zones[i]);
                zoneList.addElement(zones[i]);
            }
        }
    }

    private void setupSeedPanel(Panel p) {
        netRange1TF = new TextField(8);
        netRange2TF = new TextField(8);
        addZoneTF = new TextField(32);
        addZoneBTN = new Button("Add Zone:");
        deleteBTN = new Button("Delete Zone");
        setDefaultBTN = new Button("Set As Default Zone");
        setDefaultBTN.setBackground(DEFAULT_COLOR);
        int widths[] = {36};
        zoneListT = new Table(1, widths, null, 1);
        zoneListT.setVisibleRows(4);
        zoneListT.setRowBackground(-1, NORMAL_COLOR);
        zoneList = new Vector();
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints cc = new GridBagConstraints();
        p.setLayout(layout);
        cc.ipady = 2; /* padding */
        cc.insets.bottom = 5;
        cc.insets.left = 10;
        // REMAINDER makes each component added with these constraints end its grid row.
        cc.gridwidth = GridBagConstraints.REMAINDER;

        Panel p2 = new Panel();
        p2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
        LinkLabel l = new LinkLabel(
                "Enter the <SeedNetRange|Network number range>:",
                5, 0, 0);
        p2.add(l);
        p2.add(netRange1TF);
        l = new LinkLabel("to", 0, 0, 0);
        p2.add(l);
        p2.add(netRange2TF);
        cc.fill = GridBagConstraints.NONE; /* don't fill either row */
        cc.anchor = GridBagConstraints.WEST;
        // The row panel's FlowLayout leaves a 5-pixel gap before its first component, and this
        // negative inset cancels it so the label lines up on the left.
        cc.insets.left = -5;
        layout.setConstraints(p2, cc);
        p.add(p2);
        cc.insets.left = 0;

        // The Add Zone button takes one cell and the text field takes the rest, so both sit on the
        // same row.
        cc.gridwidth = 1;
        layout.setConstraints(addZoneBTN, cc);
        p.add(addZoneBTN);
        cc.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(addZoneTF, cc);
        p.add(addZoneTF);
        l = new LinkLabel("Zone\nList:", 3, 0, 0);
        cc.gridwidth = 1;
        cc.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(l, cc);
        p.add(l);
        cc.insets.bottom = 0;
        // The table spans two grid rows so the Delete and Set Default buttons, each ending its
        // row, stack beside it.
        cc.gridheight = 2;
        layout.setConstraints(zoneListT, cc);
        p.add(zoneListT);
        cc.insets.left = 10;
        cc.gridwidth = GridBagConstraints.REMAINDER;
        cc.gridheight = 1;
        cc.fill = GridBagConstraints.NONE;
        cc.anchor = GridBagConstraints.WEST;
        layout.setConstraints(deleteBTN, cc);
        p.add(deleteBTN);
        cc.insets.left = 10;
        cc.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(setDefaultBTN, cc);
        p.add(setDefaultBTN);
        // Both buttons act on a selected row, so they start disabled until the table reports a
        // selection.
        deleteBTN.setEnabled(false);
        setDefaultBTN.setEnabled(false);
    }

    public boolean validateInputs() {
        // The range fields are checked only while seed routing is enabled; the first field that
        // fails its server type spec gets focus with its text selected, and false keeps the user
        // on this page.
        if (cpanel.getState() == true) {
            if (!super.server.getTypeSpec("appletalk.seed.network.low").check(
                    netRange1TF)) {
                TypeSpec.DisplayErrorDialog(this.window,
                        "AppleTalk seed network range low");
                netRange1TF.requestFocus();
                netRange1TF.selectAll();
                return false;
            }
            if (!super.server.getTypeSpec("appletalk.seed.network.high")
                    .check(netRange2TF)) {
                TypeSpec.DisplayErrorDialog(this.window,
                        "AppleTalk seed network range high");
                netRange2TF.requestFocus();
                netRange2TF.selectAll();
                return false;
            }
        }
        return true;
    }

}
