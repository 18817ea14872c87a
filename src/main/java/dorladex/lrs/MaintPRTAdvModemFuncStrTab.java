/*
 * Edits four modem features of one port (speaker, auto answer, compression and error correction),
 * each as a pair of enable and disable strings. The server keeps each pair as one value holding
 * two quoted parts with the disable string first, in the form "x" "y". setDefaults splits that
 * value with breakString into the two fields, and generateConfiguration joins the fields back into
 * the same form. The selected port's table comes from the shared "PM_hash" cache, or from the
 * server on first use, and is written back to the cache after editing.
 */
package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;
import java.util.StringTokenizer;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

final public class MaintPRTAdvModemFuncStrTab extends MaintPRTAdvBaseTab {

    /**
     * The same table that is cached under portNum in "PM_hash"; it stays null until setDefaults
     * has loaded it.
     */
    private JMSHashtable portData = null;   // holds most current data from the server
    private String portNum = "";
    
    private LinkLabel [] fnPrompt;
    private TextField [] enFields;
    private TextField [] disFields;

    /**
     * Index i of validateStrings, validSpecs, fnPrompt, enFields and disFields all refer to the
     * same feature, so the arrays must stay in one order.
     */
    private String [] validateStrings = {	"speaker strings", 
	    	    	    	    	    	"answer strings",
	    	    	    	    	    	"compression strings",
	    	    	    	    	    	"error correction strings"};

    private String [] validSpecs = { "modem.config.speaker strings", 
	    	    	    	     "modem.config.answer strings", 
	    	    	    	     "modem.config.compression strings", 
	    	    	    	     "modem.config.error correction strings"};

    public MaintPRTAdvModemFuncStrTab () { super(); }

    // splits a value of the form "first" "second" into its two quoted parts
    private String [] breakString (String val) {
	// rv[0] gets the text of the first quoted part and rv[1] the text of the second; any part that
	// is never reached comes back empty.
	String [] rv = new String [2];
	// Returning the delimiters as tokens lets quotes be counted and keeps the spaces inside
	// quotes.
	StringTokenizer br = new StringTokenizer(val, " \"", true);

	StringBuffer firstBuffer = new StringBuffer("");
	StringBuffer secondBuffer = new StringBuffer("");
	
	// state counts the quotes seen so far: 1 means inside the first part, 2 between the parts and
	// 3 inside the second part.
	int state = 0;

	while (br.hasMoreElements()) {
	    String temp = br.nextToken();
	    // A fourth quote pushes state to 4 and ends the scan, so anything after the second part is
	    // ignored. For "a b" "c", the tokens a, space and b land in the first buffer and c lands
	    // in the second, giving {"a b", "c"}. A value with no quotes gives two empty strings.
	    if (!(temp.equals("\""))) {
		switch (state) {
		    case 1 : 	
			firstBuffer.append(temp);
		    break;

		    case 3 :
	    	    	secondBuffer.append(temp);
		    break;

		    // Text outside quotes, in state 0 or 2, such as the separating space, is dropped.
		    default : continue;
		}
	    } else if (++state > 3) break;
	}

	rv[0] = firstBuffer.toString();
	rv[1] = secondBuffer.toString();
	return rv;
    }

    public void buttonClicked (Object target, String name) {
	super.buttonClicked(target, name);
    }

    public void generateConfiguration() {
	JMSHashtable portInfo = (JMSHashtable) script.getDatabaseItem("PM_hash");
	
	// Writes disable then enable, each in quotes and separated by one space. This is the order
	// breakString reads back, so the disable field round-trips through rv[0] and the enable field
	// through rv[1].
	for (int i=0; i<validSpecs.length; ++i)
	    portData.putToHash(validSpecs[i], new StringBuffer().append("\"").append(
	    	    disFields[i].getText()).append("\"").append(" ").append("\"").append(
	    	    	    enFields[i].getText()).append("\"").toString());

	// commit the data back into the portInfo, in case a different
	// port num is being viewed before applying
	portInfo.put(portNum, portData);
    }

    public String getDisplayName() {
	return "";
    }

