/*
 * Advanced NetWare options dialog for the LAN-to-LAN wizard with a single tab, SPX keepalive
 * spoofing, backed by page LTLIntSPXSpoofAdvPage, plus header, icon and titles.
 */
package dorladex.lrs;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Debug;

public final class LTLIntAdvNW extends Advanced {

    public void createTabs() {
        // A failure to add the tab is only printed, so the dialog still opens without it.
        try {
            addTab("SPX Keepalive Spoofing", null,
                    "LTLIntSPXSpoofAdvPage");
        } catch (Exception err) {
            Debug.printStackTrace(err);
        }
    }

    public boolean showHeader() {
        return true;
    }

    public String specifyIconName() {
        return "Net2NetBM";
    }

    public String specifyLeftTitle() {
        return "LAN-to-LAN Wizard";
    }

    public String specifyRightTitle() {
        return "Advanced NetWare Options";
    }
}
