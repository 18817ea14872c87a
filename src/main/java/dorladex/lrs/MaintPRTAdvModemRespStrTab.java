/*
 * Lets the user view and edit the seven modem response strings of one port. layoutPage builds the
 * labels and text fields. setDefaults reads the current port number from the script database,
 * loads that port's settings table when the port changes, and copies each stored string into its
 * field. generateConfiguration writes the field texts back into that table and stores it in the
 * shared PM_hash table under the port number. validateInputs checks every field against the
 * server's type spec. layoutPage must run before setDefaults, and setDefaults before
 * generateConfiguration, because only they create the fields and load the port table.
 */
package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

public final class MaintPRTAdvModemRespStrTab extends MaintPRTAdvBaseTab {

	private TextField listFields[];
	/**
	 * Names shown in the error dialog, kept in step with servInfo and listFields: entry i names
	 * the field whose check failed.
	 */
	private String validateInfo[] = {"'Ok' response string",
					 "'Busy' response string",
					 "'No Dialtone' response string",
					 "'Ring' response string",
					 "'Connect' response string",
					 "'Error' response string",
					 "'No Carrier' response string"};

	/**
	 * Setting-key suffixes in field order; each is stored as "modem."+suffix and checked against
	 * the type spec "port.modem."+suffix.
	 */
	private String servInfo[] = {"response.ok", "response.busy",
				     "response.no dialtone", "response.ring",
				     "response.connect string",
				     "response.error", "response.no carrier"};

	/**
	 * Settings table of the port named by portNum; setDefaults puts this same object into PM_hash,
	 * so edits to it are seen there too.
	 */
	private JMSHashtable portData;
	/**
	 * Port whose table is cached; starting empty means the first setDefaults call loads a table
	 * for any nonempty port number.
	 */
	private String portNum = "";

	public MaintPRTAdvModemRespStrTab() {
	}


	public void buttonClicked(Object eventSrc, String name) {
		super.buttonClicked(eventSrc, name);
	}

	public void generateConfiguration() {
		JMSHashtable portData;
		int i;

		portData = (JMSHashtable)
			script.getDatabaseItem("PM_hash");

		for (i = 0; i < servInfo.length; i++) {
			// Writes into the cached port table, not the local PM_hash one, and throws
			// NullPointerException if setDefaults has not loaded a table yet.
			this.portData.putToHash("modem."+servInfo[i],
						listFields[i].getText());
		}
		portData.put(portNum, this.portData);
	}

	public String getDisplayName() {

		return("");
	}

	public void layoutPage() {
		super.layoutPage();
		LinkLabel primaryPrompt = new
			LinkLabel("Modem Response Strings", 5, 10, 1);
		primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));
		LinkLabel infoPrompt = new LinkLabel("<ModemResponseStrings|Modem response strings> are the status strings the modem outputs in response to commands. You \ntypically will not need to modify these strings unless you require a custom modem setup.", 2, 2, 0);


		String cPrompts[] = {"<ModemStringOK|OK>:",
				     "<ModemStringBusy|Busy>:",
				     "<ModemStringNoDialTone|No Dial Tone>:",
				     "<ModemStringRing|Ring>:",
				     "<ModemStringConnectString|Connect String>:",
				     "<ModemStringError|Error>:",
				     "<ModemStringNoCarrier|No Carrier>:"
				     };
		LinkLabel listLabels[] = new LinkLabel[cPrompts.length];
		listFields = new TextField[cPrompts.length];

		for (int i = 0; i < cPrompts.length; i++) {
			listLabels[i] = new LinkLabel(cPrompts[i], 2, 2, 0);
			listFields[i] = new TextField(11);
		}
		setToGrid(new Rectangle(0, 0, 8, 1), primaryPrompt);
		setToGrid(new Rectangle(0, 1, 8, 1), infoPrompt);

		int colBase = 0;
		int rowBase = 2;

		gbc.insets = new Insets(1,1,1,4);
		// three label/field pairs per row
		for (int i = 0; i < cPrompts.length; i++) {
			setToGrid(new Rectangle(colBase, rowBase, 1, 1), listLabels[i], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
			setToGrid(new Rectangle(colBase+1, rowBase, 1, 1), listFields[i], GridBagConstraints.WEST, GridBagConstraints.NONE);
			// Each pair takes two columns, so colBase runs 0, 2, 4 and then reaches 6 and wraps:
			// pairs 0–2 go on row 2, pairs 3–5 on row 3, and No Carrier sits alone on row 4.
			colBase += 2;
			if (colBase > 5) {
				colBase = 0;
				rowBase++;
			}
		}
	}

	public Page nextPage() {

		return(null);
	}
	// Loads the values of the current port into the page.
	public void setDefaults() {
		JMSHashtable portData;
		String value, checkPortNum;
		int i;

		checkPortNum = (String)script.getDatabaseItem("PM_portNum");

		// only retrieve the data if this is a new port
		if (!checkPortNum.equals(portNum)) {
			portData = (JMSHashtable)
				script.getDatabaseItem("PM_hash");
			// A table already in PM_hash is used before the server copy, so edits already made for
			// this port through PM_hash are kept.
			this.portData = (JMSHashtable)
				portData.get(checkPortNum);
			if (this.portData == null) {
				this.portData = (JMSHashtable)
					server.get("port."+checkPortNum);
				// Caches the server copy so later calls for this port reuse the same table.
				portData.put(checkPortNum, this.portData);
			}
			portNum = checkPortNum;
		}

		value = (String)this.portData.findInHash("modem.type");
		// With no modem type stored, the fields are cleared so no text from another port
		// remains.
		if (value.equals("")) {
			for (i = 0; i < servInfo.length; i++) {
				listFields[i].setText("");
			}
			return;
		}

		for (i = 0; i < servInfo.length; i++) {
			value = (String)this.portData.findInHash("modem."+servInfo[i]);
			listFields[i].setText(value);
		}
	}
	// This function checks to see that the user entered "good"
	// values on the page. This includes making sure the strings
	// match the appropriate type for that value.
	public boolean validateInputs() {
		int i;

		// Fields are checked in servInfo order, and the first failure ends the check with focus
		// and selection left on that field.
		for (i = 0; i < servInfo.length; i++) {
			if (!server.getTypeSpec("port.modem."+servInfo[i]).
			    check(listFields[i])) {
				TypeSpec.DisplayErrorDialog(window,
							    validateInfo[i]);
				listFields[i].requestFocus();
				listFields[i].selectAll();
				return(false);
			}
		}
		return(true);
	}
}
