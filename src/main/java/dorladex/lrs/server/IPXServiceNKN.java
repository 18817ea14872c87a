/*
 * Holds one IPX service, keyed as "name|type", with network, node, socket and hops values that the
 * factory's list parse sets. It builds the commands that clear the service and create it again.
 * Both command methods require the name to contain '|', since they cut it at that character.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.NamedKeyNode;

public class IPXServiceNKN extends NamedKeyNode
{

    public void addChildren()
    {
        addChildDataNode("network", null, null, 0);
        addChildDataNode("node", null, null, 0);
        addChildDataNode("socket", null, null, 0);
        addChildDataNode("hops", null, null, 0);
    }

    public boolean callChildrenLocalToServer()
    {
        return false;
    }

    public boolean getValuesFromServer()
    {
        return false; // All values are set by the call to list
    }

    public String createCommand(boolean current)
    {
        // For example, current=true and name "FS1|4" give "clear ipx service \"FS1\" 4;set ipx
        // service \"FS1\" 4 " followed by network, node, socket and hops. With current=false the
        // words are purge and def.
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

        String network = getChildValue("network");
        String node = getChildValue("node");
        String socket = getChildValue("socket");
        String hops = getChildValue("hops");
        String nameKey = name.substring(0, name.indexOf('|'));
        String typeKey = name.substring(name.indexOf('|')+1, name.length());

        // Service names are quoted
        cmd += "ipx service \"" + nameKey + "\" ";
        cmd += typeKey + " " + network + " " + node + " " + socket + " " + hops;
        return cmd;
    }

    public String purgeCommand(boolean current)
    {
        int kindex;
        String cmd = "";
        if (current)
        {
            cmd += "clear ";
        }
        else
        {
            cmd += "purge ";
        }
        kindex = name.indexOf('|');
        // Service names are quoted
        cmd += "ipx service \"" + name.substring(0, kindex) + "\" " +
               name.substring(kindex+1, name.length());
        return cmd;
    }

}
