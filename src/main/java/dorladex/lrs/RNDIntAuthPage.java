/*
 * Collects which authentication methods remote node users may use from six checkboxes, and turns
 * that choice into summary lines, database items and precedence settings. setDefaults checks boxes
 * from the stored precedence keys. nextPage records each box as a "true"/"false" database item
 * plus a space-separated method list, then picks the next page: the precedence page when two or
 * more boxes are checked, otherwise the first enabled non-local method page. generateConfiguration
 * writes the precedence keys itself only when exactly one method is checked; it uses numChecked
 * and theMethod, which it resets and fills on each call.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.Server;


/**
 * RemoteNode Authentication setup page.
 *
 *
 */

public final class RNDIntAuthPage extends GBRelativePage {
   /**
    * Five non-local methods in the order their pages are visited. Each name forms both the
    * database key "RNDAuth"+name and the page name "RNDInt"+name+"Page", so its spelling must
    * match the keys nextPage writes.
    */
   private static String authMethod[] ={ "Radius", "Kerberos", "SecurID",
      "Netware", "TFTP" };

   /**
    * Count of checked boxes seen so far in the current generateConfiguration pass.
    */
   private int              numChecked;

   /**
    * Method value of the first checked box in summary order; it is used only when numChecked ends
    * at 1.
    */
   private String           theMethod;

   private JMCheckbox       kerberosCB;
   private JMCheckbox       localCB;
   private JMCheckbox       netwareCB;
   private JMCheckbox       radiusCB;
   private JMCheckbox       securidCB;
   private JMCheckbox       tftpCB;

   private
   void addMethodToSummary(String label, JMCheckbox cb, String method,
                           String pageName) {
      // Adds one Enabled/Disabled summary line per method, and the returned reference is linked to
      // the checkbox through addFocusAction.
      int ref = server.addSummaryValue(1, label, cb.getState() ? "Enabled"
                                       : "Disabled", pageName);
      server.addFocusAction(ref, cb);
      if (cb.getState()) {
         numChecked++;
         // Only the first checked box sets theMethod; later ones just raise the count.
         if (numChecked == 1) {
            theMethod = method;
         }
      }

   }

   // Returns the page of the first enabled non-local authentication method,
   // starting at index step of authMethod; the timers page if none is enabled.
   protected static
   String determineNextPage(Server server, int step) {
      // The bound 5 equals the length of authMethod, so a step past the last index falls straight
      // through to the timers page.
      for (int i = step; i < 5; i++) {
         // Items are stored as String.valueOf(boolean), so only the exact string "true" counts as
         // enabled.
         boolean methEnabled = server.getItemFromDatabase("RNDAuth"+
                               authMethod[i]).equals("true");
         if (methEnabled) {
            // Example: with step 0, Radius "false" and Kerberos "true", this returns
            // "RNDIntKerberosPage".
            return "RNDInt" +authMethod[i]+ "Page";
         }
      }

      return "RNDIntTimersPage";
   }

   public
   void generateConfiguration() {
      String pageName = getClass().getName();
      server.addSummaryHeader(0, "Authentication Setup", pageName);
      // The count is a field, so without this reset it would carry over from an earlier pass.
      numChecked = 0;
      addMethodToSummary("Local User List", localCB, "local", pageName);
      addMethodToSummary("Radius", radiusCB, "radius", pageName);
      addMethodToSummary("Kerberos", kerberosCB, "kerberos", pageName);
      addMethodToSummary("SecurID", securidCB, "securid", pageName);
      addMethodToSummary("NetWare", netwareCB, "netware", pageName);
      addMethodToSummary("TFTP", tftpCB, "tftp", pageName);
      // With exactly one method checked, for example only Kerberos, level 1 becomes "kerberos" and
      // levels 2 to 6 become "none". With zero or several methods checked, this page writes no
      // precedence keys.
      if (numChecked == 1) {
         server.set("authentication.precedence.1", theMethod);
         for (int i = 2; i <= 6; i++)
            server.set("authentication.precedence." +i, "none");
      }
   }

   public
   String getDisplayName() {
      return "Authentication Setup";
   }