    public void layoutPage() {
	super.layoutPage();

	LinkLabel primaryPrompt = new LinkLabel ("<ModemFunctionStrings|Modem Function Strings>", 5, 10, 1);
        primaryPrompt.setFont (new Font ("Helvetica", Font.BOLD, 14));

	fnPrompt = new LinkLabel [4];

        fnPrompt [0] = new LinkLabel ("<ModemSpeaker|Speaker>:", 2, 2, 0);
        fnPrompt [1] = new LinkLabel ("<ModemAutoAnswer|Auto Answer>:", 2, 2, 0);
        fnPrompt [2] = new LinkLabel ("<ModemCompression|Compression>:", 
	    	    	    	    	    	    	    	2, 2, 0);
	fnPrompt [3] = new LinkLabel ("<ModemErrCorrect|Error Correction>:", 
	    	    	    	    	    	    	    	2, 2, 0);

	Label [] ePrompts = new Label [4];
	Label [] dPrompts = new Label [4];

	enFields = new TextField [4];
	disFields = new TextField [4];

	for (int i=0; i<validSpecs.length; ++i) {
	    ePrompts [i] = new Label ("Enable String");
	    dPrompts [i] = new Label ("Disable String");

	    enFields [i] = new TextField (8);
	    disFields [i] = new TextField (8);
	}

	setToGrid (new Rectangle (0, 0, 5, 1), primaryPrompt, 
	    	    	    	    	    	    	GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);

	// Each row holds the feature label in column 0, "Enable String" and its field in columns 1 and
	// 2, and "Disable String" and its field in columns 3 and 4, under a title spanning five
	// columns.
	gbc.insets = new Insets (1, 2, 1, 2);

	for (int i=0; i<validSpecs.length; ++i) {
	    setToGrid (new Rectangle (0, i+1, 1, 1), fnPrompt [i], 
	    	    	    	    	    	    	    	    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	    setToGrid (new Rectangle (1, i+1, 1, 1), ePrompts [i], 
	    	    	    	    	    	    	    	    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	    setToGrid (new Rectangle (3, i+1, 1, 1), dPrompts [i], 
	    	    	    	    	    	    	    	    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

	    setToGrid (new Rectangle (2, i+1, 1, 1), enFields [i], 
	    	    	    	    	    	    	    	    GridBagConstraints.WEST, GridBagConstraints.NONE);
	    setToGrid (new Rectangle (4, i+1, 1, 1), disFields [i], 
	    	    	    	    	    	    	    	    GridBagConstraints.WEST, GridBagConstraints.NONE);
	}
    }

    public Page nextPage () { return null; }

    public void setDefaults() {
        String checkPortNum = (String) script.getDatabaseItem("PM_portNum");

	// Loads only on a port change, keeping edits for the current port that have not been applied.
	if (!checkPortNum.equals(portNum)) {
	    JMSHashtable portInfo = (JMSHashtable) script.getDatabaseItem("PM_hash");
	    if ((portData = (JMSHashtable)portInfo.get(checkPortNum)) == null) {
	    	portData = (JMSHashtable) server.get(
		    new StringBuffer("port.").append(checkPortNum).toString());
                portInfo.put(checkPortNum, portData);
	    } portNum = checkPortNum;
	}

	String value = (String) portData.findInHash("modem.type");
	// An empty modem type means the port has no modem, so every field is cleared instead of split.
	if (!(value.equals(""))) {
	    for (int i=0; i<validSpecs.length; ++i) {
	    	value = (String) portData.findInHash(validSpecs[i]);
	    	String [] svals = breakString(value);

	    	disFields[i].setText(svals[0]);
	    	enFields[i].setText(svals[1]);
	    }
	} else {
	    for (int i=0; i<validSpecs.length; ++i) {
	    	enFields [i].setText("");
	    	disFields[i].setText("");
	    }
	}
    }

    public boolean validateInputs () {
	// Both fields of a pair are checked against one server spec, "port." plus the feature key. The
	// enable field is checked before the disable field, and the first failure shows the dialog,
	// takes focus and returns false.
	for (int i=0; i<validSpecs.length; ++i) {
	    if (!(server.getTypeSpec(new StringBuffer("port.").append(
		    	validSpecs[i]).toString()).check(enFields[i]))) {
	    	TypeSpec.DisplayErrorDialog(window, validateStrings[i]);
	    	enFields[i].requestFocus();
	    	return false;
	    }
	    if (!(server.getTypeSpec(new StringBuffer("port.").append(
		    	validSpecs[i]).toString()).check(disFields[i]))) {
	    	TypeSpec.DisplayErrorDialog(window, validateStrings[i]);
	    	disFields[i].requestFocus();
	    	return false;
	    }
	}	
	return true;
    }
}
