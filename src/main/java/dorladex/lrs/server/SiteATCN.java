/*
 * Loads a site's AppleTalk settings into three child data nodes. addChildren registers protocol,
 * routing and RTMP listen, each with a command template. getValuesFromServer lists the site's
 * AppleTalk section, takes the token that follows each label, and stores it in the matching child.
 * In demo mode it uses Disabled for all three.
 */
package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;

/**
 * AppleTalk category node in a site node.
 */
public class SiteATCN extends CategoryNode
{
	/**
	 */
	public void addChildren()
	{
		super.addChildDataNode("protocol", null, "site \"%1\" appletalk %v", 1);
		super.addChildDataNode("routing", null, "site \"%1\" appletalk routing %v", 1);
		super.addChildDataNode("RTMP listen", null, "site \"%1\" appletalk rtmp %v", 1);
	}

	/**
	 */
	public boolean getValuesFromServer()
	{
		String[] results;
		String[] searchTerms = {"AppleTalk Protocol:",
								"Routing:",
								"Listen to RTMP packets:"};
		int[] relative = {1, 1, 1};

		try
		{
			results =
				((GordianServer)server).GetTokenAfterTokens("list site \"" + keyNames[0] + "\" appletalk",
															searchTerms,
															relative,
															" \t\r\n");
		}
		catch (InDemoModeException e)
		{
			results = new String[3];
			results[0] = "Disabled"; // value for "AppleTalk Protocol:"
			results[1] = "Disabled"; // value for "Routing"
			results[2] = "Disabled"; // value for "Listen to RTMP packets:"
		}

		// Result indices follow the searchTerms order, so reordering the labels needs the same
		// change here.
		super.setChildValue("protocol", results[0]);
		super.setChildValue("routing", results[1]);
		super.setChildValue("RTMP listen", results[2]);

		return true;

	}

}
