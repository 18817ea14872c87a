package dorladex.lrs.server;

/**
 * The data node that represents the IP address of the router.
 * When values are sent directly to another server, a changed address
 * is handed to the script's "newIP" attribute instead of being sent
 * as a command.
 */

public class IPAddressDN extends dorladex.dorladex.server.DataNode {

    /**
     * When a script file is generated, writes the address commands to it;
     * otherwise passes the new address to the script.
     * @return true if the value needs no further sending
     */
    public boolean customLocalToServer(boolean isSet, dorladex.dorladex.server.StatusInfo si) {
	// return true if we are done sending values to the server
	if (script.saveCmdFile) {
	    // We are generating a script
	    if (cmd==null) 
		return(true);
	    // Fills the new address into the command template, e.g. "ip ipaddress %v" from IPCN.
	    String thisCommand = substituteCmdParams(cmd, (String)value);
	    try {
		if (script.defCommand()!=null)
		    server.sendCommand("#!% "+script.defCommand()+" "+thisCommand);
		if (isSet) {
		    if (canUseSetCommand) {
			if (script.setCommand()!=null)
			    server.sendCommand("#!% "+script.setCommand()+" "+thisCommand);
		    }
		    else {
			// Without a usable set command only the def line is written, so needReboot is flagged
			// instead.
			needReboot=true;
		    }
		}
	    }
	    catch (dorladex.dorladex.InDemoModeException e) {}
	}
	else {
	    // We are sending directly to another LRS
	    if (script.sendIPAddress) {
		// In this mode the address is not sent as a command; it is kept in script.newIP, and
		// returning true stops further sending.
		script.newIP = (String)value;
		return(true);
	    }
	}
	// false lets the caller go on sending the value itself.
	return(false);
    }
	
}
