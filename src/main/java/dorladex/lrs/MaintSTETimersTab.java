/*
 * Edits a site's three connection timers (session, success and failure), which live in the "time"
 * part of the current site hash. layoutPage builds the entry fields from the server's type specs.
 * setDefaults fetches "currSiteHash", keeps it in siteInfo and fills the fields. validateInputs
 * checks each field against the same type specs, and generateConfiguration writes the text back
 * into that hash. layoutPage must run before setDefaults, and setDefaults before
 * generateConfiguration, because each uses fields the earlier one sets. A Disable checkbox stands
 * in for a session value of 0.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import dorladex.dorladex.Debug;
import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

public final class MaintSTETimersTab extends MaintSTEAdvBaseTab {
    /**
     * Set by setDefaults; generateConfiguration later writes into the "time" table of this same
     * hash.
     */
    private JMSHashtable siteInfo;      // Site configuration info
    private DecWithUnitsEntryField sessionTimer, successTimer, failureTimer;
    private Checkbox sessionDisableCB;

    /**
     * Puts the field text into the "time" table as typed. Nothing is parsed here, because checking
     * is done separately in validateInputs.
     */
    public void generateConfiguration() {
	Debug.report("Generating config for SiteMaintAdvanceTimers");
	JMSHashtable baseHash = (JMSHashtable) siteInfo.get("time");

	// When disabled, 0 is stored instead of the field's number.
	if (sessionDisableCB.getState()) baseHash.put("session", "0");
	else baseHash.put("session", sessionTimer.getText());
	baseHash.put("success", successTimer.getText());
	baseHash.put("failure", failureTimer.getText());
    }

    public String getDisplayName() {
        return "Site Timers";
    }

    /**
     * In the AWT 1.0 event model a Checkbox action event carries its new state as a Boolean in
     * arg. For example, arg TRUE means the box was just checked, so the session field is disabled.
     */
    public void handleUserAction(Event evt) {
	if (evt.target == sessionDisableCB && evt.id == Event.ACTION_EVENT) {
	    boolean newState = ((Boolean) evt.arg).booleanValue();
	    sessionTimer.setEnabled(!newState);
	}
    }

    public void layoutPage() {
        LinkLabel primaryPrompt = new LinkLabel("Site " + getSiteName() + " Timers", 
        				        5, 5, 0);
	primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));
	// Each field takes its type spec from the server key for its timer, the same key
	// validateInputs checks against, and shows "seconds" as its unit.
	sessionTimer = new DecWithUnitsEntryField(server.getTypeSpec("site.time.session"), 4, "seconds");
	sessionDisableCB = new Checkbox("Disable");
	successTimer = new DecWithUnitsEntryField(server.getTypeSpec("site.time.success"), 4, "seconds");
	failureTimer = new DecWithUnitsEntryField(server.getTypeSpec("site.time.failure"), 4, "seconds");

	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();
	setLayout(gridbag);
	constraints.ipady = 2;

	// REMAINDER ends the row, so the title and the note below it each take a full row.
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(primaryPrompt, constraints);
	add(primaryPrompt);

	LinkLabel prompt;
	constraints.ipady = 4;
	prompt = new LinkLabel("All timer values are entered in seconds (for example, a value of " +
			       "600 is equal to 10 minutes).", 5, 0, 1);
	constraints.anchor = GridBagConstraints.WEST;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(prompt, constraints);
	add(prompt);

        prompt = new LinkLabel("Enter the maximum time the " + script.getFamily() + " can be connected to\n" + 
		"the ISP " + "before being disconnected (<SessionTimer|session timer>):", 
        				5, 5, 0);
	// The prompt takes one cell and the session field the next, and the checkbox ends the row with
	// REMAINDER.
	constraints.gridwidth = 1;
	gridbag.setConstraints(prompt, constraints);
	add(prompt);
	// Only prompts stretch horizontally; the entry fields and checkbox keep their preferred width.
	constraints.fill = GridBagConstraints.NONE;
	gridbag.setConstraints(sessionTimer, constraints);
	add(sessionTimer);
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(sessionDisableCB, constraints);
	add(sessionDisableCB);

        prompt = new LinkLabel("Enter the minimum period of time required between a\n" +
			       "successful connection and a later one (<SuccessTimer|success timer>):",
			       5, 5, 0);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridwidth = 1;
	gridbag.setConstraints(prompt, constraints);
	add(prompt);
	constraints.fill = GridBagConstraints.NONE;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(successTimer, constraints);
	add(successTimer);

        prompt = new LinkLabel("Enter the period of time between a failed connection\n" +
			       "attempt and a subsequent connection attempt (<FailureTimer|failure timer>):",
			       5, 5, 0);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridwidth = 1;
	gridbag.setConstraints(prompt, constraints);
	add(prompt);
	constraints.fill = GridBagConstraints.NONE;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(failureTimer, constraints);
	add(failureTimer);
    }

    public void setDefaults() {
	// The hash is kept in siteInfo so that generateConfiguration can write into it later.
	siteInfo = (JMSHashtable) script.getDatabaseItem("currSiteHash");
	String session = (String) siteInfo.findInHash("time.session");
	sessionTimer.setText(session);
	// A stored session of 0 means the session timer was disabled.
	boolean sessionDisabled = "0".equals(session);
	sessionDisableCB.setState(sessionDisabled);
	// Keeps the field's enabled state in step with the checkbox on load; handleUserAction does the
	// same on later clicks.
	sessionTimer.setEnabled(!sessionDisabled);
	successTimer.setText((String) siteInfo.findInHash("time.success"));
	failureTimer.setText((String) siteInfo.findInHash("time.failure"));
    }

    public boolean validateInputs() {
        // The session value is checked only when it is not disabled, because 0 is saved instead.
        // The first invalid field shows the error, takes focus and stops validation.
        if (!sessionDisableCB.getState() && !server.getTypeSpec("site.time.session").check(sessionTimer)) {
	    TypeSpec.DisplayErrorDialog(window, "session timer");
	    sessionTimer.requestFocus();
	    return false;
	}

	if (!server.getTypeSpec("site.time.success").check(successTimer)) {
	    TypeSpec.DisplayErrorDialog(window, "success timer");
	    successTimer.requestFocus();
	    return false;
	}

	if (!server.getTypeSpec("site.time.failure").check(failureTimer)) {
	    TypeSpec.DisplayErrorDialog(window, "failure timer");
	    failureTimer.requestFocus();
	    return false;
	}

	return true;
    }
}
