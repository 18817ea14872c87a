/*
 * Builds a firewall wizard page that, when its checkbox panel is on, writes one deny rule for
 * packets whose source matches the entered local network address and netmask.
 * generateConfiguration reads the filter name and current rule number from the server's shared
 * database and adds summary entries tied to the input fields. It then stores the incremented rule
 * number back so later pages keep numbering from there. layoutPage creates the fields and panel,
 * so it must run before the other methods touch them.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;

public final class MaintFWFAdvSpoofTab extends Page {

    private IPAddressEntryField localNetworkEF;
    private IPAddressEntryField localNetmaskEF;

    private ConditionalPanel spoofCP;

    public void generateConfiguration() {
        // When the panel is unchecked nothing is written and the shared rule counter stays
        // unchanged.
        if (spoofCP.getState()) {
            String pageName = this.getClass().getName();
            // The returned value is not used.
            super.server.getItemFromDatabase("FirewallFilterSite");
            String filterName = super.server.getItemFromDatabase("FirewallFilterName");
            String ruleNumText = super.server.getItemFromDatabase("FirewallFilterCurRule");

            // With filter name "wan" and counter "3" this yields keys such as
            // "filter.wan.rule.3.allowdeny".
            String baseSpec = "filter." + filterName + ".rule.";
            // Integer.valueOf throws NumberFormatException if the stored counter is missing or not
            // numeric.
            int ruleNumber = Integer.valueOf(ruleNumText).intValue();

            super.server.addSummaryHeader(1, "Prevent IP Spoofing", pageName);
            // The returned reference links the summary line to focusing its entry field.
            int ref = super.server.addSummaryValue(2, "Local Network", localNetworkEF.getText(), pageName);
            super.server.addFocusAction(ref, localNetworkEF);
            ref = super.server.addSummaryValue(2, "Local Netmask", localNetmaskEF.getText(), pageName);
            super.server.addFocusAction(ref, localNetmaskEF);

            super.server.set(baseSpec + ruleNumber + ".allowdeny", "Deny");
            super.server.set(baseSpec + ruleNumber + ".ip.src.address", localNetworkEF.getText());
            super.server.set(baseSpec + ruleNumber + ".ip.src.mask", localNetmaskEF.getText());
            // Advancing the counter, for example from 3 to 4, keeps the next page from overwriting
            // this rule.
            ruleNumber++;

            super.server.addItemToDatabase("FirewallFilterCurRule", String.valueOf(ruleNumber));
        }
    }

    public String getDisplayName() {
        return "IP Spoofing Firewall Setup";
    }

    public void layoutPage() {
        localNetworkEF = new IPAddressEntryField();
        localNetmaskEF = new IPAddressEntryField();

        this.setLayout(new BorderLayout());

        LinkLabel prompt = new LinkLabel("The " + script.getFamily() + " can prevent <IPSpoof|IP Spoofing> by blocking any " +
            "packets from an\noutside network that claim to have " +
            "originated from the local network.\n", 0, 0, 0);
        this.add("North", prompt);

        spoofCP = new ConditionalPanel("Protect against IP Spoofing");
        this.add("Center", spoofCP);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        spoofCP.setLayout(gridbag);
        c.ipady = 5;

        // The prompt is placed with width 1 and the field with REMAINDER, so each label and field
        // pair forms one row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        prompt = new LinkLabel("Enter the <NetAddr|network address> of the local network\nso the " +
            script.getFamily() + " can detect IP spoofing:", 5, 0, 0);
        c.gridwidth = 1;
        gridbag.setConstraints(prompt, c);
        spoofCP.add(prompt);
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(localNetworkEF, c);
        spoofCP.add(localNetworkEF);

        prompt = new LinkLabel("Enter the <Netmask|subnet mask> of the local network:", 5, 0, 0);
        c.gridwidth = 1;
        gridbag.setConstraints(prompt, c);
        spoofCP.add(prompt);
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(localNetmaskEF, c);
        spoofCP.add(localNetmaskEF);
    }

    /**
     * Only the checkbox is reset; the address and mask fields keep whatever text they hold.
     */
    public void setDefaults() {
        spoofCP.setState(false);
    }

    /**
     * Input is always accepted; the address and mask are not checked here.
     */
    public boolean validateInputs() {
        return true;
    }
}
