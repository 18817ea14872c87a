/*
 * Edits six bandwidth settings of the current site through entry fields. layoutPage creates one
 * DecWithUnitsEntryField per setting, each bound to a "site.bandwidth.*" type spec, and places it
 * in a grid beside its prompt. setDefaults loads the "currSiteHash" database item and fills the
 * fields from its "bandwidth.*" entries. validateInputs checks each field against the same type
 * specs, and generateConfiguration writes the field text back into the site's "bandwidth"
 * sub-hash. layoutPage must run before the other methods because it creates the fields, and
 * setDefaults must run before generateConfiguration because it sets siteInfo.
 */
package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;

import dorladex.dorladex.Debug;
import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

public final class MaintSTEBandwidthTab extends MaintSTEAdvBaseTab 
{
	/** These are the fields for this page
	 */
	JMSHashtable siteInfo;
	DecWithUnitsEntryField addTextField, removeTextField, holdTextField,
						   initTextField, maxTextField, periodTextField;
	

	/** Empty constructor
	 */
	public MaintSTEBandwidthTab() 
	{
	}


	/** Generate the config options for the bandwidth parameters 
	 */
	public void generateConfiguration() 
	{
		Debug.report("Generate config for SiteMaintBandwidth");
		// The existing "bandwidth" sub-hash is updated in place rather than replaced. Its key
		// names ("add", "remove", "holddown", "initial", "maximum", "period") must match the
		// dotted paths that setDefaults reads, or edited values will not be shown the next time
		// the page loads.
		JMSHashtable bwHash =
			(JMSHashtable)siteInfo.get("bandwidth");

		bwHash.put("add",addTextField.getText());
		bwHash.put("remove",removeTextField.getText());
		bwHash.put("holddown",holdTextField.getText());
		bwHash.put("initial",initTextField.getText());
		bwHash.put("maximum",maxTextField.getText());
		bwHash.put("period",periodTextField.getText());
	}


	/** Returns the display name of this page.
	 *
	 * @return The display name
	 */
	public String getDisplayName()
	{
		return("Site Maintenance: Bandwith");
	}


	/** Layout the controls for our page.
	 *
	 */
	public void layoutPage() 
	{
		LinkLabel primaryPrompt = new LinkLabel("Site "+getSiteName()+
			" Bandwidth Parameters",5,5,0);
		primaryPrompt.setFont(new Font("Helvetica",Font.BOLD,14));

		LinkLabel addPrompt = new LinkLabel(
			"Percentage utilization at which to <AddBandwidth|add bandwith>:",2,2,
			0);
		LinkLabel removePrompt = new LinkLabel(
			"Percentage utilization at which to <RemoveBandwidth|remove bandwith>:",2,2,
			0);
		LinkLabel holdPrompt = new LinkLabel(
			"<BandwidthTime|Time> (in seconds) between add/remove bandwith:",2,2,
			0);
		LinkLabel initPrompt = new LinkLabel(
			"<BandwidthInitial|Initial> bandwidth (byte/s) added when site first starts:",2,2,
			0);
		LinkLabel maxPrompt = new LinkLabel(
			"<BandwidthMax|Maximum> amount of bandwith (bytes/s) for this site:",2,2,
			0);
		LinkLabel periodPrompt = new LinkLabel(
			"Number of seconds to average <BandwidthStats|utilization statistics>:",2,2,
			0);

		// Each type-spec key fetched here is fetched again in validateInputs, so a renamed key has
		// to be changed in both places.
		addTextField = new DecWithUnitsEntryField(server.getTypeSpec("site.bandwidth.add"), 4, "%");
		removeTextField = new DecWithUnitsEntryField(server.getTypeSpec("site.bandwidth.remove"), 4, "%");
		holdTextField = new DecWithUnitsEntryField(
				server.getTypeSpec("site.bandwidth.holddown"), 4, "seconds");
		initTextField = new DecWithUnitsEntryField(
				server.getTypeSpec("site.bandwidth.initial"), 4, "bytes/sec");
		maxTextField = new DecWithUnitsEntryField(
				server.getTypeSpec("site.bandwidth.maximum"), 4, "bytes/sec");
		periodTextField = new DecWithUnitsEntryField(
				server.getTypeSpec("site.bandwidth.period"), 4, "seconds");

        // The title spans three columns in row 0. Each later row puts its prompt across columns
        // 0–1 and its field in column 2, both anchored west.
        setToGrid(new Rectangle(0,0,3,1),primaryPrompt);
		setToGrid(new Rectangle(0,1,2,1),addPrompt, GridBagConstraints.WEST,0);
		setToGrid(new Rectangle(2,1,1,1),addTextField, GridBagConstraints.WEST,0);

		setToGrid(new Rectangle(0,2,2,1),removePrompt, GridBagConstraints.WEST,0);
		setToGrid(new Rectangle(2,2,1,1),removeTextField, GridBagConstraints.WEST,0);

		setToGrid(new Rectangle(0,3,2,1),holdPrompt, GridBagConstraints.WEST,0);
		setToGrid(new Rectangle(2,3,1,1),holdTextField, GridBagConstraints.WEST,0);

		setToGrid(new Rectangle(0,4,2,1),initPrompt, GridBagConstraints.WEST,0);
		setToGrid(new Rectangle(2,4,1,1),initTextField, GridBagConstraints.WEST,0);

		setToGrid(new Rectangle(0,5,2,1),maxPrompt, GridBagConstraints.WEST,0);
		setToGrid(new Rectangle(2,5,1,1),maxTextField, GridBagConstraints.WEST,0);

		setToGrid(new Rectangle(0,6,2,1),periodPrompt, GridBagConstraints.WEST,0);
		setToGrid(new Rectangle(2,6,1,1),periodTextField, GridBagConstraints.WEST,0);

	}




