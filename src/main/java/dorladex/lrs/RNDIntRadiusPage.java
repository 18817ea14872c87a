/*
 * Collects RADIUS authentication settings and writes them to the "authentication.radius"
 * configuration subtree and to the summary. layoutPage creates every field and prompt, so it must
 * run before setDefaults, validateInputs or generateConfiguration, which all dereference those
 * fields. setDefaults fills the fields from stored values or built-in defaults, and validateInputs
 * checks them before generateConfiguration writes each value and its summary line. The accounting
 * panel's state decides whether the accounting port is validated and whether the three accounting
 * keys are written.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.PasswordPanel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

// RNDIntRadiusPage
//
// This internals page handles radius setup info
// (authentication/radius).


public final class RNDIntRadiusPage extends RNDIntAuthBasePage {
    /**
     * Holds the accounting port and both accounting server fields; its getState() decides whether
     * the accounting keys are written and whether the accounting port is validated.
     */
    private ConditionalPanel accountingCP;
    private IPAddressEntryField primaryServerEF,
	accPrimaryServerEF;
    private IPAddressFlowField secondServerFF,
	accSecondServerFF;
    private TextField
	portTF, maxtriesTF, timeoutTF, accPortTF;
    private PasswordPanel secretPP;

    /**
     * layoutPage places these prompts by array index, not in array order, so reordering entries
     * moves labels next to different fields; index 6 becomes the accounting panel's own label.
     */
    private String componentPrompts[] = {
	"<RadiusMaxTries|Max Tries>:",
	"<RadiusPrimary|Primary server>:",
	"<RadiusSecond|Secondary server>:",
	"<RadiusPort|Port>:",
	"<RadiusTimeout|Timeout>:",
	"<RadiusSecret|Secret Key>:",
	"<RadiusAccounting|Accounting>:",
	"<RadiusAccountingPort|Accounting port>:",
	"<RadiusAccountingPrimary|Accounting primary>\nserver:",
	"<RadiusAccountingSecond|Accounting secondary>\nserver:"
    };

    /**
     * Each field is written as a config key, then added as a summary value, and the returned
     * reference is bound to the field with addFocusAction. Top-level entries use level 1 and
     * accounting entries use level 2 under their own header.
     */
    public void generateConfiguration() {
	String pageName = getClass().getName();

	server.addSummaryHeader(0, "Radius Setup", pageName);
	server.set("authentication.radius.primary server",
		   primaryServerEF.getText());
	int ref = server.addSummaryValue(1,
		   "Primary Server",
		   primaryServerEF.getText(),
		   pageName);
	server.addFocusAction(ref, primaryServerEF);

	server.set("authentication.radius.secondary server",
		   secondServerFF.getText());
	ref = server.addSummaryValue(1,
		   "Secondary Server",
		   secondServerFF.getText(),
		   pageName);
	server.addFocusAction(ref, secondServerFF);

	server.set("authentication.radius.maxtries", maxtriesTF.getText());
	ref = server.addSummaryValue(1, "Max Retries",
		   maxtriesTF.getText(), pageName);
	server.addFocusAction(ref, maxtriesTF);

	server.set("authentication.radius.port", portTF.getText());
	ref = server.addSummaryValue(1, "TCP Port",
		   portTF.getText(), pageName);
	server.addFocusAction(ref, portTF);

	server.set("authentication.radius.timeout", timeoutTF.getText());
	ref = server.addSummaryValue(1, "Timeout",
		   timeoutTF.getText(), pageName);
	server.addFocusAction(ref, timeoutTF);

	// A null secret means no key was entered, so the stored secret key is left as it is; this
	// summary entry gets no focus action.
	if (secretPP.getText() != null) {
	    server.set("authentication.radius.secret", secretPP.getText());
	    ref = server.addSummaryValue(1, "Secret",
			 secretPP.getText(), pageName);
	}

	// Enabled accounting writes the port and both servers; disabled accounting writes only
	// "Disabled" and binds its summary line to the panel itself.
	if (accountingCP.getState()) {
	    server.addSummaryHeader(1, "Accounting Enabled",
			pageName);
	    server.set("authentication.radius.accounting", "Enabled");
	    server.set("authentication.radius.accounting port",
		       accPortTF.getText());
	    ref = server.addSummaryValue(2, "Port", accPortTF.getText(),
		       pageName);
	    server.addFocusAction(ref, accPortTF);

	    server.set("authentication.radius.accounting primary server",
		       accPrimaryServerEF.getText());
	    ref = server.addSummaryValue(2, "Primary Server",
		       accPrimaryServerEF.getText(), pageName);
	    server.addFocusAction(ref, accPrimaryServerEF);

	    server.set("authentication.radius.accounting secondary server",
		       accSecondServerFF.getText());
	    ref = server.addSummaryValue(2, "Secondary Server",
		       accSecondServerFF.getText(), pageName);
	    server.addFocusAction(ref, accSecondServerFF);
	} else {
	    server.set("authentication.radius.accounting", "Disabled");
	    ref = server.addSummaryValue(1, "Accounting", "Disabled", pageName);
	    server.addFocusAction(ref, accountingCP);
	}
    }

    public String getDisplayName() {
	return "Radius Setup";
    }

    /**
     * Lays out a six-column grid: row 0 holds the intro text across all columns, and rows 1 to 3
     * each hold a prompt in column 0 with its field in columns 1-2, then a prompt in column 3 with
     * its field in columns 4-5.
     */
    public void layoutPage() {
	LinkLabel prompt;
	LinkLabel [] prompts = new LinkLabel[componentPrompts.length];
	int i;

	for (i = 0; i < componentPrompts.length; ++i) {
	    prompts[i] = new LinkLabel(
			      componentPrompts[i],
			      2,
			      2,
			      0);
	}

	primaryServerEF = new IPAddressEntryField();
	secondServerFF = new IPAddressFlowField();
	portTF = new TextField(6);
	maxtriesTF = new TextField(4);
	timeoutTF = new TextField(6);

	accPrimaryServerEF = new IPAddressEntryField();
	accSecondServerFF = new IPAddressFlowField();
	accPortTF = new TextField(6);

	// This type spec for the secret key is looked up again in validateInputs to check the entered
	// secret.
	secretPP = new PasswordPanel(script,
	    		   "<RadiusSecret|Secret Key>:",
			   20,
			   server.getTypeSpec(
				"authentication.radius.secret"),
			   "No Radius secret key");
	secretPP.setTitle("Enter Radius Secret Key");
	secretPP.setButtonLabel("Enter Secret...");
	secretPP.setEnterLabel("Enter Secret Value:");
	secretPP.setConfirmLabel("Confirm Secret Value:");

	gb = new GridBagLayout();
	gbc = new GridBagConstraints();
	setLayout(gb);

	prompt = new LinkLabel(
		  "Setup the " +
		  script.getFamily() +
		  " to retrieve authentication information from your " +
	          "Radius server.",
		  5,
		  5,
		  0);
	setToGrid(new Rectangle(0, 0, 6, 1), prompt);

	// prompts[0] (Max Tries) sits beside maxtriesTF at column 3, and prompts[1] (Primary server)
	// sits at column 0, matching the field placement below.
	setToGrid(new Rectangle(3, 1, 1, 1), prompts[0],
	    	   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(0, 1, 1, 1), prompts[1],
	    	   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(3, 2, 1, 1), prompts[3],
	    	   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(0, 2, 1, 1), prompts[2],
	    	   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

	setToGrid(new Rectangle(1, 1, 2, 1), primaryServerEF,
		   GridBagConstraints.WEST,
		   GridBagConstraints.NONE);
	setToGrid(new Rectangle(4, 1, 2, 1), maxtriesTF,
		   GridBagConstraints.WEST,
		   GridBagConstraints.NONE);
	setToGrid(new Rectangle(1, 2, 2, 1), secondServerFF,
		   GridBagConstraints.WEST,
		   GridBagConstraints.NONE);
	setToGrid(new Rectangle(4, 2, 2, 1), portTF,
		   GridBagConstraints.WEST,
		   GridBagConstraints.NONE);

	setToGrid(new Rectangle(0, 3, 1, 1), prompts[4],
	    	   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(3, 3, 1, 1), prompts[5],
		   GridBagConstraints.WEST,
		   GridBagConstraints.NONE);
	setToGrid(new Rectangle(1, 3, 2, 1), timeoutTF,
		   GridBagConstraints.WEST,
		   GridBagConstraints.NONE);
	setToGrid(new Rectangle(4, 3, 2, 1), secretPP,
		   GridBagConstraints.WEST,
		   GridBagConstraints.NONE);

	// The accounting panel uses its own GridBagLayout and constraints, with a one-unit left and
	// right inset; its children go through the overload of setToGrid that takes that container,
	// layout and constraints.
	accountingCP = new ConditionalPanel(componentPrompts[6]);
	GridBagLayout acgb = new GridBagLayout();
	GridBagConstraints acgbc = new GridBagConstraints();
	acgbc.insets = new Insets(0, 1, 0, 1);
	accountingCP.setLayout(acgb);

	setToGrid(accountingCP, acgb, acgbc, new Rectangle(3, 0, 1, 1),
	    	   prompts[7],
	    	   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(accountingCP, acgb, acgbc, new Rectangle(0, 0, 1, 1),
	    	   prompts[8],
	    	   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(accountingCP, acgb, acgbc, new Rectangle(0, 1, 1, 1),
	    	   prompts[9],
	    	   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

	setToGrid(accountingCP, acgb, acgbc, new Rectangle(4, 0, 1, 1),
		   accPortTF,
		   GridBagConstraints.WEST,
		   GridBagConstraints.NONE);
	setToGrid(accountingCP, acgb, acgbc, new Rectangle(1, 0, 2, 1),
		   accPrimaryServerEF,
		   GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid(accountingCP, acgb, acgbc, new Rectangle(1, 1, 2, 1),
		   accSecondServerFF,
		   GridBagConstraints.WEST,
		   GridBagConstraints.NONE);

	// The accounting panel fills row 4 of the page grid, spanning all six columns and two rows.
	setToGrid(new Rectangle(0, 4, 6, 2), accountingCP,
		   GridBagConstraints.WEST,
		   GridBagConstraints.NONE);
    }

    /**
     * RNDIntAuthPage decides which page follows, given the server and the value 1.
     */
    public Page nextPage() {
	return getPage(RNDIntAuthPage.determineNextPage(server, 1));
    }

    /**
     * A non-empty stored primary server means a saved setup exists, so every field is loaded from
     * it. Otherwise fixed defaults are used: secondary "none", 3 tries, port 1645, timeout 1,
     * accounting port 1646 and accounting off; both primary server fields are left untouched.
     */
    public void setDefaults() {
	JMSHashtable info =
	    (JMSHashtable) server.get("authentication.radius");
	String primaryServer = (String) info.get("primary server");

	if (primaryServer.length() > 0) {
	    primaryServerEF.setText(primaryServer);
	    secondServerFF.setText((String) info.get("secondary server"));
	    maxtriesTF.setText((String) info.get("maxtries"));
	    portTF.setText((String) info.get("port"));
	    timeoutTF.setText((String) info.get("timeout"));

	    accPortTF.setText((String) info.get("accounting port"));
	    accPrimaryServerEF.setText(
		(String) info.get("accounting primary server"));
	    accSecondServerFF.setText(
		(String) info.get("accounting secondary server"));
	    // The comparison is case-sensitive, so only exactly "Enabled" turns accounting on.
	    accountingCP.setState(((String) info.get("accounting")).equals(
				      "Enabled"));
	} else {
	    secondServerFF.setText("none");
	    maxtriesTF.setText("3");
	    portTF.setText("1645");
	    timeoutTF.setText("1");

	    accSecondServerFF.setText("none");
	    accPortTF.setText("1646");
	    accountingCP.setState(false);
	}
    }

    public boolean validateInputs() {
	String primary = primaryServerEF.getText();

	// Only these two literal addresses are rejected here; any other text from the field passes
	// this check.
	if (primary.equals("0.0.0.0") ||
	    primary.equals("255.255.255.255")) {
	    ButtonDialog.Report(window, "Bad Primary Server",
		"In order to use Radius authentication, you must enter a "+
			   "valid IP address for\n" +
			   "your primary Radius server.");
	    return false;
	}


	if (!subValidate("authentication.radius.maxtries", maxtriesTF,
	    		   "radius max tries"))
	    return false;
	if (!subValidate("authentication.radius.port", portTF,
	    		   "radius server port number"))
	    return false;
	if (!subValidate("authentication.radius.timeout", timeoutTF,
	    		   "radius timeout"))
	    return false;
	if (accountingCP.getState() &&
	    !subValidate("authentication.radius.accounting port", accPortTF,
	    		   "radius accounting server port number")) {
	    return false;
	}
	// The secret is checked only when one was entered, using the same type spec given to the
	// PasswordPanel.
	if (secretPP.getText() != null &&
	    !server.getTypeSpec("authentication.radius.secret").check(
		secretPP.getText())) {
	    TypeSpec.DisplayErrorDialog(script.getScriptWindow(),
					"radius server secret key");
	    return false;

	}
	return true;
    }
}
