/*
 * Edits Kerberos authentication settings for a method that has a precedence level, keeping them in
 * the "kerberos" sub-table of the shared data hash. layoutPage builds the form only when
 * hasPrecedence succeeds and otherwise shows the base notice, so setDefaults, validateInputs and
 * generateConfiguration each check precedence first, since the fields they touch would not exist.
 * setDefaults copies the hash into the fields, validateInputs checks each field against its server
 * type spec, and generateConfiguration writes the field values back into the same hash.
 */
package dorladex.lrs;

import java.awt.Choice;
import java.awt.TextField;

import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.PasswordPanel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

final
public class MaintATHAdvKerberosTab extends MaintATHAdvBaseTab
{
	private IPAddressFlowField primaryServerFF, secondServerFF;
	private JMChoice encryptionCH;
	private TextField  principleTF, instanceTF, kvnoTF, maxtriesTF, portTF, realmTF, timeoutTF;
	/**
	 * setDefaults never fills this panel, so its text comes only from what the user sets.
	 */
	private PasswordPanel authenticatorPP;

	/**
	 * layoutPage picks labels by index, so order matters here: index 6 is the encryption label and
	 * 3 the authenticator; reordering entries puts labels beside the wrong fields.
	 */
	private String[] componentPrompts = 
	{
		"<AuthPrecedence|Precedence>:",
		"<KerberosPrimary|Primary Server>:",
		"<KerberosSecond|Secondary Server>:",
		"<KerberosAuth|Authenticator>:",
		"<KerberosPrinciple|Principle>:",
		"<KerberosInstance|Instance>:",
		"<KerberosEncryption|Encryption>:",
		"<KerberosKVNO|KVNO>:",
		"<KerberosMaxT|Max Tries>:",
		"<KerberosPort|Port Number>:",
		"<KerberosRealm|Realm>:",
		"<KerberosTMO|Timeout>:",
	};

	public
	MaintATHAdvKerberosTab()
	{
	}

		public void
	generateConfiguration()
	{
		// Without precedence nothing is written, leaving the stored values as they were.
		if (!hasPrecedence("kerberos")) return; // invalid precedence

		JMSHashtable info = getDataHash("kerberos");
		info.put("primary server", primaryServerFF.getTextOrNone());
		info.put("secondary server", secondServerFF.getTextOrNone());
		// if not equal null, then the user has changed the kerberos authenticator
		if (authenticatorPP.getText() != null)
		 	info.put("authenticator", authenticatorPP.getText());
		info.put("principle", principleTF.getText());
		info.put("instance", instanceTF.getText());
		// The cast reaches the AWT Choice's selected item, either AFS or MIT.
		info.put("encryption", ((Choice)encryptionCH).getSelectedItem());
		info.put("kvno", kvnoTF.getText());
		info.put("maxtries", maxtriesTF.getText());
		info.put("port", portTF.getText());
		info.put("realm", realmTF.getText());
		info.put("timeout", timeoutTF.getText());
	}

		public String
	getDisplayName()
	{
		return ("");
	}

