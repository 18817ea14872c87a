/*
 * Edits up to seven server-wide settings, reading each with server.get and writing it back with
 * server.set under the same key. layoutPage creates the text fields and checkboxes in a two-column
 * grid of prompt and field. setDefaults fills them, validateInputs checks each against the
 * server's type spec for its key, and generateConfiguration stores the field text. The
 * alternate-prompt checkbox exists only when the LRS server reports support for it. The "Maximum"
 * checkbox replaces the session limit with the word "none". layoutPage must run before the other
 * methods, since it creates every component they use.
 */
package dorladex.lrs;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.lrs.server.LRSServer;

/**
   Provides a configuration page for miscellaneous LRS server options,
   including:
   <UL>
   <LI><TT>server.prompt</TT></LI>
   <LI><TT>server.altprompt</TT></LI>
   <LI><TT>server.retry limit</TT></LI>
   <LI><TT>server.inactivity timer</TT></LI>
   <LI><TT>server.retransmit limit</TT></LI>
   <LI><TT>server.session limit</TT></LI>
   <LI><TT>server.buffering</TT></LI>
   </UL>
*/
public final class MaintServerMiscPage extends Page {
    private TextField promptTF;
    private TextField passwordLimitTF;
    private TextField inactiveTimerTF;
    private TextField retransLimitTF;
    private TextField sessionLimitTF;
    private TextField networkBufferTF;

    private JMCheckbox sessionLimitNoneCB;
    /**
     * Stays null unless layoutPage finds alt-prompt support, which is why setDefaults and
     * generateConfiguration test it for null.
     */
    private JMCheckbox altPromptCB = null;

    /**
     * Checking Maximum disables the session limit field, and unchecking it enables the field
     * again. Every other action is passed on to Page's own handling.
     */
    public void actionPerformed(ActionEvent evt) {
	if (evt.getSource() == sessionLimitNoneCB) {
	    sessionLimitTF.setEnabled(!sessionLimitNoneCB.getState());
	}
	else {
	    super.actionPerformed(evt);
	}
    }

    /**
     * Stores the raw text of each field; nothing is parsed or trimmed here.
     */
    public void generateConfiguration() {
        server.set("server.prompt", promptTF.getText());
        server.set("server.retry limit", passwordLimitTF.getText());
        server.set("server.inactivity timer", inactiveTimerTF.getText());
        server.set("server.retransmit limit", retransLimitTF.getText());

	// When Maximum is checked, the literal "none" is saved whatever the field holds. For example,
	// a field holding "8" with the box checked still saves "none".
	if (sessionLimitNoneCB.getState()) {
	    server.set("server.session limit", "none");
	}
	else {
	    server.set("server.session limit", sessionLimitTF.getText());
	}
	server.set("server.buffering", networkBufferTF.getText());

	// Only output this component if it's present
	if (altPromptCB != null && ((LRSServer) server).hasAltPrompt()) {
	    server.set("server.altprompt", altPromptCB.getState() ? "Enabled" : "Disabled");
	}
    }

    public String getDisplayName() {
        return "";
    }

