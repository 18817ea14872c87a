/*
 * Declares the Kerberos authentication settings as child data nodes. Each node has a value type
 * and a command template in which %v marks where the value goes. getValuesFromServer reads nothing
 * from the device and returns false.
 */
package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

public class AuthKerberosCN extends CategoryNode {
 public void addChildren() {
  String[] encryptList = new String[] { "AFS", "MIT" };
  // The authenticator is built from the "AuthSecretDN" class, which turns the word "none" into an
  // empty quoted value when sending.
  addChildCustomDataNode( "AuthSecretDN", "authenticator", TypeSpec.alphanumeric( 0, 9999, null ), "auth kerberos auth \"%v\"", 10 );
  addChildDataNode( "encryption", new TypeSpec( encryptList, false ), "auth kerberos encrypt %v", 0 );
  addChildDataNode( "instance", TypeSpec.alphanumeric( 0, 9999, null ), "auth kerberos instance %v", 0 );
  addChildDataNode( "kvno", TypeSpec.decimal( 0, 9999 ), "auth kerberos kvno %v", 0 );
  addChildDataNode( "maxtries", TypeSpec.decimal( 0, 9999 ), "auth kerberos maxtries %v", 0 );
  addChildDataNode( "port", TypeSpec.decimal( 1, 65535 ), "auth kerberos port %v", 0 );
  addChildDataNode( "primary server", new TypeSpec( 160L ), "auth kerberos primary %v", 0 );
  addChildDataNode( "principle", TypeSpec.alphanumeric( 0, 9999, null ), "auth kerberos principle %v", 0 );
  // The realm is quoted in the command so that the value goes out as a single argument.
  addChildDataNode( "realm", TypeSpec.alphanumeric( 0, 9999, null ), "auth kerberos realm \"%v\"", 32 );
  addChildDataNode( "secondary server", new TypeSpec( 160L ), "auth kerberos secondary %v", 0 );
  addChildDataNode( "timeout", TypeSpec.decimal( 1, 255 ), "auth kerberos timeout %v", 0 );
 }

 public boolean getValuesFromServer() {
  return false;
 }
}
