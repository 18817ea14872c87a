package dorladex.lrs;

import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;

/*
 * Used to build the Name Servers page.
 */

public final class MaintTCPIPNetServPage extends GBRelativePage {

   /**
        Text field containing the IP address of the
        name server.
    */
   private IPAddressEntryField nameServerEF;
   /**
    * Secondary name server, stored under "ip.backup name server".
    */
   private IPAddressEntryField nameServer2EF;

   /**
        Text field containing the IP address of a time server.
    */
   private IPAddressEntryField timeServerEF;
   /**
    * Secondary time server, stored under "ip.backup time server".
    */
   private IPAddressEntryField timeServer2EF;

   /**
       Text field containing the IP address of a NetBIOS name server.
    */
   private IPAddressEntryField nbnsServerEF;
   /**
    * Secondary NetBIOS name server, stored under "ip.backup nbns server".
    */
   private IPAddressEntryField nbnsServer2EF;

   //--------------------------------------------------------------------

   /**
       Generates the variables in the maint script which are represented by this
       page of configuration elements.
    */
   public void generateConfiguration() {
      String value = nameServerEF.getText();
      // Write ip address of 0.0.0.0 if the field is 'none'
      if(value.equalsIgnoreCase("none"))
         value = new String("0.0.0.0");
      server.set("ip.name server", value);

      value = nameServer2EF.getText();
      // Write ip address of 0.0.0.0 if the field is 'none'
      if(value.equalsIgnoreCase("none"))
         value = new String("0.0.0.0");
      server.set("ip.backup name server", value);

      value = timeServerEF.getText();
      // Write ip address of 0.0.0.0 if the field is 'none'
      if(value.equalsIgnoreCase("none"))
         value = new String("0.0.0.0");
      server.set("ip.time server", value);

      value = timeServer2EF.getText();
      // Write ip address of 0.0.0.0 if the field is 'none'
      if(value.equalsIgnoreCase("none"))
         value = new String("0.0.0.0");
      server.set("ip.backup time server", value);

      value = nbnsServerEF.getText();
      // Write ip address of 0.0.0.0 if the field is 'none'
      if(value.equalsIgnoreCase("none"))
         value = new String("0.0.0.0");
      server.set("ip.nbns server", value);

      value = nbnsServer2EF.getText();
      // Write ip address of 0.0.0.0 if the field is 'none'
      if(value.equalsIgnoreCase("none"))
         value = new String("0.0.0.0");
      server.set("ip.backup nbns server", value);

   }//end generateConfiguration

   //--------------------------------------------------------------------
   /**
       Returns the title which is associated with this input page.

       @return an empty string.
    */
   public String getDisplayName() {
      // This page has no title of its own.
      return "";
   }//end getDisplayName

   //--------------------------------------------------------------------
   /*
        Builds the java objects required for this input page.
    */
   public void layoutPage() {
      LinkLabel lp;

      // All six fields are created here, so layoutPage must run before setDefaults,
      // generateConfiguration or validateInputs, which all use them.
      nameServerEF = new IPAddressEntryField();
      timeServerEF = new IPAddressEntryField();
      nbnsServerEF = new IPAddressEntryField();
      nameServer2EF = new IPAddressEntryField();
      timeServer2EF = new IPAddressEntryField();
      nbnsServer2EF = new IPAddressEntryField();

      // Add the top level prompt.
      lp = new LinkLabel("Enter the names of the following TCP/IP servers " +
                         "on your network:", 5, 5, 0);
      addLinePrompt(lp);

      // The insets belong to the shared constraints c and carry over to every later add. That is
      // why each section below resets the left inset to 0 for its heading and to 20 for its rows.
      super.c.insets.top = 10;

      // <Name server>
      super.c.insets.left = 0;
      lp = new LinkLabel("<IPNameServer|Name servers (DNS)>:", 5, 0, 0);
      addLinePrompt(lp);

      // Add two InputFields to collect name servers IP addresses (primary
      // and secondary name servers).
      // The prompts will go in the left side of the screen, and
      // the InputFields will go in the center.. (We abuse the idea of relative layout a little
      // here to do this.)  The next two lines set up the constraints.
      super.c.insets.top = 5;
      // A left inset of 20 indents the primary and secondary prompts under their heading.
      super.c.insets.left = 20;
      addLeftPrompt("primary:");
      addCenterComponent(nameServerEF);
      addLeftPrompt("secondary:");
      // The secondary field ends the row, so the next heading starts on a new line.
      addLineComponent(nameServer2EF, 17);

      // <Time server>
      super.c.insets.left = 0;
      lp = new LinkLabel("<IPTimeServer|Time servers>:", 5, 0, 0);
      addLinePrompt(lp);

      super.c.insets.left = 20;
      addLeftPrompt("primary:");
      addCenterComponent(timeServerEF);
      addLeftPrompt("secondary:");
      addLineComponent(timeServer2EF, 17);

      // <NetBIOS name server>
      super.c.insets.left = 0;
      lp = new LinkLabel("<IPNBNSServer|NetBIOS name servers (NBNS)>:", 5, 0, 0);
      addLinePrompt(lp);

      super.c.insets.left = 20;
      addLeftPrompt("primary:");
      addCenterComponent(nbnsServerEF);
      addLeftPrompt("secondary:");
      addLineComponent(nbnsServer2EF, 17);

   }

