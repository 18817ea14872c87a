/*
 * Collects the NetWare (IPX) settings on a wizard page: a base network number plus, for each of
 * four frame types, a routing toggle and a network number. layoutPage creates every widget, so it
 * must run before setDefaults, handleUserAction, validateInputs or generateConfiguration; until
 * then those fields are null. setDefaults loads the widgets from the server's ipx.* keys.
 * handleUserAction keeps each network-number field enabled only while its routing box is ticked.
 * validateInputs checks the fields against the server's type specs, and generateConfiguration
 * writes the values back as keys with summary lines.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;

public final class LTLIntNWPage extends Page {

    /**
     * Base network number, read from and written to the ipx.netrange key.
     */
    private TextField netRangeTF;
    /**
     * Each frame type uses a checkbox and the text field after it. The checkbox decides whether
     * that field is enabled and whether validateInputs checks it.
     */
    private Checkbox etherIICB;
    private TextField etherIINetTF;
    private Checkbox e8023CB;
    private TextField e8023NetTF;
    private Checkbox snapCB;
    private TextField snapNetTF;
    private Checkbox e8022CB;
    private TextField e8022NetTF;
    /**
     * Set in layoutPage from getDefaultAdvancedButton.
     */
    private IconButton advancedBTN;

    /**
     * Ignores both arguments, so a click on any button routed here opens the "LTLIntAdvNW"
     * advanced page. A failure is printed through Debug and not rethrown.
     */
    public void buttonClicked(Object button, String  label) {
	try {
	    setAdvancedPage("LTLIntAdvNW");
	}
	catch (Exception e) {
	    Debug.printStackTrace(e);
	}
    }

    /**
     * Adds a level-0 page header, a level-1 header per frame type and level-2 values under it.
     * Each setWithSummary returns a summary index that addFocusAction ties to the widget it came
     * from. Checkbox states become "Enabled" or "Disabled". A network number is written as typed
     * even when its routing is off.
     */
    public void generateConfiguration() {
	int index;
	// The class name tags every summary entry as coming from this page.
	String script = getClass().getName();

	server.addSummaryHeader(0, "NetWare Setup", script);
	index = server.setWithSummary(1, "Base Network Number", "ipx.netrange", netRangeTF.getText(), script);
	server.addFocusAction(index, netRangeTF);

	server.addSummaryHeader(1, "Ethernet II Frame Type", script);
	index = server.setWithSummary(2, "Routing", "ipx.frame.ethernet_ii.routing", (etherIICB.getState() ? "Enabled" : "Disabled"), script);
	server.addFocusAction(index, etherIICB);
	index = server.setWithSummary(2, "Network Number", "ipx.frame.ethernet_ii.network", etherIINetTF.getText(), script);
	server.addFocusAction(index, etherIINetTF);

	server.addSummaryHeader(1, "802.3 Frame Type", script);
	index = server.setWithSummary(2, "Routing", "ipx.frame.802_3.routing", (e8023CB.getState() ? "Enabled" : "Disabled"), script);
	server.addFocusAction(index, e8023CB);
	index = server.setWithSummary(2, "Network Number", "ipx.frame.802_3.network", e8023NetTF.getText(), script);
	server.addFocusAction(index, e8023NetTF);

	server.addSummaryHeader(1, "SNAP Frame Type", script);
	index = server.setWithSummary(2, "Routing", "ipx.frame.snap.routing", (snapCB.getState() ? "Enabled" : "Disabled"), script);
	server.addFocusAction(index, snapCB);
	index = server.setWithSummary(2, "Network Number", "ipx.frame.snap.network", snapNetTF.getText(), script);
	server.addFocusAction(index, snapNetTF);

	server.addSummaryHeader(1, "802.2 Frame Type", script);
	index = server.setWithSummary(2, "Routing", "ipx.frame.802_2.routing", (e8022CB.getState() ? "Enabled" : "Disabled"), script);
	server.addFocusAction(index, e8022CB);
	index = server.setWithSummary(2, "Network Number", "ipx.frame.802_2.network", e8022NetTF.getText(), script);
	server.addFocusAction(index, e8022NetTF);

	// Runs only after all of this page's keys and summary lines are added.
	generateAdvancedConfiguration();
    }

    public String getDisplayName() { 
	return "NetWare Setup"; 
    }

    /**
     * Reacts only to checkbox action events, whose arg is a Boolean holding the new state. For
     * example, unticking the SNAP box disables snapNetTF, and ticking it again re-enables the
     * field.
     */
    public void handleUserAction(Event event) {
	if ((event.id == Event.ACTION_EVENT) && (event.target instanceof Checkbox)) {
	    boolean checked = ((Boolean)event.arg).booleanValue();
	    if (event.target == etherIICB) 
		etherIINetTF.setEnabled(checked);
	    if (event.target == e8023CB) 
		e8023NetTF.setEnabled(checked);
	    if (event.target == snapCB) 
		snapNetTF.setEnabled(checked);
	    if (event.target == e8022CB) 
		e8022NetTF.setEnabled(checked);
	}
    }

    /**
     * Builds two grids. The outer grid holds the prompt and field rows. A nested table panel holds
     * one row per frame type: label, checkbox, label, network-number field. A REMAINDER width on
     * the last cell closes each row.
     */
    public void layoutPage() {
	netRangeTF = new TextField(20);
	etherIICB = new Checkbox("Enable Routing");
	etherIINetTF = new TextField(10);
	e8023CB = new Checkbox("Enable Routing");
	e8023NetTF = new TextField(10);
	snapCB = new Checkbox("Enable Routing");
	snapNetTF = new TextField(10);
	e8022CB = new Checkbox("Enable Routing");
	e8022NetTF = new TextField(10);

	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	setLayout(gbl);

	// gbc is reused for every component. GridBagLayout.setConstraints stores a copy, so later
	// edits to gbc do not move components that were already added.
	gbc.ipady = 2;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	LinkLabel ll = new LinkLabel("Enter the <IPXNetRange|base network number> to use for assigning\nnetwork numbers to the serial ports (hexadecimal):", 5, 0, 0);
	gbc.gridwidth = 1;
	gbl.setConstraints(ll, gbc);
	add(ll);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.WEST;
	gbl.setConstraints(netRangeTF, gbc);
	add(netRangeTF);

	ll = new LinkLabel("Enable or disable routing of each frame type. For enabled frame types, please enter\na valid hexadecimal network number.", 5, 0, 0);
	// The extra top inset applies only to this label and is reset right after it, so later
	// components do not inherit it.
	gbc.insets.top = 3;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbl.setConstraints(ll, gbc);
	add(ll);
	gbc.insets.top = 0;

	// The frame-type table gets its own layout and constraints (tbc), so its row settings stay
	// apart from the outer gbc.
	Panel tablePanel = new Panel();
	GridBagLayout tbl = new GridBagLayout();
	GridBagConstraints tbc = new GridBagConstraints();
	tablePanel.setLayout(tbl);
	
	tbc.ipady = 2;
	tbc.ipadx = 5;
	tbc.anchor = GridBagConstraints.WEST;

	tbc.gridwidth = 1;
	tbc.fill = GridBagConstraints.HORIZONTAL;
	ll = new LinkLabel("<FrameEtherII|Ethernet II>:", 5, 0, 0);
	tbl.setConstraints(ll, tbc);
	tablePanel.add(ll);
	tbc.fill = GridBagConstraints.NONE;
	tbl.setConstraints(etherIICB, tbc);
	tablePanel.add(etherIICB);
	tbc.fill = GridBagConstraints.HORIZONTAL;
	ll = new LinkLabel("<IPXEtherNetNumber|Network Number>:", 5, 0, 0);
	tbl.setConstraints(ll, tbc);
	tablePanel.add(ll);
	tbc.fill = GridBagConstraints.NONE;
	// REMAINDER ends the Ethernet II row. The next row resets gridwidth to 1.
	tbc.gridwidth = GridBagConstraints.REMAINDER;
	tbl.setConstraints(etherIINetTF, tbc);
	tablePanel.add(etherIINetTF);

	tbc.gridwidth = 1;
	tbc.fill = GridBagConstraints.HORIZONTAL;
	ll = new LinkLabel("<Frame8023|802.3>:", 5, 0, 0);
	tbl.setConstraints(ll, tbc);
	tablePanel.add(ll);
	tbc.fill = GridBagConstraints.NONE;
	tbl.setConstraints(e8023CB, tbc);
	tablePanel.add(e8023CB);
	tbc.fill = GridBagConstraints.HORIZONTAL;
	ll = new LinkLabel("<IPXEtherNetNumber|Network Number>:", 5, 0, 0);
	tbl.setConstraints(ll, tbc);
	tablePanel.add(ll);
	tbc.fill = GridBagConstraints.NONE;
	tbc.gridwidth = GridBagConstraints.REMAINDER;
	tbl.setConstraints(e8023NetTF, tbc);
	tablePanel.add(e8023NetTF);

	tbc.gridwidth = 1;
	tbc.fill = GridBagConstraints.HORIZONTAL;
	ll = new LinkLabel("<FrameSNAP|SNAP>:", 5, 0, 0);
	tbl.setConstraints(ll, tbc);
	tablePanel.add(ll);
	tbc.fill = GridBagConstraints.NONE;
	tbl.setConstraints(snapCB, tbc);
	tablePanel.add(snapCB);
	tbc.fill = GridBagConstraints.HORIZONTAL;
	ll = new LinkLabel("<IPXEtherNetNumber|Network Number>:", 5, 0, 0);
	tbl.setConstraints(ll, tbc);
	tablePanel.add(ll);
	tbc.fill = GridBagConstraints.NONE;
	tbc.gridwidth = GridBagConstraints.REMAINDER;
	tbl.setConstraints(snapNetTF, tbc);
	tablePanel.add(snapNetTF);

	tbc.gridwidth = 1;
	tbc.fill = GridBagConstraints.HORIZONTAL;
	ll = new LinkLabel("<Frame8022|802.2>:", 5, 0, 0);
	tbl.setConstraints(ll, tbc);
	tablePanel.add(ll);
	tbc.fill = GridBagConstraints.NONE;
	tbl.setConstraints(e8022CB, tbc);
	tablePanel.add(e8022CB);
	tbc.fill = GridBagConstraints.HORIZONTAL;
	ll = new LinkLabel("<IPXEtherNetNumber|Network Number>:", 5, 0, 0);
	tbl.setConstraints(ll, tbc);
	tablePanel.add(ll);
	tbc.fill = GridBagConstraints.NONE;
	tbc.gridwidth = GridBagConstraints.REMAINDER;
	tbl.setConstraints(e8022NetTF, tbc);
	tablePanel.add(e8022NetTF);

	// Centred with no fill, so the table keeps its preferred width.
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.CENTER;
	gbl.setConstraints(tablePanel, gbc);
	add(tablePanel);

	try {
	    advancedBTN = getDefaultAdvancedButton("Advanced NetWare Options...");
	}
	catch (Exception exception) {}

	// The button goes last. A REMAINDER height lets it take the remaining rows, with 10-pixel
	// vertical and 30-pixel horizontal insets.
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.gridheight = GridBagConstraints.REMAINDER;
	gbc.insets.top = gbc.insets.bottom = 10;
	gbc.insets.left = gbc.insets.right = 30;
	gbl.setConstraints(advancedBTN, gbc);
	add(advancedBTN);
    }

    /**
     * Always moves on to the same page, whatever the inputs are.
     */
    public Page nextPage() {
	return getPage("LTLIntIPXServicePage");
    }

    /**
     * Routing values are compared to "Enabled" ignoring case, and any other string leaves the box
     * unticked. This method only disables a field, never enables one. The network number text is
     * loaded whether or not routing is on.
     */
    public void setDefaults() {
	netRangeTF.setText((String)server.get("ipx.netrange"));

	String str = (String)server.get("ipx.frame.ethernet_ii.routing");
	boolean checked = str.equalsIgnoreCase("Enabled");
	etherIICB.setState(checked);
	if (!checked) etherIINetTF.setEnabled(false);
	etherIINetTF.setText((String)server.get("ipx.frame.ethernet_ii.network"));

	str = (String)server.get("ipx.frame.802_3.routing");
	checked = str.equalsIgnoreCase("Enabled");
	e8023CB.setState(checked);
	if (!checked) e8023NetTF.setEnabled(false);
	e8023NetTF.setText((String)server.get("ipx.frame.802_3.network"));

	str = (String)server.get("ipx.frame.snap.routing");
	checked = str.equalsIgnoreCase("Enabled");
	snapCB.setState(checked);
	if (!checked) snapNetTF.setEnabled(false);
	snapNetTF.setText((String)server.get("ipx.frame.snap.network"));

	str = (String)server.get("ipx.frame.802_2.routing");
	checked = str.equalsIgnoreCase("Enabled");
	e8022CB.setState(checked);
	if (!checked) e8022NetTF.setEnabled(false);
	e8022NetTF.setText((String)server.get("ipx.frame.802_2.network"));
    }

    /**
     * Stops at the first failure in this order: base number, Ethernet II, 802.3, SNAP, 802.2. On
     * failure it shows an error naming the field, then focuses it and selects its text. A frame
     * type with routing unticked is skipped entirely.
     */
    public boolean validateInputs() {	
	TypeSpec ts = server.getTypeSpec("ipx.netrange");
	if (!ts.check(netRangeTF)) {
	    TypeSpec.DisplayErrorDialog(window,
					"Base Network Number");
	    netRangeTF.requestFocus();
	    netRangeTF.selectAll();
	    return false;
	}
	if ((etherIICB.getState()) && !(server.getTypeSpec("ipx.frame.ethernet_ii.network").check(etherIINetTF))) {
	    TypeSpec.DisplayErrorDialog(window, 
					"Ethernet II network number");
	    etherIINetTF.requestFocus();
	    etherIINetTF.selectAll();
	    return false;
	}
	if ((e8023CB.getState()) && !(server.getTypeSpec("ipx.frame.802_3.network").check(e8023NetTF))) {
	    TypeSpec.DisplayErrorDialog(window, 
					"802.3 network number");
	    e8023NetTF.requestFocus();
	    e8023NetTF.selectAll();
	    return false;
	}
	if ((snapCB.getState()) && !(server.getTypeSpec("ipx.frame.snap.network").check(snapNetTF))) {
	    TypeSpec.DisplayErrorDialog(window, 
					"SNAP network number");
	    snapNetTF.requestFocus();
	    snapNetTF.selectAll();
	    return false;
	}
	if ((e8022CB.getState()) && !(server.getTypeSpec("ipx.frame.802_2.network").check(e8022NetTF))) {
	    TypeSpec.DisplayErrorDialog(window, 
					"802.2 network number");
	    e8022NetTF.requestFocus();
	    e8022NetTF.selectAll();
	    return false;
	}
	return true;
    }
}
