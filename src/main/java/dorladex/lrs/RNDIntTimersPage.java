/*
 * Provides the wizard page for the default idle and session timers, entered in seconds, each
 * paired with a Disable checkbox. A checked box stands for the value "0" throughout. setDefaults
 * treats a stored "0", null or Server.NO_VALUE as disabled, and a disabled timer is saved and
 * configured as "0" whatever its field holds. saveDbaseValues copies both timers into the server
 * database items RNDIntIdle and RNDIntSession, and both generateConfiguration and nextPage call it
 * first. nextPage then picks the following page from the RNDAuthLocal and RNDAuthNonLocal database
 * items.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Rectangle;

import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.Server;

final public class RNDIntTimersPage extends GBGridPage {

  Checkbox sessionDisableCB;
  Checkbox idleDisableCB;

  DecWithUnitsEntryField sessionTimerEF;
  DecWithUnitsEntryField idleTimerEF;
  Panel		sessionPanel;
  Panel		idlePanel;

  public void generateConfiguration() {
    int ref;

    saveDbaseValues();
    String pageName=getClass().getName();
    server.addSummaryHeader(0,"Timers",pageName);
    // The summary shows "0 (Disabled)" while the configuration stores a bare "0". The focus action
    // is registered whether or not the timer is disabled.
    ref=server.addSummaryValue(1,"Idle Time",(idleDisableCB.getState()?
					"0 (Disabled)":
					idleTimerEF.getText()),
			       pageName);
    server.addFocusAction(ref,idleTimerEF);
    server.set("site.default.idle time",(idleDisableCB.getState()?"0":
									idleTimerEF.getText()));

    ref=server.addSummaryValue(1,"Session Timer",(sessionDisableCB.getState()?
					"0 (Disabled)":
					sessionTimerEF.getText()),
			       pageName);
    server.addFocusAction(ref,sessionTimerEF);
    server.set("site.default.time.session",(sessionDisableCB.getState()?"0":
									sessionTimerEF.getText()));
									
  }

   public String getDisplayName() {
    return "Default Timers Setup";
  } 

  /**
   * Only action events from the two checkboxes matter. Each one enables its own field when
   * unchecked and disables it when checked, and every other event is ignored.
   */
  public void handleUserAction(Event evt) {
    if (evt.id==Event.ACTION_EVENT) {
      if (evt.target==idleDisableCB) {
	idleTimerEF.setEnabled(!idleDisableCB.getState());

      } else if (evt.target==sessionDisableCB) {
	sessionTimerEF.setEnabled(!sessionDisableCB.getState());

      }
    }
  }

  public void layoutPage() {
    LinkLabel prompt=new LinkLabel("All timer values are entered in seconds (i.e. a value of 600 is equal to 10 minutes.)",
				   5,0,1);
			
    LinkLabel sessionPrompt=new LinkLabel("Enter the value for the <SessionTimer|session timer> (the maximum time the\n"+
			      "remote user can be connected to "+script.getFamily()+" before being\n"+
			      "disconnected regardless of any traffic):",
			     5,5,0);
    LinkLabel idlePrompt=new LinkLabel("Enter the value for the <IdleTimer|idle timer> (the maximum time the\n"+
			  "remote user can be connected to "+script.getFamily()+" without any traffic\n"+
			  "being generated on the link.):",
			  5,5,0);

    // The type specs come from the "site.time.session" and "site.idle time" keys, while the values
    // are stored under "site.default.*" keys in generateConfiguration.
    sessionTimerEF=new DecWithUnitsEntryField(server.getTypeSpec("site.time.session"),4,"seconds");
    sessionDisableCB=new Checkbox("Disable");
    idleTimerEF=new DecWithUnitsEntryField(server.getTypeSpec("site.idle time"),4,"seconds");
    idleDisableCB=new Checkbox("Disable");

    // Each field shares a panel with its checkbox, so the pair fills a single grid row.
    sessionPanel=new Panel();
    idlePanel=new Panel();

    sessionPanel.add(sessionTimerEF);
    sessionPanel.add(sessionDisableCB);
    idlePanel.add(idleTimerEF);
    idlePanel.add(idleDisableCB);
    
    // Rows in order: the seconds note on row 0, the session prompt over rows 1 to 3, the session
    // panel on row 4, the idle prompt over rows 5 to 7 and the idle panel on row 8.
    setToGrid(new Rectangle(0,0,4,1),prompt);

    setToGrid(new Rectangle(0,1,4,3),sessionPrompt);
    setToGrid(new Rectangle(0,4,4,1),sessionPanel);

    setToGrid(new Rectangle(0,5,4,3),idlePrompt);
    setToGrid(new Rectangle(0,8,4,1),idlePanel);
  }

  public Page nextPage() {
    String localAuth;
    String nonLocalAuth;

    saveDbaseValues();
    localAuth=server.getItemFromDatabase("RNDAuthLocal");
    nonLocalAuth=server.getItemFromDatabase("RNDAuthNonLocal");
    // Only the exact string "true" counts, and local authentication wins. If both items are
    // "true", the next page is RNDIntLocalUserPage. If neither is, including when both are null,
    // the next page is dorladex.FinalIntPage.
    if ((localAuth!=null) && (localAuth.equals("true"))) 
      return getPage("RNDIntLocalUserPage");

    else if ((nonLocalAuth!=null) && (nonLocalAuth.equals("true")))
      return getPage("RNDIntOtherUserPage");

    else return getPage("dorladex.FinalIntPage");
  }

  private void saveDbaseValues() {
    server.addItemToDatabase("RNDIntIdle",(idleDisableCB.getState()?"0":
							idleTimerEF.getText()));
    server.addItemToDatabase("RNDIntSession",(sessionDisableCB.getState()?"0":
							sessionTimerEF.getText()));

  }

  public void setDefaults() {
    String itime=(String)server.get("site.default.idle time");
    String stime=(String)server.get("site.default.time.session");

    // For example, a stored idle time of "600" enables the field, shows 600 and unchecks the box.
    // A stored "0" disables the field and checks the box, leaving the field's text unchanged.
    if ((itime!=null) && (!itime.equals("0")) && (!itime.equals(Server.NO_VALUE))) {
      idleTimerEF.setEnabled(true);
      idleTimerEF.setText(itime);
      idleDisableCB.setState(false);
    } else {
      idleTimerEF.setEnabled(false);
      idleDisableCB.setState(true);
    }

    if ((stime!=null) && (!stime.equals("0")) && (!stime.equals(Server.NO_VALUE))) {
      sessionTimerEF.setEnabled(true);
      sessionTimerEF.setText(stime);
      sessionDisableCB.setState(false);
    } else {
      sessionTimerEF.setEnabled(false);
      sessionDisableCB.setState(true);
    }
  }

  /**
   * No range check is made here; any checking of the timer values is left to the type specs given
   * to the entry fields.
   */
  public boolean validateInputs() {
    return true;
  }

}
