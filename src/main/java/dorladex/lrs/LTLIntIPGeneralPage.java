package dorladex.lrs;

import java.awt.Component;
import java.awt.Event;
import java.awt.TextField;

import dorladex.dorladex.FormattedEntryField;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.TypeSpec;

/**
 *Purpose:	represents "Enter the following information for this <family>
 *           and its network" (TCP/IP setup).
 */
public final class LTLIntIPGeneralPage extends GBRelativePage 
{
	private TextField domainTF;
	private IPAddressEntryField ipAddressEF;
	private IPAddressEntryField netMaskEF;
	private IPAddressEntryField nameServerEF;
	private IPAddressEntryField timeServerEF;
	/**
	 * Each None box pairs with one field. Ticking it disables that field, skips that field's
	 * check, and stores the marker value instead of the field's text.
	 */
	private JMCheckbox nameServerNoneCB;
	private JMCheckbox timeServerNoneCB;
	private JMCheckbox domainNoneCB;

	/**
	 *Purpose:          writes the entered TCP/IP settings and their summary.
	 */
	public void generateConfiguration()
	{
		String pageName = this.getClass().getName();
		int ref;
		
		// The header is added with level 0, and each value below is added with level 1.
		server.addSummaryHeader(0, "TCP/IP Setup", pageName);
		
		server.set("ip.address", ipAddressEF.getText());
		server.set("ip.netmask", netMaskEF.getText());
		server.set("ip.domain", domainTF.getText());
		
		// summary
		ref = server.addSummaryValue(1, "IP Address", ipAddressEF.getText(),
			pageName);
		// Each summary entry is tied to the field it came from, through the reference that
		// addSummaryValue returns.
		server.addFocusAction(ref, ipAddressEF);
		
		ref = server.addSummaryValue(1, "Network Mask", netMaskEF.getText(),
			pageName);
		server.addFocusAction(ref, netMaskEF);
		
		String val = nameServerEF.getText();
		if (nameServerNoneCB.getState() || val.equals("0.0.0.0")) {
			server.set("ip.name server", "0.0.0.0");
			ref = server.addSummaryValue(1, "Name Server", "None", pageName);
		}
		else {
			server.set("ip.name server", val);
			ref = server.addSummaryValue(1, "Name Server", val, pageName);
		}
		// The focus action is added after either branch, so the summary line links to the field
		// even when None was chosen.
		server.addFocusAction(ref, nameServerEF);
		
		val = timeServerEF.getText();
		if (timeServerNoneCB.getState() || val.equals("0.0.0.0")) {
			server.set("ip.time server", "0.0.0.0");
			ref = server.addSummaryValue(1, "Time Server", "None", pageName);
		}
		else {
			server.set("ip.time server", val);
			ref = server.addSummaryValue(1, "Time Server", val, pageName);
		}
		server.addFocusAction(ref, timeServerEF);
		
		val = domainTF.getText();
		// An empty domain is treated like a ticked None box and stored as NONE. setDefaults
		// matches that marker ignoring case.
		if (domainNoneCB.getState() || val.length() == 0) {
			server.set("ip.domain", "NONE");
			ref = server.addSummaryValue(1, "Domain Name", "None", pageName);
		}
		else {
			server.set("ip.domain", val);
			ref = server.addSummaryValue(1, "Domain Name", val, pageName);
		}
		server.addFocusAction(ref, domainTF);
	}

	/**
	 *Purpose:          provides the display name of the page.
	 */
	public String getDisplayName()
	{
		return "TCP/IP Setup";
	}

	/**
	 *Purpose:            handles actions for the content of the main panel.
	 */
	public void handleUserAction(Event evt)
	{							
		// Only action events from the three None boxes are handled. evt.arg carries the box's new
		// state, and the paired field is enabled exactly when its box is cleared.
		if (evt.id == Event.ACTION_EVENT) {
			if (evt.target == nameServerNoneCB) {
				boolean newState = ((Boolean)evt.arg).booleanValue();
				((FormattedEntryField)nameServerEF).setEnabled(!newState);
			}
			else if (evt.target == timeServerNoneCB) {
				boolean newState = ((Boolean)evt.arg).booleanValue();
				((FormattedEntryField)timeServerEF).setEnabled(!newState);
			}
			else if (evt.target == domainNoneCB) {
				boolean newState = ((Boolean)evt.arg).booleanValue();
				domainTF.setEnabled(!newState);
			}
		}
	}

