package dorladex.lrs;

import dorladex.dorladex.Debug;
import dorladex.dorladex.Interview;
import dorladex.dorladex.Page;

/**
 * Contains the definition for the RemoteNode interview.
 *
 */

final public class RNDInterview extends Interview {

  public static final String iconName="RemNodeBM";
  public static final String title="Remote Node Wizard";

  /**
   * This method returns the first page of the interview, or null if it
   * cannot be loaded.
   */

  public Page firstPage() {
    try {
      return getFirstPage("RNDIntIntroPage");
    } catch (Exception e) {
      // Any Exception is caught, not only a missing page; the trace goes to Debug and the caller
      // gets null.
      Debug.printStackTrace(e);
      return null;
    }
  }
  
  public String getDisplayName() {
	return title;
  }
  
  public String specifyIconName() {
	return iconName;
  }

}
