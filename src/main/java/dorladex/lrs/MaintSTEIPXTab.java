/*
 * Edits a site's IPX switches: whether IPX is enabled, SPX keepalive spoofing, and IPX header
 * compression with its slot count. layoutPage creates the widgets and puts the slots prompt and
 * field inside a ConditionalPanel whose state is the compression switch. It must run before
 * setDefaults, which loads the current site table and fills the widgets. validateInputs checks the
 * slot count against the server's type spec, and generateConfiguration writes all four values into
 * the site table's "ipx" sub-table, using the siteInfo that setDefaults set.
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

public final class MaintSTEIPXTab extends MaintSTEAdvBaseTab {
    /**
     * Set by setDefaults and written by generateConfiguration; it stays null until a current site
     * is found.
     */
    private JMSHashtable siteInfo;
    private Checkbox        protocolEnableCB;
    private Checkbox        keepAliveCB;
    private ConditionalPanel compressionCP;
    private TextField       compressionSlotsTF;

    public void generateConfiguration() {
	Debug.report("Generate config for SiteMaintIPX");

	// The "ipx" sub-table is shared with the IPX routing tab, which writes its RIP and SAP keys
	// there; this method touches only protocol, compression, keep alive and slots.
	JMSHashtable ipxHash = (JMSHashtable) siteInfo.get("ipx");
	
	// Checkbox and panel states become "Enabled" or "Disabled", the word setDefaults compares
	// against. The slot text is saved unchanged even when compression is off.
	ipxHash.put("protocol",  ((protocolEnableCB.getState())  ?  "Enabled" : "Disabled"));
	ipxHash.put("compression",       ((compressionCP.getState()) ? "Enabled" : "Disabled"));
	ipxHash.put("keep alive",        ((keepAliveCB.getState())   ? "Enabled" : "Disabled"));
	ipxHash.put("slots",      compressionSlotsTF.getText());
    }
    
    public String getDisplayName() { return "Site Maintenance: IPX"; }

    public void layoutPage() {
        LinkLabel primaryPrompt = new LinkLabel(
            "Site " + getSiteName() + " IPX Parameters",
            5, 5, 0);
	primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

        LinkLabel enablePrompt = new LinkLabel(
            "Enable the <IPX|IPX protocol> for this site.",
            2, 5, 0);

	compressionCP = new ConditionalPanel(
            "Enable <IPXHeaderCompress|IPX header compression>");

        LinkLabel compressionSlotsPrompt = new LinkLabel(
            "Number of <IPXCompressSlots|header compression slots>:",
            2, 0, 0);

        LinkLabel keepAlivePrompt = new LinkLabel(
            "Enable spoofing of <SPXKeepAlive|SPX keepalive>\nmessages across this site's connection:",
            2, 5, 0);

        protocolEnableCB = new Checkbox();
        compressionSlotsTF  = new TextField(2);
        keepAliveCB = new Checkbox("");

	compressionCP.setLayout(new FlowLayout());
	compressionCP.add(compressionSlotsPrompt);
	compressionCP.add(compressionSlotsTF);

	// The grid is five columns wide: prompts span columns 0 to 3 with their checkboxes in column 4
	// on rows 1 and 2, and the compression panel spans the full width on row 3.
	setToGrid(new Rectangle(0, 0, 5, 1), primaryPrompt);
	setToGrid(new Rectangle(0, 1, 4, 1), enablePrompt,
	    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(4, 1, 1, 1), protocolEnableCB,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);

	setToGrid(new Rectangle(0, 2, 4, 1), keepAlivePrompt,
	    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle(4, 2, 4, 1), keepAliveCB,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);

	compressionCP.setLayout(new FlowLayout());
	compressionCP.add(compressionSlotsPrompt);
	compressionCP.add(compressionSlotsTF);

	setToGrid(new Rectangle(0, 3, 5, 1), compressionCP,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);
    }

    public Page nextPage() { return null; }

    public void setDefaults() {
	// Read again on every call; with no current site the widgets stay as they are.
	siteInfo = (JMSHashtable) script.getDatabaseItem("currSiteHash");
	if (siteInfo == null) return;

	// Case is ignored, so only "Enabled", written in any case, turns a switch on; any other word
	// turns it off.
	protocolEnableCB.setState(((String) siteInfo.findInHash("ipx.protocol")).equalsIgnoreCase("Enabled"));
	compressionCP.setState(((String) siteInfo.findInHash("ipx.compression")).equalsIgnoreCase("Enabled"));
	keepAliveCB.setState(((String) siteInfo.findInHash("ipx.keep alive")).equalsIgnoreCase("Enabled"));
	compressionSlotsTF.setText ((String) siteInfo.findInHash("ipx.slots"));
    }

    public boolean validateInputs() {
	// The slot count is the only typed input. On failure the error dialog is shown, the field gets
	// focus and its text is selected so the next keystroke replaces it, and false is returned.
	if (! server.getTypeSpec("site.ipx.slots").
						check(compressionSlotsTF)) {
	    TypeSpec.DisplayErrorDialog(window, "IPX header compression slots");
	    compressionSlotsTF.requestFocus();
	    compressionSlotsTF.selectAll();
	    return false;
	}

	return true;
    }
};
