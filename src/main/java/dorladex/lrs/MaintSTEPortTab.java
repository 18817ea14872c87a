package dorladex.lrs;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.lrs.server.LRSServer;

/**
   Provides a port configuration tab that is shown when managing sites.
 */
public final class MaintSTEPortTab extends MaintSTEAdvBaseTab {
    /**
     * Indexed directly by port number, so entries below startingPort are never used. True means
     * the port is free and can be offered by createChoice.
     */
    private boolean[] portList;         // Structure for tracking free ports (for outgoing sites)
    private int startingPort;           // The server's starting port number
    private int endingPort;             // The server's ending port number
    private int numPorts;               // The server's number of ports

    private JMSHashtable siteInfo;      // Site configuration info
    private Hashtable delHash, addHash, editHash;

    private Button addButton;
    private Button editButton;
    private Button delButton;
    private Panel buttonPanel;

    private Table portsTable;

    private static final String USE_DEFAULT_STRING = "<Use site default>";
    private SitePortDialog dialogInst = null;

    // Adds a new row to the table (if the port doesn't exist) or updates an existing row.
    private void addOrSetRowForPort(SitePortConfig res, boolean init) {
        // Stays -1 when the new port is larger than every existing row, which means it is appended
        // at the end.
        int row = -1;              // Where to place the new row.
        // Becomes false when the port already has a row; that row is overwritten instead of
        // inserting a new one.
        boolean notEqual = true;     

        // Add a row in the table at the position our port would be at. We look for the
        // location by iterating through the table. row is where we stop.
        for (int i = 0; i < portsTable.countRows(); i++) {
            int rowsPort = Integer.parseInt(portsTable.getCellString(i, 0));
            if (res.port  == rowsPort) {
                row = i;
                notEqual = false;
                break;
            }
            else if (res.port < rowsPort) {
                row = i;
                break;
            }
        }

        if (notEqual) {
            // Calculate the location for this new row and add it.
            if (row == -1) {
                portsTable.addRows(1);
                row = portsTable.countRows() - 1;
            }
            else {
                portsTable.addRows(row, 1);
            }

            // Set the port number of the new row.
            portsTable.setCellString(row, 0, String.valueOf(res.port));
        }

        // Set the data for this row.
        portsTable.setCellString(row, 1, res.bandwidth);
        portsTable.setCellString(row, 2, res.priority);
        portsTable.setCellString(row, 3, (res.usePhone ? res.phone : USE_DEFAULT_STRING));

        // This is either added, edited, or deleted "for real" later.
        // We have to keep track of these things in order to issue the appropriate
        // commands later.
        if (init) {
            // Rows loaded from the stored site configuration already exist, so they are recorded
            // as edits, not adds.
            editHash.put(String.valueOf(res.port), "");
        }
        else {
            // A port deleted earlier in this session and added again becomes an edit, so it is not
            // both deleted and added.
            if (delHash.containsKey(String.valueOf(res.port))) {
                delHash.remove(String.valueOf(res.port));
                editHash.put(String.valueOf(res.port), "");
            }
            else if (!editHash.containsKey(String.valueOf(res.port))) {
                addHash.put(String.valueOf(res.port), "");
            }
        }
        // Marks the port as used so it no longer appears in the add dialog's choice list.
        portStatusChange(String.valueOf(res.port), false);

        // If we have no more free ports, disable the add button.
        if (numPorts == portsTable.countRows()) {
            addButton.setEnabled(false);
        }
    }

    // Adds a row (using the data from given Hashtable) to the table.
    private void addRowForPort(int port, JMSHashtable pinfo) {
        String bandwidth = (String) pinfo.get("bandwidth");
        String priority = (String) pinfo.get("priority");
        String phone = (String) pinfo.get("telephone");
        // A stored telephone of "NONE", in any case, is shown as USE_DEFAULT_STRING.
        // generateConfiguration maps it back.
        boolean usePhone = !phone.equalsIgnoreCase("NONE");
        SitePortConfig portConfig = new SitePortConfig(port, bandwidth, priority, usePhone, phone);
        addOrSetRowForPort(portConfig, true);
    }

