/*
 * Builds the tabbed advanced view for the selected port. Each tab is named by a label and a class
 * name string, created in createTabs, and restartPage restarts them and validates the container.
 */
package dorladex.lrs;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Debug;
import dorladex.dorladex.Script;

/**
 * This page creates the advanced tabs for the selected port.
 */
public final class MaintPRTAdvanced extends Advanced {

	public MaintPRTAdvanced(Script s) {
		init(s, false);
	}

	public void createTabs() {
		try {
			// Ten tabs are added below.
			setTabRows(5);
			// The third argument names the tab's class in this package.
			addTab("Characteristics", null, "MaintPRTAdvCharTab");
			addTab("General", null, "MaintPRTAdvGeneralTab");
			addTab("PPP", null, "MaintPRTAdvPPPTab");
			addTab("PPP Counters", null, "MaintPRTAdvPPPCountrsTab");
			addTab("Terminal", null, "MaintPRTAdvTerminalTab");
			addTab("Service", null, "MaintPRTAdvServiceTab");
			addTab("Modem", null, "MaintPRTAdvModemTab");
			addTab("Modem Functions", null, "MaintPRTAdvModemFuncStrTab");
			addTab("Modem Command Strings", null, "MaintPRTAdvModemComStrTab");
			addTab("Modem Response Strings", null, "MaintPRTAdvModemRespStrTab");
		}

		catch (Exception e) {
			// Any failure is reported and swallowed, leaving whatever tabs were added before it.
			Debug.printStackTrace(e);
		}
	}

	public void generateConfiguration() {
		super.generateConfiguration();
	}

	public void restart() {
		super.restart();
	}

	public void restartPage() {
		// validate runs after restart so the container lays out the restarted tabs again.
		restart();
		validate();	// Validate container
	}

}
