/*
 * Sends a secret value through its command template, turning the word "none" in any case into an
 * empty string so that the device receives an empty quoted value. When a template exists, a def
 * command is sent. A set command follows only when the node allows it and sendSets is true.
 */
package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.StatusInfo;

public class AuthSecretDN extends DataNode {
 public boolean customLocalToServer( boolean sendSets, StatusInfo statusInfo ) {
  String val = (String) value;
  if (val.equalsIgnoreCase ("none")) {
     val = "";
  }

  // No command prefix.  Don't send anything...
  if( cmd == null ) return true;

  // Do parameter substitution and badger the server
  String sendCommand = substituteCmdParams( cmd, val );
  try {
   server.sendCommand("def " + sendCommand);
   if( canUseSetCommand && sendSets ) server.sendCommand("set " + sendCommand);
  } catch (InDemoModeException exc) {
  }
  return false;
 }
}
