package dorladex.lrs;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Vector;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.NoSuchKeyNodeError;
import dorladex.dorladex.server.Server;
import dorladex.lrs.server.LRSServer;

/**
 *  This class implements the page of the Modem Sharing wizard which
 *  allows the server manager to set up some modem-sharing ports.
 *
 */

public final class MSHIntPortsPage extends Page {

    // Page member variables
    private String serviceName;		// name of the modem sharing service

    /**
     * Ports run from startingPort to endingPort inclusive, so numPorts is endingPort -
     * startingPort + 1 and checkbox i stands for port startingPort + i.
     */
    private int startingPort;		// starting number of the range of serial
    // ports on this server
    
    private int endingPort;		// ending number of the range of serial
    // ports on this server
    
    private int numPorts;		// number of ports available on this server

    /**
     * Created in setDefaults; buildPortConfigForPort and generateConfiguration use it to turn
     * modem type numbers into display strings and back.
     */
    private ModemChoice modemsCH;	// list of modems

    /**
     * One checkbox per port, indexed by port number minus startingPort, with length numPorts.
     */
    private Checkbox portCB[];		// array of checkboxes for selecting
    // which ports to configure

    // private data
    private Button addBtn;
    private Button delBtn;
    private Button editBtn;
    /**
     * Column 0 holds the port number as text, column 1 the modem string and column 2 "Enabled" or
     * "Disabled". Each row's attached object is its PortConfig. addOrSetRowForPort keeps the rows
     * in ascending port order.
     */
    private Table table;

    /***************************************************************
    *
    *  This method takes in a port number and creates or updates the
    *  entry in the port table for the port, using the port's current
    *  configuration as read from the server.
    *
    *  Parameters:   int thePort - the port whose status must be
    *                              examined
    *
    *  Returns:      none
    *
    ***************************************************************/
    private void addOrSetRowForPort(int thePort)
        {
        // Reads the port's current modem type and speaker setting from the server, so a row added
        // here shows what is already configured.
        addOrSetRowForPort(thePort, buildPortConfigForPort(thePort));
        }

    /***************************************************************
    *
    *  This method takes in a port number and a port configuration
    *  object representing the modem profile being used by the port.
    *  The method looks at the port table and determines if an entry
    *  already exists for this port or not. If the entry is not in
    *  the table, the method adds the row for the port in the
    *  correct location, based on the port number, and sets the
    *  row to reflect the input parameters. If the entry already
    *  exists, its existing value is simply updated using the
    *  input parameters.
    *
    *  Parameters:   int thePort        - the port whose status must
    *                                     be examined
    *                PortConfig config  - the configuration this port
    *                                     should have
    *
    *  Returns:      none
    *
    ***************************************************************/
    private void addOrSetRowForPort(int thePort, PortConfig config)
        {
        // Both start at -1, so an empty table leaves portNum unequal to any real port and leaves
        // row marking "append".
        int portNum         = -1;
        int row             = -1;

        /*
         * Look for this port in the table of ports, and if it
         * doesn't exist there, add it.
         */
        for (int i=0; i<table.countRows(); i++)
            {
            // A cell that does not parse gives -1, which is below every port, so that row is
            // passed over.
            portNum = getPortNumFromRow(i);
            // Because the rows are sorted, the first row at or above thePort is either the port
            // itself or the place to insert it. With rows 3, 5 and 9, port 7 stops at row 2 and is
            // inserted there, pushing 9 down. Port 5 stops at row 1 and only updates that row.
            if (portNum >= thePort)
                {
                row = i;
                break;
                }
            }

        // If the loop runs out without a match, portNum holds the last row's port, which is lower
        // than thePort, so the test still treats the port as absent. With rows 3, 5 and 9, port 12
        // leaves row at -1 and portNum at 9.
        if (portNum != thePort)
            {

            // the port isn't in the table, so we must add it
            table.addRows(row, 1);
            // A row of -1 means no larger port exists, and the new row is then taken to be the
            // last one.
            if (row == -1)
                {
                row = table.countRows() - 1;
                }
            // Only a new row gets its port cell written. An existing row keeps its number and has
            // its other cells replaced by setRow.
            table.setCellString(row, 0, String.valueOf(thePort));
            }
        // this method sets up the common parts of the row
        setRow(row, config);
        }

