/*
 * Maps six numbered precedence slots onto device commands, each slot holding one auth method name
 * or "none". addChildren creates the slots with no command template. customLocalToServer therefore
 * walks slots 1 to 6 itself and hands each one to sendChildCommand, which builds the command from
 * the slot number and the method name.
 */
package dorladex.lrs.server;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.StatusInfo;

public class AuthPrecedenceCN extends CategoryNode {
 public void addChildren() {
  String[] precStrings = new String[] { "kerberos", "radius", "securid", "local", "tftp", "netware", "none" };
  addChildDataNode( "1", new TypeSpec( precStrings, true ), null, 1 );
  addChildDataNode( "2", new TypeSpec( precStrings, true ), null, 1 );
  addChildDataNode( "3", new TypeSpec( precStrings, true ), null, 1 );
  addChildDataNode( "4", new TypeSpec( precStrings, true ), null, 1 );
  addChildDataNode( "5", new TypeSpec( precStrings, true ), null, 1 );
  addChildDataNode( "6", new TypeSpec( precStrings, true ), null, 1 );
 }

 public boolean customLocalToServer( boolean sendSets, StatusInfo statusInfo ) {
  // Only slots whose shouldBeSent is true are sent, in ascending slot order.
  for( int i = 1 ; i <= 6 ; i++ ) {
   DataNode pnode = (DataNode) getChildNodeByName( String.valueOf( i ) );
   if( pnode.shouldBeSent() ) {
    String value = (String) pnode.getValue( true );
    sendChildCommand( String.valueOf( i ), value, sendSets );
   }
  }
  return false;
 }

 public boolean getValuesFromServer() {
  return false;
 }

 private void sendChildCommand( String childName, String value, boolean sendSets ) {
  Debug.report( "sendChildCommand for prec " + childName + " is " + value );
  try {
   // "none" removes the slot with purge, plus clear when sendSets is true. Any other value is
   // defined, and also set when sendSets is true; for example, "radius" in slot 2 gives "def auth
   // radius prec 2". Demo-mode exceptions are ignored.
   if( value.equalsIgnoreCase( "none" ) ) {
    server.sendCommand( "purge auth prec " + childName );
    if( sendSets ) server.sendCommand( "clear auth prec " + childName );
   } else {
    server.sendCommand( "def auth " + value + " prec " + childName );
    if( sendSets ) server.sendCommand( "set auth " + value + " prec " + childName );
   }
  } catch( InDemoModeException exc ) {
  }
 }
}
