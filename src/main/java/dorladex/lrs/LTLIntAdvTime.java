/*
 * Defines the LAN-to-LAN wizard's advanced time options page: createTabs adds two tabs, each
 * pairing a title and an image with the name of the page it opens, while the other methods supply
 * the header flag, icon name and titles.
 */
package dorladex.lrs;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Debug;
import dorladex.dorladex.Script;

/**
 * Time Advanced options page
 *
 */

public final class LTLIntAdvTime extends Advanced
{
	 //~ Methods ////////////////////////////////////////////////////////////////////////////////////

    public void createTabs()
    {
	// Any exception from loading an image or adding a tab is only printed, so the page is still
	// built.
	try
	{
	    addTab("Access Time", Script.getImage("lrs", "AccessTimeTAB"), "LTLIntAccessAdvPage");
		addTab("Timers", Script.getImage("lrs", "TimersTAB"), "LTLIntTimersAdvPage");
	}
	catch (Exception iof)
	{
	    Debug.printStackTrace(iof);
	}
    }

    public boolean showHeader()
    {
	return true;
    }

    public String specifyIconName()
    {
	return "Net2NetBM";
    }

    public String specifyLeftTitle()
    {
	return "LAN-to-LAN Wizard";
    }

    public String specifyRightTitle()
    {
	return "Advanced Time Options";
    }
}
