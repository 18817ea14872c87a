/*
 * Provides the filter-rule panel for an IP destination address and mask, entered in two address
 * fields on grid rows 2 and 3. setDefaults loads both fields from the "address" and "mask" entries
 * of a hash. validateInput passes each field to the inherited zero-address check.
 * generateConfiguration writes both under the panel's spec prefix, or writes Server.NO_VALUE to
 * both when the rule is not valid.
 */
package dorladex.lrs;

import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;

import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

class DstPanel extends FilterPanel
{
	LinkLabel	dstLabel;
	LinkLabel	dstMaskLabel;
	IPAddressEntryField		dstTF;
	IPAddressEntryField		dstMaskTF;
	
	public DstPanel(Script s)
	{
		super(s);

		setName("Dest Address");
		setSpec("ip.dst");
		LinkLabel prompt = new LinkLabel("The destination filter rule type allows or denies passage of packets\n" +
				"destined for a specific IP address on the local area network.",
				5, 5, Label.LEFT);
		prompt.addActionListener(this);
		promptPanel.add(prompt);

		dstLabel = new LinkLabel("<FilterDst|Destination Address>:",
									2, 2, Label.LEFT);
		dstLabel.addActionListener(this);
		dstTF = new IPAddressEntryField();
		dstMaskLabel = new LinkLabel("<FilterDstMask|Destination Address Mask>:",
									2, 2, Label.LEFT);
		dstMaskLabel.addActionListener(this);
		dstMaskTF = new IPAddressEntryField();

		gbc.insets = new Insets(2, 4, 2, 4);
		// Labels sit at column 0 and fields at column 2, each two columns wide; the address is on
		// row 2 and the mask on row 3.
		setToGridFillWest(new Rectangle(0, 2, 2, 1), dstLabel);
		setToGridFillWest(new Rectangle(2, 2, 2, 1), dstTF);
		setToGridFillWest(new Rectangle(0, 3, 2, 1), dstMaskLabel);
		setToGridFillWest(new Rectangle(2, 3, 2, 1), dstMaskTF);
	}

	public void generateConfiguration(JMSHashtable ruleHash, boolean valid)
	{
		String hspec = getSpec();
		if (valid)
		{
			ruleHash.putToHash(hspec + ".address", dstTF.getText());
			ruleHash.putToHash(hspec + ".mask", dstMaskTF.getText());
		}
		else
		{
			// Both keys are still written when the rule is not valid, so earlier values are
			// replaced.
			ruleHash.putToHash(hspec + ".address", Server.NO_VALUE);
			ruleHash.putToHash(hspec + ".mask", Server.NO_VALUE);
		}
	}

	public void setDefaults(JMSHashtable base)
	{
		dstTF.setText((String)base.get("address"));
		dstMaskTF.setText((String)base.get("mask"));
	}

	/**
	 * The address is checked before the mask, and the first field that fails ends the check.
	 */
	public boolean validateInput(Script s)
	{
		if (!validateZeroIPAddressEntryField(dstTF))
		{
			return false;
		}
		if (!validateZeroIPAddressEntryField(dstMaskTF))
		{
			return false;
		}
		return true;
	}
}
