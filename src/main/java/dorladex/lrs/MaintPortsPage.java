/*
 * A page with a port selector and copy button above the advanced tabs for the selected port. It
 * shares state with the tabs through the script database: "PM_portNum" holds the selected port and
 * "PM_hash" holds portInfo, which maps port number strings to each port's settings. Changing the
 * selection flushes the tabs' edits, updates PM_portNum and restarts the tabs.
 * generateConfiguration sends the whole table and notes ports that need a logout, and
 * postGenerateConfiguration later asks about those ports and logs them out.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.lrs.server.LRSServer;

/**
 * This page lets the user select a port, edit its settings and copy
 * them to another port.
 */
final public class MaintPortsPage extends Page {


	private Vector
		logoutList = null;			// Which ports to logout. Filled in by
									// generateConfiguration for ports whose
									// changes need a disconnect to take effect.

	private int
		startPort,
		endPort;

	/**
	 * Shared with the tabs as PM_hash. Entries are added only for ports that have been visited or
	 * copied to.
	 */
	private JMSHashtable portInfo = new JMSHashtable(11);

	private Button copyBTN;
	private JMChoice portsCH;

	private MaintPRTAdvanced portAdvancedPage;


	public void buttonClicked(Object target, String arg) {
		if (target == copyBTN) {
			CopyDialog cd = new CopyDialog(script, server, getPortNumber(), this.portsCH);
			cd.setVisible(true);

			// When valid is false the dialog ends without copying.
			if (cd.valid) {
				// Copy the selected port's settings into the target port
				JMSHashtable portData;

				// The target entry is loaded first so its current name can be read.
				portData = (JMSHashtable)portInfo.get(cd.copyToPort);

				if (portData == null) {
					portData = (JMSHashtable)server.get("port." + cd.copyToPort);
					portInfo.put(cd.copyToPort, portData);
				}

				// The target keeps its own name, not the source port's name.
				String storeName = (String)portInfo.findInHash(cd.copyToPort + ".name");
				// Flushes the open tabs into the source entry, so the copy includes edits that
				// have not been saved yet.
				portAdvancedPage.generateConfiguration();
				JMSHashtable copyToRef = (JMSHashtable)portInfo.get(getPortNumber());
				JMSHashtable copyToObj = (JMSHashtable)copyToRef.clone();

				// The clone is stored under the target port, replacing its previous entry except
				// for the name.
				copyToObj.put("name", storeName);
				portInfo.put(cd.copyToPort, copyToObj);
			}
		}
	}

	/**
	 * Tab edits are flushed before the whole table is sent under "port". Then each port from
	 * startPort to endPort is tested.
	 */
	public void generateConfiguration() {
		portAdvancedPage.generateConfiguration();
		server.set("port", portInfo);
		logoutList = new Vector();

		for (int port = startPort; port <= endPort; port++) {
			// Ports for which sendButCantSet is true are queued for the logout step in
			// postGenerateConfiguration.
			if (server.sendButCantSet("port." + port)) {
			   Debug.report("need to logout port " + port);
			   logoutList.addElement(String.valueOf(port));
			}
		}
	}

	public String getDisplayName() {
		return "";
	}

	private String getPortNumber() {
		// Assumes the choice lists ports in order from startPort. For example, with startPort 1
		// and index 3 selected, this returns "4".
		return String.valueOf(portsCH.getSelectedIndex() + this.startPort);
	}

	public void handleUserAction(Event evt) {
		if (evt.id == Event.ACTION_EVENT) {
			if (evt.target == portsCH) {
				String selectedPort = (String)script.getDatabaseItem("PM_portNum");
				
				// Saving before PM_portNum changes means the tab's generateConfiguration stores
				// the edits under the port being left.
				if (selectedPort.equals(getPortNumber()) == false) {
					portAdvancedPage.generateConfiguration();
					script.setDatabaseItem("PM_portNum", getPortNumber());
					// Restarts the advanced tabs for the newly selected port.
					portAdvancedPage.restartPage();
				}
			}
		}
	}

