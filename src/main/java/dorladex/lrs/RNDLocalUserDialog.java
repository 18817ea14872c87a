/*
 * Dialog that collects a local user's name, password, dialback telephone and ports, idle and
 * session times, and optionally an IP address range, and returns them as a LocalUser. The
 * constructor fills the widgets from an existing LocalUser or from defaults, builds the layout and
 * marks the result cancelled. display() shows the dialog and then reads getResult(). On OK,
 * buttonClicked validates the input; on OK or Cancel it calls setResult() to copy the widget
 * values into the string fields before close(). actionPerformed keeps the IP fields' enabled state
 * in step with the two IP checkboxes.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.Debug;
import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.FormattedEntryField;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.PasswordPanel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

class RNDLocalUserDialog extends JMDialog implements ActionListener
{
	/**
	 * When false, the IP widgets are never created and stay null, so every use of them is guarded
	 * by this flag.
	 */
	private boolean wantIP;
	/**
	 * These strings hold the result: the constructor seeds them and setResult() overwrites them
	 * from the widgets.
	 */
	private String user;
	private String pwd;
	private String dphone;
	private String dports;
	private String idle;
	private String session;
	private String ipaddr1;
	private String ipaddr2;
	/**
	 * Set true at the end of the constructor and cleared only when OK passes every check, so any
	 * other way of closing reports a cancelled result.
	 */
	private boolean cancelled;
	/**
	 * True only when initial has a non-empty user name; the user name row is then left out and the
	 * name is kept unchanged.
	 */
	private boolean editDlog;
	private Server server;

	private ConditionalPanel dialbackCP;
	private PasswordPanel passwordPP;

	private TextField userTF;
	private TextField telephoneTF;
	private IPAddressEntryField ipAddr1EF, ipAddr2EF;
	private JMCheckbox ipAddrToCB, ipAddrNoneCB;
	private List portL;
	private DecWithUnitsEntryField idleEF;
	private DecWithUnitsEntryField sessionEF;

	private IconButton okBTN;
	private IconButton cancelBTN;

	/*
	 * Builds the dialog. If initial is given its values populate the fields;
	 * otherwise defaults are used. The result is read back with getResult().
	 */
	public RNDLocalUserDialog(Script script, Frame frame, Server server, LocalUser initial,
		int[]defPorts, boolean wantIP)
	{
		// The title is "Edit User" only for a non-null initial with a non-empty name, the same
		// test that sets editDlog.
		super(frame, (initial == null || initial.user.length() == 0) ? "Add User":"Edit User", true,
			script, script.getApplication(), false, false, 550, 350);
		this.server = server;
		this.editDlog = (initial != null && initial.user.length() > 0);
		this.wantIP = wantIP;

		userTF = new TextField(20);
		passwordPP = new PasswordPanel(script, "<AuthLocalPassword|Password>:", 20,
			server.getTypeSpec("authentication.local.user.password"), "No local password");

		dialbackCP = new ConditionalPanel("Enable dialback");
		telephoneTF = new TextField(20);
		// Three visible rows, with multiple selection enabled so several dialback ports can be
		// chosen.
		portL = new List(3, true);
		// Ports are stored as decimal text so that selectItem can match saved ports by string
		// comparison.
		for (int i = 0; i < defPorts.length; i++) portL.add(String.valueOf(defPorts[i]));

		idleEF = new DecWithUnitsEntryField(server.getTypeSpec("site.idle time"), 4, "seconds");
		sessionEF = new DecWithUnitsEntryField(server.getTypeSpec("site.time.session"), 4, "seconds");
		if (wantIP) {
			ipAddr1EF = new IPAddressEntryField();
			ipAddr2EF = new IPAddressEntryField();
			ipAddrToCB = new JMCheckbox("to");
			ipAddrToCB.addActionListener(this);
			ipAddrNoneCB = new JMCheckbox("Assigned by remote node.");
			ipAddrNoneCB.addActionListener(this);
		}

		layoutDialbackPanel(dialbackCP);

		if (initial != null) {
			user = initial.user;
			userTF.setText(user);
			dphone = initial.dphone;
			// "Disabled" is the value setResult() writes when dialback is off, so saved users
			// round-trip to an unchecked panel.
			if (dphone.equals("Disabled")) {
				dialbackCP.setState(false);
			} else {
				dialbackCP.setState(true);
				telephoneTF.setText(dphone);
				dports = initial.dports;
				// A saved port that is not among defPorts finds no list item and is silently not
				// selected.
				int[] ports = Page.convertIntListStringToArray(dports);
				if (ports != null) {
					for (int i = 0; i < ports.length; i++) {
						selectItem(portL, String.valueOf(ports[i]));
					}
				}
			}

			idle = initial.idle;
			session = initial.session;
			if (wantIP) {
				ipaddr1 = initial.ipaddr1;
				ipaddr2 = initial.ipaddr2;
			}
		} else {
			user = "";
			dphone = "";
			dports = "";
			dialbackCP.setState(false);
			// New users default to an idle time of 600 and a session time of 0, shown in the
			// seconds-labelled fields.
			idle = "600";
			session = "0";
			if (wantIP) {
				ipaddr1 = "none";
				ipaddr2 = "";
			}
		}

		idleEF.setText(idle);
		sessionEF.setText(session);

		if (wantIP) {
			// "none", in any case, means the address is assigned remotely: both fields show zeros
			// and, with the "to" box, are disabled.
			if (ipaddr1.equalsIgnoreCase("none")) {
				ipAddrNoneCB.setState(true);
				ipAddr1EF.setText("0.0.0.0");
				ipAddr2EF.setText("0.0.0.0");
				((FormattedEntryField)ipAddr1EF).setEnabled(false);
				((FormattedEntryField)ipAddr2EF).setEnabled(false);
				ipAddrToCB.setEnabled(false);
			} else {
				ipAddrNoneCB.setState(false);
				ipAddr1EF.setText(ipaddr1);
				ipAddr2EF.setText(ipaddr2);
				// An empty second address means a single address, so "to" is unchecked and the
				// second field is disabled.
				if (ipaddr2.length() == 0) {
					ipAddrToCB.setState(false);
					((FormattedEntryField)ipAddr2EF).setEnabled(false);
				} else {
					ipAddrToCB.setState(true);
				}
			}
		}

		setLayout(new BorderLayout());

		Panel center  = new Panel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		center.setLayout(gridbag);
		c.ipady = 2;
		c.fill = GridBagConstraints.HORIZONTAL;

		LinkLabel prompt;

		// In edit mode the name cannot be changed, so no name row is added.
		if (!editDlog) {
			prompt = new LinkLabel("User name:", 5, 0, 0);
			c.gridwidth = 1;
			c.insets.left = 10;
			gridbag.setConstraints(prompt, c);
			center.add(prompt);

			c.gridwidth = GridBagConstraints.REMAINDER;
			c.insets.left = 0;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.WEST;
			gridbag.setConstraints(userTF, c);
			center.add(userTF);
		}

		prompt = new LinkLabel("<AuthLocalPassword|Password>:", 5, 0, 0);
		c.gridwidth = 1;
		c.insets.left = 10;
		gridbag.setConstraints(prompt, c);
		center.add(prompt);

		c.insets.left = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(passwordPP, c);
		center.add(passwordPP);

		c.insets.left = 10;
		// REMAINDER gives the dialback panel a full row of its own below the password.
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(dialbackCP, c);
		center.add(dialbackCP);


		prompt = new LinkLabel("<IdleTime|Idle Time>:", 	// NORES
			5, 0, 0);
		c.gridwidth = 1;
		gridbag.setConstraints(prompt, c);
		center.add(prompt);
		c.insets.left = 0;
		// A width of 1 keeps the session label and field on the same row as the idle time.
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(idleEF, c);
		center.add(idleEF);

		prompt = new LinkLabel("<SessionTime|Session Timer>:", // NORES
			5, 0, 0);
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

		if (wantIP) {
			Panel ip = new Panel();
			ip.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
			prompt = new LinkLabel("<IPAddressRange|IP Address Range>:", // NORES
			5, 0, 0);
			ip.add(prompt);
			ip.add(ipAddr1EF);
			ip.add(ipAddrToCB);
			ip.add(ipAddr2EF);
			c.insets.left = 10;
			c.insets.right = 10;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints(ip, c);
			center.add(ip);
			c.fill = GridBagConstraints.NONE;

			center.add(ipAddrNoneCB);
		}

		add("Center", center); 	// NORES

		// If either button cannot be created, the stack trace is only printed and construction
		// continues.
		try {
			okBTN = createOkButton();
			cancelBTN = createCancelButton();
		} catch (Exception e) {
			Debug.printStackTrace(e);
		}

		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
		buttonPanel.add(okBTN);
		buttonPanel.add(cancelBTN);

		add("South", buttonPanel); 		// NORES
		// Set last so that the result stays cancelled unless buttonClicked clears it.
		cancelled = true;
	}

	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource() == ipAddrToCB) {
			// The second address is editable only while "to" is checked.
			if (ipAddrToCB.getState())  ((FormattedEntryField)ipAddr2EF).setEnabled(true);
			else  ((FormattedEntryField)ipAddr2EF).setEnabled(false);
		} else if (evt.getSource() == ipAddrNoneCB) {
			// state is true when the address is not remotely assigned; in that case the second
			// field is re-enabled only if "to" is still checked.
			boolean state = !ipAddrNoneCB.getState();
			((FormattedEntryField)ipAddr1EF).setEnabled(state);
			ipAddrToCB.setEnabled(state);
			if (!state) ((FormattedEntryField)ipAddr2EF).setEnabled(false);
			else {
				((FormattedEntryField)ipAddr2EF).setEnabled(ipAddrToCB.getState());
			}
		} else super.actionPerformed(evt);
	}

	public void addNotify()
	{
		super.addNotify();
		// Packing after the peer exists sizes the dialog to its components.
		pack();
	}

	public void buttonClicked(Object target, String name)
	{
		// The checks run in order, and each failure returns before close(), so the dialog stays
		// open with cancelled still true.
		if (target == okBTN) {
			if (!editDlog) {
				if (userTF.getText().length() == 0) {
					ButtonDialog.Report(super.parent, "No User Name", "You must enter a user name.");
					return;
				}
				else if (!server.getTypeSpec("authentication.local.user").check(userTF)) {
					TypeSpec.DisplayErrorDialog(super.parent, "user name");
					userTF.requestFocus();
					userTF.selectAll();
					return;
				}
			}
			// A null or empty password skips the type check, so an empty password is accepted.
			if (passwordPP.getText() != null && passwordPP.getText().length() > 0 &&
				!server.getTypeSpec("authentication.local.user.password").check(passwordPP.getText()))
			{
				TypeSpec.DisplayErrorDialog(super.parent, "user password");
				return;
			}
			// Enabled dialback needs at least one selected port.
			if (dialbackCP.getState() == true && portL.getSelectedItems().length <= 0) {
				ButtonDialog.Report(super.parent, "Port List Error",
					"You must select at least one port to allow dialback on\n" +
					"for this user. If you do not wish to allow dialback\n" +
					"for this user, uncheck the 'Enable dialback' checkbox.");
				return;
			}
			if (dialbackCP.getState() && !server.getTypeSpec("site.telephone").check(telephoneTF)) {
				TypeSpec.DisplayErrorDialog(super.parent, "dialback telephone");
				telephoneTF.requestFocus();
				telephoneTF.selectAll();
				return;
			}
			cancelled = false;
		}
		// setResult() runs on Cancel too, so the fields hold the widget values even when the
		// result is cancelled.
		if (target == okBTN || target == cancelBTN) {
			setResult();
			close();
		}
	}

	public static final LocalUser display(Script script, Frame frame, Server server,
		LocalUser initial, int[] defPorts, boolean wantIP)
	{
		RNDLocalUserDialog dlog = new RNDLocalUserDialog(script, frame, server,
			initial, defPorts, wantIP);
		dlog.setVisible(true);
		return dlog.getResult();
	}

	public LocalUser getResult()
	{
		// Each call builds a new LocalUser; pwd is set separately because it is not a constructor
		// argument.
		LocalUser res = new LocalUser(user, dphone, dports,
			idle, session, ipaddr1, ipaddr2, cancelled);
		res.pwd = pwd;
		return res;
	}

	/**
	 * Lays out the telephone and port list rows inside the dialback panel, which the constructor
	 * then places as one row.
	 */
	private void layoutDialbackPanel(Panel panel)
	{
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		panel.setLayout(gridbag);
		c.ipady = 2;
		c.fill = GridBagConstraints.HORIZONTAL;

		LinkLabel prompt =
			new LinkLabel("Telephone Number:",
			5, 5,
			0);
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(prompt, c);
		panel.add(prompt);


		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.NORTHWEST;
		gridbag.setConstraints(telephoneTF, c);
		panel.add(telephoneTF);

		prompt = new LinkLabel("Port List:",
			5, 5,
			0);
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(prompt, c);
		panel.add(prompt);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(portL, c);
		panel.add(portL);
	}

	public void linkClicked(Object target, String tag)
	{
		super.script.showHelp(tag);
	}

	/*
	 * Selects the first item in the list whose text equals str.
	 */
	private void selectItem(List list, String str)
	{
		for (int i = 0; i < list.getItemCount(); i++) {
			if (list.getItem(i).equals(str)) {
				// In a multiple-selection list this adds to the selection, so ports restored by
				// earlier calls stay selected.
				list.select(i);
				break;
			}
		}
	}

	/**
	 * Copies the values entered in the dialog into the result fields
	 * returned by getResult().
	 */
	public void setResult()
	{
		// In edit mode the name from initial is kept.
		if (!editDlog) user = userTF.getText();
		pwd = passwordPP.getText();
		if (dialbackCP.getState()) {
			dphone = telephoneTF.getText();
			String[] selected = portL.getSelectedItems();
			dports = Page.convertStringArrayToIntListString(selected);
		} else {
			// With dialback off, the telephone becomes "Disabled" and the ports become
			// Server.NO_VALUE, whatever the widgets hold.
			dphone = "Disabled";
			dports = Server.NO_VALUE;
		}
		idle = idleEF.getText();
		session = sessionEF.getText();
		if (wantIP) {
			if (ipAddrNoneCB.getState()) {
				ipaddr1 = "none";
				ipaddr2 = "";
			} else {
				ipaddr1 = ipAddr1EF.getText();
				if (ipAddrToCB.getState()) {
					ipaddr2 = ipAddr2EF.getText();
				} else {
					ipaddr2 = "";
				}
			}
		} else {
			// Without IP entry both addresses are null rather than empty.
			ipaddr1 = null;
			ipaddr2 = null;
		}
	}
}
