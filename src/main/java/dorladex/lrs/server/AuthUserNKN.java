/*
 * Represents one local auth user and that user's four settings. password, alter and commands go
 * out through command templates that use %1 in the user-name position. expires has no template and
 * is sent by customLocalToServer only when set to "Expired". getValuesFromServer parses the "list
 * auth user" reply into these children. purgeCommand gives the purge line for a user that is not
 * temporary.
 */
package dorladex.lrs.server;

import java.util.StringTokenizer;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.NamedKeyNode;
import dorladex.dorladex.server.Server;
import dorladex.dorladex.server.StatusInfo;

/**
 * Key node for a single local auth user.
 */
public class AuthUserNKN extends NamedKeyNode {
 //----------------------------
 // Required method #1
 //----------------------------
 public void addChildren() {
  addChildDataNode( "password", null, "auth user \"%1\" password \"%v\"", 10 );
  addChildDataNode( "expires", null, null, 0 );
  addChildDataNode( "alter", null, "auth user \"%1\" alter %v", 0 );
  addChildDataNode( "commands", null, "auth user \"%1\" command \"%v\"", 0 );
 }

 //----------------------------
 // Required method #2
 //----------------------------
 public String createCommand(boolean defCommand) { return null; }

 //----------------------------
 // Required method #3
 //----------------------------
 public boolean callChildrenLocalToServer() {
  return true;
 }

 //----------------------------
 // Required method #4
 //----------------------------
 public boolean customLocalToServer( boolean sendSets, StatusInfo statusInfo ) {
  DataNode child = (DataNode) getChildNodeByName( "expires" );

  // Mark the user as expired, as requested....
  boolean send = child.shouldBeSent();
  String val = (String) child.getValue( true );
  // A value of "Never" or null sends nothing. Exceptions thrown while sending are swallowed.
  if( (val != null) && val.equalsIgnoreCase( "Expired" ) ) {
   if( send ) {
    try {
     server.sendCommand( "def auth user \"" + name + "\" expired" );
     if( sendSets ) server.sendCommand( "set auth user \"" + name + "\" expired" );
    } catch( Exception exc ) { }
   }
  }
  return true;
 }

 //----------------------------
 // Required method #5
 //----------------------------
 public String purgeCommand( boolean isTemp ) {
  // Temporary users get no purge command.
  if( isTemp ) return null;
  return "purge auth user \"" + name + "\"";
 }

 //----------------------------
 // Required method #6
 //----------------------------
 public boolean getValuesFromServer() {
  String resBuffer;
  try {
   resBuffer = server.sendCommand( "list auth user \""+keyNames[0]+"\"");
  } catch( InDemoModeException exc ) {
   // In demo mode the children get fixed defaults: empty password and commands, expiry Never, and
   // alter Disabled.
   setChildValue( "password", "" );
   setChildValue( "expires", "Never" );
   setChildValue( "alter", "Disabled" );
   setChildValue( "commands", "" );
   return true;
  }

  // Skip the six leading tokens before the expiry and alter values
  StringTokenizer rb = new StringTokenizer(resBuffer, " \t\r\n");
  String value = rb.nextToken();
  value = rb.nextToken();
  value = rb.nextToken();
  value = rb.nextToken();
  value = rb.nextToken();
  value = rb.nextToken();

  // The password is never read back, so it is marked NO_VALUE. The seventh and eighth tokens hold
  // the expiry and alter values.
  setChildValue( "password", Server.NO_VALUE );
  setChildValue( "expires", rb.nextToken() );
  setChildValue( "alter", rb.nextToken() );
  // The commands value is everything after the line that holds "Commands:", trimmed. For example,
  // a reply ending "Commands:\n show ports\n" yields "show ports".
  int commPtr = resBuffer.indexOf( "Commands:" );
  commPtr = resBuffer.indexOf( "\n", commPtr );
  String commString = resBuffer.substring( commPtr + 1, resBuffer.length() );
  setChildValue( "commands", commString.trim() );
  return true;
 }
}