	/**
	 *Purpose:          lay out the page
	 */
	public void layoutPage()
	{	
		// The fields are created here rather than at construction, so every other method depends
		// on this one running first.
		ipAddressEF = new IPAddressEntryField();
		netMaskEF = new IPAddressEntryField();
		domainTF = new TextField(19);
		nameServerEF = new IPAddressEntryField();
		timeServerEF = new IPAddressEntryField();
		nameServerNoneCB = new JMCheckbox("None");
		timeServerNoneCB = new JMCheckbox("None");
		domainNoneCB = new JMCheckbox("None");

		c.ipady = 2;
		c.insets.bottom = 2;
		addLinePrompt("Enter the following information for this " +
			script.getFamily() + " and its network:", 0);
			
		addLeftPrompt("<IPAddress|IP address>:");
		addRightComponent(ipAddressEF);
		
		addLeftPrompt("<Netmask|Network mask>:");
		addRightComponent(netMaskEF);
		
		addLeftPrompt("<IPNameServer|Name server (DNS)>:");
		addCenterComponent(nameServerEF);
		addRightComponent(nameServerNoneCB);
		
		addLeftPrompt("<IPTimeServer|Time server>:");
		addCenterComponent(timeServerEF);
		addRightComponent(timeServerNoneCB);

		// The top inset of 10 sets the domain section apart from the rows above. It is reset to 0
		// so only the domain prompt gets the gap.
		c.insets.top = 10;
		addLinePrompt("Enter the default <IPDomain|domain name> suffix appended to names given\n" +
			"to the IP name resolver:", 0);
		c.insets.top = 0;
		addLeftPrompt(" ");
		addCenterComponent(domainTF);
		addRightComponent(domainNoneCB);

	}

	/**
	 *Purpose:         provides the Page in the sequence following this Page.
	 */
	public Page nextPage()
	{
		return getPage("LTLIntIPRoutePage");
	}

	/**
	 *Purpose:          set defaults of the page
	 */
	public void setDefaults()
	{
		String value = (String)server.get("ip.address");
		ipAddressEF.setText(value);
		
		value = (String)server.get("ip.netmask");
		netMaskEF.setText(value);
		
		value = (String)server.get("ip.name server");		
		nameServerEF.setText(value);
		
		value = (String)server.get("ip.time server");
		timeServerEF.setText(value);
		
		value = (String)server.get("ip.name server");
		if (value.equals("0.0.0.0")) {
			((FormattedEntryField)nameServerEF).setEnabled(false);
			nameServerNoneCB.setState(true);
		}
		else
			nameServerEF.setText(value);
		
		value = (String)server.get("ip.time server");
		if (value.equals("0.0.0.0")) {
			((FormattedEntryField)timeServerEF).setEnabled(false);
			timeServerNoneCB.setState(true);
		}
		else
			timeServerEF.setText(value);
		
		value = (String)server.get("ip.domain");
		// The comparison ignores case, so NONE, None or none all tick the box and disable the
		// domain field.
		if (value.equalsIgnoreCase("none")) {
			domainTF.setEnabled(false);
			domainNoneCB.setState(true);
		}
		else
			domainTF.setText(value);
	}

	/**
	 *Purpose:          validate user input
	 */
	public boolean validateInputs()
	{
		// Checks run in a fixed order and stop at the first failure. A failure shows an error
		// naming the field and moves focus there. The TypeSpec for each key decides what is valid.
		if (!server.getTypeSpec("ip.address").check(ipAddressEF)) {
			TypeSpec.DisplayErrorDialog(window, "IP address");
			ipAddressEF.requestFocus();
			return false;
		}
		
		if ( !server.getTypeSpec("ip.netmask").check(netMaskEF) ) {
			TypeSpec.DisplayErrorDialog(window, "network mask");
			netMaskEF.requestFocus();
			return false;
		}
		
		// A server field with None ticked is not checked. generateConfiguration ignores its text
		// too and stores 0.0.0.0.
		if (!nameServerNoneCB.getState()) {
			if ( !server.getTypeSpec("ip.name server").check(nameServerEF) ) {
				TypeSpec.DisplayErrorDialog(window, "IP name server's address");
				nameServerEF.requestFocus();
				return false;
			}
		}

		if (!timeServerNoneCB.getState()) {
			if ( !server.getTypeSpec("ip.time server").check(timeServerEF) ) {
				TypeSpec.DisplayErrorDialog(window, "IP time server's address");
				timeServerEF.requestFocus();
				return false;
			}
		}
		
		if (!domainNoneCB.getState()) {
			if ( !server.getTypeSpec("ip.domain").check(domainTF) ) {
				TypeSpec.DisplayErrorDialog(window, "Domain name");
				domainTF.requestFocus();
				// Only the domain field also selects its text, so typing replaces the rejected
				// entry.
				domainTF.selectAll();
				return false;
			}
		}
		
		return true;
	}
}
