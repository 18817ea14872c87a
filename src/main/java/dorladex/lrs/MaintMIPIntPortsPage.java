package dorladex.lrs;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.Page;
import dorladex.dorladex.Script;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.NoSuchKeyNodeError;
import dorladex.dorladex.server.Server;
import dorladex.lrs.server.LRSServer;

/**
 * Wizard page that edits which ports an ISP site uses. Changes stay in the table and in
 * addList/editList/delList until generateConfiguration writes them to the server.
 */
final public class MaintMIPIntPortsPage extends Page
{
    // -------------------- data ---------------------
    private static String DEFAULT_STR = "<default>";

    // needed for summaries/keys
    private String siteName;

    // db variables
    private int startingPort;
    /**
     * startingPort..endingPort is inclusive, so ports 1 to 16 give numPorts 16.
     */
    private int endingPort;
    private int numPorts;

    // data for use in generating summaries
    private Vector addList;     // new; need to add
    /**
     * Each port is in at most one of these lists. editList and delList hold ports that were read
     * from the site's existing entries; addList holds ports that were not.
     */
    private Vector editList;    // existing; need to check for removed/changed
    private Vector delList;     // existing; need to remove

    // components
    private ModemChoice modemsCH;
    /**
     * portCB[i] stands for port startingPort + i.
     */
    private Checkbox[] portCB;
    private Button addBtn;
    private Button delBtn;
    private Button editBtn;
    private Table table;

