/*
 * Reads the AppleTalk zone lists from the device into two display-only children, "local" and
 * "external", which are added with no command template. getValuesFromServer sends one "show
 * appletalk zone external" query and expects a flat token array. The array opens with "Found" and
 * a count, followed by the local names. A second "Found" header and count then lead into the
 * external names.
 */
package dorladex.lrs.server;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.Server;

public class AppleZonesCN extends CategoryNode {
 public void addChildren() {
  addChildDataNode( "local", null, null, 5 );
  addChildDataNode( "external", null, null, 5 );
 }

 public boolean getValuesFromServer() {
  int[] num = { 1, 2, 3 };
  String[] list;
  try {
   list = ( (GordianServer) server ).GetTokensEachLine( "show appletalk zone external", 4, num, " \t" );
  } catch( InDemoModeException exc ) {
   return true;
  }

  // A null reply, or one that does not start with "Found", sets both children to Server.NO_VALUE
  // so that no stale list is left behind.
  if( list == null ) {
   setChildValue( "local", Server.NO_VALUE );
   setChildValue( "external", Server.NO_VALUE );
   return true;
  }

  if( !list[ 0 ].equalsIgnoreCase( "Found" ) ) {
   setChildValue( "local", Server.NO_VALUE );
   setChildValue( "external", Server.NO_VALUE );
   return true;
  }

  int localCount, i, j;
  try {
   localCount = (new Integer( list[ 1 ] )).intValue();
  } catch( NumberFormatException exc ) {
   Debug.printStackTrace( exc );
   return true;
  }
  boolean redo;
  String[] localList;
  // The header count can exceed the names actually returned. When the next "Found" turns up early,
  // the count is cut to the names seen so far and the array is rebuilt. For example, the tokens
  // Found,3,x,A,B,Found give a count of 3, stop at index 5, and retry with a count of 2, so
  // localList becomes {A,B}.
  do {
   redo = false;
   localList = new String[ localCount ];
   for( i = 0 ; i < localCount ; i++ ) {
    if( list[ i + 3 ].equalsIgnoreCase( "Found" ) ) {
     localCount = i;
     redo = true;
     break;
    }
    localList[ i ] = list[ i + 3 ];
   }
  } while( redo );

  // The second header comes right after the local names. With two local names j is 5, the external
  // count is at j+1 and the external names start at j+3.
  j = localCount + 3;
  if( !list[ j ].equalsIgnoreCase( "Found" ) ) {
   Debug.report( "error parsing show apple zone extern" );
   return true;
  }
  int externCount;
  try {
   externCount = (new Integer( list[ j+1 ] )).intValue();
  } catch( NumberFormatException exc ) {
   Debug.printStackTrace( exc );
   return true;
  }
  j += 3;
  String[] externList;
  do {
   redo = false;
   externList = new String[ externCount ];
   for( i = 0 ; i < externCount ; i++ ) {
    // The external names run to the end of the array, so the count is cut at the first missing or
    // null token.
    if( j + i >= list.length || list[ j + i ] == null ) {
     externCount = i;
     redo = true;
     break;
    }
    externList[ i ] = list[ j + i ];
   }
  } while( redo );

  setChildValue( "local", localList );
  setChildValue( "external", externList );
  return true;
 }
}
