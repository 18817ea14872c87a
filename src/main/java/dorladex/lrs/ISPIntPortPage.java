/*
 * Chooses the serial port, modem type and speaker setting for the ISP site named by "ISPSiteName".
 * layoutPage reads the port range from LRSServer and builds the controls. setDefaults fills the
 * port list and selects a port already saved for the site. setPortsValues loads the modem and
 * speaker for a port and runs again whenever the user changes the port choice.
 * generateConfiguration writes the site's port node, modem and speaker keys under "port.<n>.", and
 * enables PPP on the port, adding PPP detect when the PPP page stored "Yes".
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.NoSuchKeyNodeError;
import dorladex.dorladex.server.Server;
import dorladex.lrs.server.LRSServer;

public final class ISPIntPortPage extends Page {
  /**
   * Re-read from the database in both layoutPage and generateConfiguration.
   */
  private String siteName;

  private ModemChoice modemsCH;

  private CheckboxGroup speakerCBG;
  private Checkbox speakerEnabledCB;
  private Checkbox speakerDisabledCB;

  private JMChoice portsCH;

  public void generateConfiguration() {
    int portNum;
    String pageName = getClass().getName();
    siteName = (String)server.getItemFromDatabase("ISPSiteName");


    // The choice index plus startingPort gives the port; with ports 3 to 6, index 2 is port 5.
    portNum = portsCH.getSelectedIndex()+startingPort;
    server.addSummaryHeader(0,
                            "Ports/Modems",
                            pageName);

    /*  Save port in case user comes back and reconfigures connection */
    server.set(new StringBuffer("site.").
               append(siteName).
               append(".port.").
               append(portNum).toString(), new Hashtable());
    // The port node is written as an empty Hashtable before its telephone child is set to "NONE",
    // e.g. "site.acme.port.5" then "site.acme.port.5.telephone".
    server.set(new StringBuffer("site.").
               append(siteName).
               append(".port.").
               append(portNum).
               append(".telephone").toString(), "NONE");

    server.addSummaryValue(1, "Connection Port",
                           String.valueOf(portNum), pageName);

    // The modem choice writes its own keys and summary line for this port at summary level 1.
    modemsCH.generateConfig(server, portNum,
                            1, pageName);

    String speakerStr = speakerCBG.getSelectedCheckbox().getLabel();
    // The selected label, "Enabled" or "Disabled", is stored unchanged.
    server.set(new StringBuffer("port.").
               append(portNum).
               append(".modem.speaker").toString(), speakerStr);
    int keyword = server.addSummaryValue(1, "Speaker",
                                         speakerStr, pageName);
    server.addFocusAction(keyword, speakerEnabledCB);

    server.set(new StringBuffer("port.").
               append(portNum).append(".characteristics.PPP").toString(),
               "Enabled");
    String ispAutoDetectsPPP =
       (String)server.getItemFromDatabase("ISPAutoDetectsPPP");
    // Only "Yes" in any case adds PPP detect; this method never writes "Disabled" for it.
    if (ispAutoDetectsPPP.equalsIgnoreCase("Yes")) {
      server.set(new StringBuffer("port.").
                 append(portNum).append(".characteristics.PPP detect").
                 toString(), "Enabled");
    }

  }

  public String getDisplayName() {
    return "Port/Modem Setup";
  }


  /**
   * Set in layoutPage from LRSServer; the range is inclusive.
   */
  private int startingPort;
  private int endingPort;
  private int numPorts;

  public void handleUserAction(Event evt) {
    int portNum;

    // Only action events from the port choice reload the modem and speaker for the newly selected
    // port; every other event is ignored.
    if (evt.target == portsCH) {
      if (evt.id == Event.ACTION_EVENT) {
        portNum = portsCH.getSelectedIndex()+startingPort;
        setPortsValues(portNum);
      }
    }
  }

  public void layoutPage() {

    siteName = (String)server.getItemFromDatabase("ISPSiteName");

    startingPort = ((LRSServer)server).getStartingPortNumber();
    endingPort = ((LRSServer)server).getEndingPortNumber();
    // Inclusive count: ports 1 to 4 give 4.
    numPorts = endingPort - startingPort + 1;

    portsCH = new JMChoice();

    modemsCH = new ModemChoice(script,
                               null,
                               null,
                               true,
                               true);

    speakerCBG = new CheckboxGroup();
    speakerEnabledCB = new Checkbox("Enabled", speakerCBG, false);
    // Disabled starts checked, which is also the fallback in setPortsValues.
    speakerDisabledCB = new Checkbox("Disabled", speakerCBG, true);

    LinkLabel promptLL;
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    setLayout(gbl);
    gbc.ipady = 2;
    gbc.fill = GridBagConstraints.HORIZONTAL;

    promptLL = new LinkLabel(
      "Select the " + script.getFamily() + " serial <Ports|port> to use for connecting to your ISP.",
      10, 0, 0);
    // The one gbc is reused for every component, so insets and fill are changed before each add
    // and reset afterwards; a top inset of 20 separates each prompt from the section above it.
    gbc.insets = new Insets(2, 0, 2, 0);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(promptLL, gbc);
    add(promptLL);
    gbc.insets.top = 0;
    gbc.insets.bottom = 0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.CENTER;
    gbl.setConstraints(portsCH, gbc);
    add(portsCH);

    promptLL = new LinkLabel(
      "Select the type of modem attached to this port. If your modem is not listed, select\n" +
      "the most similar <Modem|modem type>.",
      10, 0, 0);
    gbc.insets.top = 20;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(promptLL, gbc);
    add(promptLL);
    gbc.insets.top = 0;
    gbc.fill = GridBagConstraints.NONE;
    gbl.setConstraints(modemsCH, gbc);
    add(modemsCH);

    // The two radio buttons share a centered FlowLayout panel so they sit side by side in one grid
    // row.
    Panel radioButtonP = new Panel();
    radioButtonP.setLayout(new FlowLayout(FlowLayout.CENTER,
                                          10,
                                          5));

    promptLL = new LinkLabel("Do you want the modem's <Speaker|speaker> enabled or disabled?",
                             10, 0, 0);
    gbc.insets.top = 20;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(promptLL, gbc);
    add(promptLL);

    radioButtonP.add(speakerEnabledCB);
    radioButtonP.add(speakerDisabledCB);

    gbc.insets.top = 0;
    gbl.setConstraints(radioButtonP, gbc);
    add(radioButtonP);
  }

  public Page nextPage() {
    return getPage("ISPIntFirewallPage");
  }

  public void setDefaults() {

    // With more than one port, LRSServer fills the choice; a single port gets one item "port N" at
    // index 0.
    if (startingPort != endingPort) {
      ((LRSServer)server).initPortChoice(portsCH, null, null, true);
    } else {
      portsCH.add(new StringBuffer("port ").
                  append(startingPort).
                  toString());
      portsCH.select(0);
    }

    try {
      int portNum;
      String portsP = "site." + siteName + ".port";
      // The children of "site.<name>.port" are the port numbers already saved for this site; the
      // first one is used.
      String portList[] = server.listChildren(portsP);

      if ((portList != null) && (portList.length > 0)) {
        try {
          // A child name that is not a number is reported and the method returns, leaving the
          // choice and modem values as they are.
          portNum = (new Integer(portList[0])).intValue();
        } catch(NumberFormatException E) {
          Debug.report("ISPIntPortPage.setDefaults: exception " + E);
          Debug.printStackTrace(E);
          return;
        }
        // Inverse of the index mapping: port 5 with startingPort 3 selects index 2.
        portsCH.select(portNum-startingPort);
        setPortsValues(portNum);
        return;
      }
    } catch(NoSuchKeyNodeError n) {
    }

    // With no saved port, the current selection supplies the defaults.
    int portNum = portsCH.getSelectedIndex()+startingPort;
    setPortsValues(portNum);
  }

  private void setPortsValues(int portNum) {
    /*  Get default modem number */
    String portP = new StringBuffer("port.").append(portNum).toString();
    String modemStr = (String)server.get(portP+".modem.type");
    Debug.report("Modem Str = [" + modemStr+"]");
    // The test compares references with Server.NO_VALUE. Otherwise the stored type is parsed as an
    // integer, and speaker "Enabled" in any case checks Enabled, while anything else checks
    // Disabled.
    if (modemStr != Server.NO_VALUE) {
      int modemNum = Integer.parseInt(modemStr);

      String speakerState =
         (String)server.get(portP+".modem.speaker");

      modemsCH.selectModemType(modemNum);

      if ((speakerState != null) &&
          (speakerState.equalsIgnoreCase("Enabled")))  {
        speakerEnabledCB.setState(true);
      } else {
        speakerDisabledCB.setState(true);
      }
    } else {
      // With no stored modem, the generic type is chosen and the speaker is disabled.
      modemsCH.selectGeneric();
      speakerDisabledCB.setState(true);
    }
  }

  public boolean validateInputs() {
    return(true);
  }
}
