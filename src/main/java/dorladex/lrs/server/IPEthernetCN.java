/*
 * Builds the ethernet interface settings under the IP branch and fills them from "list ip
 * interface ethernet". Each child carries a command template with %v for its value. Reading takes
 * one token after each of ten labels and maps the tokens to children by explicit index, because
 * the label order differs from the order in which the children are added.
 */
package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;

/**
 * Contains configurations for Ethernet interfaces.
 */

public class IPEthernetCN extends CategoryNode
{
    /** Adds children to tree.
     */
    public void addChildren() {
	// poolOthers lists '.' and space, the characters of the "start end" form that the pool value
	// takes when it is read back.
	char[] poolOthers = {'.', ' '};
	addChildDataNode("default",   TypeSpec.enableddisabled(),      "ip ethernet default %v", 0);
	addChildDataNode("mtu",       TypeSpec.decimal(32L, 1522L),    "ip ethernet mtu %v", 0);
	addChildDataNode("pool",      new TypeSpec(132L, poolOthers, 7L, 31L),    	"ip ethernet pool %v", 0);
	addChildDataNode("proxy-arp", TypeSpec.enableddisabled(),      "ip ethernet proxy-arp %v", 0);
	addChildDataNode("rip listen", TypeSpec.enableddisabled(),     "ip ethernet rip listen %v", 0);
	addChildDataNode("rip send",   TypeSpec.enableddisabled(),     "ip ethernet rip send %v", 0);
	addChildDataNode("rip metric", TypeSpec.decimal(1L, 16L),    	"ip ethernet rip metric %v", 0);
	addChildDataNode("trusted",    TypeSpec.enableddisabled(),     "ip ethernet trusted %v", 0);
	addChildDataNode("ttl",        TypeSpec.decimal(1L, 127L),    "ip ethernet ttl %v", 0);
    }

    /** Reads the ethernet interface settings from the server. The pool
     *  is built from the range start and, if defined, the range end.
     * @return true
     */
    public boolean getValuesFromServer()
    {
	
	// Index 0 is the TTL and index 1 the MTU; the setChildValue calls below use these positions,
	// not the addChildren order.
	String []tokens = {
	    "TimeToLive Cost:",
	    "Largest Packet (MTU):",
	    "Pool Range Start:",
	    "Pool Range End:",
	    "Listen to RIP packets:",
	    "Send RIP packets:",
	    "Rip Metric:",
	    "Default Interface:",
	    "Trusted Routers:",
	    "Proxy Arp:"
	};
	String []values;
	try {
	    values = ((GordianServer)server)
		.GetTokenAfterTokens("list ip interface ethernet", 
				     tokens, 
				     new int[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
				     " \r\n");
	}
	catch(InDemoModeException e) {
	    // When the server call throws InDemoModeException, ten fixed values in the label order are
	    // used instead.
	    values = new String[10];
	    values[0] = "1";
	    values[1] = "1500";
	    values[2] = "(undefined)";
	    values[3] = "(undefined)";
	    values[4] = "Enabled";
	    values[5] = "Enabled";
	    values[6] = "1";
	    values[7] = "Disabled";
	    values[8] = "Disabled";
	    values[9] = "Disabled";
	}
        if (values[2].equalsIgnoreCase("(undefined)")) 
	    values[2] = "none";
        if (values[3].equalsIgnoreCase("(undefined)")) 
	    values[3] = "";
        setChildValue("ttl",         values[0]);
        setChildValue("mtu",         values[1]);
        setChildValue("pool",        values[2] + (values[3].length()>0 ? " "+values[3] : "") );
        setChildValue("rip listen",  values[4]);
        setChildValue("rip send",    values[5]);
        setChildValue("rip metric",  values[6]);
        setChildValue("default",     values[7]);
        setChildValue("trusted",     values[8]);
        setChildValue("proxy-arp",   values[9]);
	return(true);
    }
    
}
