/*
 * Loads, edits, validates and saves three ISP timer values, all in seconds: the session, success
 * and failure timers. layoutPage creates the entry fields and the Disable checkbox, so it must run
 * before setDefaults, handleUserAction, validateInputs or generateConfiguration. setDefaults reads
 * keys of the form "site.<ISPSiteName>.time.<timer>" from the server, and generateConfiguration
 * writes the same keys back. generateConfiguration also adds one summary row per timer and links
 * each row to its control through a focus action. A checked Disable box is stored as a session
 * value of "0", and handleUserAction keeps the session field disabled while the box is checked.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.NoSuchKeyNodeError;

/** ScriptPanel to configure the advanced ISP timers: the session timer,
	the success timer and the failure timer.
*/
public final class ISPIntTimersAdvPage extends Page{
	
	/**
	 * When checked, the session timer is saved as "0", its field is disabled, and validateInputs
	 * skips checking it.
	 */
	private Checkbox sessionDisableCB;
	private DecWithUnitsEntryField sessionTimerEF;	// Maximum time for session.
	private DecWithUnitsEntryField successTimerEF;  // Timer after success.
	private DecWithUnitsEntryField failureTimerEF;  // Timer after failure.

/*******************************************************************************
 * Write the timer values to the configuration and the summary.
 ******************************************************************************/

public void generateConfiguration(){
    String callerPrefix=getClass().getName();
	String siteName = (String)server.getItemFromDatabase("ISPSiteName");
	// For example, a site named "Main" gives keys such as "site.Main.time.session".
	String timePrefix = "site." + siteName + ".time.";
	
	server.addSummaryHeader(0,"Advanced Timers",
							callerPrefix);
	int timer;
	// The stored value is "0" no matter what text the disabled field holds, and the summary row
	// shows "Disabled" with focus sent to the checkbox.
	if (sessionDisableCB.getState()){
		server.set(timePrefix+"session","0");
		timer = server.addSummaryValue(
						1,
						"Session Timer",
						"Disabled",
						callerPrefix);
		server.addFocusAction(timer,sessionDisableCB);
	} else {
		// The value returned by addSummaryValue identifies the new row, and addFocusAction ties
		// that row to the control that supplies the value.
		timer = server.addSummaryValue(
						1,
						"Session Timer",sessionTimerEF.getText(),
						callerPrefix);
		server.addFocusAction(timer,sessionTimerEF);
		server.set(timePrefix+"session",sessionTimerEF.getText());
	}
	
	timer = server.addSummaryValue(1,
						"Success Timer",successTimerEF.getText(),
						callerPrefix);
	server.addFocusAction(timer,successTimerEF);
	server.set(timePrefix+"success",successTimerEF.getText());
	
	timer = server.addSummaryValue(1,
						"Failure Timer",failureTimerEF.getText(),
						callerPrefix);
	server.addFocusAction(timer,failureTimerEF);
	server.set(timePrefix+"failure",failureTimerEF.getText());
    
	return;
}

/*******************************************************************************
 * Return a string which specifies the display name.
 ******************************************************************************/

public String getDisplayName(){
	return "Advanced Timers";
}

/**************************************************************************
 * Event handler.  Enable the session timer field only while the Disable
 * box is unchecked.
 **************************************************************************/

public void handleUserAction(java.awt.Event evt){
	if ((evt.target == sessionDisableCB)&& (evt.id == Event.ACTION_EVENT)){
		// In the AWT 1.0 event model, a checkbox ACTION_EVENT carries the new checked state in arg
		// as a Boolean.
		boolean value = ((Boolean)evt.arg).booleanValue();
		sessionTimerEF.setEnabled(!value);
	}
	
	return;
}

/******************************************************************************
 * Layout the physical objects of the ScriptPage.
 *****************************************************************************/

public void layoutPage(){
	
	// Create entry fields and controls.
	sessionTimerEF = new DecWithUnitsEntryField(server.getTypeSpec(
							"site.time.session"),4,"seconds");
	sessionDisableCB = new Checkbox("Disable");
	successTimerEF = new DecWithUnitsEntryField(server.getTypeSpec(
							"site.time.success"),4,"seconds");
	failureTimerEF = new DecWithUnitsEntryField(server.getTypeSpec(
							"site.time.failure"),4,"seconds");

	// Create grid bag layout manager.
    GridBagLayout gridbag=new GridBagLayout();
    GridBagConstraints constraint=new GridBagConstraints();
    setLayout(gridbag);

    // One GridBagConstraints object is reused for every component. This works because
    // setConstraints stores a copy, so later changes do not affect components already added.
    constraint.ipady=4;
    constraint.anchor=GridBagConstraints.WEST;

    LinkLabel note=
		new LinkLabel("All timer values are entered in seconds (for " +
				"example, a value of 600 is equal to 10 minutes).",5,0,0);
    constraint.fill=GridBagConstraints.HORIZONTAL;
    // REMAINDER ends the row, so the note gets a row to itself.
    constraint.gridwidth=GridBagConstraints.REMAINDER;
    gridbag.setConstraints(note,constraint);
    add(note);

	String text = "Enter the maximum time the " + script.getFamily() +
				  " can be connected to\nthe ISP before being disconnected " +
				  "(<SessionTimer|session timer>):";
	LinkLabel sessionTimerLabel = new LinkLabel(text,5,5,0);
    // The session row holds a label, the entry field and the checkbox, and the checkbox closes the
    // row.
    constraint.gridwidth=1;
    gridbag.setConstraints(sessionTimerLabel,constraint);
    add(sessionTimerLabel);
    constraint.fill=GridBagConstraints.NONE;
    gridbag.setConstraints(sessionTimerEF,constraint);
    add(sessionTimerEF);
    constraint.gridwidth=GridBagConstraints.REMAINDER;
    gridbag.setConstraints(sessionDisableCB,constraint);
    add(sessionDisableCB);
	
	text = "Enter the minimum period of time required between a\n" +
		   "successful connection and a later one (<SuccessTimer|success " +
		   "timer>):";

	LinkLabel successTimerLabel = new LinkLabel(text,5,5,0);
    // fill is set back to HORIZONTAL because the previous row left it at NONE.
    constraint.fill=GridBagConstraints.HORIZONTAL;
    constraint.gridwidth=1;
    gridbag.setConstraints(successTimerLabel,constraint);
    add(successTimerLabel);
    constraint.fill=GridBagConstraints.NONE;
    constraint.gridwidth=GridBagConstraints.REMAINDER;
    gridbag.setConstraints(successTimerEF,constraint);
    add(successTimerEF);

	text = "Enter the period of time between a failed connection\n" +
		   "attempt and a subsequent connection attempt (<FailureTimer|" +
		   "failure timer>):";

	LinkLabel failureTimerLabel = new LinkLabel(text,5,5,0);
    constraint.fill=GridBagConstraints.HORIZONTAL;
    constraint.gridwidth=1;
    gridbag.setConstraints(failureTimerLabel,constraint);
    add(failureTimerLabel);
    constraint.fill=GridBagConstraints.NONE;
    constraint.gridwidth=GridBagConstraints.REMAINDER;
    gridbag.setConstraints(failureTimerEF,constraint);
    add(failureTimerEF);

	return;
}

/******************************************************************************
 * Set the private data to defaults.
 *****************************************************************************/

public void setDefaults(){
    String siteName = (String)server.getItemFromDatabase("ISPSiteName");
	
	// A missing key throws NoSuchKeyNodeError, which abandons loading. The page then falls through
	// to the built-in defaults, which replace any fields already loaded.
	if (siteName != null){
		String value;
		try{
			value = (String)server.get("site."+siteName+".time.session");
			// A stored "0" means the session timer is disabled, so the box is checked and the
			// field is disabled while still showing "0".
			if (value.equals("0")){
				sessionTimerEF.setEnabled(false);
				sessionDisableCB.setState(true);
			}
			sessionTimerEF.setText(value);
		
			value = (String)server.get("site."+siteName+".time.success");
			successTimerEF.setText(value);

			value = (String)server.get("site."+siteName+".time.failure");
			failureTimerEF.setText(value);
			return;
		}catch(NoSuchKeyNodeError e){}
	}
	
	// The defaults are session timer disabled, a success timer of 1 second and a failure timer of
	// 30 seconds.
	sessionTimerEF.setText("0");
	sessionDisableCB.setState(true);
	sessionTimerEF.setEnabled(false);
	successTimerEF.setText("1");
	failureTimerEF.setText("30");
	return;
}

/********************************************************************************
 * Validate the contents of the entry fields.  If an error is
 * found, display an error message and set the focus to the field in error.
 * @return	True, if no errors were detected.
 * @effects	An error dialog is displayed if an error is detected.
 ******************************************************************************/

public boolean validateInputs(){

	// Fields are checked in the order session, success, failure. Checking stops at the first
	// failure, and focus moves to that field so only one error dialog appears.
	if (!sessionDisableCB.getState() && !server.getTypeSpec(
							"site.time.session").check(sessionTimerEF)){
		
		TypeSpec.DisplayErrorDialog(window,"session timer");
        sessionTimerEF.requestFocus();
		return false;
	}
	
	if (!server.getTypeSpec("site.time.success").check(
							successTimerEF)){
		TypeSpec.DisplayErrorDialog(window,"success timer");
        successTimerEF.requestFocus();
		return false;
	}
	
	if (!server.getTypeSpec("site.time.failure").check(
							failureTimerEF)){
		TypeSpec.DisplayErrorDialog(window,"failure timer");
        failureTimerEF.requestFocus();
		return false;
	}
	
	return true;
}
}