    public void layoutPage() {
	promptTF = new TextField(16);
	passwordLimitTF = new TextField(12);
	inactiveTimerTF = new TextField(12);
	retransLimitTF = new TextField(12);
	networkBufferTF = new TextField(12);
	sessionLimitTF = new TextField(12);
	// When checked, the session limit is saved as "none". The listener routes its clicks to
	// actionPerformed.
	sessionLimitNoneCB = new JMCheckbox("Maximum");
	sessionLimitNoneCB.addActionListener(this);

	GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(gridbag);
        // One constraints object is reused for every component. GridBagLayout.setConstraints
        // copies it, so later changes affect only components set afterwards.
        constraints.ipady = 2;
	constraints.anchor = GridBagConstraints.WEST;

	LinkLabel prompt = new LinkLabel("Enter the server's telnet <Prompt|prompt> (See the on-line help for\n" +
					 "special character sequences):", 2, 5, 0);
	// Each row is a prompt with gridwidth 1 followed by its input with gridwidth REMAINDER, which
	// ends the row.
	constraints.gridwidth = 1;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(prompt, constraints);
	add(prompt);

	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.fill = GridBagConstraints.NONE;
	gridbag.setConstraints(promptTF, constraints);
	add(promptTF);

	prompt = new LinkLabel("Enter the number of times a user can fail to enter the priv-\n" +
			       "ileged password before being logged out (<PasswordLimit|password limit>):",
			       2, 5, 0);
	constraints.gridwidth = 1;
	gridbag.setConstraints(prompt, constraints);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	add(prompt);

	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.fill = GridBagConstraints.NONE;
	gridbag.setConstraints(passwordLimitTF, constraints);
	add(passwordLimitTF);

	prompt = new LinkLabel("Enter the amount of time (in minutes) that a port with in-\n" +
			       "activity logout enabled can be inactive (<InactiveTimer|inactivity timer>):",
			       2, 5, 0);
	constraints.gridwidth = 1;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(prompt, constraints);
	add(prompt);

	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.fill = GridBagConstraints.NONE;
	gridbag.setConstraints(inactiveTimerTF, constraints);
	add(inactiveTimerTF);

	prompt = new LinkLabel("Enter the number of times that a packet can be\n" +
			       "retransmitted if it is not acknowledged (<RetransLimit|retransmit limit>):",
			       2, 5, 0);
	constraints.gridwidth = 1;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(prompt, constraints);
	add(prompt);

	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.fill = GridBagConstraints.NONE;
	gridbag.setConstraints(retransLimitTF, constraints);
	add(retransLimitTF);

	prompt = new LinkLabel("Enter the maximum number of active sessions on a port.\n" +
			       "Checking Maximum allows the maximum number of\n" +
			       "sessions on the server (<SessionLimit|session limit>):",
			       2, 5, 0);
	constraints.gridwidth = 1;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(prompt, constraints);
	add(prompt);

	// A left-aligned FlowLayout panel with no gaps lets the session limit field and the Maximum
	// checkbox share one grid cell.
	Panel sessionLimitPanel = new Panel();
	sessionLimitPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
	sessionLimitPanel.add(sessionLimitTF);
	sessionLimitPanel.add(sessionLimitNoneCB);
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.fill = GridBagConstraints.NONE;
	gridbag.setConstraints(sessionLimitPanel, constraints);
	add(sessionLimitPanel);

	prompt = new LinkLabel("Enter the number of bytes to use for buffering of network\n" +
			       "packets (<NetworkBuffering|network buffering>):",
			       2, 5, 0);
	constraints.gridwidth = 1;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(prompt, constraints);
	add(prompt);

	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.fill = GridBagConstraints.NONE;
	gridbag.setConstraints(networkBufferTF, constraints);
	add(networkBufferTF);

	// Only add this component if the server supports an alternate prompt
	if (((LRSServer) server).hasAltPrompt()) {
	    prompt = new LinkLabel("Enable the <AltPrompt|alternate prompt> on this server:\n", 0, 2, 5);
	    constraints.gridwidth = 1;
	    constraints.fill = GridBagConstraints.HORIZONTAL;
	    gridbag.setConstraints(prompt, constraints);
	    add(prompt);

	    altPromptCB = new JMCheckbox();
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    constraints.fill = GridBagConstraints.NONE;
	    gridbag.setConstraints(altPromptCB, constraints);
	    add(altPromptCB);
	}
    }

    public void setDefaults() {
        promptTF.setText((String) server.get("server.prompt"));
        passwordLimitTF.setText((String) server.get("server.retry limit"));
        inactiveTimerTF.setText((String) server.get("server.inactivity timer"));
        retransLimitTF.setText((String) server.get("server.retransmit limit"));

	String sessionLimit = (String) server.get("server.session limit");
	// The box is checked for "none" in any letter case. The field still receives the raw value,
	// and its enabled state is not changed here.
	sessionLimitNoneCB.setState(sessionLimit.equalsIgnoreCase("none"));
	sessionLimitTF.setText(sessionLimit);

	networkBufferTF.setText((String) server.get("server.buffering"));

	// Only set this component if it's present
	if (altPromptCB != null && ((LRSServer) server).hasAltPrompt()) {
	    // The box is checked only for the exact string "Enabled"; "enabled" or "Disabled" leave it
	    // unchecked.
	    altPromptCB.setState(((String) server.get("server.altprompt")).equals("Enabled"));
	}
    }

    /**
     * Checks the fields in screen order. On the first failure it shows an error dialog naming the
     * setting and focuses that field. It selects all the field's text so that typing replaces it,
     * then returns false without checking the rest.
     */
    public boolean validateInputs() {
        if (!server.getTypeSpec("server.prompt").check(promptTF)) {
	    TypeSpec.DisplayErrorDialog(window, "server prompt");
	    promptTF.requestFocus();
	    promptTF.selectAll();
	    return false;
	}

	if (!server.getTypeSpec("server.retry limit").check(passwordLimitTF)) {
	    TypeSpec.DisplayErrorDialog(window, "privileged password retry limit");
	    passwordLimitTF.requestFocus();
	    passwordLimitTF.selectAll();
	    return false;
	}

	if (!server.getTypeSpec("server.inactivity timer").check(inactiveTimerTF)) {
	    TypeSpec.DisplayErrorDialog(window, "inactivity timer");
	    inactiveTimerTF.requestFocus();
	    inactiveTimerTF.selectAll();
	    return false;
	}

	if (!server.getTypeSpec("server.retransmit limit").check(retransLimitTF)) {
	    TypeSpec.DisplayErrorDialog(window, "retransmit limit");
	    retransLimitTF.requestFocus();
	    retransLimitTF.selectAll();
	    return false;
	}

	// Skipped when Maximum is checked, since "none" is saved instead of the field text.
	if (!sessionLimitNoneCB.getState() &&
	    !server.getTypeSpec("server.session limit").check(sessionLimitTF))
	{
	    TypeSpec.DisplayErrorDialog(window, "session limit");
	    sessionLimitTF.requestFocus();
	    sessionLimitTF.selectAll();
	    return false;
	}

	if (!server.getTypeSpec("server.buffering").check(networkBufferTF)) {
	    TypeSpec.DisplayErrorDialog(window, "network buffering");
	    networkBufferTF.requestFocus();
	    networkBufferTF.selectAll();
	    return false;
	}

	return true;
    }
}
