/*
 * First page of the ISP wizard: site name, telephone number and idle timeout. The site name goes
 * into the shared database as "ISPSiteName", which the later pages read to build their keys.
 * setDefaults fills the fields from the stored name's local keys, or defaults the idle time to
 * 600. Leaving the name field reloads the phone and idle time of an existing site.
 * generateConfiguration writes the site keys, makes this site the default IP route with metric 2,
 * and then adds the advanced pages' settings.
 */
package dorladex.lrs;

import java.awt.Component;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TextField;

import dorladex.dorladex.Debug;
import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.NoSuchKeyNodeError;

public final class ISPIntSitePage extends Page {

  private GridBagLayout      theLayout;
  private GridBagConstraints theConstraints;

  private IconButton         advancedBTN;
  private TextField          siteNameTF;
  private TextField          telNumberTF;
  private DecWithUnitsEntryField         idleTimeEF;

  /**
   * Ends the row with REMAINDER; paired with addPrompt it gives a label-and-field row.
   */
  private void addComponent(Component c) {
    theConstraints.gridwidth = GridBagConstraints.REMAINDER;
    theLayout.setConstraints(c, theConstraints);
    add(c);
  }

  /**
   * Width 1 keeps the label in the first column.
   */
  private void addPrompt(String p) {
    theConstraints.gridwidth = 1;
    LinkLabel promptLL =
      new LinkLabel(p,
                    5, 5,
                    0);
    theLayout.setConstraints(promptLL, theConstraints);
    add(promptLL);
  }

  public void buttonClicked(Object target, String briefDescriptionOfAction) {

    try {
      // The typed name is stored first, so the database holds the current site name when the
      // advanced page is opened.
      server.addItemToDatabase("ISPSiteName", siteNameTF.getText());
      setAdvancedPage("ISPIntSiteAdv");
    } catch(Exception E) {
      Debug.report("ISPIntSitePage.buttonClicked: Unable to start advanced page: "+E);
      Debug.printStackTrace(E);
    }
  }

  public void generateConfiguration() {
    String pageName = getClass().getName();
    String siteName = siteNameTF.getText();
    server.addItemToDatabase("ISPSiteName", siteName);

    // Prefix like "site.acme.", giving "site.acme.telephone" and "site.acme.idle time", a key that
    // contains a space.
    String siteSpec = new StringBuffer("site.").
                      append(siteName).append(".").toString();

    // Generate site spec
    server.addSummaryHeader(0,
                            "Sites",
                            pageName);
    int keywordNum = server.addSummaryValue(1,
                                            "Site Name",
                                            siteName,
                                            pageName);
    server.addFocusAction(keywordNum, siteNameTF);

    keywordNum = server.addSummaryValue(1,
                                          "Telephone Number",
                                          telNumberTF.getText(),
                                          pageName);
    server.addFocusAction(keywordNum, telNumberTF);
    server.set(siteSpec+"telephone", telNumberTF.getText());

    keywordNum = server.addSummaryValue(1,
                                          "Idle Time",
                                          idleTimeEF.getText(),
                                          pageName);
    server.addFocusAction(keywordNum, idleTimeEF);
    server.set(siteSpec+"idle time", idleTimeEF.getText());

    // Points the default IP route at this site, with metric "2".
    server.set("ip.route.default.site", siteName);
    server.set("ip.route.default.metric", "2");

    // Runs after the site's own keys are written.
    generateAdvancedConfiguration();
  }

  public String getDisplayName() {
    return "Site Setup";
  }

  public void handleUserAction(Event evt) {

    // Only focus loss on the site-name field triggers a reload. A stored "none" phone shows as
    // empty, null values leave the fields unchanged, and an unknown site keeps whatever the user
    // typed.
    if (evt.id == Event.LOST_FOCUS) {
      if (evt.target == siteNameTF) {
        String siteName = siteNameTF.getText();
        try {
          String phoneP = new StringBuffer("site.").
                            append(siteName).append(".telephone").toString();
          String idleP = new StringBuffer("site.").
                            append(siteName).append(".idle time").toString();
          String phoneNumber = (String)server.get(phoneP);
          String idleTime = (String)server.get(idleP);
          if (phoneNumber != null && phoneNumber.equalsIgnoreCase("none"))
            phoneNumber = "";
          if (phoneNumber != null)
            telNumberTF.setText(phoneNumber);
          if (idleTime != null)
            idleTimeEF.setText(idleTime);
        } catch(NoSuchKeyNodeError n) {
          Debug.report("Entered site " + siteName + " doesn't exist.");
        }
      }
    }
  }

