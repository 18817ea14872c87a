/*
 * Lets the user set three connection timers for a site, all in seconds: a session limit that can
 * be disabled, a success interval and a failure interval. layoutPage is the only place the entry
 * fields and the checkbox are created, so it must run before setDefaults, validateInputs or
 * generateConfiguration, which all use them. setDefaults fills the fields from keys of the form
 * site.SITE.time.session, where SITE is the stored site name. validateInputs checks the fields
 * against their type specs, and generateConfiguration writes the values back under the same keys
 * and adds a summary line for each timer.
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

final public class LTLIntTimersAdvPage extends Page {
   /**
    * When ticked, the session timer is saved as 0 and its entry field is disabled.
    */
   private Checkbox              sessionDisableCB;
   private DecWithUnitsEntryField sessionTimerEF;
   private DecWithUnitsEntryField successTimerEF;
   private DecWithUnitsEntryField failureTimerEF;

   public void generateConfiguration() {
      
       String pageName = getClass().getName();
      //
      // Obtain the site name from the database
      //
      String siteName = (String) server.getItemFromDatabase("LTLIntSiteName");
      // Every key written below hangs off this prefix, for example site.SITE.time.success;
      // setDefaults builds the same keys.
      String baseSpec = "site." + siteName + ".time.";
      
      server.addSummaryHeader(0, "Advanced Timers",pageName);
      
      // Each summary line's reference is passed to addFocusAction together with the control its
      // value came from.
      int ref;
      // Set the session timer
      if ( sessionDisableCB.getState() == true ) {
         server.set(baseSpec + "session","0");
         ref = 
		 server.addSummaryValue(1, "Session Timer", "Disabled",pageName);
	 server.addFocusAction(ref,sessionDisableCB);
      } else {
	 ref = 
		 server.addSummaryValue
                 (1, "Session Timer", sessionTimerEF.getText(),pageName);
	 server.addFocusAction(ref,sessionTimerEF);
         server.set
            (baseSpec + "session",sessionTimerEF.getText());
      }

      // Set the success timer
      ref = 
		 server.addSummaryValue
                 (1, "Success Timer", successTimerEF.getText(),pageName);
	 server.addFocusAction(ref,successTimerEF);
      server.set(baseSpec + "success",successTimerEF.getText());

      // Set the failure timer
      ref = 
		  server.addSummaryValue
                 (1, "Failure Timer", failureTimerEF.getText(),pageName);
	  server.addFocusAction(ref,failureTimerEF);
      server.set(baseSpec + "failure",failureTimerEF.getText());
   }
   
   public String getDisplayName() {
      return "Advanced Timers";
   }

   /**
    * Under the AWT 1.0 event model a checkbox ACTION_EVENT carries the new state in evt.arg as a
    * Boolean. Ticking Disable greys out the session field and unticking enables it again.
    */
   public void handleUserAction(Event evt){

      if (evt.target == sessionDisableCB && evt.id == Event.ACTION_EVENT) {
         boolean newState = ((Boolean) evt.arg).booleanValue();
         sessionTimerEF.setEnabled(!newState);
      }
   }
   
   public void layoutPage() {
      //
      // Create the timer entry fields.
      //
      this.sessionTimerEF = new DecWithUnitsEntryField
         (server.getTypeSpec("site.time.session"), 4, "seconds");
         
      this.sessionDisableCB = new Checkbox("Disable");
         
      this.successTimerEF = new DecWithUnitsEntryField
         (server.getTypeSpec("site.time.success"), 4, "seconds");

      this.failureTimerEF = new DecWithUnitsEntryField
         (server.getTypeSpec("site.time.failure"), 4, "seconds");

      //
      // Create screen.
      //
      GridBagLayout gridbag = new GridBagLayout();
      // c is reused for every component; setConstraints keeps its own copy, so each change below
      // affects only components added after it.
      GridBagConstraints c = new GridBagConstraints();
      LinkLabel prompt;
      
      this.setLayout(gridbag);
      
      c.ipady = 4;  
      c.anchor = GridBagConstraints.WEST;

      prompt = new LinkLabel(
         "All timer values are entered in seconds " +
         "(for example, a value of 600 is equal to 10 minutes).",5,0,1);
      c.fill = GridBagConstraints.HORIZONTAL;
      // REMAINDER makes the note span a whole row; each prompt below sets gridwidth back to 1 so
      // that it shares its row with its field.
      c.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(prompt, c);
      this.add(prompt);      
      
      prompt = new LinkLabel("Enter the maximum time the " + script.getFamily() +
         " can be connected to\n" +
         "the ISP before being disconnected " +
         "(<SessionTimer|session timer>):",5,5,0);   
      c.gridwidth = 1;
      gridbag.setConstraints(prompt,c);
      this.add(prompt);
      
      c.fill = GridBagConstraints.NONE;      
      gridbag.setConstraints(this.sessionTimerEF, c);
      this.add(this.sessionTimerEF);
      
         // The checkbox closes the session row, after the prompt and the entry field.
         c.gridwidth = GridBagConstraints.REMAINDER;
         gridbag.setConstraints(this.sessionDisableCB, c);
         this.add(this.sessionDisableCB);
         
         prompt = new LinkLabel("Enter the minimum period of time required between a\n" +
         "successful connection and a later one"+
         " (<SuccessTimer|success timer>):",5,5,0);
         c.fill = GridBagConstraints.HORIZONTAL;
         c.gridwidth = 1;
         gridbag.setConstraints(prompt, c);
         this.add(prompt);
      
        
         c.fill = GridBagConstraints.NONE;           
         c.gridwidth = GridBagConstraints.REMAINDER;
         gridbag.setConstraints(this.successTimerEF, c);
         this.add(this.successTimerEF);

         prompt = new LinkLabel("Enter the period of time between a failed connection\n" +
            "attempt and a subsequent connection attempt"+
            " (<FailureTimer|failure timer>):",5,5,0);
         c.fill = GridBagConstraints.HORIZONTAL;  
         c.gridwidth = 1; 
         gridbag.setConstraints(prompt, c);
         this.add(prompt);

         c.gridwidth = GridBagConstraints.REMAINDER;
         c.fill = GridBagConstraints.NONE;         
         gridbag.setConstraints(this.failureTimerEF, c);
         this.add(this.failureTimerEF);
        

   }
   
   public void setDefaults() {
		
      //
      // Obtain some defaults from the database
      //
      String siteName = (String) server.getItemFromDatabase("LTLIntSiteName");
      String s;
      
      // Without a site name, or when any of the three keys is missing, all fields get the same
      // defaults: session 0 and disabled, success 1, failure 30.
      if ( siteName != null ) {
         try {

            //
            // Set values based on settings from the database
            //
            s = (String) server.get("site." + siteName + ".time.session");
            // A stored 0 means the session timer is off, so the checkbox is ticked and the field
            // disabled; the 0 still appears in the field.
            if ( s.equals("0") ) {
               sessionTimerEF.setEnabled(false);
               sessionDisableCB.setState(true);
            }
            sessionTimerEF.setText(s);
            
            s = (String) server.get("site." + siteName + ".time.success");
            successTimerEF.setText(s);
            
            s = (String) server.get("site." + siteName + ".time.failure");
            failureTimerEF.setText(s);         
         } catch (NoSuchKeyNodeError e) {
            // A missing key stops the reads at that point. These lines then overwrite every field
            // with the defaults, including any value already loaded, so a found session value with
            // a missing success key still ends up as 0 and disabled.
            sessionTimerEF.setText("0");
            sessionDisableCB.setState(true);
            sessionTimerEF.setEnabled(false);
            successTimerEF.setText("1");
            failureTimerEF.setText("30");
         }
      } else {
            sessionTimerEF.setText("0");
            sessionDisableCB.setState(true);
            sessionTimerEF.setEnabled(false);
            successTimerEF.setText("1");
            failureTimerEF.setText("30");
      }
   }
          
   public boolean validateInputs() { 

      // The session field is checked only while Disable is unticked. The type specs come from the
      // generic site.time.* keys, not the site-specific ones.
      if ( sessionDisableCB.getState() == false &&
             server.getTypeSpec("site.time.session").check(sessionTimerEF) == false ) {
         // Checks stop at the first invalid field, which gets an error dialog and the focus; the
         // order is session, success, failure.
         TypeSpec.DisplayErrorDialog(super.window,"session timer");
         sessionTimerEF.requestFocus();
         return(false);
      }
   
      if ( server.getTypeSpec("site.time.success").check(successTimerEF) == false ) {
         TypeSpec.DisplayErrorDialog(super.window,"success timer");
         successTimerEF.requestFocus();
         return(false);
      }         
      
      if ( server.getTypeSpec("site.time.failure").check(failureTimerEF) == false ) {
         TypeSpec.DisplayErrorDialog(super.window,"failure timer");
         failureTimerEF.requestFocus();
         return(false);
      }
      
      return(true);
   }   
}
