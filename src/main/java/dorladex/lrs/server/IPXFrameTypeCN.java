/*
 * Defines the six settings of one IPX frame type, taking the frame from the node's own name;
 * IPXFrameCN sets their values.
 */
package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;

/**
 * Settings of a single IPX frame type; the node name selects the frame.
 */

public class IPXFrameTypeCN extends dorladex.dorladex.server.CategoryNode
{
    public void addChildren() {
	// Node names use underscores but the commands use dots, so "802_3" yields "ipx frame 802.3 SAP
	// send %v", while ethernet_ii and snap pass through unchanged.
	String frameType = name;
	if (frameType.equals("802_2")) frameType = "802.2";
	if (frameType.equals("802_3")) frameType = "802.3";
 	addChildDataNode("routing", TypeSpec.enableddisabled(), "ipx frame "+frameType+" %v", 0);
	addChildDataNode("SAP listen", TypeSpec.enableddisabled(), "ipx frame "+frameType+" SAP listen %v", 0);
	addChildDataNode("SAP send", TypeSpec.enableddisabled(), "ipx frame "+frameType+" SAP send %v", 0);
	addChildDataNode("RIP listen", TypeSpec.enableddisabled(), "ipx frame "+frameType+" RIP listen %v", 0);
	addChildDataNode("RIP send", TypeSpec.enableddisabled(), "ipx frame "+frameType+" RIP send %v", 0);
	addChildDataNode("network", TypeSpec.hexadecimal(0L, 4294967295L), "ipx frame "+frameType+" network %v", 0);
    }


    // data collected by IPXFrameCN.
    public boolean getValuesFromServer()
    {
	return false;
    }
}
