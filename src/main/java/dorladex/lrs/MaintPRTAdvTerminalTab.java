/*
 * Edits the terminal settings of one port, kept as a JMSHashtable entry inside the shared
 * "PM_hash" table under the port's number string. layoutPage builds and places the fields and
 * choices. setDefaults loads the entry for the port named in "PM_portNum", fetching "port.<n>"
 * from the server when the table lacks it, and fills the widgets. validateInputs checks each text
 * field against a server type spec, and generateConfiguration writes the widget values back into
 * the same entry. setDefaults has to run before generateConfiguration, because portData is
 * assigned only there.
 */
package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

/**
* This page lets the user configure the Terminal characteristics for
* the selected port. The information is stored in the hash table
* in the script database under PM_hash.
*/
final public class MaintPRTAdvTerminalTab extends MaintPRTAdvBaseTab {

	/**
	 * Entry for portNum. It is the same object held in PM_hash, so puts made here are seen by
	 * anything else that reads that table.
	 */
	private JMSHashtable portData;

	private NoneTextField localNTF, forwardNTF, backwardNTF, portTermTypeNTF,
	portUserNameNTF;

	private TextField portSessionLimitTF;

	private JMChoice portAccessCH, portDeviceCH, breakCH;

	/**
	 * Port whose entry sits in portData. It starts empty, so it differs from the non-empty number
	 * strings MaintPortsPage stores, and the first setDefaults call loads an entry.
	 */
	private String portNum = "";

	public void generateConfiguration() {
		// Gets the shared table so the edited entry can be stored back under portNum.
		JMSHashtable portInfo = (JMSHashtable)script.getDatabaseItem("PM_hash");

		// Build updated terminal element
		portData.put("local switch", localNTF.getText());
		// Keys written here must match the keys setDefaults reads, or edits will not come back
		// when the tab is shown again.
		portData.put("backward", backwardNTF.getText());
		portData.put("forward", forwardNTF.getText());
        // Choices store the label of the selected item, which setDefaults later selects again by
        // label.
        portData.put("access", portAccessCH.getSelectedItem());
		portData.put("type", portDeviceCH.getSelectedItem());
		portData.put("break", breakCH.getSelectedItem());
		portData.put("username", portUserNameNTF.getText());
		portData.put("term", portTermTypeNTF.getText());
		// The session limit is stored as raw text, in the form validateInputs accepted.
		portData.put("session limit", portSessionLimitTF.getText());

		// Stores the entry under the port loaded by the last setDefaults, not the current
		// PM_portNum. So when MaintPortsPage calls this before switching ports, the edits land on
		// the port being left.
		portInfo.put(portNum, portData);
	}
	
	public String getDisplayName() {
		return "";
	}
	