		public void
	layoutPage()
	{
		// Without precedence only the notice is shown and none of the fields below are created.
		if (!hasPrecedence("kerberos"))
		{
			super.layoutPage();
			return;
		}
		LinkLabel primaryPrompt = new LinkLabel("Keberos Authentication Parameters", 5, 5, 1);
		primaryPrompt.setFont(new java.awt.Font("Helvetica", java.awt.Font.BOLD, 14));

		LinkLabel[] prompts = new LinkLabel[componentPrompts.length];
		for (int i = 0; i < componentPrompts.length; i++)
			prompts[i] = new LinkLabel(componentPrompts[i], 2, 2, 0);

		primaryServerFF = new IPAddressFlowField();
		secondServerFF = new IPAddressFlowField();
		authenticatorPP = new PasswordPanel(script, "<KerberosAuth|Authenticator>:", 6,
			super.server.getTypeSpec("authentication.kerberos.authenticator"), "No Kerberos authenticator");
		authenticatorPP.setTitle("Enter Kerberos Authenticator");
		authenticatorPP.setButtonLabel("Set Authenticator...");
		authenticatorPP.setEnterLabel("Enter Authenticator Value:");
		authenticatorPP.setConfirmLabel("Confirm Authenticator Value:");

		principleTF = new TextField(6);
		instanceTF = new TextField(6);
		// Only AFS and MIT are offered; the seeded default for this method is MIT.
		encryptionCH = new JMChoice();
		encryptionCH.add("AFS");
		encryptionCH.add("MIT");
		kvnoTF = new TextField(4);
		maxtriesTF = new TextField(4);
		portTF = new TextField(6);
		realmTF = new TextField(6);
		timeoutTF = new TextField(6);

		// Sets a 2-pixel margin on every side in the shared constraints used by the setToGrid
		// calls below.
		gbc.insets = new java.awt.Insets(2, 2, 2, 2);

		// A title spans six columns in row 0, then rows 1 to 6 hold label-field pairs, labels in
		// columns 0 and 3 and fields in columns 1 and 4; for example prompts[6] at (0,1) labels
		// encryptionCH at (1,1), and prompts[3] at (3,2) labels authenticatorPP at (4,2).
		setToGrid(new java.awt.Rectangle(0, 0, 6, 1), primaryPrompt);
		setToGrid(new java.awt.Rectangle(0, 1, 1, 1), prompts[6], java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL);
		setToGrid(new java.awt.Rectangle(0, 2, 1, 1), prompts[1], java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL);
		setToGrid(new java.awt.Rectangle(0, 3, 1, 1), prompts[2], java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL);

		setToGrid(new java.awt.Rectangle(3, 2, 1, 1), prompts[3], java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL);
		setToGrid(new java.awt.Rectangle(3, 3, 1, 1), prompts[4], java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL);

		setToGrid(new java.awt.Rectangle(0, 4, 1, 1), prompts[5], java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL);
		setToGrid(new java.awt.Rectangle(3, 4, 1, 1), prompts[7], java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL);

		setToGrid(new java.awt.Rectangle(0, 5, 1, 1), prompts[9], java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL);
		setToGrid(new java.awt.Rectangle(3, 5, 1, 1), prompts[8], java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL);

		setToGrid(new java.awt.Rectangle(0, 6, 1, 1), prompts[10], java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL);
		setToGrid(new java.awt.Rectangle(3, 6, 1, 1), prompts[11], java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL);

		setToGrid(new java.awt.Rectangle(1, 1, 1, 1), encryptionCH, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE);
		setToGrid(new java.awt.Rectangle(1, 2, 1, 1), primaryServerFF, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE);
		setToGrid(new java.awt.Rectangle(1, 3, 1, 1), secondServerFF, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE);
		setToGrid(new java.awt.Rectangle(4, 2, 1, 1), authenticatorPP, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE);
		setToGrid(new java.awt.Rectangle(4, 3, 1, 1), principleTF, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE);
		setToGrid(new java.awt.Rectangle(1, 4, 1, 1), instanceTF, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE);
		setToGrid(new java.awt.Rectangle(4, 4, 1, 1), kvnoTF, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE);
		setToGrid(new java.awt.Rectangle(1, 5, 1, 1), portTF, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE);
		setToGrid(new java.awt.Rectangle(4, 5, 1, 1), maxtriesTF, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE);
		setToGrid(new java.awt.Rectangle(1, 6, 1, 1), realmTF, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE);
		setToGrid(new java.awt.Rectangle(4, 6, 1, 1), timeoutTF, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE);
	}
	
		public Page
	nextPage()
	{
		// Returns null; this tab names no following page.
		return (null);
	}

		public void
	setDefaults()
	{
		// Returns early because without precedence layoutPage created none of these fields.
		if (!hasPrecedence("kerberos")) return; // invalid precedence

		// Reads the sub-table, seeding the Kerberos defaults first if it is blank, such as timeout
		// 3 and port 750.
		JMSHashtable info = getDataHash("kerberos");
		primaryServerFF.setText((String)info.get("primary server"));
		secondServerFF.setText((String)info.get("secondary server"));
		principleTF.setText((String)info.get("principle"));
		instanceTF.setText((String)info.get("instance"));
		encryptionCH.select((String)info.get("encryption"));
		kvnoTF.setText((String)info.get("kvno"));
		maxtriesTF.setText((String)info.get("maxtries"));
		portTF.setText((String)info.get("port"));
		realmTF.setText((String)info.get("realm"));
		timeoutTF.setText((String)info.get("timeout"));
	}


		public boolean
	validateInputs()				
	{									
		// Returning true with no checks lets the page proceed when only the notice is shown and
		// the fields do not exist.
		if (!hasPrecedence("kerberos")) return (true); // invalid precedence

		// check authenticator
		if (authenticatorPP.getText() != null && !authenticatorPP.getText().equals(Server.NO_VALUE))
			if (!super.server.getTypeSpec("authentication.kerberos.authenticator").check(authenticatorPP.getText()))
			{
				// Unlike subValidate, this failure shows the error on the script window and moves
				// no focus.
				TypeSpec.DisplayErrorDialog(script.getScriptWindow(), "kerberos authenticator");
				return (false);
			}
		// Each check returns at the first failure, so errors are reported one at a time in this
		// order, principle through timeout.
		if (!subValidate("authentication.kerberos.principle", principleTF, "kerberos principle")) return (false);
		if (!subValidate("authentication.kerberos.instance", instanceTF, "kerberos instance")) return (false);
		// check kvno
		if (!subValidate("authentication.kerberos.kvno", kvnoTF, "kerberos KVNO")) return (false);
		// check max tries
		if (!subValidate("authentication.kerberos.maxtries", maxtriesTF, "kerberos max tries")) return (false);
		// check port
		if (!subValidate("authentication.kerberos.port", portTF, "kerberos server port number")) return (false);
		// check realm
		if (!subValidate("authentication.kerberos.realm", realmTF, "kerberos realm")) return (false);
		// check timeout
		if (!subValidate("authentication.kerberos.timeout", timeoutTF, "kerberos timeout")) return (false);
		
		return (true);
	}
}
