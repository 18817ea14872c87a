package dorladex.lrs;

import dorladex.dorladex.GBGridPage;

// base class for the tabs of the advanced site maintenance configuration;
// gives them access to the site name stored in the database by the
// preceding pages

public abstract class MaintSTEAdvBaseTab extends GBGridPage
{
    // these names must match up EXACTLY!
    // with the ones put in by their predecessors
    protected String getSiteName()
    {
        // This key must equal dbSiteNameKey in MaintSTEAccessTab, which reads the same entry
        // directly.
        return server.getItemFromDatabase("SM_siteName");
    }
}
