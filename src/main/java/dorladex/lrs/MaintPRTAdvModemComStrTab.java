/*
 * Edits the modem command strings of one port: eight text fields plus a carrier-wait time in
 * seconds. setDefaults finds the selected port's table in the shared "PM_hash" cache, loading it
 * from the server on first use, and fills the fields only when that table names a modem type.
 * generateConfiguration writes the fields back under "modem." keys and caches the table again, and
 * validateInputs checks each field against the server's "port.modem." type specs. layoutPage must
 * run first, because it creates the fields the other methods use.
 */
package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.TextField;

import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

final public class MaintPRTAdvModemComStrTab extends MaintPRTAdvBaseTab {

    private JMSHashtable portData;              // holds most current data from the server
    private String portNum = "";
    /**
     * Entry i edits the server key at servInfo[i], is labelled by cPrompts[i] and is named in
     * errors by validateInfo[i]. All four arrays must keep the same order and length.
     */
    private TextField [] listFields;
    /**
     * Carrier-wait input shown with a "seconds" unit label and built from the server's type spec
     * for that setting.
     */
    private DecWithUnitsEntryField carrierWaitEF;	// Seconds

    private String [] validateInfo = {"answer string",
	    	    	    	      "attention string",
	    	    	    	      "command prefix string",
	    	    	    	      "dial string",
	    	    	    	      "get setup string",
	    	    	    	      "reset & reload string",
	    	    	    	      "save string",
	    	    	    	      "statistics string"};

    private String [] servInfo = {
	    	    "command.answer",
	    	    "command.attention",
	    	    "command.prefix",
	    	    "command.dial",
                "command.get setup",
	    	    "command.reset reload",
	    	    "command.save",
	    	    "command.statistics"};

    public MaintPRTAdvModemComStrTab () { super(); }

    public void buttonClicked (Object target, String name) {
	super.buttonClicked(target, name);
    }

    public void generateConfiguration() {
	JMSHashtable portInfo = (JMSHashtable) script.getDatabaseItem("PM_hash");
	
	// putToHash takes a dotted path, so "modem." + "command.dial" stores the dial string under the
	// port's modem settings.
	for (int i=0; i<servInfo.length; ++i)
	    portData.putToHash("modem." + servInfo[i], listFields[i].getText());
	portData.putToHash("modem.command.carrier wait", carrierWaitEF.getText());

	// commit the data back into the portInfo, in case a different
	// port num is being viewed before applying
	portInfo.put(portNum, portData);
    }

    public String getDisplayName() {
	return "";
    }

