/*
 * Declares a wizard with a fixed title and icon name whose first page is looked up by the name
 * LTLIntIntroPage.
 */
package dorladex.lrs;

import dorladex.dorladex.Debug;
import dorladex.dorladex.Interview;
import dorladex.dorladex.Page;

final public class LTLInterview extends Interview {
   public final static String iconName = "Net2NetBM";
   public final static String title = "LAN-to-LAN Wizard";

   public Page firstPage() {
      try {
         return super.getFirstPage("LTLIntIntroPage");
      } 
      catch (Exception e) {
         // Any lookup failure is logged and null returned.
         Debug.printStackTrace(e);
      }
      return(null);
   }
   
   public String getDisplayName() {
      return(title);
   }

   public String specifyIconName() {
      return(iconName);
   }   
}
