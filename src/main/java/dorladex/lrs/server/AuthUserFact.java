/*
 * Builds the list of local auth users. createKeyNodesFromServer asks the device for "list auth
 * users" and creates one AuthUserNKN key node per returned token through createKeyNode.
 * addGrandChildrenTypeSpecs supplies the value types for each user's four children, keyed by the
 * same names AuthUserNKN gives them. New user names are checked as alphanumeric.
 */
package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;

//------------------------------------------------------------------------
// This is the factory class.  It creates all of the nodes under Auth:Local.
//------------------------------------------------------------------------
public class AuthUserFact extends FactoryNode {
 //----------------------------
 // Required method #1
 //----------------------------
 public void addChildren() {
 }

 //----------------------------
 // Required method #2
 //----------------------------
 public void addGrandChildrenTypeSpecs() {
  char[] otherPwdChars = {'_', '!', '@', '#', '$', '%', '^', '&', '*', '(', ')',
            '[', ']', '{', '}', '/', '\\', '<', '>',
            ';', ':', '?', '.', ',', '+', '=', '-' };

  // Command strings may also hold spaces and the punctuation listed here.
  char[] otherStringChars = { ' ', ';', ':', '!', '?',
                 '#', '$', '%', '&', '*', '(', ')',
                 '[', ']', '{', '}', '/', '\\',
                 '<', '>', '@' };

  String[] expireList = new String[] { "Expired", "Never" };

  // The keys match the child names in AuthUserNKN.addChildren: password, expires, alter and
  // commands.
  typeSpecs = new Hashtable<>(11);
  typeSpecs.put( "password", TypeSpec.alphanumericpassword( false, 1, 16, otherPwdChars ) );
  typeSpecs.put( "expires", new TypeSpec( expireList, true ) );
  typeSpecs.put( "alter", TypeSpec.enableddisabled() );
  typeSpecs.put( "commands", TypeSpec.alphanumeric( 0, 9999, otherStringChars ) );
  return;
 }

 //----------------------------
 // Required method #3
 //----------------------------
 public KeyNode createKeyNode(String key) {
  // Each user becomes a child of class AuthUserNKN named by the key.
  return (KeyNode) createChildKeyNode( "AuthUserNKN", key, true );
 }

 //----------------------------
 // Required method #4
 //----------------------------
 public void createKeyNodesFromServer() {
  int relative[] = new int[] {1};
  String userData[];
  try {
   userData = ((GordianServer) server).GetTokensEachLine("list auth users", 2, relative, " \t\r\n");
  } catch( InDemoModeException exc ) {
   return;
  }

  // A null reply, or one whose first token starts with "%Info", adds no users. Demo mode also adds
  // none, because it returns before this point.
  if( (userData == null) || (userData[0].startsWith("%Info")) ) return;
  for (int i = 0; i < userData.length; i++) {
   addChildNode( createKeyNode(userData[i]) );
  }
 }

 //----------------------------
 // Required method #5
 //----------------------------
 public TypeSpec getKeyNodeNameTypeSpec() {
  return TypeSpec.alphanumeric( 0, 9999, null );
 }
}
