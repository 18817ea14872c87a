/*
 * Collects the AppleTalk zone and non-extended network number for dial-in users, loading both from
 * server settings into text fields and writing the field text back. layoutPage must run before
 * setDefaults, validateInputs or generateConfiguration, because it creates the fields they use.
 * Validation checks each field against its server type spec, zone first, and stops at the first
 * failure.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;

final
public class MaintATDialInPage extends Page
{
	/*
	 * This page holds the zone name text field and the network number field.
	 */
	private java.awt.TextField zoneNameTF, netNumberTF;

	public
	MaintATDialInPage()
	{
	}

		public void
	generateConfiguration()
	{
		super.server.set("appletalk.remote.zone", zoneNameTF.getText());
		super.server.set("appletalk.remote.network", netNumberTF.getText());
	}

		public String
	getDisplayName()
	{
		return (null);
	}

		public void
	layoutPage()
	{
		zoneNameTF = new java.awt.TextField(32);
		netNumberTF = new java.awt.TextField(8);

		java.awt.GridBagLayout gridbag = new java.awt.GridBagLayout();
		java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();

		this.setLayout(gridbag);

		// Adds two pixels to each component's height.
		c.ipady = 2;

		LinkLabel prompt = new LinkLabel("Enter the <ATZone|AppleTalk zone> which dial-in users should be placed in:", 5, 5, 0);
		c.fill = java.awt.GridBagConstraints.HORIZONTAL;
		// gridwidth stays REMAINDER for the fields too, so each prompt and each field ends its own
		// row, stacking them in one column.
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(prompt, c);
		this.add(prompt);

		c.fill = java.awt.GridBagConstraints.NONE;
		c.anchor = java.awt.GridBagConstraints.CENTER;
		gridbag.setConstraints(zoneNameTF, c);
		this.add(zoneNameTF);

		prompt = new LinkLabel("Enter the <ATRemoteNetNumber|non-extended network number> which dial-in users should be placed in:", 5, 5, 0);
		c.fill = java.awt.GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(prompt, c);
		this.add(prompt);

		c.fill = java.awt.GridBagConstraints.NONE;
		c.anchor = java.awt.GridBagConstraints.CENTER;
		gridbag.setConstraints(netNumberTF, c);
		this.add(netNumberTF);
	}

		public void
	setDefaults()
	{
		zoneNameTF.setText((String)super.server.get("appletalk.remote.zone"));
		netNumberTF.setText((String)super.server.get("appletalk.remote.network"));
	}

		public boolean
	validateInputs()
	{
		// On a bad zone the error names the field, which is focused and selected, and the network
		// number is not checked.
		if (!super.server.getTypeSpec("appletalk.remote.zone").check(zoneNameTF))
		{
			TypeSpec.DisplayErrorDialog(window, "dial-in zone name");
			zoneNameTF.requestFocus();
			zoneNameTF.selectAll();
			return false;
		}

		if (!super.server.getTypeSpec("appletalk.remote.network").check(netNumberTF))
		{
			TypeSpec.DisplayErrorDialog(window, "dial-in network number");
			netNumberTF.requestFocus();
			netNumberTF.selectAll();
			return false;
		}
		return true;
	}
}
