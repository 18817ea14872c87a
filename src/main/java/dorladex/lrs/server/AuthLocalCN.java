/*
 * Holds the local user list as a single "user" factory child built by AuthUserFact; nothing is
 * read back here.
 */
package dorladex.lrs.server;

import dorladex.dorladex.server.CategoryNode;

public class AuthLocalCN extends CategoryNode {
 public void addChildren() {
  addChildFactoryNode ( "AuthUserFact", "user", true );
 }

 public boolean getValuesFromServer() {
  return false;
 }
}
