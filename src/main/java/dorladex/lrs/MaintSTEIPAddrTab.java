/*
 * Edits a site's local IP address, its netmask (with a "None" option) and a remote dial-in address
 * range (a start address, an optional "to" end address, and a "None" option). setDefaults reads
 * the nested "ip" values through dotted keys and splits the stored remote address, a
 * space-separated start and optional end. generateConfiguration writes address, netmask, a derived
 * "unnumbered" flag and the recombined remote address back into the "ip" table. handleUserAction
 * and setDefaults apply the same enable rules for the range fields. layoutPage must run before
 * setDefaults, which must run before generateConfiguration.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.StringTokenizer;

import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;

/** IP address settings tab for site maintenance
 */
public final class MaintSTEIPAddrTab extends MaintSTEAdvBaseTab {
    private JMSHashtable siteInfo;
    private Checkbox toCB;
    private Checkbox noneCB;
    private Checkbox rangeNoneCB;
    private IPAddressEntryField ipAddressEF;
    private IPAddressEntryField ipNetmaskEF;
    private IPAddressEntryField ipRemoteStartEF;
    private IPAddressEntryField ipRemoteEndEF;
    private Panel addressPanel;
    private Panel rangePanel;
    
    public void generateConfiguration() {
        // Writes into the nested "ip" table of siteInfo, the same values setDefaults reads through
        // "ip." keys.
        JMSHashtable ipHash = (JMSHashtable) siteInfo.get("ip");
        ipHash.put("address", ipAddressEF.getText());

        // When "None" is checked, the netmask is saved as lowercase "none", whatever text the
        // field holds.
        if(noneCB.getState())
            ipHash.put("netmask", "none");
        else
            ipHash.put("netmask", ipNetmaskEF.getText());

        // Unnumbered if the address is all zeros or equal to that of the lrs
        boolean unnum = (ipAddressEF.getText().equals("0.0.0.0") &&
                        (ipNetmaskEF.getText().equals("0.0.0.0") ||
                         noneCB.getState()));
        if(!unnum) {
            String lrsAddr = server.getServerIPAddress();
            unnum = lrsAddr.equals(ipAddressEF.getText());
        }

        if(unnum)
            ipHash.put("unnumbered","Enabled");
        else
            ipHash.put("unnumbered","Disabled");

        String remoteStart = ipRemoteStartEF.getText();
        String remoteEnd = ipRemoteEndEF.getText();
        String remoteAddress;

        // The start counts as absent if its text is "none" in any case or the range "None" box is
        // checked. The end is also absent when "to" is unchecked.
        boolean startNone = (remoteStart.equalsIgnoreCase("NONE") ||
                             rangeNoneCB.getState());
        boolean endNone = (remoteEnd.equalsIgnoreCase("NONE") ||
                           !toCB.getState() ||
                           rangeNoneCB.getState());

        if(startNone && endNone)
            remoteAddress = "none";
        else if(startNone && !endNone)
            remoteAddress = remoteEnd;
        else if(!startNone && endNone)
            remoteAddress = remoteStart;
        else
            remoteAddress = remoteStart + " " + remoteEnd;

        ipHash.put("remote address", remoteAddress);
    }

    public String getDisplayName() {
        return("Site Maintenance: IP Address");
    }

    public void handleUserAction(Event e) {
        // Only action events change enable states.
        if (e.id == Event.ACTION_EVENT) {
            if (e.target == toCB) {
                if (toCB.getState()) {
                    ipRemoteEndEF.setEnabled(true);
                } else {
                    ipRemoteEndEF.setEnabled(false);
                }
            } else if (e.target == noneCB) {
                if (noneCB.getState()) {
                    ipNetmaskEF.setEnabled(false);
                } else {
                    ipNetmaskEF.setEnabled(true);
                }
            } else if(e.target == rangeNoneCB) {
                // A checked range "None" disables start, end and "to". When it is unchecked, the
                // end is enabled only if "to" is checked.
                ipRemoteStartEF.setEnabled(!rangeNoneCB.getState());
                ipRemoteEndEF.setEnabled(!rangeNoneCB.getState() && 
                                         toCB.getState());
                toCB.setEnabled(!rangeNoneCB.getState());
            }
        }
    }

