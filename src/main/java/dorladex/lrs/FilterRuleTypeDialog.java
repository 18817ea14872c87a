/*
 * Asks for a new rule's protocol and whether it allows or denies, using two AWT Choice lists in a
 * modal dialog. OK stores both selected strings in res and closes; Cancel sets res to null and
 * closes. getTypeVector returns a copy of res, or null if the dialog was cancelled or not yet
 * answered.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;

/** Prompt for ALLOW/DENY, PROTO type specification for a rule being created interactively. */

public class FilterRuleTypeDialog extends JMDialog
{
        private IconButton okButton;
        private IconButton cancelButton;
        private Choice proto;
        private Choice allow;
        private Script script;
    // The (String) result if any.
    public Vector res = null;
    
    public FilterRuleTypeDialog(Script script){
	super(script.getScriptWindow(), "Create New Rule", true, script, script.getApplication(), false, false, 384, 256);
	this.script = script;
	setLayout(new BorderLayout());
	// A Choice selects the first item added to it, so the defaults are IP and Allow.
	proto = new Choice();
	proto.add("IP");
	proto.add("IPX");
	proto.add("Generic");
	proto.add("IP Only");
	proto.add("IPX Only");
	proto.add("Any");
	allow = new Choice();
	allow.add("Allow");
	allow.add("Deny");
	GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
	
	
        // Create the panels
        Panel topPanel = new Panel();
        topPanel.setLayout( gb );
        c.insets =new Insets( 5, 5, 5, 5 );
        // The family name from the script is inserted twice. Clicking a linked word reaches
        // linkClicked, which passes its tag to script.showHelp.
        LinkLabel mainPrompt = new LinkLabel("Filter rules can be ALLOW types, meaning that packets that pass the rule are processed\nand/or forwarded by the "
	+ script.getFamily() + ", or " + "they can be DENY types, meaning that packets that\npass the rule are not processed or forwarded by the " +
	script.getFamily() + ". Further, packets can be\nfiltered by one of four protocols: <IP|IP>, <IPX|IPX>, <FilterGeneric|Generic>, or <FilterAny|Any>. Select the protocol\nand type for this new filter rule below.",
	3, 3, 0);
	LinkLabel protoLink = new LinkLabel("Filter Rule Protocol:", 5, 5, 0);
	LinkLabel typeLink = new LinkLabel("Filter Rule Type:", 5, 5, 0);
	// The prompt spans three columns across rows 0 to 2; labels sit in column 0 and the two
	// choices in column 1 on rows 3 and 4.
	GBGridPage.setToGrid( topPanel, gb, c, new Rectangle(0, 0, 3, 3), mainPrompt, GridBagConstraints.WEST,0 );
	GBGridPage.setToGrid( topPanel, gb, c, new Rectangle(0, 3, 1,1), protoLink, GridBagConstraints.WEST, 0);
	GBGridPage.setToGrid( topPanel, gb, c, new Rectangle(0, 4, 1,1), typeLink, GridBagConstraints.WEST, 0);
	GBGridPage.setToGrid( topPanel, gb, c, new Rectangle(1, 3, 1,1), proto, GridBagConstraints.WEST, 0);
	GBGridPage.setToGrid( topPanel, gb, c, new Rectangle(1, 4, 1,1), allow, GridBagConstraints.WEST, 0);
	
	try {
                        okButton=createOkButton();
                        cancelButton=createCancelButton();
                } catch(Exception e) {
                        Debug.printStackTrace( e );
                } 	
	Panel southPanel = new Panel();
	southPanel.add(okButton);
	southPanel.add(cancelButton);
	add("Center", topPanel);
	add("South", southPanel);
  }
        // Overriden.
        public void addNotify(){
                // pack runs once the native peer exists, so the dialog is sized from real
                // component metrics.
                super.addNotify();
                pack();
        }

  // Overriden.
  public void buttonClicked(Object target, String name){
    if(target == okButton) {
      // Each OK press builds a new Vector rather than reusing the old one.
      res = new Vector();
      res.addElement(proto.getSelectedItem());
      res.addElement(allow.getSelectedItem());
      Debug.report("Close with valid res");
      close();
    }
    else if(target == cancelButton) {
      res = null;
      Debug.report("Close with null res");
      close();
    }
  }	
	/** Returns reference to Vector containing two Strings. Parm 0 is protocol
	(IP, IPX, Generic, IP Only, IPX Only, Any), parm 1 is Allow|Deny.
	*/
	public Vector getTypeVector() {
	  Vector rv = null;
	  // clone is shallow: the caller gets its own Vector, so changing it leaves res unchanged,
	  // while the two strings are shared.
	  if (res != null)
	    rv = (Vector)res.clone();
	  return rv;
	}
	
	// Overriden.
	public void linkClicked(Object target, String tag){
		script.showHelp(tag);
	}
}
