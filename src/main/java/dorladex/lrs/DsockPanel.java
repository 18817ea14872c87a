/*
 * Provides the filter-rule panel for an IPX destination socket: an operator choice, a socket-type
 * choice and a text field for a custom socket value. Item 0 of the socket-type choice means a
 * custom value, and only then is the text field enabled, validated and written out; any other item
 * stores its own text as the value. setDefaults applies the same rule in reverse when loading a
 * stored rule.
 */
package dorladex.lrs;

import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

class DsockPanel extends FilterPanel implements ItemListener
{
	FilterChoice	operCH;
	FilterChoice	ipxSockCH;

	LinkLabel	dsockLabel;
	TextField	dsockTF;
	
	public DsockPanel(Script s)
	{
		super(s);

		setName("Dest Socket");
		setSpec("ipx.dsock");
		LinkLabel prompt = new LinkLabel("The destination socket filter rule type allows" +
				" or denies passage of packets based\n" +
				"on the destination socket value of the packet's IPX" +
				" header. Common source socket\n" +
				"types include NCP, SAP, RIP, NetBIOS, and DIAGnostic.",
				5, 5, Label.LEFT);
		prompt.addActionListener(this);
		promptPanel.add(prompt);

		dsockLabel = new LinkLabel("<FilterDSOCK|Socket Numer/Type>:",
									2, 2, Label.LEFT);
		dsockLabel.addActionListener(this);
		operCH = new FilterChoice("OPER");
		ipxSockCH = new FilterChoice("IPXSOCK");
		// Only the socket-type choice needs a listener, since it alone controls whether the text
		// field is usable.
		ipxSockCH.addItemListener(this);
		dsockTF = new TextField(4);


		gbc.insets = new Insets(2, 4, 2, 4);
		setToGridFillWest(new Rectangle(0, 3, 1, 1), dsockLabel);
		setToGridFillWest(new Rectangle(1, 3, 1, 1), operCH);
		setToGridFillWest(new Rectangle(2, 3, 1, 1), ipxSockCH);
		setToGridFillWest(new Rectangle(3, 3, 1, 1), dsockTF);

	}

	public void generateConfiguration(JMSHashtable ruleHash, boolean valid)
	{
		String hspec = getSpec();
		if (valid)
		{
			String value;
			// Index 0 takes the value from the text field; any other index stores the selected
			// item's text.
			if (ipxSockCH.getSelectedIndex() == 0)
			{
				value = dsockTF.getText();
			}
			else
			{
				value = ipxSockCH.getSelectedItem();
			}
			ruleHash.putToHash(hspec + ".value", value);
			ruleHash.putToHash(hspec + ".operator", operCH.getSelectedItem());
		}
		else
		{
			// An invalid rule clears both the value and operator keys.
			ruleHash.putToHash(hspec + ".value", Server.NO_VALUE);
			ruleHash.putToHash(hspec + ".operator", Server.NO_VALUE);
		}
	}

	public void itemStateChanged(ItemEvent evt)
	{
		if (evt.getSource() == ipxSockCH)
		{
			// Keeps the field usable only while the custom item (index 0) is selected.
			dsockTF.setEnabled(ipxSockCH.getSelectedIndex() == 0);
		}
	}

	public void setDefaults(JMSHashtable base)
	{
		String type = (String)base.get("value");
		String oper = (String)base.get("operator");
		// A stored value that matches a choice item selects that item. Any other value, such as a
		// plain socket number, selects item 0 and goes into the enabled text field.
		if (ipxSockCH.contains(type))
		{
			ipxSockCH.select(type);
			dsockTF.setEnabled(false);
		}
		else
		{
			ipxSockCH.select(0);
			dsockTF.setText(type);
			dsockTF.setEnabled(true);
		}
		operCH.select(oper);
	}

	public boolean validateInput(Script s)
	{
		Server server = s.getMainServer();

		// Named socket types need no check; only a custom value is tested against the type spec.
		if (ipxSockCH.getSelectedIndex() == 0)
		{
			if (!server.getTypeSpec("filter.rule.ipx.dsock.value").check(dsockTF))
			{
				TypeSpec.DisplayErrorDialog(s.getScriptWindow(),
											"ipx destination socket type value");
				dsockTF.requestFocus();
				return false;
			}
		}
		return true;
	}

}
