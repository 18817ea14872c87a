/*
 * Lists every child of the "site" database node in a one-column table, preselects the site stored
 * under "ISPSiteName", and writes the chosen row's name back to that item when the page validates
 * or generates its configuration. layoutPage sets a flag so that the first arriveFromPrevious call
 * does nothing and the table is filled only by setDefaults; each later arrival clears and refills
 * the table. An action event from the table runs the same callback as the right window button, and
 * the next page is looked up by the name "MaintMIPIntPortsPage".
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;

import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.Page;
import dorladex.dorladex.Script;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.Table;

final public class MaintMIPIntSelSitePage extends Page
{   
    // DATA:    
    // skip the first arriveFromPrevious after layout
    private boolean ignoreArriveFromPrevious = false;

    private Table table;
    
    // METHODS
    // ---------------------------------------------------------
    public void arriveFromPrevious()
    {
        // Only the arrival right after layoutPage is skipped; clearing the flag makes each later
        // arrival reload the table through setDefaults.
        if (ignoreArriveFromPrevious)
        {
            ignoreArriveFromPrevious = false;
            return;
        }

        Debug.report("Page1: arriveFromPrevious!");
        // reset all to selected case
        setDefaults();
    }
    // ---------------------------------------------------------
    public void generateConfiguration()
    {
        // Makes the same write as validateInputs, taking the site name from column 0 of the
        // selected row.
        int selectedRow = table.getSelectedRow();
        String siteName = table.getCellString(selectedRow, 0);
        server.addItemToDatabase("ISPSiteName", siteName);
    }
    // ---------------------------------------------------------
    public String getDisplayName()
    {
        return "ISP Site Selection";
    }
    // ---------------------------------------------------------
    public void handleUserAction(Event evt)
    {
        // An action event raised by the table itself moves on in the same way as pressing the
        // right window button.
        if (evt.id == Event.ACTION_EVENT && evt.target == table)
        {
            getParentSP().rightButtonCallback();
        }
    }
    // ---------------------------------------------------------
    public void layoutPage()
    {
        // set up table
        int[] colWidths = { 30 };
        String[] colHeaders = { "Sites" };
        table = new Table(1, colWidths, colHeaders, 2);
        table.setVisibleRowCount(5);

        // set up the page layout
        this.setLayout(new BorderLayout());

        // create a label with the title or directions
        LinkLabel prompt = new LinkLabel(
            "Select the site from the list below which you use to connect to your Internet Service Provider\n" +
            "(ISP). The next page will allow you to edit the ports that this ISP site uses for outgoing\n" +
            "connections and set override phone phone numbers for any of those ports.",
            5, 10, 0);
            
        this.add("North", prompt);
        Panel center = new Panel();
        center.setLayout(new FlowLayout(FlowLayout.CENTER));
        center.add(table);
        this.add("Center", center);
        
        // don't update on arrival; we'll be called with setDefaults later
        ignoreArriveFromPrevious = true;
    }
    // ---------------------------------------------------------
    public Page nextPage()
    {
        return getPage("MaintMIPIntPortsPage");
    }
    // ---------------------------------------------------------
    public void setDefaults()
    {
        Debug.report("FLOW", 9, "ModISPPortIntPage1: setDefaults()");

        // get ISP Site Name for default
        String ispSite = server.getItemFromDatabase("ISPSiteName");
       
        // fill table of existing site
        table.deleteAllRows();
        // Site names are the children of the "site" node; a null result leaves the table empty
        // with no row selected.
        String[] siteNames = server.listChildren("site");
        if (siteNames == null)
        {
            Debug.report("No sites.");
            return;
        }

        int numRows = siteNames.length;
        table.addRows(numRows);
        // If the stored name matches no row, sel stays 0 and the first site is selected; for
        // children {a, b, c} with "b" stored, the loop sets sel to 1.
        int sel = 0;
        for (int row = 0; row < numRows; row++)
        {
            if (siteNames[row].equals(ispSite))
                sel = row;
            table.setCellString(row, 0, siteNames[row]);
        }

        // select the current ISP site
        table.selectRow(sel, false);
    }
    // ---------------------------------------------------------
    public void setupWindow()
    {
        window.leftButton.setEnabled(true); // "Back"
        window.rightButton.setEnabled(true); // "Select"
        window.rightButton.setLabel("Select");

        // Set right button icon (small)
        try
        {
            window.rightButton.setImage(Script.getImage("OK"));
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
        // get selected table row (index)
        int selectedRow = table.getSelectedRow();
        // A negative index means no row is selected, so validation fails without writing
        // "ISPSiteName".
        if (selectedRow < 0)
            return false;
        // write site to database
        String siteName = table.getCellString(selectedRow, 0);
        // MaintMIPIntPortsPage reads this item in its layoutPage to build the "site.<name>.port"
        // keys it edits.
        server.addItemToDatabase("ISPSiteName", siteName);
        return true;
    }
    // ---------------------------------------------------------
}
// ==========================================================================
