/*
 * Sets up the advanced dialog for the ISP site page: an "Access Time" tab and a "Timers" tab, each
 * with an icon and page name, under a shown header.
 */
package dorladex.lrs;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Debug;
import dorladex.dorladex.Script;

public final class ISPIntSiteAdv extends Advanced {
  public void createTabs() {
    try {
      addTab("Access Time",
             Script.getImage("lrs","AccessTimeTAB"), "ISPIntAccessAdvPage");

      addTab("Timers",
             Script.getImage("lrs","TimersTAB"),"ISPIntTimersAdvPage");
    } catch (Exception E) {
      Debug.printStackTrace(E);
    }
  }

  public boolean showHeader() {
    return true;
  }

  public String specifyIconName() {
    return "EarthBM";
  }

  public String specifyLeftTitle() {
    return "ISP Connection Wizard";
  }

  public String specifyRightTitle() {
    return "Advanced Time Options";
  }
}
