/*
 * A filter-rule panel for IP source-address matching, with an address field and a mask field built
 * as IPAddressEntryField controls. setDefaults fills them from the "address" and "mask" entries of
 * a rule hash. validateInput runs the inherited zero-address check on each field.
 * generateConfiguration writes the values, or Server.NO_VALUE when the rule is off, under keys
 * prefixed by getSpec().
 */
package dorladex.lrs;

import java.awt.Insets;
import java.awt.Rectangle;

import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

class SrcPanel extends FilterPanel
{
	LinkLabel srcLabel, srcMaskLabel;
	IPAddressEntryField srcTF, srcMaskTF;

	/***********************************************************************
	 *SrcPanel()
	 ***********************************************************************/

	public SrcPanel(Script s)
	{
		super(s);

		setName("Source Address");
		setSpec("ip.src");
			   
		LinkLabel prompt = new LinkLabel("The source filter rule type allows or denies passage of packets\n" +
			"originating from a specific IP address on the local network.",
			2, 2, 0);
		prompt.addActionListener(this);
		promptPanel.add(prompt);

		srcLabel = new LinkLabel("<FilterSrc|Source Address>:", 2, 2, 0);
		srcLabel.addActionListener(this);
		srcTF = new IPAddressEntryField();
		// Both labels link to the same FilterSrc help topic.
		srcMaskLabel = new LinkLabel("<FilterSrc|Source Address Mask>:", 2, 2, 0);
		srcMaskLabel.addActionListener(this);
		srcMaskTF = new IPAddressEntryField();

		// setToGridAnchorWest left-aligns each label and field in its two-column cell on rows 2
		// and 3.
		gbc.insets = new Insets(2, 4, 2, 4);
		setToGridAnchorWest(new Rectangle(0,2,2,1), srcLabel);
		setToGridAnchorWest(new Rectangle(2,2,2,1), srcTF);
		setToGridAnchorWest(new Rectangle(0,3,2,1), srcMaskLabel);
		setToGridAnchorWest(new Rectangle(2,3,2,1), srcMaskTF);
	}

	/***********************************************************************
	 *generateConfiguration()
	 ***********************************************************************/

	public void generateConfiguration(JMSHashtable ruleHash, boolean state)
	{
		String hspec = getSpec();

		// Disabling the rule writes Server.NO_VALUE for both keys instead of omitting them.
		if (state)
		{
			ruleHash.putToHash(hspec + ".address", srcTF.getText());
			ruleHash.putToHash(hspec + ".mask", srcMaskTF.getText());
		}
		else
		{
			ruleHash.putToHash(hspec + ".address", Server.NO_VALUE);
			ruleHash.putToHash(hspec + ".mask", Server.NO_VALUE);
		}
	}

	/***********************************************************************
	 *setDefaults()
	 ***********************************************************************/

	public void setDefaults(JMSHashtable base)
	{
		srcTF.setText((String)base.get("address"));
		srcMaskTF.setText((String)base.get("mask"));
	}

	/***********************************************************************
	 *validateInput()
	 ***********************************************************************/

	public boolean validateInput(Script s)
	{
		// The address is checked first and a failure returns at once, so the mask is only checked
		// once the address passes.
		if (!validateZeroIPAddressEntryField(srcTF)) return false;
		if (!validateZeroIPAddressEntryField(srcMaskTF)) return false;

		return true;
	}
}
