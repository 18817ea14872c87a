/*
 * A dialog for adding or editing one user record: the user name, an optional dialback telephone
 * and port set, idle and session times, and an IP address range when wantIP is set. The
 * constructor fills the String fields from initial, or from defaults for a new user, pushes them
 * into the widgets and builds the layout. buttonClicked validates input on OK, then setResult
 * copies the widgets back into the same fields. display shows the dialog and, once setVisible
 * returns, asks getResult to pack those fields and the cancelled flag into an OtherUser.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

class RNDOtherUserDialog extends JMDialog implements ActionListener
	{
	/**
	 * When false, the IP widgets are never created and stay null, so every use of them is guarded
	 * by this flag.
	 */
	private boolean wantIP;
	
	/**
	 * Working copy of the record: set by the constructor, overwritten from the widgets by
	 * setResult, and read by getResult.
	 */
	private String user;
	private String dphone;
	private String dports;
	private String idle;
	private String session;
	private String ipaddr1;
	private String ipaddr2;

	/**
	 * Starts true and turns false only after OK passes every check, so any other way of closing
	 * reports a cancel.
	 */
	private boolean cancelled;
	/**
	 * True only for a non-null initial with a non-empty user name; in that mode the name row is
	 * hidden and the name is never read back from userTF.
	 */
	private boolean editDlog;
	private Server server;
	
	// Constituent elements of the Panel:
	
	private ConditionalPanel dialbackCP;
	private TextField userTF;
	private TextField telephoneTF;
	private IPAddressEntryField ipAddr1EF;
	private IPAddressEntryField ipAddr2EF;
	private JMCheckbox ipAddrToCB;
	private JMCheckbox ipAddrNoneCB;
	private List portL;
	private DecWithUnitsEntryField idleEF;
	private DecWithUnitsEntryField sessionEF;
	
	private IconButton okBTN;
	private IconButton cancelBTN;
	
	// Builds the GUI, filled from "initial" when it names a user, with defaults otherwise.
	
	public RNDOtherUserDialog(Script script, Server server, OtherUser initial, int[] defPorts, boolean wantIP)
		{
		// The title uses the same test as editDlog, so an initial whose user is empty opens as
		// "Add User"; a non-null initial must have a non-null user.
		super(script.getScriptWindow() , (initial == null || initial.user.length()==0? "Add User" : "Edit User"), true, script, script.getApplication(), false, false, 384, 256);
		this.server = server;
		editDlog = (initial != null && (initial.user.length() > 0));
		this.wantIP = wantIP;

		// Create the needed initial values for these entries.

		userTF = new TextField(20);
		dialbackCP = new ConditionalPanel("Enable dialback");
		telephoneTF = new TextField(20);
		
		// Three visible rows with multiple selection, so several dialback ports can be chosen;
		// items are the port numbers as text so selectItem can match them.
		portL = new List(3, true);
		int i;
		for(i=0; i<defPorts.length; i++)
			portL.add(String.valueOf(defPorts[i]));

		idleEF = new DecWithUnitsEntryField(server.getTypeSpec("site.idle time"), 4, "seconds");
		sessionEF = new DecWithUnitsEntryField(server.getTypeSpec("site.time.session"), 4, "seconds");

		if(wantIP)
			{
			ipAddr1EF  = new IPAddressEntryField();
			ipAddr2EF  = new IPAddressEntryField();
			ipAddrToCB = new JMCheckbox("to");
			ipAddrToCB.addActionListener(this);
			ipAddrNoneCB = new JMCheckbox("Assigned by remote node.");
			ipAddrNoneCB.addActionListener(this);
			}

		// Must run after telephoneTF and portL exist, because it places them inside the
		// conditional panel.
		layoutDialbackPanel(dialbackCP);

		// Init entries according to the "initial" (possible null) entry.

		if(editDlog)
			{
			user = initial.user;
			userTF.setText(user);
	
			dphone = initial.dphone;
			// "Disabled" marks dialback as off. In that case dports is not copied from initial and
			// stays null until setResult sets it.
			if(!dphone.equals("Disabled"))
				{
				dialbackCP.setState(true);
				telephoneTF.setText(dphone);
				
				dports = initial.dports;
				// Each stored port is selected by its text, so a port that is not among defPorts
				// is skipped without notice.
				int[] ports = Page.convertIntListStringToArray(dports);
				for(i=0; i<ports.length; i++)
					selectItem(portL, String.valueOf(ports[i]));
				}
			else
				dialbackCP.setState(false);

			idle = initial.idle;
			session = initial.session;
			
			if(wantIP)
				{
				ipaddr1 = initial.ipaddr1;
				ipaddr2 = initial.ipaddr2;
				}
			}
			
		else
			{
			user = "";
			dphone = "";
			dports = "";
			// A new user starts with an idle time of 600 and a session time of 0, in the seconds
			// the entry fields show.
			idle = "600";
			session = "0";
			if(wantIP)
				{
				ipaddr1 = "none";
				ipaddr2 = "";
				}

			dialbackCP.setState(false);
			}
		idleEF.setText(idle);
		sessionEF.setText(session);
		if(wantIP)
			{
			// "none", in any letter case, means the remote node assigns the address, so both
			// fields and the "to" box are locked.
			if(ipaddr1.equalsIgnoreCase("none"))
				{
				ipAddrNoneCB.setState(true);
				ipAddr1EF.setText("0.0.0.0");	// placeholder while the address is assigned by the remote node
				ipAddr2EF.setText("0.0.0.0");
				ipAddr1EF.setEnabled(false);
				ipAddr2EF.setEnabled(false);
				ipAddrToCB.setEnabled(false);
				}
			else
				{
				ipAddrNoneCB.setState(false);
				ipAddr1EF.setText(ipaddr1);
				ipAddr2EF.setText(ipaddr2);
				// An empty second address means a single address, so "to" is cleared and the
				// second field is greyed out.
				if(ipaddr2.length() == 0)
					{
					ipAddrToCB.setState(false);
					ipAddr2EF.setEnabled(false);
					}
				else
					ipAddrToCB.setState(true);
				}
			}
		
		// Lay out the dialog.

		setLayout(new BorderLayout());

		Panel center = new Panel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		center.setLayout(gridbag);

		// One constraints object is reused for every row, so each row resets gridwidth, insets,
		// fill and anchor. setConstraints takes a copy, so later changes leave earlier rows
		// untouched.
		c.ipady = 2;
		c.fill = GridBagConstraints.HORIZONTAL;

		LinkLabel prompt;
		// The name row appears only when adding, because an edited user's name is kept from
		// initial.
		if(!editDlog)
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

		c.insets.left = 10;
		c.gridwidth = GridBagConstraints.REMAINDER; 		
		gridbag.setConstraints(dialbackCP, c);
		center.add(dialbackCP);

		prompt = new LinkLabel("Idle Time:", 5, 0, 0);
		c.gridwidth = 1;

		gridbag.setConstraints(prompt, c);
		center.add(prompt);

		c.insets.left = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(idleEF, c);
		center.add(idleEF);

		prompt = new LinkLabel("Session Timer:", 5, 0, 0);
		c.insets.left = 10;
		c.gridwidth = 1;
		gridbag.setConstraints(prompt, c);
		center.add(prompt);

		c.insets.left = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(sessionEF, c);
		center.add(sessionEF);

		if(wantIP)
			{ 
			Panel ip = new Panel();
			ip.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

			prompt = new LinkLabel("IP Address Range:", 5, 0, 0);
			ip.add(prompt);
			ip.add(ipAddr1EF);
			ip.add(ipAddrToCB);
			ip.add(ipAddr2EF);

			c.insets.left = 10;
			c.insets.right =10;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints(ip, c);
			center.add(ip);

			c.fill = GridBagConstraints.NONE;
			center.add(ipAddrNoneCB);
			}

		add("Center", center);
		
		try
			{
			// Load images as resources:
			okBTN = createOkButton();
			cancelBTN = createCancelButton();
			}
		catch (Exception e)
			{
			System.err.println("RNDUserSetupDialog: Could not load needed image: "+e);
			}

		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
		
		buttonPanel.add(okBTN);
		buttonPanel.add(cancelBTN);
		
		add("South", buttonPanel);
		
		// Set last, so a cancel is assumed until buttonClicked proves otherwise.
		cancelled = true;
		}

	/**
	 * Keeps the IP widgets consistent. The second field is editable only when "to" is checked and
	 * "none" is not; events from any other source go to the superclass.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		if(evt.getSource() == ipAddrToCB)
		{
			if(ipAddrToCB.getState())
				ipAddr2EF.setEnabled(true);
			else
				ipAddr2EF.setEnabled(false);
		}
		else if(evt.getSource() == ipAddrNoneCB)
		{
			boolean state = !ipAddrNoneCB.getState();	// The IPAddressEntryFields are enabled if the none state is OFF:

			ipAddr1EF.setEnabled(state);
			ipAddrToCB.setEnabled(state);
			if(!state) ipAddr2EF.setEnabled(false);	// "To" is disabled, so the second field is disabled too.
			else ipAddr2EF.setEnabled(ipAddrToCB.getState());	// The second field follows the "To" checkbox again.
		}
		else
			super.actionPerformed(evt);
	}



	/**
	 * pack runs after the peer exists, so the dialog is sized to its laid-out contents.
	 */
	public void addNotify()
	{
		super.addNotify();
		pack();
	}

	/**
	 * On OK, a new name must be non-empty and pass the "site" type spec, and with dialback on at
	 * least one port must be selected and the telephone must pass its spec. Any failure returns
	 * with the dialog still open. Any other target skips the checks, but setResult still runs, so
	 * the fields hold the widget values even on cancel.
	 */
	public void buttonClicked(Object target, String name)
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
				else if (!server.getTypeSpec("site").check(userTF))
				{
					TypeSpec.DisplayErrorDialog(parent, "user name");
					userTF.requestFocus();
					userTF.selectAll();
					return;
				}
			}
			if(dialbackCP.getState() && portL.getSelectedItems().length <= 0)
			{
				ButtonDialog.Report(parent, "Port List Error",
								  "You must select at least one port to allow dialback on\nfor this user. If you do not wish to allow dialback\nfor this user, uncheck the 'Enable dialback' checkbox.");
				return;
			}
			else if (dialbackCP.getState() && !server.getTypeSpec("site.telephone").check(telephoneTF))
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

	public static final OtherUser display(Script s, Server server, OtherUser initial, int[] defPorts, boolean wantIP)
	{
		RNDOtherUserDialog dlog = new RNDOtherUserDialog(s, server, initial, defPorts, wantIP);
		dlog.setVisible(true);
		return dlog.getResult();
	}
	
	/**
	 * Builds a new OtherUser from the current fields on each call; callers should check its
	 * cancelled flag before using the values.
	 */
	public OtherUser getResult()
	{
		OtherUser res = new OtherUser(user, dphone, dports, idle, session, ipaddr1, ipaddr2, cancelled);
		return res;
	}

	/**
	 * Two rows inside the conditional panel: the telephone label and field, then the port label
	 * and list.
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

		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.NORTHWEST;
		gridbag.setConstraints(telephoneTF, c);
		panel.add(telephoneTF);

		prompt = new LinkLabel("Port List:", 5, 5, 0);
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(prompt, c);
		panel.add(prompt);

		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(portL, c);
		panel.add(portL);
	}

	public void linkClicked(Object target, String tag) {}

	/**
	 * Selects the first item whose text equals str and stops. Because the list allows multiple
	 * selection, earlier selections are kept, which lets the constructor select several ports in
	 * turn.
	 */
	private void selectItem(List list, String str)
	{
		for(int i=0; i<list.getItemCount(); i++)
		{
			if(list.getItem(i).equals(str))
			{
				list.select(i);
				break;
			}
		}
	}

	/**
	 * With dialback off, the telephone becomes "Disabled" and the ports become Server.NO_VALUE,
	 * matching the marker the constructor tests. With dialback on, the selected port strings are
	 * joined by Page.convertStringArrayToIntListString.
	 */
	public void setResult()
	{
		if(!editDlog) user = userTF.getText();
		if(dialbackCP.getState())
		{
			dphone = telephoneTF.getText();
			String[] selected = portL.getSelectedItems();
			dports = Page.convertStringArrayToIntListString(selected);
		}
		else {dphone = "Disabled"; dports = Server.NO_VALUE;}
		idle = idleEF.getText();
		session = sessionEF.getText();
		if(wantIP)
			{
			// A checked "none" box stores "none" and an empty second address, the same form the
			// constructor reads back.
			if(ipAddrNoneCB.getState())
				{
				ipaddr1 = "none";
				ipaddr2 = "";
				}
			else
				{
				ipaddr1 = ipAddr1EF.getText();
				if(ipAddrToCB.getState())
					ipaddr2 = ipAddr2EF.getText();
				else
					ipaddr2 = "";
				}
			}
		else
			{
			// Without IP support, both addresses are returned as null.
			ipaddr1 = null;
			ipaddr2 = null;
			}
	}
}
