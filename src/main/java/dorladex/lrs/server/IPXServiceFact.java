/*
 * Builds the IPX service children from one "list ipx service" reply and supplies the type specs
 * and name/number conversions used for them. createKeyNodesFromServer reads six tokens per service
 * and joins the first two into a "name|type" key. It then creates an IPXServiceNKN for that key
 * and sets the node's four values. The static helpers split such keys at '|' and map service type
 * and socket codes to display names and back through parallel arrays.
 */
package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;

public class IPXServiceFact extends FactoryNode
{
    public void addGrandChildrenTypeSpecs()
    {
        typeSpecs = new Hashtable(5);
        typeSpecs.put("network", TypeSpec.hexadecimal(0, 0xffffffffL));
        typeSpecs.put("node", TypeSpec.ethernet());
        typeSpecs.put("socket", TypeSpec.decimal(0, 65535));
        typeSpecs.put("hops", TypeSpec.decimal(0, 16));
    }

    public KeyNode createKeyNode(String name)
    {
        return (createChildKeyNode("IPXServiceNKN", name, true));
    }

    // Some Data-Conversion routines
    public final static String []types =
    {"Print Queue", "File Server", "Job Server", "Print Server", "Archive Server", "Remote Bridge", "TCP/IP Gateway", "Time Synch", "Adv. Print Server", "DS Tree"};
    /**
     * typesVals[i] is the code for types[i], so both arrays must keep the same length and order;
     * for example, "2D" pairs with "Time Synch".
     */
    public final static String []typesVals =
    {"3", "4", "5", "7", "9", "24", "27", "2D", "47", "278"};
    public final static String []sockets =
    {"NCP", "SAP", "RIP", "NetBIOS", "Diagnostics"};
    /**
     * socketsVals[i] is the code for sockets[i], and the four lookups below rely on that index
     * pairing.
     */
    public final static String []socketsVals =
    {"451", "452", "453", "455", "456"};

    /** Just a useful check for when parsing the key-node names */
    public static String getNamePortion(String sname)
    {
        int sindex = sname.indexOf('|');
        // With no '|' the whole string is returned, and getTypePortion does the same, so for a key
        // without a bar both portions equal the input.
        if (sindex < 0) return sname;
        return sname.substring(0, sindex);
    }

    /** Just a useful check for when parsing the key-node names */
    public static String getTypePortion(String sname)
    {
        int sindex = sname.indexOf('|');
        if (sindex < 0) return sname;
        return sname.substring(sindex+1, sname.length());
    }

    public static final String getServiceTypeName(String num)
    {
        int i;
        // The search is linear and ignores case, so "2d" and "2D" both give "Time Synch". An
        // unknown code comes back unchanged, which lets raw values pass through.
        for (i = 0; i < typesVals.length; i++)
        {
            if (typesVals[i].equalsIgnoreCase(num))
            {
                return types[i];
            }
        }
        return num; // Not found - return the num
    }


    public static final String getServiceTypeNum(String name)
    {
        int i;
        for (i = 0; i < types.length; i++)
        {
            if (types[i].equalsIgnoreCase(name))
            {
                return typesVals[i];
            }
        }
        return name; // Not found - return name
    }

    public static final String getServiceSocketName(String num)
    {
        int i;
        for (i = 0; i < socketsVals.length; i++)
        {
            if (socketsVals[i].equalsIgnoreCase(num))
            {
                return sockets[i];
            }
        }
        return num; // Not found - return the num
    }


    public static final String getServiceSocketNum(String name)
    {
        int i;
        for (i = 0; i < sockets.length; i++)
        {
            if (sockets[i].equalsIgnoreCase(name))
            {
                return socketsVals[i];
            }
        }
        return name; // Not found - return name
    }

    public void createKeyNodesFromServer()
    {
        // Here, you get all the information for each child in one call to list ipx service.
        String []list; // 6 items per "line"
        GordianServer gserver;
        String key;
        IPXServiceNKN node;
        int i;
        // Token positions 1 to 6 of each line are kept. The delimiters include ':', '(' and ')',
        // so that punctuation also splits tokens. The flat result then holds six entries per
        // service: name, type, network, node, socket, hops.
        int []num = {1, 2, 3, 4, 5, 6};
        gserver = (GordianServer)server;

        try
        {
            list = gserver.GetTokensEachLine("list ipx service", 5, num, " \t:()");
        }
        catch (InDemoModeException idme)
        {
            return;
        }
        if (list == null) return; // Empty list

        for (i = 0; i < list.length; i+=6)
        {
            // For example, tokens "FS1" and "4" give key "FS1|4", which IPXServiceNKN later splits
            // back at the first '|'.
            key = list[i] + "|" + list[i+1];
            node = (IPXServiceNKN)createKeyNode(key);
            addChildNode(node);

            node.setChildValue("network", list[i+2]);
            node.setChildValue("node", list[i+3]);
            node.setChildValue("socket", list[i+4]);
            node.setChildValue("hops", list[i+5]);
        }

    }

    /** Returns the type spec for the name of child keynodes. */
    public TypeSpec getKeyNodeNameTypeSpec()
    {
        char []otherServiceChars = {'_'};
        return TypeSpec.alphanumeric(1, 48, otherServiceChars);
    }

}
