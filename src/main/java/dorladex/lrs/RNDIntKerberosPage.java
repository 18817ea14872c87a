/*
 * Collects the Kerberos authentication settings for the remote node wizard and writes them into
 * the server's configuration. layoutPage creates every component, so it must run before
 * setDefaults, validateInputs or generateConfiguration, which all read those fields. setDefaults
 * loads values from the server's "authentication.kerberos" table or falls back to fixed defaults,
 * validateInputs checks them, and generateConfiguration stores each one under an
 * "authentication.kerberos." key and adds a matching summary line. nextPage hands the choice of
 * the following page to RNDIntAuthPage.determineNextPage.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.PasswordPanel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

/**
* This class represents the configuration page used for
* setting up Kerberos authentication.
*/

public final class RNDIntKerberosPage extends RNDIntAuthBasePage {

  /* UI Elements */
  
  private IPAddressEntryField primaryServerEF;
  /**
   * The secondary server is filled with "none" when no stored settings exist, and validateInputs
   * never checks it.
   */
  private IPAddressFlowField secondServerFF;
  private JMChoice encryptionCH;
  private PasswordPanel authenticatorPP;
  private TextField 
    principleTF,instanceTF,kvnoTF,maxtriesTF,portTF,realmTF,timeoutTF;


  /**
   * layoutPage picks these prompts by index, not in array order: index 5 (Encryption) goes in the
   * first grid row and index 8 (Port) before index 7 (Max Tries). Reordering this array moves
   * labels next to the wrong fields.
   */
  String
    // Our prompts for the Kerberos setup page
    componentPrompts[] = {	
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
                   "<KerberosTMO|Timeout>:"
                   };
     
  /* Public Interface */
  
  /**
  * Performs the actions needed to integrate the gathered information
  * into the jmanager.conf file.
  */

  public void generateConfiguration() {

    String 
      panelName = this.getClass().getName();

    int
      ref;

    /* Add the section header */
    
    server.addSummaryHeader(0, "Kerberos Setup",panelName);
    
    /* Pass on the hash table values */
    
    server.set("authentication.kerberos.primary server",primaryServerEF.getText());
    // The reference returned for the summary line is passed to addFocusAction together with the
    // field that supplied the value, linking the two.
    ref = server.addSummaryValue(1,"Primary Server",primaryServerEF.getText(),panelName);
    server.addFocusAction(ref,this.primaryServerEF);
    
    server.set("authentication.kerberos.secondary server",secondServerFF.getText());
    ref=server.addSummaryValue(1,"Secondary Server",secondServerFF.getText(),panelName);
    server.addFocusAction(ref,this.secondServerFF);

    // The authenticator is written only when it has a value, and it gets no focus action, so its
    // summary line is linked to no field.
    if(authenticatorPP.getText() != null) {
        
      server.set("authentication.kerberos.authenticator",authenticatorPP.getText());
      ref = server.addSummaryValue(1,"Authenticator",authenticatorPP.getText(),panelName);
      
    }
    
    server.set("authentication.kerberos.principle",principleTF.getText());
    ref = server.addSummaryValue(1,"Principle",principleTF.getText(),panelName);
    server.addFocusAction(ref,this.principleTF);
    
    server.set("authentication.kerberos.instance",instanceTF.getText());
    ref=server.addSummaryValue(1,"Instance",instanceTF.getText(),panelName);
    server.addFocusAction(ref,this.instanceTF);
    
    server.set("authentication.kerberos.encryption",encryptionCH.getSelectedItem());
    // The returned reference is dropped here, so the Encryption summary line gets no focus action.
    server.addSummaryValue(1,"Encryption",encryptionCH.getSelectedItem(),panelName);
    
    server.set("authentication.kerberos.kvno",kvnoTF.getText());
    ref=server.addSummaryValue(1,"KVNO",kvnoTF.getText(),panelName);
    server.addFocusAction(ref,this.kvnoTF);
    
    server.set("authentication.kerberos.maxtries",maxtriesTF.getText());
    ref=server.addSummaryValue(1,"Max Retries",maxtriesTF.getText(),panelName);
    server.addFocusAction(ref,this.maxtriesTF);
    
    server.set("authentication.kerberos.port",portTF.getText());
    ref = server.addSummaryValue(1,"TCP Port",portTF.getText(),panelName);
    server.addFocusAction(ref,this.portTF);
    
    server.set("authentication.kerberos.realm",realmTF.getText());
    ref = server.addSummaryValue(1,"Realm",realmTF.getText(),panelName);
    server.addFocusAction(ref,this.realmTF);
    
    server.set("authentication.kerberos.timeout",timeoutTF.getText());
    ref = server.addSummaryValue(1,"Timeout",timeoutTF.getText(),panelName);
    server.addFocusAction(ref,this.timeoutTF);

  }

