/*
 * Builds an AWT form for one IPX frame type: a Yes/No routing choice, a network-number field, and
 * Enabled/Disabled pairs for SAP listen, SAP send, RIP listen and RIP send. setDefaults must run
 * before getValues, because it stores the caller's Hashtable and loads the controls from its
 * string values. getValues writes the current control states back into that same Hashtable under
 * the same keys and returns it. Clicking Yes or No goes through actionPerformed to
 * setRoutingState, which enables or disables the other inputs to match. validateInputs checks the
 * network field through a server type spec and reports errors in the given window.
 */
package dorladex.lrs;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

/*    This is the IPX configuration panel for a single frame type. The
 * 	prompts change depending on the frametype being configured, so the
 * 	same panel can be used for each frametype if need be.
 *
 *    Defaults are passed in as a Hashtable, and the results are
 * 	written back into the same Hashtable.
 */

	//If frametype ever gets set as int, check types on Hashtable elements.
class EtherFramePanel extends Panel implements ActionListener
{
	/**
	 * The caller's table, stored by setDefaults and written back by getValues; it is null until
	 * setDefaults runs, so calling getValues first throws NullPointerException.
	 */
	private Hashtable values;
	/**
	 * Mirrors the Yes/No selection; it starts false and changes only through setRoutingState, and
	 * getValues stores it as "Enabled" or "Disabled".
	 */
	private boolean routingState;
	private String frameType;
	
	/**
	 * Each group pairs an Enabled and a Disabled box; getValues reads only the Enabled box, so it
	 * relies on the pair being exclusive.
	 */
	private JMCheckboxGroup sapListenCBG;
	private JMCheckboxGroup sapSendCBG;
	private JMCheckboxGroup ripListenCBG;		
	private JMCheckboxGroup ripSendCBG;
	
	private JMCheckbox sapListenEnabCB;
	private JMCheckbox sapListenDisabCB;
	private JMCheckbox sapSendEnabCB;
	private JMCheckbox sapSendDisabCB;
	private JMCheckbox ripListenEnabCB;
	private JMCheckbox ripListenDisabCB;
	private JMCheckbox ripSendEnabCB;
	private JMCheckbox ripSendDisabCB;
	
	private JMCheckbox routingYesCB;
	private JMCheckbox routingNoCB;
	private TextField netNumberTF;
	
	//*** CONSTRUCTOR ***
	
	public EtherFramePanel(String frameType)
	{
		this.frameType = frameType;
		JMCheckboxGroup routingCBG = new JMCheckboxGroup();
		
		routingYesCB = new JMCheckbox("Yes", routingCBG, true);
		routingYesCB.addActionListener(this);
		routingNoCB = new JMCheckbox("No", routingCBG, false);
		routingNoCB.addActionListener(this);
		
		netNumberTF = new TextField(15);
		
		sapListenCBG = new JMCheckboxGroup();
		sapListenEnabCB = new JMCheckbox("Enabled", sapListenCBG, true);
		sapListenDisabCB = new JMCheckbox("Disabled", sapListenCBG, false);
		
		sapSendCBG = new JMCheckboxGroup();
		sapSendEnabCB = new JMCheckbox("Enabled", sapSendCBG, true);
		sapSendDisabCB = new JMCheckbox("Disabled", sapSendCBG, false);
		
		ripListenCBG = new JMCheckboxGroup();
		ripListenEnabCB = new JMCheckbox("Enabled", ripListenCBG, true);
		ripListenDisabCB = new JMCheckbox("Disabled", ripListenCBG, false);
		
		ripSendCBG = new JMCheckboxGroup();
		ripSendEnabCB = new JMCheckbox("Enabled", ripSendCBG, true);
		ripSendDisabCB = new JMCheckbox("Disabled", ripSendCBG, false);
		
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every component; GridBagLayout.setConstraints
		// stores a copy, so later changes to c do not affect components already added.
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gridbag);
		c.ipady = 2;
		c.ipadx = 10;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		
		LinkLabel prompt = new LinkLabel("Do you want to route " + frameType + "?",
										 5,
										 0,
										 0);
		// Each row repeats one pattern: a label at width 1 filling its cell, then the first choice
		// at width 1 anchored west, then the last control at REMAINDER, which ends the row.
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(prompt, c);
		add(prompt);
		
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(routingYesCB, c);
		add(routingYesCB);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(routingNoCB, c);
		add(routingNoCB);
		
		prompt = new LinkLabel("Network number for " + frameType + ":", 5,
							   0, 0);
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(prompt, c);
		add(prompt);
		
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(netNumberTF, c);
		add(netNumberTF);
		
		prompt = new LinkLabel("SAP listen for " + frameType + ":", 5,
							   0, 0);
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(prompt, c);
		add(prompt);
		
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(sapListenEnabCB, c);
		add(sapListenEnabCB);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(sapListenDisabCB, c);
		add(sapListenDisabCB);
		
		prompt = new LinkLabel("SAP send for " + frameType + ":", 5,
							   0, 0);
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(prompt, c);
		add(prompt);
		
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(sapSendEnabCB, c);
		add(sapSendEnabCB);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(sapSendDisabCB, c);
		add(sapSendDisabCB);
		
