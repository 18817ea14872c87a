/*
 * Lets the user choose PPP or SLIP as the remote node link protocol and, under PPP, allow PAP
 * and/or CHAP authentication. layoutPage creates every control, so it has to run before
 * setDefaults, generateConfiguration or nextPage, which all read those fields. setDefaults greys
 * out SLIP when a NetWare or AppleTalk page item is "Enabled" and pre-checks both authentication
 * boxes. generateConfiguration writes summary rows tied to their controls, and both it and
 * nextPage end in saveDbaseValues, so the RNDInt* database items match what was shown; nextPage
 * then moves on to RNDIntPortsPage.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.awt.Rectangle;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

final public class RNDIntLineProtoPage extends GBGridPage {

    private Checkbox  chapCB;
    private Checkbox  papCB;
    private Checkbox slipCB;
    private JMCheckboxGroup  lineProtoCBG;
    private ConditionalPanel pppCP;

    public RNDIntLineProtoPage() {
    	super();
    }

    public void generateConfiguration() {
        String pageName = getClass().getName();
        int ref;

        server.addSummaryHeader(0,"PPP/SLIP Setup",pageName);
        // Each summary call returns a reference that addFocusAction links to the control the row
        // describes.
        ref=server.addSummaryValue(1,"PPP",pppCP.getState()?"Enabled":"Disabled",pageName);
        server.addFocusAction(ref,pppCP);
        // CHAP and PAP rows appear only when PPP is chosen, one level deeper than the PPP row.
        if (pppCP.getState())
        {
            ref=server.addSummaryValue(2, "PPP CHAP", chapCB.getState()?"Enabled":"Disabled", pageName);
            server.addFocusAction(ref, chapCB);
            ref=server.addSummaryValue(2, "PPP PAP", papCB.getState()?"Enabled":"Disabled", pageName);
            server.addFocusAction(ref, papCB);
        }
        ref=server.addSummaryValue(1,"SLIP", slipCB.getState()?"Enabled":"Disabled", pageName);
        server.addFocusAction(ref, slipCB);
        // Saving here keeps the database items in step with the summary just written.
        saveDbaseValues();
    }

    public String getDisplayName() {
        return "PPP/SLIP Setup";
    }

    public void layoutPage() {

	LinkLabel prompt = new LinkLabel(new StringBuffer("The ").append(script.getFamily()).append(" supports <PPP|PPP> or <SLIP|SLIP> as the link layer protocol for remote node connections.\n" +
									  "If you choose PPP, you can also specify which <PPPAuth|PPP authentication> methods are\n" +
									  "allowed for connections. SLIP is not available if protocols other than TCP/IP will be\n" +
									  "used by remote users.").toString(), 10, 10, 0);

	LinkLabel authPrompt = new LinkLabel("PPP offers two methods of authentication: <PPPPAP|PAP> and <PPPCHAP|CHAP>. Select the method(s)\n" +
					     "that you would like to allow for remote node connections.", 2, 2, 0);
        pppCP = new ConditionalPanel("PPP");
	pppCP.setLayout(new BorderLayout());
	Panel boxPanel = new Panel();
	chapCB = new Checkbox("CHAP");
	papCB = new Checkbox("PAP");
	boxPanel.add(chapCB);
	boxPanel.add(papCB);
	pppCP.add("North", authPrompt);
	pppCP.add("South",boxPanel);

	// SLIP choices
	slipCB = new Checkbox("SLIP");

	// group the checkboxes
	lineProtoCBG = new JMCheckboxGroup();
	// The PPP panel and the SLIP checkbox join one checkbox group, so they work as a single radio
	// choice; PPP starts selected.
	pppCP.addToCheckboxGroup(lineProtoCBG);
	slipCB.setCheckboxGroup(lineProtoCBG);
	lineProtoCBG.setSelectedCheckbox(pppCP);

	setToGrid(new Rectangle(0,0,4,2), prompt);
	setToGrid(new Rectangle(2,4,2,1), pppCP, GridBagConstraints.WEST, GridBagConstraints.NONE);
	// The left inset is set only after the PPP panel is placed, so it shifts the SLIP checkbox and
	// not the panel.
	gbc.insets.left = 8;
	setToGrid(new Rectangle(2,2,2,2), slipCB, GridBagConstraints.WEST, GridBagConstraints.NONE);

    }

    public Page nextPage() {
        saveDbaseValues();
        return super.getPage("RNDIntPortsPage");
    }

    /**
     * RNDIntPAP and RNDIntCHAP are written only while PPP is selected; with PPP off those two keys
     * are not touched.
     */
    private void saveDbaseValues() {
        server.addItemToDatabase("RNDIntPPP", pppCP.getState()?"Enabled":"Disabled");
        if (pppCP.getState())
        {
            server.addItemToDatabase("RNDIntPAP", papCB.getState()?"Enabled":"Disabled");
            server.addItemToDatabase("RNDIntCHAP", chapCB.getState()?"Enabled":"Disabled");
        }
        server.addItemToDatabase("RNDIntSLIP", slipCB.getState()?"Enabled":"Disabled");
    }

    public void setDefaults() {
	// SLIP is disabled if either page item is exactly "Enabled"; a null or any other value counts
	// as IP-only. For example, RNDIntNWPage "Disabled" and RNDIntATPage "Enabled" gives nonIP
	// true.
	String proto = server.getItemFromDatabase("RNDIntNWPage");
	boolean nonIP = ((proto != null) && (proto.equals("Enabled")));
	if (! nonIP) {
	    proto = server.getItemFromDatabase("RNDIntATPage");
	    nonIP |= ((proto != null) && (proto.equals("Enabled")));
	}
	if (nonIP) {
	    slipCB.setEnabled(false);
	}
	// Both authentication methods start checked, whatever protocol the user ends up choosing.
	papCB.setState(true);
	chapCB.setState(true);
    }

    public boolean validateInputs() {

        return true;
    }

}