    /***************************************************************
    *
    *  This method takes in a port number and builds a port
    *  configuration object representing the modem profile being
    *  used by the port.
    *
    *  Parameters:   int thePort - the port whose configuration
    *                              must be built
    *
    *  Returns:      PortConfig - the port's configuration
    *
    ***************************************************************/
    private PortConfig buildPortConfigForPort(int thePort)
        {
        String value;
        try {
            // Server software that lacks this key signals it with IllegalAccessError rather than
            // with NO_VALUE.
            value = (String)super.server.get("port."+thePort+".modem.type");
            }
        // ...the server software doesn't support getting the modem
        // type, so assume the port has the generic modem on it.
        catch (IllegalAccessError e)
            {
            Debug.report("This version of software doesn't support " +
                         "getting the modem type. For now, assume no " +
                         "modem");
            value = Server.NO_VALUE;
            }

        String modem;
        // Otherwise the stored value is a numeric modem type, and non-numeric text would make
        // parseInt throw NumberFormatException.
        if (value != Server.NO_VALUE)
            {
            // ...there is a modem on this port, so return the modem's type
            modem = modemsCH.
                getModemStringFromType(Integer.parseInt(value));
            }
        else
            {
            // ...there isn't a modem on this port, so just return the generic
            // modem
            modem = modemsCH.getGenericModemString();
            }

        // next, look at the port's speaker setting
        value = (String) super.server.get("port."+thePort+".modem.speaker");
        // Only "Enabled", in any letter case, turns the speaker on; any other stored text counts
        // as disabled.
        boolean
            speaker = value.equalsIgnoreCase("Enabled");

        // ...now send through the new values
        return new PortConfig(modem,
                              speaker,
                              false,
                              null,
                              null,
                              false);
        }

    /***************************************************************
    *
    *  This method is called when a JMButton is clicked. It looks at
    *  the <CODE>target</CODE> parameter to determine which button
    *  was clicked, and then processes the event accordingly.
    *
    *  Parameters:   Object target - the object that received the
    *                                user interface event
    *                String name   - the name of the user interface
    *                                event
    *
    *  Returns:      none
    *
    ***************************************************************/
    public void buttonClicked(Object target, String name)
        {
        int i;
        PortConfig config = null;

        // Handle clicks on the "Add Ports" button
        if (target == addBtn)
            {
            // Port numbers of the checked boxes, in ascending order, passed to the dialog.
            Vector portList = new Vector();

            // build up a list of the checked ports, and display the
            // modem chooser
            for (i=0; i<numPorts; i++)
                {
                if (portCB[i].getState())
                    portList.addElement(new Integer(startingPort+i));
                }

            // No starting configuration is passed, so the dialog opens with its own defaults for a
            // fresh set of ports.
            config = PortSetupDialog.display(super.script,
                                             super.window,
                                             super.server,
                                             portList,
                                             modemsCH,
                                             null,
                                             false);

            // if the user didn't cancel out, add rows to the table for
            // each selected port
            if (config.cancelled == false)
                {
                // first, go through the checked ports and add these to
                // the table, seeking them out and turning them off
                for (i=0; i<numPorts; i++)
                    {
                    if (portCB[i].getState())
                        {
                        int port = startingPort+i;
                        // Every port checked in this click gets the same PortConfig object
                        // attached to its row. A port already in the table is updated rather than
                        // duplicated.
                        addOrSetRowForPort(port, config);
                        // Clearing the box keeps the port from being offered again by the next
                        // Add.
                        portCB[i].setState(false);
                        }
                    }
                // then turn off the add button, since no ports are
                // checked any more
                addBtn.setEnabled(false);
                }
            }

        // Handle clicks on the "Delete" button
        if (target == delBtn)
            {
            int[] selected = table.getSelectedRows();
            // Deleting from the highest index down keeps the indices still to be deleted valid. If
            // rows 1 and 3 are selected, row 3 goes first and then row 1. Going upward, deleting
            // row 1 first would shift the old row 3 to index 2, and the wrong row would be
            // removed.
            for (i = selected.length-1; i >= 0; i--)
                {
                int port = startingPort+selected[i];
                table.deleteRows(selected[i], 1);
                }

            // turn off the edit and delete buttons
            editBtn.setEnabled(false);
            // The selection is gone after the delete, so both buttons stay off until a new
            // selection event.
            delBtn.setEnabled(false);
            }

        // Handle clicks on the "Edit" button
        if (target == editBtn)
            {
            // null means no row is selected, as handleUserAction also assumes.
            int[] selected = table.getSelectedRows();
            if (selected != null)
                {
                // create the list of ports
                Vector portList = new Vector();

                // also, take the configuration of the first selected
                // row, so the dialog starts out with its settings
                for (i=0; i<selected.length; i++)
                    {
                    // Port numbers come from column 0, not from the row index, because rows follow
                    // port order rather than the checkbox range.
                    int port = getPortNumFromRow(selected[i]);
                    portList.addElement(new Integer(port));

                    // The dialog starts from the first selected row's settings. The other selected
                    // rows may differ, and they are overwritten by whatever the user confirms.
                    if (i == 0)
                        {
                        config = (PortConfig)table.
                            getAttachedObject(selected[i]);
                        }
                    }

                // display the modem chooser
                config = PortSetupDialog.display(super.script,
                                                 super.window,
                                                 super.server,
                                                 portList,
                                                 modemsCH,
                                                 config,
                                                 false);

                // now go through each selected row and change the modem
                // name accordingly
                if (config.cancelled == false)
                    {
                    // Only the attached object and the modem and speaker cells change. Port
                    // numbers stay, so the table order is kept.
                    for (i=0; i<selected.length; i++)
                        {
                        // change the row to reflect the configuration
                        setRow(selected[i], config);
                        }
                    }
                }
            }
        }
   