		prompt = new LinkLabel("RIP listen for " + frameType + ":", 5,
							   0, 0);
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(prompt, c);
		add(prompt);
		
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(ripListenEnabCB, c);
		add(ripListenEnabCB);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ripListenDisabCB, c);
		add(ripListenDisabCB);
		
		prompt = new LinkLabel("RIP send for " + frameType + ":", 5,
							   0, 0);
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(prompt, c);
		add(prompt);
		
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(ripSendEnabCB, c);
		add(ripSendEnabCB);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ripSendDisabCB, c);
		add(ripSendDisabCB);
		
	}
	
	//*** ACTION PERFORMED ***
	
	public void actionPerformed(ActionEvent evt)
	{
		// Both boxes lead to the same update, and the new state is read from the Yes box, so a
		// click on No gives false.
		if ((evt.getSource() == routingYesCB) || (evt.getSource() == routingNoCB))
			setRoutingState(routingYesCB.getState());
	}
	
	//*** GET Accessor ***
	
	private void getCheckbox(JMCheckbox cb, String node)
	{
		if (cb.getState())
			values.put(node, "Enabled");
		else
			values.put(node, "Disabled");
	}
	
	/**
	 * Keys written here are the ones setDefaults reads, so a table can pass through setDefaults
	 * and getValues repeatedly.
	 */
	Hashtable getValues()
	{
		if (routingState)
			values.put("routing", "Enabled");
		else
			values.put("routing", "Disabled");
		// Stored as typed; the only check of this text is in validateInputs.
		values.put("network", netNumberTF.getText());
		getCheckbox(sapListenEnabCB, "SAP listen");
		getCheckbox(sapSendEnabCB, "SAP send");
		getCheckbox(ripListenEnabCB, "RIP listen");
		getCheckbox(ripSendEnabCB, "RIP send");
		return values;
	}
	
	//*** SET Accessors ***

	private void setCheckbox(String str, JMCheckbox enab, JMCheckbox disab)
	{
		// Case is ignored, and any other string, such as "off", selects the Disabled box; a null
		// string throws NullPointerException.
		if (str.equalsIgnoreCase("Enabled"))
			enab.setState(true);
		else
			disab.setState(true);
	}
	
	/**
	 * Keeps a reference to ht rather than a copy, so getValues later changes the caller's table;
	 * the routing and the four SAP/RIP entries must be non-null strings.
	 */
	void setDefaults(Hashtable ht)
	{
		values = ht;
		String str =  (String)ht.get("routing");
		if (str.equalsIgnoreCase("Enabled"))
		{
			// routingState and the enabled controls are set explicitly here rather than left to
			// actionPerformed.
			routingYesCB.setState(true);
			setRoutingState(true);
		}
		else {
			routingNoCB.setState(true);
			setRoutingState(false);
		}
		str = (String)ht.get("network");
		netNumberTF.setText(str);
		setCheckbox((String)ht.get("SAP listen"), sapListenEnabCB, sapListenDisabCB);
		setCheckbox((String)ht.get("SAP send"), sapSendEnabCB, sapSendDisabCB);
		setCheckbox((String)ht.get("RIP listen"), ripListenEnabCB, ripListenDisabCB);
		setCheckbox((String)ht.get("RIP send"), ripSendEnabCB, ripSendDisabCB);
	}
	
	/**
	 * Disabling only greys out the network field and the eight SAP/RIP boxes; their selections and
	 * text are kept and still written by getValues.
	 */
	private void setRoutingState(boolean newstate)
	{
		routingState = newstate;
		if (newstate)
		{
			netNumberTF.setEnabled(true);
			sapListenEnabCB.setEnabled(true);
			sapListenDisabCB.setEnabled(true);
			ripListenEnabCB.setEnabled(true);
			ripListenDisabCB.setEnabled(true);
			sapSendEnabCB.setEnabled(true);
			sapSendDisabCB.setEnabled(true);
			ripSendEnabCB.setEnabled(true);
			ripSendDisabCB.setEnabled(true);
		}
		else {
			netNumberTF.setEnabled(false);
			sapListenEnabCB.setEnabled(false);
			sapListenDisabCB.setEnabled(false);
			ripListenEnabCB.setEnabled(false);
			ripListenDisabCB.setEnabled(false);
			sapSendEnabCB.setEnabled(false);
			sapSendDisabCB.setEnabled(false);
			ripSendEnabCB.setEnabled(false);
			ripSendDisabCB.setEnabled(false);
		}
	}

	boolean validateInputs(Server server,  Frame window)
	{
		// On failure the error names this frame type, and focus plus a full selection move to the
		// field so the user can retype it.
		if (!server.getTypeSpec("ipx.frame.802_2.network").check(netNumberTF))
		{
			TypeSpec.DisplayErrorDialog(window, frameType + " network number");
			netNumberTF.requestFocus();
			netNumberTF.selectAll();
			return false;
		}
		
		return true;
	}
}
