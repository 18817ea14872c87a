/*
 * Edits a site's IPX RIP and SAP exchange settings with four drop-down choices, a listen and a
 * send choice for each protocol. layoutPage builds the choices through ESChoiceBox, which gives
 * only the send choices a third "Update" option. It must run before setDefaults, which loads the
 * current site table and selects the stored label in each choice. generateConfiguration writes
 * each selected label back into the site table's "ipx" sub-table, and validateInputs accepts every
 * value.
 */
package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;

import dorladex.dorladex.Debug;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;

public final class MaintSTEIPXRoutingTab extends MaintSTEAdvBaseTab {
    /**
     * Set by setDefaults and used as the write target by generateConfiguration; it stays null
     * until a current site is found.
     */
    private JMSHashtable siteInfo;

    private JMChoice     ripListenCH;
    private JMChoice     ripSendCH;
    private JMChoice     sapListenCH;
    private JMChoice     sapSendCH;

    // When type is true the choice also offers "Update".
    private JMChoice ESChoiceBox(boolean type) {
        JMChoice rv = new JMChoice();
	rv.add ("Enabled");
	rv.add ("Disabled");
	if (type) rv.add ("Update");
	return rv;
    }

    public void generateConfiguration() {
	Debug.report("Generate config for SiteMaintIPXRouting");

	// The choice labels are stored directly rather than mapped from booleans, so a saved send
	// value can be "Update" as well as "Enabled" or "Disabled".
	JMSHashtable ipxrHash = (JMSHashtable) siteInfo.get("ipx");
	
	ipxrHash.put("RIP listen",  ripListenCH.getSelectedItem());
	ipxrHash.put("RIP send",    ripSendCH.getSelectedItem());
	ipxrHash.put("SAP listen",  sapListenCH.getSelectedItem());
	ipxrHash.put("SAP send",    sapSendCH.getSelectedItem());
    }
    
    public String getDisplayName() { return "Site Maintenance: IPX Routing"; }
    
    public void layoutPage() {
        LinkLabel primaryPrompt = new LinkLabel(
            "Site " + getSiteName() + " IPX Routing Parameters",
	    5, 5, 0);
	primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

        LinkLabel ripsapPrompt = new LinkLabel(
            "The " + script.getFamily() + " uses the "
            + "<IPXRIP|RIP> and <IPXSAP|SAP> protocols "
            + "for communicating IPX routing information.\n"
            + "You can enable the sending and receiving of each "
            + "protocol.",
            2, 2, 0);

	LinkLabel ripListenPrompt = new LinkLabel(
		"Listen to RIP packets from the remote site:",
		2, 2, 0);

	LinkLabel ripSendPrompt = new LinkLabel(
		"Send RIP packets to the remote site:",
		2, 2, 0);

	LinkLabel sapListenPrompt = new LinkLabel(
		"Listen to SAP packets from the remote site:",
		2, 2, 0);

	LinkLabel sapSendPrompt = new LinkLabel(
		"Send SAP packets to the remote site:",
		2, 2, 0);

	// Listen choices get two options and send choices get three; setDefaults selects the stored
	// value by these labels.
	ripListenCH = ESChoiceBox(false);
	ripSendCH   = ESChoiceBox(true);
	sapListenCH = ESChoiceBox(false);
	sapSendCH   = ESChoiceBox(true);


	// The insets are replaced with a 2-pixel margin on every side, and every item placed below
	// uses it because no later line changes them.
	gbc.insets = new Insets(2, 2, 2, 2);

	// The title is on row 0 and the explanation spans rows 1 and 2, so the four setting rows run
	// from 3 to 6, each with its prompt across columns 0 and 1 and its choice in column 2.
	setToGrid(new Rectangle(0, 0, 3, 1), primaryPrompt);
	setToGrid(new Rectangle(0, 1, 3, 2), ripsapPrompt);

	setToGrid(new Rectangle(0, 3, 2, 1), ripListenPrompt,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid(new Rectangle(2, 3, 1, 1), ripListenCH,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);

	setToGrid(new Rectangle(0, 4, 2, 1), ripSendPrompt,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid(new Rectangle(2, 4, 1, 1), ripSendCH,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);

	setToGrid(new Rectangle(0, 5, 2, 1), sapListenPrompt,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid(new Rectangle(2, 5, 1, 1), sapListenCH,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);

	setToGrid(new Rectangle(0, 6, 2, 1), sapSendPrompt,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);
	setToGrid(new Rectangle(2, 6, 1, 1), sapSendCH,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);
    }

    public Page nextPage() { return null; }
    public void setDefaults() {
	// Read again on every call; with no current site the choices keep their current selection.
	siteInfo = (JMSHashtable) script.getDatabaseItem("currSiteHash");
	if (siteInfo == null) return;

	// Each stored value is selected by its text, which pairs with the labels that
	// generateConfiguration saves.
	ripListenCH.select((String) siteInfo.findInHash("ipx.RIP listen"));
	sapListenCH.select((String) siteInfo.findInHash("ipx.SAP listen"));
	ripSendCH.select((String) siteInfo.findInHash("ipx.RIP send"));
	sapSendCH.select((String) siteInfo.findInHash("ipx.SAP send"));
    }
    /**
     * No checks are made here: each saved value is taken from the fixed labels the choices offer.
     */
    public boolean validateInputs() { return true; }

};
