/*
 * Collects the outgoing-site details on a wizard page: telephone number, username, remote
 * password, PPP authentication type and whether the remote side autodetects PPP. The site name
 * stored in the database as "LTLIntSiteName" builds the key prefix "site.<name>.", which both
 * setDefaults and generateConfiguration use. The autodetect answer is also saved in the database
 * as "LTLAutoDetectsPPP" and decides the next page. The checkbox named useChatEnabledCB carries
 * the label "No", and useChatDisabledCB carries "Yes".
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.TextField;

import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.PasswordPanel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.NoSuchKeyNodeError;

public final class LTLIntOut2Page extends Page {

    private JMChoice pppAuthCH;
    private TextField telephoneTF;
    private TextField usernameTF;
    private PasswordPanel remotePwdPP;
    private CheckboxGroup useChatCBG;
    private Checkbox useChatEnabledCB;
    private Checkbox useChatDisabledCB;

    /**
     * Holds only the label added most recently by addPrompt.
     */
    private LinkLabel prompt;
    /**
     * Shared by addPrompt and addComponent. Both are set in layoutPage before either helper is
     * called.
     */
    private GridBagLayout gridbag;
    private GridBagConstraints c;

    /**
     * Ends the current row. It is called after addPrompt, so each prompt and its widget form one
     * two-column row.
     */
    private void addComponent(Component component) {
	c.fill = GridBagConstraints.NONE;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(component, c);
	add(component);
    }

    /**
     * Starts a row with a one-column label that stretches horizontally.
     */
    private void addPrompt(String message) {
	prompt = new LinkLabel(message, 5, 0, 0);
	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridwidth = 1;
	gridbag.setConstraints(prompt, c);
	add(prompt);
    }

    /**
     * The authentication choice maps to two flags. "CHAP" gives chap Enabled and pap Disabled.
     * "PAP" gives the reverse. "Both" enables both, and "None" disables both.
     */
    public void generateConfiguration() {
	int index;
	String script = getClass().getName();
	String site = (String)server.getItemFromDatabase("LTLIntSiteName");
	// For example, site "hq" gives the prefix "site.hq.".
	String sitePrefix = new StringBuffer("site.").append(site).append(".").toString();
	String chapValue = ((pppAuthCH.getSelectedItem().equalsIgnoreCase("CHAP")) ||
			    (pppAuthCH.getSelectedItem().equalsIgnoreCase("Both")) ? "Enabled" : "Disabled");
	String papValue = ((pppAuthCH.getSelectedItem().equalsIgnoreCase("PAP")) ||
			   (pppAuthCH.getSelectedItem().equalsIgnoreCase("Both")) ? "Enabled" : "Disabled");

	server.addSummaryHeader(0, "Outgoing Site Setup", script);

	index = server.addSummaryValue(1, "Telephone", telephoneTF.getText(), script);
	server.addFocusAction(index, telephoneTF);
	server.set(new StringBuffer(sitePrefix).append("telephone").toString(), telephoneTF.getText());
	index = server.addSummaryValue(1, "Username", usernameTF.getText(), script);
	server.addFocusAction(index, usernameTF);
	server.set(new StringBuffer(sitePrefix).append("username").toString(), usernameTF.getText());
	// The summary shows a placeholder instead of the password. The remote key is written only when
	// the panel returns non-null text.
	index = server.addSummaryValue(1, "Password to Send", "< Not displayed >", script);
	if (remotePwdPP.getText() != null)
	    server.set(new StringBuffer(sitePrefix).append("remote").toString(), remotePwdPP.getText());
	server.set(new StringBuffer(sitePrefix).append("chap").toString(), chapValue);
	server.set(new StringBuffer(sitePrefix).append("pap").toString(), papValue);
	server.addSummaryValue(1, "PPP Authentication", pppAuthCH.getSelectedItem(), script);
	// The focus action for this entry always targets the "No" checkbox, whichever box is selected.
	index = server.addSummaryValue(1, "AutoDetect PPP", 
				       useChatCBG.getSelectedCheckbox().getLabel(), script);
	server.addFocusAction(index, useChatEnabledCB);

	// Stores the label "Yes" or "No", which setDefaults reads back.
	server.addItemToDatabase("LTLAutoDetectsPPP",
				 useChatCBG.getSelectedCheckbox().getLabel());
    }
    
    public String getDisplayName() { 
	return "Outgoing Site Setup"; 
    }

    public void layoutPage() {
	pppAuthCH = new JMChoice();
	pppAuthCH.add("None");
	pppAuthCH.add("CHAP");
	pppAuthCH.add("PAP");
	pppAuthCH.add("Both");
	pppAuthCH.select("CHAP");

	telephoneTF = new TextField(20);
	usernameTF = new TextField(20);
	remotePwdPP = new PasswordPanel(script, "Enter the password (<PPPPassword|remote password>) to use for authentication\non the remote network:", 20, server.getTypeSpec("site.remote"), null);
	useChatCBG = new CheckboxGroup();
	// Both boxes start unselected. setDefaults picks one.
	useChatDisabledCB = new Checkbox("Yes", useChatCBG, false);
	useChatEnabledCB = new Checkbox("No", useChatCBG, false);

	gridbag = new GridBagLayout();
	c = new GridBagConstraints();
	setLayout(gridbag);

	c.ipady = 2;
	// Every row gets a 10-pixel bottom gap through the shared constraints.
	c.insets.bottom = 10;

	addPrompt("Enter the <SitePhoneNumber|telephone number> of the remote network:");
	addComponent(telephoneTF);
	addPrompt("Enter the <PPPUsername|username> to use for authentication on\nthe remote network:");
	addComponent(usernameTF);
	addPrompt("Enter the password (<PPPPassword|remote password>) to use for authentication\non the remote network:");
	addComponent(remotePwdPP);
	addPrompt("Select the type(s) of <PPPAuthType|PPP authentication> to try when\nauthenticating with the remote network:");
	addComponent(pppAuthCH);
	addPrompt("Will the remote network <PPPAutoDetect|autodetect PPP>?");

	// gridwidth is still 1 from addPrompt, so "Yes" shares the prompt's row and addComponent ends
	// the row with "No".
	c.fill = GridBagConstraints.NONE;
	gridbag.setConstraints(useChatDisabledCB, c);
	add(useChatDisabledCB);
	addComponent(useChatEnabledCB);
    }

    /**
     * "No" (useChatEnabledCB) leads to the chat script page. Otherwise the ports page follows.
     */
    public Page nextPage() {
	if (useChatEnabledCB.getState())
	    return getPage("LTLIntChatScriptPage");
	else 
	    return getPage("LTLIntPortsPage");
    }

    /**
     * A stored "NONE" in any case shows as an empty field. The mode adds 1 for chap Enabled and 2
     * for pap Enabled, and the sum is the index in the choice list (None 0, CHAP 1, PAP 2, Both
     * 3). For example, both Enabled gives 3, which selects "Both". A missing key clears both
     * fields and selects CHAP.
     */
    public void setDefaults() {
	String siteName = (String)server.getItemFromDatabase("LTLIntSiteName");
	String autoDetect = (String)server.getItemFromDatabase("LTLAutoDetectsPPP");
	String sitePrefix = new StringBuffer("site.").append(siteName).append(".").toString();
	String telephone;
	String username;
	int papChapMode;

	try {
	    telephone = (String)server.get(new StringBuffer(sitePrefix).append("telephone").toString());
	    if (telephone.equalsIgnoreCase("NONE")) telephone = "";
	    username =  (String)server.get(new StringBuffer(sitePrefix).append("username").toString());
	    if (username.equalsIgnoreCase("none")) username = "";

	    String chap = (String)server.get(new StringBuffer(sitePrefix).append("chap").toString());
	    String pap = (String)server.get(new StringBuffer(sitePrefix).append("pap").toString());
	    papChapMode = 0;
	    if ((chap != null) && (chap.equalsIgnoreCase("Enabled"))) {
		papChapMode++;
	    }
	    if ((pap != null) && (pap.equalsIgnoreCase("Enabled"))) {
		papChapMode += 2;
	    }
	}
	
	catch (NoSuchKeyNodeError error) {
	    username = "";
	    telephone = "";
	    papChapMode = 1;
	}
	usernameTF.setText(username);
	telephoneTF.setText(telephone);
	pppAuthCH.select(papChapMode);
	// "No" is selected only when a stored answer exists and is not "Yes". A null answer or "Yes"
	// selects "Yes".
	Checkbox defCB = (((autoDetect != null) && !(autoDetect.equalsIgnoreCase("Yes"))) ? useChatEnabledCB : useChatDisabledCB);
	useChatCBG.setSelectedCheckbox(defCB);
    }
    
    /**
     * Checks the telephone, then the username, then the password, and stops at the first failure.
     * The password is checked only when the panel returns text, and a failure there shows the
     * dialog without moving focus.
     */
    public boolean validateInputs() {
	if (!server.getTypeSpec("site.telephone").check(telephoneTF)) {
	    TypeSpec.DisplayErrorDialog(window, "telephone number");
	    telephoneTF.requestFocus();
	    telephoneTF.selectAll();
	    return false;
	}
	if (!server.getTypeSpec("site.username").check(usernameTF)) {
	    TypeSpec.DisplayErrorDialog(window, "username");
	    usernameTF.requestFocus();
	    usernameTF.selectAll();
	    return false;
	}
	if ((remotePwdPP.getText() != null) && !server.getTypeSpec("site.remote").check(remotePwdPP.getText())) {
	    TypeSpec.DisplayErrorDialog(window, "remote password");
	    return false;
	}
        return true;
    }
}
