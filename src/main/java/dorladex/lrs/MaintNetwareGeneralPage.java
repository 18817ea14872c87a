/*
 * Edits the general NetWare settings: print server, internal routing, internal network number and
 * the four Ethernet encapsulation types. setDefaults reads string values from the server object
 * into the controls, validateInputs checks the two text fields against the server's type specs,
 * and generateConfiguration writes the controls back as text or "Enabled"/"Disabled". The routing
 * choice decides how the encapsulation boxes behave: with routing on they are independent
 * checkboxes, and with routing off they join one CheckboxGroup so only one can be selected.
 * layoutPage creates every control, so it must run before the other methods.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;

/** General NetWare server configuration parms.
*/
public class MaintNetwareGeneralPage extends GBRelativePage {
	/**
	 * Encapsulation box the user last picked while routing was off; switchToRoutingOff reselects
	 * it so the choice survives leaving and re-entering that mode.
	 */
	private Checkbox lastEnabForNoRoute = null;
	private Panel encapPanel;
	/**
	 * Group the encapsulation boxes join only while routing is disabled, making them act as radio
	 * buttons.
	 */
	private CheckboxGroup encapCBGroup;
	private Checkbox etheriiCB;
	private Checkbox ether8022CB;
	private Checkbox ether8023CB;
	private Checkbox ethersnapCB;
	private Checkbox printServerNoneCB;
	private Checkbox internalRouteYesCB;
	private Checkbox internalRouteNoCB;
	
	private TextField printServerTF;
	private TextField internalNetNumTF;

	/**
	* inherited method from Page.
	*/
	public void
	generateConfiguration() {
		String name = getClass().getName();
		boolean irState;

		irState = internalRouteYesCB.getState();
		// The internal network number is written only when routing is enabled, so the stored value
		// stays as it was when routing is off.
		if(irState)
			server.set("netware.internal network", 
														internalNetNumTF.getText());
		// A checked None stores the literal "NONE", which setDefaults treats as no print server
		// (compared ignoring case).
		if(!printServerNoneCB.getState())
			server.set("netware.printserver", printServerTF.getText());
		else
			server.set("netware.printserver", "NONE");

		server.set("netware.internal routing", irState ? "Enabled" : "Disabled");
		server.set("netware.ethernet II", 
								etheriiCB.getState() ? "Enabled" : "Disabled");
		server.set("netware.802_2", 
								ether8022CB.getState() ? "Enabled" : "Disabled");
		server.set("netware.native", 
								ether8023CB.getState() ? "Enabled" : "Disabled");
		server.set("netware.snap", 
								ethersnapCB.getState() ? "Enabled" : "Disabled");
	}

	/**
	* inherited method from Page.
	*/
	public String
	getDisplayName() {
		return "";
	}

	/**
	* inherited method from Page.
	*/
	public void
	handleUserAction(Event evt) {
		if(evt.id==Event.ACTION_EVENT) {
			if(evt.target == printServerNoneCB) {
				// For a checkbox action the event argument is the new state as a Boolean; a
				// checked None disables the text field.
				boolean newState = ((Boolean)evt.arg).booleanValue();
				
				if(newState) {
					printServerTF.setEnabled(false);
				} else {
					printServerTF.setEnabled(true);
				}
			} else if((evt.target == internalRouteYesCB) ||
								(evt.target == internalRouteNoCB)) {
				toggleRoutingState();
			} else if(evt.target instanceof Checkbox) {
				// With routing off the encapsulation boxes are radio buttons, so a click here
				// records the single selection to restore later.
				boolean irState = internalRouteYesCB.getState();

				if(!irState)
					lastEnabForNoRoute = (Checkbox)evt.target;
			}
		}
	}

