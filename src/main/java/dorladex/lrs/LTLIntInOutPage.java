package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import dorladex.dorladex.Debug;
import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.PasswordPanel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.NoSuchKeyNodeError;
import dorladex.lrs.server.LRSServer;

/** In/Out page for the Add LAN-to-LAN Wizard
 *  This class displays information to the user related to the
 *  Basic LAN-to-LAN Connection Setup.
 */

public final class LTLIntInOutPage extends Page {
   private PasswordPanel         localPwdPP;
   private DecWithUnitsEntryField   idleTimeEF;
   private IconButton               advancedBTN;

   private boolean                  incoming;
   private boolean                  outgoing;
   private boolean                  haveAppleTalk;
   private String                   displayName;
   private String                   siteName;

   /* This method manages all the user actions for this page. */
   public void buttonClicked(Object com, String arg) {
      
      if (com == advancedBTN) {
         try {
            // A failure to open the advanced page is only logged; the wizard stays on this page.
            setAdvancedPage("LTLIntAdvTime");
         } catch (Exception E) {
            Debug.printStackTrace(E);
         }
      }
   }

   
   /* This method gathers all of the configuration information from the user
    * that they entered during setup and writes it to the database.
    */
   public void generateConfiguration() {
      String localPwd = null;
      String pageName = getClass().getName();

      // Re-read here so the keys below use the current site name rather than the one cached in
      // verifyValues.
      siteName = super.server.getItemFromDatabase("LTLIntSiteName");
      
      String idleTime = idleTimeEF.getText();
      // localPwdPP exists only when incoming is set.
      if (incoming)  localPwd = localPwdPP.getText();
      
      // Add the NaSH summary elements
      super.server.addSummaryHeader(0, displayName, pageName);
      int ref = super.server.addSummaryValue(1, "Idle Time", idleTime, pageName);
      super.server.addFocusAction(ref, idleTimeEF);
      super.server.set("site."+siteName+".idle time", idleTime);

      if (incoming) {
         // The password is never shown in the summary, and no focus action is attached to it.
         ref = super.server.addSummaryValue(1, "Password to Receive", "< Not displayed >", pageName);
         if (localPwd != null) super.server.set("site."+siteName+".local", localPwd);
      }
      
       // Only an exact, case-sensitive "Enabled" enables a protocol; any other value writes
       // "Disabled".
       boolean ipState = super.server.getItemFromDatabase("LTLIntIP").equals("Enabled");
       String protocolState = ipState ? "Enabled" : "Disabled";
      
      super.server.set("site."+siteName+".ip.protocol", protocolState);
     
      boolean nwState = super.server.getItemFromDatabase("LTLIntNW").equals("Enabled");
      protocolState = nwState ? "Enabled" : "Disabled";
         
      super.server.set("site."+siteName+".ipx.protocol", protocolState);

      // The AppleTalk key is written only when the server has AppleTalk; otherwise it is left
      // untouched.
      if (haveAppleTalk) {
         boolean atState = super.server.getItemFromDatabase("LTLIntAT").equals("Enabled");
         protocolState = atState ? "Enabled" : "Disabled";
         super.server.set("site."+siteName+".appletalk.protocol", protocolState);
      }

      generateAdvancedConfiguration();
   }

   
   /* This method returns the name of the page. */
   public String getDisplayName() {
      return displayName;
   }
   
   
   /* This method lays out the various elements comprising this page. */
   public void layoutPage() {
      LinkLabel prompt;
      
      try {
         // If either item is missing, getItemFromDatabase's result throws here, and both
         // directions then default to enabled.
         incoming = super.server.getItemFromDatabase("LTLIntIncoming").equals("Enabled");
         outgoing = super.server.getItemFromDatabase("LTLIntOutgoing").equals("Enabled");
      } catch (NullPointerException e) {
         incoming = true;
         outgoing = true;
      }

      haveAppleTalk = ((LRSServer)super.server).hasAppleTalk();
      
      // Incoming and outgoing together give "Incoming/Outgoing Setup"; only one gives "Incoming
      // Setup" or "Outgoing Setup".
      displayName = new String();
      if (incoming) displayName += "Incoming";
      if (outgoing) {
         if (displayName.length() > 0) displayName += "/";
         displayName += "Outgoing";
      }
      displayName += " Setup";

      idleTimeEF = new DecWithUnitsEntryField(super.server.getTypeSpec("site.idle time"),
                     4, "seconds");
      
      // Left null when incoming is off; every use of localPwdPP checks incoming first.
      if (incoming)
         localPwdPP = new PasswordPanel(super.script, "Enter the password that the remote user must\n"+
                                  "use to log into the "+super.script.getFamily()+" (<LocalPassword|local password>):", 
                                  20, super.server.getTypeSpec("site.local"),
                                  null);
      else localPwdPP = null;

      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      setLayout(gridbag);
      
      //
      // Layout the prompt and field for the idle time
      //
      c.ipady = 2;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.anchor = GridBagConstraints.WEST;
      prompt = new LinkLabel("Enter the amount of time before an idle\nconnection is disconnected (<SiteIdleTime|idle time>):", 
               5, 0, 0);
      c.gridwidth = GridBagConstraints.RELATIVE;
      gridbag.setConstraints(prompt, c);
      add(prompt);
      c.fill = GridBagConstraints.NONE;
      c.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(idleTimeEF, c);
      add(idleTimeEF);

      if (incoming) {
         prompt = new LinkLabel("Enter the password that the remote user must\n"+
                    "use to log into the "+super.script.getFamily()+" (<LocalPassword|local password>):", 
                    5, 0, 0);
         c.insets.top = 10;
         c.fill = GridBagConstraints.HORIZONTAL;
         c.gridwidth = GridBagConstraints.RELATIVE;
         gridbag.setConstraints(prompt, c);
         add(prompt);
         c.fill = GridBagConstraints.NONE;
         c.gridwidth = GridBagConstraints.REMAINDER;
         gridbag.setConstraints(localPwdPP, c);
         add(localPwdPP);
         c.insets.top = 0;
      }
      
      // The advanced button exists only for outgoing connections; otherwise advancedBTN stays
      // unset and buttonClicked never matches it.
      if (outgoing) {
         // Add the "Advanced..." button.
         try {
            advancedBTN = getDefaultAdvancedButton("Advanced Time Options...");
            c.fill = GridBagConstraints.NONE;
            c.anchor = GridBagConstraints.CENTER;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.gridheight = GridBagConstraints.REMAINDER;
            c.insets.top = 10;
            c.insets.left = 30;
            c.insets.bottom = 10;
            c.insets.right = 30;
            gridbag.setConstraints(advancedBTN, c);
            add(advancedBTN);
         } catch (Exception e) {
            Debug.report("LTL InOut page: Failed to add advanced button.");
         }  
      }

   }  // End of layoutPage
   
   
   /* This method returns the next page, based on whether outgoing
    * connections are enabled or not.
    */
   public Page nextPage()
   {
      if (outgoing) return super.getPage("LTLIntOut2Page");
      else return super.getPage("LTLIntPortsPage");
   }

   
   /* This method sets the defaults for this page. */
   public void setDefaults() {
      String idleTime;
      siteName = super.server.getItemFromDatabase("LTLIntSiteName");
   
      // Get the current value from the database and set field to it.
      try {
         // With no stored idle time, the field defaults to 600 seconds.
         idleTime = (String)super.server.get("site."+siteName+".idle time");
      } catch(NoSuchKeyNodeError err) {
         idleTime = "600";
      }
      idleTimeEF.setText(idleTime);
   }
   
   
   /* This method checks the inputs that the user entered, and returns
    * true for valid, false otherwise.
    */
   public boolean validateInputs() {
      String localPwd = null;
      
      if (incoming)  localPwd = localPwdPP.getText();

      // Idle time is checked first; the password is checked only for incoming connections.
      if (!super.server.getTypeSpec("site.idle time").check(idleTimeEF)) {
         TypeSpec.DisplayErrorDialog(super.window, "site idle time");
         idleTimeEF.requestFocus();
         return false;
      }
      else if (incoming) {
         if (localPwd != null) {
            if (!super.server.getTypeSpec("site.local").check(localPwd)) {
               TypeSpec.DisplayErrorDialog(super.window, "local site password");
               return false;
            }
         }
      }
      return true;
   }
   
   
   /* This method is called when the user re-enters this page.
    * If something is different (the settings are different, or the sitename
    * has changed), then take corrective action.
    */
   public void verifyValues() {
      // First check if the user has incoming and/or outgoing enabled or disabled.
      boolean incomingNow = super.server.getItemFromDatabase("LTLIntIncoming").equals("Enabled");
      boolean outgoingNow = super.server.getItemFromDatabase("LTLIntOutgoing").equals("Enabled");

      // With the same directions, the layout can stay; only a new site name requires reloading the
      // field.
      if (incoming == incomingNow && outgoing == outgoingNow) {
         String siteNameNow = super.server.getItemFromDatabase("LTLIntSiteName");
         // Check if the sitename differs, and take appropriate action.
         if (!siteNameNow.equals(siteName)) {
            // setDefaults builds its key from siteName, so it must be updated first.
            siteName = siteNameNow;
            setDefaults();  
         }
         return;
      }
  
      // If the values don't match, set them and relayout the page.
      incoming = incomingNow;
      outgoing = outgoingNow;
      
      // Which fields exist depends on incoming and outgoing, so the page is rebuilt: new fields
      // are laid out, filled from the database, then the container re-lays out.
      removeAll();
      layoutPage();
      setDefaults();
      validate();
   }
}
