/*
 * Edits the SecurID authentication settings kept in the "securid" data hash, in the same cycle as
 * the other advanced tabs. layoutPage creates the fields, setDefaults fills them from the hash,
 * validateInputs checks them against authentication.securid.* type specs, and
 * generateConfiguration writes them back. Every method first tests hasPrecedence("securid") and
 * skips its work when it is false, which keeps the others away from fields that layoutPage never
 * created. Encryption is a choice between the two fixed items SID and DES.
 */
package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;

/**
 *  This tab supports SecurID configuration on the advanced dialog
 */

public final class MaintATHAdvSecurIDTab extends MaintATHAdvBaseTab {

    private IPAddressFlowField primaryServerFF;

    private IPAddressFlowField secondServerFF;

    /**
     * Holds only "SID" and "DES"; the selected item is stored unchanged under "encryption".
     */
    private JMChoice encryptionChoice;

    private TextField portTextField;

    private TextField maxtriesTextField;

    private TextField timeoutTextField;

   private String componentPrompts [] = {
        "<AuthPrecedence|Precedence>:",          //  0 - Precedence
        "<SecurIDEncryption|Encryption>:",       //  1 - inter-server encryption
        "<SecurIDPrimary|Primary Server>:",      //  2 - Primary server
        "<SecurIDSecond|Secondary Server>:",     //  3 - Backup server
        "<SecurIDPort|Port Number>:",            //  4 - Port number
        "<SecurIDMaxT|Max Tries>:",              //  5 - Max tries
        "<SecurIDTMO|Timeout>:",                 //  6 - Timeout in seconds
    };

    @Override
    public void generateConfiguration () {
        // Skipped without SecurID precedence, since layoutPage then creates no fields.
        if (!hasPrecedence ("securid")) return;
        JMSHashtable info = getDataHash ("securid");

        info.put ("primary server",      primaryServerFF.getTextOrNone());
        info.put ("secondary server",    secondServerFF.getTextOrNone());
        info.put ("encryption",         encryptionChoice.getSelectedItem());
        info.put ("maxtries",            maxtriesTextField.getText());
        info.put ("port",                portTextField.getText());
        info.put ("timeout",             timeoutTextField.getText());
    }

    @Override
    public String getDisplayName () {
        return "";
    }

    /**
     *  Layout the SecurID page
     */
    @Override
    public void layoutPage () {
        // Without precedence only the base layout is shown and no fields are created.
        if (!hasPrecedence ("securid")) {
            super.layoutPage();
            return;
        }
        LinkLabel primaryPrompt;
        LinkLabel[] prompts;

        // Create the prompt font - heading font

        primaryPrompt = new LinkLabel ("SecurID Authentication Parameters",
                                       5, 5, Label.CENTER);
        primaryPrompt.setFont (new Font ("Helvetica", Font.BOLD, 14));

        // Allocate the prompts

        prompts = new LinkLabel [ componentPrompts.length ];
        for (int i = 0; i < componentPrompts.length; i += 1) {
            prompts [i] = new LinkLabel (componentPrompts [i], 2, 2, Label.LEFT);
        }

        // Create the flow elements

        primaryServerFF = new IPAddressFlowField();
        secondServerFF  = new IPAddressFlowField();
        // Items are added in this order, so SID is the first entry.
        encryptionChoice = new JMChoice();
        encryptionChoice.add ("SID");
        encryptionChoice.add ("DES");
        maxtriesTextField  = new TextField (4);
        portTextField    = new TextField (6);
        timeoutTextField    = new TextField (6);

        // layout the page

        gbc.insets = new Insets (4, 4, 4, 4);

        // The shared gbc insets were set to four pixels just before this, so that padding is
        // already in place for the title and every component after it.
        setToGrid (new Rectangle (0, 0, 6, 1), primaryPrompt);

        // Prompts go in column 0 with the encryption, primary, secondary and timeout fields in
        // column 1 for rows 1 to 4. The port and max tries prompts sit in column 3 with their
        // fields in column 4, rows 2 and 3.
        setToGrid (new Rectangle (0, 1, 1, 1), prompts [ 1 ], GridBagConstraints.WEST, 2);
        setToGrid (new Rectangle (0, 2, 1, 1), prompts [ 2 ], GridBagConstraints.WEST, 2);
        setToGrid (new Rectangle (0, 3, 1, 1), prompts [ 3 ], GridBagConstraints.WEST, 2);
        setToGrid (new Rectangle (3, 2, 1, 1), prompts [ 4 ], GridBagConstraints.WEST, 2);
        setToGrid (new Rectangle (3, 3, 1, 1), prompts [ 5 ], GridBagConstraints.WEST, 2);
        setToGrid (new Rectangle (0, 4, 1, 1), prompts [ 6 ], GridBagConstraints.WEST, 2);

        setToGrid (new Rectangle (1, 1, 1, 1), encryptionChoice,   GridBagConstraints.WEST, 0);
        setToGrid (new Rectangle (1, 2, 1, 1), primaryServerFF,  GridBagConstraints.WEST, 0);
        setToGrid (new Rectangle (1, 3, 1, 1), secondServerFF,   GridBagConstraints.WEST, 0);
        setToGrid (new Rectangle (4, 2, 1, 1), portTextField,     GridBagConstraints.WEST, 0);
        setToGrid (new Rectangle (4, 3, 1, 1), maxtriesTextField,  GridBagConstraints.WEST, 0);
        setToGrid (new Rectangle (1, 4, 1, 1), timeoutTextField,  GridBagConstraints.WEST, 0);
    }

    /**
     * There is no next page.
     */
    @Override
    public Page nextPage () {
        // Null: the tab has a single page.
        return null;
    }

    /**
     * Get values out of the hashtable and set the text to the UI elements
     */
    @Override
    public void setDefaults () {
        if (!hasPrecedence ("securid")) return;
        JMSHashtable info = getDataHash ("securid");

        primaryServerFF.setText   ((String) info.get ("primary server"));
        secondServerFF.setText    ((String) info.get ("secondary server"));
        maxtriesTextField.setText   ((String) info.get ("maxtries"));
        portTextField.setText     ((String) info.get ("port"));
        timeoutTextField.setText  ((String) info.get ("timeout"));
        // The stored "encryption" string is passed to select, so it needs to name one of the items
        // added in layoutPage.
        encryptionChoice.select   ((String) info.get ("encryption"));
    }

    @Override
    public boolean validateInputs () {
        if (!hasPrecedence ("securid")) return true;

        // Fields are checked in the order max tries, port, then timeout, and false is returned at
        // the first that fails its type spec. Encryption and the server fields are not checked
        // here.
        if (!subValidate ("authentication.securid.maxtries",
                          maxtriesTextField, "SecurID max tries")) {
            return false;
        }
        if (!subValidate ("authentication.securid.port",
                          portTextField, "SecurID server port number")) {
            return false;
        }
        if (!subValidate ("authentication.securid.timeout",
                           timeoutTextField, "SecurID timeout")) {
                           return false;
        }
        return true;
    }
}
