/*
 * Builds four drop-down choices for the idle, incoming, outgoing and startup packet filters, loads
 * their selections from the current site's hashtable, and writes them back. Each choice lists
 * "None" followed by the names the server returns for "filter". layoutPage must run before
 * setDefaults, which selects items in the choice fields layoutPage creates. setDefaults must run
 * before generateConfiguration, which writes into the siteInfo table that setDefaults fetches. On
 * save, the "None" display entry is stored as "NONE".
 */
package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;

import dorladex.dorladex.Debug;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;

/** Packet filter settings tab for site maintenance
 */
public final class MaintSTEFiltersTab extends MaintSTEAdvBaseTab {
    /**
     * Site configuration table for the site being edited; assigned in setDefaults and written by
     * generateConfiguration.
     */
    private JMSHashtable siteInfo;
    private JMChoice idleCH;
    private JMChoice incomingCH;
    private JMChoice outgoingCH;
    private JMChoice startupCH;

    public void generateConfiguration() {
        Debug.report("Generate config for SiteMaintFilters");
        // These four keys are the same ones setDefaults reads, so a load followed by a save keeps
        // each setting under its own key.
        siteInfo.put("idle filter", getChoiceSelection(idleCH));
        siteInfo.put("incoming filter", getChoiceSelection(incomingCH));
        siteInfo.put("outgoing filter", getChoiceSelection(outgoingCH));
        siteInfo.put("startup filter", getChoiceSelection(startupCH));
    }

    private String getChoiceSelection(JMChoice ch) {
        // Any item whose text equals "none" ignoring case is stored as "NONE". For example, "None"
        // becomes "NONE", and so would a server filter whose name is "none"; every other name
        // passes through unchanged.
        String res = ch.getSelectedItem();

        // convert None to NONE
        if(res.equalsIgnoreCase("none"))
            res = "NONE";
        return(res);
    }

    public String getDisplayName() {
        return("Site Maintenance: Packet Filters");
    }

    public void layoutPage() {
        LinkLabel primaryPrompt = new LinkLabel("Site " + getSiteName() +
            " Packet Filters", 5, 5, 0);
        primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

        // prompts
        LinkLabel idleFilterPrompt = new LinkLabel("<IdleFilter|Idle Filter>: " +
            "Packets that pass this filter\nwill cause the site idle timer to reset.",
            2, 2, 0);

        LinkLabel incomingFilterPrompt = new LinkLabel("<IncomingFilter|Incoming Filter>: " +
            "Packets coming from the remote\nsite that do not pass this filter will be dropped.",
            2, 2, 0);

        LinkLabel outgoingFilterPrompt = new LinkLabel("<OutgoingFilter|Outgoing Filter>: " +
            "Packets going from this site to a\nremote site that do not pass this filter will be dropped.",
            2, 2, 0);

        LinkLabel startupFilterPrompt = new LinkLabel("<StartupFilter|Startup Filter>: " +
            "Packets that pass this filter will cause\nthis site to iniatiate a connection.",
            2, 2, 0);

        // One array feeds all four choices, so each lists the same filter names in the same order.
        String theChoices[] = server.listChildren("filter");

        // input fields
        idleCH = newChoiceComponent(theChoices);
        incomingCH = newChoiceComponent(theChoices);
        outgoingCH = newChoiceComponent(theChoices);
        startupCH = newChoiceComponent(theChoices);

        // do layout
        gbc.insets = new Insets(4, 4, 4, 4);
        // The title spans columns 0 to 3 of row 0. Rows 1 to 4 each hold a prompt across columns 0
        // and 1, with its choice in column 2.
        setToGrid(new Rectangle(0, 0, 4, 1), primaryPrompt);
        setToGrid(new Rectangle(0, 1, 2, 1), idleFilterPrompt, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(2, 1, 1, 1), idleCH);
        setToGrid(new Rectangle(0, 2, 2, 1), incomingFilterPrompt, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(2, 2, 1, 1), incomingCH);
        setToGrid(new Rectangle(0, 3, 2, 1), outgoingFilterPrompt, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(2, 3, 1, 1), outgoingCH);
        setToGrid(new Rectangle(0, 4, 2, 1), startupFilterPrompt, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(2, 4, 1, 1), startupCH);
    }

    /**
     * "None" is added before the server names, so for names {"a", "b"} the list reads None, a, b.
     */
    private JMChoice newChoiceComponent(String choiceList[]) {
        JMChoice rv = new JMChoice();
        rv.add("None");
        for(int i = 0; i < choiceList.length; i++)
            rv.add(choiceList[i]);
        return(rv);
    }

    public Page nextPage() {
        return(null);
    }

    public void setDefaults() {
        // Find the configuration Hashtable for the current site being edited.
        siteInfo = (JMSHashtable) script.getDatabaseItem("currSiteHash");

        // Initialize the page from the loaded database hashtable
        idleCH.select((String) siteInfo.get("idle filter"));
        incomingCH.select((String) siteInfo.get("incoming filter"));
        outgoingCH.select((String) siteInfo.get("outgoing filter"));
        startupCH.select((String) siteInfo.get("startup filter"));
    }

    /**
     * No checks are needed here, because every value is picked from a fixed list.
     */
    public boolean validateInputs() {
        return(true);
    }
}
