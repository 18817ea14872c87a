/*
 * Edits a site's IP switches: whether IP is enabled, whether the site is advertised as the default
 * route, and IP header compression with its slot count. layoutPage creates the widgets and places
 * the slots prompt and field inside a ConditionalPanel whose own state is the compression switch.
 * It must run before setDefaults, which loads the current site table and fills the widgets.
 * validateInputs checks only the slot count, and generateConfiguration writes the four values into
 * the site table's "ip" sub-table, using the siteInfo that setDefaults set.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

public final class MaintSTEIPTab extends MaintSTEAdvBaseTab {
    /**
     * Set by setDefaults and written by generateConfiguration; it stays null until a current site
     * is found.
     */
    private JMSHashtable siteInfo;

    private Checkbox        protocolEnableCB;
    private ConditionalPanel compressionCP;
    private Checkbox        defaultRouteCB;
    private TextField       compressionSlotsTF;

    public void generateConfiguration() {
	Debug.report("Generate config for SiteMaintIP");

	JMSHashtable ipHash = (JMSHashtable) siteInfo.get("ip");
	
	// Switches are saved as "Enabled" or "Disabled", matching what setDefaults tests. The slot
	// count is saved as raw text even when compression is off.
	ipHash.put("protocol",    ((protocolEnableCB.getState())  ?  "Enabled" : "Disabled"));
	ipHash.put("slots",       compressionSlotsTF.getText());
	ipHash.put("compression", ((compressionCP.getState())     ?  "Enabled" : "Disabled"));
	ipHash.put("default",     ((defaultRouteCB.getState())    ?  "Enabled" : "Disabled"));
    }
    
    public String getDisplayName() { return "Site Maintenance: IP"; }
    
    public void layoutPage() {
        LinkLabel primaryPrompt = new LinkLabel(
            "Site " + getSiteName() + " IP Parameters",
            5, 5, 0);
	primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

        LinkLabel enablePrompt = new LinkLabel(
            "Enable the <IP|IP protocol> for this site.",
            2, 5, 0);

        LinkLabel compressionSlotsPrompt = new LinkLabel(
            "<IPHCompSlots|IP Header Compression slots>:",
            2, 0, 0);

        LinkLabel defaultPrompt = new LinkLabel(
            "Advertise this site as the <DefaultRoute|default route>\nto the remote host:",
            2, 5, 0);

	compressionCP = new ConditionalPanel(
            "Enable <IPHComp|IP Header Compression>");

        protocolEnableCB    = new Checkbox();
        compressionSlotsTF  = new TextField(2);
        defaultRouteCB      = new Checkbox();

	// The grid is five columns wide: prompts span columns 0 to 3 and their checkboxes sit in
	// column 4, with one setting per row from row 1.
	setToGrid(new Rectangle(0, 0, 5, 1), primaryPrompt);
	setToGrid(new Rectangle(0, 1, 4, 1), enablePrompt,
	    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(4, 1, 1, 1), protocolEnableCB,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);

	setToGrid(new Rectangle(0, 2, 4, 1), defaultPrompt,
	    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(4, 2, 4, 1), defaultRouteCB,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);

	// The slots prompt and field sit side by side inside the panel, which is then placed as one
	// cell spanning all five columns on row 3.
	compressionCP.setLayout(new FlowLayout());
	compressionCP.add(compressionSlotsPrompt);
	compressionCP.add(compressionSlotsTF);

	setToGrid(new Rectangle(0, 3, 5, 1), compressionCP,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);
    }

    public Page nextPage() { return null; }
    public void setDefaults() {
	// Read again on every call, so calling it again reloads the widgets from whatever site is
	// current; if there is no current site, nothing is filled.
	siteInfo = (JMSHashtable) script.getDatabaseItem("currSiteHash");

	if (siteInfo == null) return;

	protocolEnableCB.setState(((String) siteInfo.findInHash("ip.protocol")).equalsIgnoreCase("Enabled"));
	compressionSlotsTF.setText((String) siteInfo.findInHash("ip.slots"));

	// The panel's state carries the compression switch; the slots text is loaded whatever that
	// state is.
	compressionCP.setState(((String) siteInfo.findInHash("ip.compression")).equalsIgnoreCase("Enabled"));

	defaultRouteCB.setState(((String) siteInfo.findInHash("ip.default")).equalsIgnoreCase("Enabled"));
    }

    public boolean validateInputs() {
	// Only the slot count is checked, since the checkboxes hold only on or off. On failure, focus
	// moves to the field before the dialog is shown, and false is returned.
	if (! server.getTypeSpec("site.ip.slots").
					check(compressionSlotsTF)) {
	    compressionSlotsTF.requestFocus();
	    TypeSpec.DisplayErrorDialog(window, "IP header compression slots");
	    return false;
	}

	return true;
    }
}
