package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

 /**
  * Tab for the PPP settings of the port named by "PM_portNum". Edits are kept in the "PM_hash"
  * table under the port number, so returning to a port shows its unsaved changes instead of fresh
  * server data.
  */
 public final class MaintPRTAdvPPPTab extends MaintPRTAdvBaseTab {


	 public void buttonClicked(Object sender, String buttonLabel) { 
		 super.buttonClicked(sender, buttonLabel);
	 }


	 // ------------------------------------------------------------
 // Data Members
 // ------------------------------------------------------------ 
 // During setDefaults(), portData may be set to a previously
 // changed configuration.
 private JMSHashtable portData;
 // Records the currently viewed port number. If unchanged in
 // setDefaults(), the port data is not looked up again.
 private String portNum = Server.NO_VALUE;

 private TextField accmTF;
 private TextField timeoutTF;

 private JMCheckbox localChapCB;
 private JMCheckbox remoteChapCB;
 private JMCheckbox localPapCB;
 private JMCheckbox remotePapCB;
 private JMCheckbox multilinkCB;

 private JMCheckbox headerCompressCB;
 private JMCheckbox protoCompressCB;
 private JMCheckbox magicNumCB;


 // ------------------------------------------------------------
 // Public Methods 
 // ------------------------------------------------------------

public void generateConfiguration() {
    // Needs setDefaults() to have run first so portData is set. Every field is written back, and
    // then the same table is stored under portNum.
    JMSHashtable portInfo = (JMSHashtable)script.getDatabaseItem("PM_hash");

   // Update multilink field.
    portData.putToHash("ppp.multilink", (multilinkCB.getState()) 
		? "Enabled" : "Disabled");

   // Determine which of local/remote PAP and CHAP are set.
	boolean papLocal = localPapCB.getState();
	boolean chapLocal = localChapCB.getState();
	boolean papRemote = remotePapCB.getState();
	boolean chapRemote = remoteChapCB.getState();

	 // Update PAP and CHAP.
   if (papLocal && papRemote) {
		// Two checkboxes become one of four strings. setDefaults() decodes these same strings, so
		// both places must stay in step.
		portData.putToHash("ppp.pap", "both");
   } else if (papLocal) {		// Implied: no remote set.
		portData.putToHash("ppp.pap", "local");
   } else if (papRemote) {		// Implied: no local set.
		portData.putToHash("ppp.pap", "remote");
   } else {						// Neither set.
		portData.putToHash("ppp.pap", "none");
	}

   if (chapLocal && chapRemote) {
		portData.putToHash("ppp.chap", "both");
   } else if (chapLocal) {		// Implied: no remote set.
		portData.putToHash("ppp.chap", "local");
   } else if (chapRemote) {		// Implied: no local set.
		portData.putToHash("ppp.chap", "remote");
   } else {						// Neither set.
		portData.putToHash("ppp.chap", "none");
	}

	// Update timeout field.
	portData.putToHash("ppp.timeout", timeoutTF.getText());

	// Update enable/disables.	
	portData.putToHash("ppp.header compression",
			makeEDString(headerCompressCB.getState()));
	portData.putToHash("ppp.protocol compression",
			makeEDString(protoCompressCB.getState()));
	portData.putToHash("ppp.magic number",
			makeEDString(magicNumCB.getState()));

	// Update ACCM string (leading 0x stripped).
	portData.putToHash("ppp.accm", getAccmString());

	// The hashtable is changed for the current port.
	portInfo.put(portNum, portData);
}


/**
 * Removes one leading "0x" or "0X" and keeps the rest as typed. For example "0xFFFF" becomes
 * "FFFF", "0x" becomes "", and "0x0x1" becomes "0x1". Saving and validation both call this, so the
 * checked value is the one that gets stored.
 */
private String getAccmString() {
	// Strip an optional 0x prefix from the ACCM map.
	String testString = accmTF.getText();
	String accmString;

	if (testString.startsWith("0x") || testString.startsWith("0X")) {
		// Chop off leading 0x.
		accmString = testString.substring(2, testString.length());
	} else {
		// Just use it as-is.
		accmString = testString;
	}
	return accmString;
}


public String getDisplayName() { return ""; }


public void layoutPage() {

	// The parent does most of the work.
 super.layoutPage();

 // -- Create Some Descriptive Labels --
LinkLabel primaryPrompt = new LinkLabel("Port PPP Parametes", 10, 10, Label.CENTER);
primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));
LinkLabel accmPrompt = new LinkLabel("<accm|ACCM> Map:",2, 2, Label.LEFT);
LinkLabel timeoutPrompt = new LinkLabel("<PPPTimeout|Link Control Timeout>:",
	2, 2, Label.LEFT);