    public void layoutPage() {
	super.layoutPage();

	LinkLabel primaryPrompt = 
		new LinkLabel ("Modem Command Strings", 5, 10, 1);
	primaryPrompt.setFont (new Font ("Helvetica", Font.BOLD, 14));

	LinkLabel infoPrompt = new LinkLabel ("<ModemCommandStrings|Modem command strings> are sent to the modem to perform a specific task. You typically\nwill NOT need to modify these strings unless you require a custom modem setup.",				      2, 2, 0);

	String [] cPrompts = { "<ModemStringAnswer|Answer>:",
	    	    	    	"<ModemStringAttention|Attention>:",
	    	    	        "<ModemStringCommandPrefix|Command Prefix>:",
	    	    	        "<ModemStringDial|Dial>:",
	    	    	        "<ModemStringGetSetup|Get Setup>:",
	    	    	        "<ModemStringResetReload|Reset>:",
	    	    	        "<ModemStringSave|Save>:",
	    	    	        "<ModemStringStatistics|Statistics>:"};

	LinkLabel [] listLabels = new LinkLabel [cPrompts.length];
	listFields = new TextField [cPrompts.length];

	for (int i=0; i<cPrompts.length; ++i) {
	    listLabels[i] = new LinkLabel (cPrompts [i], 2, 2, 0);
	    listFields[i] = new TextField (4);
	}

	carrierWaitEF = new DecWithUnitsEntryField (
		server.getTypeSpec ("port.modem.command.carrier wait"), 4, "seconds");

	// The title and the help text each span eight columns, matching the four label/field pairs per
	// row below.
	setToGrid (0, 0, 8, 1, primaryPrompt);
	setToGrid (0, 1, 8, 1, infoPrompt);

	int colBase = 0, rowBase = 2;
	gbc.insets = new Insets (1, 1, 1, 4);

        for (int i=0; i<cPrompts.length; ++i) {
	    setToGrid (colBase, rowBase, 1, 1, listLabels[i],  GridBagConstraints.WEST,  
	    	    	    	    	    	    	    GridBagConstraints.HORIZONTAL);
	    setToGrid (colBase+1, rowBase, 1, 1, listFields[i],  GridBagConstraints.WEST,  
	    	    	    	    	    	    	    GridBagConstraints.NONE);
	    // Steps two columns per pair and wraps once past column 6. Pairs 1 to 4 fill row 2 and
	    // pairs 5 to 8 fill row 3, which leaves colBase 0 and rowBase 4 for the carrier-wait pair.
	    if ((colBase+=2) > 7) {
	    	colBase = 0;
	    	++rowBase;
	    }
    	}
        LinkLabel prompt = new LinkLabel ("<ModemStringCarrierWait|Carrier Wait>:",
                                                          2, 2, 0);
        setToGrid (colBase, rowBase, 1, 1, prompt,  
		   	    	   GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL);
        setToGrid (colBase+1, rowBase, 1, 1, carrierWaitEF,  
			           GridBagConstraints.WEST,  GridBagConstraints.NONE);
    }

    public Page nextPage () { return null; }

    public void setDefaults() {
        String checkPortNum = (String) script.getDatabaseItem("PM_portNum");

	// Reloads only when another port is selected, so edits already held in portData for the same
	// port are kept.
	if (!checkPortNum.equals(portNum)) {
	    JMSHashtable portInfo = (JMSHashtable) script.getDatabaseItem("PM_hash");
	    if ((portData = (JMSHashtable)portInfo.get(checkPortNum)) == null) {
	    	// The first visit to a port reads "port." plus its number from the server and caches
	    	// the result for the other tabs.
	    	portData = (JMSHashtable) server.get(
		    new StringBuffer("port.").append(checkPortNum).toString());
                portInfo.put(checkPortNum, portData);
	    } portNum = checkPortNum;
	}

	// Strings are loaded only when the port has a modem type; an empty type clears the fields.
	String value = (String) portData.findInHash("modem.type");
	if (!(value.equals(""))) {
	    for (int i = 0; i<servInfo.length; ++i) {
	    	value = (String) portData.findInHash("modem." + servInfo[i]);
	    	listFields[i].setText(value);
	    }
	    carrierWaitEF.setText((String) portData.findInHash("modem.command.carrier wait"));
	} else {
	    for (int i = 0; i<servInfo.length; ++i)
	    	listFields[i].setText("");
	    carrierWaitEF.setText("");
	}
    }

    public boolean validateInputs () {
	// Fields are checked in array order. The first one that fails gets the error dialog, focus and
	// its text selected, and the fields after it are not checked.
	for (int i=0; i<servInfo.length; ++i) {
	    if (!(server.getTypeSpec(new StringBuffer("port.modem.").append(
		    	    servInfo[i]).toString()).check(listFields[i]))) {
	    	TypeSpec.DisplayErrorDialog(window, validateInfo[i]);
	    	listFields[i].requestFocus();
	    	listFields[i].selectAll();
	    	return false;
	    }
	}
	// Carrier Wait is a number, so it is checked only on a port with a modem, where it is loaded.
	if (!((String) portData.findInHash("modem.type")).equals("") && !server.getTypeSpec(
		"port.modem.command.carrier wait").check(carrierWaitEF)) {
	    // Unlike the string fields, the carrier-wait field only gets focus, and its text is not
	    // selected.
	    TypeSpec.DisplayErrorDialog(window, "carrier wait");
	    carrierWaitEF.requestFocus();
	    return false;
	}
	return true;
    }
}