  public void layoutPage() {

    theLayout = new GridBagLayout();
    theConstraints = new GridBagConstraints();
    theConstraints.ipady = 2;
    theConstraints.fill = GridBagConstraints.HORIZONTAL;
    setLayout(theLayout);


    addPrompt("Enter the name of your ISP (this will be used \n" +
              "as the <SiteName|site name> on your "+script.getFamily()+").");

    siteNameTF = new TextField(20);
    addComponent(siteNameTF);

    addPrompt("Enter the <SitePhoneNumber|phone number> of your ISP.");

    telNumberTF = new TextField(20);
    addComponent(telNumberTF);

    addPrompt(
      "Enter the desired <SiteIdleTime|idle timeout> (in seconds) \n"+
      "for connections to your ISP.");
    // The field is bound to the "site.idle time" type spec, with 4 columns and the unit label
    // "seconds".
    idleTimeEF = new DecWithUnitsEntryField(server.getTypeSpec("site.idle time"),
                                            4,
                                            "seconds");
    addComponent(idleTimeEF);

    try {
      // The button takes the remaining width and height, centered without stretching and padded by
      // its insets. If it cannot be created, the failure is reported and the page is built without
      // it.
      advancedBTN = getDefaultAdvancedButton("Advanced Time Options...");
      theConstraints.fill = GridBagConstraints.NONE;
      theConstraints.anchor = GridBagConstraints.CENTER;
      theConstraints.gridwidth = GridBagConstraints.REMAINDER;
      theConstraints.gridheight = GridBagConstraints.REMAINDER;
      theConstraints.insets = new Insets(10, 30, 10, 30);
      theLayout.setConstraints(advancedBTN, theConstraints);
      add(advancedBTN);
    } catch (Exception E) {
      Debug.report("ISP Site page: Failed to add advanced button.");
    }
  }

  public Page nextPage() {
    String tempStr = siteNameTF.getText();
    // Stored again on Next so the PPP page reads the name just typed.
    if (tempStr != null)
      server.addItemToDatabase("ISPSiteName", tempStr);

    return getPage("ISPIntPPPPage");
  }

  public void setDefaults() {
    String siteName = (String)server.getItemFromDatabase("ISPSiteName");
    String phoneNumber;
    // One buffer is reused for both keys; setLength(0) clears it between them.
    StringBuffer buffer = new StringBuffer();
    if (siteName != null) {
      siteNameTF.setText(siteName);
      String phoneP = buffer.append("site.").
                               append(siteName).append(".telephone").toString();
      buffer.setLength(0);
      phoneNumber = (String)server.getLocal(phoneP);
      // A stored "none", in any case, shows as an empty phone field.
      if (phoneNumber.equalsIgnoreCase("none"))
        phoneNumber = "";
      telNumberTF.setText(phoneNumber);
      buffer.setLength(0);
      String idleP = buffer.append("site.").
                            append(siteName).append(".idle time").toString();
      buffer.setLength(0);
      String idleTime = (String)server.getLocal(idleP);
      idleTimeEF.setText(idleTime);
    } else {
      // With no site name yet, only the idle time gets a default, 600 seconds; the other fields
      // stay empty.
      idleTimeEF.setText("600");
    }
  }

  public boolean validateInputs() {

    // Checks run in the order name, telephone, idle time, and the first failure shows a dialog and
    // focuses that field; only the text fields also get selectAll.
    if (!server.getTypeSpec("site").check(siteNameTF)) {
      TypeSpec.DisplayErrorDialog(window, "site's name");
      siteNameTF.requestFocus();
      siteNameTF.selectAll();
      return(false);
    }

    if (!server.getTypeSpec("site.telephone").check(telNumberTF)) {
        TypeSpec.DisplayErrorDialog(window, "telephone number");
        telNumberTF.requestFocus();
        telNumberTF.selectAll();
        return(false);
    }

    if (!server.getTypeSpec("site.idle time").check(idleTimeEF)) {
        TypeSpec.DisplayErrorDialog(window, "idle time");
        idleTimeEF.requestFocus();
        return(false);
    }
    return(true);
  }
}
