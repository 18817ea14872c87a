/*
 * Collects the IPX settings: one base network number, plus a routing checkbox and a network-number
 * field for each of the Ethernet II, 802.3, SNAP and 802.2 frame types. layoutPage creates every
 * component and must run before setDefaults, handleUserAction, validateInputs or
 * generateConfiguration, since all of them dereference those fields. setDefaults loads the values
 * from the server, and handleUserAction ties each field's enabled state to its checkbox.
 * validateInputs checks the entries against the server's type specs, and generateConfiguration
 * writes them back with summary entries. nextPage picks the following page from a database flag.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;

/**
 * a page for entering the NetWare configuration
 */
public final class RNDIntNWPage extends Page {
	/**
	 * Routing toggles, one per frame type; each decides whether its matching network-number field
	 * is enabled and whether it is validated.
	 */
	private Checkbox etherIICB;
	private Checkbox e8023CB;
	private Checkbox snapCB;
	private Checkbox e8022CB;
	
	private TextField etherIINetTF;
	private TextField e8023NetTF;
	private TextField snapNetTF;
	private TextField e8022NetTF;	
	/**
	 * The base network number field is validated no matter how the checkboxes are set.
	 */
	private TextField netRangeTF;
	
	/**
	 * Writes each value under its ipx.* key along with a summary line. Levels 0, 1 and 2 nest the
	 * page heading, the frame-type headings and their entries. Network numbers are written even
	 * for frames whose routing is unchecked, so a disabled field's text still reaches the
	 * configuration.
	 */
	public void generateConfiguration() {
		String pageName = getClass().getName();
		int ref;	
			// top-level heading
		server.addSummaryHeader(0, "NetWare Setup", pageName);
		// The reference returned by setWithSummary goes to addFocusAction together with the
		// component that supplied the value, which links that summary entry to the component.
		ref = server.setWithSummary(1, "Base Network Number", "ipx.netrange", netRangeTF.getText(), pageName);
		server.addFocusAction(ref, netRangeTF);
			// ethernetII frame settings
		server.addSummaryHeader(1, "Ethernet II Frame Type", pageName);
		// Routing is stored as the text Enabled or Disabled; setDefaults reads it back with a
		// case-insensitive match against Enabled.
		ref = server.setWithSummary(2, "Routing", "ipx.frame.ethernet_ii.routing", 
						 etherIICB.getState() ? "Enabled" : "Disabled", pageName);
		server.addFocusAction(ref, etherIICB);
		ref = server.setWithSummary(2, "Network Number", "ipx.frame.ethernet_ii.network", 
						etherIINetTF.getText(), pageName);
		server.addFocusAction(ref, etherIINetTF);
			// 802.3 frame settings
		server.addSummaryHeader(1, "802.3 Frame Type", pageName);
		ref = server.setWithSummary(2, "Routing", "ipx.frame.802_3.routing", 
						 e8023CB.getState() ? "Enabled" : "Disabled", pageName);
		server.addFocusAction(ref, e8023CB);
		ref = server.setWithSummary(2, "Network Number", "ipx.frame.802_3.network", 
						e8023NetTF.getText(), pageName);
		server.addFocusAction(ref, e8023NetTF);
			// SNAP frame settings
		server.addSummaryHeader(1, "SNAP Frame Type", pageName);
		ref = server.setWithSummary(2, "Routing", "ipx.frame.snap.routing", 
						 snapCB.getState() ? "Enabled" : "Disabled", pageName);
		server.addFocusAction(ref, snapCB);
		ref = server.setWithSummary(2, "Network Number", "ipx.frame.snap.network", 
						snapNetTF.getText(), pageName);
		server.addFocusAction(ref, snapNetTF);
			// 802.2 frame settings
		server.addSummaryHeader(1, "802.2 Frame Type", pageName);
		ref = server.setWithSummary(2, "Routing", "ipx.frame.802_2.routing", 
						 e8022CB.getState() ? "Enabled" : "Disabled", pageName);
		server.addFocusAction(ref, e8022CB);
		ref = server.setWithSummary(2, "Network Number", "ipx.frame.802_2.network", 
						e8022NetTF.getText(), pageName);
		server.addFocusAction(ref, e8022NetTF);
	}
	public String getDisplayName() { return "Netware Setup"; }
	public void handleUserAction(Event evt) {
		// For a Checkbox action event, the AWT event argument is a Boolean holding the box's new
		// state; events from other components are ignored.
		if (evt.id == Event.ACTION_EVENT && evt.target instanceof Checkbox) {
			boolean enabled = ((Boolean) evt.arg).booleanValue();
			if (evt.target == etherIICB)
				etherIINetTF.setEnabled(enabled);			
			if (evt.target == e8023CB)
				e8023NetTF.setEnabled(enabled);			
			if (evt.target == snapCB)
				snapNetTF.setEnabled(enabled);			
			if (evt.target == e8022CB)
				e8022NetTF.setEnabled(enabled);			
		}
	}
	/**
	 * Builds two nested grid bags: the page grid holds the two prompts, the base number field and
	 * a subpanel, and the subpanel holds one row per frame type.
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
		
			// set up layout
		LinkLabel prompt;
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		setLayout(gridbag);
		constraints.ipady = 2;
		// One constraints object is reused for every component; setConstraints keeps a copy, so
		// later changes only affect components added afterwards.
		constraints.fill = GridBagConstraints.HORIZONTAL;

		prompt = new LinkLabel(
			"Enter the <IPXNetRange|base network number> (hexadecimal) to use for assigning\n" +
			"network numbers to the serial ports:", 5, 0, 0);
		constraints.gridwidth = 1;
		gridbag.setConstraints(prompt, constraints);
		add(prompt);
		// REMAINDER ends the row after the base number field, which puts the next prompt on a new
		// row.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(netRangeTF, constraints);
		add(netRangeTF);
		
		prompt = new LinkLabel(
			"Enable or disable routing of each frame type. For enabled frame types, please enter\n" +
			"a valid hexadecimal network number.", 5, 0, 0);
		// The extra top spacing separates the frame-type section; it is reset to 0 after
		// setConstraints so the subpanel gets no gap.
		constraints.insets.top = 20;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(prompt, constraints);
		add(prompt);
		constraints.insets.top = 0;
		
			// make subpanel
		Panel panel = new Panel();
		GridBagLayout panelGridbag = new GridBagLayout();
		GridBagConstraints panelConstraints = new GridBagConstraints();
		panel.setLayout(panelGridbag);
		panelConstraints.ipady = 2;
		panelConstraints.ipadx = 5;
		panelConstraints.anchor = GridBagConstraints.WEST;
		panelConstraints.gridwidth = 1;
		// Each frame row has four cells: frame label, checkbox, Network Number label and text
		// field. Labels fill horizontally, the checkbox and the field keep their preferred size,
		// and gridwidth REMAINDER on the field closes the row.
		panelConstraints.fill = GridBagConstraints.HORIZONTAL;
		
			// ethernetII stuff
		prompt = new LinkLabel("<FrameEtherII|Ethernet II>:", 5, 0, 0);
		panelGridbag.setConstraints(prompt, panelConstraints);
		panel.add(prompt);
		panelConstraints.fill = GridBagConstraints.NONE;
		panelGridbag.setConstraints(etherIICB, panelConstraints);
		panel.add(etherIICB);
		
		panelConstraints.fill = GridBagConstraints.HORIZONTAL;
		prompt = new LinkLabel("<IPXEtherNetNumber|Network Number>:", 5, 0, 0);
		panelGridbag.setConstraints(prompt, panelConstraints);
		panel.add(prompt);
		panelConstraints.fill = GridBagConstraints.NONE;
		panelConstraints.gridwidth = GridBagConstraints.REMAINDER;
		panelGridbag.setConstraints(etherIINetTF, panelConstraints);
		panel.add(etherIINetTF);
		
			// 8023 stuff
		panelConstraints.gridwidth = 1;
		panelConstraints.fill = GridBagConstraints.HORIZONTAL;
		prompt = new LinkLabel("<Frame8023|802.3>:", 5, 0, 0);
		panelGridbag.setConstraints(prompt, panelConstraints);
		panel.add(prompt);
		panelConstraints.fill = GridBagConstraints.NONE;
		panelGridbag.setConstraints(e8023CB, panelConstraints);
		panel.add(e8023CB);
		panelConstraints.fill = GridBagConstraints.HORIZONTAL;
		prompt = new LinkLabel("<IPXEtherNetNumber|Network Number>:", 5, 0, 0);
		panelGridbag.setConstraints(prompt, panelConstraints);
		panel.add(prompt);
		panelConstraints.fill = GridBagConstraints.NONE;
		panelConstraints.gridwidth = GridBagConstraints.REMAINDER;
		panelGridbag.setConstraints(e8023NetTF, panelConstraints);
		panel.add(e8023NetTF);

			// snap stuff
		panelConstraints.gridwidth = 1;
		panelConstraints.fill = GridBagConstraints.HORIZONTAL;
		prompt = new LinkLabel("<FrameSNAP|SNAP>:", 5, 0, 0);
		panelGridbag.setConstraints(prompt, panelConstraints);
		panel.add(prompt);
		panelConstraints.fill = GridBagConstraints.NONE;
		panelGridbag.setConstraints(snapCB, panelConstraints);
		panel.add(snapCB);
		panelConstraints.fill = GridBagConstraints.HORIZONTAL;
		prompt = new LinkLabel("<IPXEtherNetNumber|Network Number>:", 5, 0, 0);
		panelGridbag.setConstraints(prompt, panelConstraints);
		panel.add(prompt);
		panelConstraints.fill = GridBagConstraints.NONE;
		panelConstraints.gridwidth = GridBagConstraints.REMAINDER;
		panelGridbag.setConstraints(snapNetTF, panelConstraints);
		panel.add(snapNetTF);

			// 8022 stuff
		panelConstraints.gridwidth = 1;
		panelConstraints.fill = GridBagConstraints.HORIZONTAL;
		prompt = new LinkLabel("<Frame8022|802.2>:", 5, 0, 0);
		panelGridbag.setConstraints(prompt, panelConstraints);
		panel.add(prompt);
		panelConstraints.fill = GridBagConstraints.NONE;
		panelGridbag.setConstraints(e8022CB, panelConstraints);
		panel.add(e8022CB);
		panelConstraints.fill = GridBagConstraints.HORIZONTAL;
		prompt = new LinkLabel("<IPXEtherNetNumber|Network Number>:", 5, 0, 0);
		panelGridbag.setConstraints(prompt, panelConstraints);
		panel.add(prompt);
		panelConstraints.fill = GridBagConstraints.NONE;
		panelConstraints.gridwidth = GridBagConstraints.REMAINDER;
		panelGridbag.setConstraints(e8022NetTF, panelConstraints);
		panel.add(e8022NetTF);

			// now insert the whole subpanel into the page
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.NONE;
		// Centering with fill NONE keeps the subpanel at its preferred width instead of stretching
		// it across the page.
		constraints.anchor = GridBagConstraints.CENTER;
		gridbag.setConstraints(panel, constraints);
		add(panel);
	}
	/**
	 * A database item RNDIntATPage equal to Enabled, in any case, leads to that page; null or any
	 * other value leads to RNDIntLineProtoPage. For example, ENABLED selects the AT page and
	 * Disabled the line protocol page.
	 */
	public Page nextPage() {
			//	check to see if the ATPage should be displayed or not
		String routingPage = server.getItemFromDatabase("RNDIntATPage");
		if (routingPage != null && routingPage.equalsIgnoreCase("Enabled"))
			return (Page) getPage("RNDIntATPage");
		else
			return (Page) getPage("RNDIntLineProtoPage");
	}
	/**
	 * Each routing value must be a non-null string; the box is checked only when the value equals
	 * Enabled ignoring case. An unchecked frame's field is disabled here, while a checked frame's
	 * field keeps whatever enabled state it already had. The stored network number is loaded even
	 * into a disabled field.
	 */
	public void setDefaults() {
		netRangeTF.setText((String) server.get("ipx.netrange"));

		String routing;
		boolean enabled;		
		routing = (String) server.get("ipx.frame.ethernet_ii.routing");
		enabled = routing.equalsIgnoreCase("Enabled");	
		etherIICB.setState(enabled);
		if (!enabled)
			etherIINetTF.setEnabled(false);
		etherIINetTF.setText((String) server.get("ipx.frame.ethernet_ii.network"));
		
		routing = (String) server.get("ipx.frame.802_3.routing");
		enabled = routing.equalsIgnoreCase("Enabled");	
		e8023CB.setState(enabled);
		if (!enabled)
			e8023NetTF.setEnabled(false);
		e8023NetTF.setText((String) server.get("ipx.frame.802_3.network"));

		routing = (String) server.get("ipx.frame.snap.routing");
		enabled = routing.equalsIgnoreCase("Enabled");	
		snapCB.setState(enabled);
		if (!enabled)
			snapNetTF.setEnabled(false);
		snapNetTF.setText((String) server.get("ipx.frame.snap.network"));

		routing = (String) server.get("ipx.frame.802_2.routing");
		enabled = routing.equalsIgnoreCase("Enabled");	
		e8022CB.setState(enabled);
		if (!enabled)
			e8022NetTF.setEnabled(false);
		e8022NetTF.setText((String) server.get("ipx.frame.802_2.network"));
	}
	/**
	 * Checks the fields in page order and stops at the first failure, showing an error dialog,
	 * then focusing the field and selecting its text for retyping. A network number is checked
	 * only when its routing box is checked; for example, with 802.3 unchecked, bad text in its
	 * field does not block the page.
	 */
	public boolean validateInputs() {
			/* make sure the base NetRange is valid */
		if (!server.getTypeSpec("ipx.netrange").check(netRangeTF)) {
			TypeSpec.DisplayErrorDialog(window, "Base Network Number");
			netRangeTF.requestFocus();
			netRangeTF.selectAll();
			return false;
		}
			/* check ethernetII frame type settings */
		if (etherIICB.getState() && 
			!server.getTypeSpec("ipx.frame.ethernet_ii.network").check(etherIINetTF)) {
            TypeSpec.DisplayErrorDialog(window, "Ethernet II network number");
			etherIINetTF.requestFocus();
			etherIINetTF.selectAll();
			return false;
		}
			/* check 802.3 frame type settings */
		if (e8023CB.getState() && 
			!server.getTypeSpec("ipx.frame.802_3.network").check(e8023NetTF)) {
            TypeSpec.DisplayErrorDialog(window, "802.3 network number");
			e8023NetTF.requestFocus();
			e8023NetTF.selectAll();
			return false;
		}
			/* check SNAP frame type settings */
		if (snapCB.getState() && 
			!server.getTypeSpec("ipx.frame.snap.network").check(snapNetTF)) {
            TypeSpec.DisplayErrorDialog(window, "SNAP network number");
			snapNetTF.requestFocus();
			snapNetTF.selectAll();
			return false;
		}	
			/* check 802.2 frame type settings */
		if (e8022CB.getState() && 
			!server.getTypeSpec("ipx.frame.802_2.network").check(e8022NetTF)) {
            TypeSpec.DisplayErrorDialog(window, "802.2 network number");
			e8022NetTF.requestFocus();
			e8022NetTF.selectAll();
			return false;
		}
		
		return true;
	}
}
