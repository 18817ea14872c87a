/*
 * Creates one IPRouteNKN for each line of "list ip route" and fills in its site, next router and
 * metric; route names are checked as IP addresses.
 */
package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.Server;

public class IPRouteFact extends FactoryNode
{

    public void addGrandChildrenTypeSpecs() {
        typeSpecs = new Hashtable<String, TypeSpec>(23);
	char[] otherSiteChars = {'_', '-'};
        typeSpecs.put("site", TypeSpec.alphanumeric(1, 12, otherSiteChars));
        typeSpecs.put("next router", TypeSpec.ipaddress());
        typeSpecs.put("metric", TypeSpec.decimal(1L, 16L));
    }

    /** Return a KeyNode that represents the type of KeyNode the
     *  factory creates. 
     */
    public KeyNode createKeyNode(String name) {
	return(createChildKeyNode("IPRouteNKN", name, true));
    }

    public void createKeyNodesFromServer() {

	// Columns 1 to 4 of each line come back in one flat array, four entries per route: name,
	// router or site, metric and a type column.
	int [] destinationTokens = {1, 2, 3, 4};
        String destinations[] = null;

	try {
		    destinations =
			((GordianServer) server).GetTokensEachLine("list ip route", 4, 
							   destinationTokens, " \t");
	}

	catch (InDemoModeException e) {
	    // Without a server reply, no routes are created.
	    return;
	}

	if (destinations == null)
	    return;

	for (int i = 0; i < destinations.length; i+=4) {
	    // A header row starting with "Destination" is skipped, and "Default-Route" is stored under
	    // the name "default".
	    if (destinations[i].equalsIgnoreCase("Destination"))
		continue;
	    if (destinations[i].equalsIgnoreCase("Default-Route"))
		destinations[i] = "default";

	    String name = destinations[i];
	    IPRouteNKN node =  (IPRouteNKN) createKeyNode(name);
	    addChildNode(node);
	    String value = destinations[i+1];
	    // When the type column reads "Site", the second column is a site name. The other field is
	    // set to NO_VALUE, which IPRouteNKN checks to choose between a site command and a
	    // nextrouter command.
	    if (destinations[i+3].equalsIgnoreCase("Site")) {
		node.setChildValue("site", value);
		node.setChildValue("next router", Server.NO_VALUE);
	    }
	    else {
		node.setChildValue("next router", value);
		node.setChildValue("site", Server.NO_VALUE);
	    }
		
	    value = destinations[i+2]; node.setChildValue("metric", value);
	}

    }

    public TypeSpec getKeyNodeNameTypeSpec() {
        return(TypeSpec.ipaddress());
    }


}
