/*
 * Edits the custom modem's init string as one tab of the same dialog. fillSettingsHash stores the
 * field under "init string" in a shared Hashtable, and the static generateConfig copies that entry
 * to port.<n>.modem.init string on the server. setDefaults takes the text from the MC_prevHash
 * database item when it holds that key, or else uses a built-in string.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.TextField;
import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

final public class MaintCMDAdvInitTab extends MaintPRTAdvBaseTab
{
    private TextField initStringTF;

    public void buttonClicked(Object target, String name)
    {
	super.buttonClicked(target, name);
    }

    public void fillSettingsHash(Hashtable ht)
    {
	ht.put("init string", initStringTF.getText());
    }

    static public void generateConfig(Server server, int portNum, 
	    Hashtable ht)
    {
	server.set(
	    "port." + portNum + ".modem.init string", (String)ht.get("init string"));
    }

    /**
     * The init string reaches the server only through generateConfig, so this method only reports
     * through Debug.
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
	LinkLabel primaryPrompt;
	LinkLabel initPrompt;

	super.layoutPage();

	primaryPrompt = new LinkLabel("This dialog allows you to set port " +
		"modem parameters for a custom modem. Click\non the tabs " +
		"to change modem <ModemFunctionStrings|function>, " + 
		"<ModemCommandStrings|command>, and " +
		"<ModemResponseStrings|response> strings.\n" +
		"Below, enter the initialization string for your modem. " +
		"When you are finished\ncustomizing your modem, click " +
		"on the 'Ok' button to accept the changes.", 
		5, 5, 0);
	initPrompt = new LinkLabel("<ModemInitString|Init String>:", 2, 2, 0);
	initStringTF = new TextField(32);

	// The explanatory text spans six columns and four rows, so the init string row starts at row
	// 4.
	setToGrid(new Rectangle(0, 0, 6, 4), primaryPrompt);

	setToGrid(new Rectangle(0, 4, 1, 1), initPrompt, GridBagConstraints.WEST,
		    GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(1, 4, 1, 1), 
		initStringTF, GridBagConstraints.WEST, 
		GridBagConstraints.NONE);
    }

    public void setDefaults()
    {
        String initString;
        Hashtable ht = (Hashtable) script.getDatabaseItem("MC_prevHash");

        // A missing hash and a hash without the "init string" key both fall back to the built-in
        // default.
        if (ht == null || (initString = (String)ht.get("init string")) == null)
            initStringTF.setText("&fw1&c1&d2&k3s2=128");
	else
            initStringTF.setText(initString);
    }

    public boolean validateInputs()
    {
        // The TypeSpec key omits the port number, so the same check applies to every port.
        if (!server.getTypeSpec("port.modem.init string").check(initStringTF))
        {
	    TypeSpec.DisplayErrorDialog(window, "modem init string");
	    initStringTF.requestFocus();
	    initStringTF.selectAll();
	    return false;
        }
        return true;
    }


}
