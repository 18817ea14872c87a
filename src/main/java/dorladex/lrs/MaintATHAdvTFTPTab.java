/*
 * Edits the TFTP authentication settings in the "tftp" data hash: a password file name plus
 * primary and secondary load hosts. As in the sibling tabs, layoutPage builds the fields,
 * setDefaults loads them, validateInputs checks them and generateConfiguration writes them back,
 * each skipping its work unless hasPrecedence("tftp") holds. A "None" checkbox stands for no
 * filename. When it is checked, the text field is disabled, Server.NO_VALUE is stored and the
 * filename is not validated; handleUserAction keeps the field's enabled state in step with the
 * box.
 */
package dorladex.lrs;

import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

/**
 *  This tab controls the TFTP filename and server(s).
 *
 */

public final class MaintATHAdvTFTPTab extends MaintATHAdvBaseTab {

    /**
     * When checked, the filename is stored as Server.NO_VALUE instead of the text field's
     * contents.
     */
    private JMCheckbox filenameNoneCB;
    private IPAddressFlowField primaryServerFF;
    private IPAddressFlowField secondServerFF;
    private TextField filenameTF;

    private String componentPrompts [] = {
        "<AuthPrecedence|Precedence>:",          //  0 - Precedence
        "<TFTPFile|Filename>:",                  //  1 - Filename
        "<TFTPPrimary|Primary Loadhost>:",       //  2 - Primary tftp host
        "<TFTPSecond|Secondary Loadhost>:",      //  3 - Secondary tftp host
    };

    @Override
    public void generateConfiguration () {
        if (!hasPrecedence ("tftp")) return;
        JMSHashtable info = getDataHash ("tftp");

        info.put ("primary server",    primaryServerFF.getTextOrNone());
        info.put ("secondary server",  secondServerFF.getTextOrNone());
        // The checkbox takes priority over the text field, so text left in a disabled field is
        // never written.
        if (filenameNoneCB.getState() == true) {
            info.put ("filename", Server.NO_VALUE);
        } else {
            info.put ("filename", filenameTF.getText());
        }
    }

    @Override
    public String getDisplayName() {
        return "";
    }

    /**
     *  Handle the NONE checkbox - manage the text field.
     */
    @Override
    public void handleUserAction (Event evt) {
        // Only action events from the None checkbox are handled; the filename field is enabled
        // exactly when the box is clear.
        if (evt.id == Event.ACTION_EVENT && evt.target == filenameNoneCB) {
            filenameTF.setEnabled (!filenameNoneCB.getState());
        }
    }

    @Override
    public void layoutPage() {

        if (!hasPrecedence ("tftp")) {
            super.layoutPage();
            return;
        }
        LinkLabel primaryPrompt, secondaryPrompt;
        LinkLabel[] prompts;

        // Create the prompt font

        primaryPrompt = new LinkLabel ("TFTP Authentication Parameters",
                                       5, 5, Label.CENTER);
        primaryPrompt.setFont (new Font ("Helvetica", Font.BOLD, 14));

        // This explanatory text goes under the title, spanning six columns and rows 1 to 3, so the
        // form rows start at row 4.
        secondaryPrompt = new LinkLabel (
                "The TFTP authentication method uses a UNIX password file that is obtained from\n" +
                "a host on the local network via the TFTP (Trivial File Transfer Protocol) protocol.\n" +
                "You may specify the password file's name, the primary host to obtain the file from,\n" +
                "and a secondary host in case the primary host is not available.\n" +
                "WARNING: A TFTP readable password file may reduce network security.",
                5, 5, Label.LEFT);

        // Allocate the prompts

        prompts = new LinkLabel [ componentPrompts.length ];
        for (int i = 0; i < componentPrompts.length; i += 1) {
            prompts [i] = new LinkLabel (componentPrompts [i], 2, 2, Label.LEFT);
        }

        // Create the flow elements

        primaryServerFF = new IPAddressFlowField();
        secondServerFF  = new IPAddressFlowField();
        filenameTF      = new TextField (12);
        filenameNoneCB = new JMCheckbox  ("None");
        // The text field and checkbox share one Panel so they occupy a single grid cell at (4,4).
        Panel filenamePanel = new Panel();
        filenamePanel.add (filenameTF);
        filenamePanel.add (filenameNoneCB);

        gbc.insets = new Insets (4, 4, 4, 4);

        setToGrid (new Rectangle (0, 0, 6, 1), primaryPrompt);
        setToGrid (new Rectangle (0, 1, 6, 3), secondaryPrompt);

        setToGrid (new Rectangle (3, 4, 1, 1), prompts [ 1 ], GridBagConstraints.WEST, 2);
        setToGrid (new Rectangle (0, 4, 1, 1), prompts [ 2 ], GridBagConstraints.WEST, 2);
        setToGrid (new Rectangle (0, 5, 1, 1), prompts [ 3 ], GridBagConstraints.WEST, 2);

        setToGrid (new Rectangle (4, 4, 1, 1), filenamePanel,    GridBagConstraints.WEST, 0);
        setToGrid (new Rectangle (1, 4, 1, 1), primaryServerFF,  GridBagConstraints.WEST, 0);
        setToGrid (new Rectangle (1, 5, 1, 1), secondServerFF,   GridBagConstraints.WEST, 0);
    }

    @Override
    public Page nextPage () {
        return  null;
    }

    /**
     *  Controls the setting of the filename
     */
    @Override
    public void setDefaults () {
        if (!hasPrecedence ("tftp")) return;
        JMSHashtable info = getDataHash ("tftp");

        primaryServerFF.setText ((String) info.get ("primary server"));
        secondServerFF.setText  ((String) info.get ("secondary server"));

        // Requires a "filename" string in the hash, since a missing entry makes the equals call
        // below throw NullPointerException.
        String filename = (String) info.get ("filename");
        // For NO_VALUE the field is disabled and its existing text is left as it was; otherwise
        // the stored name is shown in an enabled field.
        if (filename.equals (Server.NO_VALUE)) {
            filenameNoneCB.setState (true);
            filenameTF.setEnabled (false);
        } else {
            filenameNoneCB.setState (false);
            filenameTF.setEnabled (true);
            filenameTF.setText (filename);
        }
    }

    @Override
    public boolean validateInputs () {
        if (!hasPrecedence ("tftp")) return true;

        // The filename is validated against authentication.tftp.filename only when None is clear;
        // the host fields are not checked here.
        if (filenameNoneCB.getState() == false) {
            if (!subValidate ("authentication.tftp.filename",
                         filenameTF, "tftp filename")) {
                return false;
            }
        }
        return true;
    }
}
