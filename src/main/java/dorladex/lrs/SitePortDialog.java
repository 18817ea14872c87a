/*
 * Collects bandwidth, priority and telephone settings for one site port. The same dialog adds a
 * port, picked from a choice the caller supplies, or edits a known port, which is shown as a fixed
 * label. The static add and edit methods build the dialog, fill it through setDefaults and show
 * it. Pressing OK runs validateInputs, then setResult copies the fields into the
 * bwStr/prStr/telStr/telState snapshot. getResult packs that snapshot into a SitePortConfig, which
 * is handed to the parent tab's postAdd before the dialog closes.
 */
package dorladex.lrs;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

/***************************************************************************
 *SitePortDialog()----Display a popup dialog for entering site port
 *					  attributes.
 *This class is used for both adding a new port as well as editing
 *an existing one.
 *
 ***************************************************************************/
 
class SitePortDialog extends JMDialog implements ActionListener
{
 	/**
 	 * Starts true, so getResult yields null unless OK has passed validation.
 	 */
 	private boolean cancelled = true;
	/**
	 * type holds ADD or EDIT; port is fixed for EDIT and, for ADD, is overwritten from the port
	 * choice when OK is pressed.
	 */
	private int type, port;
	private TextField bwTF, prTF, telTF;
	private JMCheckbox telSiteCB, telCustomCB;
	private static final int ADD = 0, EDIT = 1;
	private Frame frame;
	private Script script;
	private Server server;
    private JMCheckboxGroup telCBGroup;
	private IconButton okButton, cancelButton;
	private JMChoice portCH = null;
	private Label addLabel;
	/**
	 * This snapshot is filled by setResult and read by getResult, so the result does not depend on
	 * the live text fields after the dialog closes.
	 */
	private String bwStr, prStr, telStr;
	private boolean telState;
    /**
     * Receives every outcome through postAdd, including a null result on cancel.
     */
    private MaintSTEPortTab parentTab;

	/******************************************************************
	 *SitePortDialog()
	 ******************************************************************/