	/**
	* inherited method from Page.
	*/
	public void
	layoutPage() {
		LinkLabel prompt;

		printServerTF = new TextField(15);
		printServerNoneCB = new Checkbox("None");
		internalNetNumTF = new TextField(15);
		
		CheckboxGroup intRoutGrp = new CheckboxGroup();
		
		internalRouteYesCB = new Checkbox("Enabled", intRoutGrp, true);
		internalRouteNoCB = new Checkbox("Disabled", intRoutGrp, false);

		// The four encapsulation boxes start with no group; toggleRoutingState and
		// switchToRoutingOff attach and detach encapCBGroup.
		encapCBGroup = new CheckboxGroup();
		etheriiCB = new Checkbox();
		ethersnapCB = new Checkbox();
		ether8022CB = new Checkbox();
		ether8023CB = new Checkbox();

		c.ipady = 2;

		addLinePrompt("Set general NetWare options for print serving and <InternalRouting|internal routing>.", 15);
		
		addLeftPrompt("VAP/NLM <PrintServer|print server>:");
		addCenterComponent(printServerTF);
		addRightComponent(printServerNoneCB);

		addLeftPrompt("Routing of NetWare packets between frame\ntypes (<InternalRouting|internal routing>):");
		addCenterComponent(internalRouteYesCB);
		addRightComponent(internalRouteNoCB);
		
		addLeftPrompt("<InternalNetworkNumber|NetWare internal network number>:");
		addRightComponent(internalNetNumTF);

		addLinePrompt("Accept and send <NetwareEncap|Ethernet encapsulation> types:", 3);
		
		encapPanel = new Panel();
		encapPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));

		encapPanel.add(etheriiCB);
		prompt = new LinkLabel("<EthernetII|Ethernet II>", 0,0,0);
		encapPanel.add(prompt);

		encapPanel.add(ether8022CB);
		prompt = new 
			LinkLabel("<802.2Tag|802.2>", 0,0,0);
		encapPanel.add(prompt);

		encapPanel.add(ether8023CB);
		prompt = new 
			LinkLabel("<802.3Native|802.3 (Native)>", 0,0,0);
		encapPanel.add(prompt);

		encapPanel.add(ethersnapCB);
		prompt = new 
			LinkLabel("<802.2Snap|802.2 (SNAP)>", 0,0,0);
		encapPanel.add(prompt);
		
		addLineComponent(encapPanel, GridBagConstraints.WEST);
	}

	/** Inherited method from Page.  Sets configuration information from
	// backend reflected in server object onto page.
	*/
	public void
	setDefaults() {
		String internalRouting;
		String value;
		boolean irState;

		internalRouting = (String)server.get("netware.internal routing");

		// Any value other than "Enabled" (ignoring case) is read as routing disabled.
		if(internalRouting.equalsIgnoreCase("Enabled")) {
			internalRouteYesCB.setState(true);
			irState = true;
		} else {
			internalRouteNoCB.setState(true);
			irState = false;
		}

		internalNetNumTF.setText(
								(String)server.get("netware.internal network"));
		value = (String)server.get("netware.printserver");
		// "none" in any case means no print server: the field is cleared and disabled, and the
		// None box is checked.
		if(value.equalsIgnoreCase("none")) {
			printServerTF.setText("");
			printServerTF.setEnabled(false);
			printServerNoneCB.setState(true);
		} else {
			printServerTF.setText(value);
			printServerTF.setEnabled(true);
			printServerNoneCB.setState(false);
		}

		value = (String)server.get("netware.ethernet II");
		etheriiCB.setState(value.equalsIgnoreCase("Enabled"));
		value = (String)server.get("netware.native");
		ether8023CB.setState(value.equalsIgnoreCase("Enabled"));
		value = (String)server.get("netware.snap");
		ethersnapCB.setState(value.equalsIgnoreCase("Enabled"));
		value = (String)server.get("netware.802_2");
		ether8022CB.setState(value.equalsIgnoreCase("Enabled"));

		// Encapsulation states are loaded first so that switchToRoutingOff can pick among them
		// when routing is off.
		if(irState) {
			internalNetNumTF.setEnabled(true);
		} else {
			switchToRoutingOff();
		}
	}

	//Routing is off.  Keep the same checkboxes set if checkboxgroup is going off
	private void
	switchToRoutingOff() {
		Checkbox found = null;

		internalNetNumTF.setEnabled(false);

		//If possible, figure out which one to set as default
		if(lastEnabForNoRoute != null) {
			// A remembered choice wins; all boxes are cleared, and joining the group then leaves
			// only this one selected.
			found = lastEnabForNoRoute;
			etheriiCB.setState(false);
			ether8022CB.setState(false);
			ether8023CB.setState(false);
			ethersnapCB.setState(false);
		} else {
			// Without a remembered choice, the first checked box in the order Ethernet II, 802.2,
			// 802.3, SNAP is kept and later checked ones are cleared. Example: 802.2 and 802.3
			// checked, the others clear, gives found = 802.2 and clears 802.3.
			if(etheriiCB.getState()) {
				found = etheriiCB;
			}
			
			if((found != null) && ether8022CB.getState()) {
				ether8022CB.setState(false);
			} else {
				if(ether8022CB.getState())
					found = ether8022CB;
			}
			if((found != null) && ether8023CB.getState()) {
				ether8023CB.setState(false);
			} else {
				if(ether8023CB.getState())
					found = ether8023CB;
			}
			if((found != null) && ethersnapCB.getState()) {
				ethersnapCB.setState(false);
			} else if(found == null) {
				found = ethersnapCB;
			}
		}
	
		// Joining the group turns the boxes into radio buttons; the selection is then set
		// explicitly so exactly one is on.
		etheriiCB.setCheckboxGroup(encapCBGroup);
		ether8022CB.setCheckboxGroup(encapCBGroup);
		ether8023CB.setCheckboxGroup(encapCBGroup);
		ethersnapCB.setCheckboxGroup(encapCBGroup);

		encapCBGroup.setSelectedCheckbox(found);
		lastEnabForNoRoute = found;
	}

	//Toggle between radiobuttons and checkboxes to select encaps
	private void
	toggleRoutingState() {
		boolean irState;

		irState = internalRouteYesCB.getState();

		if(irState)
		{
			internalNetNumTF.setEnabled(true);
			// Routing on: the boxes leave the group so they act as independent checkboxes, and all
			// four are turned on.
			etheriiCB.setCheckboxGroup(null);
			ether8022CB.setCheckboxGroup(null);
			ether8023CB.setCheckboxGroup(null);
			ethersnapCB.setCheckboxGroup(null);

			etheriiCB.setState(true);
			ether8022CB.setState(true);
			ether8023CB.setState(true);
			ethersnapCB.setState(true);
			// Changing the group changes how the boxes are drawn, so the panel is invalidated and
			// the page laid out again.
			encapPanel.invalidate();
			validate();
		} else {
			switchToRoutingOff();
			encapPanel.invalidate();
			validate();
		}
	}



	/** Inherited method from Page.  Checks the print server (unless none
	 * is selected) and the internal network number.
	 */
	public boolean
	validateInputs() {
		if(!printServerNoneCB.getState()) {
			// The print server is checked only when None is not selected; on failure an error
			// dialog appears and the field is focused with its text selected.
			if(!server.getTypeSpec("netware.printserver").check(printServerTF)) {
				TypeSpec.DisplayErrorDialog(window, "print server");
				printServerTF.requestFocus();
				printServerTF.selectAll();
				return false;
			}
		}

		// The internal network number is checked whatever the routing state, even though it is
		// saved only when routing is enabled.
		if(!server.getTypeSpec("netware.internal network").
												check(internalNetNumTF)) {
			TypeSpec.DisplayErrorDialog(window, "internal network number");
			internalNetNumTF.requestFocus();
			internalNetNumTF.selectAll();
			return false;
		}

		return true;
	}
}
