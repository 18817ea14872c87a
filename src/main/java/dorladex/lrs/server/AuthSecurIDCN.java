/*
 * Declares the SecurID authentication settings as child data nodes: encryption SID or DES, retry
 * count, port 1 to 65535, primary and secondary servers, and a timeout of 1 to 255, each with its
 * own command template. Nothing is read back from the device.
 */
package dorladex.lrs.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

public class AuthSecurIDCN extends CategoryNode {
 public void addChildren() {
  String[] encryptList = new String[] { "SID", "DES" };
  addChildDataNode( "encryption", new TypeSpec( encryptList, false ), "auth securid encrypt %v", 0 );
  addChildDataNode( "maxtries", TypeSpec.decimal( 0, 9999 ), "auth securid maxtries %v", 0 );
  addChildDataNode( "port", TypeSpec.decimal( 1, 65535 ), "auth securid port %v", 0 );
  addChildDataNode( "primary server", new TypeSpec( 160L ), "auth securid primary %v", 0 );
  addChildDataNode( "secondary server", new TypeSpec( 160L ), "auth securid secondary %v", 0 );
  addChildDataNode( "timeout", TypeSpec.decimal( 1, 255 ), "auth securid timeout %v", 0 );
 }

 public boolean getValuesFromServer() {
  return false;
 }
}
