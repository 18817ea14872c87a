/*
 * Starts the add-firewall-filter interview at the site selection page, logging any lookup
 * exception and returning null instead.
 */
package dorladex.lrs;

import dorladex.dorladex.Debug;
import dorladex.dorladex.Interview;
import dorladex.dorladex.Page;

final
public class MaintAFWInterview extends Interview
{
		public Page
	firstPage()
	{
		try { return super.getFirstPage("MaintAFWIntSelSitePage");	}
		catch (Exception e)
		{
			Debug.printStackTrace(e);
			return null;
		}
	}
		
		public String
	getDisplayName()
	{
		return ("Add Firewall Filter");
	}
}
