/*
 * Manages a table of users whose stored commands are "set slip", each row carrying a SLIPUser
 * record with password and dialback telephone. setDefaults creates three name lists and loads
 * existing users into the table and editList; button clicks then change rows and move names
 * between addList, editList and delList. generateConfiguration marks names in delList for
 * deletion, then writes authentication and dialback keys for the add and edit lists. layoutPage
 * must run before setDefaults, which uses the table and checkbox, and setDefaults before any
 * button handling, since it creates the lists.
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
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.NoSuchKeyNodeError;

public final class RNDIntSLIPUserPage extends Page {
    private String defIdle;
    private String defSession;
    private String defIPStart, defIPEnd;

    /**
     * Names added this session, names loaded from the configuration (or re-added after deletion),
     * and loaded names the user deleted; buttonClicked keeps each name in one list at a time.
     */
    private Vector addList,
	editList,
	delList;
    private JMCheckbox dialbackCB;
    private Button addBtn, delBtn, editBtn;
    private Table table;

    /**
     * Looks up each listed name's row and attached SLIPUser, then writes dialback.bypass, an
     * "Allow Dialback" summary line and the user's commands, password and alter keys. With
     * dialback allowed, each user gets a summary header with the telephone beneath it; otherwise a
     * single "User" line.
     */
    private void addListToSummary(Vector list, String pageName) {
	String user;
	int row, ref;
	SLIPUser rec;

	for (Enumeration enumeration = list.elements();
	     enumeration.hasMoreElements(); ) {
	    user = ((String) enumeration.nextElement());
	    row = getRowForUser(user);
	    if (row == -1) {
		Debug.report("couldn't find user " + user + " in the table!");
	    }
	    rec = (SLIPUser) table.getAttachedObject(row);

	    // dialback?
	    server.set("dialback.bypass",
		dialbackCB.getState() ? "Disabled" : "Enabled");
	    // A checked box stores "Disabled" for dialback.bypass, the inverse that setDefaults reads
	    // back into the checkbox.
	    server.addSummaryValue(1, "Allow Dialback",
		(dialbackCB.getState() ? "Yes" : "No"), pageName);

	    if (dialbackCB.getState()) {
		ref = server.addSummaryHeader(1, "User " + user, pageName);
		server.addSetAction(ref, table, row);

		ref = server.addSummaryValue(2, "Dialback", rec.telephone, pageName);
		server.addSetAction(ref, table, row);
		// "Disabled" marks a user without dialback; it is no telephone number.
		if (!rec.telephone.equals("Disabled"))
		    server.set("dialback.user." + user + ".telephone", rec.telephone);


		// Write out security information for this user

		server.set("authentication.local.user." + user +
			".commands", "set slip");
		server.set("authentication.local.user." + user +
			".password", rec.pwd);
		server.set("authentication.local.user." + user +
			".alter", "Enabled");
	    } else {
		ref = server.addSummaryValue(1, "User", user, pageName);
		server.addSetAction(ref, table, row);

		// Write out security information for this user

		server.set("authentication.local.user." + user +
			".commands", "set slip");
		server.set("authentication.local.user." + user +
			".password", rec.pwd);
		server.set("authentication.local.user." + user +
			".alter", "Enabled");
	    }
	}
    }

    // This function is used to add an entry from the authentication
    // tree to the table.  It won't add an entry unless the user's
    // commands are "set slip", so it returns a boolean indicating
    // whether the row was added.

    private boolean addOrSetRowForUser(String user) {
	SLIPUser rec = new SLIPUser(user);
	String value =
	   (String) server.get("authentication.local.user." +
			       user + ".commands");
	if (!value.equalsIgnoreCase("set slip"))
	    return false;

	// An absent telephone key throws NoSuchKeyNodeError, which is turned into "Disabled", the same
	// marker that skips writing a telephone in addListToSummary.
	try {
	    value = (String) server.get("dialback.user." +
			user + ".telephone");
	    rec.telephone = value;
	} catch (NoSuchKeyNodeError e) {
	    rec.telephone = "Disabled";
	}
	addOrSetRowForUser(user, rec);
	return true;
    }

    /**
     * Matches an existing row case-insensitively; only a new row, appended at the end, gets its
     * name written, so adding "BOB" over an existing "bob" keeps "bob" and updates its telephone
     * and record.
     */
    private void addOrSetRowForUser(String user, SLIPUser rec) {
	int row = getRowForUser(user);

	if (row == -1) {
	    table.addRows(1);
	    if (row == -1) {
		row = table.countRows() - 1;
	    }
	    table.setCellString(row, 0, user);
	}
	table.setCellString(row, 1, rec.telephone);
	table.attachObject(row, rec);
    }

    public void buttonClicked(Object target, String name) {
	SLIPUser config;
	int row;
	String user;

	if (target == addBtn) {
	    config = RNDSLIPUserDialog.display(script, server,
				   null, dialbackCB.getState());
	    // A deleted loaded user who is added again returns to editList rather than addList, so the
	    // removal marked for it is undone in generateConfiguration.
	    if (!config.cancelled) {
		user = config.user;
		addOrSetRowForUser(user, config);
		if (!editList.contains(user)) {
		    if (delList.contains(user)) {
			delList.removeElement(user);
			editList.addElement(user);
		    } else if (!addList.contains(user))
		        addList.addElement(user);
		}
	    }
	} else if (target == delBtn) {
	    // Delete and edit act on the selected row; handleUserAction enables these buttons only
	    // while a selection exists, and both are disabled again after deletion.
	    row = table.getSelectedRow();
	    user = getUserFromRow(row);

	    if (editList.contains(user)) {
		editList.removeElement(user);
		delList.addElement(user);
	    } else if (addList.contains(user)) {
		addList.removeElement(user);
	    }
	    table.deleteRows(row, 1);
	    editBtn.setEnabled(false);
	    delBtn.setEnabled(false);
	} else if (target == editBtn) {
	    row = table.getSelectedRow();
	    user = getUserFromRow(row);
	    // The current record is passed to the dialog; the name column and the lists are left
	    // unchanged, so the edited user is written from whichever list already holds it.
	    config = (SLIPUser) table.getAttachedObject(row);
	    config = RNDSLIPUserDialog.display(script, server,
				   config, dialbackCB.getState());
	    if (!config.cancelled) {
		table.setCellString(row, 1, config.telephone);
		table.attachObject(row, config);
	    }
	}
    }

    /**
     * Only the displayed column changes; each row's attached record keeps its telephone, so
     * clearing and then setting the checkbox restores the original numbers.
     */
    private void dialbackChange(boolean state) {
	SLIPUser user;

	for (int row = 0; row < table.countRows(); ++row) {
	    if (state) {
		user = (SLIPUser) table.getAttachedObject(row);
		table.setCellString(row, 1, user.telephone);
	    } else {
		table.setCellString(row, 1, "Disabled");
	    }
	}
    }

    /**
     * Deletions are marked before the add and edit lists are written.
     */
    public void generateConfiguration() {
	String user, pageName = getClass().getName();

	server.addSummaryHeader(0, "SLIP Users", pageName);

	// Delete the appropriate authentication entries
	for (Enumeration enumeration = delList.elements();
	     enumeration.hasMoreElements(); ) {
	    user = ((String) enumeration.nextElement());
	    server.markForDelete("authentication.local.user." + user);
	    Debug.report("don't use user " + user + " anymore.");
	}

	// generate the add, and edit lists...
	addListToSummary(addList, pageName);
	addListToSummary(editList, pageName);
    }

    public String getDisplayName() {
	return "SLIP User List Setup";
    }

    /**
     * Linear, case-insensitive scan of column 0; returns the first match or -1.
     */
    private int getRowForUser(String user) {
	int row = -1;
	String userStr;

	for (int i = 0; i < table.countRows(); ++i) {
	    userStr = table.getCellString(i, 0);
	    if (userStr.equalsIgnoreCase(user)) {
		row = i;
		break;
	    }
	}
	return row;
    }

    private String getUserFromRow(int row) {
	return table.getCellString(row, 0);
    }

    /**
     * Selection events toggle the edit and delete buttons; a checkbox action carries its new state
     * as a Boolean in evt.arg.
     */
    public void handleUserAction(Event evt) {
	// table selection events
	if (evt.id == 5016 || evt.id == 5005) {
	    if (table.getSelectedRows() == null) {
		delBtn.setEnabled(false);
		editBtn.setEnabled(false);
	    } else {
		delBtn.setEnabled(true);
		editBtn.setEnabled(true);
	    }
	} else if (evt.id == Event.ACTION_EVENT &&
		   evt.target == dialbackCB) {
	    boolean db = ((Boolean) evt.arg).booleanValue();

	    if (!db) {
		dialbackChange(false);
	    } else {
		dialbackChange(true);
	    }
	}
    }

    /**
     * All components share one constraints object, so the 20-unit bottom inset set for the prompt
     * also applies to the table, the button panel and the checkbox.
     */
    public void layoutPage() {
	LinkLabel prompt;

	addBtn = new Button("Add User...");
	editBtn = new Button("Edit User...");
	delBtn = new Button("Delete User");
	dialbackCB = new JMCheckbox(
		"Allow users to enable <Dialback|dialback>");
	int widths[] = { 20, 20 };
	String headers[] = { "Name", "Dialback Telephone" };
	table = new Table(2, widths, headers, 1);
	table.setVisibleRowCount(5);

 	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	setLayout(gridbag);
	c.ipady = 2;

	prompt = new LinkLabel(
		  "Define <SLIPUsers|users> who will be logging in as remote " +
		  "nodes via SLIP.",
		  5,
		  2,
		  0);
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.WEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets.bottom = 20;
	gridbag.setConstraints(prompt, c);
	add(prompt);

	c.anchor = GridBagConstraints.CENTER;

	gridbag.setConstraints(table, c);
	add(table);

	Panel buttonPanel = new Panel();
	buttonPanel.setLayout(new FlowLayout());
	buttonPanel.add(addBtn);
	buttonPanel.add(editBtn);
	buttonPanel.add(delBtn);

	c.fill = GridBagConstraints.NONE;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(buttonPanel, c);
	add(buttonPanel);

	// add check box
	gridbag.setConstraints(dialbackCB, c);
	add(dialbackCB);

	delBtn.setEnabled(false);
	editBtn.setEnabled(false);
    }
    public Page nextPage() {
	return getPage("dorladex.FinalIntPage");
    }

    /**
     * Resets all three lists on each call, so any earlier add, edit or delete bookkeeping is
     * dropped. The checkbox is checked when dialback.bypass equals "Disabled". Only users whose
     * commands are "set slip" get rows and go into editList.
     */
    public void setDefaults() {
        addList = new Vector();
	delList = new Vector();
	editList = new Vector();
	dialbackCB.setState(((String) server.get("dialback.bypass")).equals("Disabled"));

	String userList[] = server.listChildren("authentication.local.user");

	if (userList == null || userList.length <= 0)
	    return;

	for (int i = 0; i < userList.length; ++i) {
	    if (addOrSetRowForUser(userList[i])) {
    		editList.addElement(userList[i]);
    	    }
    	}
    }

    /**
     * This page accepts its inputs without any checks.
     */
    public boolean validateInputs() {
	return true;
    }
}
