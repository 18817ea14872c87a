/*
 * Collects the site name and whether the site supports incoming connections, outgoing connections,
 * or both. nextPage and generateConfiguration both save these choices as the database items
 * LTLIntSiteName, LTLIntIncoming and LTLIntOutgoing, which later pages read back. Saving in
 * nextPage lets those pages use the values before any configuration is generated.
 * generateConfiguration also creates the site's node on the server and adds summary lines. Each
 * summary line gets a focus action pointing to the control it came from. validateInputs requires a
 * name accepted by the "site" type spec and at least one direction.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Hashtable;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;

public final class LTLIntSitePage extends Page {


    private TextField siteNameTF ;
    private Checkbox incomingCB, outgoingCB ;

    public void generateConfiguration() {
	
	String siteName = siteNameTF.getText() ;
	String pageString = this.getClass().getName() ;
	int addRef ;
	boolean in = incomingCB.getState() ;
	boolean out = outgoingCB.getState();

	// add vars to DB 
	server.addItemToDatabase("LTLIntSiteName", siteName) ;
	server.addItemToDatabase("LTLIntIncoming", (in ? "Enabled" : "Disabled")) ;
	server.addItemToDatabase("LTLIntOutgoing", (out ? "Enabled" : "Disabled")) ;

	// set options summary
	server.addSummaryHeader(0, "Site Setup", pageString) ;

	// Creates an empty node for the site so that keys added later by other pages can go under it.
	server.set("site." +siteName, new Hashtable()) ;
	addRef = server.addSummaryValue(1, "Site Name", siteName, pageString) ; 
	// The focus action links the summary entry to its control, so it can return the user to that
	// field.
	server.addFocusAction(addRef, siteNameTF) ;
	
	addRef = server.addSummaryValue(1, "Incoming", (in ? "Yes" : "No"), pageString) ;
	server.addFocusAction(addRef, incomingCB) ;

	addRef = server.addSummaryValue(1, "Outgoing", (out ? "Yes" : "No"), pageString) ;
	server.addFocusAction(addRef, outgoingCB) ;

    }
	
    public String getDisplayName() {
	return "Site Setup" ;
    }
	
    public void layoutPage() {

	LinkLabel prompt ;
	siteNameTF = new TextField(20) ;
	incomingCB = new Checkbox("Support incoming connections") ;
	outgoingCB = new Checkbox("Support outgoing connections") ;

	GridBagLayout gridbag = new GridBagLayout() ;
	GridBagConstraints c = new GridBagConstraints() ;
	setLayout(gridbag) ;

	c.ipady = 2 ;
	c.fill = GridBagConstraints.HORIZONTAL ;
	prompt = new LinkLabel("This wizard will create a <SiteName|site> " +
			       "for connecting to the remote LAN. Enter a name " +
			       "for the site:", 5, 0, 0) ;
	c.gridwidth = GridBagConstraints.REMAINDER ;
	gridbag.setConstraints(prompt, c) ;
	add(prompt) ;

	c.fill = GridBagConstraints.NONE ;
	gridbag.setConstraints(siteNameTF, c) ;
	add(siteNameTF) ;

	prompt = new LinkLabel("Select whether you want this " +script.getFamily() + 
			       " to support <IncomingLTL|incoming connections> from the remote LAN\n" + 
			       "and/or whether you want this " + script.getFamily() + " to be capable of <OutgoingLTL|dialing out to the remote LAN>.", 5, 0, 0) ;
	// Sets a 20-pixel gap above this prompt. It stays in effect for the checkbox panel added after
	// it.
	c.insets.top = 20 ;
	c.fill = GridBagConstraints.HORIZONTAL ;
	c.gridwidth = GridBagConstraints.REMAINDER ;
	gridbag.setConstraints(prompt, c) ;
	add(prompt) ;

	// The inner panel stacks the two checkboxes one per row, left-aligned, inside a single cell of
	// the outer grid.
	Panel p = new Panel() ;
	GridBagLayout gridbag2 = new GridBagLayout() ;
	GridBagConstraints c2 = new GridBagConstraints() ;
	p.setLayout(gridbag2) ;
	c2.ipady = 2 ;
	c2.fill = GridBagConstraints.NONE ;
	c2.anchor = GridBagConstraints.WEST ;
	c2.gridwidth = GridBagConstraints.REMAINDER ;
	gridbag2.setConstraints(incomingCB, c2) ;
	p.add(incomingCB) ;
	gridbag2.setConstraints(outgoingCB, c2) ;
	p.add(outgoingCB) ;

	c.insets.top = 20 ;
	c.fill = GridBagConstraints.NONE ;
	c.anchor = GridBagConstraints.CENTER ;
	gridbag.setConstraints(p, c) ;
	add(p) ;
    }
	
    public Page nextPage() {
	boolean in = incomingCB.getState() ;
	boolean out = outgoingCB.getState();
	// Saves the choices before moving on, so the next pages can read the site name and directions
	// from the database.
	server.addItemToDatabase("LTLIntSiteName", siteNameTF.getText()) ;
	server.addItemToDatabase("LTLIntIncoming", (in ? "Enabled" : "Disabled")) ;
	server.addItemToDatabase("LTLIntOutgoing", (out ? "Enabled" : "Disabled")) ;
	return super.getPage("LTLIntInOutPage") ;
    }
	
    /**
     * A new site starts with an empty name and both directions selected.
     */
    public void setDefaults() {
	siteNameTF.setText("") ;
	incomingCB.setState(true) ;
	outgoingCB.setState(true) ;
    }

    public boolean validateInputs() {

	// On an invalid name, focus returns to the field with its text selected so the user can retype
	// it.
	if (server.getTypeSpec("site").check(siteNameTF) == false) {
	    TypeSpec.DisplayErrorDialog(window, "site name") ;
	    siteNameTF.requestFocus() ;
	    siteNameTF.selectAll() ;
	    return false ;
	}

	// Either direction alone passes; only leaving both unchecked is rejected.
	if (incomingCB.getState()) {
	    return true ;
	}
	if (outgoingCB.getState()) {
	    return true ;
	}
	ButtonDialog.Report(script.getScriptWindow(), "Incoming/Outgoing Error",
"You must select incoming and/or outgoing.") ;
	return false ;
    }
}
