/*
 * Holds one IPXFrameTypeCN for each of the four IPX frame types and fills all of them from a
 * single "list ipx" call. The reply is read as a flat array of six values per frame row, in the
 * order network, routing, SAP listen, SAP send, RIP listen, RIP send. Each block is routed to its
 * frame child through setChildFrameValue. The frame children read nothing themselves, so this node
 * is the only place their values come from.
 */
package dorladex.lrs.server;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;

/**
 * Holds one node per IPX frame type and fills in their values.
 */

public class IPXFrameCN extends dorladex.dorladex.server.CategoryNode
{
    public void addChildren() {
	addChildCategoryNode("IPXFrameTypeCN", "802_2", false);
	addChildCategoryNode("IPXFrameTypeCN", "ethernet_ii", false);
	addChildCategoryNode("IPXFrameTypeCN", "802_3", false);
	addChildCategoryNode("IPXFrameTypeCN", "snap", false);
    }


    public boolean getValuesFromServer()
    {
	String [] basicFrameInfo;
	try {
	    // Columns 2 to 7 of each line are kept, with '/' counted as a separator along with space
	    // and tab, giving 24 entries for four frame rows.
	    basicFrameInfo = 
		((GordianServer) server)
		.GetTokensEachLine("list ipx",
				   8, new int[] {2, 3, 4, 5, 6, 7}, 
				   " \t/");
	}
	catch (InDemoModeException idme) {
	    // When the server call throws InDemoModeException, 24 fixed values in the same row layout
	    // are used.
	    basicFrameInfo = new String[24];
	    basicFrameInfo[0] = "0";
	    basicFrameInfo[1] = "Disabled";
	    basicFrameInfo[2] = "Enabled";
	    basicFrameInfo[3] = "Enabled";
	    basicFrameInfo[4] = "Enabled";
	    basicFrameInfo[5] = "Enabled";
	    basicFrameInfo[6] = "0";
	    basicFrameInfo[7] = "Disabled";
	    basicFrameInfo[8] = "Enabled";
	    basicFrameInfo[9] = "Enabled";
	    basicFrameInfo[10] = "Enabled";
	    basicFrameInfo[11] = "Enabled";
	    basicFrameInfo[12] = "0";
	    basicFrameInfo[13] = "Disabled";
	    basicFrameInfo[14] = "Enabled";
	    basicFrameInfo[15] = "Enabled";
	    basicFrameInfo[16] = "Enabled";
	    basicFrameInfo[17] = "Enabled";
	    basicFrameInfo[18] = "0";
	    basicFrameInfo[19] = "Disabled";
	    basicFrameInfo[20] = "Enabled";
	    basicFrameInfo[21] = "Enabled";
	    basicFrameInfo[22] = "Enabled";
	    basicFrameInfo[23] = "Enabled";
	}
	// skip the header row when it was returned as well
	int base = 0;
	// If the first entry is the header word "Net", base 6 skips that header's six entries, so the
	// ethernet_ii network is read from index 6 instead of 0.
	if (basicFrameInfo[0].equalsIgnoreCase("Net")) 
	    base = 6;

	// Rows are taken in the order ethernet_ii, 802_3, snap, 802_2, which differs from the order in
	// which the children are added. Row k's values start at base+6k.
	setChildFrameValue("ethernet_ii", "network", basicFrameInfo[base]);
		setChildFrameValue("ethernet_ii", "routing", basicFrameInfo[base+1]);
		setChildFrameValue("ethernet_ii", "SAP listen", basicFrameInfo[base+2]);
		setChildFrameValue("ethernet_ii", "SAP send", basicFrameInfo[base+3]);
		setChildFrameValue("ethernet_ii", "RIP listen", basicFrameInfo[base+4]);
		setChildFrameValue("ethernet_ii", "RIP send", basicFrameInfo[base+5]);

		setChildFrameValue("802_3", "network", basicFrameInfo[base+6]);
		setChildFrameValue("802_3", "routing", basicFrameInfo[base+7]);
		setChildFrameValue("802_3", "SAP listen", basicFrameInfo[base+8]);
		setChildFrameValue("802_3", "SAP send", basicFrameInfo[base+9]);
		setChildFrameValue("802_3", "RIP listen", basicFrameInfo[base+10]);
		setChildFrameValue("802_3", "RIP send", basicFrameInfo[base+11]);

		setChildFrameValue("snap", "network", basicFrameInfo[base+12]);
		setChildFrameValue("snap", "routing", basicFrameInfo[base+13]);
		setChildFrameValue("snap", "SAP listen", basicFrameInfo[base+14]);
		setChildFrameValue("snap", "SAP send", basicFrameInfo[base+15]);
		setChildFrameValue("snap", "RIP listen", basicFrameInfo[base+16]);
		setChildFrameValue("snap", "RIP send", basicFrameInfo[base+17]);

		setChildFrameValue("802_2", "network", basicFrameInfo[base+18]);
		setChildFrameValue("802_2", "routing", basicFrameInfo[base+19]);
		setChildFrameValue("802_2", "SAP listen", basicFrameInfo[base+20]);
		setChildFrameValue("802_2", "SAP send", basicFrameInfo[base+21]);
		setChildFrameValue("802_2", "RIP listen", basicFrameInfo[base+22]);
		setChildFrameValue("802_2", "RIP send", basicFrameInfo[base+23]);

	return(true);
    }
    /**
     * Looks up the frame child by name and sets one of its values. A missing frame is reported
     * through Debug.report and skipped, so one bad name does not stop the other settings.
     */
    private void setChildFrameValue(String frameType, String child, String value) {
	CategoryNode frame = (CategoryNode) getChildNodeByName(frameType);
	if (frame == null) {
	    Debug.report("Unable to locate frame node '"+frameType+"' of "+name+" node.");
	    return;
	}
	frame.setChildValue(child, value);
    }

}
