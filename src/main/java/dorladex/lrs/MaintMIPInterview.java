/*
 * Starts the interview at the page registered as "MaintMIPIntSelSitePage"; if that lookup throws,
 * the stack trace is printed and null is returned as the first page.
 */
package dorladex.lrs;

import dorladex.dorladex.Debug;
import dorladex.dorladex.Interview;
import dorladex.dorladex.Page;

final public class MaintMIPInterview extends Interview
{
    public Page firstPage()
    {
        try
        {
            return getFirstPage("MaintMIPIntSelSitePage");
        }
        catch (Exception e)
        {
            Debug.printStackTrace(e);
        }
        return null;
    }

    public String getDisplayName()
    {
        return "Modify ISP Ports/Modems";
    }
}
// ==========================================================================
