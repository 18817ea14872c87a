/*
 * Edits the RADIUS authentication settings held in the "radius" data hash: layoutPage builds the
 * fields, setDefaults copies hash entries into them, validateInputs checks them against server
 * type specs, and generateConfiguration writes them back. Every method first asks
 * hasPrecedence("radius"). When that is false, layoutPage falls back to the base layout and the
 * other three return at once. This matters because only layoutPage creates the fields, so it must
 * run before the others and the precedence answer must not turn from false to true in between. The
 * accounting fields sit inside a ConditionalPanel whose on/off state is stored as "Enabled" or
 * "Disabled".
 */
package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.PasswordPanel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

/**
 * This class represents the RADIUS tab on the Advanced tab of the ATH window
 */

public final class MaintATHAdvRadiusTab extends MaintATHAdvBaseTab {

    // Radius conditional panel - enables display of accounting server stuff

    private ConditionalPanel accountingCP;

    // Radius fields

    private IPAddressFlowField primaryServerFF;

    private IPAddressFlowField secondServerFF;

    private IPAddressFlowField accntSecondServerFF;

    private IPAddressEntryField accntPrimaryServerEF;

    /**
     * Port, max tries and timeout are plain text fields whose raw text goes into the hash;
     * validateInputs checks them against the authentication.radius.* type specs.
     */
    private TextField portTF;

    private TextField maxtriesTF;

    private TextField timeoutTF;

    private TextField accntPortTF;

    private PasswordPanel secretPP;

    // Array of prompts

    String componentPrompts[] = {
        "<RadiusMaxTries|Max Tries>:",           //  0 - Maximum tries
        "<RadiusPrimary|Primary server>:",       //  1 - Primary server
        "<RadiusSecond|Secondary server>:",      //  2 - Secondary server
        "<RadiusPort|Port>:",                    //  3 - Port number
        "<RadiusTimeout|Timeout>:",              //  4 - Timeout
        "<RadiusSecret|Secret Key>:",            //  5 - Secret
        "<RadiusAccounting|Accounting Enabled>:",//  6 - Accounting state
        "<RadiusAccountingPort|Accounting port>:",//  7-port for accounting
        "<RadiusAccountingPrimary|Primary Accounting>\nServer:", //  8-primary accounting
        "<RadiusAccountingSecond|Secondary Accounting>\nServer:",//  9-secondary accounting
    };

    /**
     *  This object requires that some fields must be modified
     *  before generating the configuration entries.  To do so, we must
     *  convert the fields into text for use in the data hash.
     */
    @Override
    public void generateConfiguration () {
        // Without RADIUS precedence layoutPage never created the fields, so the hash is left
        // alone.
        if (!hasPrecedence ("radius")) return;
        JMSHashtable info = getDataHash ("radius");

        info.put ("primary server",    primaryServerFF.getTextOrNone());
        info.put ("secondary server",  secondServerFF.getTextOrNone());
        info.put ("maxtries",          maxtriesTF.getText());
        info.put ("port",              portTF.getText());
        info.put ("timeout",           timeoutTF.getText());
        // When getText returns null the "secret" key is not written, so whatever value the hash
        // already holds for it is kept.
        if (secretPP.getText() != null) {
            info.put ("secret",        secretPP.getText());
        }
        // The panel's boolean state is stored as the word "Enabled" or "Disabled", the same string
        // setDefaults compares against. The accounting port and servers are written even while
        // accounting is disabled.
        info.put ("accounting",      accountingCP.getState() ?
                                                "Enabled" : "Disabled");
        info.put ("accounting port", accntPortTF.getText());
        info.put ("accounting primary server",
                                     accntPrimaryServerEF.getText());
        info.put ("accounting secondary server",
                                     accntSecondServerFF.getTextOrNone());
    }

    /**
     *  Displayed on the notebook tabs
     */
    @Override
    public String getDisplayName() {
        // Returns an empty name; MaintATHAdvanced registers this tab under the name "Radius"
        // through addTab.
        return "";
    }

