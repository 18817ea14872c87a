/*
 * Edits the IPX general settings: a time server name or none, a base network number, and
 * per-frame-type options held in four EtherFramePanel tabs. layoutPage creates every component, so
 * it must run before setDefaults, validateInputs or generateConfiguration. setDefaults loads the
 * server's ipx values into the controls, validateInputs checks them, and generateConfiguration
 * writes them back under the same keys.
 */
package dorladex.lrs;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.TextField;
import java.util.Hashtable;

import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.TabPanel;
import dorladex.dorladex.TypeSpec;

public class MaintIPXGeneralPage extends GBRelativePage {
	// Private members
	//
	private EtherFramePanel etheriiEFP;
	private EtherFramePanel e8022EFP;
	private EtherFramePanel e8023EFP;
	private EtherFramePanel snapEFP;
	private TabPanel frameTP;
	private JMCheckbox timeServerNoneCB;
	private TextField timeServerTF;
	private TextField netRangeBaseTF;

	public void generateConfiguration() {
		Hashtable ht;

		// The four hashtable keys here must match the ones setDefaults reads, or a saved frame
		// type would load into the wrong tab or not at all.
		ht = new Hashtable();
		ht.put("ethernet_ii", etheriiEFP.getValues());
		ht.put("802_2", e8022EFP.getValues());
		ht.put("802_3", e8023EFP.getValues());
		ht.put("snap", snapEFP.getValues());

		server.set("ipx.frame", ht);
		server.set("ipx.netrange", netRangeBaseTF.getText());

		// A checked None box stores the literal NONE, which setDefaults matches in any case and
		// turns back into a checked box with a cleared, disabled field.
		if(timeServerNoneCB.getState()) {
			server.set("ipx.timeserver", "NONE");
		}else{
			server.set("ipx.timeserver", timeServerTF.getText());
		}
	}

	public String getDisplayName() {
		return "";
	}

	public void handleUserAction(Event evt) {
		boolean bool;

		if(evt.id == Event.ACTION_EVENT) {
			if(evt.target == timeServerNoneCB) {
				// The event argument carries the box's new state; checking it disables the time
				// server field because its text is then ignored.
				bool = ((Boolean)evt.arg).booleanValue();
				if(bool) {
					timeServerTF.setEnabled(false);
				}else{
					timeServerTF.setEnabled(true);
				}
			}
		}
	}

	public void layoutPage() {
		// Time server
		timeServerTF = new TextField(15);
		timeServerNoneCB = new JMCheckbox("None");

		// IPX base network number
		netRangeBaseTF = new TextField(15);

		// Frame types
		frameTP = new TabPanel();

		etheriiEFP = new EtherFramePanel("Ethernet II");
		e8023EFP = new EtherFramePanel("802.3");
		snapEFP = new EtherFramePanel("SNAP");
		e8022EFP = new EtherFramePanel("802.2");

		// These tab titles are the names validateInputs passes to showPage, so renaming a tab
		// means changing both places.
		frameTP.addTab("Ethernet II", etheriiEFP);
		frameTP.addTab("802.3", e8023EFP);
		frameTP.addTab("SNAP", snapEFP);
		frameTP.addTab("802.2", e8022EFP);

		// Lay out the page

		c.ipady = 2;

		addLeftPrompt("Enter the name of the Novell <IPXTimeServer|time server> to use\n" +
			"or select the none checkbox:");
		addCenterComponent(timeServerTF);
		addRightComponent(timeServerNoneCB);
		
		// Settings on the shared constraints c carry over to later components, so this top inset
		// also applies to the frame tabs added below.
		c.insets.top = 10;
		addLeftPrompt("Enter the <IPXNetworkNumber|base network number> to assign to\n" +
			"connections on the serial ports:");
		addRightComponent(netRangeBaseTF);

		c.ipady = 20;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.CENTER;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(frameTP, c);
		add(frameTP);
	}

	public void setDefaults() {
		Hashtable ht;
		String value;

		value = (String)server.get("ipx.netrange");
		netRangeBaseTF.setText(value);

		value = (String)server.get("ipx.timeserver");
		if(value.equalsIgnoreCase("none")) {
			timeServerNoneCB.setState(true);
			timeServerTF.setText("");
			timeServerTF.setEnabled(false);
		}else{
			timeServerTF.setText(value);
			timeServerNoneCB.setState(false);
		}

		ht = (Hashtable)server.get("ipx.frame");

		etheriiEFP.setDefaults((Hashtable)ht.get("ethernet_ii"));
		e8022EFP.setDefaults((Hashtable)ht.get("802_2"));
		e8023EFP.setDefaults((Hashtable)ht.get("802_3"));
		snapEFP.setDefaults((Hashtable)ht.get("snap"));
	}

	public boolean validateInputs() {
		// The time server text is only checked when None is unchecked, because
		// generateConfiguration ignores it otherwise.
		if(!timeServerNoneCB.getState()) {
			if(!server.getTypeSpec("ipx.timeserver").check(timeServerTF)) {
				TypeSpec.DisplayErrorDialog(window, "time server");
				timeServerTF.requestFocus();
				timeServerTF.selectAll();
				return false;
			}
		}

		if(!server.getTypeSpec("ipx.netrange").check(netRangeBaseTF)) {
			TypeSpec.DisplayErrorDialog(window, "base network number");
			netRangeBaseTF.requestFocus();
			netRangeBaseTF.selectAll();
			return false;
		}

		// Frame panels are checked in tab order; the first failure brings its tab to the front and
		// the later panels are not checked.
		if(!etheriiEFP.validateInputs(server, window)) {
			frameTP.showPage("Ethernet II");
			return false;
		}

		if(!e8023EFP.validateInputs(server, window)) {
			frameTP.showPage("802.3");
			return false;
		}

		if(!snapEFP.validateInputs(server, window)) {
			frameTP.showPage("SNAP");
			return false;
		}

		if(!e8022EFP.validateInputs(server, window)) {
			frameTP.showPage("802.2");
			return false;
		}

		return true;
	}
}