   //--------------------------------------------------------------------
   /*
       Sets the values for all objects on the page to whatever they are in
       the active configuration.
    */
   public void setDefaults() {
      String value;

      value = (String) server.get("ip.name server");
      nameServerEF.setText(value);

      value = (String) server.get("ip.backup name server");
      nameServer2EF.setText(value);

      value = (String) server.get("ip.time server");
      timeServerEF.setText(value);

      value = (String) server.get("ip.backup time server");
      timeServer2EF.setText(value);

      value = (String) server.get("ip.nbns server");
      nbnsServerEF.setText(value);

      value = (String) server.get("ip.backup nbns server");
      nbnsServer2EF.setText(value);

   }//end setDefaults

   //--------------------------------------------------------------------
   //

   /*
       Validates the user inputs on this page.  If any are detected as
       incorrect, the user will be alerted of the problem, the offending
       control gets the focus, and false is returned.  If everything is ok,
       true is returned.
    */
   public boolean validateInputs() {

      // Check the name servers' IP addresses:
      if((!server.getTypeSpec("ip.name server").check(nameServerEF)) &&
         (!nameServerEF.getText().equalsIgnoreCase("none"))) {
         // A field passes if its type spec accepts it or it reads "none" in any case. Checks run
         // in page order and stop at the first failure, so only that field gets the dialog and the
         // focus.
         TypeSpec.DisplayErrorDialog(window, "name server");
         nameServerEF.requestFocus();
         return false;
      }

      // Check the backup name servers' IP addresses:
      if((!server.getTypeSpec("ip.backup name server").check(nameServer2EF)) &&
         (!nameServer2EF.getText().equalsIgnoreCase("none"))) {
         TypeSpec.DisplayErrorDialog(window, "secondary name server");
         nameServer2EF.requestFocus();
         return false;
      }

      // Check the time servers' IP addresses:
      if((!server.getTypeSpec("ip.time server").check(timeServerEF)) &&
         (!timeServerEF.getText().equalsIgnoreCase("none"))) {
         TypeSpec.DisplayErrorDialog(window, "time server");
         timeServerEF.requestFocus();
         return false;
      }

      // Check the backup time servers' IP addresses:
      if((!server.getTypeSpec("ip.backup time server").check(timeServer2EF)) &&
         (!timeServer2EF.getText().equalsIgnoreCase("none"))) {
         TypeSpec.DisplayErrorDialog(window, "secondary time server");
         timeServer2EF.requestFocus();
         return false;
      }

      // Check the NetBIOS name servers' IP addresses:
      if((!server.getTypeSpec("ip.nbns server").check(nbnsServerEF)) &&
         (!nbnsServerEF.getText().equalsIgnoreCase("none"))) {
         TypeSpec.DisplayErrorDialog(window, "nbns server");
         nbnsServerEF.requestFocus();
         return false;
      }

      // Check the backup NetBIOS name servers' IP addresses:
      if((!server.getTypeSpec("ip.backup nbns server").check(nbnsServer2EF)) &&
         (!nbnsServer2EF.getText().equalsIgnoreCase("none"))) {
         TypeSpec.DisplayErrorDialog(window, "secondary nbns server");
         nbnsServer2EF.requestFocus();
         return false;
      }

      // Every field was either accepted by its type spec or set to "none".
      return true;

   }//end validateInputs

}//end MaintTCPIPNetServPage