  /**
  * Returns the display name of this page (used in wizard list).
  */

  public String getDisplayName() { return "Kerberos Setup"; };
  
  /**
  * Lays out the page's components.
  */

  public void layoutPage() {

    int
      i;
    
    LinkLabel primaryPrompt,prompts[];

    /* Create components */

    primaryPrompt = new LinkLabel("Setup this " + script.getFamily() + " to retrieve authentication information from " +
		      "your Kerberos server.",5,5,0);

    prompts = new LinkLabel[componentPrompts.length];
        
    // Each prompt string gets its own label at the same index, keeping the index mapping used in
    // the placement below.
    for(i=0;i<componentPrompts.length;i++)
      prompts[i] = new LinkLabel(componentPrompts[i],2,2,0);

    primaryServerEF = new IPAddressEntryField();
    secondServerFF = new IPAddressFlowField();
    // The authenticator panel takes its type spec from the same key that validateInputs uses to
    // check the entered value.
    authenticatorPP = new PasswordPanel(script,"<KerberosAuth|Authenticator>:",6,server.getTypeSpec("authentication.kerberos.authenticator"),"No Kerberos authenticator");
    authenticatorPP.setTitle("Enter Kerberos Authenticator");
    authenticatorPP.setButtonLabel("Set Authenticator...");
    authenticatorPP.setEnterLabel("Enter Authenticator Value:");
    authenticatorPP.setConfirmLabel("Confirm Authenticator Value:");
    principleTF = new TextField(6);
    instanceTF = new TextField(6);
    encryptionCH = new JMChoice();
    encryptionCH.add("AFS");
    encryptionCH.add("MIT");
    kvnoTF = new TextField(4);
    maxtriesTF = new TextField(4);
    portTF = new TextField(6);
    realmTF = new TextField(6);
    timeoutTF = new TextField(6);

    /* Layout components */

    gb = new GridBagLayout();
    gbc = new GridBagConstraints();

    // Every cell gets a two-pixel margin on each side.
    gbc.insets = new Insets(2,2,2,2);
    setLayout(gb);

    // The rectangle gives column 0, row 0 and a width of six columns, so the intro text runs
    // across both label/field pairs below it.
    setToGrid(new Rectangle(0,0,6,1),primaryPrompt);
    // Labels sit in columns 0 and 3 and their fields in columns 1 and 4, giving two pairs per row
    // from row 1 to row 6. The 17 and 2 match GridBagConstraints.WEST and HORIZONTAL, and the
    // fields' 0 matches NONE.
    setToGrid(new Rectangle(0,1,1,1),prompts[5],17,2);
    setToGrid(new Rectangle(0,2,1,1),prompts[0],17,2);
    setToGrid(new Rectangle(0,3,1,1),prompts[1],17,2);
    setToGrid(new Rectangle(3,2,1,1),prompts[2],17,2);
    setToGrid(new Rectangle(3,3,1,1),prompts[3],17,2);
    setToGrid(new Rectangle(0,4,1,1),prompts[4],17,2);
    setToGrid(new Rectangle(3,4,1,1),prompts[6],17,2);
    setToGrid(new Rectangle(0,5,1,1),prompts[8],17,2);
    setToGrid(new Rectangle(3,5,1,1),prompts[7],17,2);
    setToGrid(new Rectangle(0,6,1,1),prompts[9],17,2);
    setToGrid(new Rectangle(3,6,1,1),prompts[10],17,2);
    
    setToGrid(new Rectangle(1,1,1,1),encryptionCH,17,0);
    setToGrid(new Rectangle(1,2,1,1),primaryServerEF,17,0);
    setToGrid(new Rectangle(1,3,1,1),secondServerFF,17,0);
    setToGrid(new Rectangle(4,2,1,1),authenticatorPP,17,0);
    setToGrid(new Rectangle(4,3,1,1),principleTF,17,0);
    setToGrid(new Rectangle(1,4,1,1),instanceTF,17,0);
    setToGrid(new Rectangle(4,4,1,1),kvnoTF,17,0);
    setToGrid(new Rectangle(1,5,1,1),portTF,17,0);
    setToGrid(new Rectangle(4,5,1,1),maxtriesTF,17,0);
    setToGrid(new Rectangle(1,6,1,1),realmTF,17,0);
    setToGrid(new Rectangle(4,6,1,1),timeoutTF,17,0);
    
  }

