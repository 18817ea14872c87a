/*
 * Provides a page for editing the dialback user table and its bypass setting. setDefaults loads
 * the server's "dialback" hash and its "user" sub-hash into a two-column table and resets three
 * pending sets. The add, edit and delete actions change the table and record user names in
 * addHash, editHash or delHash. generateConfiguration then marks deleted users for deletion,
 * rewrites the telephone entry of every remaining row found in addHash or editHash, and stores the
 * whole "dialback" hash back. Selection events from the table enable or disable the edit and
 * delete buttons.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

public final class MaintDialbackPage extends GBGridPage {

    //--Components---------------
    private Button editButton,addButton,delButton;
    /**
     * When checked, this box means dialback is required. It is stored inverted: checked saves
     * "bypass" as "Disabled".
     */
    private Checkbox bypassCheckbox;
    //---------------------------

    private Hashtable addHash,delHash,editHash;

    /**
     * dbUserInfo is the "user" entry inside dbMainHash, so changes made to it are included when
     * dbMainHash is saved.
     */
    private JMSHashtable dbUserInfo,dbMainHash;

    private Panel buttonPanel;
    private Table  dbTable;

    private void addNewUser() {

        dbTable.getSelectedRow();

        // show the Dialback Dialog
        DBDialog entry = new DBDialog(script, null, null, dbTable);
        entry.setVisible(true);

        // A cancelled dialog leaves valid false, and nothing changes.
        if (entry.valid) 
        {
            // Re-adding a user deleted earlier in this session cancels the pending delete and
            // records the user as an edit, so the entry is rewritten instead of removed.
            if (delHash.get(entry.userName) != null) 
            {
                delHash.remove(entry.userName);
                editHash.put(entry.userName,"");
            }
            else if (entry.overwrite<0)
                addHash.put(entry.userName,"");

            int newrow;
            // When overwrite is negative, the sorted insert's returned row is used. Otherwise
            // overwrite is taken as the row to write into.
            if (entry.overwrite<0)
              newrow=dbTable.insertRowSorted(0, entry.userName, true, false);
            else
            {  
              dbTable.insertRowSorted(0, entry.userName, false, false); // as we overwrite, we do not need the row id
              newrow=entry.overwrite;
            }

            // Both cells are set explicitly after insertion, and the telephone is taken from the
            // dialog.
            dbTable.setCellString(newrow,0, entry.userName);
            dbTable.setCellString(newrow,1, entry.telephone);
        }
    }

    @Override
    public void buttonClicked(Object target, String arg)
    {
        if (target == editButton) 
        {
            editSelectedUser(dbTable.getSelectedRow());
        } 
        else if (target == delButton) 
        {
            deleteSelectedUser(dbTable.getSelectedRow());

            // When no row remains selected after a delete, both buttons are disabled because they
            // need a selection.
            if (dbTable.getSelectedRow() < 0) 
            {
                delButton.setEnabled(false);
                editButton.setEnabled(false);
            }
        } 
        else if (target == addButton)
            addNewUser();
    }

    /**
     * A user added in this session never reached the server, so dropping it from addHash is
     * enough. Any other user is queued in delHash and removed from editHash so that it is not
     * rewritten.
     */
    private void deleteSelectedUser(int select) {

        String selectedUser = dbTable.getCellString(select,0);

        if (addHash.get(selectedUser) != null)
            addHash.remove(selectedUser);
        else 
        {
            editHash.remove(selectedUser);
            delHash.put(selectedUser,"");
        }

        dbTable.deleteRows(select, 1);
    }

    private void editSelectedUser(int select) 
    {
        String selectedUser = dbTable.getCellString(select, 0);
        String selectedPhone = dbTable.getCellString(select, 1);

        // show dialog
        DBDialog entry = new DBDialog(script, selectedUser, selectedPhone, dbTable);
        entry.setVisible(true);

        // Only the telephone cell changes, and the user name is kept.
        if (entry.valid) // entry changed (no cancel)
          dbTable.setCellString(select,1, entry.telephone);
    }

    @Override
    public void generateConfiguration()
    {
        String key;

        // Perform Deletions

        Enumeration delKeys = delHash.keys();
        // Deletions run before adds and edits. Each one is marked on the server and also removed
        // from dbUserInfo.
        while (delKeys.hasMoreElements()) 
        {
            key = (String) delKeys.nextElement();
            server.markForDelete("dialback.user." + key);
            dbUserInfo.remove(key);
        }

        // Perform Adds and Edits

        for (int i = 0; i < dbTable.countRows(); i++) 
        {
            String user=dbTable.getCellString(i, 0);

            // setDefaults puts every loaded user into editHash, so every row that is kept is
            // rewritten, not only the changed ones.
            if (addHash.get(user) != null || editHash.get(user) != null)  
            {
                // Each user entry is rebuilt holding only the telephone from the table.
                JMSHashtable temp=new JMSHashtable(2);
                temp.put("telephone", dbTable.getCellString(i, 1));
                dbUserInfo.put(user, temp);
            }
        }
        dbMainHash.put("bypass",(bypassCheckbox.getState() ? "Disabled" : "Enabled"));
        // The whole "dialback" hash, including the user sub-hash and bypass value, is written in a
        // single set.
        server.set("dialback", dbMainHash);
    }

    public String getDisplayName() {
        return "Dialback User List Edit";
    }

    public void handleUserAction(Event e) {
        if (e.target == dbTable) {
            // The edit and delete buttons are enabled only while a table row is selected.
            if (e.id == 5016) { //select
                editButton.setEnabled(true);
                delButton.setEnabled(true);

            } else if (e.id == 5005) {//deselect
                editButton.setEnabled(false);
                delButton.setEnabled(false);
            }
        }
    }

    public void layoutPage()
    {
        LinkLabel primaryPrompt = new LinkLabel("Dialback User Table", 5, 5, 1);
        primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

        LinkLabel secondPrompt = new LinkLabel(
            "The <CharModeDialback|dialback> table below lists usernames and phone numbers for <CharModeLogins|character mode logins>.\n" +
            "When a user in this table dials in to the " + script.getFamily() + " on a " +
            "port with dialback enabled and character\n" +
            "mode allowed (i.e., the port does not <AutoDetect|autodetect PPP or SLIP>), the " +
            script.getFamily() + " will hang up and dial\n" +
            "the user back at the specified phone number. If a user's phone number is set to " +
            "'<PhoneBypass|bypass>',\n" +
            "dialback will not be performed and the user will receive the Local> prompt immediately.",
            2, 2, 0);

        LinkLabel checkboxPrompt = new LinkLabel(
            "<DialbackBypass|Require dialback>. If enabled, a user must appear in the table above to gain access to the\n" +
            script.getFamily() + " in " + "character mode. If disabled, users are not required to be " +
            "in the table to gain\ncharacter mode access.",
            2, 2, 0);

        Panel bypassPanel = new Panel();
        bypassPanel = new Panel();
        bypassPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        bypassCheckbox = new Checkbox();
        bypassPanel.add(bypassCheckbox);
        bypassPanel.add(checkboxPrompt);

        // Setup Table

        int[] dbTableColumnWidths = { 12, 30 };
        String[] dbTableColumnHeaders = { "User", "Dialback Telephone Number" };
        // The table has two columns: user names in column 0, which deleteSelectedUser and
        // generateConfiguration read as the key, and telephone numbers in column 1.
        dbTable = new Table(2,  dbTableColumnWidths, dbTableColumnHeaders, 1);
        dbTable.setVisibleRows(5);

        dbTable.setKeySelectColumn(0);

        // Setup Buttons
        addButton = new Button("Add User");
        editButton = new Button("Edit User");
        delButton = new Button("Delete User");

        buttonPanel = new Panel();
        buttonPanel.add(addButton);
        buttonPanel.add(editButton);
        buttonPanel.add(delButton);

        // Put the Panels on the GridBagLayout

        setToGrid(new Rectangle(0, 0, 3, 1), primaryPrompt);
        setToGrid(new Rectangle(0, 1, 3, 3), secondPrompt);
        setToGrid(new Rectangle(0, 4, 3, 3), dbTable);
        setToGrid(new Rectangle(0, 8, 3, 1), buttonPanel);
        setToGrid(new Rectangle(0, 9, 1, 1), bypassPanel, GridBagConstraints.WEST, GridBagConstraints.NONE);

        // Activate or De-activate the Edit and Delete Buttons as necessary.

        editButton.setEnabled(false);
        delButton.setEnabled(false);
    }

    private JMSHashtable makeHash(DBDialog dl) {
        JMSHashtable rv = new JMSHashtable(1);
        rv.put("telephone", dl.telephone);
        return rv;
    }

    public Page nextPage() {
        return null;
    }

    public void setDefaults()
    {
        // Each call resets the pending add, edit and delete sets, which discards any change
        // tracking not yet applied.
        addHash = new Hashtable(8);
        editHash = new Hashtable(8);
        delHash = new Hashtable(8);

        // This requires the server to hold a "dialback" hash containing a "user" hash; either
        // being absent would fail on the following lines.
        dbMainHash = (JMSHashtable) server.get("dialback");
        dbUserInfo = (JMSHashtable) dbMainHash.get("user");

        // Load in data

        Enumeration dbKeys = dbUserInfo.keys();
        int rowcount = 0;
        String key, value;


        // The table is cleared first, so repeated calls do not duplicate rows.
        dbTable.deleteAllRows();
        while (dbKeys.hasMoreElements()) 
        {
            JMSHashtable user;

            key = (String) dbKeys.nextElement();
            user = (JMSHashtable) dbUserInfo.get(key);
            value = (String) user.get("telephone");
            rowcount=dbTable.insertRowSorted(0, key, false, false);
            dbTable.setCellString(rowcount,0,key);
            dbTable.setCellString(rowcount,1,value);

            // Only the presence of a key in editHash matters; NO_VALUE just serves as a non-null
            // marker.
            editHash.put(key, Server.NO_VALUE);
        }
        // A stored "Enabled" leaves the box unchecked; any other value checks it. A missing
        // "bypass" entry fails here.
        bypassCheckbox.setState(!(dbMainHash.get("bypass").equals("Enabled")));

    }

    public boolean validateInputs() {
        return true;
    }
}
