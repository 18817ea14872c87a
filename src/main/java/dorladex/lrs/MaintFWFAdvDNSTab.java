package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

/*===========================================================================

FILE:			MaintFWFAdvDNSTab

DESCRIPTION:	This TabPanel is used to specify the operation of the
				advanced firewall setup. In particular, how DNS traffic
				is to be handled.
	
===========================================================================*/
public final class MaintFWFAdvDNSTab extends Page
{
	// references to specific TextFields
	private IPAddressEntryField localDNSServerEF;

	// panel holding the DNS settings, enabled by its checkbox
	private ConditionalPanel dnsCP;


	/** Generate the "real" set of configuration parameters.<p>
	*/

	public void generateConfiguration()
	{
		// Nothing is written while the DNS panel is unchecked, and the rule counter is then left
		// as it is.
		if (dnsCP.getState()) {
			String	pageName = this.getClass().getName();
			server.getItemFromDatabase("FirewallFilterSite");
			String	filterName = (String) server.getItemFromDatabase("FirewallFilterName");
			String	ruleNumStr = (String) server.getItemFromDatabase("FirewallFilterCurRule");
			String	rulePrefix;
			int		referenceValue;

			rulePrefix = "filter." + filterName + ".rule.";
			// The counter is a decimal string left by the name tab, which sets it to "1", so that
			// tab's generateConfiguration must run first.
			int ruleNum = Integer.valueOf(ruleNumStr);
	
			server.addSummaryHeader(1, "Allow DNS traffic", pageName);
			referenceValue = server.addSummaryValue(2, "Local DNS server", localDNSServerEF.getText(), pageName);
			server.addFocusAction(referenceValue, localDNSServerEF);
	
			// Port to filter upon reception
	
			server.set(rulePrefix + (ruleNum) + ".allowdeny",									"Allow");
			// Rule N: UDP to the DNS port, limited to the one host given as the local server by
			// the all-ones mask.
			server.set(rulePrefix + (ruleNum) + ".ip.udp.dport.operator",						"eq");
			server.set(rulePrefix + (ruleNum) + ".ip.udp.dport.value",							"DNS");
			server.set(rulePrefix + (ruleNum) + ".ip.dst.mask",									"255.255.255.255");
			server.set(rulePrefix + (ruleNum) + ".ip.dst.address",								localDNSServerEF.getText());

			// Port to filter upon transmission of request -- open port for us
	
			ruleNum++;
			server.set(rulePrefix + (ruleNum) + ".allowdeny",									"Allow");
			server.set(rulePrefix + (ruleNum) + ".ip.tcp.dport.operator",						"eq");
			server.set(rulePrefix + (ruleNum) + ".ip.tcp.dport.value",							"DNS");
			// Rule N+1: TCP to the DNS port from an unprivileged source port above 1023.
			server.set(rulePrefix + (ruleNum) + ".ip.tcp.sport.operator",						"gt");
			server.set(rulePrefix + (ruleNum) + ".ip.tcp.sport.value",							"1023");
			server.set(rulePrefix + (ruleNum) + ".ip.dst.mask",									"255.255.255.255");
			server.set(rulePrefix + (ruleNum) + ".ip.dst.address",								localDNSServerEF.getText());

			// Port to filter upon reception of ack
	
			ruleNum++;
			server.set(rulePrefix + (ruleNum) + ".allowdeny",									"Allow");
			server.set(rulePrefix + (ruleNum) + ".ip.tcp.sport.operator",						"eq");
			server.set(rulePrefix + (ruleNum) + ".ip.tcp.sport.value",							"DNS");
			server.set(rulePrefix + (ruleNum) + ".ip.tcp.dport.operator",						"gt");
			server.set(rulePrefix + (ruleNum) + ".ip.tcp.dport.value",							"1023");
			// Rule N+2: acknowledged TCP from the DNS port back to a port above 1023.
			server.set(rulePrefix + (ruleNum) + ".ip.tcp.ack",									"enabled");
			server.set(rulePrefix + (ruleNum) + ".ip.dst.mask",									"255.255.255.255");
			server.set(rulePrefix + (ruleNum) + ".ip.dst.address",								localDNSServerEF.getText());
	
			// Store the next free rule number
	
			ruleNum++;
			// Three rules are used, so a counter of "1" writes rules 1 to 3 and stores "4"; later
			// tabs append after them.
			server.addItemToDatabase(	"FirewallFilterCurRule", String.valueOf(ruleNum));
		}
	}	// end of generateConfiguration()


	/** Return a String which should be used as the "display name" for the
		Page.<p>

		This string will be placed on a Tab in the tabs panel.<p>
	*/

	public String getDisplayName()
	{
		return "DNS Firewall Setup";
	}	// end of getDisplayName()

	
	/** Layout the contents of this TabPanel.<p>
	*/

	public void layoutPage()
	{
		localDNSServerEF = new IPAddressEntryField();
	
		setLayout(new BorderLayout());
	
		LinkLabel	prompt = new LinkLabel("This filter will either block all <DNS|DNS> (Domain Name Service) traffic\nor only allow traffic to a specific server on the local network.", 0, 0, 0);
		add("North", prompt);
	
		dnsCP = new ConditionalPanel("Allow DNS Traffic");
		add("Center", dnsCP);
	
		GridBagLayout			gridbag = new GridBagLayout();
		GridBagConstraints		constraints = new GridBagConstraints();
	
		dnsCP.setLayout(gridbag);	
	
		constraints.ipady = 2;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		prompt = new LinkLabel("Enter the <IPAddress|IP address> of your local <DNS|DNS> server:", 5, 0, 0);
		constraints.gridwidth = 1;
		gridbag.setConstraints(prompt, constraints);
		dnsCP.add(prompt);
		// REMAINDER ends the row after the field, so the label and the field share one row.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(localDNSServerEF, constraints);
		dnsCP.add(localDNSServerEF);
	}	// end of layoutPage()


	/** Set the default state of the GUI.<p>

		The DNS filter starts out disabled.<p>
	*/

	public void setDefaults()
	{
		// Disabled by default, so this tab adds no rules unless the user checks the panel.
		dnsCP.setState(false);
	}	// end of setDefaults()

	
	/** Validate the inputs performed by the user on this page.<p> 

		@return <i>true</i> if the input values are ok; <i>false</i>
			otherwise.
	*/

	public boolean validateInputs()
	{
		return true;
	}	// end of validateInputs()
}	// end of MaintFWFAdvDNSTab


/* end of file */
