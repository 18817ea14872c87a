/*
 * Builds an advanced dialog of six firewall filter tabs, each tab class named by a string and
 * paired with its label by index. Configuration is generated tab by tab in array order, which sets
 * the order in which tabs write settings, such as the rule counter the spoofing tab advances.
 */
package dorladex.lrs;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Debug;
import dorladex.dorladex.ScriptPanel;

public final class MaintFWFAdvanced extends Advanced {

	/**
	 * Must stay the same length and order as tabLabels, since index i pairs them.
	 */
	static final String[] tabNames = {
    	"MaintFWFAdvNameTab",
    	"MaintFWFAdvSpoofTab",
    	"MaintFWFAdvSMTPTab",
    	"MaintFWFAdvNNTPTab",
    	"MaintFWFAdvDNSTab",
    	"MaintFWFAdvOtherTab"
    };

	static final String[] tabLabels = {
    	"Filter Name",
    	"IP Spoofing",
    	"SMTP Traffic",
    	"NNTP Traffic",
    	"DNS Traffic",
    	"Other Traffic"
    };

	public void createTabs() {
        try {
            // An exception from any addTab stops the remaining tabs from being added; it is only
            // printed.
            for (int i = 0; i < tabNames.length; ++i) {
            	addTab(tabLabels[i], null, tabNames[i]);
    		}
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
    }

	public void generateConfiguration() {
		// Set before any tab writes its configuration.
		script.setDatabaseItem("FW_filterOK", "true");

    	for (int i = 0; i < tabNames.length; ++i)
    		generateConfiguration(tabNames[i]);
    }

	public int getPrefHeight() {
        return 225;
    }

    public int getPrefWidth() {
        return 570;
    }
}
