package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.Server;

/**
 * Builds one key node per IPX route from a single "list ipx route" call. Each route is keyed by
 * its network, which is checked as hexadecimal.
 */
public class IPXRouteFact extends FactoryNode
{
    public void addGrandChildrenTypeSpecs()
    {
        typeSpecs = new Hashtable(23); // Underscore and hyphen are also allowed in site names
        char []otherSiteChars = {'_', '-'};
        typeSpecs.put("site", TypeSpec.alphanumeric(1, 12, otherSiteChars));
        typeSpecs.put("router net", TypeSpec.hexadecimal(0, 0xffffffffL));
        typeSpecs.put("router node", TypeSpec.ethernet());
        typeSpecs.put("hops", TypeSpec.decimal(0, 16));
        typeSpecs.put("ticks", TypeSpec.decimal(0, 255));
    }

    public KeyNode createKeyNode(String name)
    {
        return (createChildKeyNode("IPXRouteNKN", name, true));
    }

    public void createKeyNodesFromServer()
    {
        // Here, you get all the information for each child in one call to list ipx route.
        String []list; // 4 items per "line"
        GordianServer gserver;
        IPXRouteNKN node;
        int i;
        int num[]={1,2,3,4};
        gserver = (GordianServer)server;

        try
        {
            // Tokens 1 to 4 of each line are requested, split on space, tab and '/'. The array
            // therefore holds four entries per route, and the loop below steps by four.
            list = gserver.GetTokensEachLine("list ipx route", 5, num, " \t/");
        }
        catch (InDemoModeException idme)
        {
            // In demo mode no route nodes are created.
            return;
        }
        if (list == null) return; // Empty list

        for (i = 0; i < list.length; i+=4)
        {
            node = (IPXRouteNKN)createKeyNode(list[i]);
            addChildNode(node);

            // Next hop
            {
                String next = list[i+1];
                int pos;

                // Check for dot
                if ((pos=next.indexOf(".")) != -1) // if there was a dot in it
                {
                    // The next hop is either "net.node" or a site name. Only the first dot splits
                    // it, so everything after that dot becomes the router node.
                    node.setChildValue("router net", next.substring(0, pos));
                    node.setChildValue("router node", next.substring(pos+1));
                    // Exactly one of site or the router pair gets a real value.
                    // IPXRouteNKN.createCommand tests site against NO_VALUE to choose the command
                    // form.
                    node.setChildValue("site", Server.NO_VALUE);
                }
                else
                {
                    node.setChildValue("site", next);
                    node.setChildValue("router net", Server.NO_VALUE);
                    node.setChildValue("router node", Server.NO_VALUE);
                }
            }

            node.setChildValue("hops", list[i+2]);
            node.setChildValue("ticks", list[i+3]);
        }

    }

    /** Returns the type spec for the name of child keynodes. */
    public TypeSpec getKeyNodeNameTypeSpec()
    {
        return TypeSpec.hexadecimal(0, 0xffffffffL);
    }

}