    /**
     *  Layout the radius page and its conditional panel
     */
    @Override
    public void layoutPage() {
        // Without precedence only the base layout is drawn and none of the fields are created;
        // setDefaults, validateInputs and generateConfiguration make the same check before
        // touching them.
        if (!hasPrecedence ("radius")) {
            super.layoutPage();
            return;
        }
        LinkLabel primaryPrompt;
        LinkLabel[] prompts;
        // Create the prompt font

        primaryPrompt = new LinkLabel ("Radius Authentication Parameters",
                                       5, 5, Label.CENTER);
        primaryPrompt.setFont (new Font ("Helvetica", Font.BOLD, 14));

        // Allocate the prompts

        prompts = new LinkLabel [ componentPrompts.length ];
        // One LinkLabel is made per componentPrompts entry, so prompts[i] always matches
        // componentPrompts[i], and the index comments in that array are the key to the setToGrid
        // calls below.
        for (int i = 0; i < componentPrompts.length; i += 1) {
            prompts [i] = new LinkLabel (componentPrompts [i], 2, 2, Label.LEFT);
        }

        // Create the flow elements

        primaryServerFF     = new IPAddressFlowField();
        secondServerFF      = new IPAddressFlowField();
        portTF              = new TextField (6);
        maxtriesTF          = new TextField (4);
        timeoutTF           = new TextField (6);
        accntPrimaryServerEF = new IPAddressEntryField();
        accntSecondServerFF = new IPAddressFlowField();
        accntPortTF         = new TextField (6);
        // The secret panel gets the same prompt text as componentPrompts[5], the server's
        // authentication.radius.secret type spec, and text to show when there is no secret.
        secretPP            = new PasswordPanel (
                                    script,
                                    "<RadiusSecret|Secret Key>:",
                                    16,
                                    server.getTypeSpec
                                        ("authentication.radius.secret"),
                                    "No Radius Secret Key");
        secretPP.setTitle ("Enter Radius Secret Key");
        secretPP.setButtonLabel ("Enter Secret...");
        secretPP.setEnterLabel ("Enter Secret Value:");
        secretPP.setConfirmLabel ("Confirm Secret Value:");

        // layout the page

        setToGrid (new Rectangle (0, 0, 6, 1), primaryPrompt);

        // layout for fields that are NOT part of the ConditionalPanel

        setToGrid (new Rectangle (3, 1, 1, 1), prompts [ 0 ], GridBagConstraints.WEST, 2);
        // The page grid has six columns: prompts in columns 0 and 3, fields spanning columns 1-2
        // and 4-5, the title in row 0 and the fixed fields in rows 1 to 3. For example, the max
        // tries prompt is at (3,1) beside its field at (4,1).
        setToGrid (new Rectangle (0, 1, 1, 1), prompts [ 1 ], GridBagConstraints.WEST, 2);
        setToGrid (new Rectangle (3, 2, 1, 1), prompts [ 3 ], GridBagConstraints.WEST, 2);
        setToGrid (new Rectangle (0, 2, 1, 1), prompts [ 2 ], GridBagConstraints.WEST, 2);

        setToGrid (new Rectangle (1, 1, 2, 1), primaryServerFF,  GridBagConstraints.WEST, 0);
        setToGrid (new Rectangle (4, 1, 2, 1), maxtriesTF,       GridBagConstraints.WEST, 0);
        setToGrid (new Rectangle (1, 2, 2, 1), secondServerFF,   GridBagConstraints.WEST, 0);
        setToGrid (new Rectangle (4, 2, 2, 1), portTF,           GridBagConstraints.WEST, 0);
        setToGrid (new Rectangle (0, 3, 1, 1), prompts [ 4 ], GridBagConstraints.WEST, 2);
        setToGrid (new Rectangle (3, 3, 1, 1), prompts [ 5 ], GridBagConstraints.WEST, 0);
        setToGrid (new Rectangle (1, 3, 2, 1), timeoutTF,        GridBagConstraints.WEST, 0);
        setToGrid (new Rectangle (4, 3, 2, 1), secretPP,       GridBagConstraints.WEST, 0);

        // The ConditionalPanel and its contained elements

        accountingCP = new ConditionalPanel (componentPrompts [6]);
        // The accounting panel has its own GridBagLayout and constraints, so cell coordinates
        // inside it restart at (0,0) apart from the page grid; the panel is labelled with
        // componentPrompts[6].
        GridBagLayout acgb = new GridBagLayout();
        GridBagConstraints acgbc = new GridBagConstraints();
        // Adds one pixel of horizontal padding to each cell placed inside the accounting panel.
        acgbc.insets = new Insets (0, 1, 0, 1);

        accountingCP.setLayout (acgb);

        // Conditional panel layout

        GBGridPage.setToGrid (accountingCP, acgb, acgbc, new Rectangle (3, 0, 1, 1), prompts [ 7], GridBagConstraints.WEST, 2);
        // Inside the panel, the primary accounting server is in row 0 and the secondary in row 1,
        // with the accounting port prompt and field at columns 3 and 4 of row 0.
        GBGridPage.setToGrid (accountingCP, acgb, acgbc, new Rectangle (0, 0, 1, 1), prompts [ 8], GridBagConstraints.WEST, 2);
        GBGridPage.setToGrid (accountingCP, acgb, acgbc, new Rectangle (0, 1, 1, 1), prompts [ 9], GridBagConstraints.WEST, 2);
        GBGridPage.setToGrid (accountingCP, acgb, acgbc, new Rectangle (4, 0, 1, 1), accntPortTF,         GridBagConstraints.WEST, 0);
        GBGridPage.setToGrid (accountingCP, acgb, acgbc, new Rectangle (1, 0, 2, 1), accntPrimaryServerEF, GridBagConstraints.WEST, 0);
        GBGridPage.setToGrid (accountingCP, acgb, acgbc, new Rectangle (1, 1, 2, 1), accntSecondServerFF, GridBagConstraints.WEST, 0);

        // Layout the conditional panel

        setToGrid (new Rectangle (0, 4, 6, 2), accountingCP, GridBagConstraints.WEST, 0);
    }

