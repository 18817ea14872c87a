/*
 * Declares the RADIUS authentication and accounting settings as child data nodes. Each node has a
 * value type and a command template carrying %v for the value. getValuesFromServer reads nothing
 * and returns false.
 */
package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

public class AuthRadiusCN extends CategoryNode {
 public void addChildren() {
  // Punctuation the shared secret may hold besides letters and digits, up to 64 characters in all.
  char[] otherSecret = { '!', '@', '$', '%', '^', '&', '&', '*', '(', ')',
             '_', '-', '=', '+', '[', '{', '}', ']',
             '\\','|', ':', ';', '?', '/', '<', '>',
             ',', '.' };
  String[] encryptList = new String[] { "AFS", "MIT" };
  addChildDataNode( "accounting", TypeSpec.enableddisabled(), "auth radius accounting %v", 0 );
  addChildDataNode( "accounting port", TypeSpec.decimal( 1, 65535 ), "auth radius accounting port %v", 0 );
  addChildDataNode( "accounting primary server", new TypeSpec( 160L ), "auth radius accounting primary %v", 0 );
  addChildDataNode( "accounting secondary server", new TypeSpec( 160L ), "auth radius accounting secondary %v", 0 );
  addChildDataNode( "maxtries", TypeSpec.decimal( 0, 9999 ), "auth radius maxtries %v", 0 );
  addChildDataNode( "port", TypeSpec.decimal( 1, 65535 ), "auth radius port %v", 0 );
  addChildDataNode( "primary server", new TypeSpec( 160L ), "auth radius primary %v", 0 );
  addChildDataNode( "secondary server", new TypeSpec( 160L ), "auth radius secondary %v", 0 );
  // The secret goes through AuthSecretDN, so entering "none" sends an empty quoted secret.
  addChildCustomDataNode( "AuthSecretDN", "secret", TypeSpec.alphanumeric( 0, 64, otherSecret ), "auth radius secret \"%v\"", 10 );
  addChildDataNode( "timeout", TypeSpec.decimal( 1, 255 ), "auth radius timeout %v", 0 );
 }

 public boolean getValuesFromServer() {
  return false;
 }
}
