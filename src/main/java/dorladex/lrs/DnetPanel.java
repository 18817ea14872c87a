/*
 * Provides the filter-rule panel for an IPX destination network number and mask, each entered in
 * hex in its own text field. setDefaults fills both fields from a hash keyed "network" and "mask".
 * validateInput checks each against its server type spec. generateConfiguration then writes them
 * under the panel's spec prefix, or writes Server.NO_VALUE to both keys when the rule is not
 * valid.
 */
package dorladex.lrs;

import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

class DnetPanel extends FilterPanel
{
	LinkLabel	dnetAddressLabel;
	LinkLabel	dnetMaskLabel;
	TextField	dnetAddressTF;
	TextField	dnetMaskTF;
	
	public DnetPanel(Script s)
	{
		super(s);

		setName("Dest Network");
		// The spec set here is read back by getSpec to build the keys in generateConfiguration.
		setSpec("ipx.dnet");

		LinkLabel prompt = new LinkLabel("The destination network filter " +
				"rule allows or denies passage of packets based on\n" +
				"the destination network number of the packet's IPX header.",
				5, 5, Label.LEFT);
		prompt.addActionListener(this);
		promptPanel.add(prompt);

		dnetAddressLabel = new LinkLabel("<FilterDNET|Destination Network Number> (hex):",
									2, 2, Label.LEFT);
		dnetAddressLabel.addActionListener(this);
		dnetAddressTF = new TextField(12);
		dnetMaskLabel = new LinkLabel("<FilterDNETMask|Destination Network Mask> (hex):",
									2, 2, Label.LEFT);
		dnetMaskLabel.addActionListener(this);
		dnetMaskTF = new TextField(12);
		gbc.insets = new Insets(2, 4, 2, 4);
		// Each Rectangle gives x, y, width and height: labels start at column 0 and fields at
		// column 2, each two wide, with the network on row 2 and the mask on row 3.
		setToGrid(new Rectangle(0, 2, 2, 1), dnetAddressLabel);
		setToGrid(new Rectangle(2, 2, 2, 1), dnetAddressTF);
		setToGrid(new Rectangle(0, 3, 2, 1), dnetMaskLabel);
		setToGrid(new Rectangle(2, 3, 2, 1), dnetMaskTF);
	}

	/**
	 * Writes two keys, spec plus ".network" and spec plus ".mask", and uses the same keys in both
	 * branches so an invalid rule still overwrites earlier values.
	 */
	public void generateConfiguration(JMSHashtable ruleHash, boolean valid)
	{
		String hspec = getSpec();
		if (valid)
		{
			ruleHash.putToHash(hspec + ".network", dnetAddressTF.getText());
			ruleHash.putToHash(hspec + ".mask", dnetMaskTF.getText());
		}
		else
		{
			ruleHash.putToHash(hspec + ".network", Server.NO_VALUE);
			ruleHash.putToHash(hspec + ".mask", Server.NO_VALUE);
		}
	}

	public void setDefaults(JMSHashtable base)
	{
		dnetAddressTF.setText((String)base.get("network"));
		dnetMaskTF.setText((String)base.get("mask"));
	}

	/**
	 * The network is checked before the mask, and the first failing field gets focus and ends the
	 * check.
	 */
	public boolean validateInput(Script s)
	{
		Server server = s.getMainServer();

		if (!server.getTypeSpec("filter.rule.ipx.dnet.network").
												check(dnetAddressTF))
		{
			TypeSpec.DisplayErrorDialog(s.getScriptWindow(),
										"destination network number");
			dnetAddressTF.requestFocus();
			return false;
		}
		if (!server.getTypeSpec("filter.rule.ipx.dnet.mask").
												check(dnetMaskTF))
		{
			TypeSpec.DisplayErrorDialog(s.getScriptWindow(),
										"destination network mask");
			dnetMaskTF.requestFocus();
			return false;
		}
		return true;
	}
}
