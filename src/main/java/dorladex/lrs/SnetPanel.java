/*
 * A filter-rule panel for IPX source network matching, with hex network-number and mask fields.
 * setDefaults loads both fields from a rule hash that uses plain "network"/"mask" keys.
 * validateInput checks each field against a server type spec. generateConfiguration writes the
 * values, or Server.NO_VALUE when the rule is off, under keys prefixed by the panel's spec.
 */
package dorladex.lrs;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

class SnetPanel extends FilterPanel
{
	LinkLabel snetAddressLabel, snetMaskLabel;
	TextField snetAddressTF, snetMaskTF;

	/***********************************************************************
	 *SnetPanel()
	 ***********************************************************************/

	public SnetPanel(Script s)
	{
		super(s);

		setName("Source Network");
		setSpec("ipx.snet");
			   
		LinkLabel prompt = new LinkLabel("The source network filter rule allows or " +
				 "denies passage of packets based on\n" +
				 "the source network number of the packet's " +
				 "IPX header.", 5, 5, 0);
		// The panel listens to link labels so that clicking a help link reaches the FilterPanel
		// handling.
		prompt.addActionListener(this);
		promptPanel.add(prompt);

		snetAddressLabel = new LinkLabel("<FilterSNET|Source Network Number> (hex):", 2, 2, 0);
		snetAddressLabel.addActionListener(this);
		snetAddressTF = new TextField(12);
		snetMaskLabel = new LinkLabel("<FilterSNETMask|Source Network Mask> (hex):", 2, 2, 0);
		snetMaskLabel.addActionListener(this);
		snetMaskTF = new TextField(12);

		// Labels take grid columns 0-1 and fields take columns 2-3, on rows 2 and 3 below the
		// prompt.
		gbc.insets = new Insets(2, 4, 2, 4);
		setToGrid(new Rectangle(0,2,2,1), snetAddressLabel);
		setToGrid(new Rectangle(2,2,2,1), snetAddressTF);
		setToGrid(new Rectangle(0,3,2,1), snetMaskLabel);
		setToGrid(new Rectangle(2,3,2,1), snetMaskTF);
	}

	/***********************************************************************
	 *generateConfiguration()
	 ***********************************************************************/

	public void generateConfiguration(JMSHashtable ruleHash, boolean state)
	{
		String hspec = getSpec();

		// When the rule is off, both keys are still written with Server.NO_VALUE, so the stored
		// entries are cleared rather than left stale.
		if (state)
		{
			ruleHash.putToHash(hspec + ".network", snetAddressTF.getText());
			ruleHash.putToHash(hspec + ".mask", snetMaskTF.getText());
		}
		else
		{
			ruleHash.putToHash(hspec + ".network", Server.NO_VALUE);
			ruleHash.putToHash(hspec + ".mask", Server.NO_VALUE);
		}
	}

	/***********************************************************************
	 *setDefaults()
	 ***********************************************************************/

	public void setDefaults(JMSHashtable base)
	{
		// The base hash is read with unprefixed keys, while generateConfiguration writes keys with
		// the spec prefix.
		snetAddressTF.setText((String)base.get("network"));
		snetMaskTF.setText((String)base.get("mask"));
	}

	/***********************************************************************
	 *validateInput()
	 ***********************************************************************/

	public boolean validateInput(Script s)
	{
		Server server = s.getMainServer();

		// The address is checked before the mask. The first failure reports the field, focuses it
		// and stops, so the mask error only appears once the address is valid.
		if (!server.getTypeSpec("filter.rule.ipx.snet.network").check(snetAddressTF))
		{
			TypeSpec.DisplayErrorDialog(s.getScriptWindow(),
				"source network number");
			snetAddressTF.requestFocus();
			return false;
		}

		if (!server.getTypeSpec("filter.rule.ipx.snet.mask").check(snetMaskTF))
		{
			TypeSpec.DisplayErrorDialog(s.getScriptWindow(),
				"source network mask");
			snetMaskTF.requestFocus();
			return false;
		}

		return true;
	}
}
