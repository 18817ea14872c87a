/*
 * Edits the static AppleTalk routes for the site named in the LTLIntSiteName database item. Each
 * table row holds network range, zone and metric, and a route is identified by the key "net|zone".
 * setDefaults loads the server's routes for this site into the table and into editList. Add and
 * delete then move keys among addList (new routes), editList (routes the server already has) and
 * delList (server routes removed). generateConfiguration marks delList routes for deletion and
 * writes site and metric for the rest. layoutPage sets siteName, which setDefaults compares
 * against, so it must run first.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.NoSuchKeyNodeError;

public final class LTLIntATRoutePage extends Page {

    /**
     * Site that routes on this page belong to; layoutPage and generateConfiguration both re-read
     * it from the database.
     */
    private String siteName;

    /**
     * Route keys added during this session that the server does not yet have.
     */
    private Vector addList;

    /**
     * Route keys the server already holds for this site and that are still in the table.
     */
    private Vector editList;

    /**
     * Route keys the server holds but the user deleted; each is marked for deletion when the
     * configuration is generated.
     */
    private Vector delList;

    private Button addBtn;

    private Button delBtn;

    private Button editBtn;

    private Table table;

    /**
     * For each key, finds the row whose "net|zone" matches ignoring case, takes the metric from
     * column 2, stores site and metric under the route key, and adds one summary line tied to that
     * row.
     */
    private void addListToSummary(Vector list, String className) {
        String routeString, metric;
        for (Enumeration e = list.elements(); e.hasMoreElements();) {
            routeString = (String) e.nextElement();
            int row = getRowForRoute(routeString);
            metric = table.getCellString(row, 2);
            super.server.set("appletalk.route." + routeString + ".site",
                    siteName);
            super.server
                    .set("appletalk.route." + routeString + ".metric", metric);
            String netNum = table.getCellString(row, 0);
            String zone = table.getCellString(row, 1);
            int parent = super.server.addSummaryValue(1, "Network " + netNum,
                    "Zone " + zone + " / Metric " + metric, className);
            super.server.addSetAction(parent, table, row);
        }
    }

    /**
     * Adds or updates the table row for a route, using the metric stored on
     * the server (empty if none is stored).
     */
    private void addOrSetRowForRoute(String routeString) {
        String metric;
        try {
            metric = (String) super.server.get("appletalk.route."
                    + routeString + ".metric");
        } catch (NoSuchKeyNodeError nskne) {
            metric = "";
        }
        addOrSetRowForRoute(routeString, metric);
    }

    /**
     * A new row is built by splitting the key at its first '|', e.g. "10|Lab" gives range "10" and
     * zone "Lab"; an existing row keeps its range and zone and only gets the new metric.
     */
    private void addOrSetRowForRoute(String routeString, String metric) {
        int row = getRowForRoute(routeString);
        if (row == -1) {
            table.addRows(1);
            row = table.countRows() - 1;
            int index = routeString.indexOf('|');
            String netRange = routeString.substring(0, index);
            String zone = routeString.substring(index + 1);
            table.setCellString(row, 0, netRange);
            table.setCellString(row, 1, zone);
        }
        table.setCellString(row, 2, metric);
    }

    public void buttonClicked(Object obj, String label) {
        if (obj == addBtn) {
            LTLATRouteConfig rc = LTLATRouteSetupDialog.display(this.script,
                    this.window, super.server, null);

            if (!rc.cancelled) {
                String routeString = rc.net + "|" + rc.zone;
                addOrSetRowForRoute(routeString, rc.metric);
                // Re-reads the key from the row because the lookup ignores case: adding "10|lab"
                // when the row is "10|Lab" yields "10|Lab", so the lists hold the row's own text.
                routeString = getRouteFromRow(getRowForRoute(routeString));
                // Keys already tracked stay where they are; a key deleted earlier in this session
                // and added again moves back to editList because the server still has it; any
                // other key is new and goes to addList.
                if (!editList.contains(routeString)
                        && !addList.contains(routeString)) {
                    if (!delList.contains(routeString)) {
                        addList.addElement(routeString);
                    } else {
                        delList.removeElement(routeString);
                        editList.addElement(routeString);
                    }
                }
            }
        } else if (obj == delBtn) {
            int row = table.getSelectedRow();
            String routeString = getRouteFromRow(row);

            // A route the server has moves to delList; a route only added this session is just
            // dropped from addList, since the server never saw it.
            if (editList.contains(routeString)) {
                editList.removeElement(routeString);
                delList.addElement(routeString);
            } else if (addList.contains(routeString)) {
                addList.removeElement(routeString);
            }
            table.deleteRows(row, 1);

            editBtn.setEnabled(false);
            delBtn.setEnabled(false);
        } else if (obj == editBtn) {
            int row = table.getSelectedRow();
            String routeString = getRouteFromRow(row);
            String metric = table.getCellString(row, 2);
            // The dialog is pre-filled from the row, but only its metric is written back; every
            // row is already in addList or editList, so an edit needs no list change.
            LTLATRouteConfig oldRc = new LTLATRouteConfig(routeString, metric);
            LTLATRouteConfig rc = LTLATRouteSetupDialog.display(this.script,
                    this.window, super.server, oldRc);
            if (!rc.cancelled) {
                table.setCellString(row, 2, rc.metric);
            }
        }
    }

    public void generateConfiguration() {
        String className = this.getClass().getName();
        siteName = super.server.getItemFromDatabase("LTLIntSiteName");
        Enumeration e = delList.elements();
        String routeString;
        while (e.hasMoreElements()) {
            routeString = (String) e.nextElement();
            // Routes are marked by their full key; the add and edit entries written below use the
            // same "appletalk.route.<key>" prefix.
            super.server.markForDelete("appletalk.route." + routeString);
            Debug.report("don't use route " + routeString + " anymore.");
        }

        /*
         * Only generate summary entries if we have added or edited an
         * entry.
         */
        if ((addList.size() + editList.size()) > 0) {
            super.server.addSummaryHeader(0, "AppleTalk Routes Setup",
                    className);
            addListToSummary(addList, className);
            addListToSummary(editList, className);
        }
    }

    public String getDisplayName() {
        return "AppleTalk Route Setup";
    }

    private String getRouteFromRow(int row) {
        return table.getCellString(row, 0) + "|" + table.getCellString(row, 1);
    }

    private int getRowForRoute(String routeString) {
        for (int i = 0; i < table.countRows(); ++i) {
            // Keys are compared ignoring case, so "10|LAB" and "10|Lab" find the same row; -1
            // means no row matches.
            if (getRouteFromRow(i).equalsIgnoreCase(routeString)) return i;
        }
        return -1;
    }

    public void handleUserAction(Event allEvent) {
        // For either event id the selection is checked again: a null array means no row is
        // selected, so Edit and Delete turn off.
        if (allEvent.id == 5016 || allEvent.id == 5005) {
            int sel[] = table.getSelectedRows();
            if (sel == null) {
                delBtn.setEnabled(false);
                editBtn.setEnabled(false);
            } else {
                delBtn.setEnabled(true);
                editBtn.setEnabled(true);
            }
        }
    }

    public void layoutPage() {
        siteName = super.server.getItemFromDatabase("LTLIntSiteName");

        addBtn = new Button("Add Route...");
        editBtn = new Button("Edit Route...");
        delBtn = new Button("Delete Route");

        /** set up table */
        int[] CW = {22, 32, 8};
        String[] headers = {"Network Range", "Zone", "Metric"};
        // Three columns, with widths 22, 32 and 8 for range, zone and metric.
        table = new Table(3, CW, headers, 1);
        table.setVisibleRowCount(5);

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints cc = new GridBagConstraints();

        setLayout(layout);
        cc.ipady = 2; /* padding */
        cc.fill = GridBagConstraints.HORIZONTAL;

        LinkLabel lab = new LinkLabel(
                "Define <ATRoute|AppleTalk static routes> to site \""
                        + siteName
                        + "\" by entering destination network numbers\n"
                        + "and zones for the remote network.  When the "
                        + script.getFamily()
                        + " receives packets destined for an\n"
                        + "address in this list, it will start a connection to the "
                        + "remote network.", 5, 0, 0);
        cc.fill = GridBagConstraints.HORIZONTAL;
        cc.anchor = GridBagConstraints.WEST;
        cc.gridwidth = GridBagConstraints.REMAINDER;
        cc.insets.bottom = 20;
        layout.setConstraints(lab, cc);
        add(lab);

        Panel p = new Panel();
        p.add(table);
        cc.anchor = GridBagConstraints.CENTER;
        layout.setConstraints(p, cc);
        add(p);

        p = new Panel();
        p.setLayout(new FlowLayout());
        p.add(addBtn);
        p.add(editBtn);
        p.add(delBtn);
        cc.fill = GridBagConstraints.NONE;
        cc.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(p, cc);
        add(p);

        delBtn.setEnabled(false);
        editBtn.setEnabled(false);
    }

    public Page nextPage() {
        return super.getPage("LTLIntFirewallPage");
    }

    public void setDefaults() {
        // The change lists start empty each time, so pending changes from an earlier load are
        // dropped.
        addList = new Vector();
        delList = new Vector();
        editList = new Vector();

        // Only routes whose site child matches siteName, ignoring case, are loaded; a route with
        // no site key throws NoSuchKeyNodeError and is skipped.
        String routeList[] = super.server.listChildren("appletalk.route");
        if (routeList != null && routeList.length > 0) {
            for (int i = 0; i < routeList.length; ++i) {
                try {
                    String routeSite = (String) super.server
                            .get("appletalk.route." + routeList[i]
                                    + ".site");
                    if (siteName.equalsIgnoreCase(routeSite)) {
                        addOrSetRowForRoute(routeList[i]);
                        editList.addElement(routeList[i]);
                    }
                } catch (NoSuchKeyNodeError nskne) {
                }
            }
        }
    }

    public boolean validateInputs() {
        return true;
    }

}
