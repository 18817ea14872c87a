/*
 * Declares the NetWare primary and secondary server names, each 1 to 31 letters, digits or
 * underscores, or none. Both are sent quoted.
 */
package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

public class AuthNetwareCN extends CategoryNode {
 public void addChildren() {
  char[] otherNServer= { '_' };
  addChildDataNode( "primary server", TypeSpec.alphanumericOrNone( 1, 31, otherNServer ), "auth netware primary \"%v\"", 0 );
  addChildDataNode( "secondary server", TypeSpec.alphanumericOrNone( 1, 31, otherNServer ), "auth netware secondary \"%v\"", 0 );
 }

 public boolean getValuesFromServer() {
  return false;
 }
}