	/**
	 * Lays out the port selector, the copy button and the advanced tabs.
	 */
	public void layoutPage() {
		LinkLabel primaryPrompt = new LinkLabel("Select a port to edit:", 2, 2, 0);
		LinkLabel copyLabel = new LinkLabel("Copy selected port:", 2, 2, 2);

		// The range comes from the server and sets the choice's contents and the copy button's
		// state.
		this.startPort = ((LRSServer)server).getStartingPortNumber();
		this.endPort = ((LRSServer)server).getEndingPortNumber();

		Panel portBox = new Panel();
		portsCH = new JMChoice();

		if (this.startPort != this.endPort) {
			((LRSServer)server).initPortChoice(portsCH, null, null, true);
		} else {
			// Only one port
			portsCH.add("port " + startPort);
			portsCH.select(0);
		}

		copyBTN = new Button("Copy To...");

		Panel panelA = new Panel();
		Panel panelB = new Panel();

		panelA.add(primaryPrompt);
		panelA.add(portsCH);

		panelB.add(copyLabel);
		panelB.add(copyBTN);

		portBox.setLayout(new BorderLayout());
		portBox.add("West", panelA);
		portBox.add("East", panelB);

		// Both items are set before the advanced page is built, so its tabs find them.
		script.setDatabaseItem("PM_portNum", getPortNumber());
		script.setDatabaseItem("PM_hash", portInfo);
		portAdvancedPage = new MaintPRTAdvanced(script);

		if (this.startPort == this.endPort) {
			// Only one port, so disable the copy function.
			copyBTN.setEnabled(false);
		}

		this.setLayout(new BorderLayout());
		this.add("North",portBox);
		this.add("Center",portAdvancedPage);
	}


	public Page nextPage() {
		return null;	// No next page
	}

	public void postGenerateConfiguration() {
		if (this.logoutList != null && logoutList.size() > 0) {
			Enumeration enumeration = logoutList.elements();

			while (enumeration.hasMoreElements()) {
				String port = (String)enumeration.nextElement();

				String res;

				try {
					res = server.sendCommand("show port " + port + " status");
				} catch (InDemoModeException e) {
					continue;
				}

				// Parse to see if the port is active...
				int i = res.indexOf("Physical");
				// Skips the 8 characters of "Physical" and takes the text between the next "(" and
				// ")". For example, "Physical (Idle)" gives "Idle".
				i = res.indexOf("(", i + 8) + 1;
				int j = res.indexOf(")", i);
				String state = res.substring(i, j);

				// Ask if you can logout the port. If the port is
				// inactive, just do the logout.

				if (state.equalsIgnoreCase("Idle") == false) {
					// A port that is not idle is disconnected only if the user answers yes.
					res = ButtonDialog.YesNoDialog(script.getScriptWindow(),
						"Disconnect port " + port, "Port " + port + " needs to be " +
						"disconnected for some of your changes\n" +
						"to take effect. Answering no will cause some of your changes\n" +
						"to take effect the next time the port disconnects. Do you\n" +
						"want to disconnect port " + port + "'s connection now?", false);
				} else {
					// An idle port is logged out without asking.
					res = "Yes";
				}

				if (res.equalsIgnoreCase("Yes") == true) {
					try {
						// In demo mode the logout command raises InDemoModeException, which is
						// ignored.
						server.sendCommand("logout port " + port);
					} catch (InDemoModeException e) {
					}
				}

			}

			// Cleared so that a repeated call does nothing until generateConfiguration fills the
			// list again.
			this.logoutList = null;
		}
	}

	public void restore() {
		// Returning to the page restarts the tabs so they show the current port's entry.
		portAdvancedPage.restartPage();
	}

	public void setDefaults() {
	}

	public void setupWindow() {
		window.leftButton.setVisible(false);	// No back button
	}

	public boolean validateInputs() {
		// Validation is left entirely to the advanced tabs.
		return portAdvancedPage.validateInputs();
	}

}
