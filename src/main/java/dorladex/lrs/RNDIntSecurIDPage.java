/*
 * Provides the wizard page for SecurID authentication settings: the primary and secondary server
 * addresses, the encryption type, the port, the maximum tries and the timeout. The fields are
 * created in layoutPage, so layoutPage must run before setDefaults, validateInputs or
 * generateConfiguration touch them. setDefaults fills the fields from the "authentication.securid"
 * table that server holds. validateInputs checks them, and generateConfiguration writes each one
 * back under an "authentication.securid.*" key and adds a summary line for it. nextPage hands the
 * choice of the following page to RNDIntAuthPage.determineNextPage.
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
import dorladex.dorladex.server.JMSHashtable;

final public class RNDIntSecurIDPage extends RNDIntAuthBasePage {

  private IPAddressEntryField primaryServerEF;
  private IPAddressFlowField secondServerFF;
  private JMChoice encryptionCH;
  private TextField portTF;
  private TextField maxtriesTF;
  private TextField timeoutTF;

  public void generateConfiguration() {
    int ref;

    String pageName=getClass().getName();
    // The header is added at level 0 and each value at level 1 beneath it. Every addSummaryValue
    // call returns a reference, which addFocusAction ties to the widget the value came from.
    server.addSummaryHeader(0,"SecurID Setup",pageName);
    server.set("authentication.securid.primary server",primaryServerEF.getText()); 
    ref=server.addSummaryValue(1,"Primary Server",primaryServerEF.getText(),pageName);
    server.addFocusAction(ref,primaryServerEF);
    
    server.set("authentication.securid.secondary server",secondServerFF.getText());
    ref=server.addSummaryValue(1,"Secondary Server",secondServerFF.getText(),pageName);
    server.addFocusAction(ref,secondServerFF);

    // The encryption value comes from the choice's selected item, and it is the only entry here
    // that gets no focus action.
    server.set("authentication.securid.encryption",encryptionCH.getSelectedItem());
    server.addSummaryValue(1,"Encryption",encryptionCH.getSelectedItem(),pageName);

    server.set("authentication.securid.maxtries",maxtriesTF.getText()); 
    ref=server.addSummaryValue(1,"Max Retries",maxtriesTF.getText(),pageName);
    server.addFocusAction(ref,maxtriesTF);

    server.set("authentication.securid.port",portTF.getText()); 
    ref=server.addSummaryValue(1,"TCP Port",portTF.getText(),pageName);
    server.addFocusAction(ref,portTF);

    server.set("authentication.securid.timeout",timeoutTF.getText()); 
    ref=server.addSummaryValue(1,"Timeout",timeoutTF.getText(),pageName);
    server.addFocusAction(ref,timeoutTF);
  }

  public String getDisplayName() {
    return "SecurID Setup";
  } 

  public void layoutPage() {
    int i;

    // The page family name from script is spliced into the introductory text, which the layout
    // below spreads across six columns of the top row.
    LinkLabel primaryPrompt=new LinkLabel("Setup this "+script.getFamily()+" to retrieve authentication information from "+ 
					  "your SecurID server.",
					  5,5,0);
			
    // One label is built per componentPrompts entry, and layoutPage places them by index, so
    // reordering that array moves the prompts away from their fields.
    LinkLabel [] prompts=new LinkLabel[componentPrompts.length];
    for (i=0;i<componentPrompts.length;i++)
	prompts[i]=new LinkLabel(componentPrompts[i],2,2,0);

    primaryServerEF=new IPAddressEntryField();
    secondServerFF=new IPAddressFlowField();
    encryptionCH=new JMChoice();
    // Only "SID" and "DES" are offered, and setDefaults selects one of them by matching the stored
    // string.
    encryptionCH.add("SID");
    encryptionCH.add("DES");
    maxtriesTF=new TextField(4);
    portTF=new TextField(6);
    timeoutTF=new TextField(6);
    
    // The inherited gb and gbc are set up before the setToGrid calls. Column 0 holds the labels
    // for the encryption, primary server, secondary server and timeout fields in column 1, on rows
    // 1 to 4. Column 3 holds the labels for the port and max tries fields in column 4, on rows 2
    // and 3.
    gb=new GridBagLayout();
    gbc=new GridBagConstraints();
    gbc.insets=new Insets(4,4,4,4);
    setLayout(gb);
    
    setToGrid(new Rectangle(0,0,6,1),primaryPrompt);
    setToGrid(new Rectangle(0,1,1,1),prompts[0],GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
    setToGrid(new Rectangle(0,2,1,1),prompts[1],GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
    setToGrid(new Rectangle(0,3,1,1),prompts[2],GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
    setToGrid(new Rectangle(3,2,1,1),prompts[3],GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
    setToGrid(new Rectangle(3,3,1,1),prompts[4],GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
    setToGrid(new Rectangle(0,4,1,1),prompts[5],GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);

    setToGrid(new Rectangle(1,1,1,1),encryptionCH,GridBagConstraints.WEST,GridBagConstraints.NONE);
    setToGrid(new Rectangle(1,2,1,1),primaryServerEF,GridBagConstraints.WEST,GridBagConstraints.NONE);
    setToGrid(new Rectangle(1,3,1,1),secondServerFF,GridBagConstraints.WEST,GridBagConstraints.NONE);
    setToGrid(new Rectangle(4,2,1,1),portTF,GridBagConstraints.WEST,GridBagConstraints.NONE);
    setToGrid(new Rectangle(4,3,1,1),maxtriesTF,GridBagConstraints.WEST,GridBagConstraints.NONE);
    setToGrid(new Rectangle(1,4,1,1),timeoutTF,GridBagConstraints.WEST,GridBagConstraints.NONE);
  }

  public Page nextPage() {
    // The value 3 is passed along with server, and getPage resolves the page name that comes back.
    return getPage(RNDIntAuthPage.determineNextPage(server,3));
  }

  public void setDefaults() {
    // The table is cast and used without a null check, so "authentication.securid" must already
    // exist in server when this runs.
    JMSHashtable info=(JMSHashtable)server.get("authentication.securid");

    primaryServerEF.setText((String)info.get("primary server"));
    secondServerFF.setText((String)info.get("secondary server"));
    maxtriesTF.setText((String)info.get("maxtries"));
    portTF.setText((String)info.get("port"));
    timeoutTF.setText((String)info.get("timeout"));
    encryptionCH.select((String)info.get("encryption"));

  }

  public boolean validateInputs() {
    String primary=primaryServerEF.getText();
    if ((primary.equals("0.0.0.0")) ||
	(primary.equals("255.255.255.255"))) {
      ButtonDialog.Report(window,"Bad Primary Server",
			 "In order to use SecurID authentication, you must enter a valid IP address for\n"+
			 "your primary SecurID server.");
      return false;
    }

    if (!subValidate("authentication.securid.maxtries",maxtriesTF,"SecurID max tries")) return false;
    if (!subValidate("authentication.securid.port",portTF,"SecurID server port number")) return false;
    if (!subValidate("authentication.securid.timeout",timeoutTF,"SecurID timeout")) return false;
      
    return true;
  }

  /**
   * The prompts use the same <tag|text> LinkLabel markup seen elsewhere. Their positions 0 to 5
   * match the prompts[] indices used in layoutPage.
   */
  String [] componentPrompts={
  "<SecurIDEncryption|Encryption>:",
  "<SecurIDPrimary|Primary Server>:",
  "<SecurIDSecond|Secondary Server>:",
  "<SecurIDPort|Port Number>:",
  "<SecurIDMaxT|Max Tries>:",
  "<SecurIDTMO|Timeout>:"
  };


}
