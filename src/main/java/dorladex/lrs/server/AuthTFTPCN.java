/*
 * Declares the TFTP authentication servers and file name. customLocalToServer sends the file name
 * itself, so that an unset value goes out as an empty quoted name rather than the NO_VALUE marker.
 */
package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.Server;
import dorladex.dorladex.server.StatusInfo;

public class AuthTFTPCN extends CategoryNode {
 public void addChildren() {
  // File names may use dot, underscore, hyphen and slash besides letters and digits, and run from
  // 1 to 64 characters.
  char[] otherNameChars ={ '.', '_', '-', '/' };
  addChildDataNode( "primary server", new TypeSpec( 160L ), "auth tftp primary %v", 0 );
  addChildDataNode( "secondary server", new TypeSpec( 160L ), "auth tftp secondary %v", 0 );
  addChildDataNode( "filename", TypeSpec.alphanumeric( 1, 64, otherNameChars ), "auth tftp filename \"%v\"", 0 );
 }

 public boolean customLocalToServer( boolean sendSets, StatusInfo statusInfo ) {
  DataNode pnode = (DataNode) getChildNodeByName( "filename" );
  if (pnode.shouldBeSent()) {
   String command = null, value = (String) pnode.getValue( true );
   // A NO_VALUE file name is sent as an empty quoted string. Any other name is quoted as typed,
   // sent as def and, when sendSets is true, also as set.
   if( value.equals( Server.NO_VALUE ) ) {
    command = "auth tftp filename \"\"";
   } else {
    command = "auth tftp filename \"" + value + "\"";
   }
   try {
    server.sendCommand( "def " + command );
    if( sendSets ) server.sendCommand( "set " + command );
   } catch( InDemoModeException exc ) {
   }
  }
  return true;
 }

 public boolean getValuesFromServer() {
  return false;
 }
}
