/*
 * Collects the PPP login for the ISP site whose name sits in the shared database under
 * "ISPSiteName": username, password, authentication method (None, CHAP, PAP, Both) and whether the
 * ISP autodetects PPP. layoutPage builds the widgets in a grid-bag panel, and setDefaults then
 * fills them from the server's "site.<name>." keys. validateInputs checks username and password
 * against the server's type specs, and generateConfiguration writes keys and summary lines. The
 * autodetect answer is also saved as "ISPAutoDetectsPPP" and picks the next page: "No" goes to the
 * chat-script page, anything else to the port page.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.Debug;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.PasswordPanel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.NoSuchKeyNodeError;

public final class ISPIntPPPPage extends Page {

  /**
   * These three are created by layoutPage and setupLayout and shared by addComponent and
   * addPrompt; the constraints object is one mutable instance, so each helper sets gridwidth again
   * before using it.
   */
  private GridBagLayout        theCenterLayout;
  private GridBagConstraints   theCenterConstraints;
  private Panel                theCenterPanel;

  private TextField            usernameTF;
  private JMChoice             pppAuthTypeCH;
  private CheckboxGroup        useChatCBG;
  private Checkbox             useChatEnabledCB;
  private Checkbox             useChatDisabledCB;
  private PasswordPanel        passwordPP;

  /**
   * Uses REMAINDER to end the current row, so calling addPrompt and then addComponent gives a
   * two-column row of label and input.
   */
  private void addComponent(Component c) {
    theCenterConstraints.gridwidth = GridBagConstraints.REMAINDER;
    theCenterLayout.setConstraints(c, theCenterConstraints);
    theCenterPanel.add(c);
  }

  /**
   * Gridwidth 1 keeps the label in the first cell, leaving the rest of the row for the next
   * component.
   */
  private void addPrompt(String p) {
    theCenterConstraints.gridwidth = 1;
    LinkLabel promptLL =
      new LinkLabel(p,
                    5, 5,
                    0);
    theCenterLayout.setConstraints(promptLL, theCenterConstraints);
    theCenterPanel.add(promptLL);
  }

  public void generateConfiguration() {

    int keywordNum;
    // The fully qualified class name is passed with every summary entry written below.
    String pageName = getClass().getName();

    String ispSiteName = (String)server.getItemFromDatabase("ISPSiteName");
    // Builds the key prefix; site name "acme" gives "site.acme.", so the username key is
    // "site.acme.username".
    String ispSiteP = new StringBuffer("site.").
      append(ispSiteName).append(".").toString();

    String chap;
    String pap;

    // The comparison ignores case; "Both" enables chap and pap, while "None" leaves both
    // "Disabled".
    if ((((Choice)pppAuthTypeCH).getSelectedItem().equalsIgnoreCase("CHAP")) ||
        (((Choice)pppAuthTypeCH).getSelectedItem().equalsIgnoreCase("Both")))
        chap = "Enabled";
    else chap = "Disabled";

    if ((((Choice)pppAuthTypeCH).getSelectedItem().equalsIgnoreCase("PAP")) ||
        (((Choice)pppAuthTypeCH).getSelectedItem().equalsIgnoreCase("Both")))
        pap = "Enabled";
    else pap = "Disabled";


    /*
     *  Setup authentication
     */

    server.addSummaryHeader(0,
                            "Authentication",
                            pageName);

    keywordNum = server.addSummaryValue(1,
                                        "Username",
                                        usernameTF.getText(),
                                        pageName);
    server.addFocusAction(keywordNum, usernameTF);
    server.set(ispSiteP+"username", usernameTF.getText());


    // The summary shows a fixed placeholder instead of the password, and this entry gets no focus
    // action.
    keywordNum = server.addSummaryValue(1,
                                        "Password",
                                        "< Not displayed >",
                                        pageName);
    // The "remote" key is written only when the panel returns non-null text, so a null leaves any
    // stored password untouched.
    if (passwordPP.getText() != null) {
      server.set(ispSiteP+"remote", passwordPP.getText());
    }
    server.set(ispSiteP+"chap", chap);
    server.set(ispSiteP+"pap", pap);

    keywordNum = server.addSummaryValue(1,
                                        "PPP Authentication",
                                        ((Choice)pppAuthTypeCH).getSelectedItem(),
                                        pageName);

    /*
     *  Chat script
     */
    keywordNum = server.addSummaryValue(1,
                                        "ISP AutoDetect's PPP",
                                        useChatCBG.getSelectedCheckbox().getLabel(),
                                        pageName);
    server.addFocusAction(keywordNum, useChatEnabledCB);
    // The label "Yes" or "No" goes into the shared database, where ISPIntPortPage reads it to
    // decide on PPP detect for the port.
    server.addItemToDatabase("ISPAutoDetectsPPP",
                             useChatCBG.getSelectedCheckbox().getLabel());


  }

  public String getDisplayName() {
    return "PPP Setup";
  }

  public void layoutPage() {
    setLayout(new BorderLayout());
    theCenterPanel = new Panel();
    setupLayout();

    addPrompt("Enter the <PPPUsername|username> for your account \n" +
    "at this ISP.");

    usernameTF = new TextField(20);
    addComponent(usernameTF);

    addPrompt("Enter the <PPPPassword|password> for your account at this ISP.");

    // The panel gets the "site.remote" type spec, the same spec validateInputs checks the password
    // against.
    passwordPP = new PasswordPanel(script,
                                   "Enter the <PPPPassword|password> for your account \n" +
                                   "at this ISP.",
                                   20,
                                   server.getTypeSpec("site.remote"),
                                   null); //No attributes.

    addComponent(passwordPP);

    addPrompt("Select the form of <PPPAuthType|PPP Authentication> \n" +
    "you would like to use.");

    // Items are added in the order None, CHAP, PAP, Both so that indices 0 to 3 match the sum
    // setDefaults computes.
    pppAuthTypeCH = new JMChoice();
    pppAuthTypeCH.add("None");
    pppAuthTypeCH.add("CHAP");
    pppAuthTypeCH.add("PAP");
    pppAuthTypeCH.add("Both");

    pppAuthTypeCH.select("CHAP");

    addComponent(pppAuthTypeCH);
    
    addPrompt("Does this ISP <PPPAutoDetect|autodetect PPP> (most\n" +
    "service providers do)?");

    useChatCBG = new CheckboxGroup();
    useChatEnabledCB = new Checkbox("Yes", useChatCBG, false);
    // NONE stops the box stretching and stays on the shared constraints for the No box. The Yes
    // box keeps the gridwidth 1 left by addPrompt, so prompt, Yes and No (which ends the row)
    // share one row.
    theCenterConstraints.fill = GridBagConstraints.NONE;
    theCenterLayout.setConstraints(useChatEnabledCB, theCenterConstraints);
    theCenterPanel.add(useChatEnabledCB);
    useChatDisabledCB = new Checkbox("No", useChatCBG, false);
    addComponent(useChatDisabledCB);

    add("Center", theCenterPanel);
  }

  public Page nextPage() {
    // The match is case-sensitive against the checkbox label "No".
    if (useChatCBG.getSelectedCheckbox().getLabel().equals("No"))
      return getPage("ISPIntChatScriptPage");
    else
      return getPage("ISPIntPortPage");
  }

  public void setDefaults() {

    // Read before the try so the radio default is still set when the site lookup fails.
    String ispSiteName = (String)server.getItemFromDatabase("ISPSiteName");
    String ispAutoDetectsPPP =
        (String)server.getItemFromDatabase("ISPAutoDetectsPPP");
    String ispSiteP = "site." + ispSiteName + ".";
    try {
      String tempValue;

      // Set username
      tempValue = (String)server.get(ispSiteP+"username");

      // A stored "none", in any case, is shown as an empty field.
      if (tempValue.equalsIgnoreCase("none"))
        tempValue = "";
      usernameTF.setText(tempValue);

      String chap;
      String pap;
      // CHAP adds 1 and PAP adds 2. Chap "Enabled" with pap "Disabled" gives 1, selecting "CHAP";
      // both enabled gives 3, selecting "Both".
      int authMethod = 0;

      // Set authentication type: 0 none, 1 CHAP, 2 PAP, 3 both
      chap = (String)server.get(ispSiteP+"chap");
      pap = (String)server.get(ispSiteP+"pap");

      if ((chap != null) && (chap.equalsIgnoreCase("Enabled")))
        authMethod++;
      if ((pap != null) && (pap.equalsIgnoreCase("Enabled")))
        authMethod += 2;

      pppAuthTypeCH.select(authMethod);
    } catch(NoSuchKeyNodeError n) {
      Debug.report("Site " + ispSiteName + " doesn't exist locally.");
    }

    Checkbox defaultCB;
    // A missing value or "Yes" selects Yes; any other value selects No.
    if ((ispAutoDetectsPPP == null) ||
        (ispAutoDetectsPPP.equalsIgnoreCase("Yes"))) {
      defaultCB = useChatEnabledCB;
    } else {
      defaultCB = useChatDisabledCB;
    }
    useChatCBG.setSelectedCheckbox(defaultCB);
  }

  private void setupLayout() {
    theCenterLayout = new GridBagLayout();
    theCenterConstraints = new GridBagConstraints();
    theCenterConstraints.ipady = 2;
    theCenterConstraints.fill = GridBagConstraints.HORIZONTAL;
    // Must run after theCenterPanel exists and before any addPrompt or addComponent call, because
    // those use this layout and these constraints.
    theCenterPanel.setLayout(theCenterLayout);
  }

  public void setupWindow() {
    window.leftButton.setEnabled(true);
    window.rightButton.setEnabled(true);
    window.validate();
  }

  public boolean validateInputs() {

    // Checks stop at the first failure, which shows a dialog and focuses and selects the field so
    // it can be retyped.
    if (!server.getTypeSpec("site.username").check(usernameTF)) {
      TypeSpec.DisplayErrorDialog(window, "username");
      usernameTF.requestFocus();
      usernameTF.selectAll();
      return(false);
    }

    // The password is checked only when the panel has text, just as generateConfiguration writes
    // it only then.
    if (passwordPP.getText() != null) {
      if (!server.getTypeSpec("site.remote").check(passwordPP.getText())) {
        TypeSpec.DisplayErrorDialog(window, "password");
        return(false);
      }
    }

    return(true);

  }
}
