/*
 * Lets a user keep a list of SNMP community names and their access types in a two-column table,
 * then writes the changes to the server. setDefaults loads each child of "snmp" from the server
 * and turns the stored access value into a display label. It also resets three hashtables that
 * record which names were added, kept or deleted since loading. The buttons open an AccessDialog
 * or remove rows, moving names between those hashtables. generateConfiguration then marks deleted
 * names for removal and writes every row's access back in stored form. layoutPage must run before
 * setDefaults, which clears the table that layoutPage creates.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.Server;

public final class MaintSNMPPage extends GBGridPage 
{
	private Button editBTN;
	private Button addBTN;
	private Button delBTN;
	/**
	 * Names added since setDefaults that the server did not already hold, each mapped to an empty
	 * string.
	 */
	private Hashtable addHash;
	/**
	 * Loaded names the user has deleted; generateConfiguration marks each one for deletion on the
	 * server.
	 */
	private Hashtable delHash;
	/**
	 * Names loaded from the server that are still in the table, plus deleted names the user added
	 * again.
	 */
	private Hashtable editHash;
	private Panel buttonPanel;
	private Table snmpTable;

/**
 * Opens an empty AccessDialog and applies its result. A name deleted earlier in this session moves
 * from delHash back to editHash instead of counting as new. A negative entry.overwrite means a new
 * row; otherwise it is the index of an existing row to replace.
 */
private void addNewCommunity()
{
	int newRow;
	int select = snmpTable.getSelectedRow();

	AccessDialog entry = new AccessDialog(script, null, null, snmpTable);

	entry.setVisible(true);
	// When the dialog reports valid as false, the table and the hashtables stay unchanged.
	if (entry.valid == false)
		return;


	// Put the new community name into the correct list and add it to
	// the table.
	if (delHash.get(entry.commName)!=null) {
	    delHash.remove(entry.commName);
	    editHash.put(entry.commName, "");
	}
	else if (entry.overwrite < 0)
	    addHash.put(entry.commName, "");

	if (entry.overwrite < 0)
	    newRow = snmpTable.insertRowSorted(0, entry.commName, true, false);
	else {
	    // An existing entry is overwritten, so write into the row the
	    // dialog reported.
	    snmpTable.insertRowSorted(0, entry.commName, false, false);
	    newRow = entry.overwrite;
	}

	// Both cells are written for new and overwritten rows alike, so an overwrite also replaces the
	// access type.
	snmpTable.setCellString(newRow, 0, entry.commName);
	snmpTable.setCellString(newRow, 1, entry.accessType);
}
/******************************************************************************
 * The callback for button clicks.
 */