// -- Create the Text Fields --
accmTF = new TextField(10);
timeoutTF = new TextField(6);

// -- Create the Checkboxes --

multilinkCB = new JMCheckbox("<multilink|Multilink>");

// Grouping here is for readability.
localChapCB = new JMCheckbox("<chap|Local CHAP>");
localPapCB = new JMCheckbox("<pap|Local PAP>");

remoteChapCB = new JMCheckbox("<chap|Remote CHAP>");
remotePapCB = new JMCheckbox("<pap|Remote PAP>");

headerCompressCB = new JMCheckbox("<headerCompression|Header Compression>");
protoCompressCB = new JMCheckbox("<protocolCompression|Protocol Compression>");
magicNumCB = new JMCheckbox("<magicNumber|Magic Number>");

// -- Layout Components using a GridBag --

gbc.insets = new Insets(1,4,1,4);

// Setting the primary prompt. --
// Gridsize == 6
   setToGrid(new Rectangle(0,0,6,1), primaryPrompt);

// Setting the ACCM text field cluster --
   setToGrid(new Rectangle(0,1,1,1), accmPrompt, GridBagConstraints.WEST,
		 GridBagConstraints.HORIZONTAL);
   // Row 1 holds two prompt/field pairs in columns 0 to 3, and multilink spans columns 4 and 5.
   setToGrid(new Rectangle(1,1,1,1), accmTF, GridBagConstraints.WEST,
		GridBagConstraints.NONE);

// Setting the PPP Timeout field cluster --
   setToGrid(new Rectangle(2,1,1,1), timeoutPrompt, GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL);
   setToGrid(new Rectangle(3,1,1,1), timeoutTF, GridBagConstraints.WEST,
		GridBagConstraints.NONE);

// Setting the Multilink checkbox --
   setToGrid(new Rectangle(4,1,2,1), multilinkCB, GridBagConstraints.WEST,
		GridBagConstraints.NONE);

// Setting the CHAP and PAP checkboxes --
   setToGrid(new Rectangle(0,2,2,1), localChapCB, GridBagConstraints.WEST,
		 GridBagConstraints.NONE);
   // Rows 2 to 4 use cells two columns wide starting at 0, 2 and 4, so the checkboxes line up in
   // columns.
   setToGrid(new Rectangle(2,2,2,1), localPapCB, GridBagConstraints.WEST,
		 GridBagConstraints.NONE);

   setToGrid(new Rectangle(0,3,2,1), remoteChapCB, GridBagConstraints.WEST,
		 GridBagConstraints.NONE);
   setToGrid(new Rectangle(2,3,2,1), remotePapCB, GridBagConstraints.WEST,
		 GridBagConstraints.NONE);

// Setting the compression and magic number checkboxes --
   setToGrid(new Rectangle(0,4,2,1), headerCompressCB, GridBagConstraints.WEST,
		GridBagConstraints.NONE);
   setToGrid(new Rectangle(2,4,2,1), protoCompressCB, GridBagConstraints.WEST,
		GridBagConstraints.NONE);
   setToGrid(new Rectangle(4,4,2,1), magicNumCB, GridBagConstraints.WEST,
		 GridBagConstraints.NONE);

}


/**
 * These exact strings are what setDefaults() compares against, and the comparison is
 * case-sensitive.
 */
private String makeEDString(boolean val) {
	if (val) return("Enabled");
	return("Disabled");
}


public Page nextPage() {
	return null;
}


