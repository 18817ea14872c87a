/*
 * Builds the IPX branch, with routing, netrange, timeserver, frames, routes and services, and
 * reads its three plain settings from "show ipx".
 */
package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.GordianServer;

/**
 * Node that describes the IPX settings of the router.
 */
public class IPXCN extends dorladex.dorladex.server.CategoryNode
{

    public void addChildren() {
	char[] otherServer = {'_'};
	addChildDataNode("routing",	        TypeSpec.enableddisabled(), "ipx routing %v", 0);
	// The netrange accepts any 32-bit value, 0 through FFFFFFFF in hexadecimal.
	addChildDataNode("netrange",	    TypeSpec.hexadecimal(0L, 4294967295L), "ipx netrange %v", 0);
	addChildDataNode("timeserver",	    TypeSpec.alphanumericOrNone(1, 8, otherServer), "ipx timeserver \"%v\"", 0);
	addChildCategoryNode("IPXFrameCN", "frame", false);
	addChildFactoryNode("IPXRouteFact", "route", true);
	addChildFactoryNode("IPXServiceFact", "service", true);
    }

    public boolean getValuesFromServer()
    {
	String []values;
	
	String []tokens = {
	    "Routing:",
	    "NetRange:",
	    "Timeserver:"
	};
	int [] numTokens = {1, 1, 1};

	try {
	    values = ((GordianServer) server)
		.GetTokenAfterTokens("show ipx", tokens, numTokens, " \r\n\t");
	}
	catch (InDemoModeException idme) {
	    // If the server call throws InDemoModeException, fixed values are used for the three
	    // settings.
	    values = new String[3];
	    values[0] = "Disabled";
	    values[1] = "0";
	    values[2] = "(undefined)";
	}
        // The comparison is case-sensitive, so only an exact "(undefined)" timeserver is turned
        // into "none".
        if (values[2].equals("(undefined)"))
            values[2] = "none";

	setChildValue("routing",  values[0]);
	setChildValue("netrange", values[1]);
	setChildValue("timeserver", values[2]);

        return (true);
    }
}
