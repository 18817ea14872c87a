package dorladex.lrs;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.NoSuchKeyNodeError;

/**
 * Tab for the site's access times. The grid, its buttons and its legend all come from ClockGrid.
 * Values are written under server keys that start with "site.<site name>.time.".
 */
public final class MaintSTEAccessTab extends MaintSTEAdvBaseTab
{
    // usual ui components
    private ClockGrid cg;

    private Button denyBTN;
    private Button permitBTN;
    private Button denyAllBTN;
    private Button permitALLBTN;
    private Canvas legend;

    private static final String dbSiteNameKey = "SM_siteName";

    /**
     * Buttons are matched by identity against the ones fetched from cg in layoutPage. Until
     * layoutPage has run, all four fields are null and no click is acted on.
     */
    public void buttonClicked(Object source, String args)
    {
        if (source == denyBTN)
        {
            cg.setHighlighted(true);
        }
        else if (source == permitBTN)
        {
            cg.setHighlighted(false);
        }
        else if (source == denyAllBTN)
        {
            cg.setAll();
        }
        else if (source == permitALLBTN)
        {
            cg.clearAll();
        }
    }

    public void generateConfiguration()
    {
        Debug.report("Generating config for SiteMaintAccessTime");
        this.getClass().getName();

        // retrieve some very useful dynamic data
        String siteName = server.getItemFromDatabase(dbSiteNameKey);
    
        // The default access key is built from this same prefix with ".default access" appended,
        // here and in setDefaults. Both places must change together or the saved value is no
        // longer read back.
        String basespec = "site." + siteName + ".time.";
        // set default access policy
        String defAccess = cg.getDefault();

        String keepDefs = null;
        // anything other than "Enabled" is written as "Disabled"
        if (defAccess.equalsIgnoreCase("Enabled"))
        {
            keepDefs = "Enabled";
        }
        else
        {
            keepDefs = "Disabled";
        }
        server.set(basespec + ".default access", keepDefs);
        // the ranges built up below replace every old one
        server.deleteAllChildren(basespec + "range");

        // apply the time ranges we've built up
        Vector v = cg.getRanges();
        // Ranges are numbered from 1. Each element is a String[4] holding start day, start time,
        // end day and end time. Only the indices 1 to v.size() are set here.
        for (int i = 0; i < v.size(); i++)
        {
            String[] s = (String[])v.elementAt(i);
            server.set(basespec + ".range." + (i+1) + ".start day", s[0]);
            server.set(basespec + ".range." + (i+1) + ".start time", s[1]);
            server.set(basespec + ".range." + (i+1) + ".end day", s[2]);
            server.set(basespec + ".range." + (i+1) + ".end time", s[3]);
            Debug.report("Range " + (i + 1) + ": " + s[0] + " " + s[1] +
                               " to " + s[2] + " " + s[3]);
        }
        // MaintSitePage writes the site hash back over the server, so it gets the same values.
        JMSHashtable time = (JMSHashtable) ((JMSHashtable) script.getDatabaseItem("currSiteHash")).get("time");
        time.put("default access", keepDefs);
        time.put("range", server.get(basespec + "range"));
    }

    public String getDisplayName()
    {
        return "Access Time";
    }

    /**
     * This creates cg, which buttonClicked, generateConfiguration and setDefaults all use, so it
     * must run before any of them.
     */
    public void layoutPage()
    {
        // pretty much everything we need for Access Time configuration is 
        // contained within the ClockGrid class
        // instantiate it and set it up
        LinkLabel primaryPrompt = new LinkLabel(new StringBuffer("Site ").
            append(getSiteName()).append(" Access Times").toString(), 5, 5, 0);

        primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

        cg = new ClockGrid();

        denyBTN     = cg.denyBTN();
        permitBTN   = cg.permitBTN();
        denyAllBTN  = cg.denyAllBTN();
        permitALLBTN= cg.permitALLBTN();

        legend      = cg.Legend();

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(gridbag);

        // add primary heading
        c.ipady = 2;
        // REMAINDER ends the row, so the heading and the prompt below each get a row of their own.
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(primaryPrompt, c);
        add(primaryPrompt);

        LinkLabel prompt = new LinkLabel("Configure when outgoing " +
            "connections are allowed to this site (<AccessTimes|Site " +
            "Access Times>) by highlighting\n" +
            "portions of the grid with the mouse and then clicking " +
            "the Permit or Deny button.", 5, 10, 0);
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(prompt, c);
        add(prompt);

        Panel p = new Panel();
        // Five rows for four buttons, so the last cell stays empty.
        p.setLayout(new GridLayout(5, 1));
        p.add(permitBTN);
        p.add(denyBTN);
        p.add(permitALLBTN);
        p.add(denyAllBTN);

        // Width 1 keeps the button panel on the same row as the grid, which then takes the rest of
        // that row.
        c.gridwidth = 1;
        gridbag.setConstraints(p, c);
        add(p);

        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(cg, c);
        add(cg);

        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(legend, c);
        add(legend);
    }

    public void setDefaults()
    {
        // retrieve some very useful dynamic data
        String siteName = server.getItemFromDatabase(dbSiteNameKey);

        // With no site name the grid keeps whatever it already shows.
        if (siteName == null)
        {
            // for some reason, we were unable to retrieve the site name
            // this is BAD, but the least we can do is let the user try again
            return;
        }
        // just in case
        try
        {
            String basespec = "site." + siteName + ".time.";
            // set to default access defaults
            String timeDefault = (String)server.get(basespec +
                                                    ".default access");
            // The default is applied before the ranges are laid over it.
            cg.setDefault(timeDefault);
            // Each child key names one saved range and is used as-is to build that range's four
            // keys.
            String[] keys = server.listChildren("site." + siteName + 
                                                ".time.range");
            basespec = basespec + "range.";
            String startDay, startTime, endDay, endTime;
            // iterate over all ranges
            for (int i = 0; i < keys.length; i++)
            {
                // retrieve the saved values from the database
                startDay = (String)server.get(basespec + keys[i] + 
                                             ".start day");
                startTime= (String)server.get(basespec + keys[i] +
                                             ".start time");
                endDay   = (String)server.get(basespec + keys[i] +
                                             ".end day");
                endTime  = (String)server.get(basespec + keys[i] +
                                             ".end time");
                // and apply them to our ClockGrid
                cg.setRange(startDay, startTime, endDay, endTime);
            }
        }
        catch (NoSuchKeyNodeError e)
        {
            // not much we can really do in result of this error
        }
        // If a key is missing, the ranges applied before it stay in the grid and the rest are
        // skipped.
        return;
    }

    public boolean validateInputs()
    {
        // Nothing is checked here; whatever the grid holds is accepted.
        return true;
    }
}
