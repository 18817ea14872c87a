package dorladex.lrs.server;

import dorladex.dorladex.server.CategoryNode;

/**
 * Chat script category node in a site node.
 */
public class SiteChatScriptCN extends CategoryNode
{
	/**
	 */
	public void addChildren()
	{
		// Only factory-built "line" children, so there are no data values to fill from the server.
		super.addChildFactoryNode("ChatLineFact", "line", false);
	}

	/**
	 */
    public boolean getValuesFromServer()
	{
		return false;
	}

}