    public void layoutPage() {
        // Create the Local Address information component
        LinkLabel primaryPrompt = new LinkLabel("Site " + getSiteName() +
            " IP Address Parameters", 5, 5, 0);
        primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

        LinkLabel addressPrompt = new LinkLabel("<SiteIPAddr|Local IP Address>:",
            2, 2, 0);
    
        LinkLabel netmaskPrompt = new LinkLabel("<SiteIPNetmask|Netmask>:",
            2, 2, 0);

        LinkLabel remoteAddressPrompt = new LinkLabel("To support dial-in remote node, set an IP address or range " +
          "of possible IP addresses to\nbe assigned to dial-in users. Select 'None' for no dial-in support or if you want to use" +
          "\nthe Ethernet address pool for address assignment for this site.",
          2, 2, 0);
            
        LinkLabel remoteStartPrompt = new LinkLabel("<SiteIPRange|Remote Address Range>:",  
          2, 2, 2);

        Label rangeToLabel = new Label(" to ");

        //input elements
        ipAddressEF  = new IPAddressEntryField();
        ipNetmaskEF  = new IPAddressEntryField();
        noneCB = new Checkbox("None");

        // Each panel groups one line of widgets so it takes a single grid cell.
        addressPanel = new Panel(); 
        addressPanel.add(addressPrompt);
        addressPanel.add(ipAddressEF);
        addressPanel.add(netmaskPrompt);
        addressPanel.add(ipNetmaskEF);
        addressPanel.add(noneCB);

        ipRemoteStartEF = new IPAddressEntryField();
        ipRemoteEndEF = new IPAddressEntryField();

        // Checkboxes for remote Address Parameter widgets
        toCB = new Checkbox("to");
        rangeNoneCB = new Checkbox("None");

        rangePanel = new Panel();
        rangePanel.add(remoteStartPrompt);
        rangePanel.add(ipRemoteStartEF);
        rangePanel.add(toCB);
        rangePanel.add(ipRemoteEndEF);
        rangePanel.add(rangeNoneCB);

        //add elements to layout
        setToGrid(new Rectangle(0,0,5,1), primaryPrompt);
        setToGrid(new Rectangle(0,1,3,1), addressPanel, GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(0,2,5,1), remoteAddressPrompt,GridBagConstraints.WEST, 0);
        setToGrid(new Rectangle(0,3,3,1), rangePanel);
    }

    public Page nextPage() {
        return(null);
    }

    public void setDefaults() {
        // Find the configuration Hashtable for the current site being edited.
        siteInfo = (JMSHashtable) script.getDatabaseItem("currSiteHash");

        // no current site to load from
        if(siteInfo == null)
            return;

        // set up the default values 
        ipAddressEF.setText((String) siteInfo.findInHash("ip.address"));

        String netmask = (String) siteInfo.findInHash("ip.netmask");
        // A netmask of "none" in any case checks the box and disables the field without setting
        // its text.
        if(netmask.equalsIgnoreCase("none")) {
            noneCB.setState(true);
            ipNetmaskEF.setEnabled(false);
        } else {
            noneCB.setState(false);
            ipNetmaskEF.setText(netmask);
        }

        String remoteAddress = (String) siteInfo.findInHash("ip.remote address");
        boolean rangeCheck;
        StringTokenizer st = new StringTokenizer(remoteAddress, " ");
        String raStart = (String) st.nextElement();
        String raEnd;
        if(st.hasMoreElements()) {
            raEnd = (String) st.nextElement();
            toCB.setState(true);
            ipRemoteEndEF.setEnabled(true);
        } else {
            raEnd = "none";
            toCB.setState(false);
            ipRemoteEndEF.setEnabled(false);
        }

        // The range "None" state comes from the start token alone. The enable settings that follow
        // replace those made in the branch above.
        rangeCheck = raStart.equalsIgnoreCase("none");
        ipRemoteStartEF.setEnabled(!rangeCheck);
        ipRemoteEndEF.setEnabled(!rangeCheck && toCB.getState());
        toCB.setEnabled(!rangeCheck);      
        rangeNoneCB.setState(rangeCheck);
        // The text is set even when it is "none", and generateConfiguration treats that text as no
        // address.
        ipRemoteStartEF.setText(raStart);
        ipRemoteEndEF.setText(raEnd);        
    }

    /**
     * No checks are made on this tab.
     */
    public boolean validateInputs() {
        return(true);
    }
}
