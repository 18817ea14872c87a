/*
 * Provides the wizard page for TFTP authentication, which gathers a primary and a secondary
 * loadhost address and the name of the password file to fetch. layoutPage creates the three
 * fields, and setDefaults then fills them from the "authentication.tftp" table if that table
 * exists. validateInputs checks them, and generateConfiguration writes them back under
 * "authentication.tftp.*" keys, adding a summary line with a focus action for each field. nextPage
 * always leads to RNDIntTimersPage.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

final public class RNDIntTFTPPage extends RNDIntAuthBasePage {

  private IPAddressEntryField primaryServerEF;
  private IPAddressFlowField secondServerFF;
  private TextField filenameTF;

  public void generateConfiguration() {
    int ref;

    String pageName=getClass().getName();
    server.addSummaryHeader(0,"TFTP Authentication Setup",pageName);
    server.set("authentication.tftp.primary server",primaryServerEF.getText()); 
    ref=server.addSummaryValue(1,"Primary Server",primaryServerEF.getText(),pageName);
    server.addFocusAction(ref,primaryServerEF);
    
    server.set("authentication.tftp.secondary server",secondServerFF.getText());
    ref=server.addSummaryValue(1,"Secondary Server",secondServerFF.getText(),pageName);
    server.addFocusAction(ref,secondServerFF);

    server.set("authentication.tftp.filename",filenameTF.getText()); 
    ref=server.addSummaryValue(1,"Filename",filenameTF.getText(),pageName);
    server.addFocusAction(ref,filenameTF);
  }

  public String getDisplayName() {
    return "TFTP Authentication Setup";
  } 

  public void layoutPage() {
    int i;

    LinkLabel primaryPrompt=new LinkLabel("The TFTP authentication method uses a UNIX password file that is obtained from\n"+
					  "a host on the local network via the TFTP (Trivial File Transfer Protocol) protocol.\n"+
					  "You may specify the password file's name, the primary host to obtain the file from,\n"+
					  "and a secondary host in case the primary host is not available.\n"+
					  "WARNING: A TFTP readable password file may reduce network security.",
					  5,5,0);
			
    LinkLabel [] prompts=new LinkLabel[componentPrompts.length];
    for (i=0;i<componentPrompts.length;i++)
	prompts[i]=new LinkLabel(componentPrompts[i],2,2,0);

    primaryServerEF=new IPAddressEntryField();
    secondServerFF=new IPAddressFlowField();
    filenameTF=new TextField(20);
    
    gb=new GridBagLayout();
    gbc=new GridBagConstraints();
    gbc.insets=new Insets(4,4,4,4);
    setLayout(gb);
    
    // The description spans three columns of the top row. The prompts are placed out of array
    // order: index 1 (primary) goes on row 1, index 2 (secondary) on row 2 and index 0 (filename)
    // on row 3, each beside its field in column 1.
    setToGrid(new Rectangle(0,0,3,1),primaryPrompt);
    setToGrid(new Rectangle(0,1,1,1),prompts[1],GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
    setToGrid(new Rectangle(0,2,1,1),prompts[2],GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
    setToGrid(new Rectangle(0,3,1,1),prompts[0],GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL);
    setToGrid(new Rectangle(1,3,1,1),filenameTF,GridBagConstraints.WEST,GridBagConstraints.NONE);
    setToGrid(new Rectangle(1,1,1,1),primaryServerEF,GridBagConstraints.WEST,GridBagConstraints.NONE);
    setToGrid(new Rectangle(1,2,1,1),secondServerFF,GridBagConstraints.WEST,GridBagConstraints.NONE);
  }

  public Page nextPage() {
    return getPage("RNDIntTimersPage");
  }

  public void setDefaults() {
    JMSHashtable info=(JMSHashtable)server.get("authentication.tftp");
    // When no TFTP table exists, the fields keep the empty state they were given in layoutPage.
    if (info==null) return;

    primaryServerEF.setText((String)info.get("primary server"));
    secondServerFF.setText((String)info.get("secondary server"));
    filenameTF.setText((String)info.get("filename"));
  }


  public boolean validateInputs() {
    String primary=primaryServerEF.getText();

    if (!((primary.equals("0.0.0.0")) ||
	  (primary.equals("255.255.255.255")))) {
      if (filenameTF.getText().length()==0) {
	ButtonDialog.Report(window,"Bad File Name",
			    "In order to use TFTP authentication, you must enter a valid file name for your\n"+
			    "UNIX password file.");
	return false;
      }

      if (!server.getTypeSpec("authentication.tftp.filename").check(filenameTF)) {
	TypeSpec.DisplayErrorDialog(window,"tftp filename");
	filenameTF.requestFocus();
	filenameTF.selectAll();
	return false;
      }
    } else {
      ButtonDialog.Report(window,"Bad Primary Server",
			 "In order to use TFTP authentication, you must enter a valid IP address for\n"+
			 "your primary TFTP server.");
      return false;
    }
    return true;
  }

  /**
   * Entry 0 is the filename prompt even though it is laid out last; layoutPage depends on these
   * indices.
   */
  String [] componentPrompts={
  "<TFTPFile|Filename>:",
  "<TFTPPrimary|Primary Loadhost>:",
  "<TFTPSecond|Secondary Loadhost>:"
  };

}
