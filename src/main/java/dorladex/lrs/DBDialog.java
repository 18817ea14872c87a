/*
 * Shows a dialog for adding or editing a dialback user and holds the result in public fields for
 * the caller. A null user name means add mode, which shows a name field; edit mode shows only the
 * telephone row. When OK is clicked, validInput checks the name and number against the server's
 * type specs and asks before reusing a name already in column 0 of the table. Only then are
 * userName, telephone and valid set, so the caller should read them only when valid is true.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.Table;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

class DBDialog extends JMDialog implements ActionListener
{
	/**
	 * Stays false on Cancel and on any close that does not pass validation.
	 */
	public boolean	valid = false;
	public String	userName;
	public String	telephone;
	/**
	 * Row index of the existing entry the user agreed to overwrite, or -1 for a new entry or edit
	 * mode.
	 */
	public int	overwrite = -1;
	private JMCheckbox dialCB;
	private Panel dialPanel;
	private Script		script;
	private Table		tableRef = null;
	private TextField	dialStringTF;
	private TextField	userNameTF;
	private IconButton	okButton;
	private IconButton	cancelButton;

	public DBDialog(Script s, String userNameIn, String phoneIn, Table dbTable)
	{
		super(s.getScriptWindow(), "Dialback User Entry", true,
			  s,
			  s.getApplication(),
			  false, false, 384, 256);
		script = s;
		tableRef = dbTable;
		setLayout(new BorderLayout());
		LinkLabel prompt;
		// A null name selects add mode; otherwise the title quotes the user being edited.
		if (userNameIn == null)
        {
            prompt = new LinkLabel("Add new dialback user", 5, 5, Label.CENTER);
        }
		else
		{
            prompt = new LinkLabel("Edit dialback user '" +
                                   userNameIn + "'", 5, 5, Label.CENTER);		}
		add("North", prompt);
		Panel centerPanel = new Panel();
		Panel userFlow = null;
		centerPanel.setLayout(new GridLayout(0, 1));
		// The name field is built only in add mode, so in edit mode userNameTF stays null, and
		// buttonClicked and validInput use that null to tell the modes apart.
		if (userNameIn == null)
		{
			userFlow = new Panel();
			userFlow.setLayout(new FlowLayout(FlowLayout.LEFT));
			userFlow.add(new Label("Username:"));
			userNameTF = new TextField(12);
			userFlow.add(userNameTF);
			centerPanel.add(userFlow);
		}
		dialPanel = new Panel();
		dialPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		dialPanel.add(new Label("Dialback Telephone Number:"));
		dialStringTF = new TextField(12);
		dialPanel.add(dialStringTF);
		dialCB = new JMCheckbox("Bypass");
		dialCB.addActionListener(this);
		dialPanel.add(dialCB);
		if (phoneIn != null)
		{
		    // A stored "BYPASS" (matched ignoring case) ticks the checkbox and disables the number
		    // field instead of showing the word as a number.
		    if (phoneIn.equalsIgnoreCase("BYPASS"))
		    {
		        dialStringTF.setText(Server.NO_VALUE);
		        dialStringTF.setEnabled(false);
		        dialCB.setState(true);
		    }
		    else
		    {
        
			    dialStringTF.setText(phoneIn);
			    dialCB.setState(false);
            }
		}
		else
		{
		    // A null phone leaves the field empty and the checkbox clear.
		    dialCB.setState(false);
		}
		       
		centerPanel.add(dialPanel);
		add("Center", centerPanel);
		try
		{
			okButton = createOkButton();
			cancelButton = createCancelButton();
		}
		catch (Exception e)
		{
			Debug.report("Could not load needed image.");
		}
		Panel southPanel = new Panel();
		southPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
		southPanel.add(okButton);
		southPanel.add(cancelButton);
		add("South", southPanel);
		pack();
	}

	/**
	 * The checkbox enables the number field only while it is clear; all other events go to the
	 * superclass handler.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource() == dialCB)
		{
			dialStringTF.setEnabled(!dialCB.getState());
		}
		else
		{
		    super.actionPerformed(evt);
        }
	}

	/**
	 * Any button other than OK closes the dialog with valid still false; OK with bad input returns
	 * early and keeps it open.
	 */
	public void buttonClicked(Object target, String name)
	{
		if (target == okButton)
		{
			if (!validInput()) return;
			if (userNameTF != null)
			{
				userName = userNameTF.getText();
			}
			else
			{
				userName = null;
			}
			if (!dialCB.getState())
			{
				telephone = dialStringTF.getText();
			}
			else
			{
				// Stores the same token the constructor recognises, so reopening this entry shows
				// the checkbox ticked.
				telephone = "BYPASS";
			}
			valid = true;
		}
		close();
	}

	/**
	 * Scans column 0 row by row with a case-sensitive equals and returns the first matching index,
	 * or -1 if none match.
	 */
	private int userExistsInTable(String compareTo)
	{
		for (int i = 0; i < tableRef.countRows(); i++)
		{
			if (tableRef.getCellString(i, 0).equals(compareTo))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Checks run in order (name spec, duplicate name, then phone), and the first failure ends the
	 * check. A failing field gets focus and its text is selected.
	 */
	private boolean validInput()
	{
		int oldrow;
		String rv;
		Server	server = script.getMainServer();
                        
		if (userNameTF != null)
		{
			if (!server.getTypeSpec("dialback.user").check(userNameTF))
			{
				TypeSpec.DisplayErrorDialog(script.getScriptWindow(),
											"dialback user name");
				userNameTF.requestFocus();
				userNameTF.selectAll();
				return false;
			}
			if ((oldrow = userExistsInTable(userNameTF.getText())) >= 0)
			{
				rv = ButtonDialog.YesNoDialog(script.getScriptWindow(),
						   "Warning",
						   "The user " + userNameTF.getText() +
						   " is already defined.\n" +
						   "Do you wish to overwrite this user's database " +
						   "information?",
						   false);
				// Any answer other than Yes keeps the dialog open so the name can be changed.
				if (!rv.equalsIgnoreCase("Yes")) return false;
				// For example, a name found in row 3, confirmed with Yes, sets overwrite to 3.
				overwrite = oldrow;
			}
			else
			{
				overwrite = -1;
			}
		}
		// A bypassed entry has no number, so the telephone spec is skipped.
		if (!dialCB.getState())
		{
			if (!server.getTypeSpec("dialback.user.telephone").check(dialStringTF))
			{
				TypeSpec.DisplayErrorDialog(script.getScriptWindow(),
											"dialback phone number");
				dialStringTF.requestFocus();
				dialStringTF.selectAll();
				return false;
			}
		}
		return true;
	}
}
