/*
 * Builds a filter-rule panel for the IPX packet type, where a choice list offers named types and
 * its first entry means a custom value typed into the text field. setDefaults loads a stored value
 * into the list or the field, validateInput checks typed text only for the custom entry, and
 * generateConfiguration writes the chosen value under the panel's spec key.
 */
package dorladex.lrs;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

/** The IPX packet type filter rule allows or denies passage of packets based
 * on the IPX packet type field of the packet's IPX header.
 */
class PacketTypePanel extends FilterPanel implements ItemListener {
	FilterChoice		ipxTypeCH;
	LinkLabel			label;
	TextField			ipxTypeTF;
	
	public PacketTypePanel(Script script) {
		super(script);
		setName("Packet Type");
		setSpec("ipx.type");

		LinkLabel prompt = new LinkLabel("The IPX packet type filter rule allows or denies passage of packets based on the\nIPX packet type field of the packet's IPX header.", 5,5,0);
		prompt.addActionListener(this);
		promptPanel.add(prompt);

		label = new LinkLabel("IPX Packet Type:",2,2,0);
		label.addActionListener(this);

		ipxTypeCH= new FilterChoice("IPXTYPE");
		ipxTypeCH.addItemListener(this);
		ipxTypeTF = new TextField(4);

		gbc.insets= new Insets(2,4,2,4);
		setToGrid(new Rectangle(0,2,2,1),label);
		setToGrid(new Rectangle(2,2,1,1),ipxTypeCH);
		setToGrid(new Rectangle(3,2,1,1),ipxTypeTF);
	}
	
	public void generateConfiguration(JMSHashtable ruleHash, boolean ruleValid) {
		String hspec = getSpec();

		if (ruleValid) {
			String value;

			// Index 0 is the custom entry, so the text field's content is written; any other
			// entry's label is written as it stands.
			if (ipxTypeCH.getSelectedIndex() == 0)
				value = ipxTypeTF.getText();
			else
				value = ipxTypeCH.getSelectedItem();

			// With the spec "ipx.type" the key becomes "ipx.type.value".
			ruleHash.putToHash(hspec+".value",value);
		} else
			ruleHash.putToHash(hspec+".value",Server.NO_VALUE);
	}

	public void itemStateChanged(ItemEvent evt) {
		// Keeps the text field editable only while the custom entry is selected, the same rule
		// setDefaults applies.
		if (evt.getSource() == ipxTypeCH)
			if (ipxTypeCH.getSelectedIndex() == 0)
				ipxTypeTF.setEnabled(true);
			else
				ipxTypeTF.setEnabled(false);
	}

	public void setDefaults(JMSHashtable jmsHash) {
		Hashtable ht = (Hashtable)jmsHash;
		String type = (String)ht.get("value");

		// A stored value that is not among the list's entries is shown as a custom value in the
		// text field.
		if (ipxTypeCH.contains(type)) {
			ipxTypeCH.select(type);
			ipxTypeTF.setEnabled(false);
		} else {
			ipxTypeCH.select(0); // custom type
			ipxTypeTF.setText(type);
			ipxTypeTF.setEnabled(true);
		}
	}

	public boolean validateInput(Script script) {
		Server server = script.getMainServer();
		// Named entries skip the check, since only typed text can be malformed.
		if (ipxTypeCH.getSelectedIndex() == 0)
			if (!server.getTypeSpec("filter.rule.ipx.type.value").check(ipxTypeTF)) {
				TypeSpec.DisplayErrorDialog(script.getScriptWindow(), "ipx packet type value");
				ipxTypeTF.requestFocus();
				return false;
			}
		return true;
	}

}
