/*
 * Shows a dialog for adding a local database user, or for editing one when a hashtable of stored
 * values is passed in. It has fields for password, password expiry, the alter flag, login commands
 * and dialback, plus a username field when adding. The constructor fills the controls from its
 * arguments and lays them out row by row. Pressing OK runs validInput and, if that passes, copies
 * the control values into the public result fields and sets valid. Either button closes the
 * dialog, so the caller reads valid, the result fields and overwrite afterwards, and the user
 * table is used only to find a name that already exists.
 */
package dorladex.lrs;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.PasswordPanel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

class LocalUserDialog extends dorladex.dorladex.JMDialog implements java.awt.event.ActionListener, java.awt.event.ItemListener
{
	private java.awt.Checkbox         expireCB;
	private dorladex.dorladex.JMCheckbox        dialbackBypassCB;
	private dorladex.dorladex.ConditionalPanel  dialbackCP;
	private dorladex.dorladex.IconButton        okBTN, cancelBTN;
	private dorladex.dorladex.JMChoice          alterCH;
	private dorladex.dorladex.server.JMSHashtable        hashRef;
	private dorladex.dorladex.PasswordPanel     passwordPP;
	private java.awt.TextField        commandsTF;
	private java.awt.TextField        usernameTF;
	private java.awt.TextField        dialbackStrTF;
	/**
	 * Set to true only when OK was pressed and validInput passed; otherwise the result fields
	 * below keep their initial values.
	 */
	public boolean     valid       = false;
	public String      password    = null, expires = null, alter = null;
	public String      commands    = null, username = null;
	public String      telephone   = null;
	/**
	 * Row index in the user table of an existing user with the same name that the user agreed to
	 * overwrite, or -1 when there is none.
	 */
	public int         overwrite   = -1;
	private dorladex.dorladex.Table         tableRef    = null;
	private dorladex.dorladex.Script        sp = null;	
	
/**
* Constructor.
*/
    public LocalUserDialog(dorladex.dorladex.Script sp, dorladex.dorladex.server.JMSHashtable hashRef, 
						String userName, String dialbackStatus, String command, 
						dorladex.dorladex.Table userTable) {
        super(sp.getScriptWindow(), "Local User Database", true, sp, 
			sp.getApplication(), false,
			false,500,256);
		String 	promptString;
		LinkLabel 	promptLBL;
		int y = 0;

		this.sp = sp;
		this.tableRef = userTable;
		this.hashRef = hashRef;

		// A null hashRef means add mode; a non-null one means edit mode and supplies the stored
		// expires and alter values.
		if (hashRef == null)
			promptString = "Add Local Database User";
		else
			promptString = "Edit Local Database User " + userName;
					
		promptLBL = new LinkLabel(promptString, 5, 5, 1);
		LinkLabel userNamePromptLL = new LinkLabel("<LUDUserName|Username>:", 2, 2, 0);
		LinkLabel passWordPromptLL = new LinkLabel("<LUDPassword|Password>:", 2, 2, 0);
		LinkLabel expirePromptLL = new LinkLabel("Mark user password expired, forcing user\nto enter a new password at the next login.", 2, 2, 0);
		LinkLabel alterPromptLL = new LinkLabel("Allow user to alter user password:", 2, 2, 0);
		LinkLabel commandsPromptLL = new LinkLabel("List of commands, seperated by semicolons (;), sent after this user logs in:", 2, 2, 0);
		LinkLabel dialbackPromptLL = new LinkLabel("Dialback telephone number:", 2, 2, 0);
		usernameTF = new java.awt.TextField(12);
		passwordPP = new PasswordPanel(sp,"<LUDPassword|Password>:",12,sp.getMainServer().getTypeSpec("authentication.local.user.password"),"No password for this user");
		expireCB = new java.awt.Checkbox();
		// Ticked only when the stored expires value is Expired, in any letter case.
		if (hashRef != null && "Expired".equalsIgnoreCase((String) hashRef.get("expires")))
			expireCB.setState(true);
		expireCB.addItemListener(this);
		
		alterCH = new dorladex.dorladex.JMChoice();
		alterCH.add("Enabled");
		alterCH.add("Disabled");
		// In edit mode the choice is preset to the stored alter value.
		if (hashRef != null)
			alterCH.select( (String)hashRef.get("alter") );
		commandsTF = new TextField(40);
		if (command != null)
			commandsTF.setText( command );
		
		dialbackCP = new dorladex.dorladex.ConditionalPanel("Add user to dialback users list");
		dialbackCP.setLayout(new FlowLayout(FlowLayout.LEFT));
		dialbackCP.add(new LinkLabel("Dialback Telephone Number:",0,0,0));
		dialbackStrTF = new TextField(12);
		dialbackCP.add(dialbackStrTF);
		
		dialbackBypassCB = new dorladex.dorladex.JMCheckbox("Bypass");
		dialbackBypassCB.addActionListener(this);
		dialbackCP.add(dialbackBypassCB);
		
		// The status string maps onto the panel like this: null or exactly Disabled turns dialback
		// off; Bypass in any letter case ticks Bypass and disables the number field; any other
		// text is taken as the number, so a status of 12345 puts 12345 in the field.
		if (dialbackStatus != null && !dialbackStatus.equals("Disabled"))
		{
			dialbackCP.setState(true);
			// Determine whether the dial back string is a
			// telephone number or is to use the bypass.
			if (dialbackStatus.equalsIgnoreCase("Bypass"))
			{
				dialbackBypassCB.setState(true);
				dialbackStrTF.setEnabled(false);
			}
			else
			{
				dialbackBypassCB.setState(false);
				dialbackStrTF.setText(dialbackStatus);
			}
		}
		else
			dialbackCP.setState(false);
		
        try {
        	this.okBTN = createOkButton();
       		this.cancelBTN = this.createCancelButton();
		}
		catch (Exception e)
		{
			Debug.printStackTrace(e);
		}

        Panel buttonPanel = new Panel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
        buttonPanel.add(okBTN);
        buttonPanel.add(cancelBTN);
           
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(1, 1, 1, 1);
        this.setLayout(gb);
        
        GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, 0, 3, 1), promptLBL,
              GridBagConstraints.CENTER, GridBagConstraints.NONE);
              
       	// y is the next free grid row and the heading takes row 0. In add mode the username goes
       	// on row 1 and the password on row 2; in edit mode the username row is left out and the
       	// password moves up to row 1.
       	y = 1;

		if (hashRef == null)
		{
        	GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, 1, 1, 1), userNamePromptLL, 
              	GridBagConstraints.WEST, GridBagConstraints.NONE);
			GBGridPage.setToGrid(this, gb, gbc, new Rectangle(1, 1, 1, 1), usernameTF,
              	GridBagConstraints.WEST, GridBagConstraints.NONE);
			y = 2;
		}
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, y, 1, 1), passWordPromptLL,
			GridBagConstraints.WEST, GridBagConstraints.NONE);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(1, y, 1, 1), passwordPP,
			GridBagConstraints.WEST, GridBagConstraints.NONE);
		y++;
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, y, 1, 1), alterPromptLL,
			GridBagConstraints.WEST, GridBagConstraints.NONE);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(1, y, 1, 1), alterCH,
			GridBagConstraints.WEST, GridBagConstraints.NONE);
		y++;
		// The expire row appears only when adding or when the stored value is Never. For a user
		// already marked Expired the checkbox stays hidden but ticked from above, so OK writes
		// Expired back.
		if (hashRef == null|| ( hashRef != null && ((String) hashRef.get("expires")).equalsIgnoreCase("Never")) ) {
			GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, y, 1, 1), expirePromptLL,
				GridBagConstraints.WEST, GridBagConstraints.NONE);
			GBGridPage.setToGrid(this, gb, gbc, new Rectangle(1, y, 1, 1), expireCB,
				GridBagConstraints.WEST, GridBagConstraints.NONE);
			y++;
		}
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, y, 3, 1), commandsPromptLL,
			GridBagConstraints.WEST, GridBagConstraints.NONE);
		y++;
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, y, 3, 1), commandsTF,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		y++;
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, y, 3, 1), dialbackCP,
			GridBagConstraints.WEST, GridBagConstraints.NONE);
		y++;
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, y, 3, 1), buttonPanel,
			GridBagConstraints.CENTER, GridBagConstraints.NONE);
		
		this.setSize(500,256);
		this.pack();
    }

	public void actionPerformed(ActionEvent evt) {
		// The bypass checkbox toggles the telephone number field;
		// everything else is handled by the JMDialog superclass.
		if (evt.getSource() == dialbackBypassCB) {
			dialbackStrTF.setEnabled(!dialbackBypassCB.getState());
		} else {
			super.actionPerformed(evt);
		}
	}

	public void buttonClicked(Object target, String buttonLabel)
	{
		// After OK the dialog closes even when validInput fails, leaving valid false; by then
		// validInput has shown an error or the user has turned down the overwrite.
		if (target == okBTN) {
			if (validInput())
			{
				// In edit mode the username field is never added to the dialog, so username gets
				// whatever text the field holds, which starts empty.
				username = usernameTF.getText();
				password = passwordPP.getText();
				expires = (expireCB.getState() ? "Expired" : "Never");
				alter = alterCH.getSelectedItem();
				commands = commandsTF.getText();
				// telephone becomes Disabled, Bypass or the typed number, the same three forms the
				// constructor accepts as dialbackStatus.
				if (dialbackCP.getState())
				{
					if (dialbackBypassCB.getState())
						telephone = "Bypass";
					else
						telephone = dialbackStrTF.getText();
				}
				else
					telephone = "Disabled";
				valid = true;
			}
			this.close();
		}
		if (target == cancelBTN)
			this.close();
	}
	
	public void itemStateChanged(java.awt.event.ItemEvent evt)
	{
		// Only shows a warning when the password is marked expired while alter is Disabled;
		// neither control is changed.
		if (evt.getSource() == expireCB)
			if (expireCB.getState() == true && alterCH.getSelectedItem().equalsIgnoreCase("Disabled"))
				ButtonDialog.Report(sp.getScriptWindow(), 
					"Warning", 
					"You have specified that this user's password is to be expired,\n" +
					"but have set the 'Alter' flag to disabled. The user will not be\n" +
					"allowed to change the password. If you wish to allow the user to\n" +
					"change his/her  password, please enable the Alter flag.");
	}
	
	/**
	 * Scans column 0 of the user table row by row and returns the first row whose text matches the
	 * name exactly, letter case included, or -1. With rows alice and bob, bob gives 1 and Bob
	 * gives -1.
	 */
	private  int userExistsInTable(String compareTo)
	{
	int i;

		for (i=0; i < tableRef.countRows(); ++i)
			if (tableRef.getCellString(i,0).equals(compareTo))
				return i;
		return -1;
	}
	
	private boolean validInput()
	{
		Server s = sp.getMainServer();
		// The unbraced username condition below guards only the add-mode block, which checks the
		// name and looks for an existing user; the password, commands and dialback checks after it
		// run in both modes.
		int oldrow;
		// Check if the user is adding a new user or
		// altering an old user.
		if (!usernameTF.getText().equals(Server.NO_VALUE))
			if ( hashRef == null ) {				
				// Check the user name
				if ( !s.getTypeSpec("authentication.local.user").check(usernameTF) ) {
					TypeSpec.DisplayErrorDialog(sp.getScriptWindow(),"user name");
					usernameTF.requestFocus();
					return(false);
				} 
				
				// Check if the user exists already
				if ((oldrow = userExistsInTable(usernameTF.getText())) >= 0) {
					// Any answer other than Yes returns false, and the dialog still closes with
					// valid false; Yes records the existing row in overwrite.
					String rv = ButtonDialog.YesNoDialog( 
					sp.getScriptWindow(), "Warning", 
					"The user " + usernameTF.getText() + " is already defined.\n" +
					"Do you wish to overwrite " +
					"this user's database information?", false);
					if (!rv.equalsIgnoreCase("Yes"))
						return false;
					else
					{
						overwrite = oldrow;
					}
				}
			}
			// Check that the user's password is acceptable
			if ( passwordPP.getText() != null && !passwordPP.getText().equals(Server.NO_VALUE) ) {
				if ( s.getTypeSpec("authentication.local.user.password").check(passwordPP.getText()) == false ) {
					TypeSpec.DisplayErrorDialog(sp.getScriptWindow(),"user password");
					return(false);
				}
			}
			// Check the user's commands
			if ( s.getTypeSpec("authentication.local.user.commands").check(commandsTF) == false ) {
				TypeSpec.DisplayErrorDialog(sp.getScriptWindow(),"user commands");
				commandsTF.requestFocus();
				return(false);
			}
			// Check if dialback is set, if yes check the telephone number
			if (dialbackCP.getState())
				if (!dialbackBypassCB.getState())
					if ( s.getTypeSpec("dialback.user.telephone").check(dialbackStrTF) == false ) {
						// Reached only when dialback is on, Bypass is off and the number fails its
						// type spec.
						TypeSpec.DisplayErrorDialog(sp.getScriptWindow(),"dialback user telephonenumber");
						dialbackStrTF.requestFocus();
						return(false);
					}
				

		return(true);
	}
}
