package dorladex.lrs;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

/**
 * The MaintSRVAdvProtocolTab is a tabbed panel which displays the protocols that
 * the service supports.
 */

//----------------------------------------------------------------------------------------------

public final class MaintSRVAdvProtocolTab extends MaintSRVAdvBaseTab
{

	// instance data

	/**
	 * The AppleTalk service checkbox.
	 */

	private JMCheckbox appletalkCB;

	/**
	 * The SPX service checkbox.
	 */

	private JMCheckbox spxCB;

	/**
	 * The NetWare service checkbox.
	 */

	private JMCheckbox netwareCB;

	/**
	 * The Rtel service checkbox.
	 */

	private JMCheckbox rtelCB;

	/**
	 * The conditional panel which will allow the user to change the service's port.
	 */

	private ConditionalPanel tcpSocketCP;

	/**
	 * The Telnet port checkbox which is a member of the checkbox group which is
	 * displayed by the tcpSocketCP panel.
	 */

	private JMCheckbox telnetCB;

	/**
	 * The TCP port checkbox which is a member of the checkbox group which is
	 * displayed by the tcpSocketCP panel.
	 */

	private JMCheckbox tcpCB;

	/**
	 * The checkbox group which contains the Telnet and TCP port checkboxes.
	 */

	private JMCheckboxGroup socketTypeCBG;

	/**
	 * The text field where the actual socket number will go.
	 */

	private TextField socketTF;

	//------------------------------------------------------------------

	public void generateConfiguration()
	{
	   // Each protocol checkbox is stored under its own key through boolToEnabDisab.
	   JMSHashtable serviceHash = (JMSHashtable)script.getDatabaseItem("currServiceHash");

		// now configure each protocol

		serviceHash.put("appletalk", boolToEnabDisab(appletalkCB.getState()));
		serviceHash.put("spx", boolToEnabDisab(spxCB.getState()));
		serviceHash.put("netware", boolToEnabDisab(netwareCB.getState()));
		serviceHash.put("rtel", boolToEnabDisab(rtelCB.getState()));

		// only the selected socket type gets the socket number; the other one stays none.

		String tcpStr = "none";
		String telnetStr = "none";

		// With the listener off, both keys are written as "none" whatever the text field holds.
		if (tcpSocketCP.getState() == true)
		{
			// The socket text is stored as typed and is not parsed here.
			if (tcpCB.getState() == true)
				tcpStr = socketTF.getText();
			else
				telnetStr = socketTF.getText();
		}

		serviceHash.put("telnetport", telnetStr);
	   serviceHash.put("tcpport", tcpStr);
	}

	//------------------------------------------------------------------

	public String getDisplayName()
	{
		return "Protocol Service Settings";
	}

	//------------------------------------------------------------------

	public void layoutPage()
	{
		String serviceName = getServiceName();
		LinkLabel title = new LinkLabel("Service " + serviceName + " Protocol Settings", 5, 5, 0);
		title.setFont(new Font("Helvetica", Font.BOLD, 14));

		appletalkCB = new JMCheckbox("<ServiceAppleTalk|AppleTalk>");
		spxCB = new JMCheckbox("<ServiceSPX|SPX>");
		netwareCB = new JMCheckbox("<ServiceNetWare|NetWare>");
		rtelCB = new JMCheckbox("<ServiceRtel|RTEL>");

		tcpSocketCP = new ConditionalPanel("<ServiceTCPSocket|TCP Socket Listener>");
		socketTF = new TextField(5);
		socketTypeCBG = new JMCheckboxGroup();
		telnetCB = new JMCheckbox("<ServiceTelnetPort|Telnet>", socketTypeCBG);
		tcpCB = new JMCheckbox("<ServiceTCPPort|Raw>", socketTypeCBG);

		// Must run after the checkboxes and text field above are created, because it adds them to
		// tcpSocketCP.
		layoutTCPSocketCP();

 		GridBagLayout gridbag = new GridBagLayout();
 		GridBagConstraints c = new GridBagConstraints();

		setLayout(gridbag);

		c.ipady = 2;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(title, c);
		add(title);

		c.ipady = 4;
		LinkLabel desc = new LinkLabel("Enable or disable any of the following characteristics:", 5, 5, 0);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(desc, c);
		add(desc);

		Panel checkboxPanel = new Panel();

		checkboxPanel.setLayout(new FlowLayout());
		checkboxPanel.add(appletalkCB);
		checkboxPanel.add(netwareCB);
		checkboxPanel.add(spxCB);
		checkboxPanel.add(rtelCB);

		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(checkboxPanel, c);
		add(checkboxPanel);

		gridbag.setConstraints(tcpSocketCP, c);
		add(tcpSocketCP);
	}

