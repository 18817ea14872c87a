package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Script;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

/** This is the dialog used by ModemChoice for use when some sort of custom
 * modem is used.
 */
class ModemChoiceDialog extends JMDialog {

	/**
	 * Dialog kinds. These values differ from ModemChoice's CUSTOM_TYPE and DIRECT_TYPE.
	 */
	public final static int	CUSTOM_MODEM = 0;		// type is custom
	public final static int	DIRECT_CONNECT = 1;		// type is direct connect
	
/** The type of the equipment chosen.  values are one of the above */
	public int type;
	
	private static String	baseString = "Custom modem setup for port ";
	
	private boolean			cancelled;	
	private ScriptPanel		panel;
	private IconButton		okButton;
	private IconButton		cancelButton;
	private JMSHashtable	infoHash = null;
	private Script			script;
	ModemChoice				parentMCD;
		
    public ModemChoiceDialog(ModemChoice parentMCD, Script s, int type) {
        super(s.getScriptWindow(),
              (type == CUSTOM_MODEM ? "Custom Modem Setup" :
                "Direct Connection Setup"),
              true, s, s.getApplication(), false, false, 400, 300);

		this.parentMCD = parentMCD;
		this.type = type;
        script = s;
        setLayout(new BorderLayout());

        add("North", new LinkLabel(type == CUSTOM_MODEM ?
                        "Custom Modem Setup" :
                        "Direct Connection Setup",
                      5, 5, 1));
        
		// getSettings casts panel according to type, so the panel class must match type.
		if (type == CUSTOM_MODEM) { // create the panel.
			panel = new CustomModemAdv(script);
		} else {
			panel = new MaintDirectConnectPage();
			((Page) panel).init(script);
		}

    	try {
	    	okButton = createOkButton();
    		cancelButton = createCancelButton();
    	} catch (Exception e) { Debug.printStackTrace(e); }
        Panel p = new Panel();
        p.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
        p.add(okButton);
        p.add(cancelButton);

		Panel p2 = new Panel();
		p2.add(panel);
		add("Center", p2);
		add("South", p);
		pack();
    }

    /**
     * Clicks from any other sender keep the previous cancelled value, which starts as false.
     * fetchResultSet runs before close because it reads didCancel and getSettings from this
     * dialog.
     */
    public void buttonClicked(Object sender, String name) {
    	if (sender == okButton)
    		cancelled = false;
    	else if (sender == cancelButton)
    		cancelled = true;
		parentMCD.fetchResultSet();
        close();
    }

/** Returns whether or not the last operation was cancelled.
 * @return true if cancelled, false if not.
 */
    public boolean didCancel() {
    	return cancelled;
    }

/** Generates a configuration for either custom or direct connect.
 * @param type one of CUSTOM_MODEM or DIRECT_CONNECT
 * @param server the object to configure
 * @param portNum the server's port number to configure
 * @param hash the hashtable to get data from.
 */
	public static void generateConfig(int type, Server server, int portNum,
									  Hashtable hash) {
		// Any type other than CUSTOM_MODEM is treated as direct connect.
		if (type == CUSTOM_MODEM)
			CustomModemAdv.generateConfig(server, portNum, hash);
		else
			MaintDirectConnectPage.generateConfig(server, portNum, hash);
	}
	
/* Returns a hashtable containing pertinent information.  
 */
	public Hashtable getSettings() {
		Debug.report("ModemChoiceDialog.getSettings() called.");
		
		if (type == CUSTOM_MODEM)
			return ((CustomModemAdv)panel).getSettings();
		else
			return ((MaintDirectConnectPage)panel).getSettings();
	}
	
	public void linkClicked(Object sender, String command) {
		script.showHelp(command);
	}

}
