/*
 * A dialog for adding or editing a user with a name, a password and an optional dialback
 * telephone. The constructor loads the fields from initial or from empty defaults, fills the
 * widgets and lays them out. buttonClicked validates input on OK, then setResult copies the
 * widgets back into the fields. display shows the dialog and, once setVisible returns, getResult
 * turns the fields and the cancelled flag into a SLIPUser.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.PasswordPanel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

class RNDSLIPUserDialog extends JMDialog
	{
	private String user;
	private String pwd;
	private String telephone;

	/**
	 * Starts true and turns false only after OK passes validation.
	 */
	private boolean cancelled;
	/**
	 * Unlike the other-user dialog, any non-null initial counts as an edit, even one with an empty
	 * name.
	 */
	private boolean editDlog;
	private Server server;
	
	
	// Constituent elements of the Panel:
	
	private ConditionalPanel dialbackCP;
	private TextField userTF;
	private TextField telephoneTF;
	private PasswordPanel passwordPP;
	
	private IconButton okBTN;
	private IconButton cancelBTN;
	
	// Builds the GUI, filled from "initial" when given, with defaults otherwise.
	
	public RNDSLIPUserDialog(Script script, Server server, SLIPUser initial, boolean dialback)
		{
		super(script.getScriptWindow(), (initial == null ? "Add User" : "Edit User"), true, script, script.getApplication(), false, false, 384, 256);
		this.server = server;
		editDlog = (initial != null);

		// Create the needed initial values for these entries.

		userTF = new TextField(20);
		// The password panel checks its entry against the same type spec that buttonClicked uses.
		passwordPP = new PasswordPanel(script, "Password:", 20, server.getTypeSpec("authentication.local.user.password"), null);
		dialbackCP = new ConditionalPanel("Enable dialback");
		telephoneTF = new TextField(20);
		
		layoutDialbackPanel(dialbackCP);

		// Init entries according to the "initial" (possible null) entry.
		
		if(initial != null)
		{
			user = initial.user;
			userTF.setText(user);

			telephone = initial.telephone;
			// "Disabled" marks dialback as off; any other value is shown as the dialback
			// telephone.
			if(telephone.equals("Disabled"))
				dialbackCP.setState(false);
			else
			{
				dialbackCP.setState(true);
				telephoneTF.setText(telephone);
			}
		} else {
			user = "";
			telephone = "";
			dialbackCP.setState(false);
		}
		
		// Lay out the dialog.

		setLayout(new BorderLayout());
		
		// The bold header names the user being edited.
		LinkLabel prompt = new LinkLabel((initial == null ? "Add User" : "Edit User "+ user) , 20, 20, 1);
		prompt.setFont(new Font("Helvetica", Font.BOLD, 14));
		add("North", prompt);

		Panel center = new Panel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		center.setLayout(gridbag);

		c.ipady = 2;
		c.fill = GridBagConstraints.HORIZONTAL;

		// The name row is shown only when adding, since an edited name is kept from initial.
		if(initial == null)
			{
			prompt = new LinkLabel("User name:", 5, 0, 0);
			c.gridwidth = 1;

			c.insets.left = 10;
			gridbag.setConstraints(prompt, c);
			center.add(prompt);

			c.gridwidth = GridBagConstraints.REMAINDER; //end row
			c.insets.left = 0;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.WEST;
			gridbag.setConstraints(userTF, c);
			center.add(userTF);
			}

		prompt = new LinkLabel("Password:", 5, 0, 0);
		c.gridwidth = 1;

		c.insets.left = 10;
		gridbag.setConstraints(prompt, c);
		center.add(prompt);

		c.insets.left = 0;
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(passwordPP, c);
		center.add(passwordPP);

		c.insets.left = 10;
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints(dialbackCP, c);
		center.add(dialbackCP);

		add("Center", center);
		
		try
			{
			// Load images as resources:
			okBTN = createOkButton();
			cancelBTN = createCancelButton();
			}
		catch (Exception e)
			{
			System.err.println("RNDSLIPUserDialog: Could not load needed image: "+e);
			}

		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
		
		buttonPanel.add(okBTN);
		buttonPanel.add(cancelBTN);
		
		add("South", buttonPanel);
		
		cancelled = true;

		// The dialback panel is disabled only after its state and telephone have been loaded from
		// initial.
		if(!dialback) dialbackCP.setEnabled(false);
		}

	public void addNotify()
	{
		super.addNotify();
		pack();
	}

	/**
	 * Targets other than OK and cancel are ignored. An empty or null password is accepted without
	 * a check, and only a non-empty one must pass the password type spec.
	 */
	public void buttonClicked(Object target, String name)
	{
		if((target == okBTN) || (target == cancelBTN))
		{
			if(target == okBTN)
			{
				if(!editDlog)
				{
					if(userTF.getText().length() == 0)
					{
						ButtonDialog.Report(parent, "No User Name", "You must enter a user name.");
						return;
					}
					else if (!server.getTypeSpec("authentication.local.user").check(userTF))
					{
						TypeSpec.DisplayErrorDialog(parent, "user name");
						userTF.requestFocus();
						userTF.selectAll();
						return;
					}
				}
				if((passwordPP.getText() != null) && (passwordPP.getText().length() > 0) &&
					!server.getTypeSpec("authentication.local.user.password").check(passwordPP.getText()))
				{
					TypeSpec.DisplayErrorDialog(parent, "user password");
					return;
				}
				else if (dialbackCP.getState() && !server.getTypeSpec("dialback.user.telephone").check(telephoneTF))
				{
					TypeSpec.DisplayErrorDialog(parent, "dialback telephone");
					telephoneTF.requestFocus();
					telephoneTF.selectAll();
					return;
				}
				cancelled = false;
			}
			setResult();
			close();
		}

	}

	public static final SLIPUser display(Script s, Server server, SLIPUser initial, boolean dialback)
	{
		RNDSLIPUserDialog dlog = new RNDSLIPUserDialog(s, server, initial, dialback);
		dlog.setVisible(true);
		return dlog.getResult();
	}
	
	/**
	 * A null pwd, for example before setResult has run, becomes an empty string, so the result's
	 * password is never null.
	 */
	public SLIPUser getResult()
	{
		SLIPUser res = new SLIPUser(user, telephone, cancelled);
		if(pwd == null) res.pwd = new String("");	// Just in case password returned is null
		else res.pwd = pwd;
		return res;
	}

	/**
	 * A single row holding the telephone label and field.
	 */
	private void layoutDialbackPanel(Panel panel)
	{
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		panel.setLayout(gridbag);
		c.ipady = 2;
		c.fill = GridBagConstraints.HORIZONTAL;

		LinkLabel prompt = new LinkLabel("Telephone Number:", 5, 5, 0);
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(prompt, c);
		panel.add(prompt);

		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(telephoneTF, c);
		panel.add(telephoneTF);
	}

	public void linkClicked(Object target, String tag) {}

	/**
	 * Runs on both OK and cancel, so the fields mirror the widgets whenever the dialog closes
	 * through a button.
	 */
	public void setResult()
	{
		if(!editDlog) user = userTF.getText();
		pwd = passwordPP.getText(); 
		if(dialbackCP.getState())
			telephone = telephoneTF.getText();
		else telephone = "Disabled";
	}
}
