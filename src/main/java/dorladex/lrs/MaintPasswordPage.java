/*
 * Collects new login and privileged passwords, the password retry limit and the incoming telnet
 * password flag, and writes them to the server's "server.*" settings. layoutPage creates the
 * widgets in two-column rows. setDefaults loads the retry limit and incoming flag from the server.
 * validateInputs checks what will be written, and generateConfiguration writes it. Passwords are
 * not loaded, and a blank password field leaves that password unchanged.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.TextField;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.PasswordPanel;
import dorladex.dorladex.TypeSpec;

/**
 * This page allows the user to change the system passwords, the
 * password retry limit and the incoming telnet password requirement.
 */
final public class MaintPasswordPage extends Page {

	private TextField retryTF;

	private JMCheckbox incomingCB;

	private PasswordPanel loginPP, privPP;


	public void generateConfiguration() {
		// A null or empty entry is skipped, so the existing password stays as it was, as the
		// page's prompt promises.
		if (loginPP.getText() != null && loginPP.getText().length() > 0) {
			server.set("server.login", loginPP.getText());
		}

		if (privPP.getText() != null && privPP.getText().length() > 0) {
			server.set("server.privileged", privPP.getText());
		}

		// The retry limit is always written, as the text the user left in the field.
		server.set("server.retry limit", retryTF.getText());

		// The checkbox maps to "password" or "nopassword". setDefaults reads this back, ignoring
		// case.
		String incomingValue = (incomingCB.getState() == true) ? "password" : "nopassword";

		server.set("server.incoming password", incomingValue);
	}


	public String getDisplayName() {
		return "Change Passwords";
	}

	public void layoutPage() {
		// Create variables here because the update functions need them
		retryTF = new TextField(5);
		incomingCB = new JMCheckbox("Require Password");

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		setLayout(gridbag);
		// Every component gets 2 pixels of extra vertical padding and fills horizontally in its
		// cell.
		c.ipady = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		LinkLabel prompt = new LinkLabel("The " + script.getFamily() + " comes from " +
								 "the factory with default <Passwords|system passwords> " +
								 "for <LoginPassword|login> and\n" +
								 "<PrivPassword|privileged> operation. For security reasons, " +
								 "you should change these " +
								 "passwords.\nIf you don't enter anything for a password, " +
								 "it will not be changed. You can\n" +
								 "also enter the retry limit and enable password protection " +
								 "for incoming telnet\n" +
								 "connections.", 5, 12, 0);
		gridbag.setConstraints(prompt, c);
		add(prompt);

		String promptString = new String("Enter the new <LoginPassword|login> password for your "
						+ script.getFamily() + ":");
		prompt = new LinkLabel(promptString, 5, 0, 0);
		// Each prompt takes one cell (gridwidth 1), and the widget after it takes REMAINDER to end
		// the row, giving two-column rows.
		c.gridwidth = 1;
		gridbag.setConstraints(prompt, c);
		add(prompt);

		// The panel gets the server's type spec for the login password, along with the prompt text
		// and a width of 15.
		loginPP = new PasswordPanel(script, promptString, 15,
			server.getTypeSpec("server.login"), null);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(loginPP, c);
		add(loginPP);

		promptString = new String("Enter the new <PrivPassword|privileged> password for your "
						+ script.getFamily() + ":");
		prompt = new LinkLabel(promptString, 5, 0, 0);
		c.gridwidth = 1;
		gridbag.setConstraints(prompt, c);
		add(prompt);

		privPP = new PasswordPanel(script, promptString, 15,
			server.getTypeSpec("server.privileged"), null);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(privPP, c);
		add(privPP);

		prompt = new LinkLabel("Enter the password <PasswordRetry|retry limit> for your "
						+ script.getFamily() + ": (This\n"
						+ "is the number of chances that a user has to enter\n"
						+ "the privileged password before being logged out.)", 5, 5, 0);
		c.gridwidth = 1;
		gridbag.setConstraints(prompt, c);
		add(prompt);

		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints(retryTF, c);
		add(retryTF);


		prompt = new LinkLabel("Enable requiring entry of the "
						+ "login password for\n"
						+ "<IncomingTelnet|incoming telnet> connections:", 5, 5, 0);
		c.gridwidth = 1;
		gridbag.setConstraints(prompt, c);
		add(prompt);

		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints(incomingCB, c);
		add(incomingCB);

	}

	public void setDefaults() {
		// The retry limit is cast to String and shown as text.
		retryTF.setText((String)server.get("server.retry limit"));

		String incomingValue = (String)server.get("server.incoming password");
		// The box is checked only when the stored value equals "password", ignoring case.
		incomingCB.setState(incomingValue.equalsIgnoreCase("password") == true);
	}

	/**
	 * Passwords are checked only when something was typed. The retry limit is always checked, and
	 * it is the only field that gets focus on failure.
	 */
	public boolean validateInputs() {
		if (loginPP.getText() != null && loginPP.getText().length() > 0) {
			if (server.getTypeSpec("server.login").check(loginPP.getText()) == false) {
				TypeSpec.DisplayErrorDialog(window, "login password");
				return false;
			}
		}

		if (privPP.getText() != null && privPP.getText().length() > 0) {
			if (server.getTypeSpec("server.privileged").check(privPP.getText()) == false) {
				TypeSpec.DisplayErrorDialog(window, "privileged password");
				return false;
			}
		}

		if (server.getTypeSpec("server.retry limit").check(retryTF) == false) {
			TypeSpec.DisplayErrorDialog(window, "password retry limit");
			retryTF.requestFocus();	// Move to the error
			retryTF.selectAll();
			return false;
		}

		return true;
	}

}