    /***************************************************************
    *
    *  This method causes the configuration action for the page to be
    *  generated. This method is called during the finishing stages of
    *  the interview, after the user has completed the interview and
    *  clicked the "Do It" or "Finish" button. This method normally
    *  needs to call the configuration functions appropriate to its
    *  function. If this method does not need to set the server's
    *  configuration or take some other action, it can simply return
    *  without doing anything.
    *
    *  Parameters:   none
    *
    *  Returns:      none
    *
    ***************************************************************/
    public void generateConfiguration()
        {
        // Tags every summary entry that this page adds.
        String pageName    = this.getClass().getName();
        // Built as "p,p,..." in table order, so rows for ports 2, 5 and 7 give "2,5,7".
        String portList    = new String();

        // A level 0 header for the page. Each port then gets a level 1 header with level 2 values
        // beneath it.
        int ref = super.server.addSummaryHeader(0, "Port Setup", pageName);

        // Iterate through the rows of the table and construct a list of
        // ports to use for modem sharing. We will use this list to
        // set the service's "ports" setting.
        PortConfig config;
        int portNum;
        for (int row=0; row<table.countRows(); row++)
            {
            portNum = getPortNumFromRow(row);
            config   = (PortConfig)table.getAttachedObject(row);

            // put a summary header for the port at the top of this
            // iteration
            ref = super.server.
                addSummaryHeader(1,
                                 "Using port "+portNum+" for modem sharing.",
                                 pageName);
            // Ties the summary entry to its table row, as is done for each entry below.
            super.server.addSetAction(ref, table, row);

            // now generate the individual components
            // first, start composing the "ports" value by adding the
            // port to the end of the existing port list
            if (portList.length() > 0)
                {
                // build the string as [<port>,<port>,...]
                portList = portList + ",";
                }
            // Appending to "" turns the int into text.
            portList = portList + "" + portNum;

            // next, generate configuration for the port's modem profile
            ref = ModemChoice.generateConfig(super.server,
                                             portNum,
                                             config.addInfo,
                                             modemsCH.getModemTypeFromString(
                                                 config.modemType),
                                             config.modemType,
                                             2,
                                             pageName);
            super.server.addSetAction(ref, table, row);

            // finally, set the port's speaker state
            String speaker = table.getCellString(row, 2);
            super.server.set("port."+portNum+".modem.speaker", speaker);
            ref = super.server.addSummaryValue(2,
                                               "Speaker",
                                               speaker,
                                               pageName);
            super.server.addSetAction(ref, table, row);
            }

        // Lastly, set the service's "ports" setting
        serviceName = (String) super.server.getItemFromDatabase("MSHIntService");
        super.server.set("service."+serviceName+".ports", portList);

        }

