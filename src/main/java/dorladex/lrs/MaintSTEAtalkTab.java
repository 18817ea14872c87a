/*
 * Presents a site's AppleTalk switches as three checkboxes, loading them from and writing them
 * back to the site hash kept in the script database under currSiteHash. layoutPage runs first and
 * decides whether the page is usable: if the server reports no AppleTalk support, it shows only an
 * explanatory label and clears appleTalkValid. setDefaults then fills the checkboxes and keeps a
 * reference to the site hash, which generateConfiguration later writes into, so setDefaults must
 * have run before generateConfiguration. Both return at once when appleTalkValid is false, because
 * the checkboxes were never created in that case.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.lrs.server.LRSServer;

public final class MaintSTEAtalkTab extends MaintSTEAdvBaseTab
{
    // site hash downloaded earlier from the server
    private JMSHashtable siteInfo;

    /**
     * Starts true and only layoutPage can clear it; it guards setDefaults and
     * generateConfiguration against the null checkboxes left behind when AppleTalk is unsupported.
     */
    private boolean appleTalkValid = true;

    // components
    private JMCheckbox primaryCB;
    private JMCheckbox routingCB;
    private JMCheckbox rtmpCB;

    public void generateConfiguration()
    {
        if (!appleTalkValid) return;

        // Writes into the appletalk sub-hash of siteInfo under the same keys setDefaults reads,
        // each as Enabled or Disabled, so the values round-trip through setDefaults unchanged.
        JMSHashtable atHash = (JMSHashtable)siteInfo.get("appletalk");
        // set switch values
        atHash.put("protocol",    primaryCB.getState() ? 
                                "Enabled" : "Disabled");
        atHash.put("routing",     routingCB.getState() ? 
                                "Enabled" : "Disabled");
        atHash.put("RTMP listen", rtmpCB.getState() ? 
                                "Enabled" : "Disabled");
    }

    public String getDisplayName()
    {
        return "Site Maintenance: AppleTalk";
    }

    /**
     * Chooses between the full form and a single message by asking hasAppleTalk; the cast throws
     * ClassCastException if server is not an LRSServer.
     */
    public void layoutPage()
    {
        // we can only configure site appletalk params on v1.3 or greater
        if (((LRSServer)server).hasAppleTalk()) 
        {
            // create headers
            LinkLabel primaryPrompt = new LinkLabel(new StringBuffer("Site ").
                append(getSiteName()).append(" AppleTalk Parameters").toString(), 
                 5, 5, 0);
            primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

            LinkLabel enablePrompt = new LinkLabel("Enable " +
                "<SiteAppleTalk|AppleTalk> for this site.",
                 2, 2, 0);
            LinkLabel routingPrompt = new LinkLabel("Enable " + 
                "<ATRouting|AppleTalk routing> for this\n" + 
                "site (necessary if this site is for connecting\n" + 
                "the local network and a remote one).", 2, 2, 0);
            LinkLabel rtmpPrompt = new LinkLabel("Receive <RTMP|RTMP> " + 
                 "(Routing Table Maintenance\n" + "Protocol) routing " + 
                 "updates for this site.", 2, 2, 0);

            // create components
            primaryCB = new JMCheckbox();
            routingCB = new JMCheckbox();
            rtmpCB    = new JMCheckbox();

            // throw 'em all in
            setToGrid(new Rectangle(0, 0, 4, 1), primaryPrompt);
            gbc.insets.top = 10;
            setToGrid(new Rectangle(0, 1, 2, 2), enablePrompt, 
                      GridBagConstraints.WEST, GridBagConstraints.NONE);
            setToGrid(new Rectangle(2, 1, 1, 1), primaryCB, 
                      GridBagConstraints.WEST, GridBagConstraints.NONE);
            setToGrid(new Rectangle(0, 3, 2, 2), routingPrompt, 
                      GridBagConstraints.WEST, GridBagConstraints.NONE);
            setToGrid(new Rectangle(2, 3, 1, 1), routingCB);
            setToGrid(new Rectangle(0, 5, 2, 2), rtmpPrompt, 
                      GridBagConstraints.WEST, GridBagConstraints.NONE);
            setToGrid(new Rectangle(2, 5, 1, 1), rtmpCB, 
                      GridBagConstraints.WEST, GridBagConstraints.NONE);
        }
        else
        {
            // The message branch switches to BorderLayout so the label can fill the centre; the
            // checkboxes stay null here, which is why the flag is cleared below.
            setLayout(new BorderLayout());
            LinkLabel invalid = new LinkLabel(new StringBuffer("AppleTalk " +
                "on the ").append(script.getFamily()).append(" is supported " + 
                "in code versions 1.3 and\nhigher. Currently, this server is " +
                "running code version ").append(server.
                getServerSoftwareVersion()).append(".\n" + 
                "In order to configure AppleTalk for your server, please update\n" +
                "your server firmware to version 1.3 or higher and try again.").
                toString(), 5, 5, 0);
            add("Center", invalid);
            appleTalkValid = false;
        }
    }
    
    public Page nextPage()
    {
        return null;
    }

    public void setDefaults()
    {
        // if this is not one of the correct models, we must abort
        if (!appleTalkValid) return;

        // retrieve the site hash as-downloaded previously from the server
        // so that we can extract the appletalk settings and place them
        // in the checkboxes
        siteInfo = (JMSHashtable)script.getDatabaseItem("currSiteHash");

        // findInHash takes a dotted path into the nested appletalk hash; a value equal to Enabled
        // in any letter case ticks the box and any other value leaves it clear, so "enabled" ticks
        // it and "Off" does not.
        primaryCB.setState(((String)siteInfo.findInHash("appletalk.protocol")).
                            equalsIgnoreCase("Enabled"));
        routingCB.setState(((String)siteInfo.findInHash("appletalk.routing")).
                            equalsIgnoreCase("Enabled"));
        rtmpCB.setState(((String)siteInfo.findInHash("appletalk.RTMP listen")).
                            equalsIgnoreCase("Enabled"));
    }

    public boolean validateInputs()
    {
        return true;
    }
}
