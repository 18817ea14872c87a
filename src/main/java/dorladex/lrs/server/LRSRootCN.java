/*
 * Builds the top of the configuration tree and fills the list of modem types the server offers.
 * addChildren adds category, factory, data and action nodes, and adds the appletalk category only
 * when the software version allows it. getValuesFromServer parses the "list modem" reply into the
 * "modems" data node. It uses a fixed list when the call throws InDemoModeException. customExtract
 * adds one entry to the server's order list when isDown is true.
 */
package dorladex.lrs.server;

import java.util.Enumeration;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.Server;

public class LRSRootCN extends CategoryNode
{
    public LRSRootCN(Script script, Server server)
    {
        super.CNinit(script, "", null, false, server);
    }

    public void addChildren()
    {
        addChildCategoryNode("ServerCN", "server", false);
        addChildCategoryNode("IPCN", "ip", false);
        addChildCategoryNode("NetwareCN", "netware", false);

        LRSServer lrss = (LRSServer)server;
        // hasAppleTalk compares the software version against B1.3/101, so older servers get no
        // appletalk branch.
        if (lrss.hasAppleTalk())
        {
            addChildCategoryNode("AppleTalkCN", "appletalk", false);
        }

        addChildCategoryNode("IPXCN", "ipx", false);
        addChildCategoryNode("AuthenticationCN", "authentication", true);
        addChildCategoryNode("DialbackCN", "dialback", false);

        addChildFactoryNode("PortFact", "port", false);
        addChildFactoryNode("SiteFact", "site", true);
        addChildFactoryNode("FilterFact", "filter", true);
        addChildFactoryNode("ServiceFact", "service", true);
        addChildFactoryNode("SNMPFact", "snmp", true);

        addChildDataNode("modems", null, null, 21);

        addChildActionNode("delete all communities", "%d snmp all");
        addChildActionNode("reboot", "init delay 0");
        addChildActionNode("factory reset", "init factory");
    }

    /** Before the children are extracted, all SNMP communities are deleted first. */
    public void customExtract(Server server, boolean isDown)
    {
        if (isDown)
        {
            // The action is queued only when isDown is true; otherwise this method adds nothing.
            server.addNodeToOrderList("delete all communities");
        }
    }

    public boolean getValuesFromServer()
    {
        Vector modemV = new Vector();
        String []modemList;

        try
        {
            int i=1, index;
            String result = server.sendCommand("list modem");

            do
            {
                String prefix;
                // Numbers below 10 get a leading space, as in " 3-" versus "10-", so that " 1-" is
                // not found inside "11-".
                if (i < 10)
                {
                    prefix = " " + i + "-";
                }
                else
                {
                    prefix = i + "-";
                }
                index = result.indexOf(prefix);
                if (index != -1)
                {
                    int endpos, endpos2;
                    // Leading spaces after the prefix are skipped. The name ends at the first
                    // double space or newline, whichever comes first, so " 2-  Generic  ..."
                    // yields "Generic".
                    index += prefix.length();
                    while (result.charAt(index) == ' ') index++;
                    endpos = result.indexOf("  ", index);
                    endpos2 = result.indexOf("\n", index);
                    // With neither terminator the entry cannot be bounded, so the whole read fails
                    // and the modems node is left unset.
                    if (endpos == -1 && endpos2 == -1)
                    {
                        Debug.report("FLOW", 0, "Couldn't find modem");
                        return false;
                    }
                    else if (endpos == -1) endpos = endpos2;
                    else if (endpos2 != -1)
                    {
                        endpos = endpos < endpos2 ? endpos : endpos2;
                    }
                    Debug.report("SERVER", 9, "Modem: " + result.substring(index, endpos));
                    modemV.addElement(result.substring(index, endpos));
                    i++;
                }
            }
            while (index != -1);

            // The loop stops at the first number whose prefix is missing, so a gap in the
            // numbering ends the list there. The vector is then copied to an array in the same
            // order.
            modemList = new String[modemV.size()];
            Enumeration elements = modemV.elements();
            i = 0;
            while (elements.hasMoreElements())
            {
                modemList[i++] = (String)elements.nextElement();
            }
        }
        catch (InDemoModeException idme)
        {
            modemList = new String[]
                        {
                            "AT&T Comsphere 3800",
                            "AT&T Dataport",
                            "Best Data SmartOne 28.8",
                            "Boca V.34",
                            "Cardinal 28.8",
                            "Digicom Scout 288V34",
                            "Generic",
                            "Hayes V.32bis/V.32",
                            "Hayes V.34",
                            "Intel 400e",
                            "Modem needs no configuration",
                            "MultiTech MT2834 & MT2834ZDX",
                            "Practical Periph 14400",
                            "ZyXEL Omni 288S & Elite 2864"
                        };
        }

        // The modems value is set only after parsing succeeds. A missing child node also makes the
        // read report false.
        DataNode dnode = (DataNode)getChildNodeByName("modems");
        if (dnode == null)
        {
            Debug.report("Unable to locate child node 'modems' of root node.");
            return false;
        }
        dnode.setValue(modemList);
        return true;
    }

}