    /***************************************************************
    *
    *  This method should return the name that should be displayed by
    *  this page in the table of contents.
    *
    *  Parameters:   none
    *
    *  Returns:      (String) ... a <CODE>java.lang.String</CODE>
    *                holding the name that should be displayed by this
    *                page in the table of contents
    *
    ***************************************************************/
    public String getDisplayName()
        { return "Multiple Ports"; }

    /***************************************************************
    *
    *  This method returns the name of the modem in the specified row
    *  of the port table.
    *
    *  Parameters:   int row - the row of the table whose modem
    *                          name must be retrieved.
    *
    *  Returns:      String  - the name of the modem in the specified
    *                          row of the port table.
    *
    ***************************************************************/
    private String getModemStringFromRow(int row)
        { return table.getCellString(row, 1); }

    /***************************************************************
    *
    *  This method examines the contents of the port number cell in
    *  the given row, and returns it as an integer.
    *
    *  Parameters:   int row - the row of the table whose port number
    *                          must be retrieved
    *
    *  Returns:      int     - the requested port number
    *
    ***************************************************************/
    private int getPortNumFromRow(int row)
        {
        String portStr = table.getCellString(row, 0);
        try {
            int portNum = (new Integer(portStr)).intValue();
            return portNum;
            }
        catch (NumberFormatException e)
            {
            Debug.report("bad port number in row " + row + ": " + e);
            // A cell that is not a whole number yields -1, and the failure is only logged.
            return -1;
            }
        }

    /***************************************************************
    *
    *  This method returns whether the speaker in the specified row
    *  of the port table is enabled or not.
    *
    *  Parameters:   int row - the row of the table whose speaker
    *                          enabled state must be returned.
    *
    *  Returns:      boolean - whether the speaker in the given row
    *                          is enabled
    *
    ***************************************************************/
    private boolean getSpeakerEnabledFromRow(int row)
        {
        String
            speaker = table.getCellString(row, 2);

        // An exact, case-sensitive match against the text that setRow writes.
        return speaker.equals("Enabled");
        }