	public void layoutPage() {
		// The base layout runs first, before this tab adds its own components.
		super.layoutPage();

		LinkLabel primaryPrompt = new LinkLabel("Port Terminal Parameters", 10, 10, 1);
		primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

		LinkLabel localPrompt = new LinkLabel(
			"<localSwitch|Local>\nswitch:", 2, 2, 0);
		LinkLabel forwardPrompt = new LinkLabel(
			"<forwardSwitch|Forward>\nswitch:", 2, 2, 0);
		LinkLabel backPrompt = new LinkLabel(
			"<backwardSwitch|Backward>\nswitch:", 2, 2, 0);
		LinkLabel punPrompt = new LinkLabel(
			"<portUsername|Username>:", 2, 2, 0);
		LinkLabel ttPrompt = new LinkLabel(
			"<termType|Terminal>\ntype:", 2, 2, 0);
		LinkLabel dtPrompt = new LinkLabel(
			"<deviceType|Device>\ntype:", 2, 2, 0);
		LinkLabel atPrompt = new LinkLabel(
			"<accessType|Access>\ntype:", 2, 2, 0);
		LinkLabel slPrompt = new LinkLabel(
			"<sessionLimit|Session limit>:", 2, 2, 0);
		LinkLabel breakPrompt = new LinkLabel(
			"<breakKeyProcessing|Break Key\nProcessing>:", 2, 2, 0);


		//
		// Create variables here because the update functions need them
		//
		localNTF = new NoneTextField(5);
		forwardNTF = new NoneTextField(5);
		backwardNTF = new NoneTextField(5);
		portUserNameNTF = new NoneTextField(8);
		portDeviceCH = new JMChoice();
		// These labels must match the "type" strings in the port data, because setDefaults selects
		// the item by label.
		portDeviceCH.add("Ansi");
		portDeviceCH.add("Hardcopy");
		portDeviceCH.add("Softcopy");
		portTermTypeNTF = new NoneTextField(8);

		portAccessCH = new JMChoice();
		// Items must match the stored "access" values exactly for select(value) to find them.
		portAccessCH.add("Dynamic");
		portAccessCH.add("Local");
		portAccessCH.add("None");
		portAccessCH.add("Remote");

		// A plain AWT TextField, which validateInputs passes to the type spec as a component
		// rather than as text.
		portSessionLimitTF = new TextField(2);

		breakCH = new JMChoice();
		// Items must match the stored "break" values.
		breakCH.add("Disabled");
		breakCH.add("Local");
		breakCH.add("Remote");

		// Prompts go in columns 0, 2 and 4, and each field goes in the next column, over rows 1 to
		// 3.
		setToGrid(new Rectangle(0, 0, 6, 1), primaryPrompt);
		
		setToGrid(new Rectangle(0, 1, 1, 1), localPrompt,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		// Forward is in row 3 and backward in row 2, so the on-screen order is local, backward,
		// forward.
		setToGrid(new Rectangle(0, 3, 1, 1), forwardPrompt,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		setToGrid(new Rectangle(0, 2, 1, 1), backPrompt,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

		setToGrid(new Rectangle(1, 1, 1, 1), localNTF,
			GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		setToGrid(new Rectangle(1, 2, 1, 1), backwardNTF,
			GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		setToGrid(new Rectangle(1, 3, 1, 1), forwardNTF,
			GridBagConstraints.WEST, GridBagConstraints.NONE);

		setToGrid(new Rectangle(2, 1, 1, 1), punPrompt,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		setToGrid(new Rectangle(3, 1, 1, 1), portUserNameNTF,
			GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		setToGrid(new Rectangle(4, 1, 1, 1), slPrompt,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		setToGrid(new Rectangle(5, 1, 1, 1), portSessionLimitTF,
			GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		setToGrid(new Rectangle(2, 2, 1, 1), ttPrompt,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		setToGrid(new Rectangle(3, 2, 1, 1), portTermTypeNTF,
			GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		setToGrid(new Rectangle(2, 3, 1, 1), breakPrompt,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		setToGrid(new Rectangle(3, 3, 1, 1), breakCH,
			GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		setToGrid(new Rectangle(4, 2, 1, 1), dtPrompt,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		setToGrid(new Rectangle(5, 2, 1, 1), portDeviceCH,
			GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		setToGrid(new Rectangle(4, 3, 1, 1), atPrompt,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		setToGrid(new Rectangle(5, 3, 1, 1), portAccessCH,
			GridBagConstraints.WEST, GridBagConstraints.NONE);
	}

	public Page nextPage() {
		return null;
	}

	public void setDefaults() {
		/* If the port number has changed, take the port's entry from the
		* hash table in the database, or fetch it from the server and store
		* it there if it is not present yet.
		*/
		String checkPortNum = (String)script.getDatabaseItem("PM_portNum");

		// The entry is reloaded only when the port has changed. Otherwise the widgets are refilled
		// from the portData already held, including values saved by generateConfiguration.
		if (!checkPortNum.equals(portNum)) {
			JMSHashtable portInfo = (JMSHashtable)script.getDatabaseItem("PM_hash");

			// Null when this port has not yet been visited or copied to.
			portData = (JMSHashtable)portInfo.get(checkPortNum);

			if (portData == null) {
				// Pull from the server
				portData = (JMSHashtable)server.get("port." + checkPortNum);
				// Caching the server's entry means later calls, and the copy action in
				// MaintPortsPage, find it without another fetch.
				portInfo.put(checkPortNum, portData);
			}

			// Records the port so the next call and generateConfiguration act on the same entry.
			portNum = checkPortNum;
		}

		// Each value is cast to String and placed into its widget.
		String value = (String)portData.findInHash("local switch");
		this.localNTF.setText(value);

		value = (String)portData.findInHash("backward");
		this.backwardNTF.setText(value);

		value = (String)portData.findInHash("forward");
		this.forwardNTF.setText(value);

		value = (String)portData.findInHash("access");
		// Choices are set by label, so a stored value that matches no item does not select that
		// item.
		this.portAccessCH.select(value);

		value = (String)portData.findInHash("break");
		this.breakCH.select(value);

		value = (String)portData.findInHash("type");
		this.portDeviceCH.select(value);

		value = (String)portData.findInHash("username");
		this.portUserNameNTF.setText(value);

		value = (String)portData.findInHash("term");
		this.portTermTypeNTF.setText(value);

		value = (String)portData.findInHash("session limit");
		this.portSessionLimitTF.setText(value);
	}

	/**
	 * Fields are checked in order, and the first failure shows an error, focuses and selects that
	 * field, and returns false. The three choices are not checked, because they can only hold
	 * their own items.
	 */
	public boolean validateInputs() {
		TypeSpec ts;

		/*
		* Make sure the local/forward/backward switch characters
		* are valid
		*/
		ts = server.getTypeSpec("port.local switch");
		if (ts.check(localNTF.getText()) == false) {
			TypeSpec.DisplayErrorDialog(window, "local switch character");
			localNTF.requestFocus();	// Move to the error
			localNTF.selectAll();
			return false;
		}


		ts = server.getTypeSpec("port.backward");
		if (ts.check(backwardNTF.getText()) == false) {
			TypeSpec.DisplayErrorDialog(window, "backward switch character");
			backwardNTF.requestFocus();	// Move to the error
			backwardNTF.selectAll();
			return false;
		}


		ts = server.getTypeSpec("port.forward");
		if (ts.check(forwardNTF.getText()) == false) {
			TypeSpec.DisplayErrorDialog(window, "forward switch character");
			forwardNTF.requestFocus();	// Move to the error
			forwardNTF.selectAll();
			return false;
		}

		/*
		* Verify that the port username is valid
		*/
		ts = server.getTypeSpec("port.username");
		if (ts.check(portUserNameNTF.getText()) == false) {
			TypeSpec.DisplayErrorDialog(window, "port username");
			portUserNameNTF.requestFocus();	// Move to the error
			portUserNameNTF.selectAll();
			return false;
		}


		ts = server.getTypeSpec("port.term");
		if (ts.check(portTermTypeNTF.getText()) == false) {
			TypeSpec.DisplayErrorDialog(window, "port terminal type");
			portTermTypeNTF.requestFocus();	// Move to the error
			portTermTypeNTF.selectAll();
			return false;
		}


		ts = server.getTypeSpec("port.session limit");
		// The TextField itself is passed here, unlike the other checks, which pass its text.
		if (ts.check(this.portSessionLimitTF) == false) {
			TypeSpec.DisplayErrorDialog(window, "port session limit");
			portSessionLimitTF.requestFocus();	// Move to the error
			portSessionLimitTF.selectAll();
			return false;
		}

		return true;
	}

}
