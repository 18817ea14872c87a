/*
 * Sets when outgoing connections to the remote LAN are allowed, using a ClockGrid where the user
 * marks time ranges. The four buttons only forward to the grid: mark or clear the selection, or
 * set or clear the whole grid. setDefaults loads the default access and saved ranges for the site
 * named in the database into the grid. generateConfiguration reads the default and ranges back
 * from the grid, writes them under the site's time keys and adds summary lines.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.NoSuchKeyNodeError;

public final class LTLIntAccessAdvPage extends Page {

    private ClockGrid cg;

    private Button denyBTN;

    private Button permitBTN;

    private Button denyAllBTN;

    private Button permitALLBTN;

    private Canvas legend;

    /**
     * Database item holding the site name that the server time keys are built from.
     */
    private static final String dbSiteNameKey = "LTLIntSiteName";

    public void buttonClicked(Object obj, String label) {
        if (obj == denyBTN) {
            cg.setHighlighted(true);
        } else if (obj == permitBTN) {
            cg.setHighlighted(false);
        } else if (obj == denyAllBTN) {
            cg.setAll();
        } else if (obj == permitALLBTN) {
            cg.clearAll();
        }
    }

    public void generateConfiguration() {
        Debug.report("Generating config for LTLIntAccessAdvPage");
        String className = this.getClass().getName();
        String siteName = super.server
                .getItemFromDatabase("LTLIntSiteName");
        String baseSpec = "site." + siteName + ".time.";
        super.server.addSummaryHeader(0, "Site Access Time", className);
        // The grid default becomes exactly "Enabled" or "Disabled": anything other than "enabled"
        // in any case counts as Disabled, and access_opp gets the other word.
        String access = cg.getDefault();
        String access_opp;
        if (access.equalsIgnoreCase("Enabled")) {
            access = "Enabled";
            access_opp = "Disabled";
        } else {
            access = "Disabled";
            access_opp = "Enabled";
        }
        super.server.set(baseSpec + ".default access", access);
        // The header uses the opposite word because the ranges listed under it are the times that
        // differ from the default.
        int parent = super.server.addSummaryHeader(1, "Site access is "
                + access_opp + " during:", className);

        // Each element is a four-string array holding start day, start time, end day and end time;
        // ranges are numbered from 1 in the keys and the summary.
        Vector v = cg.getRanges();
        for (int i = 0; i < v.size(); ++i) {
            String[] ts = (String[]) v.elementAt(i);
            super.server.set(baseSpec + ".range." + (i + 1) + ".start day",
                    ts[0]);
            super.server.set(baseSpec + ".range." + (i + 1) + ".start time",
                    ts[1]);
            super.server.set(baseSpec + ".range." + (i + 1) + ".end day", ts[2]);
            super.server.set(baseSpec + ".range." + (i + 1) + ".end time", ts[3]);
            parent = super.server.addSummaryValue(2, "Range " + (i + 1), ts[0]
                    + " " + ts[1] + " to " + ts[2] + " " + ts[3], className);
            Debug.report("Range " + (i + 1) + ": " + ts[0] + " " + ts[1]
                    + " to " + ts[2] + " " + ts[3]);
        }
    }

    public String getDisplayName() {
        return "Access Time";
    }

    public void layoutPage() {

        cg = new ClockGrid();
        denyBTN = cg.denyBTN();
        permitBTN = cg.permitBTN();
        denyAllBTN = cg.denyAllBTN();
        permitALLBTN = cg.permitALLBTN();
        legend = cg.Legend("Connections to remote LAN allowed",
                "Connections to remote LAN denied");

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints cc = new GridBagConstraints();

        this.setLayout(layout);
        cc.ipady = 2; /* padding */

        LinkLabel lab = new LinkLabel(
                "Configure when outgoing connections are allowed to the remote LAN (<AccessTimes|access times>) by\n"
                        + "highlighting portions of the grid with the mouse and then clicking the Permit or Deny button.",
                5, 10, 0);

        cc.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(lab, cc);
        add(lab);

        Panel p = new Panel();
        // Five rows with four buttons, so the last cell stays empty below the buttons.
        p.setLayout(new GridLayout(5, 1));
        p.add(permitBTN);
        p.add(denyBTN);
        p.add(permitALLBTN);
        p.add(denyAllBTN);
        cc.gridwidth = 1;
        layout.setConstraints(p, cc);
        add(p);
        cc.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(cg, cc);
        add(cg);

        cc.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(legend, cc);
        add(legend);
    }

    public void setDefaults() {
        // Retrieve the site name.
        String siteName = super.server
                .getItemFromDatabase(LTLIntAccessAdvPage.dbSiteNameKey);
        // Without a site name no keys can be built, so the grid keeps its initial state.
        if (siteName == null) {
            return;
        }
        // Any missing key ends loading at that point; ranges already passed to the grid stay set.
        try {
            String baseSpec = "site." + siteName + ".time.";

            // Access time.
            String timeDefault = (String) super.server
                    .get(baseSpec + ".default access");
            cg.setDefault(timeDefault);

            String[] keys = super.server.listChildren("site." + siteName
                    + ".time.range");

            baseSpec += "range.";

            // Each child name under the range node is used as the key part for that range's four
            // values.
            for (int i = 0; i < keys.length; ++i) {
                String startDay = (String) super.server.get(baseSpec + keys[i]
                        + ".start day");
                String startTime = (String) super.server.get(baseSpec + keys[i]
                        + ".start time");
                String endDay = (String) super.server.get(baseSpec + keys[i]
                        + ".end day");
                String endTime = (String) super.server.get(baseSpec + keys[i]
                        + ".end time");
                cg.setRange(startDay, startTime, endDay, endTime);
            }
        } catch (NoSuchKeyNodeError e) {
        }
    }

    public boolean validateInputs() {
        return true;
    }
}