	public Page nextPage() 
	{
		return (null);
	}


    /** Sets the default values for our fields.
     *
     */
    public void setDefaults() 
	{
		// siteInfo is captured here so that generateConfiguration can later write into the same
		// site hash.
		siteInfo = (JMSHashtable)script.getDatabaseItem("currSiteHash");

		// findInHash takes a dotted path into the nested "bandwidth" hash. A value that is not a
		// String makes the cast throw ClassCastException.
		addTextField.setText((String)siteInfo.findInHash("bandwidth.add"));
		removeTextField.setText((String)siteInfo.findInHash("bandwidth.remove"));
		holdTextField.setText((String)siteInfo.findInHash("bandwidth.holddown"));
		initTextField.setText((String)siteInfo.findInHash("bandwidth.initial"));
		maxTextField.setText((String)siteInfo.findInHash("bandwidth.maximum"));
		periodTextField.setText((String)siteInfo.findInHash("bandwidth.period"));
    }


    /** Validates the input on our fields.
     *
     */
    public boolean validateInputs()
    {
    	// The fields are checked in the order add, remove, period, maximum, initial, holddown,
    	// which differs from their screen order. The first failing field gets an error dialog and
    	// the focus, and the remaining fields are not checked.
    	if (!(server.getTypeSpec("site.bandwidth.add").check(addTextField)))
    	{
            TypeSpec.DisplayErrorDialog(window, "add site bandwidth");
            addTextField.requestFocus();
            return (false);
    	}
    	if (!(server.getTypeSpec("site.bandwidth.remove").check(removeTextField)))
    	{
            TypeSpec.DisplayErrorDialog(window, "remove site bandwidth");
            removeTextField.requestFocus();
            return (false);
    	}
    	if (!(server.getTypeSpec("site.bandwidth.period").check(periodTextField)))
    	{
            TypeSpec.DisplayErrorDialog(window, "site bandwidth period");
            periodTextField.requestFocus();
            return (false);
    	}
    	if (!(server.getTypeSpec("site.bandwidth.maximum").check(maxTextField)))
    	{
            TypeSpec.DisplayErrorDialog(window, "maximum site bandwidth");
            maxTextField.requestFocus();
            return (false);
    	}
    	if (!(server.getTypeSpec("site.bandwidth.initial").check(initTextField)))
    	{
            TypeSpec.DisplayErrorDialog(window, "initial site bandwidth");
            initTextField.requestFocus();
            return (false);
    	}
    	if (!(server.getTypeSpec("site.bandwidth.holddown").check(holdTextField)))
    	{
            TypeSpec.DisplayErrorDialog(window, "site bandwidth holddown time");
            holdTextField.requestFocus();
            return (false);
    	}

    	// Reached only when all six fields pass their type-spec checks.
    	return (true);
    }

}
