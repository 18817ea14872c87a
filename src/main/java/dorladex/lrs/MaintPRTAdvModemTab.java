/*
 * Shows and edits the general modem settings of one port: modem type, rings before answer, init
 * string, and five on/off options. layoutPage builds an Enabled/Disabled radio pair for each
 * option, a modem type choice, a rings choice and an init-string field. setDefaults reads the
 * current port number from the script database, loads that port's table from PM_hash or from the
 * server when the port changes, and sets the controls from its "modem." keys, filling in defaults
 * for empty values. generateConfiguration turns the controls back into strings in the same table
 * and re-stores it in PM_hash under the port. layoutPage must run before setDefaults, and
 * setDefaults before generateConfiguration.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

public final class MaintPRTAdvModemTab extends MaintPRTAdvBaseTab {


	private CheckboxGroup modemGroup;
	private CheckboxGroup speakerGroup;
	private CheckboxGroup autoGroup;
	private CheckboxGroup dcGroup;
	private CheckboxGroup ecGroup;
	private CheckboxGroup cidGroup;
	private Checkbox modemEnabled;
	private Checkbox modemDisabled;
	private Checkbox speakerEnabled, speakerDisabled,
 		         autoEnabled,   autoDisabled,
			 dcEnabled,     dcDisabled,
				 ecEnabled,     ecDisabled,
				 cidEnabled, cidDisabled;
	private TextField initTF;
	/**
	 * Modem type selector; generateConfiguration reads getModemType and getSelectedType from it,
	 * and setDefaults sets it by type number or to ModemChoice.NO_MODEM.
	 */
	private ModemChoice modemsCH;
	/**
	 * Rings-before-answer choice, filled with only "1" and "3" in layoutPage.
	 */
	private JMChoice ringsCH;

	/**
	 * Settings table of the port in portNum; it is the same object that is stored in PM_hash under
	 * that port, and it stays null until setDefaults runs.
	 */
	private JMSHashtable portData = null;
	private String portNum = "";

	public MaintPRTAdvModemTab() {
	}


	public void buttonClicked(Object eventSrc, String name) {
		super.buttonClicked(eventSrc, name);
	}

	public void generateConfiguration() {
		JMSHashtable portData;

		portData = (JMSHashtable)
			script.getDatabaseItem("PM_hash");

		// Each option is saved as the word "Enabled" or "Disabled", the words setDefaults compares
		// against when it reloads.
		this.portData.putToHash("modem.speaker",
								makeEDString(speakerEnabled.getState()));
		this.portData.putToHash("modem.auto answer",
								makeEDString(autoEnabled.getState()));
		this.portData.putToHash("modem.compression",
								makeEDString(dcEnabled.getState()));
		this.portData.putToHash("modem.error correction",
								makeEDString(ecEnabled.getState()));
		this.portData.putToHash("modem.caller id",
								makeEDString(cidEnabled.getState()));

		// When getModemType() returns -3, Server.NO_VALUE is stored instead of a type number, and
		// setDefaults then selects ModemChoice.NO_MODEM.
		if (modemsCH.getModemType() != -3) {
			// The stored type is the decimal text of the selected type number, which setDefaults
			// later reads back with Integer.parseInt.
			this.portData.putToHash("modem.type", String.valueOf(modemsCH.getSelectedType()));
		} else {
			this.portData.putToHash("modem.type", Server.NO_VALUE);
		}
		this.portData.putToHash("modem.init string", initTF.getText());
		// Stored as the selected item text, so it is "1" or "3".
		this.portData.putToHash("modem.rings", ringsCH.getSelectedItem());


		// Re-stores the table under its port so PM_hash holds the values from this page.
		portData.put(portNum, this.portData);
	}

	public String getDisplayName() {

		return("");
	}

	public void layoutPage() {
		super.layoutPage();
		LinkLabel primaryPrompt = new LinkLabel("Port Modem General Parameters", 10, 5, 1);
		primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

		// prompts
		LinkLabel typePrompt = new LinkLabel("<ModemType|Modem Type>:", 2, 2, 0);
		LinkLabel speakerPrompt = new LinkLabel("<ModemSpeaker|Speaker>:", 2, 2, 0);
		LinkLabel autoPrompt = new LinkLabel("<ModemAutoAnswer|Auto Answer>:", 2, 2, 0);
		LinkLabel dcPrompt = new LinkLabel("<ModemCompression|Compression>:", 2, 2, 0);
		LinkLabel ecPrompt = new LinkLabel("<ModemErrorCorrect|Error Correction>:", 2, 2, 0);
		LinkLabel cidPrompt = new LinkLabel("<ModemCalledID|Caller ID>:", 2, 2, 0);
		LinkLabel initPrompt = new LinkLabel("<ModemInitString|Init String>:", 2, 2, 0);
		LinkLabel ringsPrompt = new LinkLabel("<ModemAnswerRings|Rings>\nbefore answer:", 2, 2, 0);


		speakerGroup = new CheckboxGroup();
		autoGroup = new CheckboxGroup();
		dcGroup = new CheckboxGroup();
		ecGroup = new CheckboxGroup();
		cidGroup = new CheckboxGroup();


		//Modem speaker enabled/disabled
		speakerEnabled = new Checkbox("Enabled");
		speakerDisabled = new Checkbox("Disabled");
	        speakerEnabled.setCheckboxGroup(speakerGroup);
		speakerDisabled.setCheckboxGroup(speakerGroup);

		// Modem auto answer enabled/disabled
		autoEnabled = new Checkbox("Enabled");
		autoDisabled = new Checkbox("Disabled");
	        autoEnabled.setCheckboxGroup(autoGroup);
	        autoDisabled.setCheckboxGroup(autoGroup);

		//Modem Data compression enabled/disabled
		dcEnabled = new Checkbox("Enabled");
		dcDisabled = new Checkbox("Disabled");
		dcEnabled.setCheckboxGroup(dcGroup);
		dcDisabled.setCheckboxGroup(dcGroup);


		//Modem Error Correction enabled/disabled
		ecEnabled = new Checkbox("Enabled");
		ecDisabled = new Checkbox("Disabled");
		ecEnabled.setCheckboxGroup(ecGroup);
		ecDisabled.setCheckboxGroup(ecGroup);


		//Modem Caller ID enabled/disabled
		cidEnabled = new Checkbox("Enabled");
		cidDisabled = new Checkbox("Disabled");
		cidEnabled.setCheckboxGroup(cidGroup);
		cidDisabled.setCheckboxGroup(cidGroup);

		modemsCH = new ModemChoice(script, ModemChoice.NO_MODEM, null, false, false);

	    initTF = new TextField(20);
		ringsCH = new JMChoice();
		ringsCH.add("1");
		ringsCH.add("3");

		// The insets held before the header row are saved here and put back after it, so the
		// option rows below start from those same insets.
		Insets store = gbc.insets;
		setToGrid(new Rectangle(0, 0, 6, 1), primaryPrompt);
		// The grid has two label/control columns. Type, speaker, auto answer and compression sit
		// in column 0 with controls from column 1. Rings, error correction, caller ID and init
		// string sit in column 3 with controls in column 4. Rows run 1 to 4.
		setToGrid(new Rectangle(0, 1, 1, 1), typePrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		setToGrid(new Rectangle(1, 1, 2, 1), modemsCH, GridBagConstraints.WEST, GridBagConstraints.NONE);

		setToGrid(new Rectangle(3, 1, 1, 1), ringsPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		setToGrid(new Rectangle(4, 1, 1, 1), ringsCH, GridBagConstraints.WEST, GridBagConstraints.NONE);

		gbc.insets = store;


		setToGrid(new Rectangle(0, 2, 1, 1), speakerPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		// Each Enabled/Disabled pair is placed in its own Panel so the two boxes fill one grid
		// cell side by side.
		Panel speakerPanel = new Panel();
		speakerPanel.add(speakerEnabled);
		speakerPanel.add(speakerDisabled);
		setToGrid(new Rectangle(1, 2, 2, 1), speakerPanel, GridBagConstraints.WEST, GridBagConstraints.NONE);


		setToGrid(new Rectangle(0, 3, 1, 1), autoPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		Panel autoPanel = new Panel();
		autoPanel.add(autoEnabled);
		autoPanel.add(autoDisabled);
		setToGrid(new Rectangle(1, 3, 2, 1), autoPanel, GridBagConstraints.WEST, GridBagConstraints.NONE);


		setToGrid(new Rectangle(0, 4, 1, 1), dcPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		Panel dcPanel = new Panel();
		dcPanel.add(dcEnabled);
		dcPanel.add(dcDisabled);
	    setToGrid(new Rectangle(1, 4, 2, 1), dcPanel, GridBagConstraints.WEST, GridBagConstraints.NONE);


		setToGrid(new Rectangle(3, 2, 1, 1), ecPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		Panel ecPanel = new Panel();
		ecPanel.add(ecEnabled);
		ecPanel.add(ecDisabled);
	    setToGrid(new Rectangle(4, 2, 2, 1), ecPanel, GridBagConstraints.WEST, GridBagConstraints.NONE);

		setToGrid(new Rectangle(3, 3, 1, 1), cidPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		Panel cidPanel = new Panel();
		cidPanel.add(cidEnabled);
		cidPanel.add(cidDisabled);
	    setToGrid(new Rectangle(4, 3, 2, 1), cidPanel, GridBagConstraints.WEST, GridBagConstraints.NONE);

		setToGrid(new Rectangle(3, 4, 1, 1), initPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	     setToGrid(new Rectangle(4, 4, 2, 1), initTF, GridBagConstraints.WEST, GridBagConstraints.NONE);




	}
	/**
	 * Maps a checkbox state to the stored word; setDefaults treats "Enabled" as on, and for four
	 * of the options an empty value as on too.
	 */
	private String makeEDString(boolean val) {
		if (val) {
			return "Enabled" ;
		} else {
			return "Disabled" ;
		}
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
				// Caches the server copy in PM_hash so later calls and other users of PM_hash see
				// this same table.
				portData.put(checkPortNum, this.portData);
			}
			portNum = checkPortNum;
		}

		value = (String)this.portData.findInHash("modem.speaker");
		// An empty stored value selects Enabled, so speaker, auto answer, compression and error
		// correction default to on.
		if (value.equals("Enabled") || (value.length() == 0)) {
			speakerGroup.setSelectedCheckbox(speakerEnabled);
		} else {
			speakerGroup.setSelectedCheckbox(speakerDisabled);
		}
	    value = (String)this.portData.findInHash("modem.auto answer");
		if (value.equals("Enabled") || (value.length() == 0)) {
			autoGroup.setSelectedCheckbox(autoEnabled);
		} else {
			autoGroup.setSelectedCheckbox(autoDisabled);
		}

		value = (String)this.portData.findInHash("modem.compression");
		if (value.equals("Enabled") || (value.length() == 0)) {
			dcGroup.setSelectedCheckbox(dcEnabled);
		} else {
			dcGroup.setSelectedCheckbox(dcDisabled);
		}

		value = (String)this.portData.findInHash("modem.error correction");
		if (value.equals("Enabled") || (value.length() == 0)) {
			ecGroup.setSelectedCheckbox(ecEnabled);
		} else {
			ecGroup.setSelectedCheckbox(ecDisabled);
		}

		value = (String)this.portData.findInHash("modem.caller id");
		// Unlike the four options above, caller ID is on only for an exact "Enabled"; an empty or
		// any other value selects Disabled.
		if (value.equals("Enabled")) {
			cidGroup.setSelectedCheckbox(cidEnabled);
		} else {
			cidGroup.setSelectedCheckbox(cidDisabled);
		}

		value = (String)this.portData.findInHash("modem.type");
		// Any value other than Server.NO_VALUE must be a decimal integer, since Integer.parseInt
		// throws NumberFormatException otherwise.
		if (!value.equals(Server.NO_VALUE)) {
			modemsCH.selectModemType(Integer.parseInt(value));
		} else {
			modemsCH.select(ModemChoice.NO_MODEM);
		}

		value = (String)this.portData.findInHash("modem.init string");
		initTF.setText(value);

		value = (String) this.portData.findInHash("modem.rings");
		// An empty rings value falls back to "3"; a stored value other than "1" or "3" matches no
		// item of ringsCH.
		if (value.length() == 0) {
			value = "3";
		}
		ringsCH.select(value);

	}
	// This function checks to see that the user entered "good"
	// values on the page. This includes making sure the strings
	// match the appropriate type for that value.
	public boolean validateInputs() {
		// check to make sure the value is valid and inside the proper range
		if (!server.getTypeSpec("port.modem.init string").check(initTF)) {
			TypeSpec.DisplayErrorDialog(window, "modem init string");

			initTF.requestFocus();
			initTF.selectAll();
			return(false);
		}

		return(true);
	}




}