    // Provide dynamic functionality for the add/edit/delete buttons
    public void buttonClicked(Object target, String arg) {
        // Edit and delete are enabled only while a row is selected (see handleUserAction), so
        // select is a valid row for those branches.
        int select = portsTable.getSelectedRow();

        if (target == addButton) {
            // Only one port dialog is open at a time. postAdd clears dialogInst when it gets a
            // result.
            if (dialogInst != null) {
                dialogInst.toFront();
            }
            else {
                dialogInst = SitePortDialog.add(this, script, createChoice());
            }
        }
        else if (target == editButton) {
            int port = Integer.parseInt(portsTable.getCellString(select, 0));
            String phone = portsTable.getCellString(select, 3);
            // The telephone column holds USE_DEFAULT_STRING when no explicit number is set.
            boolean usePhone = !phone.equals(USE_DEFAULT_STRING);
            if (dialogInst != null) {
                dialogInst.toFront();
            }
            else {
                dialogInst = SitePortDialog.edit(this, script, port, portsTable.getCellString(select, 1), portsTable.getCellString(select, 2), usePhone, phone);
            }
        }
        else if (target == delButton) {
            String portNum = portsTable.getCellString(select, 0);

            portsTable.deleteRows(select, 1);
            // Returns the port to the free list so it can be added again.
            portStatusChange(portNum, true);
            addButton.setEnabled(true);

            editButton.setEnabled(false);
            delButton.setEnabled(false);

            // A port added in this session and then deleted never reaches the device. A port that
            // already existed is queued for deletion.
            if (addHash.containsKey(portNum)) {
                addHash.remove(portNum);
            }
            else {
                editHash.remove(portNum);
                delHash.put(portNum, "");
            }
        }
    }

    // Create the port list for the SitePortsDialog.(A new choice object is created
    // each time this is called)
    private JMChoice createChoice() {
        JMChoice choice = new JMChoice();

        // Lists only free ports in the server's range, in ascending order.
        for (int port = startingPort; port <= endingPort; port++) {
            if (portList[port]) {
                choice.add(String.valueOf(port));
            }
        }

        return choice;
    }

    // Generate this tab's configuration. Set the various hashtable objects
    // so MaintSTETopLevel can create and run the appropriate scripts.
    public void generateConfiguration() {
        Debug.report("Generate config for MaintSTEPortTab");
        // This site's entry is rebuilt from delHash each time. For site "A" and port 3 the key is
        // "A.port.3".
        Hashtable sitePortDeleteHash = (Hashtable) script.getDatabaseItem("sitePortDeleteHash");
        String siteName = server.getItemFromDatabase("SM_siteName");

        // It's easier to regenerate the hash than to do the add/del 'logic'
        Hashtable siteDeletes = new Hashtable();
        sitePortDeleteHash.put(siteName, siteDeletes);
        Enumeration delKeys = delHash.keys();
        while (delKeys.hasMoreElements()) {
            siteDeletes.put(siteName + ".port." + delKeys.nextElement(), "");
        }

        // It's easier to just regenerate the entire port hash rather than trying
        // to track the add/del/edit actions
        JMSHashtable portHash = (JMSHashtable) siteInfo.get("port");
        // The table is the only source of truth: every row is written back and removed rows simply
        // disappear.
        portHash.clear();

        for (int rows = 0; rows < portsTable.countRows(); rows++) {
            JMSHashtable pinfo = new JMSHashtable(4);
            pinfo.put("bandwidth", portsTable.getCellString(rows, 1));
            pinfo.put("priority", portsTable.getCellString(rows, 2));
            String telNumber = portsTable.getCellString(rows, 3);
            // Reverses the mapping made in addRowForPort.
            if (telNumber.equals(USE_DEFAULT_STRING)) telNumber = "NONE";
            pinfo.put("telephone", telNumber);
            portHash.put(portsTable.getCellString(rows, 0), pinfo);
        }
    }

    // Return the name of this tab.
    public String getDisplayName() {
        return "Site Port Setup";
    }