/**
 * portNum starts as Server.NO_VALUE, so the first call loads data unless "PM_portNum" holds that
 * same value. checkPortNum must not be null, because equals is called on it.
 */
public void setDefaults() {

   String checkPortNum = (String) script.getDatabaseItem("PM_portNum");

   // Only look up the port data again when the port changed.
   if (!checkPortNum.equals(portNum)) {
		JMSHashtable portInfo = (JMSHashtable)script.getDatabaseItem("PM_hash");

		// If this data was previously changed and just now accessed again,
		// use the modified version instead of downloading a fresh copy.
		portData = (JMSHashtable)portInfo.get(checkPortNum);

		// The fetched table is stored so later visits and generateConfiguration() use this same
		// object.
		if (portData == null) {
			// We don't have data for this port yet, so download it.
			portData
			= (JMSHashtable)server.get("port." + checkPortNum);
		
			// Store it so the table holds data for this port.
			portInfo.put(checkPortNum, portData);
		}

		// Set the current port viewed so we don't do it again.
		portNum = checkPortNum;
	}

   // Now, set up the UI using the appropriate hashtable item.
	String value;

	// Set multilink field.
	value = (String) portData.findInHash("ppp.multilink");
	// Every value read below must be non-null. Anything other than exactly "Enabled" clears the
	// checkbox.
	multilinkCB.setState(value.equals("Enabled"));

	// Set CHAP by decoding respective field.
	value = (String) portData.findInHash("ppp.chap");
	// An unknown string clears both checkboxes, the same as "none". "both" sets both of them.
	if (value.equals("none")) {
		localChapCB.setState(false);
		remoteChapCB.setState(false);
	} else {
		if (value.equals("local") || value.equals("both")) {
			localChapCB.setState(true);
		} else {
			localChapCB.setState(false);
		}

		if (value.equals("remote") || value.equals("both")) {
			remoteChapCB.setState(true);
		} else {
			remoteChapCB.setState(false);
		}
	}

	// Set PAP the same way.
	value = (String) portData.findInHash("ppp.pap");
	if (value.equals("none")) {
		localPapCB.setState(false);
		remotePapCB.setState(false);
	} else {
		if (value.equals("local") || value.equals("both")) {
			localPapCB.setState(true);
		} else {
			localPapCB.setState(false);
		}
		if (value.equals("remote") || value.equals("both")) {
			remotePapCB.setState(true);
		} else {
			remotePapCB.setState(false);
		}
	}	

	// Set timeout field.
	value = (String) portData.findInHash("ppp.timeout");
	timeoutTF.setText(value);

	 
	// Set the various compression and Magic Number checkboxes.
	value = (String) portData.findInHash("ppp.header compression");
	headerCompressCB.setState(value.equals("Enabled"));

	value = (String) portData.findInHash("ppp.protocol compression");
	protoCompressCB.setState(value.equals("Enabled"));

	value = (String) portData.findInHash("ppp.magic number");
	magicNumCB.setState(value.equals("Enabled"));

	// Set the accm field.
	value = (String) portData.findInHash("ppp.accm");
	accmTF.setText(value);
}


/**
 * Timeout is checked before ACCM. Only the first failing field shows a dialog and gets focus, with
 * its text selected.
 */
public boolean validateInputs() {

	// Check if the ppp timeout value meets the typespec...
	if (!server.getTypeSpec("port.ppp.timeout").check(timeoutTF)) {
		TypeSpec.DisplayErrorDialog(window, "ppp link control timeout");
		timeoutTF.requestFocus();
		timeoutTF.selectAll();
		return false;
	}

	// Check the ACCM map (without 0x prefix) against its typespec.

	String accmString = getAccmString();

	// The check runs on the text with the prefix removed. A bare "0x" is therefore checked as "".
	if (!server.getTypeSpec("port.ppp.accm").check(accmString)) {
		TypeSpec.DisplayErrorDialog(window, "ACCM mask");
		accmTF.requestFocus();
		accmTF.selectAll();
		return false;
	}

   	return true;
}

}  // End -- MaintPRTAdvPPPTab
