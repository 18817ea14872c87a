/*
 * Maintains a table of external users, each with a dialback telephone, port list, idle time,
 * session time and, when IP is enabled, an address range, and turns the table into summary entries
 * and database keys under "site.<user>". layoutPage reads the IP setting and builds a 5- or
 * 7-column table, and setDefaults loads the default values and creates the three tracking lists.
 * setDefaults reads wantIP, so its IP defaults stay unset unless layoutPage has already run.
 * buttonClicked sends add and edit through RNDOtherUserDialog, keeps each row's OtherUser attached
 * to the row and moves names between the lists. generateConfiguration marks deleted users for
 * removal, then writes the added and edited users.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.NoSuchKeyNodeError;

public final class RNDIntOtherUserPage extends dorladex.dorladex.Page {

    /**
     * Set in layoutPage from the "RNDIntIPPage" database item; when true, table columns 5 and 6
     * and the "ip.remote address" key are used.
     */
    private boolean wantIP=false;

    /**
     * Loaded by setDefaults; used to prefill new users and passed with each user's value to the
     * summary formatters.
     */
    private String defIdle;
    private String defSession;
    private String defIPStart;
    private String defIPEnd;

    /**
     * Parsed from the "RNDIntPorts" item and handed to the dialog on every add and edit.
     */
    private int [] defPorts;

    /**
     * All three lists start empty in setDefaults, and buttonClicked moves a name so that it sits
     * in at most one of them. Vector.contains compares with equals, so membership is
     * case-sensitive, while getRowForUser ignores case.
     */
    private Vector addList;   // users to be added
    private Vector editList;  // users to edit & default users not added/deleted
    private Vector delList;  // users to delete that were in editList

    private Button addBtn;
    private Button delBtn;
    private Button editBtn;

    /**
     * Column 0 holds the name, 1 the telephone or "Disabled", 2 the ports, 3 idle, 4 session, and
     * 5 and 6 the IP start and end when wantIP is set. Each row carries its OtherUser through
     * attachObject.
     */
    private Table table;

    /**
     * For each name it finds the row, reads the attached OtherUser and writes a level-1 header and
     * its nested level-2 and level-3 entries. Each entry is tied to the row through addSetAction,
     * and the matching "site.<user>." keys are set in the same pass.
     */
    private void addListToSummary(Vector theList, String thisPage)
    {
        // go through the add list and add configuration data to the summary.
        // also update the database as we go along.

        String user;
        OtherUser rec;
        int row;
        int num;
        Enumeration e = theList.elements();
        while (e.hasMoreElements()) {
            user = (String) e.nextElement();
            row = getRowForUser(user);
            rec = (OtherUser) table.getAttachedObject(row);

            num = super.server.addSummaryHeader(1,
                    "User " + user,
                    thisPage);
            super.server.addSetAction(num, table, row);

            // A "Disabled" row writes no telephone or port keys, only the summary line and the
            // dialback key. Anything already stored for telephone and ports stays as it is.
            if (!rec.dphone.equals("Disabled")) {
                num = super.server.addSummaryHeader(2,
                        "Dialback",
                        thisPage);
                super.server.addSetAction(num, table, row);
                
                num = super.server.addSummaryValue(3,
                        "Telephone",
                        rec.dphone,
                        thisPage);
                super.server.addSetAction(num, table, row);
                super.server.set("site."+user+".telephone", rec.dphone);
                super.server.set("site."+user+".dialback", "Enabled");

                num = super.server.addSummaryValue(3,
                        "Port List",
                        rec.dports,
                        thisPage);
                super.server.addSetAction(num, table, row);
                int [] list = super.convertIntListStringToArray(rec.dports);
                
                // A null list from an empty or unparsable port string writes no port nodes. Each
                // port becomes a child node keyed by its number, with telephone "none".
                if (list != null) {
                    for (int i=0; i<list.length; ++i) {
                        super.server.set("site."+user+".port." + list[i],
                                         new Hashtable(1));
                        super.server.set("site."+user+".port." + list[i] + ".telephone", "none");
                    }
                }
            }
            else {  // disabled
                num = super.server.addSummaryValue(2,
                        "Dialback",
                        "Disabled",
                        thisPage);
                super.server.addSetAction(num, table, row);
                super.server.set("site."+user+".dialback", "Disabled");

            }

            // Idle time and session time are written for every user, whether dialback is enabled
            // or disabled.
            num = super.server.addSummaryValue(2,
                    "Idle Time",
                    RNDIntLocalUserPage.timerSummaryValue(rec.idle,
                    defIdle),
                    thisPage);
            super.server.addSetAction(num, table, row);
            super.server.set("site."+user+".idle time", rec.idle);

            num = super.server.addSummaryValue(2,
                    "Session Timer",
                    RNDIntLocalUserPage.timerSummaryValue(rec.session,
                    defSession),
                    thisPage);
            super.server.addSetAction(num, table, row);
            super.server.set("site."+user+".time.session", rec.session);

            if (wantIP) {
                num = super.server.addSummaryValue(2,
                        "IP Address Range",
                        RNDIntLocalUserPage.ipRangeSummaryValue(rec.ipaddr1,
                        rec.ipaddr2,
                        defIPStart,
                        defIPEnd),
                        thisPage);
                super.server.addSetAction(num, table, row);
                // Start and end are stored as one string joined by a space. addOrSetRowForUser
                // splits that string again at the first space when it reads the key back.
                super.server.set("site."+user+".ip.remote address",
                                 rec.ipaddr1 + " " + rec.ipaddr2);
            }
            
        }
    }
    
    /**
     * If any key lookup throws NoSuchKeyNodeError, the catch block overwrites every field with
     * defaults, including values already read. For example, a found telephone is still replaced by
     * "Disabled" when "idle time" is missing.
     */
    private void addOrSetRowForUser(String user)
    {
        // constructs an OtherUser from defaults and/or info already
        // in the database and calls addOrSetRowForUser(user, rec).
        
        OtherUser rec = new OtherUser(user);
        String s;
        
        try {
            rec.dphone = (String) super.server.get("site."+user+".telephone");
            // The stored telephone "none" is shown as "Disabled". A "Disabled" dialback key then
            // forces "Disabled" even when a real number is stored.
            if (rec.dphone.equalsIgnoreCase("none"))
                rec.dphone = "Disabled";

            s = (String) super.server.get("site."+user+".dialback");
            if (s.equalsIgnoreCase("Disabled"))
                rec.dphone = "Disabled";

            // The port child names are the same number keys that addListToSummary writes under
            // "port", so ports round-trip through the database.
            String [] portNames =
                 super.server.listChildren("site."+user+".port");
            rec.dports = super.convertStringArrayToIntListString(portNames);
            
            rec.idle = (String)
                super.server.get("site."+user+".idle time");
            rec.session = (String)
                super.server.get("site."+user+".time.session");

            if (wantIP) {
                s = (String)
                    super.server.get("site."+user+".ip.remote address");
                // An empty or "none" value falls back to the default range. Otherwise the text
                // before the first space is the start and the rest is the end. "a b" gives
                // ("a","b"), "a b c" gives ("a","b c"), and "a" with no space gives ("a","").
                if (s.equalsIgnoreCase("none") || s.length() == 0) {
                    rec.ipaddr1 = defIPStart;
                    rec.ipaddr2 = defIPEnd;
                }
                else {
                    // split it up
                    int i = s.indexOf(' ');
                    if (i == -1) {
                        rec.ipaddr1 = s;
                        rec.ipaddr2 = "";
                    }
                    else {
                        rec.ipaddr1 = s.substring(0, i);
                        rec.ipaddr2 = s.substring(i+1);
                    }
                }
            }
            
        }
        catch (NoSuchKeyNodeError nsk) {
            // simply set attributes to defaults and skip database.
            rec.dphone = "Disabled";
            rec.dports = "";
            rec.idle = defIdle;
            rec.session = defSession;
            if (wantIP) {
                rec.ipaddr1 = defIPStart;
                rec.ipaddr2 = defIPEnd;
            }
        }  // end of setting defaults when we catch NoSuchKeyNode error
        addOrSetRowForUser(user, rec);
    }
    
    /**
     * When no row matches the name (ignoring case), a row is appended at the end and its name cell
     * is set. Otherwise the existing row is reused and keeps its original spelling of the name.
     * Cells 1 to 4 are always rewritten, 5 and 6 only with wantIP, and rec is attached so that
     * edit and generateConfiguration read this exact object.
     */
    private void addOrSetRowForUser(String user, OtherUser rec)
    {
        // this assumes the User is already set.
        // add or display information for a user
        int row = getRowForUser(user);
        if (row == -1) {
            table.addRows(1);
            if (row == -1)
                row = table.countRows() - 1;
            table.setCellString(row, 0, user);
        }
        // row is set. Update contents.
        table.setCellString(row, 1, rec.dphone);
        table.setCellString(row, 2, rec.dports);
        table.setCellString(row, 3, rec.idle);
        table.setCellString(row, 4, rec.session);
        if (wantIP) {
            table.setCellString(row, 5, rec.ipaddr1);
            table.setCellString(row, 6, rec.ipaddr2);
        }
        table.attachObject(row, rec);

    }
    
    public void buttonClicked(Object target, String name) 
    {
        if (target == addBtn) {
            // go through the add or edit dialog.

            OtherUser data = new OtherUser("", "Disabled", "",
                                           defIdle, defSession,
                                           defIPStart, defIPEnd);
            data = RNDOtherUserDialog.display(script,
                                              super.server,
                                              data,
                                              defPorts,
                                              wantIP);
            // A cancelled dialog returns before the table or any list is touched.
            if (data.cancelled)
                return;

            // save the results
            String user = data.user;

            // A name that matches an existing row ignoring case overwrites that row instead of
            // adding a new one.
            addOrSetRowForUser(user, data);

            // if it's not already being edited or
            // deleted, add it to the add list.
            if (!editList.contains(user)) {
                // A name that was deleted and is now added again moves from delList to editList,
                // so generateConfiguration no longer marks it for delete and writes it with the
                // edited users. A name already in addList is not added twice.
                if (!delList.contains(user)) {
                    if (!addList.contains(user))
                        addList.addElement(user);
                }
                else {
                    delList.removeElement(user);
                    editList.addElement(user);
                }
            }                                  

        }
        else if (target == delBtn) {
            // Delete and edit are reached only while their buttons are enabled, which
            // handleUserAction allows only when a row is selected.
            int row = table.getSelectedRow();
            String user = getUserFromRow(row);
            // add to delete list
            if (editList.contains(user)) {
                editList.removeElement(user);
                delList.addElement(user);
            }
            else if (addList.contains(user))
                addList.removeElement(user);
            table.deleteRows(row, 1);
            // The selected row is gone after the delete, so both buttons go back to disabled until
            // a new selection.
            editBtn.setEnabled(false);
            delBtn.setEnabled(false);
        }
        else if (target == editBtn) {
            int row = table.getSelectedRow();
            String user = getUserFromRow(row);
            OtherUser data = (OtherUser) table.getAttachedObject(row);
            Debug.report("EDITING w/ " + data.asString());

            data = RNDOtherUserDialog.display(script,
                                              super.server,
                                              data,
                                              defPorts,
                                              wantIP);
            if (data.cancelled)
                return;

            // we don't check lists, simply put things back in just as before.

            table.setCellString(row, 1, data.dphone);
            table.setCellString(row, 2, data.dports);
            table.setCellString(row, 3, data.idle);
            table.setCellString(row, 4, data.session);
            if (wantIP) {
                table.setCellString(row, 5, data.ipaddr1);
                table.setCellString(row, 6, data.ipaddr2);
            }
            table.attachObject(row, data);
        }
    }
    
        
    public void generateConfiguration()
    {
        String thisPage = this.getClass().getName();
        // A level-0 header opens the section, and the level-1 user headers from addListToSummary
        // follow under it.
        int num = super.server.addSummaryHeader(0,
                                                "Customized External Users",
                                                thisPage);
        // do the delete list first
        Enumeration e = delList.elements();
        String user;
        while (e.hasMoreElements()) {
            user = (String) e.nextElement();
            // The whole "site.<user>" subtree is marked at once, which covers telephone, dialback,
            // ports, timers and the IP key.
            super.server.markForDelete("site."+user);
            Debug.report("don't use user "+user+" anymore.");
        }
                
        // now do all of the other users.
        addListToSummary(addList, thisPage);
        addListToSummary(editList, thisPage);
    }
    
    public String getDisplayName()
    {
        return "External User Customization";
    }
    
    /**
     * Linear scan over column 0, comparing names without case. It returns the first matching row,
     * or -1 when none matches or the table is empty.
     */
    private int getRowForUser(String user)
    {
        // find row for user if it exists (name compared ignoring case).
        int row = -1;
        for (int i=0; i<table.countRows(); ++i) {
            String user2 = table.getCellString(i, 0);
            if (user2.equalsIgnoreCase(user)) {
                // found it.
                row = i;
                break;
            }
        }
        return row;
    }
    
    private String getUserFromRow(int row)
    {
        return table.getCellString(row, 0);
    }
    
    public void handleUserAction(Event e) 
    {
        // For these two event ids, the edit and delete buttons follow the selection: both are
        // disabled when no row is selected and enabled otherwise.
        if (e.id == 5016 || e.id == 5005) {
            if (table.getSelectedRows() == null) {
                delBtn.setEnabled(false);
                editBtn.setEnabled(false);

            }
            else {
                delBtn.setEnabled(true);
                editBtn.setEnabled(true);
            }
        }
    }
    
    public void layoutPage()
    {
        // check if ip is enabled
        String s = super.server.getItemFromDatabase("RNDIntIPPage");
        // wantIP must be decided here before the table is built, because the column count and
        // setDefaults both depend on it.
        wantIP = s.equals("Enabled");
        
        addBtn = new Button("Add User...");
        editBtn = new Button("Edit User...");
        delBtn = new Button("Delete User");

        if (wantIP) {
            // Widths and headings line up one-to-one with the seven columns, and indices 5 and 6
            // are the IP cells written elsewhere.
            int [] widths = {20,18,15,6,7,12,12};
            String [] heads = {"Name",
                               "Dialback|\nTelephone",
                               "Ports",
                               "Idle\nTime",
                               "Session\nTime",
                               "IP Address Range|\nStart",
                               "End"};
            table = new Table(7, widths, heads, 1);
        }
        else {
            int [] widths =  {20, 18, 15, 6, 7};
            String [] heads = {"Name",
                               "Dialback|\nTelephone",
                               "Ports",
                               "Idle\nTime",
                               "Session\nTime"};
            table = new Table(5, widths, heads, 1);
        }
        table.setVisibleRowCount(6);
        
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        this.setLayout(gb);
        c.ipady = 2;
        LinkLabel prompt = new LinkLabel("<CustomUser|Customize users> defined in external databases. If you want to change an external user's\n<Dialback|dialback settings>, <IdleTime|idle time>, <SessionTime|session time>, or <SiteIPAddr|range of possible IP addresses>, you should\nadd them to this table. If the default settings for these values are acceptable for\nexternal users, you do not need to add them here.",5,2,0);
        
        c.fill = c.HORIZONTAL;
        c.anchor = c.WEST;
        // With gridwidth REMAINDER each component takes its own grid row. The constraints object
        // is reused, so the 10-pixel bottom inset also applies to the table and the button panel.
        c.gridwidth = c.REMAINDER;
        c.insets.bottom = 10;
        gb.setConstraints(prompt, c);
        this.add(prompt);

        c.anchor = c.CENTER;
        gb.setConstraints(table, c);
        this.add(table);
        
        // button panel
        Panel imp = new Panel();
        imp.setLayout(new FlowLayout());
        imp.add(addBtn);
        imp.add(editBtn);
        imp.add(delBtn);
        c.fill = c.NONE;
        c.gridwidth = c.REMAINDER;
        gb.setConstraints(imp, c);
        this.add(imp);
        
        // Both buttons start disabled because no row is selected yet.
        delBtn.setEnabled(false);
        editBtn.setEnabled(false);
        
    }
    
    public dorladex.dorladex.Page nextPage()
    {
        return super.getPage("dorladex.FinalIntPage");
    }
    
    /**
     * Creating new lists here drops any pending add, edit or delete, so calling it again resets
     * the page's changes.
     */
    public void setDefaults()
    {
        defIdle = (String) super.server.getItemFromDatabase("RNDIntIdle");
        defSession = (String) super.server.getItemFromDatabase("RNDIntSession");
        if (wantIP) {
            defIPStart = (String)
                super.server.getItemFromDatabase("RNDIntIPRangeStart");
            defIPEnd = (String)
                super.server.getItemFromDatabase("RNDIntIPRangeEnd");
        }
        String s = (String) super.server.getItemFromDatabase("RNDIntPorts");
        // The port default is parsed into an int array here, once, and the same array is passed to
        // every dialog.
        defPorts = super.convertIntListStringToArray(s);
        
        addList = new Vector();
        delList = new Vector();
        editList = new Vector();
    }
    
    public boolean validateInputs()
    {
        // we've been validating at the time the user enters their user data.
        return true;
    }
}