	public SitePortDialog (MaintSTEPortTab parentTab, Script s, String title, int opType, int relPort, JMChoice portChoice)
	{
		super(s.getScriptWindow(), title, false, s, s.getApplication(), false,
			  false, 384, 256);
        this.parentTab = parentTab;
		frame = s.getScriptWindow();
		script = s;
		server = s.getMainServer();
		this.type = opType;
		this.port = relPort;

		// create the text fields and labels
		
		LinkLabel mainPrompt = new LinkLabel ("Add/Edit Port:", 2, 2, 0);
		LinkLabel bwPrompt = new LinkLabel("<BandwidthEstimate|Bandwidth estimate> (bytes/s):", 2, 2, 0);
		LinkLabel prPrompt = new LinkLabel("<SitePortPriority|Priority>:", 2, 2, 0);
		LinkLabel telPrompt = new LinkLabel("<SitePhone|Telephone Number>:", 2, 2, 0);
		bwTF = new TextField(8);
		prTF = new TextField(8);
		telTF = new TextField(12);

        // The group makes the two checkboxes exclusive: use the site default number, or use the
        // custom number typed in telTF.
        telCBGroup = new JMCheckboxGroup();
		telSiteCB = new JMCheckbox(
            "Use <SiteDefaultPhone|Site Default>");
		// The dialog listens to both checkboxes so that actionPerformed can enable or disable the
		// phone field.
		telSiteCB.addActionListener(this);
		telCustomCB = new JMCheckbox("Custom");
		telCustomCB.addActionListener(this);
        telSiteCB.setCheckboxGroup(telCBGroup);
        telCustomCB.setCheckboxGroup(telCBGroup);

		// If creating either button throws, the trace is printed and construction carries on with
		// that button unset.
		try
		{
			okButton = createOkButton();
			cancelButton = createCancelButton();
		}
		catch (Exception e)
		{
			Debug.printStackTrace(e);
		}
		Panel buttonPanel = new Panel();
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		// create gridbag ...
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		this.setLayout(gb);
		// Prompts fill grid columns 0-2 and inputs fill columns 3-4, with a 10-pixel top gap
		// between rows.
		gbc.insets.top = 10;
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0,0,3,1),
							 mainPrompt, GridBagConstraints.CENTER,
							 GridBagConstraints.NONE);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0,1,3,1),
							 bwPrompt, GridBagConstraints.EAST,
							 GridBagConstraints.NONE);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0,2,3,1),
							 prPrompt, GridBagConstraints.EAST,
							 GridBagConstraints.NONE);
		// The telephone prompt is two rows tall, so it sits beside both the Site Default row and
		// the Custom row.
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0,3,3,2),
							 telPrompt, GridBagConstraints.EAST,
							 GridBagConstraints.NONE);

		// In ADD mode the caller's choice is placed in the grid and kept in portCH so the
		// selection can be read on OK; in EDIT mode the port cannot change and is shown as plain
		// text.
		if (opType == ADD)
		{
			portCH = portChoice;
		}
		else
		{
			addLabel = new Label(String.valueOf(relPort));
		}

		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(3,0,2,1),
							 (opType == ADD ? portChoice : addLabel),
							 GridBagConstraints.CENTER,
							 GridBagConstraints.HORIZONTAL);

		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(3,1,2,1),
							 bwTF, GridBagConstraints.CENTER,
							 GridBagConstraints.NONE);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(3,2,2,1),
							 prTF, GridBagConstraints.CENTER,
							 GridBagConstraints.NONE);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(3,3,1,1),
							 telSiteCB, GridBagConstraints.WEST,
							 GridBagConstraints.NONE);
		// A 2-pixel gap keeps the Custom row close under Use Site Default; the gap goes back to 10
		// before the button row.
		gbc.insets.top = 2;
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(3,4,1,1),
							 telCustomCB, GridBagConstraints.WEST,
							 GridBagConstraints.NONE);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(4,4,1,1),
							 telTF, GridBagConstraints.CENTER,
							 GridBagConstraints.NONE);

		gbc.insets.top = 10;
		// The button panel sits at row 6 and spans all five columns, below the two-row telephone
		// block.
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0,6,5,1),
							 buttonPanel, GridBagConstraints.CENTER,
							 GridBagConstraints.NONE);

		this.pack();
	}

	/******************************************************************
	 *actionPerformed()
	 ******************************************************************/

	public void actionPerformed(ActionEvent e)
	{
		// Site Default disables the number field and Custom enables it; any other event, such as a
		// button press, goes to the JMDialog handling.
		if (e.getSource() == telSiteCB)
		{
			telTF.setEnabled(false);
		}
		else if (e.getSource() == telCustomCB)
		{
			telTF.setEnabled(true);
		}
		else
		{
			super.actionPerformed(e);
		}
	}

	/******************************************************************
	 *add()
	 ******************************************************************/

	public static SitePortDialog add (MaintSTEPortTab ptab, Script s, JMChoice portChoice)
	{
		// A new port starts at bandwidth "100", priority "1", site-default phone and an empty
		// number; port 0 is replaced on OK by the chosen port.
		SitePortDialog dlog = new SitePortDialog(ptab, s,
											 "Add Port", ADD, 0,
											 portChoice);
		dlog.setDefaults("100", "1", false, "");
		dlog.setVisible(true);
		return dlog;
	}

	/******************************************************************
	 *buttonClicked()
	 ******************************************************************/

    public void buttonClicked (Object target, String command)
    {
		if (target == okButton)
		{
            // Invalid input returns before setResult and close, so the dialog stays open with
            // focus on the failing field.
            if (!validateInputs()) return;
			if (type == ADD)
			{
				// The selected text, for example "Port 3", is turned into 3 by stripPortNum.
				String portString = portCH.getSelectedItem();
				port = stripPortNum(portString);
			}

			cancelled = false;
		}
		else if (target == cancelButton)
		{
			// On cancel getResult returns null, and postAdd below is still called with that null.
			// For any other target, cancelled keeps its current value.
			cancelled = true;
		}

		setResult();
        parentTab.postAdd(this.getResult());
		close();
    }

	/******************************************************************
	 *edit()
	 ******************************************************************/

	public static SitePortDialog edit (MaintSTEPortTab ptab, Script s, int opPort,
									   String bandwidth, String priority,
									   boolean usePhone, String phone)
	{
		// No port choice is needed here because the edited port number is given and shown as a
		// label.
		SitePortDialog dlog = new SitePortDialog(ptab, s,
											 "Edit Port", EDIT, opPort,
											 null);
		dlog.setDefaults(bandwidth, priority, usePhone, phone);
		dlog.setVisible(true);
		return dlog;
	}

	/******************************************************************
	 *getResult
	 ******************************************************************/

	public SitePortConfig getResult()
	{
		if (cancelled) return null;

		return new SitePortConfig(port, bwStr, prStr,
								  telState, telStr);
	}

	/******************************************************************
	 *linkClicked()
	 ******************************************************************/

	public void linkClicked (Object target, String link)
	{
		// Opens the help topic named by the link in the clicked LinkLabel markup.
		script.showHelp(link);
	}

	/******************************************************************
	 *setDefaults()
	 ******************************************************************/
	public void setDefaults (String bandwidth, String priority,
							 boolean usePhone, String phone)
	{
		bwTF.setText(bandwidth);
		prTF.setText(priority);
		// A custom number selects Custom and fills the field. Otherwise Site Default is selected
		// and the field is disabled and cleared.
		if (usePhone)
		{
            telCBGroup.setSelectedCheckbox(telCustomCB);
			telTF.setText(phone);
		}
		else
		{
            telCBGroup.setSelectedCheckbox(telSiteCB);
			telTF.setEnabled(false);
			telTF.setText("");
		}
	}

	/******************************************************************
	 *setResult()
	 ******************************************************************/

	public void setResult ()
	{
		bwStr = bwTF.getText();
		prStr = prTF.getText();
		// True only when Custom is the selected option, which tells the consumer to use telStr
		// instead of the site default.
		telState = telCustomCB.getState();
		telStr = telTF.getText();
	}

	/******************************************************************
	 *stripPortNum()
	 ******************************************************************/

	private int stripPortNum(String portString)
	{
		int rv;
		// For "Port 12", substring(5) skips the four letters and the one character after them, so
		// "12" is parsed to 12. Text without the prefix is parsed whole, for example "7" gives 7.
		// Any other text throws NumberFormatException.
		if (portString.startsWith("Port"))
		{
			rv = Integer.parseInt(portString.substring(5,
													   portString.length()));
		}
		else
		{
			rv = Integer.parseInt(portCH.getSelectedItem());
		}
		return rv;
	}

	/******************************************************************
	 *validateInputs()
	 ******************************************************************/

	private boolean validateInputs()
	{
		// check on bandwidth
		if (!server.getTypeSpec("site.port.bandwidth").
			check(bwTF))
		{
			// The checks run in order: bandwidth, then priority, then phone. The first failure
			// shows an error dialog naming the field, focuses that field and returns false.
			TypeSpec.DisplayErrorDialog(frame,
				"site port bandwidth");
			bwTF.requestFocus();
			return false;
		}

		// check on priority
		if (!server.getTypeSpec("site.port.priority").
			check(prTF))
		{
			TypeSpec.DisplayErrorDialog(frame,
				"site port priority");
			prTF.requestFocus();
			return false;
		}

		// validate phone number if necessary

		if (!telSiteCB.getState())
		{
			// The number is only checked against the telephone type spec when Site Default is not
			// selected.
			if (!server.getTypeSpec("site.port.telephone").
				check(telTF))
			{
				TypeSpec.DisplayErrorDialog(frame,
					"site port telephone number");
				telTF.requestFocus();
				return false;
			}
		}

		return true;
	}
}
