package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.TextField;

import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.NoSuchKeyNodeError;

/**
	This TabPanel is used to get the name of the firewall filter which
	will be configured in more detail later.
*/
public final class MaintFWFAdvNameTab extends Page
{
	private TextField filterNameTF;


	/** Generate the "real" set of configuration parameters.

		Creates the named filter, attaches it as the incoming filter
		of the site and resets the current rule number.
	*/
	public void generateConfiguration()
	{
		Debug.report("FWFiltNameTab.generateConfiguration()");

		String	pageName = this.getClass().getName();
		String siteName = (String) server.getItemFromDatabase("FirewallFilterSite");
		String filterName = filterNameTF.getText();
		// Later tabs read the filter name from this item to build their rule keys.
		if (filterName != null) {
			server.addItemToDatabase("FirewallFilterName", filterName);
		}

		server.addSummaryHeader(0, "Firewall Filter", pageName);
		int referenceValue = server.addSummaryValue(1, "Filter Name", filterName, pageName);
		server.addFocusAction(referenceValue, filterNameTF);
		// The filter is created as an empty table at filter.<name>; the other tabs write their
		// rules under filter.<name>.rule.<N>.
		String fakeIndex = "filter." + filterName;
		JMSHashtable lr = new JMSHashtable(1);
		server.set(fakeIndex, lr);
		// Make this filter inbound also
		if (siteName != null && siteName.length() != 0) {
			// Only set when a site is given; with no site, the filter exists but is attached to
			// nothing.
			server.set("site." + siteName + ".incoming filter", filterName);
		}
		// Restarts numbering at 1, which the DNS and NNTP tabs read and advance, so this must run
		// before them.
		server.addItemToDatabase("FirewallFilterCurRule", "1");
	}	// end of generateConfiguration()


	/** Return a String which should be used as the "display name" for the
		Page.

		This string will be placed on a Tab in the tabs panel.
	*/
	public String getDisplayName()
	{
		return "Firewall Setup";
	}	// end of getDisplayName()


	/** Layout the contents of this TabPanel using a GridBagLayout.
	*/
	public void layoutPage()
	{
		filterNameTF = new TextField(20);

		GridBagLayout			gridbag = new GridBagLayout();
		GridBagConstraints		constraints = new GridBagConstraints();

		setLayout(gridbag);

		LinkLabel prompt = new LinkLabel("After entering a filter name below, select other tabs to configure the characteristics\nof your firewall.", 0, 0, 0);
		constraints.fill = constraints.NONE;
		constraints.anchor = constraints.CENTER;
		constraints.gridwidth = constraints.REMAINDER;
		gridbag.setConstraints(prompt, constraints);
		add(prompt);

		prompt = new LinkLabel("Enter the name to be used for the <FWFilter|Firewall Filter>.", 0, 0, 0);
		constraints.fill = constraints.HORIZONTAL;
		constraints.gridwidth = 1;
		gridbag.setConstraints(prompt, constraints);
		add(prompt);

		constraints.fill = constraints.NONE;
		constraints.anchor = constraints.CENTER;
		constraints.gridwidth = constraints.REMAINDER;
		gridbag.setConstraints(filterNameTF, constraints);
		add(filterNameTF);
	}	// end of layoutPage()


	/** Set the default state of the GUI.

		The filter name defaults to the incoming filter of the site,
		or to the site name followed by "FW" if there is none.
	*/
	public void setDefaults()
	{
		String siteName = (String) server.getItemFromDatabase("FirewallFilterSite");
		String filterName = "";
		// The site name must already be stored. An empty one skips the lookup and yields just
		// "FW".
		if (siteName.length() != 0) {
			try {
				filterName = (String) server.get("site." + siteName + ".incoming filter");
				// make sure that the inbound filter is not defined as none
				if (filterName.equalsIgnoreCase("none")) {
					// "none" counts as no filter, so the name is derived from the site instead.
					filterName = "";
				}
			} catch (NoSuchKeyNodeError e) {
				// A missing site leaves the name empty, so it also falls back to the derived name.
				Debug.report("Entered site " + siteName + " doesn't exist.");
			}
		}
		if (filterName.length() == 0) {
			// For example, site "lan" with no incoming filter gives "lanFW".
			filterName = siteName + "FW";
		}
		filterNameTF.setText(filterName);
	}	// end of setDefaults()


	/** Validate the inputs performed by the user on this page.

		If the filter name is not valid, an error dialog is shown and
		the name field gets the focus.

		@return <i>true</i> if the input values are ok; <i>false</i>
			otherwise.
	*/
	public boolean validateInputs()
	{
		if (!server.getTypeSpec("filter").check(filterNameTF)) {
			TypeSpec.DisplayErrorDialog(window, "filter name");
			// Focus and select the rejected text so the user can retype it at once.
			filterNameTF.requestFocus();
			filterNameTF.selectAll();
			return false;
		} else {
			return true;
		} 
	}	// end of validateInputs()

}	// end of MaintFWFAdvNameTab


/* end of file */
