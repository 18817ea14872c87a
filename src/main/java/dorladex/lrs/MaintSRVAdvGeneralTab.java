/*
 * Edits the general settings of the current service, held as a JMSHashtable under the script
 * database item "currServiceHash". setDefaults loads the identification, soj and eoj strings and
 * five Enabled/Disabled flags into text fields and checkboxes. A value of "none" in any case ticks
 * the matching None box and disables its field. handleUserAction keeps each field's enabled state
 * opposite to its None box, and validateInputs checks only fields whose None box is clear.
 * generateConfiguration writes "NONE" or the field text, plus the five flags, back into the same
 * hash. layoutPage must run first, because the other methods use the controls it creates.
 */
package dorladex.lrs;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

public final class MaintSRVAdvGeneralTab extends MaintSRVAdvBaseTab
{ 
    private JMCheckbox bannerCB;
    private JMCheckbox binaryCB;
    private JMCheckbox formfeedCB;
    private JMCheckbox postscriptCB;
    private JMCheckbox psconvertCB;

    // Identification and job delimiters
    private JMCheckbox sojNoneCB;
    private JMCheckbox eojNoneCB;
    private JMCheckbox identNoneCB;
    /**
     * Each text field pairs with the None box for the same setting; while that box is ticked, the
     * field's text is ignored on save and on validation.
     */
    private TextField identTF;
    private TextField sojTF;
    private TextField eojTF;

public MaintSRVAdvGeneralTab() {}

/**
 * Writes the page's settings into the current service hash.
 */
public void generateConfiguration()
{
	// The hash is fetched on each call, so writes go to whichever service hash is current at that
	// moment.
	JMSHashtable serviceInfo = (JMSHashtable) script.getDatabaseItem( "currServiceHash" );

	// A ticked None box stores the literal "NONE" and discards the field text; setDefaults
	// recognizes it again because it compares ignoring case.
	if(identNoneCB.getState() == true)
	{
	    (serviceInfo).put("identification", "NONE");
	}
	else    
	{
	    (serviceInfo).put("identification", identTF.getText());
	}

	if(sojNoneCB.getState() == true)
	{
	    (serviceInfo).put("soj", "NONE");
	}
	else    
	{
	    (serviceInfo).put("soj", sojTF.getText());
	}

	if(eojNoneCB.getState() == true)
	{
	    (serviceInfo).put("eoj", "NONE");
	}
	else
	{
	    (serviceInfo).put("eoj", eojTF.getText());
	}

	(serviceInfo).put( "banner", boolToEnabDisab( bannerCB.getState() ) );
	(serviceInfo).put( "binary", boolToEnabDisab( binaryCB.getState() ) );
	(serviceInfo).put( "formfeed", boolToEnabDisab( formfeedCB.getState() ) );
	(serviceInfo).put( "postscript", boolToEnabDisab( postscriptCB.getState() ) );
	(serviceInfo).put( "psconvert", boolToEnabDisab( psconvertCB.getState() ) );
}
/**
 * Returns text to display as a tab's name in the page.
 */
public String getDisplayName()
{
	return("General Service Settings");
}
/**
 * This method is called whenever the user does anything in the display;
 * it enables or disables the text fields when a "None" box changes.
 */
public void handleUserAction(Event evt)
{
	// Only ACTION_EVENTs are handled, and evt.arg carries the checkbox's new state. For example,
	// ticking sojNoneCB gives true, which disables sojTF.
	if(evt.id == Event.ACTION_EVENT)
	{
	    if(evt.target == sojNoneCB)
	    {
		boolean newState = ((Boolean)evt.arg).booleanValue();
		sojTF.setEnabled(!newState);
	    }
	    else if(evt.target == eojNoneCB)
	    {
		boolean newState = ((Boolean)evt.arg).booleanValue();
		eojTF.setEnabled(!newState);
	    }
	    else if(evt.target == identNoneCB)
	    {
		boolean newState = ((Boolean)evt.arg).booleanValue();
		identTF.setEnabled(!newState);
	    }
	}
}

/**
 * This is the place where all of the text, button, etc. fields for the panel
 * are actually created.
 */
public void layoutPage()
{
    // The title embeds the service name read from the server database.
    LinkLabel primaryPrompt = new LinkLabel( "Service " + getServiceName() + " General Settings", 5, 5, 0 );
    primaryPrompt.setFont( new Font( "Helvetica", Font.BOLD, 14 ) );

    identTF = new TextField(10);
    identNoneCB = new JMCheckbox("None");

    sojTF = new TextField(32);
    eojTF = new TextField(32);
    sojNoneCB = new JMCheckbox("None");
    eojNoneCB = new JMCheckbox("None");

    bannerCB = new JMCheckbox( 	"<ServiceBanner|Banner>" );
    binaryCB = new JMCheckbox( 	"<ServiceBinary|Binary>" );
    formfeedCB = new JMCheckbox( "<ServiceFormfeed|Formfeed>" );
    postscriptCB = new JMCheckbox( "<ServicePostscript|Postscript>" );
    psconvertCB = new JMCheckbox( "<ServicePSConvert|Postscript Convert>" );

    // One GridBagConstraints object is reused for every component. setConstraints stores a copy,
    // so each change below affects only the components added after it.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    setLayout( gridbag );

    c.ipady = 2;
    // REMAINDER ends the current grid row, so the next component starts a new one.
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints( primaryPrompt, c );
    add(primaryPrompt);

    c.ipady = 4;
    LinkLabel prompt = new LinkLabel("Enter the <ServiceIdentification|identification string>:",5,5,0);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = 1;
    gridbag.setConstraints( prompt, c );
    add(prompt);
    // The WEST anchor set here stays in force for every later component, because c is never reset.
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = 1;
    gridbag.setConstraints( identTF, c );
    add(identTF);
    // Each setting row is a prompt, a text field and a None box; the None box takes REMAINDER to
    // close the row.
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints( identNoneCB, c );
    add(identNoneCB);

    prompt = new LinkLabel("Enter the <ServiceSOJ|Start-of-Job (soj) string>:",5,5,0);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = 1;
    gridbag.setConstraints( prompt, c );
    add(prompt);
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = 1;
    gridbag.setConstraints( sojTF, c );
    add(sojTF);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints( sojNoneCB, c );
    add(sojNoneCB);

    prompt = new LinkLabel("Enter the <ServiceEOJ|End-of-Job (eoj) string>:",5,5,0);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = 1;
    gridbag.setConstraints( prompt, c );
    add(prompt);
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = 1;
    gridbag.setConstraints( eojTF, c );
    add(eojTF);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints( eojNoneCB, c );
    add(eojNoneCB);

    /* banner binary formfeed postscript psconvert */
    prompt = new LinkLabel( "Enable or disable any of the following characteristics:", 5, 5, 0);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints( prompt, c );
    add(prompt);

    // The five flag checkboxes share one left-aligned flow panel, which takes the whole last row.
    Panel p = new Panel();
    p.setLayout( new FlowLayout( FlowLayout.LEFT ) );
    p.add(bannerCB);
    p.add(binaryCB);
    p.add(formfeedCB);
    p.add(postscriptCB);
    p.add(psconvertCB);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints( p, c );
    add(p);
}
/**
 * Sets the defaults for this page from the current service hash.
 */
public void setDefaults()
{
    // The hash is read again here rather than cached, matching generateConfiguration, so both use
    // the current service.
    JMSHashtable serviceInfo = (JMSHashtable) script.getDatabaseItem( "currServiceHash" );

    String str;

    str = (String) serviceInfo.findInHash("identification");
    // A value of "none" in any case ticks the box, empties the field and disables it. Any other
    // value is shown in the field as it stands.
    if(str.equalsIgnoreCase("none"))
    {
	    identNoneCB.setState( true );
	    identTF.setText("");
	    identTF.setEnabled( false );
	}
    else    
	{
	    identNoneCB.setState( false );
	    identTF.setText( str );
	}

    str = (String) serviceInfo.findInHash("soj");
    if(str.equalsIgnoreCase("none"))
	{
	    sojNoneCB.setState( true );
	    sojTF.setText("");
	    sojTF.setEnabled( false );
	}
    else 
	{ 
	    sojNoneCB.setState( false );
	    sojTF.setText( str );
	}

    str = (String) serviceInfo.findInHash("eoj");
    if(str.equalsIgnoreCase("none"))
	{
	    eojNoneCB.setState( true );
	    eojTF.setText("");
	    eojTF.setEnabled( false );
	}
    else
	{
	    eojNoneCB.setState( false );
	    eojTF.setText( str );
	}
    // Each flag box is ticked only when its stored value is "Enabled", ignoring case.
    bannerCB.setState( hashValueToBool( serviceInfo, "banner" ) );
    binaryCB.setState( hashValueToBool( serviceInfo, "binary" ) );
    formfeedCB.setState( hashValueToBool( serviceInfo, "formfeed" ) );
    postscriptCB.setState( hashValueToBool( serviceInfo, "postscript" ) );
    psconvertCB.setState( hashValueToBool( serviceInfo, "psconvert" ) );
}
/**
 * Checks to make sure all inputs are valid.  The pages should be checked
 * for validity with the TypeSpec object.  This shows messages with 
 * TypeSpec.DisplayErrorDialog if any one of the fields are invalid.
 * @return true if all inputs are valid; false otherwise.
 * @see TypeSpec
 */
public boolean validateInputs()
{
	// Fields are checked in the order identification, soj, eoj. The first failure shows an error
	// dialog, focuses and selects that field, and returns false, so later fields go unchecked. For
	// example, a bad soj string stops the check before eoj.
	if(identNoneCB.getState() == false)
	{
	    if(server.getTypeSpec("service.identification").check(identTF) == false)
	    {
		TypeSpec.DisplayErrorDialog(window, "service identification");
		identTF.requestFocus();
		identTF.selectAll();
		return(false);
	    }
	}
	if(sojNoneCB.getState() == false)
	{
	    if(server.getTypeSpec("service.soj").check(sojTF) == false)
	    {
		TypeSpec.DisplayErrorDialog(window, "start-of-job (soj) string");
		sojTF.requestFocus();
		sojTF.selectAll();
		return(false);
	    }
	}
	if(eojNoneCB.getState() == false)
	{
	    if(server.getTypeSpec("service.eoj").check(eojTF) == false)
	    {
		TypeSpec.DisplayErrorDialog(window, "end-of-job (eoj) string");
		eojTF.requestFocus();
		eojTF.selectAll();
		return(false);
	    }
	}
	return(true);
}
}