public void buttonClicked(Object target, String arg)
{
	// Edit and delete act on the currently selected row. After a delete leaves no row selected,
	// both buttons are disabled so neither can be pressed without a selection.
	if (target == editBTN)
		editSelectedCommunity (snmpTable.getSelectedRow());
	else if (target == delBTN)
		{
		deleteSelectedCommunity(snmpTable.getSelectedRow());
		if ( snmpTable.getSelectedRow() < 0)
			{
			delBTN.setEnabled(false);
			editBTN.setEnabled(false);
			}
		}
	else if (target == addBTN)
		addNewCommunity();
}
/*====================================================================*/
private void deleteSelectedCommunity (int select)
{
	// A name added in this session only drops out of addHash, so the server never hears of it. Any
	// other name moves from editHash to delHash so that generateConfiguration marks it for
	// deletion. The row is removed in both cases.
	String selectedCommunity = snmpTable.getCellString (select, 0);


	// Remove the community name from the correct list and from the
	// table.
	if (addHash.get(selectedCommunity)!=null)
	    addHash.remove(selectedCommunity);
	else {
	    editHash.remove(selectedCommunity);
	    delHash.put(selectedCommunity, "");
	}
	snmpTable.deleteRows(select, 1);


}
/*====================================================================*/
private void editSelectedCommunity (int select)
{
	// The dialog is preloaded with the row's name and access, and only the access cell is
	// rewritten. Because the name cannot change here, no hashtable needs updating.
	String selectedCommunity = snmpTable.getCellString (select, 0);
	String selectedPhone = snmpTable.getCellString (select, 1);

	AccessDialog entry = new AccessDialog(script, selectedCommunity, selectedPhone, snmpTable);

	entry.setVisible(true);
	if (entry.valid == false)
	    return;

	snmpTable.setCellString(select, 1, entry.accessType);

}
/*====================================================================*/
public void generateConfiguration ()
{
	// First, handle deleted communities by marking them for
	// deletion.  Marking them for deletion will make them appear to
	// be deleted to the client.

	Enumeration keys = delHash.keys();
	// Each deleted name becomes a key such as "snmp.ops", which is marked for deletion on the
	// server.
	while (keys.hasMoreElements()) {
	    String key = (String) keys.nextElement();
	    server.markForDelete("snmp." + key);
	}

	// Process all communities in the list and set their access.
	for (int i=0; i<snmpTable.countRows(); i++) {
	    String key = snmpTable.getCellString(i, 0);
	    String access = snmpTable.getCellString(i, 1);

	    // Maps display labels back to stored values: "Read Only" becomes "Read" and "Read/Write"
	    // becomes "Both". For example, the row ("ops", "Read/Write") sets "snmp.ops.access" to
	    // "Both".
	    if (access.equals("Read Only"))
		access = "Read";
	    else if (access.equals("Read/Write"))
		access = "Both";
	    // None is the same in our app as in the database.
	    server.set("snmp." + key + ".access", access);
	}

}
/*====================================================================*/
public String getDisplayName ()
{
	return "SNMP Configuration";
}
/*===================================================================*/
public void handleUserAction (Event evt)
{
    // Only events from the table matter. Id 5016 enables edit and delete, id 5005 disables them,
    // and any other id leaves the buttons as they are.
    if (evt.target ==snmpTable) {
	if (evt.id == 5016) {
	    editBTN.setEnabled(true);
	    delBTN.setEnabled(true);
	} else if (evt.id == 5005) {
	    editBTN.setEnabled(false);
	    delBTN.setEnabled(false);
	}
    }
}
/*===================================================================*/
public void layoutPage ()
{
	LinkLabel primaryPrompt = new LinkLabel("SNMP Configuration", 5, 5, 1);
	primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

	LinkLabel secondaryPrompt = new LinkLabel(
		"You may edit the <SNMP|SNMP> community name list from this page. To add a new community\n" +
		"name, click on the 'Add Community' button. To edit an existing community's access\n" +
		"type, click on the 'Edit Community' button. To remove a community name from the\n" +
		"server's list, click on the 'Delete Community' button.", 5, 5, 0);
    
        int snmpTableColumnWidths[] = {30, 12};
	String snmpTableColumnHeaders[] = {"Community Name", "Access",};

	// Two columns with widths 30 and 12; column 0 holds the community name, which is also the
	// key-select column.
	snmpTable = new Table(2, snmpTableColumnWidths, snmpTableColumnHeaders, 1);
	snmpTable.setVisibleRows(7);
	snmpTable.setKeySelectColumn(0);
    
	addBTN = new Button ("Add Community...");
	editBTN = new Button ("Edit Community...");
	delBTN = new Button ("Delete Community");

	buttonPanel = new Panel();
	buttonPanel.add(addBTN);
	buttonPanel.add(editBTN);
	buttonPanel.add(delBTN);

	setToGrid(new Rectangle(0, 0, 3, 1), primaryPrompt);
	setToGrid(new Rectangle(0, 1, 3, 3), secondaryPrompt);
	setToGrid(new Rectangle(0, 4, 3, 3), snmpTable);
	// The button panel sits on grid row 9, below the table's area that starts at row 4.
	setToGrid(new Rectangle(0, 9, 3, 1), buttonPanel);

	// Edit and delete start disabled until handleUserAction sees the enabling table event.
	editBTN.setEnabled(false);
	delBTN.setEnabled(false);
}
public Page nextPage()
{
	return(null);
}
/*===================================================================*/
public void setDefaults()
{
	// Fresh hashtables drop any pending adds, edits or deletes from an earlier load.
	addHash = new Hashtable (8);
	editHash = new Hashtable (8);
	delHash = new Hashtable (8);

	snmpTable.deleteAllRows();

	// Get all SNMP community names and their accesses.
	String keys[] = server.listChildren("snmp");

	for (int i=0; i<keys.length; i++) {
	    String comm = (String) server.get("snmp."+keys[i]+".access");

	    // insertRowSorted returns the index of the inserted value.
	    int rowcount = snmpTable.insertRowSorted(0, keys[i], false, false);
	    snmpTable.setCellString(rowcount, 0, keys[i]);

	    // Stored values are matched ignoring case: "read" becomes "Read Only", "both" becomes
	    // "Read/Write" and "none" becomes "None". Any other value is shown exactly as stored.
	    if (comm.equalsIgnoreCase("Read"))
		comm = "Read Only";
	    else if (comm.equalsIgnoreCase("both"))
		comm = "Read/Write";
	    if (comm.equalsIgnoreCase("none"))
		comm = "None";

	    snmpTable.setCellString(rowcount, 1, comm);
	    // Every loaded name starts in editHash, so a later delete moves it into delHash.
	    editHash.put(keys[i], Server.NO_VALUE);
	}
	snmpTable.repaint();
}
/*===================================================================*/
public boolean validateInputs()
{
	return(true);
}
}
