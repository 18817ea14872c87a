/*
 * Mirrors the server's logging settings: which event classes are enabled, the numeric level of
 * each protocol area, and the log destination. getValuesFromServer reads them all from one "show
 * log" reply by token search. It writes them into the child data nodes created in addChildren,
 * each of which carries its own "logging ... $v" command template.
 */
package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;

public class LoggingCN extends CategoryNode
{
    public void addChildren()
    {
        char []validChars =
        {
            '\\', ':', '.', '_', '/'
        };

        String []valList =
        {
            "console",
            "memory"
        };

        // getValuesFromServer lowercases the destination it reads, so a reply of "CONSOLE" is
        // stored as "console", the spelling used in valList.
        addChildDataNode("destination",
                         new TypeSpec(133L,
                                      validChars, 1L, 60L, valList, true),
                         "logging destination $v", 0);
        addChildDataNode("system", TypeSpec.enableddisabled(), "logging system $v", 0);
        addChildDataNode("printer", TypeSpec.enableddisabled(), "logging printer $v", 0);
        addChildDataNode("network", TypeSpec.enableddisabled(), "logging network $v", 0);
        addChildDataNode("commands", TypeSpec.enableddisabled(), "logging commands $v", 0);
        addChildDataNode("site", TypeSpec.decimal(0, 9), "logging site $v", 0);
        addChildDataNode("ppp", TypeSpec.decimal(0, 6), "logging ppp $v", 0);
        addChildDataNode("dialback", TypeSpec.decimal(0, 6), "logging dialback $v", 0);
        addChildDataNode("modem", TypeSpec.decimal(0, 3), "logging modem $v", 0);
        addChildDataNode("authentication", TypeSpec.decimal(0, 5), "logging authentication $v", 0);
        addChildDataNode("ip", TypeSpec.decimal(0, 7), "logging ip $v", 0);
        addChildDataNode("ipx", TypeSpec.decimal(0, 7), "logging ipx $v", 0);
        addChildDataNode("appletalk", TypeSpec.decimal(0, 4), "logging appletalk $v", 0);
    }

    /** Maps a "Disabled" level to "NONE". */
    private String convertDisabled(String item)
    {
        // The level children take numeric ranges, so a "Disabled" reading is stored as "NONE" for
        // them. The four enabled/disabled children get the raw value instead.
        if (item.equalsIgnoreCase("Disabled"))
        {
            return "NONE";
        }
        return item;
    }

    public boolean getValuesFromServer()
    {
        GordianServer gserver;
        String[] results;
        String[] searchTerms =
        {
            "System:", "Network:", "Printer:", "Commands:", "Site:", "Modem:", "IP:", "IPX:", "PPP:", "Authentication:", "Dialback:", "Apple:", "Destination:"
        };
        // Each entry asks for the first token after its search term. Results come back in
        // searchTerms order, which the index-based assignments below depend on: results[0] is
        // System and results[12] is Destination.
        int[] num =
        {
            1,1,1,1,1,1,1,1,1,1,1,1,1
        };

        gserver = (GordianServer)server;
        try
        {
            results = gserver.GetTokenAfterTokens("show log\r", searchTerms, num, " \r\n");
        }
        catch (InDemoModeException idme)
        {
            results = new String[]
                      {"Disabled", "Disabled", "Disabled", "Disabled", "Disabled", "Disabled", "Disabled", "Disabled", "Disabled", "Disabled", "Disabled", "Disabled", "CONSOLE"};
        }
        // An empty first token is taken as an empty reply. All twelve settings become "Disabled"
        // and the destination becomes "NONE", which is lowercased to "none" below.
        if (results[0].length() == 0)  // Nothing returned to us...  Showing no values for anything
        {
            results[12] = "NONE";
            int i;
            for (i = 0; i < 12; i++)
            {
                results[i] = "Disabled";
            } // Rest of 0-11 are "Disabled", 12 is "NONE"
        }
        setChildValue("system", results[0]);
        setChildValue("network", results[1]);
        setChildValue("printer", results[2]);
        setChildValue("commands", results[3]);
        // The child names do not always match the search words; for example, results[11] comes
        // from "Apple:" and feeds the appletalk child.
        setChildValue("site", convertDisabled(results[4]));
        setChildValue("modem", convertDisabled(results[5]));
        setChildValue("ip", convertDisabled(results[6]));
        setChildValue("ipx", convertDisabled(results[7]));
        setChildValue("ppp", convertDisabled(results[8]));
        setChildValue("authentication", convertDisabled(results[9]));
        setChildValue("dialback", convertDisabled(results[10]));
        setChildValue("appletalk", convertDisabled(results[11]));

        setChildValue("destination", results[12].toLowerCase());

        return true;
    }
}