	//------------------------------------------------------------------

	/**
	 * Sets up the contents of the conditional panel which will allow the
	 * user to specify the port number for the service.
	 */

	private void layoutTCPSocketCP()
	{
		// One row with as many columns as components: Raw, Telnet, the prompt, then the text
		// field.
		tcpSocketCP.setLayout(new GridLayout(1, 0));
		tcpSocketCP.add(tcpCB);
		tcpSocketCP.add(telnetCB);
		LinkLabel prompt = new LinkLabel("Socket:", 5, 0, 0);
		tcpSocketCP.add(prompt);
		tcpSocketCP.add(socketTF);
	}

	//-----------------------------------------------------------------

	/**
	 * Retrieves the information from the currServiceHash hashtable and sets
	 * the contents of the page.
	 */

	public void setDefaults()
	{
	   JMSHashtable serviceHash = (JMSHashtable)script.getDatabaseItem("currServiceHash");

	  	appletalkCB.setState(hashValueToBool(serviceHash, "appletalk"));
		spxCB.setState(hashValueToBool(serviceHash, "spx"));
		netwareCB.setState(hashValueToBool(serviceHash, "netware"));
		rtelCB.setState(hashValueToBool(serviceHash, "rtel"));

		// set up the service socket port

		String tcpPortStr = (String)serviceHash.findInHash("tcpport");
		String telnetPortStr = (String)serviceHash.findInHash("telnetport");

		// display the settings for either tcp or telnet. if neither are available, then select the default
		// radio button (tcp)

		if (tcpPortStr.equalsIgnoreCase("none"))
		{
			// With neither port set, Raw is still preselected so it is the choice shown when the
			// user turns the listener on. The panel itself starts disabled.
			if (telnetPortStr.equalsIgnoreCase("none"))
			{
				tcpCB.setState(true);
				tcpSocketCP.setState(false);
			}
			else
			{
			   tcpSocketCP.setState(true);
				telnetCB.setState(true);
				socketTF.setText(telnetPortStr);
			}
		}
		else
		{
		   // A tcpport value wins when both keys are set, and the telnet value is then ignored.
		   tcpSocketCP.setState(true);
			tcpCB.setState(true);
			socketTF.setText(tcpPortStr);
		}
	}

	//------------------------------------------------------------------

	public boolean validateInputs()
	{
		// Nothing is checked while the listener is off, since generateConfiguration then writes
		// "none" for both keys.
		if (tcpSocketCP.getState() == true)
		{
			String rsq;
			String otherError;

			if (tcpCB.getState() == true)
			{
			   // The type spec key follows the selected socket type, so Raw and Telnet are each
			   // checked against their own rules.
			   rsq = "service.tcpport";
				otherError = "service raw socket number";
			}
			else
			{
			   rsq = "service.telnetport";
				otherError = "service telnet socket number";
			}

			// An empty field gets its own dialog before the type check runs.
			if (socketTF.getText().length() == 0)
			{
		  		ButtonDialog.Report(window, "Bad Socket Number",
									"You must enter a number between\n" +
									"4000 and 4999 for the TCP socket\n" +
									"number.");
				socketTF.requestFocus();
				return false;
			}

			TypeSpec spec = server.getTypeSpec(rsq);
	   		boolean valid = spec.check(socketTF);

			if (valid != true)
			{
				TypeSpec.DisplayErrorDialog(window, otherError);
				socketTF.requestFocus();
				// Selecting the text lets the user retype the rejected value directly.
				socketTF.selectAll();
				return false;
			}
		}

		return true;
	}

}
