/*
 * Edits four pairs of enable and disable modem function strings, for speaker, auto answer,
 * compression and error correction, as one tab of a custom-modem dialog. The tab never writes the
 * server: fillSettingsHash copies the fields into a shared Hashtable under cmf_e<i> and cmf_d<i>,
 * and the static generateConfig later turns such a hash into per-port server values. setDefaults
 * restores the fields from the MC_prevHash database item or from built-in strings.
 * validateStrings, validSpecs and fnPrompt are indexed in parallel and must stay the same length.
 */
package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;
import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

final public class MaintCMDAdvFunctionsTab extends MaintPRTAdvBaseTab
{
    private LinkLabel fnPrompt [];
    private TextField enFields [];
    private TextField disFields[]; 

    private String validateStrings[] = {
	"speaker strings",
	"answer strings",
	"compression strings",
	"error correction strings",
    };
	

    /**
     * Keys are relative to a port: generateConfig prefixes "port.<n>." and validateInputs prefixes
     * "port." to look up the TypeSpec.
     */
    private static String validSpecs[] = {
	"modem.config.speaker strings",
	"modem.config.answer strings",
	"modem.config.compression strings",
	"modem.config.error correction strings",
    };


    public void buttonClicked(Object target, String name)
    {
	super.buttonClicked(target, name);
    }

    public void fillSettingsHash(Hashtable ht)
    {
	for (int i = 0; i < enFields.length; i++)	
	{
	    ht.put("cmf_e" + i, enFields[i].getText());
	    ht.put("cmf_d" + i, disFields[i].getText());
	}
    }



    /**
     * Writes each function's value as the quoted disable string followed by the quoted enable
     * string. For example, portNum 2 with cmf_d0 "m1l1" and cmf_e0 "m0" sets
     * port.2.modem.config.speaker strings to "m1l1" "m0".
     */
    static public void generateConfig(Server server, int portNum, Hashtable ht)
    {
	for (int i = 0; i < validSpecs.length; i++)
	{
	    server.set("port." + portNum + "." + 
		validSpecs[i],	
		"\"" + (String)ht.get("cmf_d" + i) + "\" \"" + 
		(String)ht.get("cmf_e" + i) + "\"");
	}

    }


    /**
     * This tab's values reach the server only through generateConfig with a settings hash, so this
     * method only reports through Debug.
     */
    public void generateConfiguration()
    {
	Debug.report("should never get here.");
    }

    public String getDisplayName()
    {
	return "";
    }


    public void layoutPage()
    {
	LinkLabel primaryPrompt,infoPrompt;

	super.layoutPage();

	primaryPrompt = new LinkLabel("Modem Function Strings", 5, 10, 1);
	primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));
	infoPrompt	= new LinkLabel("<ModemFunctionStrings|Modem function " +
			    "strings> are sent to the modem to enable/disable " +
			    "specific modem functions", 2, 2, 0);
	fnPrompt	= new LinkLabel[4];

	fnPrompt[0]	= new LinkLabel("<ModemSpeaker|Speaker>:", 2, 2, 0);
	fnPrompt[1]	= new LinkLabel("<ModemAutoAnswer|Auto Answer>:", 2, 2, 0);
	fnPrompt[2]	= new LinkLabel("<ModemCompression|Compression>:", 2, 2, 0);
	fnPrompt[3]	= new LinkLabel("<ModemErrCorrect|Error Correction>:", 2, 2, 0);

	Label ePrompts[] = new Label[validSpecs.length];
	Label dPrompts[] = new Label[validSpecs.length];
	enFields = new TextField[validSpecs.length];
	disFields = new TextField[validSpecs.length];
	int i;

	for (i = 0; i < validSpecs.length; i++)
	{
	    ePrompts[i] = new Label("Enable String");
	    dPrompts[i] = new Label("Disable String");
	    enFields[i] = new TextField(8);
	    disFields[i] = new TextField(8);
	}

	setToGrid(new Rectangle(0, 0, 5, 1), primaryPrompt, 
	    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(0, 1, 5, 1), infoPrompt);

	gbc.insets = new Insets(1, 2, 1, 2);

	// Each function takes row i + 2, below the title and info rows. Columns 0 to 4 hold the
	// function label, Enable label and field, then Disable label and field.
	for (i = 0; i < validSpecs.length; i++)
	{
	    setToGrid(new Rectangle(0, i + 2, 1, 1), fnPrompt[i],
		    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	    setToGrid(new Rectangle(1, i + 2, 1, 1), ePrompts[i],
		    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	    setToGrid(new Rectangle(3, i + 2, 1, 1), dPrompts[i],
		    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

	    setToGrid(new Rectangle(2, i + 2, 1, 1), enFields[i], 
		    GridBagConstraints.WEST, GridBagConstraints.NONE);
	    setToGrid(new Rectangle(4, i + 2, 1, 1), disFields[i], 
		    GridBagConstraints.WEST, GridBagConstraints.NONE);
	}

    }

    public void setDefaults()
    {
        Hashtable ht = (Hashtable) script.getDatabaseItem("MC_prevHash");

        // A cmf_e0 entry marks a hash filled by this tab's fillSettingsHash; otherwise the fixed
        // defaults below apply, with compression and error correction left empty.
        if (ht != null && ht.get("cmf_e0") != null)
        {
	    for (int i = 0; i < enFields.length; i++)	
	    {
		enFields[i].setText((String)ht.get("cmf_e" + i));
		disFields[i].setText((String)ht.get("cmf_d" + i));
	    }
	}
	else
	{
	    enFields[0].setText("m0");
	    enFields[1].setText("s0=0");
	    enFields[2].setText("");
	    enFields[3].setText("");

	    disFields[0].setText("m1l1");
	    disFields[1].setText("s0=1");
	    disFields[2].setText("");
	    disFields[3].setText("");
	}
    }


    public boolean validateInputs()
    {
	for (int i = 0; i < validSpecs.length; i++)
	{
	    // The TypeSpec key has no port number, so one spec covers every port; each pair's enable
	    // field is checked before its disable field.
	    if (!server.getTypeSpec(
		"port." + validSpecs[i]).check(enFields[i]))
	    {
		TypeSpec.DisplayErrorDialog(window, validateStrings[i]);
		enFields[i].requestFocus();
		enFields[i].selectAll();
		return false;
	    }

	    if (!server.getTypeSpec(
		"port." + validSpecs[i]).check(disFields[i]))
	    {
		TypeSpec.DisplayErrorDialog(window, validateStrings[i]);
		disFields[i].requestFocus();
		disFields[i].selectAll();
		return false;
	    }
	}

        return true;
    }


}