    // Provide dynamic functionality for the list box (and tables)
    public void handleUserAction(Event e) {
        if (e.target == portsTable) {
            if (e.id == 5016) {
                editButton.setEnabled(true);
                delButton.setEnabled(true);
            }
            else if (e.id == 5005) {
                editButton.setEnabled(false);
                delButton.setEnabled(false);
            }
        }
    }

    // Create the layout for this tab.
    public void layoutPage() {
        startingPort = ((LRSServer) server).getStartingPortNumber();
        endingPort = ((LRSServer) server).getEndingPortNumber();
        // Inclusive count; for ports 1 to 16 this gives 16.
        numPorts = endingPort - startingPort + 1;
        LinkLabel primaryPrompt = new LinkLabel("Site " + getSiteName() + " Port Setup", 
                                                5, 5, 1);
        primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));
        LinkLabel instructionPrompt = new LinkLabel
                ("The table below lists <SitePorts|serial ports> used by this site for " +
                 "outgoing connections. Use the 'Add Port...'\n" +
                 "button to add ports to the table. Use the 'Edit Port...'button to " +
                 "modify the selected port's settings.\n" +
                 "Use the 'Delete Port' button to remove the selected port from the table.", 
                 2, 2, 0);


        int[] ptColWidths = {8, 20, 12, 30};
        String[] ptColHeaders = {"Port", "Bandwidth (est)", "Priority", "Telephone Number"};
        portsTable = new Table(4, ptColWidths, ptColHeaders, 1);
        portsTable.setVisibleRowCount(5);

        buttonPanel = new Panel();
        addButton = new Button("Add Port...");
        editButton = new Button("Edit Port...");
        delButton = new Button("Delete Port");
        buttonPanel.add(addButton);
        buttonPanel.add(editButton);
        buttonPanel.add(delButton);

        // Nothing is selected yet, so edit and delete start disabled.
        editButton.setEnabled(false);
        delButton.setEnabled(false);

        setToGrid(new Rectangle(0, 0, 4, 1),primaryPrompt);
        setToGrid(new Rectangle(0, 1, 4, 1),instructionPrompt);
        setToGrid(new Rectangle(1, 2, 2, 2), portsTable);
        setToGrid(new Rectangle(0, 4, 4, 1), buttonPanel);
    }

    // This tab has no next page.
    public Page nextPage() {
        return null;
    }

    // Used to keep track of the available ports on this device.
    private void portStatusChange(String portStr, boolean status) {
        try {
            portList[(new Integer(portStr)).intValue()] = status;
        } catch(NumberFormatException e) {
            Debug.printStackTrace(e);
        }
    }

    // Called by SitePortDialog.
    public void postAdd(SitePortConfig res) {
        if (res != null) {
            addOrSetRowForPort(res, false);
            dialogInst = null;
        }
    }

    // Set the defaults for this tab.
    public void setDefaults() {
        // Clears all pending add/edit/delete tracking. This relies on layoutPage having already
        // set the port range and created the table.
        portsTable.deleteAllRows();
        editHash = new Hashtable(11);
        addHash = new Hashtable(11);
        delHash = new Hashtable(11);

        // Sized endingPort + 1 so that the port number can be used as the index.
        portList = new boolean[endingPort + 1];
        for (int port = startingPort; port <= endingPort; port++) {
            portList[port] = true;
        }

        siteInfo = (JMSHashtable) script.getDatabaseItem("currSiteHash");
        // Without site info or a port hash, the table stays empty and every port stays free.
        if (siteInfo == null) return;

        JMSHashtable portHash = (JMSHashtable) siteInfo.get("port");
        if (portHash == null) return;

        Enumeration keys = portHash.keys();
        while (keys.hasMoreElements()) {
            String keyNode = (String) keys.nextElement();
            JMSHashtable pinfo = (JMSHashtable) portHash.get(keyNode);
            // Keys must be numeric strings. Hashtable order is arbitrary, but addOrSetRowForPort
            // keeps the rows sorted.
            addRowForPort((new Integer(keyNode)).intValue(), pinfo);
        }

        // Are all ports in use?
        if (numPorts == portsTable.countRows()) {
            addButton.setEnabled(false);
        }
    }

    // Validate user input for this tab.
    public boolean validateInputs() {
        return true;
    }
}