  /**
  * Returns the next page.
  */

  public Page nextPage() {

    // The argument 2 is passed unchanged to determineNextPage, which picks the page name.
    return(getPage(RNDIntAuthPage.determineNextPage(server,2)));

  }

  /**
  * Sets initial values for the page's components.
  */

  public void setDefaults() {

    String
      str;
    
    JMSHashtable
      info;

    // This cast assumes the server holds a JMSHashtable under this key; anything else fails with a
    // ClassCastException.
    info = (JMSHashtable)server.get("authentication.kerberos");

    str = (String)info.get("primary server");
    
    // A non-empty primary server is taken as proof that saved settings exist, and only then are
    // the other stored values loaded. An empty string selects the defaults instead. In that case
    // the primary server field is left as created.
    if(str.length() > 0) {
      
      primaryServerEF.setText(str);
      secondServerFF.setText((String)info.get("secondary server"));
      principleTF.setText((String)info.get("principle"));
      instanceTF.setText((String)info.get("instance"));
      encryptionCH.select((String)info.get("encryption"));
      kvnoTF.setText((String)info.get("kvno"));
      maxtriesTF.setText((String)info.get("maxtries"));
      portTF.setText((String)info.get("port"));
      realmTF.setText((String)info.get("realm"));
      timeoutTF.setText((String)info.get("timeout"));
      
    } else {

      /* Set defaults to useful things */
      
      secondServerFF.setText("none");
      // Defaults used when nothing is stored: principle "rcmd", instance "lrs", MIT encryption,
      // KVNO 1, five tries, port 750 and a timeout of 3.
      principleTF.setText("rcmd");
      instanceTF.setText("lrs");
      encryptionCH.select("MIT");
      kvnoTF.setText("1");
      maxtriesTF.setText("5");
      portTF.setText("750");
      // The realm starts as the server's NO_VALUE marker rather than a real realm name.
      realmTF.setText(server.NO_VALUE);
      timeoutTF.setText("3");
      
    }

  }

  /**
  * Validates the information in the entry fields. Keeping in mind
  * that they can be flow fields, returns true if the information
  * in the interface is valid, otherwise notifies the user of the
  * validity problem via a dialog box and returns false.
  */

  public boolean validateInputs() {

    String primary;
    TypeSpec ts;

    primary = primaryServerEF.getText();

    if(primary.equals("0.0.0.0") || primary.equals("255.255.255.255")) {

      ButtonDialog.Report(window,"Bad Primary Server","In order to use Kerberos authentication, you must enter a valid IP address for\n" +
			  "your primary Kerberos server.");
      return(false);
      
    }

    /* Validate the authenticator field */
    if(authenticatorPP.getText() != null && !authenticatorPP.getText().equals(server.NO_VALUE)) {

      // The authenticator is checked only when one is set and it is not the NO_VALUE marker, so an
      // unset authenticator passes.
      ts = server.getTypeSpec("authentication.kerberos.authenticator");

      if(!ts.check(authenticatorPP.getText())) {
        // This dialog uses the script window, while the primary server error above uses the page's
        // window.
        TypeSpec.DisplayErrorDialog(script.getScriptWindow(),"kerberos authenticator");
        return(false);
      }
      
    }
    
    // Each remaining text field is checked against the type spec under its configuration key. The
    // first failure returns false, so this order decides which field's error the user sees first.
    if(!subValidate("authentication.kerberos.principle",principleTF,"kerberos principle"))
      return(false);

    if(!subValidate("authentication.kerberos.instance",instanceTF,"kerberos instance"))
      return(false);

    if(!subValidate("authentication.kerberos.kvno",kvnoTF,"kerberos KVNO"))
      return(false);

    if(!subValidate("authentication.kerberos.maxtries",maxtriesTF,"kerberos max tries"))
      return(false);

    if(!subValidate("authentication.kerberos.port",portTF,"kerberos server port number"))
      return(false);

    if(!subValidate("authentication.kerberos.realm",realmTF,"kerberos realm"))
      return(false);

    if(!subValidate("authentication.kerberos.timeout",timeoutTF,"kerberos timeout"))
      return(false);

    // Reached only when every check above has passed.
    return(true);

  }

}
