/*
 * Keeps a table of local users allowed to dial in as remote node users, and turns the edits into
 * configuration and summary rows. setDefaults loads each child of authentication.local.user,
 * reading its settings from site.<user> if that exists or from the plain local-user entry, and
 * records loaded users in editList. The add, edit and delete buttons change the table and shift
 * user names between addList, editList and delList. generateConfiguration marks deleted users,
 * then writes every added or edited user either as a site entry, when any setting differs from the
 * page defaults, or as a plain local user with commands "set ppp". layoutPage must run before
 * setDefaults because it sets wantIP and builds the table.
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

final public class RNDIntLocalUserPage extends Page {

    /**
     * Set in layoutPage from RNDIntIPPage; it decides whether the table has seven or five columns
     * and whether IP address ranges are read, shown and written.
     */
    private boolean wantIP;
    /**
     * Defaults read in setDefaults; they fill rows for plain local users, decide whether a user
     * needs a site entry and mark summary values with "<default>".
     */
    private String defIdle;
    private String defSession;
    private String defIPStart;
    private String defIPEnd;
    /**
     * Port numbers parsed from RNDIntPorts, passed to the user dialog as the ports it can offer.
     */
    private int[] defPorts;

    /**
     * addList holds users created this session, editList users loaded from the configuration and
     * delList loaded users the user deleted. The button handlers keep each name in at most one
     * list.
     */
    private Vector addList;
    private Vector editList;
    private Vector delList;

    private Button addBtn;
    private Button delBtn;
    private Button editBtn;
    private Table table;

    public RNDIntLocalUserPage() {
        super();
    }


    /**
     * Reads each user's record back from the row it is attached to, so each name must still have a
     * table row.
     */
    private void addListToSummary(Vector list, String pageName)
    {
    	// for each user whose summary we will have to add...
    	Enumeration enumeration = list.elements();
    	while (enumeration.hasMoreElements()) {
    	    String user = (String)enumeration.nextElement();
    	    int row = getRowForUser(user);
    	    LocalUser rec = (LocalUser)table.getAttachedObject(row);

    	    int ref = server.addSummaryHeader(1, new StringBuffer("User ").append(user).toString(), pageName);
    	    server.addSetAction(ref, table, row);
    	    
    	    // if he has more stuff than just the password...
    	    boolean needSite = !rec.dphone.equals("Disabled") || !rec.idle.equals(defIdle) || !rec.session.equals(defSession);
    	    if (!needSite && wantIP && (!rec.ipaddr1.equalsIgnoreCase(defIPStart) || !rec.ipaddr2.equalsIgnoreCase(defIPEnd))) {
    		needSite = true;
    	    }
    	    if (needSite) {
    		// save specific attributes
    		if (rec.pwd != null)
    		    server.set(new StringBuffer("site.").append(user).append(".local").toString(), rec.pwd);

    		// Dialback
    		if (! rec.dphone.equals("Disabled"))
    		{
    		    ref = server.addSummaryHeader(2, "Dialback", pageName);
    		    server.addSetAction(ref, table, row);
    		    server.set(new StringBuffer("site.").append(user).append(".dialback").toString(), "Enabled");
    		    ref = server.addSummaryValue(3, "Telephone", rec.dphone, pageName);
    		    server.addSetAction(ref, table, row);
    		    server.set(new StringBuffer("site.").append(user).append(".telephone").toString(), rec.dphone);
    		    ref = server.addSummaryValue(3, "Port List", rec.dports, pageName);
    		    server.addSetAction(ref, table, row);
    		    // Each dialback port gets fixed per-port values: telephone "none", bandwidth
    		    // "100", priority "1".
    		    int[] pList = convertIntListStringToArray(rec.dports);
    		    if (pList != null)
    		    {
    			for (int i = 0; i < pList.length; i++)
    			{
    			    server.set(new StringBuffer("site.").append(user).append(".port.").append(pList[i]).append(".telephone").toString(), "none");
    			    server.set(new StringBuffer("site.").append(user).append(".port.").append(pList[i]).append(".bandwidth").toString(), "100");
    			    server.set(new StringBuffer("site.").append(user).append(".port.").append(pList[i]).append(".priority").toString(), "1");
    			}
    		    }
    		} else {
    		    ref = server.addSummaryValue(2, "Dialback", "Disabled", pageName);
    		    server.addSetAction(ref, table, row);
    		    server.set(new StringBuffer("site.").append(user).append(".dialback").toString(), "Disabled");
    		}
    		server.set(new StringBuffer("site.").append(user).append(".idle time").toString(), rec.idle);
    		ref = server.addSummaryValue(2, "Idle Time", timerSummaryValue(rec.idle, defIdle), pageName);
    		server.addSetAction(ref, table, row);

    		server.set(new StringBuffer("site.").append(user).append(".time.session").toString(), rec.session);
    		ref = server.addSummaryValue(2, "Session Timer", timerSummaryValue(rec.session, defSession), pageName);
    		server.addSetAction(ref, table, row);
    		// IP transfer addresses
    		if (wantIP)
    		{
    		    // The range is stored as start and end joined by one space, the form
    		    // addOrSetRowForUser splits when reading it back.
    		    server.set(new StringBuffer("site.").append(user).append(".ip.remote address").toString(), new StringBuffer(String.valueOf(rec.ipaddr1)).append(" ").append(rec.ipaddr2).toString());
    		    String iprange = ipRangeSummaryValue(rec.ipaddr1, rec.ipaddr2, defIPStart, defIPEnd);
    		    ref = server.addSummaryValue(2, "IP Address Range", iprange, pageName);
    		    server.addSetAction(ref, table, row);
    		}
    	    } else {	// else, make into a local user
    		// Only users with all-default settings take this path, so dialback is always off for
    		// them. Any site entry left from earlier settings is dropped.
    		server.markForDelete(new StringBuffer("site.").append(user).toString());
    		server.set(new StringBuffer("authentication.local.user.").append(user).append(".commands").toString(), "set ppp");
    		if (rec.pwd != null)
    		    server.set(new StringBuffer("authentication.local.user.").append(user).append(".password").toString(), rec.pwd);
    		// dphone is disabled here
    		server.set(new StringBuffer("authentication.local.user.").append(user).append(".alter").toString(), "Enabled");
    		ref = server.addSummaryValue(2, "Dialback", "Disabled", pageName);
    		server.addSetAction(ref, table, row);
    		ref = server.addSummaryValue(2, "Idle Time", timerSummaryValue(defIdle, defIdle), pageName);
    		server.addSetAction(ref, table, row);
    		ref = server.addSummaryValue(2, "Session Timer", timerSummaryValue(defSession, defSession), pageName);
    		server.addSetAction(ref, table, row);
    		// IP transfer addresses
    		if (wantIP)
    		{
    		    String iprange = ipRangeSummaryValue(defIPStart, defIPEnd, defIPStart, defIPEnd);
    		    ref = server.addSummaryValue(2, "IP Address Range", iprange, pageName);
    		    server.addSetAction(ref, table, row);
    		}
    	    }
    	}
    }


    /**
     * Builds a record from site.<user> keys; if one of them is absent, the NoSuchKeyNodeError
     * sends control to the local-user check. Returns false, leaving the table unchanged, for local
     * users whose commands are not "set ppp".
     */
    private boolean addOrSetRowForUser(String user) {
	LocalUser rec = new LocalUser(user);

	try {
	    // if he was local with non-default items, he will have a site
	    rec.dphone = (String)server.get(new StringBuffer("site.").append(user).append(".telephone").toString());
	    // A telephone of "none" or a dialback of "Disabled" both show as dialback "Disabled" in
	    // the table.
	    if (rec.dphone.equalsIgnoreCase("none"))
		rec.dphone = "Disabled";
	    String str = (String)server.get(new StringBuffer("site.").append(user).append(".dialback").toString());
	    if (str.equalsIgnoreCase("Disabled"))
		rec.dphone = "Disabled";
	    // The dialback port list comes from the children of site.<user>.port, the same keys
	    // addListToSummary writes for each port.
	    String ports[] = server.listChildren(new StringBuffer("site.").append(user).append(".port").toString());
	    rec.dports = convertStringArrayToIntListString(ports);
	    rec.idle = (String)server.get(new StringBuffer("site.").append(user).append(".idle time").toString());
	    rec.session = (String)server.get(new StringBuffer("site.").append(user).append(".time.session").toString());
	    if (wantIP)
	    {
		str = (String)server.get(new StringBuffer("site.").append(user).append(".ip.remote address").toString());
		// "none" or an empty value falls back to the default range. "S E" splits at the first
		// space into start S and end E; a value with no space becomes the start, with an empty
		// end.
		if (str.equalsIgnoreCase("none") || str.length() == 0)
		{
		    rec.ipaddr1 = defIPStart;
		    rec.ipaddr2 = defIPEnd;
		} else {
		    int i = str.indexOf(' ');
		    if (i == -1)
		    {
			rec.ipaddr1 = str;
			rec.ipaddr2 = "";
		    } else {
			rec.ipaddr1 = str.substring(0, i);
			rec.ipaddr2 = str.substring(i + 1);
		    }
		}
	    }
	} catch (NoSuchKeyNodeError err) {
	    // if not site, he has to be local and have just a password to be in the table.
	    String str = (String)server.get(new StringBuffer("authentication.local.user.").append(user).append(".commands").toString());
	    if (str.equalsIgnoreCase("set ppp"))
	    {
		rec.dphone = "Disabled";
		rec.dports = "";
		rec.idle = defIdle;
		rec.session = defSession;
		if (wantIP)
		{
		    rec.ipaddr1 = defIPStart;
		    rec.ipaddr2 = defIPEnd;
		}
	    } else {
		// otherwise he is not a remote node user -- keep him out of the table
		return false;
	    }
	}
    	// Both the site path and the "set ppp" local path end here to fill or refresh the row.
    	addOrSetRowForUser(user, rec);
	return true;
    }

    /**
     * Looks up the row by name, ignoring case, and appends a row with the name in column 0 if none
     * matches. It then fills columns 1–4, and columns 5–6 only when wantIP, and attaches the
     * record for later edits and summaries.
     */
    private void addOrSetRowForUser(String user, LocalUser rec)
    {
	int row = getRowForUser(user);
	if (row == -1)
	{
	    table.addRows(1);
	    if (row == -1)
	        row = table.countRows() - 1;
	    table.setCellString(row, 0, user);
	}
	table.setCellString(row, 1, rec.dphone);
	table.setCellString(row, 2, rec.dports);
	table.setCellString(row, 3, rec.idle);
	table.setCellString(row, 4, rec.session);
	if (wantIP)
	{
	    table.setCellString(row, 5, rec.ipaddr1);
	    table.setCellString(row, 6, rec.ipaddr2);
	}
	table.attachObject(row, rec);
    }

    /**
     * Cancelled dialogs change nothing, for add as for edit.
     */
    public void buttonClicked(Object source,String title) {
        if (source==addBtn)
        {
	    LocalUser config = new LocalUser("", "Disabled", "", defIdle, defSession, defIPStart, defIPEnd);
	    config = RNDLocalUserDialog.display(script, window, server, config, defPorts, wantIP);
	    if (! config.cancelled)
	    {
		String user = config.user;
		addOrSetRowForUser(user, config);
		// Re-adding a name that was deleted moves it from delList back to editList, so
		// generateConfiguration rewrites the user instead of deleting it; a name already in
		// editList or addList is not listed again.
		if (!editList.contains(user))
		{
		    if (!delList.contains(user))
		    {
			if (!addList.contains(user))
			    addList.addElement(user);
		    } else {
			delList.removeElement(user);
			editList.addElement(user);
		    }
		}
	    }
        }
        else if (source==delBtn)
        {
            int selected = table.getSelectedRow();
            String user = getUserFromRow(selected);
	    // A loaded user moves to delList so its entries get marked for deletion. A user added this
	    // session is simply dropped from addList, as nothing was written for it yet.
	    if (editList.contains(user))
	    {
		editList.removeElement(user);
		delList.addElement(user);
	    } else 
	    if (addList.contains(user))
	    {
		addList.removeElement(user);
	    }
	    table.deleteRows(selected, 1);
	    // The selected row is gone, so the buttons wait for a new selection.
	    editBtn.setEnabled(false);
	    delBtn.setEnabled(false);
        }
        else if (source==editBtn)
        {
            int selected = table.getSelectedRow();
	    getUserFromRow(selected);
	    // Edits work on the record attached to the row; the name column is left as it was.
	    LocalUser config = (LocalUser)table.getAttachedObject(selected);
	    config = RNDLocalUserDialog.display(script, window, server, config, defPorts, wantIP);
	    if (! config.cancelled)
	    {
		table.setCellString(selected, 1, config.dphone);
		table.setCellString(selected, 2, config.dports);
		table.setCellString(selected, 3, config.idle);
		table.setCellString(selected, 4, config.session);
		if (wantIP)
		{
		    table.setCellString(selected, 5, config.ipaddr1);
		    table.setCellString(selected, 6, config.ipaddr2);
		}
		table.attachObject(selected, config);
	    }
        }
    }

    public void generateConfiguration()
    {
        String pageName = getClass().getName();
        
        server.addSummaryHeader(0, "Local Users", pageName);
	// Deletions run first, and each one marks the authentication.local.user and site entries.
	Enumeration enumeration = delList.elements();
	while (enumeration.hasMoreElements()) {
	    String user = (String)enumeration.nextElement();
	    server.markForDelete(new StringBuffer("authentication.local.user.").append(user).toString());
	    server.markForDelete(new StringBuffer("site.").append(user).toString());
	    Debug.report(new StringBuffer("don't use user ").append(user).append(" anymore.").toString());
	}
	// Added and edited users get the same treatment, so the site-versus-local decision is made
	// again for each of them.
	addListToSummary(addList, pageName);
	addListToSummary(editList, pageName);
    }

    public String getDisplayName()
    {
        return "Local User List Setup";
    }

    /**
     * Linear scan of column 0, ignoring case; returns -1 when no row matches.
     */
    private int getRowForUser(String user)
    {
	int row = -1;
	for (int i = 0; i < table.countRows(); i++) {
	    String userStr = table.getCellString(i, 0);
	    if (userStr.equalsIgnoreCase(user)) {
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

    public void handleUserAction(Event evt)
    {
        // grid selection events
        if ((evt.id == 5016) || (evt.id == 5005)) {
            // With no rows selected, delete and edit are disabled, so their handlers only run with
            // a selected row.
            if (table.getSelectedRows() == null) {
                delBtn.setEnabled(false);
                editBtn.setEnabled(false);
            } else {
                delBtn.setEnabled(true);
                editBtn.setEnabled(true);
            }
        }
    }

    /**
     * Example: "A", "B" with defaults "A", "B" gives "A to B <default>"; an empty end gives just
     * the start, with " <default>" added only if both match.
     */
    static String ipRangeSummaryValue(String beg, String end, String defBeg, String defEnd)
    {
    	String res;
    	
    	res = beg;
    	if (end.length() > 0)
    		res = new StringBuffer(String.valueOf(res)).append(" to ").append(end).toString();
    	if (beg.equals(defBeg) && end.equals(defEnd))
    		res = new StringBuffer(String.valueOf(res)).append(" <default>").toString();
    	return res;
    }

    public void layoutPage()
    {
        // wantIP is read here, before setDefaults and the row code depend on it.
        wantIP=server.getItemFromDatabase("RNDIntIPPage").equals("Enabled");
        addBtn = new Button("Add User...");
        editBtn = new Button("Edit User...");
        delBtn = new Button("Delete User");
	if (wantIP)
	{
	    // Columns 5 and 6 hold the IP start and end, the indices used by the setCellString calls.
	    int[] colWidths = {16, 16, 12, 6, 8, 15, 15};
	    String[] colHeaders = {"Name", "Dialback|\nTelephone", "Ports", "Idle\nTime", "Session\nTime", "IP Address Range|\nStart", "End"};
	    table = new Table(7, colWidths, colHeaders, 1, 3L);
	} else {
	    int[] colWidths = {20, 18, 15, 6, 8};
	    String[] colHeaders = {"Name", "Dialback|\nTelephone", "Ports", "Idle\nTime", "Session\nTime"};
	    table = new Table(5, colWidths, colHeaders, 1, 3L);
	    table.setHeadingColumns(1);
	}
	table.setVisibleRowCount(6);
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(gridbag);

        c.ipady = 2;
        LinkLabel prompt = new LinkLabel(new StringBuffer("Define users for the <LocalUsers|").append(script.getFamily()).append(" local user list>. Local " +
					  "users are defined on the ").append(script.getFamily()).append("\nand are used for authenticating " +
					  "incoming remote node connections. The next page will\nlet you " +
					  "customize users that will use external authentication method like Radius,\nKerberos, " +
					  "SecurID, TFTP, or NetWare.").toString(), 5, 2, 0);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets.bottom = 5;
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

        // Both stay disabled until handleUserAction sees a selection.
        delBtn.setEnabled(false);
        editBtn.setEnabled(false);
    }

    public Page nextPage() {
	// Goes on to the other-user page only when RNDAuthNonLocal is exactly "true"; otherwise it
	// goes to the final page.
	String nonLocalAuth = server.getItemFromDatabase("RNDAuthNonLocal");
	if ((nonLocalAuth != null) && (nonLocalAuth.equals("true")))
	    return super.getPage("RNDIntOtherUserPage");
	else
	    return super.getPage("dorladex.FinalIntPage");
    }

    public void setDefaults() {
	// Defaults are loaded before any user rows, since rows for plain local users copy these
	// values.
	defIdle = server.getItemFromDatabase("RNDIntIdle");
	defSession = server.getItemFromDatabase("RNDIntSession");
	if (wantIP)
	{
	    defIPStart = server.getItemFromDatabase("RNDIntIPRangeStart");
	    defIPEnd = server.getItemFromDatabase("RNDIntIPRangeEnd");
	}
	String portList = server.getItemFromDatabase("RNDIntPorts");
	defPorts = convertIntListStringToArray(portList);

	addList = new Vector();
	delList = new Vector();
	editList = new Vector();
        // The lists are reset and each loaded user that qualifies goes into editList, so calling
        // setDefaults again starts the change tracking over.
        String[] userList = server.listChildren("authentication.local.user");
	Debug.report(new StringBuffer("userList = ").append(userList).toString());
	if ((userList != null) && (userList.length > 0))
	{
	    for (int i = 0; i < userList.length; i++) {
		Debug.report(new StringBuffer("user: ").append(userList[i]).toString());
		if (addOrSetRowForUser(userList[i]))
		    editList.addElement(userList[i]);
	    }
	}
    }

    /**
     * Example: "0" with default "0" gives "Disabled <default>", "30" with default "60" gives "30",
     * and "30" with default "30" gives "30 <default>".
     */
    static String timerSummaryValue(String val, String defVal)
    {
    	String res;
    	
    	if (val.equals("0"))
	    res = "Disabled";
    	else
	    res = val;
    	if (val.equals(defVal))
	    res = new StringBuffer(String.valueOf(res)).append(" <default>").toString();
    	return res;
    }

    public boolean validateInputs() {
        return true;
    }

}
