/*
 * Edits a site's RIP settings for IP: two checkboxes for listening and sending, a text field for
 * the metric and a units field for the update time. layoutPage creates these widgets, so it must
 * run before setDefaults, which loads the current site table from the script database and fills
 * the widgets from it. validateInputs checks the two typed values against server type specs.
 * generateConfiguration then writes all four values back into the site table's "ip" sub-table, so
 * it needs setDefaults to have found a site first.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.Debug;
import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

public final class MaintSTEIPRoutingTab extends MaintSTEAdvBaseTab {
    /**
     * Site table loaded by setDefaults; it stays null until a current site is found, and
     * generateConfiguration writes into it.
     */
    private JMSHashtable siteInfo;

    private Checkbox     ripListenCB;
    private Checkbox     ripSendCB;
    private TextField    ripMetricTF;
    private DecWithUnitsEntryField ripUpdateEF;

    public void generateConfiguration() {
	Debug.report("Generate config for SiteMaintIPRouting");

	// The RIP values share the "ip" sub-table with the IP tab's protocol settings; only the four
	// RIP keys are touched here.
	JMSHashtable iprHash = (JMSHashtable) siteInfo.get("ip");
	
	// Checkbox states become the words "Enabled" or "Disabled", the same word setDefaults compares
	// against, so saving and reloading keeps each box as it was.
	iprHash.put("RIP listen",  ((ripListenCB.getState())  ?  "Enabled" : "Disabled"));
	iprHash.put("RIP send",    ((ripSendCB.getState())    ?  "Enabled" : "Disabled"));
	// Text is stored as typed; range checking happens only in validateInputs.
	iprHash.put("RIP update",  ripUpdateEF.getText());
	iprHash.put("RIP metric",  ripMetricTF.getText());
    }
    
    public String getDisplayName() { return "Site Maintenance: IP Routing"; }
    
    public void layoutPage() {
        LinkLabel primaryPrompt = new LinkLabel(
            "Site " + getSiteName() + " IP Routing Parameters",
	    5, 5, 0);
	primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

        LinkLabel ripPrompt = new LinkLabel(
            "The " + script.getFamily() + " uses the "
            + "<RIP|RIP> protocol for communicating IP "
            + "routing information. You may\nenable or disable the transfer "
            + "of this routing information to and from the " + script.getFamily() + ".",
            2, 2, 0);

	LinkLabel ripListenPrompt = new LinkLabel(
		"Listen to RIP packets from the remote site:",
		2, 2, 0);

	LinkLabel ripSendPrompt = new LinkLabel(
		"Send RIP packets to the remote site:",
		2, 2, 0);

	LinkLabel ripMetricPrompt = new LinkLabel(
            "<RIPMetric|Rip Metric (cost or hop count)>: Lower values imply better routes.",
            2, 2, 0);

	LinkLabel ripUpdatePrompt = new LinkLabel(
            "<RIPUpdate|Rip Update Time>: The time between sending RIP packets.",
            2, 2, 0);

	ripListenCB = new Checkbox("");
	ripSendCB = new Checkbox("");
	ripMetricTF = new TextField(3);
	// The field is built from the same type spec that validateInputs later checks it against, and
	// it shows "seconds" as its unit.
	ripUpdateEF = new DecWithUnitsEntryField(
            server.getTypeSpec("site.ip.RIP update"), 4, "seconds");

	// Each Rectangle gives grid column, row, column span and row span: the title spans columns 0
	// to 2 on row 0 and the intro text takes rows 1 and 2, so the settings start on row 3.
	setToGrid(new Rectangle(0, 0, 3, 1), primaryPrompt);
	setToGrid(new Rectangle(0, 1, 3, 2), ripPrompt,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);

	// Each setting row puts its prompt across columns 0 and 1 and its control in column 2.
	setToGrid(new Rectangle(0, 3, 2, 1), ripListenPrompt,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);
	// The left inset is raised to 20 only for the control and set back to 0 before the next
	// prompt, because the same gbc object carries over into every later setToGrid call.
	gbc.insets.left = 20;
	setToGrid(new Rectangle(2, 3, 1, 1), ripListenCB,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);

	gbc.insets.left = 0;
	setToGrid(new Rectangle(0, 4, 2, 1), ripSendPrompt,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);
	gbc.insets.left = 20;
	setToGrid(new Rectangle(2, 4, 1, 1), ripSendCB,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);

	gbc.insets.left = 0;
	setToGrid(new Rectangle(0, 5, 2, 1), ripMetricPrompt,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);
	gbc.insets.left = 20;
	setToGrid(new Rectangle(2, 5, 1, 1), ripMetricTF,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);

	gbc.insets.left = 0;
	setToGrid(new Rectangle(0, 6, 2, 1), ripUpdatePrompt,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);
	gbc.insets.left = 20;
	setToGrid(new Rectangle(2, 6, 1, 1), ripUpdateEF,
	    GridBagConstraints.WEST, GridBagConstraints.NONE);
    }

    public Page nextPage() { return null; }
    public void setDefaults() {
	// The site table is read again on each call; with no current site the widgets keep what they
	// hold and siteInfo stays null.
	siteInfo = (JMSHashtable) script.getDatabaseItem("currSiteHash");
	if (siteInfo == null) return;

	// The match ignores case, so "enabled" checks the box, while "Disabled" or any other word
	// clears it.
	ripListenCB.setState(((String) siteInfo.findInHash("ip.RIP listen")).equalsIgnoreCase("Enabled"));
	ripSendCB.setState(((String) siteInfo.findInHash("ip.RIP send")).equalsIgnoreCase("Enabled"));
	ripUpdateEF.setText((String) siteInfo.findInHash("ip.RIP update"));
	ripMetricTF.setText((String) siteInfo.findInHash("ip.RIP metric"));
    }

    /**
     * The update time is checked before the metric, and the method stops at the first failure, so
     * only one error dialog shows at a time and focus goes to the field that failed.
     */
    public boolean validateInputs() {
	if (! server.getTypeSpec("site.ip.RIP update").
					check(ripUpdateEF)) {
	    TypeSpec.DisplayErrorDialog(window, "RIP update time");
	    ripUpdateEF.requestFocus();
	    return false;
	}

	if (! server.getTypeSpec("site.ip.RIP metric").
					check(ripMetricTF)) {
	    TypeSpec.DisplayErrorDialog(window, "RIP metric");
	    ripMetricTF.requestFocus();
	    // Selecting the whole metric text lets the next keystroke replace the bad value.
	    ripMetricTF.selectAll();
	    return false;
	}

	return true;
    }
};
