/*
 * Holds one IPX route as five child values (site, router net, router node, hops, ticks) and turns
 * them into router commands. getValuesFromServer returns false because the factory's single list
 * parse fills every value. createCommand always starts from purgeCommand, so the route is removed
 * before it is written again.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.NamedKeyNode;
import dorladex.dorladex.server.Server;

public class IPXRouteNKN extends NamedKeyNode
{
    public boolean getValuesFromServer()
    {
        return false; // All values are set by the call to list
    }

    public void addChildren()
    {
        addChildDataNode("site", null, null, 0);
        addChildDataNode("router net", null, null, 0);
        addChildDataNode("router node", null, null, 0);
        addChildDataNode("hops", null, null, 0);
        addChildDataNode("ticks", null, null, 0);
    }

    public boolean callChildrenLocalToServer()
    {
        return false;
    }

    /**
     * When site is Server.NO_VALUE the route uses the nextrouter form. For example, current=true
     * with name "A1", net "10", node "N", hops 2 and ticks 3 gives "clear ipx route A1;set ipx
     * route A1 nextrouter 10 N 2 3". Any other site uses the form "site <site> <hops> <ticks>".
     */
    public String createCommand(boolean current)
    {
        String cmd = purgeCommand(current);
        cmd += ";";
        if (current)
        {
            cmd += "set ";
        }
        else
        {
            cmd += "def ";
        }

        String site = getChildValue("site");
        String rnet = getChildValue("router net");
        String rnode = getChildValue("router node");
        String hops = getChildValue("hops");
        String ticks = getChildValue("ticks");

        cmd += "ipx route " + name;
        if (site.equals(Server.NO_VALUE))
        {
            cmd += " nextrouter " + rnet + " " + rnode + " " + hops + " " + ticks;
        }
        else
        {
            cmd += " site " + site + " " + hops + " " + ticks;
        }

        return cmd;
    }

    public String purgeCommand(boolean current)
    {
        String cmd = "";
        if (current)
        {
            cmd += "clear ";
        }
        else
        {
            cmd += "purge ";
        }
        cmd += "ipx route " + name;
        return cmd;
    }

}
