/*
 * Chooses which protocols remote node users can route: IP, NetWare, and AppleTalk when the server
 * reports support for it. layoutPage sets haveAppleTalk, which every other method reads, so
 * layoutPage has to run before them. setDefaults and generateConfiguration read and write the
 * "ip.routing", "ipx.routing" and "appletalk.routing" settings as "Enabled" or "Disabled".
 * nextPage records the same values as database items named after each protocol's page, then moves
 * to the first selected protocol's page in the order IP, NetWare, AppleTalk.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.lrs.server.LRSServer;

/**
 * RemoteNode server general setup page.
 *
 *
 */

public final class RNDIntGeneralPage extends Page {

   private JMCheckbox       ipProtoCB;
   private JMCheckbox       nwProtoCB;
   private JMCheckbox       atProtoCB;

   /**
    * False until layoutPage asks the server. While it is false, the AppleTalk box is never shown,
    * set, read or written.
    */
   private boolean          haveAppleTalk;

   public
   void generateConfiguration() {
      String pageName = getClass().getName();
      server.addSummaryHeader(0, "General Server", pageName);
      // Writes the setting and its summary line together, and the returned reference links that
      // line to the checkbox.
      int ref = server.setWithSummary(1, "IP Routing", "ip.routing",
                                      (ipProtoCB.getState()? "Enabled":"Disabled"), pageName);
      server.addFocusAction(ref, ipProtoCB);
      ref = server.setWithSummary(1, "Netware Routing", "ipx.routing",
                                  (nwProtoCB.getState()? "Enabled":"Disabled"), pageName);
      server.addFocusAction(ref, nwProtoCB);
      // Without AppleTalk support, appletalk.routing is not written at all.
      if (haveAppleTalk) {
         ref = server.setWithSummary(1, "AppleTalk Routing", "appletalk.routing",
                                     (atProtoCB.getState()? "Enabled":"Disabled"), pageName);
         server.addFocusAction(ref, atProtoCB);
      }
   }

   public
   String getDisplayName() {
      return "General Server Setup";
   }

   public
   void layoutPage() {
      ipProtoCB = new JMCheckbox("TCP/IP");
      nwProtoCB = new JMCheckbox("Netware");
      atProtoCB = new JMCheckbox("AppleTalk");

      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      setLayout(gridbag);
      c.ipady = 2;
      c.fill = GridBagConstraints.HORIZONTAL;
      // The server must be an LRSServer here, or the cast fails.
      haveAppleTalk = ((LRSServer)server).hasAppleTalk();
      LinkLabel prompt = new LinkLabel("Select which protocols you want <RemoteNodeDef|remote node>" +
                                       " users to be able to use. <Routing|Routing> will be turned\n" +
                                       "on for each protocol selected.",
                                       5, 0, 0);
      c.insets.top = 20;
      c.fill = GridBagConstraints.HORIZONTAL;
      // REMAINDER puts each component on its own row, and it stays set for the panel added below.
      c.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(prompt, c);
      add(prompt);

      Panel p = new Panel();
      GridBagLayout gridbag2 = new GridBagLayout();
      GridBagConstraints c2 = new GridBagConstraints();
      p.setLayout(gridbag2);
      c2.ipady = 2;
      // Inside the panel, the boxes keep their natural width and line up on the left, one per row.
      c2.fill = GridBagConstraints.NONE;
      c2.anchor = GridBagConstraints.WEST;
      c2.gridwidth = GridBagConstraints.REMAINDER;
      gridbag2.setConstraints(ipProtoCB, c2);
      p.add(ipProtoCB);
      gridbag2.setConstraints(nwProtoCB, c2);
      p.add(nwProtoCB);
      // The AppleTalk box is created either way but is added only when supported.
      if (haveAppleTalk) {
         gridbag2.setConstraints(atProtoCB, c2);
         p.add(atProtoCB);
      }
      c.insets.top = 20;
      c.fill = GridBagConstraints.NONE;
      // The panel is centred rather than stretched across the page.
      c.anchor = GridBagConstraints.CENTER;
      gridbag.setConstraints(p, c);
      add(p);
   }

   public
   Page nextPage() {
      server.addItemToDatabase("RNDIntIPPage",
                               (ipProtoCB.getState()? "Enabled":"Disabled"));
      server.addItemToDatabase("RNDIntNWPage",
                               (nwProtoCB.getState()? "Enabled":"Disabled"));

      if (haveAppleTalk) {
         server.addItemToDatabase("RNDIntATPage",
                                  (atProtoCB.getState()? "Enabled":"Disabled"));
      }
      // The first checked protocol in IP, NetWare, AppleTalk order decides the next page.
      if (ipProtoCB.getState()) {
         return super.getPage("RNDIntIPPage");
      } else if (nwProtoCB.getState()) {
         return super.getPage("RNDIntNWPage");
      } else if (haveAppleTalk && atProtoCB.getState()) {
         return super.getPage("RNDIntATPage");
      } else {
         // Reached only when nothing is checked; validateInputs reports the same case to the user.
         Debug.report("Must select at least one protocol.");
         return null;
      }
   }

   public
   void setDefaults() {
      // Any stored value other than "Enabled", compared ignoring case, leaves the box unchecked.
      ipProtoCB.setState(((String)server.get("ip.routing"))
                         .equalsIgnoreCase("Enabled"));
      nwProtoCB.setState(((String)server.get("ipx.routing"))
                         .equalsIgnoreCase("Enabled"));
      if (haveAppleTalk) {
         atProtoCB.setState(((String)server.get("appletalk.routing"))
                            .equalsIgnoreCase("Enabled"));
      }
   }

   public
   boolean validateInputs() {
      // Uses the same conditions as nextPage, so passing here means nextPage finds a page.
      if (ipProtoCB.getState())
         return true;
      else if (nwProtoCB.getState())
         return true;
      else if (haveAppleTalk && atProtoCB.getState())
         return true;
      else {
         ButtonDialog.Report(script.getScriptWindow(), "No protocols selected",
                             "You should select at least one protocol to route if you plan to " +
                             "link the\nlocal network with a remote network.");
         return false;
      }
   }

}
