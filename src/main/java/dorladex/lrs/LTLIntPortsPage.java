/*
 * Lets the user choose which ports in the server's port range a site uses, and how each port is
 * configured. Ports are checked in a box grid and configured through PortSetupDialog. Each
 * configured port becomes a row in a four-column table (port, modem, speaker, phone), with its
 * PortConfig attached to that row. Three vectors track pending changes: addList holds ports new to
 * the server, editList holds ports already on it, and delList holds existing ports the user
 * removed. generateConfiguration turns these lists into server keys and summary lines. layoutPage
 * must run before setDefaults, because setDefaults fills the table and reads siteName, and
 * layoutPage creates both.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Checkbox;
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
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.NoSuchKeyNodeError;
import dorladex.dorladex.server.Server;
import dorladex.lrs.server.LRSServer;

public final class LTLIntPortsPage extends Page {

    /**
     * Shown in the phone column when a port has no override number; on the server this is stored
     * as "NONE".
     */
    private static String DEFAULT_STR = "<default>" ;

    private String siteName ;

    private boolean outgoing, incoming ;
    private int startingPort, endingPort, numPorts ;

    /**
     * Each list holds Integer port numbers. A port is in at most one of them, because
     * buttonClicked moves ports between the lists rather than copying them.
     */
    private Vector addList, editList, delList ;

    private ModemChoice modemsCH ;
    private Checkbox[] portCB ;
    private Button addBtn, delBtn, editBtn ;
    private Table table ;

    /**
     * Writes the server keys and summary entries for every port in list. Each port's row and
     * attached PortConfig are looked up again, so every port in list must still have a table row.
     * Summary entries are tied to that row with addSetAction, so selecting a summary line can lead
     * back to it.
     */
    private void addListToSummary(Vector list, String pageString) {
	Enumeration enumeration = list.elements() ;

	while (enumeration.hasMoreElements()) {
	    int port = ((Integer)enumeration.nextElement()).intValue() ;
	    int tableRow = getRowForPort(port) ;
	    PortConfig config = (PortConfig)table.getAttachedObject(tableRow) ;
	    int addRef ;

	    addRef = server.addSummaryHeader(1, "Using port " +port+
					     " for connections.",pageString) ;
	    server.addSetAction(addRef,table,tableRow) ;

	    // Creates an empty node for the port under the site before its child keys are set.
	    server.set("site." +siteName+ ".port." +port, new Hashtable()) ;

	    // modem
	    addRef = ModemChoice.generateConfig(server,port,config.addInfo,
					modemsCH.getModemTypeFromString
					(config.modemType), config.modemType, 
					2, pageString) ;
	    server.addSetAction(addRef, table, tableRow) ;

	    // speaker
	    String speaker = table.getCellString(tableRow,2) ;
	    // The speaker value is copied straight from table column 2, so it is "Enabled" or
	    // "Disabled" as written by setRow.
	    server.set("port." +port+ ".modem.speaker", speaker) ;
	    addRef = server.addSummaryValue(2, "Speaker", speaker, pageString) ;

	    // PPP stuff
	    server.set("port." +port+ ".characteristics.PPP", "Enabled") ;
	    // The PPP and authentication settings are fixed for every port; nothing on this page
	    // changes them.
	    server.set("port." +port+ ".characteristics.authenticate", 
		       "Enabled") ;
	    server.set("port." +port+ ".characteristics.PPP detect", "Enabled");
	    server.set("port." +port+ ".ppp.chap", "remote") ;
	    server.set("port." +port+ ".ppp.pap", "remote") ;
	    server.addSetAction(addRef, table, tableRow) ;

	    // override phone
	    String phone = getPhoneFromRow(tableRow) ;
	    // The placeholder is turned back into "NONE" on the server, which is the reverse of the
	    // mapping in buildPortConfigForPort.
	    if (phone.equals(DEFAULT_STR)) {
		addRef = server.addSummaryValue(2, "Override Telephone", phone,
						pageString) ;
		server.set("site." +siteName+ ".port." +port+ ".telephone",
			   "NONE") ;
	    } else { 
		addRef = server.addSummaryValue(2, "Override Telephone", phone,
						pageString) ;
		server.set("site." +siteName+ ".port." +port+ ".telephone",
			   phone) ;
	    }
	    server.addSetAction(addRef, table, tableRow) ;
	}
    }

    /**
     * Adds or refreshes a row using the configuration currently stored on the server for that
     * port.
     */
    private void addOrSetRowForPort(int port) 
    {
	 addOrSetRowForPort(port, buildPortConfigForPort(port)) ;
    }

    /**
     * Keeps the table sorted by ascending port. The loop stops at the first row whose port is
     * greater than or equal to the new one. For example, with rows 3, 5, 9, adding 7 stops at
     * index 2, and the new row is inserted there. Adding 5 finds the existing row, and only its
     * other cells are overwritten.
     */
    private void addOrSetRowForPort(int port, PortConfig config) {
	int portInRow = -1, row = -1 ;

	for (int i=0; i<table.countRows(); i++) {
	    portInRow = getPortNumFromRow(i) ;
	    if (portInRow >= port) {
		row = i ;
		break ;
	    }
	}
	    
	// If no row matched, either because the table is empty or every port is smaller, row stays -1.
	// The code then treats the newly added row as the last one.
	if (portInRow != port) {
	    table.addRows(row,1) ;
	    if (row == -1) {
		row = table.countRows()-1 ;
	    }
	    table.setCellString(row,0,String.valueOf(port)) ;
	}
	setRow(row, config) ;
    }

    /**
     * Rebuilds a PortConfig from the server keys for one port. The modem type is stored as an
     * integer string and is mapped to its display string through modemsCH.
     */
    private PortConfig buildPortConfigForPort(int port) 
    {
	PortConfig config ;
	String modemType, phoneNum, modemStr, speakerState ;
	boolean override;

	try {
	    modemType = (String)server.get("port." +port + ".modem.type") ;
	} catch (IllegalAccessError e) {
	    Debug.report("This version of software doesn't support getting " +
			 "the modem type. For now, assume no modem") ;
	    modemType = Server.NO_VALUE ;
	}
	if (modemType != Server.NO_VALUE) {
	    modemStr = modemsCH.getModemStringFromType(Integer.parseInt
						       (modemType)) ;
	} else {
	    modemStr = ModemChoice.NO_MODEM ;
	}
	speakerState = (String)server.get("port." +port+ ".modem.speaker") ;
	boolean speakerEnabled = speakerState.equalsIgnoreCase("Enabled");

	phoneNum = (String)server.get("site." +siteName+ ".port." +port+".telephone");
	// A stored "NONE" means no override. For example, "NONE" becomes the placeholder and override
	// is false, while "5551234" stays as it is and override is true.
	if (phoneNum.equalsIgnoreCase("NONE")) {
	    phoneNum = DEFAULT_STR ;
	}
	override = !phoneNum.equals(DEFAULT_STR);
	config = new PortConfig(modemStr, speakerEnabled, override, phoneNum,
				null, false) ;
	return config ;
    }

    public void buttonClicked(Object target, String name)
    {
	PortConfig config = null ;

	// Add: a single dialog configures all checked ports together, and the returned config is
	// applied to each of them.
	if (target == addBtn) {
	    Vector portList = new Vector() ;
	    int port=-1 ;

	    for (int i=0; i<numPorts; i++) {
		if (portCB[i].getState() == true) {
		    portList.addElement(new Integer(startingPort + i)) ;
		}
	    }
	    config = PortSetupDialog.display(script, window, server, portList,
					     modemsCH, null) ;
	    if (!config.cancelled) {
		for (int i=0; i<numPorts; i++) {
		    if (portCB[i].getState() == true) {
			port = startingPort + i ;
			addOrSetRowForPort(port, config) ;

			Integer portInt = new Integer(port) ;
			// A port already in editList stays there. A port that was deleted and then re-added
			// goes back to editList, because it still exists on the server. Any other port is new
			// and goes to addList.
			if (!editList.contains(portInt)) {
			    if (delList.contains(portInt)) {
				delList.removeElement(portInt) ;
				editList.addElement(portInt) ;
			    } else if (!addList.contains(portInt)){
				addList.addElement(portInt) ;
			    } 
			}
			// Clearing the checkboxes means no port is checked any more, so the Add button is
			// disabled to match.
			portCB[i].setState(false) ;
		    }
		}
		addBtn.setEnabled(false) ;
	    } 
	}
	    
	if (target == delBtn) {
	    int[] selected = table.getSelectedRows() ;
	    int port ;
	    
	    // Rows are deleted from the highest selected index downward so earlier deletions don't
	    // shift the indexes still to be processed. For example, with rows {1, 3} selected, row 3
	    // is removed before row 1.
	    for (int i=selected.length-1; i >= 0; i--) {
		port = getPortNumFromRow(selected[i]) ;

		Integer portInt = new Integer(port) ;
		// Removing an existing port queues it for deletion on the server. Removing a new port just
		// forgets it, since it was never written.
		if (editList.contains(portInt)) {
		    editList.removeElement(portInt) ;
		    delList.addElement(portInt) ;
		} else if (addList.contains(portInt)) {
		    addList.removeElement(portInt) ;
		}
		table.deleteRows(selected[i] ,1) ;
	    }
	    editBtn.setEnabled(false) ;
	    delBtn.setEnabled(false) ;
	}

	if (target == editBtn) {
	    int[] selected = table.getSelectedRows() ;

	    // Edit keeps each port in whichever list it is already in; only the row contents and
	    // attached config change.
	    if (selected != null) {
		Vector portList = new Vector() ;
		int port ;

		// in edit we preset with the first port selected
		for(int i=0; i < selected.length; i++) {
		    port = getPortNumFromRow(selected[i]) ;
		    portList.addElement(new Integer(port)) ; 
		    if (i==0) {
			config = (PortConfig)table.getAttachedObject(selected[i]) ;
		    }
		}

		config = PortSetupDialog.display(script,window, server, portList,
						 modemsCH, config) ;

		if (config.cancelled==false) {
		    for (int i=0; i<selected.length; i++) {
			setRow(selected[i], config) ;
		    }
		}
	    }
	}	    
    }

    /**
     * Reads the site name again from the database, since the site page may have changed it after
     * layoutPage ran. Deletions are marked first, then additions, then edits.
     */
    public void generateConfiguration()
    {
	String pageString = this.getClass().getName() ;
	siteName = server.getItemFromDatabase("LTLIntSiteName") ;

	server.addSummaryHeader(0, "Port Setup",pageString) ;

	Enumeration enumeration = delList.elements() ;

	while (enumeration.hasMoreElements()) {
	    int port = ((Integer)enumeration.nextElement()).intValue() ;
	    server.markForDelete("site." +siteName+ ".port." +port) ;
	    Debug.report("don't use port " +port+ " anymore.") ;
	}

	addListToSummary(addList, pageString) ;
	addListToSummary(editList, pageString) ;
    }
    
    public String getDisplayName()
    {
	return "Port Setup" ;
    }

    private String getModemStringFromRow(int row) 
    {
	return table.getCellString(row, 1) ;
    }

    private String getPhoneFromRow(int row) 
    {
	return table.getCellString(row, 3) ;
    }

    /**
     * Returns -1 if the port cell isn't a number.
     */
    private int getPortNumFromRow(int row) 
    {
	String portStr = table.getCellString(row, 0) ;
	try {
	    Integer port = new Integer(portStr) ;
	    return port.intValue() ;
	} catch (NumberFormatException e) {
	    Debug.report("bad port number in row " +row+ ": "+e) ;
	    return -1 ;
	}
    }

    /**
     * Returns the index of the row showing port, or -1 if no row matches. It also returns -1 as
     * soon as any row's port cell fails to parse.
     */
    private int getRowForPort(int port)
    {
	int row = -1 ;

	for (int i=0; i<table.countRows(); i++) {
	    String portStr = table.getCellString(i, 0) ;
	    int portFromTable ;
	    try {
		Integer portInt = new Integer(portStr) ; 
		portFromTable = portInt.intValue() ;
	    } catch (NumberFormatException e) {
		Debug.report("bad port number in row " +i+ ": "+e) ;
		return -1 ;
	    }
	    if (portFromTable == port) {
		row = i ;
		break ;
	    }
	}
	return row ;
    }

    private boolean getSpeakerEnabledFromRow(int row) 
    {
	String value = table.getCellString(row, 2) ;
	return value.equals("Enabled") ;
    }

    public void handleUserAction(Event evt) 
    {

	// The Add button is enabled exactly when at least one port box is checked.
	if ((evt.id == Event.ACTION_EVENT) && (evt.target instanceof Checkbox)) {
	    boolean oneOn = false ;
	    for (int i=0; i<numPorts; i++) {
		if (portCB[i].getState() == true) {
		    oneOn = true ;
		    break ;
		}
	    }
	    if (oneOn) {
		addBtn.setEnabled(true) ;
	    } else {
		addBtn.setEnabled(false) ;
	    }
	}

	// table selection change events
	if ((evt.id == 5016) || (evt.id == 5005)) {
	    if ((int[])table.getSelectedRows() == null) {
		delBtn.setEnabled(false) ;
		editBtn.setEnabled(false) ;
	    } else {
		delBtn.setEnabled(true) ;
		editBtn.setEnabled(true) ;
	    }
	}
    }

    /**
     * True only if every port in both addList and editList uses the direct connect modem type. It
     * is also true when both lists are empty.
     */
    private boolean haveAllDirectConnects()
    {
	return (listAllDirectConnects(addList) && 
		listAllDirectConnects(editList)) ;
    }
    
    public void layoutPage() 
    {
	LinkLabel prompt ;

	try {
	    // getItemFromDatabase is expected to return null for a missing item, which the catch below
	    // relies on.
	    incoming = server.getItemFromDatabase
		("LTLIntIncoming").equals("Enabled") ;
	    outgoing = server.getItemFromDatabase
		("LTLIntOutgoing").equals("Enabled") ;
	} catch (NullPointerException e) {
	    // the direction items aren't in the database yet; assume both
	    incoming = true ;
	    outgoing = true ;
	}

	startingPort = ((LRSServer)server).getStartingPortNumber() ;
	endingPort = ((LRSServer)server).getEndingPortNumber() ;
	// The port range is inclusive; for example, ports 1 to 20 give 20 checkboxes.
	numPorts = endingPort - startingPort + 1 ;
	siteName = server.getItemFromDatabase("LTLIntSiteName") ;

	// Lays the checkboxes out at most 8 per row. For example, 20 ports give 20/8 = 2 full rows
	// plus 1 partial row, so 3 rows of 8 columns. 5 ports give 1 row of 5 columns.
	int numRows = numPorts/8 +(numPorts%8!=0 ? 1 : 0);
	int numCols = (numPorts > 8 ? 8 : numPorts) ;
	Panel portsPanel = new Panel() ;
	portsPanel.setLayout(new GridLayout(numRows, numCols)) ;
	portCB = new Checkbox[numPorts] ;
	for (int i=0, port=startingPort; port <= endingPort; ++port, ++i) {
	    portCB[i] = new Checkbox(String.valueOf(port)) ;
	    portsPanel.add(portCB[i]) ;
	}

	addBtn = new Button("Add Ports...") ;
	delBtn = new Button("Delete Port(s)") ;
	editBtn = new Button("Edit Ports...") ;

	int[] colWidths = { 8, 40, 15, 20 } ;
	String[] colHeaders = { "Port", "Modem", "Speaker", "Phone Number" } ;
	table = new Table(4, colWidths, colHeaders, 3) ;
	table.setVisibleRowCount(4) ;

	GridBagLayout gridbag = new GridBagLayout() ;
	GridBagConstraints c = new GridBagConstraints() ;
	setLayout(gridbag) ;

	c.ipady = 2 ;
	c.fill = GridBagConstraints.HORIZONTAL ;
	if (outgoing) {
	    prompt = new LinkLabel("Select the port(s) to use for " +
"connections to the remote network by checking the boxes below.\n" + 
"Then click the 'Add Ports...' button to configure those ports. After the ports have been\n" +
"configured, they will appear in the table.", 5, 0, 0) ;
	} else {
	    prompt = new LinkLabel("Select the port(s) to configure for use over incoming connections by checking the boxes below.\n" + 
"Then click the 'Add Ports...' button to configure those ports. After the ports have been\n" +
"configured, they will appear in the table.", 5, 0, 0) ;
	} 
	c.fill = GridBagConstraints.HORIZONTAL ;
	c.anchor = GridBagConstraints.WEST ;
	c.gridwidth = GridBagConstraints.REMAINDER ;
	gridbag.setConstraints(prompt, c) ;
	this.add(prompt) ;

	c.gridwidth = 1 ;
	c.fill = GridBagConstraints.NONE ;
	c.anchor = GridBagConstraints.CENTER ;
	gridbag.setConstraints(portsPanel, c) ;
	this.add(portsPanel) ;

	c.gridwidth = GridBagConstraints.REMAINDER ;
	c.anchor = GridBagConstraints.WEST ;
	gridbag.setConstraints(addBtn, c) ;
	this.add(addBtn) ;

	c.anchor = GridBagConstraints.CENTER ;
	gridbag.setConstraints(table, c) ;
	this.add(table) ;

	prompt = new LinkLabel("To edit or delete ports, click on the row or rows in the\n" + 
			       "table and then click on the appropriate button to the right.", 
			       5, 0, 0) ;
	c.fill = GridBagConstraints.HORIZONTAL ;
	c.gridwidth = 1 ;
	gridbag.setConstraints(prompt, c) ;
	this.add(prompt) ;

	Panel buttonPanel = new Panel() ;
	buttonPanel.setLayout(new FlowLayout()) ;
	buttonPanel.add(editBtn) ;
	buttonPanel.add(delBtn) ;
	c.fill = GridBagConstraints.NONE ;
	c.gridwidth = GridBagConstraints.REMAINDER ;
	gridbag.setConstraints(buttonPanel, c) ;
	this.add(buttonPanel) ;

	// All three buttons start disabled; handleUserAction enables them once boxes are checked or
	// rows are selected.
	delBtn.setEnabled(false) ;
	editBtn.setEnabled(false) ;
	addBtn.setEnabled(false) ;
    }

    /**
     * Returns false at the first port whose attached config is not a direct connect. An empty list
     * returns true.
     */
    private boolean listAllDirectConnects(Vector list)
    {
	Enumeration enumeration = list.elements() ;

	while (enumeration.hasMoreElements()) {
	    int port = ((Integer)enumeration.nextElement()).intValue() ;
	    int tableRow = getRowForPort(port) ;
	    PortConfig config = (PortConfig)table.getAttachedObject(tableRow) ;
	    // -2 is the direct connect modem type
	    if (modemsCH.getModemTypeFromString(config.modemType) != -2) {
		return false ;
	    }
	}
	return true ;
    }

    public Page nextPage()
    {
	// Stores "1" or "0" so the SPX keepalive page can choose its default. The next page is then
	// picked in a fixed order: IP, then NetWare, then AT, and the firewall page if none of them is
	// enabled.
	server.addItemToDatabase("LTLIntAllDirectConnects",
				 haveAllDirectConnects() ? "1" : "0") ;
	if ("Enabled".equalsIgnoreCase(server.getItemFromDatabase("LTLIntIP")))
	    return super.getPage("LTLIntIPGeneralPage") ;
	if ("Enabled".equalsIgnoreCase(server.getItemFromDatabase("LTLIntNW")))
	    return super.getPage("LTLIntNWPage") ;
	if ("Enabled".equalsIgnoreCase(server.getItemFromDatabase("LTLIntAT")))
	    return super.getPage("LTLIntATPage") ;
	return super.getPage("LTLIntFirewallPage") ;
    }

    /**
     * Creates new, empty change lists, which throws away any pending adds, edits and deletes. It
     * then loads the ports already configured for the site. Every loaded port goes into editList,
     * since it already exists on the server.
     */
    public void setDefaults()
    {
	addList = new Vector() ;
	delList = new Vector() ;
	editList = new Vector() ;

	modemsCH = new ModemChoice(script, null, null, true, true) ;


	try {
	    String[] portList = server.listChildren("site."+siteName+".port") ;
	    
	    // A site with no port children leaves the table empty.
	    if (portList == null || portList.length <= 0) {
		return ;
	    }
	
	    int portNum ;
	    for (int i=0; i<portList.length; i++) {
		try {
		    portNum = new Integer(portList[i]).intValue() ;
		} catch (NumberFormatException e) {
		    Debug.printStackTrace(e) ;
		    // A port child whose name is not a number stops the loading; any ports after it are
		    // not read.
		    return ;
		}
		addOrSetRowForPort(portNum) ;
		editList.addElement(new Integer(portNum)) ;
	    }	
	} catch (NoSuchKeyNodeError e) {  }
    }

    /**
     * Attaches config to the row and fills the modem, speaker and phone cells; the port cell is
     * set by addOrSetRowForPort.
     */
    private void setRow(int row,  PortConfig config) 
    {
	table.attachObject(row, config) ;
	table.setCellString(row, 1, config.modemType) ;
	table.setCellString(row, 2, (config.speakerState ? "Enabled" : "Disabled" )) ;
	table.setCellString(row, 3, ((config.override == true) ? config.phone : DEFAULT_STR)) ;
    }
	
    /**
     * Requires at least one configured port; checked boxes that were never added do not count.
     */
    public boolean validateInputs()
    {
	if (table.countRows() == 0) {
	    ButtonDialog.Report(window, "Invalid port list",
"You must have at least one port to use for connecting to your remote\n" + 
"network. The table has no ports listed in it.") ;
	    return false ;
	}
	return true ;
    }
}
