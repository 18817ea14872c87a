package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.Server;
import dorladex.dorladex.server.StatusInfo;

/**
 * Sends the modem type for the port, and purges the port's modem setup when the type is NO_VALUE.
 */
public class ModemTypeDN extends DataNode{

	public boolean customLocalToServer(boolean addConfigCommands,StatusInfo statusInfo){
		//for some reason, changing the modem reboots the lrs.
		String modemType = (String)super.value;
		// A reboot is flagged only when config commands are being added.
		needReboot = addConfigCommands;
		try{
			// value must be non-null here, or equals throws.
			if( modemType.equals(Server.NO_VALUE) ){
				server.sendCommand("purge port "+keyNames[0]+" modem");
			}else{
				//AH - WE SHOULD BE COMPARING THE KEYNAME AND MODEM TYPE HERE AND NOT IN MODEMCN or whatever it was!
				//- just have to figure out how to get the modem type out of the form sent and whilst we're at it:
				//thread it???
				server.sendCommand("def port "+keyNames[0]+" modem type "+modemType);
			}
		}catch(InDemoModeException ide){
			//DO nothing - we already report to the user that we can't change stuff in demo mode
		}
		return false;
	}
	
}
