package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

/**
 * Firewall page for the LAN-to-LAN script
 *
 */
public final class LTLIntFirewallPage extends Page
    {
    //~ Instance variables ////////////////////////////////////////////////////////////////////////

    private IconButton  advancedBTN;
    private String      siteName;


    //~ Methods ///////////////////////////////////////////////////////////////////////////////////

    /**
     * Handle a button press.
     *
     * @param target The object that was pressed
     * @param name The name of the button that was pressed
     *
     * @see dorladex.dorladex.Page#buttonClicked(Object,String)
     */
    public void buttonClicked(
			      Object   target,
			      String   name)
			      {
    	// The target is not checked, so any button press on this page records the site and opens
    	// the firewall filter advanced page.
    	try
    	{
		// stuff the firewallfilter site name into the database
		super.server.addItemToDatabase("FirewallFilterSite", siteName);
			
		setAdvancedPage("MaintFWFAdvanced");
    	}
    	catch (Exception e)
    	{
    		Debug.printStackTrace(e);
    	}
    } // end buttonClicked


	/* non-java doc
	* @see dorladex.dorladex.Page#generateConfiguration()
 	*/
	public void generateConfiguration()
		{
		// This page has no settings of its own, so only the advanced settings are generated.
		generateAdvancedConfiguration();
		} // end generateConfiguration



    /**
     * Get the title of the current page.  This title will be used to
     * display the current state of the script, and as a message to the
     * user.
     *
     * @return The title of the page.
     */
    public String getDisplayName()
	{
	return "Firewall Filter Option";
    } // end getDisplayName


    /**
     * Layout the components on the page.  This method is only
     * called once, and should be used to create the components
     * that will exist through the entire life of the page.  This
     * method will then be followed by a call to setDefaults().
     */
    public void layoutPage()
    {
    	LinkLabel  prompt;
    	GridBagLayout gridbag;
    	GridBagConstraints c;
    	// get the name of the site we're configuring
		siteName = super.server.getItemFromDatabase("LTLIntSiteName");

		gridbag = new GridBagLayout();
		c = new GridBagConstraints();
		setLayout(gridbag);
		c.ipady = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;

		// REMAINDER puts each prompt on its own row; the bottom inset of 10 also carries over to
		// the button because c is reused.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets.bottom = 10;

		prompt = new LinkLabel("The advanced firewall filter button below allows you to add a firewall <Filter|filter> to your LAN-\n" +
			"to-LAN connection. Firewall filters add an additional level of security by controlling the\n" +
			"types of network packets that can pass from the remote network through this " + 
			script.getFamily() + " to your\nlocal network.", 5, 0, 0);
		gridbag.setConstraints(prompt, c);
		add(prompt);

		prompt = new LinkLabel("If you choose to configure a firewall filter, packets types which are not expressly allowed\n" +
			"are denied.\n\nThe firewall filter will be added to site " + siteName + " as an " +
			"<SiteInFilter|incoming packet filter>.", 5, 0, 0);

		gridbag.setConstraints(prompt, c);
		add(prompt);

		try
		{
			advancedBTN = getDefaultAdvancedButton("Advanced Firewall Filter...");
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.CENTER;

			c.gridwidth = GridBagConstraints.REMAINDER;
			// In GridBagConstraints 0 is the value of REMAINDER, so the button takes the remaining
			// rows.
			c.gridheight = 0;

			c.insets.top = 10;
			c.insets.left = 30;
			c.insets.right = 30;
			gridbag.setConstraints(advancedBTN, c);
			add(advancedBTN);
		}
		catch (Exception e)
		{
			Debug.printStackTrace(e);
		}
} // end layoutPage



    /**
     * Compute the next page that the wizard should show.
     * Depending on user input, it may not be reasonable
     * to show the next page at any particular time.
     *
     * @return The next page to show.
     */
    public Page nextPage()
    {
        	return super.getPage("dorladex.FinalIntPage");
    }


    /**
     * Set the defaults in the components based on the
     * contents of the server.
     */
    public void setDefaults()
    {
    }


    /**
     * Validate the inputs on the page.
     *
     * @return If the inputs are correct, return true, otherwise false.
     */
    public boolean validateInputs()
    {
		return true;
    } // end validateInputs

	/**
 	 * Add a validation method that may be called to ensure our current information is not stale.
 	 */
 	public void verifyValues() 
 	{
		 // get the name of the site we're configuring
		 String siten = super.server.getItemFromDatabase("LTLIntSiteName");
		 // if it has changed, we must relayout the page with the new values.
		 if (!siten.equals(siteName)) {
		 	// The prompt text embeds the site name, so a change needs every component removed and
		 	// the page laid out again; layoutPage rereads the name itself.
		 	siteName = siten;
			super.server.addItemToDatabase("FirewallFilterSite", siteName);
			this.removeAll();
			layoutPage();
		}
 	}

}
