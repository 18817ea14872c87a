package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;

/**
 * IPX category node in a site node.
 */
public class SiteIPXCN extends CategoryNode
{
	/**
	 */
	public void addChildren()
	{
		super.addChildDataNode("protocol", null, "site \"%1\" ipx %v", 1);
		super.addChildDataNode("compression", null, "site \"%1\" ipx compress %v", 1);
		super.addChildDataNode("slots", null, "site \"%1\" ipx slots %v", 1);

		super.addChildDataNode("keep alive", null, "site \"%1\" ipx keepalive %v", 1);
		super.addChildDataNode("RIP listen", null, "site \"%1\" ipx rip listen %v", 1);
		super.addChildDataNode("RIP send", null, "site \"%1\" ipx rip send %v", 1);
		super.addChildDataNode("SAP listen", null, "site \"%1\" ipx sap listen %v", 1);
		super.addChildDataNode("SAP send", null, "site \"%1\" ipx sap send %v", 1);
	}

	/**
	 */
	public boolean getValuesFromServer()
	{
		String[] results;
		String[] searchTerms = {"IPX Protocol:",
								"Slots:",
								"Listen to RIP packets:",
								"Send RIP packets:",
								"Listen to SAP packets:",
								"Send SAP packets:",
								"Keepalive Spoofing:",
								"Header Compression:"};
		// Results follow searchTerms order, which differs from addChildren: "Keepalive Spoofing:"
		// is results[6] and "Header Compression:" is results[7]. Keep the setChildValue indices in
		// step with this list.
		int[] relative = {1, 1, 1, 1, 1, 1, 1, 1};

		try
		{
			results =
				((GordianServer)server).GetTokenAfterTokens("list site \"" + keyNames[0] + "\" ipx",
															searchTerms,
															relative,
															" \t\r\n");
		}
		catch (InDemoModeException e)
		{
			// Demo mode fills all eight slots, one per search term, so every setChildValue below
			// has a value.
			results = new String[8];

			results[0] = "Enabled"; // value for "IPX Protocol"
			results[1] = "16"; // value for "IPX Slots"
			results[2] = "Enabled"; // value for "Listen to RIP packets"
			results[3] = "Enabled"; // value for "Send RIP packets"
			results[4] = "Enabled"; // value for "Listen to SAP packets"
			results[5] = "Enabled"; // value for "Send SAP packets"
			results[6] = "Enabled"; // value for "Keep Alive Spoofing"
			results[7] = "Enabled"; // value for "IPX Compression"
		}

		// Child names differ from the server's labels: "keep alive" takes "Keepalive Spoofing:"
		// and "compression" takes "Header Compression:".
		super.setChildValue("protocol", results[0]);
		super.setChildValue("slots", results[1]);
		super.setChildValue("RIP listen", results[2]);
		super.setChildValue("RIP send", results[3]);
		super.setChildValue("SAP listen", results[4]);
		super.setChildValue("SAP send", results[5]);
		super.setChildValue("keep alive", results[6]);
		super.setChildValue("compression", results[7]);

		return true;
	}

}
