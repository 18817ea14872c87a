/*
 * Shows and edits one port's three PPP negotiation counters (configure, failure and terminate) as
 * plain text fields. setDefaults finds the current port number in the script database and, when it
 * has changed, loads that port's table from PM_hash or else from the server, caching it in
 * PM_hash. It then copies the "ppp." counter values into the fields. generateConfiguration writes
 * the field texts back into the same table and re-stores it under the port. validateInputs checks
 * each field against its "port.ppp." type spec and stops at the first failure. layoutPage must run
 * before setDefaults, and setDefaults before generateConfiguration.
 */
package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.TextField;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

public final class MaintPRTAdvPPPCountrsTab extends MaintPRTAdvBaseTab {

	private TextField configureTF, failureTF, terminateTF;
	/**
	 * Settings table of the port in portNum, shared by reference with PM_hash; it stays null until
	 * setDefaults loads it.
	 */
	private JMSHashtable portData = null;

	/**
	 * Port whose table is cached; starting empty means the first setDefaults call loads a table
	 * for any nonempty port number.
	 */
	private String portNum = "";

	public MaintPRTAdvPPPCountrsTab() {
	}


	public void buttonClicked(Object eventSrc, String name) {
		super.buttonClicked(eventSrc, name);
	}

	public void generateConfiguration() {
		JMSHashtable portData;

		portData = (JMSHashtable)
			script.getDatabaseItem("PM_hash");

		// Writes into the cached port table, not the local PM_hash one, and throws
		// NullPointerException if setDefaults has not run yet.
		this.portData.putToHash("ppp.failure counter",
					       failureTF.getText());
		this.portData.putToHash("ppp.config counter",
					       configureTF.getText());
		this.portData.putToHash("ppp.terminate counter",
					       terminateTF.getText());
		portData.put(portNum, this.portData);
	}

	public String getDisplayName() {

		return("");
	}

	public void layoutPage() {
		super.layoutPage();
		LinkLabel primaryPrompt =
			new LinkLabel("Port PPP Counters", 10, 10, 1);
		primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));
		LinkLabel configPrompt = new LinkLabel("<PPPConfigCounter|Configuration Counter> (the number of <PPPConfigureRequests|Configure-Requests> to send\nbefore giving up on PPP negotiation):", 2, 2, 0);

		LinkLabel failurePrompt = new LinkLabel("<PPPFailureCounter|Failure Counter> (the number of <PPPConfigureNaks|Configure-Naks> to send before\ngiving up on PPP negotiation):", 2, 2, 0);

		LinkLabel terminatePrompt = new LinkLabel("<PPPTerminateCounter|Terminate Counter> (the number of <PPPTerminateRequests|Terminate-Requests> to send\nbefore disconnecting):", 2, 2, 0);
		configureTF = new TextField(8);
		failureTF = new TextField(8);
		terminateTF = new TextField(8);

		// Prompts go in column 0 and their fields in column 1, on rows 1 to 3 under the title,
		// which spans both columns.
		setToGrid(0, 0, 2, 1, primaryPrompt);
		setToGrid(0, 1, 1, 1, configPrompt,
			  GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(0, 2, 1, 1, failurePrompt,
			  GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(0, 3, 1, 1, terminatePrompt,
			  GridBagConstraints.WEST, GridBagConstraints.NONE);

		setToGrid(1, 1, 1, 1, configureTF,
			  GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(1, 2, 1, 1, failureTF,
			  GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(1, 3, 1, 1, terminateTF,
			  GridBagConstraints.WEST, GridBagConstraints.NONE);
	}

	public Page nextPage() {

		return(null);
	}
	// Loads the values of the current port into the page.
	public void setDefaults() {
		JMSHashtable portData;
		String value, checkPortNum;

		checkPortNum = (String)script.getDatabaseItem("PM_portNum");

		// only retrieve the data if this is a new port
		if (!checkPortNum.equals(portNum)) {
			portData = (JMSHashtable)
				script.getDatabaseItem("PM_hash");
			// A table already in PM_hash is used before the server copy, so values already set for
			// this port through PM_hash are kept.
			this.portData = (JMSHashtable)
				portData.get(checkPortNum);
			if (this.portData == null) {
				this.portData = (JMSHashtable)
					server.get("port."+checkPortNum);
				portData.put(checkPortNum, this.portData);
			}
			portNum = checkPortNum;
		}

		// Stored counters are copied as text with no default, so an empty stored value leaves its
		// field empty.
		value = (String)this.portData.findInHash("ppp.config counter");
		configureTF.setText(value);

		value = (String)this.portData.findInHash("ppp.failure counter");
		failureTF.setText(value);

		value = (String)this.portData.findInHash("ppp.terminate counter");
		terminateTF.setText(value);
	}
	// This function checks to see that the user entered "good"
	// values on the page. This includes making sure the strings
	// match the appropriate type for that value.
	public boolean validateInputs() {
		// check to make sure the value is valid and inside the proper range
		if (!server.getTypeSpec("port.ppp.config counter").check(configureTF)) {
			TypeSpec.DisplayErrorDialog(window, "ppp configuration counter");

			configureTF.requestFocus();
			configureTF.selectAll();
			return(false);
		}

		if (!server.getTypeSpec("port.ppp.failure counter").check(failureTF)) {
			TypeSpec.DisplayErrorDialog(window, "ppp failure counter");

			failureTF.requestFocus();
			failureTF.selectAll();
			return(false);
		}

		if (!server.getTypeSpec("port.ppp.terminate counter").check(terminateTF)) {
			TypeSpec.DisplayErrorDialog(window, "ppp termination counter");

			terminateTF.requestFocus();
			terminateTF.selectAll();
			return(false);
		}

		return(true);
	}


}
