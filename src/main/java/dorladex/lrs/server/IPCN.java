/*
 * Builds the IP settings branch of the router tree and fills it from the "list ip" command output.
 * addChildren registers eleven data nodes, each with a command template where %v stands for the
 * value, plus a route factory and an ethernet category. getValuesFromServer reads one token after
 * each label and stores it in the matching child, so the label array, the value array and the
 * setChildValue calls must stay in the same order.
 */
package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.GordianServer;

/**
 * Node that describes the IP information of this residential router.
 */

public class IPCN extends dorladex.dorladex.server.CategoryNode
{

    /** Adds the IP settings, routes and the ethernet interface.
     */
    public void addChildren() {
	// The address uses IPAddressDN, so a changed address may be handed to the script instead of
	// being sent with this template.
	addChildCustomDataNode("IPAddressDN", "address", TypeSpec.ipaddress(), "ip ipaddress %v", 0);
	addChildDataNode("netmask",		        TypeSpec.ipaddress(), "ip subnet %v", 0);
	addChildDataNode("name server",		TypeSpec.ipaddress(), "ip nameserver %v", 0);
	addChildDataNode("backup name server",		TypeSpec.ipaddress(), "ip secondary nameserver %v", 0);
	addChildDataNode("domain",			TypeSpec.fullhost(1, 64, true), "ip domain \"%v\"", 0);
	addChildDataNode("host limit",		TypeSpec.decimalornone(0L, 200L), "ip host limit %v", 0);
	addChildDataNode("time server",		TypeSpec.ipaddress(), "ip timeserver %v", 0);
	addChildDataNode("backup time server", TypeSpec.ipaddress(), "ip secondary timeserver %v", 0);
	addChildDataNode("nbns server",		TypeSpec.ipaddress(), "ip nbns %v", 0);
	addChildDataNode("backup nbns server",	TypeSpec.ipaddress(), "ip secondary nbns %v", 0);
	addChildDataNode("routing",			TypeSpec.enableddisabled(), "ip routing %v", 0);
	addChildFactoryNode("IPRouteFact", "route", true);
	addChildCategoryNode("IPEthernetCN", "ethernet", false);
    }

    /** Reads the IP settings from the "list ip" output. Undefined
     *  addresses become 0.0.0.0 and an undefined domain becomes NONE.
     * @return true
     */
    public boolean getValuesFromServer()
    {

	// Each label's position fixes the index of its value: index 0 is the address and index 10 the
	// routing state, and the calls below consume them in this order.
	String []tokens = {
	    "IP Address:", 
	    "Subnet Mask:", 
	    "Nameserver:",
	    "Backup Nameserver:", 
	    "Domain Name:", 
	    "Host Limit:",
	    "Timeserver:",  
	    "Backup Timeserver:",
	    "NBNS:",
	    "Backup NBNS:",
	    "IP Routing:"
	};


	int [] numTokens = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
	String[] values;
	int cur = 0;
	try {
	    values = ((GordianServer) server)
		.GetTokenAfterTokens("list ip\r", tokens, numTokens, " \r\n");
	}
	catch (InDemoModeException e) {
	    // When the server call throws InDemoModeException, a fixed set of eleven values in the
	    // same order is used instead.
	    values = new String[11];
	    values[0] = "1.2.3.4";
	    values[1] = "255.255.255.0";
	    values[2] = "1.2.3.5";
	    values[3] = "0.0.0.0";
	    values[4] = "company.com";
	    values[5] = "200";
	    values[6] = "0.0.0.0";
	    values[7] = "0.0.0.0";
	    values[8] = "0.0.0.0";
	    values[9] = "0.0.0.0";
	    values[10] = "Disabled";
	}
        if (values[2].equalsIgnoreCase("(undefined)")) 
	    values[2] = "0.0.0.0";
        if (values[3].equalsIgnoreCase("(undefined)")) 
	    values[3] = "0.0.0.0";
        if (values[4].equalsIgnoreCase("(undefined)")) 
	    values[4] = "NONE";
	if (values[6].equalsIgnoreCase("(undefined)")) 
	    values[6] = "0.0.0.0";
	if (values[7].equalsIgnoreCase("(undefined)")) 
	    values[7] = "0.0.0.0";
	if (values[8].equalsIgnoreCase("(undefined)")) 
	    values[8] = "0.0.0.0";
	if (values[9].equalsIgnoreCase("(undefined)")) 
	    values[9] = "0.0.0.0";
        // cur walks the values from 0 to 10, so a label added above without a matching call here
        // shifts every later child's value.
        setChildValue("address", values[cur++]);
        setChildValue("netmask", values[cur++]);
        setChildValue("name server", values[cur++]);
        setChildValue("backup name server", values[cur++]);
        setChildValue("domain", values[cur++]);
        setChildValue("host limit", values[cur++]);
        setChildValue("time server", values[cur++]);
        setChildValue("backup time server", values[cur++]);
        setChildValue("nbns server", values[cur++]);
        setChildValue("backup nbns server", values[cur++]);
        setChildValue("routing", values[cur++]);
	return(true);
    }
}