    // --------------------- code ---------------------
    private void addListToSummary(Vector list, String pageName)
    {
        Enumeration enumeration = list.elements();
        while (enumeration.hasMoreElements())
        {
            int portNum = ((Integer) enumeration.nextElement()).intValue();
            int row = getRowForPort(portNum);
            // The row's attached config, set by setRow, supplies the modem data. A port in the
            // list must still have a row here.
            PortConfig config = (PortConfig) table.getAttachedObject(row);

            // add a new basic section
            server.set("site." + siteName + ".port." + portNum, new Hashtable());

            // generate default keys; pass info from dialog
            ModemChoice.generateConfig(
                server,
                portNum,
                config.addInfo,
                modemsCH.getModemTypeFromString(config.modemType),
                config.modemType,
                -1,
                null);

            // change speaker state
            String speaker = table.getCellString(row, 2);
            // Column 2 holds the "Enabled"/"Disabled" text written by setRow.
            server.set("port." + portNum + ".modem.speaker", speaker);

            // set telephone number for this port within site.
            String phone = getPhoneFromRow(row);
            // "NONE" marks the default phone. buildConfigForPort reads "none" back, ignoring case,
            // as DEFAULT_STR.
            if (phone.equals(DEFAULT_STR))
            {
                // remove it; we're using the default
                server.set("site." + siteName + ".port." + portNum + ".telephone", "NONE");
            }
            else
            {
                // override phone number
                server.set("site." + siteName + ".port." + portNum + ".telephone", phone);
            }
        }
    }
    // ---------------------------------------------------------
    private void addOrSetRowForPort(int thePort)
    {
        // get config for port
        PortConfig config = buildConfigForPort(thePort);
        // add row
        addOrSetRowForPort(thePort, config);
    }
    // ---------------------------------------------------------
    private void addOrSetRowForPort(int thePort, PortConfig config)
    {
        // already there? (use rows for port or get next highest port)
        int row = -1;
        // Rows are kept sorted by port. The scan stops at the first row whose port is equal or
        // higher, so a new port goes in before it. With rows 3, 5, 9, adding port 7 inserts at row
        // 2.
        int portNum = -1;
        for (int i = 0; i < table.countRows(); i++)
        {
            // get port number
            portNum = getPortNumFromRow(i);
            if (portNum >= thePort)
            {
                // we found it; either the port or the next highest port in row 'i'
                row = i;
                break;
            }
        }

        // Without a break, portNum holds the last row's port, which is lower than thePort. On an
        // empty table it stays -1. Either way a row is added.
        if (portNum != thePort)
        {
            // we didn't find a row for the port; add it
            table.addRows(row, 1);
            // -1 means no row has a higher port, so the new row is the last one.
            if (row == -1)
            {
                // -1 is bad; use last row (just created) instead
                row = table.countRows() - 1;
            }

            // set port number column
            table.setCellString(row, 0, String.valueOf(thePort));
        }

        // set remaining values
        setRow(row, config);
    }
    // ---------------------------------------------------------
    public void arriveFromPrevious()
    {
        // Reloads from the server, dropping table rows and pending list changes.
        setupPage(false);
    }
    // ---------------------------------------------------------
    private PortConfig buildConfigForPort(int thePort)
    {
        // A row already in the table wins over the server, so unsaved edits carry into the dialog
        // defaults.
        String modemStr, speaker, phone;

        // get info from table if possible
        int row = getRowForPort(thePort);

        if (row != -1)
        {
            // port is in the table; read display for config
            modemStr = getModemStringFromRow(row);
            speaker = table.getCellString(row, 2);
            phone = getPhoneFromRow(row);
        }
        else
        {
            // port is not in the table; read db for config
            String modemTypeStr = (String) server.get("port." + thePort + ".modem.type");
            server.get("port." + thePort + ".modem control");

            // Compared by reference to the Server.NO_VALUE marker. Without a stored modem type the
            // generic modem is used.
            if (modemTypeStr != Server.NO_VALUE)
            {
                // A non-numeric stored type throws NumberFormatException out of this method.
                int modemType = Integer.parseInt(modemTypeStr);
                modemStr = modemsCH.getModemStringFromType(modemType);
            }
            else
                modemStr = modemsCH.getGenericModemString();

            // speaker from db
            speaker = (String) server.get("port." + thePort + ".modem.speaker");

            // get override phone for selected site/port
            try
            {
                phone = (String) server.get("site." + siteName + ".port." + thePort + ".telephone");
                // Any case of "none" means no override phone.
                if (phone.equalsIgnoreCase("none"))
                {
                    // no override
                    phone = DEFAULT_STR;
                }
            }
            catch (NoSuchKeyNodeError e)
            {
                // no phone for site
                phone = DEFAULT_STR;
            }

        }

        // build config for port
        return new PortConfig(
            modemStr,
            speaker.equalsIgnoreCase("Enabled"),
            !phone.equals(DEFAULT_STR),
            phone,
            null,
            false);
    }
    // ---------------------------------------------------------
    public void buttonClicked(Object target, String name)
    {
        // Handles the Add, Delete and Edit buttons. Dialog results are applied only when not
        // cancelled.
        int i;
        int selectedRows[], port;
        String modemTypeStr;
        Enumeration enumeration;
        Vector portList;
        Integer portInt;

        String modemStr = null, phone = null;
        boolean speaker = true;
        PortConfig config = null;

        if (target == addBtn)
        {
            // ADD: get list of ports from ports checked off
            portList = new Vector();
            for (i = 0; i < numPorts; i++)
                if (portCB[i].getState())
                    portList.addElement(new Integer(startingPort + i));

            if (portList.size() == 0)
                return; // no ports to add

            if (portList.size() > 0)
            {
                // use modem config from first port w/ configured modem
                enumeration = portList.elements();
                port = -1;
                // Dialog defaults come from the first checked port that has a modem type stored.
                // Otherwise the first checked port is used.
                while (enumeration.hasMoreElements() && port == -1)
                {
                    i = ((Integer) enumeration.nextElement()).intValue();
                    modemTypeStr = (String) server.get("port." + i + ".modem.type");
                    if (modemTypeStr != Server.NO_VALUE)
                        port = i;
                }

                if (port == -1)
                    port = ((Integer) portList.firstElement()).intValue();

                config = buildConfigForPort(port);
            }
            else
            {
                // use blank config
                config = null;
            }

            // show dialog for list of ports
            config = PortSetupDialog.display(script, window, server, portList, modemsCH, config);

            if (!config.cancelled)
            {
                // add new row of attributes
                for (i = 0; i < numPorts; i++)
                {
                    if (portCB[i].getState())
                    {
                        port = startingPort + i;
                        addOrSetRowForPort(port, config);

                        portInt = new Integer(port);
                        // Re-adding a port deleted in this session moves it back to editList,
                        // since it still exists on the server. Otherwise it joins addList once.
                        if (!editList.contains(portInt))
                        {
                            if (delList.contains(portInt))
                            {
                                delList.removeElement(portInt);
                                editList.addElement(portInt);
                            }
                            else if (!addList.contains(portInt))
                                addList.addElement(portInt);
                        }

                        // Unchecking every added box leaves none checked, which is why Add is then
                        // disabled.
                        portCB[i].setState(false);
                    }
                }

                // ensure 'add' disabled
                addBtn.setEnabled(false);
            }
        }

        // Deleting a row shifts later rows up. With ascending selected indices, working from the
        // last keeps the remaining ones valid.
        if (target == delBtn)
        {
            // DEL: delete rows
            selectedRows = table.getSelectedRows();

            // Process in reverse order so that we delete highest port # first.
            for (i = selectedRows.length - 1; i >= 0; i--)
            {
                // remove from edit or add vector (wouldn't be other)
                port = getPortNumFromRow(selectedRows[i]);
                portInt = new Integer(port);
                // Only ports from editList need a server delete. Ports from addList were never
                // written, so they are just dropped.
                if (editList.contains(portInt))
                {
                    editList.removeElement(portInt);
                    delList.addElement(portInt);
                }
                else if (addList.contains(portInt))
                    addList.removeElement(portInt);

                // remove from table
                table.deleteRows(selectedRows[i], 1);
            }

            // disable button
            editBtn.setEnabled(false);
            delBtn.setEnabled(false);
        }

        if (target == editBtn)
        {
            // EDIT: config
            selectedRows = table.getSelectedRows();

            // A null selection means no rows are selected, the same test handleUserAction uses.
            if (selectedRows == null)
                return;

            // get list of ports for selected rows
            portList = new Vector();
            for (i = 0; i < selectedRows.length; i++)
            {
                port = getPortNumFromRow(selectedRows[i]);
                portList.addElement(new Integer(port));

                // get config from first row
                if (i == 0)
                    config = (PortConfig) table.getAttachedObject(selectedRows[i]);
            }

            // show dialog for list of ports
            config = PortSetupDialog.display(script, window, server, portList, modemsCH, config);

            // modify config of rows
            if (!config.cancelled)
            {
                // Edited rows keep their list membership. Add and edit ports are all rewritten in
                // generateConfiguration anyway.
                for (i = 0; i < selectedRows.length; i++)
                    setRow(selectedRows[i], config);
            }

        }
    }
    // ---------------------------------------------------------
    public void generateConfiguration()
    {
        // add summary headers
        String pageName = this.getClass().getName();
        // Deletions are marked first, then every add and edit port gets its site entry and port
        // keys written.
        server.addSummaryHeader(0, "Multiple ports available for connections", pageName);

        Enumeration enumeration;
        int portNum;

        // Removed ports - remove their site port entry.
        enumeration = delList.elements();
        while (enumeration.hasMoreElements())
        {
            portNum = ((Integer) enumeration.nextElement()).intValue();
            // Only the site's port entry is removed. The port's own "port.N" keys are left as they
            // are.
            server.markForDelete("site." + siteName + ".port." + portNum);
            Debug.report("don't use port " + portNum + " anymore.");
        }

        // The same path serves both lists, so existing ports are fully rewritten from their rows
        // as well.
        addListToSummary(addList, pageName);
        addListToSummary(editList, pageName);
    }
    // ---------------------------------------------------------
    public String getDisplayName()
    {
        return "Edit Ports/Modems for ISP Site";
    }
    // ---------------------------------------------------------
    private String getModemStringFromRow(int row)
    {
        return table.getCellString(row, 1);
    }
    // ---------------------------------------------------------
    private String getPhoneFromRow(int row)
    {
        return table.getCellString(row, 3);
    }
    // ---------------------------------------------------------
    private int getPortNumFromRow(int row)
    {
        // read port number from column 0
        String portStr = table.getCellString(row, 0);
        // Returns -1 for non-numeric port text.
        try
        {
            int portNum = (new Integer(portStr)).intValue();
            return portNum;
        }
        catch (NumberFormatException e)
        {
            Debug.report("bad port number in row " + row + ": " + e);
            return -1;
        }
    }
    // ---------------------------------------------------------
    private int getRowForPort(int thePort)
    {
        // Returns -1 when the port has no row. It also stops with -1 at the first non-numeric port
        // cell, even if a later row matches.
        int portNum, row = -1;
        for (int i = 0; i < table.countRows(); i++)
        {
            // read port number within port set for site
            String portStr = table.getCellString(i, 0);

            try
            {
                portNum = (new Integer(portStr)).intValue();
                if (portNum == thePort)
                {
                    row = i;
                    break;
                }
            }
            catch (NumberFormatException e)
            {
                Debug.report("bad port number in row " + i + ": " + e);
                return -1;
            }
        }
        return row;
    }
    // ---------------------------------------------------------
    private boolean getSpeakerEnabledFromRow(int row)
    {
        String speakerText = table.getCellString(row, 2);
        // Exact, case-sensitive match, unlike the equalsIgnoreCase check in buildConfigForPort.
        return speakerText.equals("Enabled");
    }
    // ---------------------------------------------------------
    public void handleUserAction(Event evt)
    {
        // Add is enabled only while at least one port box is checked.
        if (evt.id == Event.ACTION_EVENT && evt.target instanceof Checkbox)
        {
            // Enable Add if one or more port is checked
            boolean oneOn = false;
            for (int i = 0; i < numPorts; i++)
            {
                if (portCB[i].getState())
                {
                    oneOn = true;
                    break;
                }
            }

            if (oneOn)
                addBtn.setEnabled(true);
            else
                addBtn.setEnabled(false);
        }
        else if (evt.id == 5016 || evt.id == 5005)
        {
            // control enable for delBtn based on selected rows
            if (table.getSelectedRows() == null)
            {
                // Edit and Delete are enabled only while some row is selected.
                delBtn.setEnabled(false);
                editBtn.setEnabled(false);
            }
            else
            {
                delBtn.setEnabled(true);
                editBtn.setEnabled(true);
            }
        }
    }
    // ---------------------------------------------------------
    public void layoutPage()
    {
        int portNum;
        // get starting and ending port numbers, and the number of ports
        startingPort = ((LRSServer) server).getStartingPortNumber();
        endingPort = ((LRSServer) server).getEndingPortNumber();
        // Inclusive range: ports 1 to 20 give 20.
        numPorts = endingPort - startingPort + 1;

        siteName = server.getItemFromDatabase("ISPSiteName");

        // Rounds up to whole rows of 8, so 20 ports give 3 rows and 5 ports give 1 row of 5.
        // GridLayout rejects zero for both rows and columns, so at least one port is needed.
        int rows = numPorts / 8;
        if (numPorts % 8 != 0)
            rows++;

        int columns = numPorts > 8 ? 8 : numPorts;

        Panel portsPanel = new Panel();
        portsPanel.setLayout(new GridLayout(rows, columns));
        portCB = new Checkbox[numPorts];

        int i = 0;
        for (portNum = startingPort; portNum <= endingPort; portNum++)
        {
            // Checkbox labels are the port numbers themselves.
            portCB[i] = new Checkbox(String.valueOf(portNum));
            portsPanel.add(portCB[i]);
            i++;
        }

        addBtn = new Button("Add Ports...");
        delBtn = new Button("Delete Port(s)");
        editBtn = new Button("Edit Ports...");

        // create table
        int[] colWidths = { 8, 40, 15, 20 };
        String[] colHeaders = { "Port", "Modem", "Speaker", "Phone Number" };
        table = new Table(4, colWidths, colHeaders, 3);
        table.setVisibleRowCount(4);

        // setup layout
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        this.setLayout(gridbag);
        // One GridBagConstraints is reused for all components. Each add keeps every field not
        // changed since, so reordering these blocks changes the layout.
        c.ipady = 2;

        // Prompt
        c.fill = GridBagConstraints.HORIZONTAL;
        LinkLabel prompt = new LinkLabel(
            "Select which ports to use for connecting to your ISP by checking them off and pressing\n" +
            "the \"Add Ports...\" button. After configuring the selected ports, they will be placed\n" +
            "in the table below of ports to use for ISP connections.", 5, 0, 0);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(prompt, c);
        this.add(prompt);

        // Port checkbox panel
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.CENTER;
        gridbag.setConstraints(portsPanel, c);
        this.add(portsPanel);

        // Add button next to ports panel
        c.gridwidth = GridBagConstraints.REMAINDER;
        // REMAINDER ends the row, putting Add to the right of the ports panel.
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(addBtn, c);
        this.add(addBtn);

        // Select/config table
        c.anchor = GridBagConstraints.CENTER;
        // The table inherits REMAINDER width and no fill, so it takes its own row.
        gridbag.setConstraints(table, c);
        this.add(table);

        // Select/config prompt
        prompt =
            new LinkLabel(
                "Select rows in the table and then click on one of these\n"
                    + "buttons to edit their configuration or remove them from\n"
                    + "the list of ports to use for connecting to your ISP.",
                5,
                0,
                0);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        gridbag.setConstraints(prompt, c);
        this.add(prompt);

        // buttons (FlowLayout so they end next to each other)
        Panel buttonPanel = new Panel();
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(editBtn);
        buttonPanel.add(delBtn);

        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(buttonPanel, c);
        this.add(buttonPanel);

        // initially disabled
        delBtn.setEnabled(false);
        editBtn.setEnabled(false);
        // All start disabled, because nothing is checked or selected yet.
        addBtn.setEnabled(false);
    }
    // ---------------------------------------------------------
    public void setDefaults()
    {
        // The first call must come through here, since only firstTime creates modemsCH, which
        // later calls use.
        setupPage(true);
    }
    // ---------------------------------------------------------
    private void setRow(int row, PortConfig config)
    {
        // This attached config is what addListToSummary later reads back.
        table.attachObject(row, config);
        table.setCellString(row, 1, config.modemType);
        table.setCellString(row, 2, (config.speakerState ? "Enabled" : "Disabled"));
        table.setCellString(row, 3, (config.override ? config.phone : DEFAULT_STR));
    }
    // ---------------------------------------------------------
    public void setupPage(boolean firstTime)
    {
        // clear other stuff, reinstate if deleted, change if changed
        addList = new Vector();
        // Pending adds and deletes are discarded whenever the page is reloaded.
        delList = new Vector();
        editList = new Vector();

        if (firstTime)
        {
            // create the ModemChoice widget with all modems and all info
            modemsCH = new ModemChoice(script, null, null, true, true);
        }
        else
        {
            // delete rows from table
            table.deleteAllRows();
        }

        // add tables for entries that already exist from that selected ISP Site
        try
        {
            // Every port already under the site gets a row and starts in editList.
            String[] portList = server.listChildren("site." + siteName + ".port");
            // No ports leaves the table empty. validateInputs then blocks moving on.
            if (portList == null || !(portList.length > 0))
                return;

            int portNum;
            for (int i = 0; i < portList.length; i++)
            {
                try
                {
                    // A non-numeric child stops loading. Ports already read stay, and later ones
                    // are skipped.
                    portNum = (new Integer(portList[i])).intValue();
                }
                catch (NumberFormatException e)
                {
                    Debug.report("ModISPPortIntPage2.setupPage: exception " + e);
                    Debug.printStackTrace(e);
                    return;
                }

                // add/set row for port (config data from db)
                addOrSetRowForPort(portNum);

                // add to edit list
                editList.addElement(new Integer(portNum));
            }

        }
        catch (NoSuchKeyNodeError e) // attribute does not exist
        {
            // the selected ISP Site may have no ports yet; not an error
            return;
        }
    }
    // ---------------------------------------------------------
    public void setupWindow()
    {
        window.leftButton.setEnabled(true); // "Back"
        window.rightButton.setEnabled(true); // "Finish"
        // Last page of the interview, so the right button finishes it.
        window.rightButton.setLabel("Finish");

        // Set right button icon (small)
        try
        {
            window.rightButton.setImage(Script.getImage("Finish"));
        }
        catch (NoSuchImageException e)
        {
            Debug.report(e + " caused failure for select icon.");
        }

        ((Container) window).validate(); // re-layout window
    }
    // ---------------------------------------------------------
    public boolean validateInputs()
    {
        // ensure table has rows
        if (table.countRows() == 0)
        {
            // error - no ports in table
            ButtonDialog.Report(
                window,
                "Invalid port list",
                "You must have at least one port to use for connecting to your "
                    + "ISP.\n"
                    + "The table has no ports listed in it.");
            // At least one port row is required to leave the page.
            return false;
        }
        return true;
    }
    // ---------------------------------------------------------
}
// ==========================================================================
