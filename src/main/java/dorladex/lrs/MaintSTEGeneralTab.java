/*
 * Edits a site's link protocol, MTU, default telephone number and dialback mode. The protocol is a
 * PPP/SLIP radio pair, the phone has a text field plus a "None" checkbox, and dialback is a
 * three-item choice. setDefaults fills the widgets from the "currSiteHash" table. handleUserAction
 * disables the phone field while "None" is checked. validateInputs checks MTU and phone against
 * server type specs, and generateConfiguration writes the values back. layoutPage must run before
 * setDefaults, which must run before generateConfiguration.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.Debug;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

/** General settings tab for site maintenance
 */
public final class MaintSTEGeneralTab extends MaintSTEAdvBaseTab {
    private JMSHashtable siteInfo;
    private Checkbox pppCB;
    private Checkbox slipCB;
    /**
     * Putting both checkboxes in one group makes PPP and SLIP mutually exclusive.
     */
    private CheckboxGroup protocolCBG;
    private Checkbox telephoneNoneCB;
    private TextField mtuTF;
    private TextField telephoneTF;
    private JMChoice dialbackCH;

    public void generateConfiguration() {
        // Anything other than PPP being checked is saved as "SLIP". That includes the case where
        // neither box is set because setDefaults met an unknown protocol.
        if(pppCB.getState())
            siteInfo.put("protocol", "PPP");
        else
            siteInfo.put("protocol", "SLIP");

        siteInfo.put("MTU", mtuTF.getText());

        String telNumber;
        // When "None" is checked, "NONE" is saved no matter what text is left in the phone field.
        if(telephoneNoneCB.getState())
            telNumber = "NONE";
        else
            telNumber = telephoneTF.getText();
        siteInfo.put("telephone", telNumber);

        // Dialback is saved as the displayed text: "Enabled", "Disabled" or "Insecure".
        siteInfo.put("dialback", dialbackCH.getSelectedItem());
    }

    public String getDisplayName() {
        return("Site Maintenance General");
    }

    /**
     * Keeps the phone field enabled only while "None" is unchecked; events from other widgets are
     * ignored.
     */
    public void handleUserAction(Event evt) {
        if(evt.target == telephoneNoneCB) {
            if(telephoneNoneCB.getState())
                telephoneTF.setEnabled(false);
            else
                telephoneTF.setEnabled(true);
        }
    }

    public void layoutPage() {
        LinkLabel primaryPrompt = new LinkLabel("Site " + getSiteName() +
            " General Parameters", 5, 5, 0);
        primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

        // prompts
        LinkLabel protocolPrompt = new LinkLabel("<LinkProtocols|Link Layer Protocol>: Use " +
            "<PPP|PPP> or <SLIP|SLIP> protocol on outgoing\ncalls to this site.",
            2, 2, 0);

        LinkLabel mtuPrompt = new LinkLabel("<MTU|MTU (Maximum Transfer Unit)>: The maximum " +
            "packet size the\n" + script.getFamily() +
            " will accept from the remote site.",
            2, 2, 0);

        LinkLabel telephonePrompt = new LinkLabel("<SitePhone|Default Telephone Number>: " +
            "The telephone number of the\nremote site.",
            2, 2, 0);

        LinkLabel dialbackPrompt = new LinkLabel("<SiteDialback|Dialback>: Enable or disable " +
            "dialback for this site.",
            2, 2, 0);


        // okay, somewhat hard coded, better way to handle it?
        protocolCBG = new CheckboxGroup();
        pppCB = new Checkbox("PPP");
        slipCB = new Checkbox("SLIP");
        pppCB.setCheckboxGroup(protocolCBG);
        slipCB.setCheckboxGroup(protocolCBG);

        mtuTF = new TextField(8);
        telephoneTF = new TextField(16);
        telephoneNoneCB = new Checkbox("None");

        // The field and its "None" checkbox share one panel so they sit together in a single grid
        // cell.
        Panel telephoneDefaultPanel = new Panel();
        telephoneDefaultPanel.add(telephoneTF);
        telephoneDefaultPanel.add(telephoneNoneCB);

        dialbackCH = new JMChoice();
        dialbackCH.add("Enabled");
        dialbackCH.add("Disabled");
        dialbackCH.add("Insecure");

        // do layout
        setToGrid(new Rectangle(0, 0, 5, 1), primaryPrompt);

        // The protocol prompt spans rows 1 and 2, so the PPP and SLIP boxes stack in column 2
        // beside it, and the MTU row starts at row 3.
        setToGrid(new Rectangle(0, 1, 2, 2), protocolPrompt, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(2, 1, 1, 1), pppCB, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(2, 2, 1, 1), slipCB, GridBagConstraints.WEST, 0);

        setToGrid(new Rectangle(0, 3, 2, 1), mtuPrompt, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(2, 3, 1, 1), mtuTF, GridBagConstraints.WEST, 0);

        setToGrid(new Rectangle(0, 4, 2, 1), telephonePrompt, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(2, 4, 1, 1), telephoneDefaultPanel, GridBagConstraints.WEST, 0);

        setToGrid(new Rectangle(0, 5, 2, 1), dialbackPrompt, GridBagConstraints.WEST, 0);        
        setToGrid(new Rectangle(2, 5, 1, 1), dialbackCH, GridBagConstraints.WEST, 0);        
    }

    public Page nextPage() {
        return(null);
    }

    public void setDefaults() {
        // Find the configuration Hashtable for the current site being edited.
        siteInfo = (JMSHashtable) script.getDatabaseItem("currSiteHash");
        
        String siteProtocol = (String) siteInfo.get("protocol");
        // An unrecognised protocol leaves both boxes unchecked and is only logged.
        if(siteProtocol.equals("PPP"))
            pppCB.setState(true);
        else if(siteProtocol.equals("SLIP"))
            slipCB.setState(true);
        else
            Debug.report("FLOW", 0, "SiteMaintGeneral: Site has unknown link layer protocol defined.");
        
        mtuTF.setText((String) siteInfo.get("MTU"));
        
        String telNumber = (String) siteInfo.get("telephone");
        // "NONE" in any case checks the box, clears the field and disables it. For example, "none"
        // gives the same result as "NONE". Any other value is shown in an enabled field.
        if(telNumber.equalsIgnoreCase("NONE")) {
            telephoneNoneCB.setState(true);
            telephoneTF.setText("");
            telephoneTF.setEnabled(false);
        } else {
            telephoneNoneCB.setState(false);
            telephoneTF.setText(telNumber);
            telephoneTF.setEnabled(true);
        }

        dialbackCH.select((String) siteInfo.get("dialback"));
    }

    public boolean validateInputs() {
        // MTU is checked first. On failure an error dialog names the field, focus moves to it with
        // its text selected, and false is returned, so the phone number is not checked in that
        // pass.
        if(!server.getTypeSpec("site.MTU").check(mtuTF)) {
            TypeSpec.DisplayErrorDialog(window, "Maximum Transfer Unit");
            mtuTF.requestFocus();
            mtuTF.selectAll();
            return(false);
        }

        // The phone number is only validated when a number is expected, that is, when "None" is
        // unchecked.
        if(!telephoneNoneCB.getState()) {
            if(!server.getTypeSpec("site.telephone").check(telephoneTF)) {
                TypeSpec.DisplayErrorDialog(window, "telephone number");
                telephoneTF.requestFocus();
                telephoneTF.selectAll();
                return(false);
            }
        }

        return(true);
    }
}
