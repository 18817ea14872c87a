package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

/*===========================================================================

FILE:			MaintFWFAdvNNTPTab

DESCRIPTION:	This TabPanel is used to specify the operation of the
				advanced firewall setup. In particular, how NNTP traffic
				is to be handled.
	
===========================================================================*/
public final class MaintFWFAdvNNTPTab extends Page
{
	private IPAddressEntryField localNNTPServerEF;
	private IPAddressEntryField remoteNNTPServerEF;

	/**
	 * Checkbox panel holding both address fields; its state decides whether any rule is written.
	 */
	private ConditionalPanel nntpCP;

	/** Generate the "real" set of configuration parameters.<p>

		This routine generates a set of configuration parameters
		in the "server" object that is associated with this Page,
		and adds the entered servers to the summary.<p>
	*/

	public void generateConfiguration() {
		// When unchecked, this writes nothing and leaves the rule counter unchanged for the next
		// tab.
		if (nntpCP.getState()) {
			String	pageName = this.getClass().getName();
			server.getItemFromDatabase("FirewallFilterSite");
			String	filterName = (String) server.getItemFromDatabase("FirewallFilterName");
			String	ruleNumStr = (String) server.getItemFromDatabase("FirewallFilterCurRule");
			String	rulePrefix;
			int		referenceValue;

			rulePrefix = "filter." + filterName + ".rule.";
			// Expects the decimal counter stored by the name tab, which must have generated first.
			int ruleNum = Integer.valueOf(ruleNumStr);
	
			server.addSummaryHeader(1, "Allow NNTP traffic", pageName);
			referenceValue = server.addSummaryValue(2, "Local NNTP server", localNNTPServerEF.getText(), pageName);
			server.addFocusAction(referenceValue, localNNTPServerEF);
			referenceValue = server.addSummaryValue(2, "Remote NNTP server", remoteNNTPServerEF.getText(), pageName);
			server.addFocusAction(referenceValue, remoteNNTPServerEF);
	
			// Allow NNTP traffic from the remote server to the local server
	
			server.set(rulePrefix + (ruleNum) + ".allowdeny",									"Allow");
			server.set(rulePrefix + (ruleNum) + ".ip.tcp.dport.operator",						"eq");
			server.set(rulePrefix + (ruleNum) + ".ip.tcp.dport.value",							"NNTP");
			server.set(rulePrefix + (ruleNum) + ".ip.tcp.sport.operator",						"gt");
			server.set(rulePrefix + (ruleNum) + ".ip.tcp.sport.value",							"1023");
			server.set(rulePrefix + (ruleNum) + ".ip.dst.mask",									"255.255.255.255");
			server.set(rulePrefix + (ruleNum) + ".ip.dst.address",								localNNTPServerEF.getText());
			server.set(rulePrefix + (ruleNum) + ".ip.src.mask",									"255.255.255.255");
			server.set(rulePrefix + (ruleNum) + ".ip.src.address",								remoteNNTPServerEF.getText());
	
			// Allow acknowledged replies from the remote NNTP server
	
			ruleNum++;
			// Rule N+1: acknowledged TCP from the NNTP port to a port above 1023, with the same
			// single-host source and destination as rule N.
			server.set(rulePrefix + (ruleNum) + ".allowdeny",									"Allow");
			server.set(rulePrefix + (ruleNum) + ".ip.tcp.sport.operator",						"eq");
			server.set(rulePrefix + (ruleNum) + ".ip.tcp.sport.value",							"NNTP");
			server.set(rulePrefix + (ruleNum) + ".ip.tcp.dport.operator",						"gt");
			server.set(rulePrefix + (ruleNum) + ".ip.tcp.dport.value",							"1023");
			server.set(rulePrefix + (ruleNum) + ".ip.tcp.ack",									"enabled");
			server.set(rulePrefix + (ruleNum) + ".ip.dst.mask",									"255.255.255.255");
			server.set(rulePrefix + (ruleNum) + ".ip.dst.address",								localNNTPServerEF.getText());
			server.set(rulePrefix + (ruleNum) + ".ip.src.mask",									"255.255.255.255");
			server.set(rulePrefix + (ruleNum) + ".ip.src.address",								remoteNNTPServerEF.getText());
	
			// Store the next free rule number
	
			ruleNum++;
			// Two rules are used: a counter of "4" gives rules 4 and 5 and stores "6" for the next
			// tab.
			server.addItemToDatabase(	"FirewallFilterCurRule", String.valueOf(ruleNum));
		}
	}	// end of generateConfiguration()

	/** Return a String which should be used as the "display name" for the
		Page.<p>

		This string will be placed on a Tab in the tabs panel.<p>
	*/
	public String getDisplayName()
	{
		return "NNTP Firewall Setup";
	}	// end of getDisplayName()

	/** Layout the contents of this TabPanel.<p>
	*/
	public void layoutPage()
	{
		localNNTPServerEF = new IPAddressEntryField();
		remoteNNTPServerEF = new IPAddressEntryField();
	
		setLayout(new BorderLayout());
	
		LinkLabel	prompt = new LinkLabel("This filter will either block all <NNTP|NNTP> (Network News Transfer Protocol)\ntraffic or only allow traffic to a specific server on the local network.", 0, 0, 0);
		add("North", prompt);
	
		nntpCP = new ConditionalPanel("Allow NNTP Traffic");
		add("Center", nntpCP);
	
		GridBagLayout			gridbag = new GridBagLayout();
		GridBagConstraints		constraints = new GridBagConstraints();
	
		nntpCP.setLayout(gridbag);	
	
		constraints.ipady = 2;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		prompt = new LinkLabel("Enter the <IPAddress|IP address> of your local <NNTP|NNTP> server:", 5, 0, 0);
		constraints.gridwidth = 1;
		gridbag.setConstraints(prompt, constraints);
		nntpCP.add(prompt);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(localNNTPServerEF, constraints);
		nntpCP.add(localNNTPServerEF);
	
		prompt = new LinkLabel("Enter the <IPAddress|IP address> of the remote <NNTP|NNTP> server:", 5, 0, 0);
		constraints.gridwidth = 1;
		gridbag.setConstraints(prompt, constraints);
		nntpCP.add(prompt);
		// REMAINDER closes each row after its field, giving one label-and-field row per server.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(remoteNNTPServerEF, constraints);
		nntpCP.add(remoteNNTPServerEF);
	}	// end of layoutPage()

	/** Set the default state of the GUI.<p>

		The NNTP filter starts out disabled.<p>
	*/
	public void setDefaults()
	{
		// Starts disabled, so no NNTP rules exist unless the user checks the panel.
		nntpCP.setState(false);
	}	// end of setDefaults()

	/** Validate the inputs performed by the user on this page.<p> 

		@return <i>true</i> if the input values are ok; <i>false</i>
			otherwise.
	*/
	public boolean validateInputs()
	{
		return true;
	}	// end of validateInputs()
}	// end of MaintFWFAdvNNTPTab


/* end of file */