    /**
     *  Radius currently has but one page
     */
    @Override
    public Page nextPage () {
        // Null marks this tab as having a single page.
        return null;
    }

    /**
     *  Sets the user interface from the hashtable entries
     */
    @Override
    public void setDefaults () {
        if (!hasPrecedence ("radius")) return;
        JMSHashtable info = getDataHash ("radius");

        primaryServerFF.setText     ((String) info.get ("primary server"));
        secondServerFF.setText      ((String) info.get ("secondary server"));
        maxtriesTF.setText          ((String) info.get ("maxtries"));
        portTF.setText              ((String) info.get ("port"));
        timeoutTF.setText           ((String) info.get ("timeout"));
        accntPortTF.setText         ((String) info.get ("accounting port"));
        accntPrimaryServerEF.setText  ((String) info.get
                                        ("accounting primary server"));
        accntSecondServerFF.setText ((String) info.get
                                        ("accounting secondary server"));
        // Requires an "accounting" string in the hash, since a missing entry makes the equals call
        // throw NullPointerException. Any value other than exactly "Enabled" turns the panel off.
        accountingCP.setState (((String) info.get("accounting")).equals("Enabled"));
    }

    /**
     *  Validate the state of the radius panel items
     */
    @Override
    public boolean validateInputs () {
        // Checks run in a fixed order and stop at the first failure, so at most one error is
        // reported per call. Each subValidate pairs a type-spec key with a field and a description
        // for the error.
        if (!hasPrecedence ("radius")) return true;

        if (!subValidate ("authentication.radius.maxtries",
                          maxtriesTF, "radius max tries")) {
            return false;
        }
        if (!subValidate ("authentication.radius.port",
                          portTF, "radius server port number")) {
            return false;
        }
        if (!subValidate ("authentication.radius.timeout",
                           timeoutTF, "radius timeout")) {
            return false;
        }
        // The accounting port is validated only while the accounting panel is enabled; when
        // disabled, generateConfiguration still writes its text without this check.
        if (accountingCP.getState() && !subValidate ("authentication.radius.accounting port",
                           accntPortTF, "radius accounting server port number")) {
            return false;
        }

        // Check an entered secret key against its type spec

        if (secretPP.getText() != null && !secretPP.getText().equals (Server.NO_VALUE)) {
            // A secret is checked only when it is set and differs from Server.NO_VALUE. A failing
            // check shows the type-spec error dialog on the script window and rejects the page.
            if (!server.getTypeSpec
                ("authentication.radius.secret").check (secretPP.getText())) {
                TypeSpec.DisplayErrorDialog (script.getScriptWindow(),
                                             "radius server secret key");
                return false;
            }
        }
        return true;
    }
}