    /***************************************************************
    *
    *  This method handles user input events that require
    *  processing. Here it enables the "Add Ports" button while at
    *  least one port checkbox is checked, and enables the "Edit" and
    *  "Delete" buttons while rows of the table are selected.
    *
    *  Parameters:   Event evt - the user action event
    *
    *  Returns:      none
    *
    ***************************************************************/
    public void handleUserAction(Event evt)
        {
        // Any checkbox change recomputes the Add button from all boxes, so it is enabled exactly
        // while at least one port is checked.
        if (evt.id == Event.ACTION_EVENT &&
            (evt.target instanceof Checkbox))
            {
            boolean oneOn = false;
            for (int i=0; i<numPorts; i++)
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

        // table row selection changed
        if (evt.id == 5016 ||
            evt.id == 5005)
            {
            // A null selection disables Edit and Delete. The Edit branch of buttonClicked relies
            // on the same null test.
            if (table.getSelectedRows() == null)
                {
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

    /***************************************************************
    *
    *  This method is used by the interview engine to create the page
    *  under construction. Derived classes must implement this method
    *  so that it constructs the page's user interface components. This
    *  method will be called before <CODE>setDefaults</CODE>. Classes
    *  which derive from <CODE>Page</CODE> implement this method by
    *  creating AWT user interface elements and adding them to the
    *  panel (represented to these page objects by the <CODE>this</CODE>
    *  keyword.
    *
    *  Parameters:   none
    *
    *  Returns:      none
    *
    ***************************************************************/
    public void layoutPage()
        {
        /*************************************************************
        *                                                            *
        *                 Get Configuration Information              *
        *                                                            *
        **************************************************************/

        // Obtain the name of the service
        serviceName =  (String) super.server.getItemFromDatabase(
                                     "MSHIntService");

        // Obtain the range of ports on this server
        startingPort = ((LRSServer) super.server).getStartingPortNumber();
        endingPort   = ((LRSServer) super.server).getEndingPortNumber();

        // The range is inclusive, so ports 1 to 20 give 20.
        numPorts     = endingPort - startingPort + 1;

        /*************************************************************
        *                                                            *
        *                   Create User Interface                    *
        *                                                            *
        **************************************************************/

        // Declare needed components
        int numRows = (numPorts / 8) + ((numPorts % 8 != 0) ? 1 : 0);
        // Up to eight checkboxes per row, with the row count rounded up. 20 ports give 3 rows of 8
        // columns, and 5 ports give 1 row of 5. With 0 ports both values are 0, which GridLayout
        // rejects with IllegalArgumentException.
        int numCols = (numPorts > 8) ? 8 : numPorts;

        Panel portsPanel = new Panel();
        portsPanel.setLayout(new GridLayout(numRows, numCols));

        // Create one checkbox for each port, and add it to our panel
        portCB = new Checkbox[numPorts];
        // i and port advance together, keeping portCB[i] as port startingPort + i, which
        // buttonClicked and handleUserAction rely on.
        for (int port=startingPort, i=0; port<=endingPort; port++, i++)
            {
            portCB[i] = new Checkbox(String.valueOf(port));
            portsPanel.add(portCB[i]);
            }

        addBtn         = new Button("Add Ports...");
        delBtn         = new Button("Delete Port(s)");
        editBtn        = new Button("Edit Ports...");

        int[]
            colws     = { 8,
                          40,
                          15 };
        String[]
            headers =   { "Port", "Modem", "Speaker" };

        table = new Table(3, colws, headers, 3);
        table.setVisibleRowCount(4);

        // Finally, assemble all of the pieces into our panel
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        this.setLayout(gridbag);
        c.ipady = 2;
        c.fill  = GridBagConstraints.HORIZONTAL;

        LinkLabel
            prompt  = new LinkLabel("Select the port(s) to use for " +
                                    "modem sharing by checking the " +
                                    "boxes below. (If your PC clients\n" +
                                    "can't use the same modem profile " +
                                    "for all ports' modems, set up different " +
                                    "modem sharing\nservices for each " +
                                    "profile.) Then click the " +
                                    "'Add Ports...' button to configure " +
                                    "these ports.\n" +
                                    "After the ports have been configured, " +
                                    "they will appear in the table.",
                                     5,
                                     0,
                                     0);
        c.fill      = GridBagConstraints.HORIZONTAL;
        c.anchor    = GridBagConstraints.WEST;
        // REMAINDER ends the grid row after this component.
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(prompt, c);
        this.add(prompt);

        // The port grid takes one cell, and the Add button fills the rest of the same row.
        c.gridwidth = 1;
        c.fill      = GridBagConstraints.NONE;
        c.anchor    = GridBagConstraints.CENTER;
        gridbag.setConstraints(portsPanel, c);
        this.add(portsPanel);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor    = GridBagConstraints.WEST;
        gridbag.setConstraints(addBtn, c);
        this.add(addBtn);

        // gridwidth is still REMAINDER, so the table has a row to itself.
        c.anchor    = GridBagConstraints.CENTER;
        gridbag.setConstraints(table, c);
        this.add(table);

        prompt  = new LinkLabel("To edit or delete ports, click on a " +
                                "row or rows in the table\n" +
                                "and then click on the appropriate " +
                                "button to the right.",
                                 5,
                                 0,
                                 0);
        c.fill      = GridBagConstraints.HORIZONTAL;
        // The second prompt shares its row with the Edit/Delete panel that follows.
        c.gridwidth = 1;
        gridbag.setConstraints(prompt, c);
        this.add(prompt);

        Panel buttonPanel = new Panel();
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(editBtn);
        buttonPanel.add(delBtn);
        c.fill      = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(buttonPanel, c);
        this.add(buttonPanel);

        // All three buttons start disabled. handleUserAction enables them once a port is checked
        // or a row is selected. setDefaults may add rows later but selects none.
        delBtn.setEnabled(false);
        editBtn.setEnabled(false);
        addBtn.setEnabled(false);

        }

    /***************************************************************
    *
    *  This method returns the page to display after this one in
    *  the interview.
    *
    *  Parameters:   none
    *
    *  Returns:      (Page) ... the next page to display in this
    *                interview
    *
    ***************************************************************/
    public Page nextPage()
        { return super.getPage("dorladex.FinalIntPage"); }

    /***************************************************************
    *
    *  This method places initial values in the user interface components
    *  that belong to this object but have not yet been initialized. This
    *  method is typically called by the interview engine just before the
    *  page is about to be displayed for the first time.
    *
    *  Parameters:   none
    *
    *  Returns:      none
    *
    ***************************************************************/
    public void setDefaults()
        { 
        // first, get a list of supported modems
        modemsCH = new ModemChoice(super.script,
                                   null,
                                   null,
                                   true,
                                   true);

        // set the initial port table, containing all of the ports
        // that are already enabled as modem shares for this service
        try {
            // modemsCH is created above, before any row is added, because buildPortConfigForPort
            // reads modem strings through it. The service name comes from the database item that
            // MSHIntServicePage stores.
            String portListStr = (String)
                                        super.server.
                                       get("service."+serviceName+".ports");
            Debug.report("Ports for service " +
                                     serviceName + ": " + portListStr);

            // parse the port list and add each one to the table
            int portList[];
            // Any value containing "disabled" means the service has no ports, and the table stays
            // empty.
            if (portListStr.indexOf("disabled") != -1)
                portList = null;
            else
                portList = convertIntListStringToArray(portListStr);
            // Each port goes through addOrSetRowForPort, so the rows end up sorted and a port
            // listed twice fills only one row.
            if (portList != null && portList.length > 0)
                {
                for (int i=0; i<portList.length; i++)
                    addOrSetRowForPort(portList[i]);
                }
            }
        catch (NoSuchKeyNodeError e)
            {
            // A service that does not exist yet leaves the table empty.
            Debug.report("Entered service "+serviceName+
                                     " doesn't exist.");
            }
            
        return;
        }

     /***************************************************************
     *
     *  This method takes in a row of the table and a port configuration
     *  object representing the modem profile being used by the port.
     *  The method changes the given row in the table to reflect the
     *  configuration of the port.
     *
     *  Parameters:   int row            - the row of the table to
     *                                     change
     *                PortConfig config  - the configuration this port
     *                                     should have
     *
     *  Returns:      none
     *
     ***************************************************************/
     private void setRow(int row, PortConfig config)
         {
         // The attached object is what Edit and generateConfiguration read back; the text cells
         // only mirror it.
         table.attachObject(row, config);
         table.setCellString(row, 1, config.modemType);
         // getSpeakerEnabledFromRow matches these exact strings, and generateConfiguration writes
         // them to the server.
         table.setCellString(row, 2, config.speakerState ? "Enabled" : "Disabled");
         }

    /***************************************************************
    *
    *  This method is called just before the next page must be
    *  displayed. Implementors of this method will perform whatever
    *  checks are appropriate to ensure that valid data has been
    *  entered by the user. If no error has occured, this method should
    *  return <CODE>true</CODE> to permit processing to continue. If
    *  a fatal error has occured, then this method should return
    *  <CODE>false</CODE> to prevent processing from continuing.
    *  This method is responsible for displaying the contents of the
    *  message to the user. The message should indicate the nature of
    *  the error, and suggest what the user should do to correct it.
    *
    *  Parameters:   none
    *
    *  Returns:      (boolean) ... <CODE>true</CODE> if the input
    *                was valid, and false if it was not
    *
    ***************************************************************/
    public boolean validateInputs()
        {
        // All of the information can be inferred from the port table.
        // Therefore, the only check we need to perform is to make sure
        // that there is at least one port in the table.
        if (table.countRows() == 0)
            {
            // An empty table blocks the transition, so generateConfiguration never writes an empty
            // "ports" list from this page.
            ButtonDialog.Report(super.window,
                                "Invalid port list",
                                "You must have at least one port to use for modem sharing. " +
                                "The\ntable has no ports listed in it.");
            return false;
            }

        return true;
        }
}
