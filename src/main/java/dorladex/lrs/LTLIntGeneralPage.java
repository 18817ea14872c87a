package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.lrs.server.LRSServer;

/**
 * Name and protocol selection page for LAN-to-LAN Wizard.
 *
 */
public final class LTLIntGeneralPage
        extends Page
{
    //~ Instance variables ////////////////////////////////////////////////////////////////////////

    private boolean    haveAppleTalk;
    private TextField  serverNameTF;
    private JMCheckbox ipProtoCB;
    private JMCheckbox nwProtoCB;
    private JMCheckbox atProtoCB;


    //~ Methods ///////////////////////////////////////////////////////////////////////////////////

    /**
     * Generate the configuration for the current page.  The
     * configuration will be stored on the server object.
     */
    public void generateConfiguration()
    {
        String pageName;
        int ref;


        pageName = getClass().getName();

        // Server admin stuffs
        server.addSummaryHeader(0, "General Server",
            pageName);

        // Each summary entry is tied to its control; routing values are written as "Enabled" or
        // "Disabled", the strings setDefaults tests ignoring case.
        ref = server.setWithSummary(1, "Server Name",
            "server.name", serverNameTF.getText(), pageName);
        server.addFocusAction(ref, serverNameTF);

        // general routing stuffs
        ref = server.setWithSummary(1, "IP Routing",
            "ip.routing", ipProtoCB.getState() ? "Enabled" : "Disabled",
            pageName);
        server.addFocusAction(ref, ipProtoCB);

        ref = server.setWithSummary(1, "Netware Routing",
            "ipx.routing", nwProtoCB.getState() ? "Enabled" : "Disabled",
            pageName);
        server.addFocusAction(ref, nwProtoCB);

        // appletalk.routing is written only when AppleTalk is supported; otherwise the server
        // value is left untouched.
        if (haveAppleTalk)
            {
            ref = server.setWithSummary(1,
                "AppleTalk Routing", "appletalk.routing",
                atProtoCB.getState() ? "Enabled" : "Disabled",
                pageName);
            server.addFocusAction(ref, atProtoCB);
            }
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
        return "General Server Setup";
    } // end getDisplayName


    /**
     * Layout the components on the page.  This method is only
     * called once, and should be used to create the components
     * that will exist through the entire life of the page.  This
     * method will then be followed by a call to setDefaults().
     */
    public void layoutPage()
    {
	Panel			protoPanel;
	LinkLabel		prompt;
	GridBagLayout		gridbag, gridbag2;
	GridBagConstraints	c, c2;


	//
	// Set up controls, create layouts
	//

	// Create the object
	serverNameTF = new TextField(20);
	ipProtoCB = new JMCheckbox("TCP/IP");
	nwProtoCB = new JMCheckbox("NetWare");
	// The AppleTalk checkbox is always created so other methods can read it, but it is added to
	// the panel only when the server supports AppleTalk.
	atProtoCB = new JMCheckbox("AppleTalk");

	// Set up the layout manager
	gridbag = new GridBagLayout();
	c = new GridBagConstraints();
	setLayout(gridbag);
	c.ipady = 2;
	c.fill = GridBagConstraints.HORIZONTAL;

	// Find out if the server supports AppleTalk
	haveAppleTalk = ((LRSServer)super.server).hasAppleTalk();

	//
	// Server name prompt
	//
	prompt = new LinkLabel("Enter the <ServerName|server name> for this " +
		script.getFamily() + ": (Using a name\nwhich indicates the " +
		"physical location of the " + script.getFamily() + "\nis " +
		"recommended.)", 5, 0, 0);

	// Buld the page.
	c.gridwidth = 1;

	gridbag.setConstraints(prompt, c);
	add(prompt);

	// Server name
	c.fill = GridBagConstraints.NONE;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(serverNameTF, c);
	add(serverNameTF);

	//
	// Protocol selection prompt
	//
	prompt = new LinkLabel("Select which protocols this " +
		script.getFamily() + " will <Route|route> across the " +
		"LAN-to-LAN connection.", 5, 0, 0);

	// This top inset of 20 carries over to the protocol panel below.
	c.insets.top = 20;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(prompt, c);
	add(prompt);

	// Protocol panel. The buttons will go on top of this panel.
	protoPanel = new Panel();
	gridbag2 = new GridBagLayout();
	c2 = new GridBagConstraints();
	protoPanel.setLayout(gridbag2);

	c2.ipady = 2;
	c2.fill = GridBagConstraints.NONE;
	c2.anchor = GridBagConstraints.WEST;
	c2.gridwidth = GridBagConstraints.REMAINDER;

	//
	// All the protocol buttons go here
	//
	gridbag2.setConstraints(ipProtoCB, c2);
	protoPanel.add(ipProtoCB);

	gridbag2.setConstraints(nwProtoCB, c2);
	protoPanel.add(nwProtoCB);

	// Put in apple talk if it's supported
	if (haveAppleTalk)
	    {
	    gridbag2.setConstraints(atProtoCB, c2);
	    protoPanel.add(atProtoCB);
	    }

	// Lastly, add the panel to this page.
	c.insets.top = 20;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.CENTER;
	gridbag.setConstraints(protoPanel, c);
	add(protoPanel);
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
        // Save some of the protocol data based on the selections.
        // The rest of the pages in the script will use this data
        // to make certain stuff appear or not appear for different
        // protocols.
        super.server.addItemToDatabase("LTLIntIP",
            ipProtoCB.getState() ? "Enabled" : "Disabled");

        // Like LTLIntIP, this is recorded on leaving the page rather than in
        // generateConfiguration.
        super.server.addItemToDatabase("LTLIntNW",
            nwProtoCB.getState() ? "Enabled" : "Disabled");

        // LTLIntAT is always written, as "Disabled" when unsupported, so later pages can read it
        // without a support check.
        if (haveAppleTalk)
            {
            // Only store the selection if AppleTalk is supported
            super.server.addItemToDatabase("LTLIntAT",
                atProtoCB.getState() ? "Enabled" : "Disabled");
            }
        else // otherwise, mark AppleTalk as disabled
            super.server.addItemToDatabase("LTLIntAT", "Disabled");

        return super.getPage("LTLIntSitePage");
    }


    /**
     * Set the defaults in the components based on the
     * contents of the server.
     */
    public void setDefaults()
    {
        serverNameTF.setText((String)super.server.get("server.name"));

        // A checkbox is set only when the stored value equals "Enabled" ignoring case; any other
        // string clears it.
        ipProtoCB.setState(((String)super.server.get("ip.routing")).
            equalsIgnoreCase("Enabled"));

        nwProtoCB.setState(((String)super.server.get("ipx.routing")).
            equalsIgnoreCase("Enabled"));

        // Skipped when unsupported, so the hidden checkbox keeps its default state.
        if (haveAppleTalk)
            atProtoCB.setState(((String)super.server.get("appletalk.routing")).
                equalsIgnoreCase("Enabled"));
    }


    /**
     * Validate the inputs on the page.
     *
     * @return If the inputs are correct, return true, otherwise false.
     */
    public boolean validateInputs()
    {
        // Check the server name
        if (!super.server.getTypeSpec("server.name").check(serverNameTF))
            {
            TypeSpec.DisplayErrorDialog(window, "server name");
            serverNameTF.requestFocus();
            serverNameTF.selectAll();

            return false;
            }

        // Check for protocol stuffs. This is phrased in a sort-of
        // negative way to make it more readable.
        if (ipProtoCB.getState())
            return true;

        // Any single checked protocol is enough; AppleTalk counts only when the server supports
        // it.
        if (nwProtoCB.getState())
            return true;

        if (haveAppleTalk && atProtoCB.getState())
            return true;

        // Reached only when no usable protocol is checked.
        ButtonDialog.Report(script.getScriptWindow(), "No protocols selected",
            "You should select at least one protocol to route if you plan to link the\nlocal network with a remote network.");

        return false;
    } // end validateInputs
} // end LTLIntGeneralPage
