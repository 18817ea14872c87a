/*
 * Lets the user add, edit, delete and test sites, keeping every change in memory until
 * generateConfiguration writes it to the server. setDefaults loads the server's site names into
 * the one-column table and into existNoEditHash. The button handlers then move names between
 * hashtables, keyed by site name, that record new, edited and deleted sites. Per-site settings are
 * cached in siteInfo, which editSite fills from the server or from a copy of the default site.
 * Deleting a site that a route points at also queues those routes for deletion, found through
 * existRoutesHash.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.EntryDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.Table;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;
import dorladex.lrs.server.LRSServer;

import mlsoft.mct.MlGrid;
import mlsoft.mct.MlPanel;

public final class MaintSitePage extends Page {

    /**
     * Shown by the delete handler only when checkRouteHash finds a route for the selected site;
     * any answer other than Yes cancels the delete.
     */
    private final String SITE_DELETE_PROMPT = 
        "You are about to delete a site used as a destination route\n"+
        "in the server routing tables. If you delete the site the\n"+
        "associated route(s) will be deleted also. Do you really\n"+
        "want to do this?";

    private Table siteTable;

    private Button editBTN, deleteBTN, newBTN, testBTN;
    /**
     * Per-site settings tables keyed by site name, plus a "default" entry that serves as the
     * template for sites with no server entry yet.
     */
    private JMSHashtable siteInfo;

    /**
     * Pending sets with empty-string values: new sites not yet edited, and new sites that have
     * been edited and so have a siteInfo entry to write.
     */
    private Hashtable newNoEditHash, newEditHash;
    /**
     * existNoEditHash holds each site read from the server while it remains in the table, and
     * existEditHash marks those whose settings changed; an edited existing site stays in both.
     */
    private Hashtable existNoEditHash, existEditHash;
    /**
     * existDelHash lists server sites to delete. sitePortDeleteHash is shared with the script
     * database under the same name, and generateConfiguration expects each value to be a hashtable
     * whose keys are port specs under "site.".
     */
    private Hashtable existDelHash, sitePortDeleteHash;
    /**
     * Full route keys, as built by fillRouteHash, that generateConfiguration marks for deletion,
     * each mapped to the uppercased site name that caused it.
     */
    private Hashtable deletedRoutesHash;
    /**
     * Maps each route key to the uppercased name of the site it names; stays null until the first
     * delete builds it, and setDefaults resets it to null.
     */
    private Hashtable existRoutesHash;

    /**
     * Removes the given row's site from whichever pending set holds it; must run before the row is
     * deleted, since it reads the name from the table.
     */
    private void addToDeleteHash(int rownum) {
    String key = 
        (String) ((MlGrid)siteTable).getCellValue(rownum,0,"cellString");
        //
        // If the item was preexisting, we must delete it on the server and
        // forget any pending edits to it.  If it was new, then we just
        // remove it from the table.
        //
        if (existNoEditHash.containsKey(key)) {
            existDelHash.put(key,"");
            existNoEditHash.remove(key);
            if (existEditHash.containsKey(key))
                existEditHash.remove(key);
            }
        else if (newNoEditHash.containsKey(key))
            newNoEditHash.remove(key);
        else if (newEditHash.containsKey(key))
            newEditHash.remove(key);
        // Whichever branch ran, any pending port deletions for the site are dropped.
        if (sitePortDeleteHash.containsKey(key))
            sitePortDeleteHash.remove(key);
    }

    public void buttonClicked(Object target, String arg) {
        /* new button pressed */
        if (target == newBTN) {
            String newSite = getSiteName();

            if (newSite == null) {
                return;
            }
            // A name already in the table as an existing or new site is refused; the strings are
            // compared exactly.
            if ((existNoEditHash.containsKey(newSite)) || 
                (newNoEditHash.containsKey(newSite)) ||
                (newEditHash.containsKey(newSite))) {
                ButtonDialog.Report(script.getScriptWindow(), 
                    "Site Exists", 
                    "This site already exists on the server.");
                return;
				}
            siteTable.addRows(1);
            // The new row is the last one, so its index is the row count minus one: after adding
            // to a 3-row table, the name goes into row 3.
            siteTable.setCellString(siteTable.getIntValue("rows")-1,
                              0, newSite);
            // Until it is edited the site has no siteInfo entry, and generateConfiguration creates
            // it with an empty settings table.
            newNoEditHash.put(newSite,"");
        }
        else if (target == testBTN) {

                TestSiteThread tsd =
                    new TestSiteThread((String)
                    ((MlGrid)siteTable).
                     getCellValue(siteTable.getSelectedRow(),0,"cellString"),
                    script);
                tsd.start();
        }
        else if (target == editBTN) {
            editSite();
        }
        else if (target == deleteBTN) {
            if (siteTable.getSelectedRow() < 0)
                return;

            // The route table is read from the server once per setDefaults cycle and reused by
            // later deletes.
            if (existRoutesHash == null) {
                existRoutesHash = fillRouteHash();
				}

            String rowKey = null;
            String rowVal = siteTable.getCellString(siteTable.getSelectedRow(), 0);

            // fillRouteHash uppercased the route site names, so the row name is uppercased too; a
            // row "Boston" matches a route whose site is "boston".
            if (checkRouteHash(rowVal.toUpperCase())) {
                String confirm =
                   ButtonDialog.YesNoDialog(script.getScriptWindow(),
                                            "Delete Site", 
                                             SITE_DELETE_PROMPT, false);
                if (!confirm.equals("Yes")) {
                    return;
                }
                fillSiteDeleteHash(rowVal.toUpperCase());
			}
            // Bookkeeping must come before deleteRows, because addToDeleteHash reads the site name
            // from the currently selected row.
            addToDeleteHash(siteTable.getSelectedRow());
            siteTable.deleteRows(siteTable.getSelectedRow(), 1);

            // With no rows left nothing can be selected, so the row-dependent buttons are turned
            // off.
            if (siteTable.getIntValue("rows") == 0) {
                deleteBTN.setEnabled   (false);
                editBTN.setEnabled     (false);
                testBTN.setEnabled     (false);
			}
        }
    }

    /**
     * Scans every route value and returns true on the first exact match, so the caller must pass
     * an already uppercased name.
     */
    private boolean checkRouteHash(String siteName) {
    Enumeration el = existRoutesHash.elements();
    String curr;

        while (el.hasMoreElements()) {
            curr = (String) el.nextElement();
            if (curr.equals(siteName))
                return true;
            }
        return false;
    }

    private void depleteSiteDeleteHash(String siteName) {
        modifySiteDeleteHash(siteName, false);
    }

    private void editSite() {
        editSite(null);
    }

    /**
     * A null argument means the site name is taken from the selected table row.
     */
    private void editSite(String sName) {

	String siteName;

        try {
            if (sName == null)
                siteName = (String)((MlGrid)siteTable).
                                    getCellValue(siteTable.getSelectedRow(),0,
                                                 "cellString");
            else
                siteName = sName;

            JMSHashtable location = 
                (JMSHashtable)siteInfo.get(siteName);
            // On the first edit of a site this session, an existing site loads its settings from
            // "site.<name>" on the server. A new site starts from a clone of the default settings,
            // so edits do not change the template.
            if (location == null) {
                if (existNoEditHash.containsKey(siteName)) {
                    location = 
                        (JMSHashtable) server.
                                       get("site."+siteName);
                    }
                else {
                    JMSHashtable defSite =
                        (JMSHashtable) siteInfo.get("default");
                    location = (JMSHashtable) defSite.clone();
                    }
                // Caching the table means later edits of the same site reuse it, and
                // generateConfigsForHash writes this same object.
                siteInfo.put(siteName, location);
                }
                // The dialog receives the site name and its settings through the server and script
                // databases, not through arguments.
                server.addItemToDatabase("SM_siteName", siteName);
                script.setDatabaseItem("SM_siteAdvancedOK", "false");
                script.setDatabaseItem("currSiteHash", location);
                MaintSTEEditDialog siteEdit = 
                    new MaintSTEEditDialog(script);
                siteEdit.setVisible(true);
                // The site is recorded as edited only when the dialog reports valid; any exception
                // is printed and the edit is not recorded.
                if (siteEdit.valid)
                    hashUpdate(siteName);
                }
        catch (Exception e) {
            System.out.println("Unabled to start advanced page: "+e);
			Debug.printStackTrace(e);
            }
	}

    /**
     * Gathers every route that names a site, keyed by its full configuration path, from the IP,
     * the IPX and, when the server has AppleTalk, the AppleTalk route tables.
     */
    private JMSHashtable fillRouteHash() {

    JMSHashtable rv = null, rhash, value;
	String key;
    String baseStr = "ip.route.";

        rhash = (JMSHashtable) server.get(baseStr);
        for (Enumeration keyEnum = rhash.keys();
             keyEnum.hasMoreElements();) {
            key = (String)keyEnum.nextElement();
            value = (JMSHashtable) rhash.get(key);
            // Routes whose site is the server's NO_VALUE marker are skipped; the test compares
            // references.
            if (value.get("site") != Server.NO_VALUE) {
                if (rv == null)
                    rv = new JMSHashtable(rhash.size());
                rv.put(baseStr+"\""+key+"\"", 
                       ((String)value.get("site")).toUpperCase());
                }
            }

        baseStr = "ipx.route.";
        rhash = (JMSHashtable) server.get(baseStr);
        for (Enumeration keyEnum = rhash.keys();
             keyEnum.hasMoreElements();) {
            key = (String)keyEnum.nextElement();
            value = (JMSHashtable) rhash.get(key);
            if (value.get("site") != Server.NO_VALUE) {
                if (rv == null)
                    rv = new JMSHashtable(rhash.size());
                rv.put(baseStr+key, 
                       ((String)value.get("site")).toUpperCase());
                }
            }

        if (((LRSServer)server).hasAppleTalk()) {
            baseStr = "appletalk.route.";
            rhash = (JMSHashtable) server.get(baseStr);
            for (Enumeration keyEnum = rhash.keys();
                keyEnum.hasMoreElements();) {
                key = (String)keyEnum.nextElement();
                value = (JMSHashtable) rhash.get(key);
                if (value.get("site") != Server.NO_VALUE) {
                    if (rv == null)
                        rv = new JMSHashtable(rhash.size());
                        rv.put(baseStr+key,
                            ((String) value.get("site")).toUpperCase());
                    }
                }
            }
        // Returning an empty table instead of null lets checkRouteHash and modifySiteDeleteHash
        // enumerate it without a null check.
        if (rv == null) {
            rv = new JMSHashtable(1);
			}
        return rv;
    }

    private void fillSiteDeleteHash(String siteName) {
        modifySiteDeleteHash(siteName, true);
    }

    /**
     * Writes each listed site's cached siteInfo table to "site.<name>", which relies on every
     * listed site having been edited so that an entry exists.
     */
    private void generateConfigsForHash(Hashtable hash) {
    Hashtable info;
    Enumeration enumHash;
    String siteName;

        for (enumHash= hash.keys();
             enumHash.hasMoreElements();) {
            siteName = (String) enumHash.nextElement();
		    info = (Hashtable) siteInfo.get(siteName);
            server.set("site."+siteName, info);
        }
    }

    /**
     * Writes the pending site deletions, additions and edits, and the
     * deletion of routes to deleted sites, to the server configuration.
     */
    public void generateConfiguration() {
    Hashtable myhash;
    Enumeration enumHash, innerEnum;
    String siteName, portSpec;

        // Port deletions are issued first, each as "site.<portSpec>".
        for (enumHash = sitePortDeleteHash.keys();
             enumHash.hasMoreElements();) {
            siteName = (String)enumHash.nextElement();
            myhash = (Hashtable) sitePortDeleteHash.get(siteName);

            for (innerEnum = myhash.keys();
                 innerEnum.hasMoreElements();) {
                portSpec = (String)innerEnum.nextElement();
                server.markForDelete("site."+portSpec);
               }
            }
        for (enumHash = existDelHash.keys();
             enumHash.hasMoreElements();) {
            siteName = (String) enumHash.nextElement();
            server.markForDelete("site."+siteName);
            }
        // New sites that were never opened in the editor are created with an empty settings table.
        Hashtable empty = new Hashtable(1);
        for (enumHash = newNoEditHash.keys();
             enumHash.hasMoreElements();){
            siteName = (String) enumHash.nextElement();
            server.set("site."+siteName, empty);
            }
        generateConfigsForHash(newEditHash);
        generateConfigsForHash(existEditHash);
        // Last, each route that pointed at a deleted site is removed by its full key.
        for (enumHash = deletedRoutesHash.keys();
             enumHash.hasMoreElements();) {
			String temp = (String)enumHash.nextElement();
            server.markForDelete(temp);
            }
    }

    /**
     * The display name of this page, like 'Security' or 'IP Addresses.'
     */
    public String getDisplayName() {
        return "Add/Edit/Delete Sites";
    }

    private String getSiteName() {

        String[] prompt_strings = { "Enter a name for the " +
                                    "<SiteDef|site>:"};
        TypeSpec[] tspecs = new TypeSpec[1];
        String[] names = { "site name" };

        // The entered name is checked against the server's "site" type spec.
        tspecs[0] = server.getTypeSpec("site");
        EntryDialog dilg =
            new EntryDialog(script, window,
                            "New Site",
                            "", prompt_strings,
                            tspecs, names);
        dilg.pack();
        dilg.setVisible(true);

        // A null or empty response counts as a cancel, and the new-site handler then does nothing.
        Vector res = dilg.responseVector;
        if (res == null || res.size() == 0)
            return null;
        else
            return (String)res.elementAt(0);
    }

    /**
     * The User Interface performed an action.
     * Handle the event.
     */
    public void handleUserAction(Event evt) {

        String siteName;

        if (evt.target == siteTable) {
            siteName = siteTable.getCellString((siteTable.getRowFromEvent(evt)), 0);

            // Event id 5016 enables the row buttons, except that delete stays off for the row
            // named "default"; id 5005 disables all three.
            if (evt.id == 5016) {
                if (siteName.equals("default"))
                    deleteBTN.setEnabled(false);
                else
                    deleteBTN.setEnabled(true);
                editBTN.setEnabled  (true);
                testBTN.setEnabled  (true);
            }
            else if (evt.id == 5005) {
                editBTN.setEnabled     (false);
                testBTN.setEnabled     (false);
                deleteBTN.setEnabled   (false);
                }
            }
        }

    /**
     * Marks a site as edited. An existing site is added to existEditHash, a new unedited site
     * moves from newNoEditHash to newEditHash, and a site already in newEditHash is left as it is.
     */
    public void hashUpdate(String siteKey) {
        if (!(existNoEditHash.containsKey(siteKey))) {
            if (newNoEditHash.containsKey(siteKey)) {
                newNoEditHash.remove(siteKey);
                newEditHash.put(siteKey,"");
                }
            }
        else {
		    existEditHash.put(siteKey,"");
            }
        }

     public void layoutPage() {
        setLayout(new java.awt.BorderLayout());

        LinkLabel prompt = new LinkLabel("If you wish to edit an existing " +
                                   "<SiteDef|site>, choose it from the " +
                                   "table below and click on the\n" +
                                   "'Edit Site' button. If you wish to " +
                                   "create a new site, click on the " +
                                   "'New Site...' button.\n" +
                                   "To delete or test a site, " +
                                   "click on the 'Delete Site' or " +
                                   "'Test Site...' buttons respectively.\n" +
                                   "When you are finished editing sites, " +
                                   "click on the 'OK' button to commit your\n" +
                                   "changes to the server.",5,10,0);

        // site table
        int[] siteTableColumnWidths = new int[] { 30 };
        String[] siteTableColumnHeaders = new String[] { "Sites" };
        siteTable =
            new Table(1, siteTableColumnWidths, siteTableColumnHeaders,
                      1);

        siteTable.setVisibleRowCount(7);

        // buttons
        Panel buttonPanel = new Panel();
        newBTN = new Button("New Site...");
        editBTN = new Button("Edit Site");
        deleteBTN = new Button("Delete Site");
        testBTN = new Button("Test Site...");
        buttonPanel.add(newBTN);
        buttonPanel.add(editBTN);
        buttonPanel.add(testBTN);
        buttonPanel.add(deleteBTN);

        add("North", prompt);
        Panel center = new Panel();
        center.add(siteTable);
        add("Center", center);
        add("South", buttonPanel);

        // Nothing is selected at the start, so only New Site is usable.
        editBTN.setEnabled   (false);
        deleteBTN.setEnabled (false);
        testBTN.setEnabled   (false);
    }

    /**
     * For each route whose site equals siteName, adds its key to deletedRoutesHash when doPut is
     * true and removes it otherwise; existRoutesHash must already be built.
     */
    private void modifySiteDeleteHash(String siteName, boolean doPut) {

    String key;
    Enumeration rKeys = existRoutesHash.keys();

        while (rKeys.hasMoreElements()){
            key = (String) rKeys.nextElement();
            String rsiteName = (String) existRoutesHash.get(key);
            if (rsiteName.equals(siteName))
                if (doPut) deletedRoutesHash.put(key, siteName);
				else deletedRoutesHash.remove(key);
        }
    }

    /**
     * Set the defaults for the controls of this Page.
     */
    public void setDefaults() {

        // Clears the table and every pending set, discarding all changes not yet written.
        siteTable.deleteAllRows();
        newNoEditHash = new Hashtable(11);
        newEditHash = new Hashtable(11);
        existNoEditHash = new Hashtable(11);
        existEditHash = new Hashtable(11);
        existDelHash = new Hashtable(11);
        sitePortDeleteHash = new Hashtable(11);
        deletedRoutesHash = new Hashtable(11);
        existRoutesHash = null;
        // Published so that code using the script database shares this same table object.
        script.setDatabaseItem("sitePortDeleteHash",sitePortDeleteHash);
        JMSHashtable temp =
           (JMSHashtable) server.get("site.default");

        String[] sites = server.listChildren("site");
        siteInfo = new JMSHashtable(sites.length + 8);
        siteInfo.put("default",temp);

        for (int i = 0; i < sites.length; i++) {
            siteTable.addRows(1);
            siteTable.setCellString(siteTable.getIntValue("rows")-1,
                                    0, sites[i]);
            existNoEditHash.put(sites[i], "");
		}
    }

    /**
     * Has the same effect as hashUpdate for the given site name.
     */
    public void successfulEdit(String siteName) {

        if (!(existNoEditHash.containsKey(siteName))) {
            if (newNoEditHash.containsKey(siteName)) {
                newNoEditHash.remove(siteName);
                newEditHash.put(siteName,"");
            }
            }
        else {
            existEditHash.put(siteName,"");
			}
        }

        /**
         * Return true if the inputs on this page are valid.
         */
    public boolean validateInputs() { return true; }

}