   public
   void layoutPage() {
      LinkLabel prompt = new LinkLabel("The " +script.getFamily()+
                                       " supports six methods for " +
                                       "<Authentication|authenticating> incoming connections." +
                                       " All methods\nexcept the <AuthLocal|local user list> " +
                                       "require external lists of users and their passwords." +
                                       " Select\nwhich method(s) remote node users can use " +
                                       "to authenticate with this " +script.getFamily()+
                                       ".", 10, 10, 0);
      kerberosCB = new JMCheckbox("<AuthKerberos|Kerberos>");
      localCB = new JMCheckbox("<AuthLocalUserDatabase|Local User Database>");
      netwareCB = new JMCheckbox("<AuthNetware|Netware Bindery>");
      radiusCB = new JMCheckbox("<AuthRadius|RADIUS>");
      securidCB = new JMCheckbox("<AuthSecurID|SecurID>");
      tftpCB = new JMCheckbox("<AuthTFTP|UNIX TFTP>");
      addLinePrompt(prompt);
      // Indents the checkbox lines below the prompt; c is the layout constraints object held by
      // the base page.
      c.insets.left = 50;
      addLineComponent(localCB, GridBagConstraints.WEST);
      addLineComponent(radiusCB, GridBagConstraints.WEST);
      addLineComponent(kerberosCB, GridBagConstraints.WEST);
      addLineComponent(securidCB, GridBagConstraints.WEST);
      addLineComponent(netwareCB, GridBagConstraints.WEST);
      addLineComponent(tftpCB, GridBagConstraints.WEST);
   }

   public
   Page nextPage() {
      // Record our selections for possible error checking and later use by precedence page
      server.addItemToDatabase("RNDAuthLocal",String.valueOf(localCB.getState()));
      server.addItemToDatabase("RNDAuthRadius",String.valueOf(radiusCB.getState()));
      server.addItemToDatabase("RNDAuthKerberos",String.valueOf(kerberosCB.getState()));
      server.addItemToDatabase("RNDAuthSecurID",String.valueOf(securidCB.getState()));
      server.addItemToDatabase("RNDAuthNetware",String.valueOf(netwareCB.getState()));
      server.addItemToDatabase("RNDAuthTFTP",String.valueOf(tftpCB.getState()));
      // True when any method other than the local list is checked.
      boolean nonlocal = kerberosCB.getState()||netwareCB.getState()||radiusCB.getState(
         )||securidCB.getState()||tftpCB.getState();
      server.addItemToDatabase("RNDAuthNonLocal",String.valueOf(nonlocal));
      // Builds a space-separated list in a fixed order with a trailing space. For example, Local
      // and Kerberos give "Local Kerberos ", which the precedence page splits on spaces.
      StringBuffer authMethods = new StringBuffer();
      authMethods.append(localCB.getState()? "Local ":"");
      authMethods.append(radiusCB.getState()? "Radius ":"");
      authMethods.append(kerberosCB.getState()? "Kerberos ":"");
      authMethods.append(securidCB.getState()? "SecurID ":"");
      authMethods.append(netwareCB.getState()? "Netware ":"");
      authMethods.append(tftpCB.getState()? "TFTP ":"");
      server.addItemToDatabase("RNDAuthMethods",authMethods.toString());
      // With zero or one method there is nothing to order, so the precedence page is skipped.
      if(numSelected()<2)
         return super.getPage(determineNextPage(server, 0));
      else
         return super.getPage("RNDIntAuthPrecPage");
   }

   private
   int numSelected() {
      int selected = 0;
      selected += (kerberosCB.getState()? 1:0);
      selected += (radiusCB.getState()? 1:0);
      selected += (netwareCB.getState()? 1:0);
      selected += (localCB.getState()? 1:0);
      selected += (securidCB.getState()? 1:0);
      selected += (tftpCB.getState()? 1:0);
      return selected;
   }

   public
   void setDefaults() {
      boolean anyChecked = false;
      // Each of the six precedence levels is read, and any value that is neither empty nor "none"
      // checks its box.
      for (int i = 1; i <= 6; i++) {
         String precedence = (String)server.get("authentication.precedence."+i);
         if (precedence.length() != 0 &&!precedence.equalsIgnoreCase("none")) {
            setStateForMethod(precedence, true);
            anyChecked = true;
         }
      }

      // Local becomes the default only when no level named a method. An unrecognized name still
      // counts as checked here, even though setStateForMethod sets no box for it.
      if (!anyChecked)
         localCB.setState(true);
   }

   private
   void setStateForMethod(String method, boolean newstate) {
      // Matching ignores case, and a name that matches none of the six leaves every box unchanged.
      if (method.equalsIgnoreCase("kerberos"))
         kerberosCB.setState(newstate);
      else if (method.equalsIgnoreCase("local"))
         localCB.setState(newstate);
      else if (method.equalsIgnoreCase("netware"))
         netwareCB.setState(newstate);
      else if (method.equalsIgnoreCase("tftp"))
         tftpCB.setState(newstate);
      else if (method.equalsIgnoreCase("securid"))
         securidCB.setState(newstate);
      else if (method.equalsIgnoreCase("radius"))
         radiusCB.setState(newstate);
   }

   public
   boolean validateInputs() {
      // At least one method must be checked before the page can be left.
      if (numSelected() < 1) {
         ButtonDialog.Report(script.getScriptWindow(),
                             "No Authentication Methods Selected",
                             "Remote Node requires at least one method of authentication.\n" +
                             "If you are unsure about which method to choose, select local.");
         return false;
      } else
         return true;
   }

}
