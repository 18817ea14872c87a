package dorladex.lrs;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Script;

/**
 * Holds the advanced site-maintenance tabs in the order they are added in createTabs.
 */
public final class MaintSTEAdvanced extends Advanced
{

    public MaintSTEAdvanced(Script s)
    {
        init(s,false);
    }

    public void createTabs()
    {
        // If any addTab throws, the tabs after it are not added. The error is only printed, under
        // another page's name.
        try
        {
            // seven rows of tab buttons
            setTabRows(7);

            // general:
            addTab("General", null, "MaintSTEGeneralTab");
            // appletalk:
            addTab("Appletalk", null, "MaintSTEAtalkTab");
            // authentication:
            addTab("Authentication", null, "MaintSTEAuthTab");
            // access time:
            addTab("Access Time", null, "MaintSTEAccessTab");
            // bandwidth:
            addTab("Bandwidth", null, "MaintSTEBandwidthTab");
            // chat script:
            addTab("Chat Script", null, "MaintSTEChatTab");
            // filters:
            addTab("Filters", null, "MaintSTEFiltersTab");
            // IP:
            addTab("IP", null, "MaintSTEIPTab");
            // IP address:
            addTab("IP Address", null, "MaintSTEIPAddrTab");
            // IP routing:
            addTab("IP Routing", null, "MaintSTEIPRoutingTab");
            // IPX:
            addTab("IPX", null, "MaintSTEIPXTab");
            // IPX routing:
            addTab("IPX Routing", null, "MaintSTEIPXRoutingTab");
            // port:
            addTab("Ports", null, "MaintSTEPortTab");
            // timers:
            addTab("Timers", null, "MaintSTETimersTab");
        }
        catch(Exception e)
        {
            System.out.println("Exception in ISPIntSiteAdvPage: " + e);
        }
    }

    /**
     * The marker is stored before the inherited configuration step runs, so it is already set
     * while that step executes.
     */
    public void generateConfiguration()
    {
        // set database marker to indicate that this one was called
        // from the maint site page
        script.setDatabaseItem("SM_siteAdvancedOK", "true");
        // then call regular config regimen
        super.generateConfiguration();
    }

    public void restart()
    {
        super.restart();
    }

    public void restartPage()
    {
        // The AWT validate() call after the restart lays the container out again.
        restart();
        validate();
    }
}
