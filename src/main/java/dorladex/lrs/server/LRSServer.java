/*
 * Adds capability checks and port layout on top of GordianServer, and makes LRSRootCN the root of
 * its tree. Feature checks compare the reported software version with fixed version strings. Port
 * counts and offsets depend on the product ID, which defaults to "9a" where getProductID throws
 * NullPointerException. initPortChoice fills a choice list from these port numbers.
 */
package dorladex.lrs.server;

import java.awt.Choice;

import dorladex.dorladex.Debug;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.ParentNode;
import dorladex.dorladex.server.Server;

public class LRSServer extends GordianServer
{
    protected ParentNode createRootNode(Script script, Server server)
    {
        return new LRSRootCN(script, server);
    }

    public boolean supportsSitePermanent()
    {
        // True for versions at or above B1.3/403; supportsSiteForceDial uses the same threshold.
        return Script.lantronixVersionCompare(getServerSoftwareVersion(), "B1.3/403") >= 0;
        // Permanent connections started with software version B1.3/403
    }

    public boolean supports230kbaud()
    {
        String prodID;
        try
        {
            prodID = getProductID();
        }
        catch (NullPointerException npe)
        {
            // Without a product ID the server is treated as supporting 230k baud; otherwise only
            // "9a" and "9b" do.
            return true; // Assume it does
        }
        return prodID.equals("9a") ||
               prodID.equals("9b");
    }

    public int getEndingPortNumber()
    {
        String prodID;
        try
        {
            prodID = getProductID();
        }
        catch (NullPointerException npe)
        {
            // Using "9a" as the fallback yields 32 ports.
            prodID = "9a"; // default
        }
        return getEndingPortNumber(prodID);
    }

    public static int getEndingPortNumber(String product)
    {
        // "6a" gives 3 ports, "7a" and "9b" give 16, any ID starting with '8' gives 1, and "9a"
        // gives 32. Any other ID is reported and returns -1, which initPortChoice treats as having
        // no ports to list.
        if (product.equals("6a"))
        {
            return 3;
        }
        if (product.equals("7a") ||
            product.equals("9b"))
        {
            return 16;
        }
        if (product.startsWith("8")) // any 8x product
        {
            return 1;
        }
        if (product.equals("9a"))
        {
            return 32;
        }
        // else unknown
        Debug.report("Unknown product: " + product);
        return -1;
    }

    public int getStartingPortNumber()
    {
        return 1;
    }

    public static int getStartingPortNumber(String product)
    {
        return 1;
    }

    public int getSitePortDataOffset()
    {
        String prodID;
        try
        {
            prodID = getProductID();
        }
        catch (NullPointerException npe)
        {
            prodID = "9a"; // default
        }
        return getSitePortDataOffset(prodID);
    }

    public static int getSitePortDataOffset(String product)
    {
        // Only "6a" uses offset 5; every other product, unknown ones included, uses 6.
        if (product.equals("6a"))
        {
            return 5;
        }
        return 6;
    }

    /** Initialize the choice with the ports supported by the server.
     * If beforeText or afterText is null, that row is not added. */
    public void initPortChoice(Choice portsCH, String beforeText, String afterText, boolean includeConsole)
    {
        int i, pnum; // The port number

        if (beforeText != null)
        {
            portsCH.add(beforeText);
        }
        // Ports are numbered from 1 here, and port 1 is the console.
        int startingPortNum = 1;
        int consolePortNum = 1;

        pnum = getEndingPortNumber();
        if (pnum == -1)
        {
            // For an unknown product, only beforeText (if given) has been added, and no item is
            // selected.
            return;
        }

        String text = "Port ";
        for (i = startingPortNum; i <= pnum; i++)
        {
            String itemText = text + i;
            if (i == consolePortNum)
            {
                if (includeConsole)
                {
                    itemText += " [Console]";
                }
                else
                {
                    // Excluding the console drops port 1 entirely, so the port entries start at
                    // "Port 2".
                    continue;
                }
            }
            portsCH.add(itemText);
        }

        if (afterText != null)
        {
            portsCH.add(afterText);
        }

        // With 3 ports, the console included and no beforeText, the list is "Port 1 [Console]",
        // "Port 2", "Port 3" and index 1 is selected. With beforeText, index 0 selects that text.
        // With the console excluded, index 0 is already the first real port.
        if (beforeText != null)
        {
            portsCH.select(0);
        }
        else
        {
            if (consolePortNum == 1 && includeConsole && pnum > 1)
            {
                portsCH.select(1); // skip the console port
            }
            else
            {
                portsCH.select(0);
            }
        }
    }

    public boolean hasAltPrompt()
    {
        String softwareVer = getServerSoftwareVersion();
        return Script.lantronixVersionCompare(softwareVer, "B1.3/202") >= 0;
    }

    public boolean hasAppleTalk()
    {
        String version = getServerSoftwareVersion();
        return Script.lantronixVersionCompare(version, "B1.3/101") >= 0;
    }

    public boolean supportsSiteForceDial()
    {
        String softwareVer = getServerSoftwareVersion();
        return Script.lantronixVersionCompare(softwareVer, "B1.3/403") >= 0;
    }
    /** Does the software version of this server support reading the modem type. */
    public boolean supportsReadingModemType()
    {
        String softwareVer = getServerSoftwareVersion();
        return Script.lantronixVersionCompare(softwareVer, "B1.3/105") >= 0;
    }

    public boolean supportsPurgeSiteChat()
    {
        String softwareVer = getServerSoftwareVersion();
        return Script.lantronixVersionCompare(softwareVer, "B1.3/301") >= 0;
    }
}
