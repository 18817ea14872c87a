/*
 * Firewall page of checkboxes for outgoing Telnet, FTP, ICMP and Finger traffic and for denying
 * inbound X Windows traffic; it turns the checked boxes into numbered filter rules. layoutPage
 * must run first, because it creates the checkboxes that setDefaults and generateConfiguration
 * read. generateConfiguration reads the filter name and the next free rule number from the server
 * database. It writes each rule as a group of keys under filter.<name>.rule.<n>., adds summary
 * lines, and stores the advanced number back so whatever reads FirewallFilterCurRule next
 * continues the sequence.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.Page;

public final class MaintFWFAdvOtherTab extends Page {
  /**
   * Each checkbox is created in layoutPage, so these fields stay null until that call.
   */
  private JMCheckbox telnetCB;
  private JMCheckbox ftpCB;
  private JMCheckbox icmpCB;
  private JMCheckbox fingerCB;
  private JMCheckbox httpCB;
  private JMCheckbox xwinCB;
  
  public String getDisplayName() {
    return("Firewall Setup");
  }
  
  
  /**
   * Stacks the checkboxes one per row. Each component gets gridwidth REMAINDER, which ends its
   * row. One constraints object is reused for all of them because GridBagLayout.setConstraints
   * keeps its own copy.
   */
  public void layoutPage() {
    telnetCB =
        new JMCheckbox("Allow outgoing <Telnet|Telnet> connections initiated from the local network to external\n"
        + "networks.");
    ftpCB =  
        new JMCheckbox("Allow outgoing <FTP|FTP> connections from the local network to external networks.");
    icmpCB =  
        new JMCheckbox("Allow outgoing <ICMP|ICMP> messages (such as ping or traceroute) from the\n"
        + "local network to external networks.");
    fingerCB =  
        new JMCheckbox("Allow outgoing <Finger|Finger> requests from the local network to external networks.");
    httpCB =   
        new JMCheckbox("Allow outgoing <HTTP|HTTP> requests (WWW traffic) from the local network to external\n"
        + "networks.");
    xwinCB =   
        new JMCheckbox("Deny <XWindows|X Windows> traffic from external networks to the local network.");
    
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    setLayout(gridbag);
    // ipady adds 2 pixels to each checkbox's minimum height, and HORIZONTAL fill stretches each
    // one to the full panel width.
    constraints.ipady = 2;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    
    gridbag.setConstraints(telnetCB,constraints);
    add(telnetCB);
    
    gridbag.setConstraints(ftpCB,constraints);
    add(ftpCB);
    
    gridbag.setConstraints(icmpCB,constraints);
    add(icmpCB);
    
    gridbag.setConstraints(fingerCB,constraints);
    add(fingerCB);
    
    gridbag.setConstraints(xwinCB,constraints);
    add(xwinCB);
  }
  
  /**
   * With every box cleared, generateConfiguration emits no rules and writes the rule number back
   * unchanged.
   */
  public void setDefaults() {
    telnetCB.setState(false);
    ftpCB.setState(false);
    icmpCB.setState(false);
    fingerCB.setState(false);
    httpCB.setState(false);
    xwinCB.setState(false);    
  }
  
  public boolean validateInputs() {
    return true;
  }
  
  /**
   * Appends one rule per checked box, except FTP, which adds two or three, and X Windows, which
   * adds three, incrementing ruleNumber after each rule. Example: a stored number of 4 with Telnet
   * and FTP checked and X Windows clear gives Telnet rule 4 and FTP rules 5, 6 and 7, then stores
   * 8.
   */
  public void generateConfiguration() {
    String className = getClass().getName();
    
    server.getItemFromDatabase("FirewallFilterSite");
    String filterName = server.getItemFromDatabase("FirewallFilterName");
    String ruleNumberStr = server.getItemFromDatabase("FirewallFilterCurRule");
    
    String prefix = "filter." + filterName + ".rule.";
    // Integer.valueOf throws NumberFormatException when the stored value is null or not a decimal
    // integer; the result is unboxed into ruleNumber.
    int ruleNumber = Integer.valueOf(ruleNumberStr);
    
    int summaryPages;
    
    if (telnetCB.getState() == true) {
      // The returned index links this summary line to telnetCB through addFocusAction; the other
      // summary lines on this page register no focus component.
      summaryPages = server.addSummaryValue(1,"Allow outgoing Telnet","",className);
      server.addFocusAction(summaryPages,telnetCB);
      // traffic from the Telnet port back to ephemeral ports above 1023
      server.set(prefix + ruleNumber + ".allowdeny",            "Allow");
      server.set(prefix + ruleNumber + ".ip.tcp.sport.operator","eq");
      server.set(prefix + ruleNumber + ".ip.tcp.sport.value",   "TELNET");
      server.set(prefix + ruleNumber + ".ip.tcp.dport.operator","gt");
      server.set(prefix + ruleNumber + ".ip.tcp.dport.value",   "1023");
      // Requiring the ACK flag matches only segments that acknowledge data, which a TCP
      // connection-opening SYN does not carry.
      server.set(prefix + ruleNumber + ".ip.tcp.ack",           "enabled");
      ruleNumber++;
    }
    
    if (icmpCB.getState() == true) {
      server.addSummaryValue(1,"Allow outgoing ICMP","",className);
      server.set(prefix + ruleNumber + ".allowdeny", "Allow");

      // ICMP packets whose top nibble at offset 0 is not 5
      server.set(prefix + ruleNumber + ".ip.proto.number"            ,"icmp");
      
      server.set(prefix + ruleNumber + ".ip.ipgeneric.1.offset"      ,"0");
      server.set(prefix + ruleNumber + ".ip.ipgeneric.1.mask"        ,"0xf0000000");
      server.set(prefix + ruleNumber + ".ip.ipgeneric.1.operator"    ,"ne");
      server.set(prefix + ruleNumber + ".ip.ipgeneric.1.value"       ,"0x50000000");
      ruleNumber++;
    }
 
    // Same shape as the Telnet rule, keyed on the FINGER source port.
    if (fingerCB.getState() == true) {
      server.addSummaryValue(1,"Allow outgoing Finger","",className);
      server.set(prefix + ruleNumber + ".allowdeny",            "Allow");
      server.set(prefix + ruleNumber + ".ip.tcp.sport.operator","eq");
      server.set(prefix + ruleNumber + ".ip.tcp.sport.value",   "FINGER");
      server.set(prefix + ruleNumber + ".ip.tcp.dport.operator","gt");
      server.set(prefix + ruleNumber + ".ip.tcp.dport.value",   "1023");
      server.set(prefix + ruleNumber + ".ip.tcp.ack",           "enabled");
      ruleNumber++;
    }
    
    if (ftpCB.getState() == true) {
      server.addSummaryValue(1,"Allow outgoing FTP","",className);
      // traffic from the FTP control port back to ephemeral ports above 1023
      server.set(prefix + ruleNumber + ".allowdeny",            "Allow");
      server.set(prefix + ruleNumber + ".ip.tcp.sport.operator","eq");
      server.set(prefix + ruleNumber + ".ip.tcp.sport.value",   "FTP");
      server.set(prefix + ruleNumber + ".ip.tcp.dport.operator","gt");
      server.set(prefix + ruleNumber + ".ip.tcp.dport.value",   "1023");
      server.set(prefix + ruleNumber + ".ip.tcp.ack",           "enabled");
      ruleNumber++;
      // ftp data - from the FTP data port
      server.set(prefix + ruleNumber + ".allowdeny",            "Allow");
      server.set(prefix + ruleNumber + ".ip.tcp.sport.operator","eq");
      server.set(prefix + ruleNumber + ".ip.tcp.sport.value",   "FTPDATA");
      server.set(prefix + ruleNumber + ".ip.tcp.dport.operator","gt");
      server.set(prefix + ruleNumber + ".ip.tcp.dport.value",   "1023");
      // This data-port rule sets no ack key, so unlike the control rule it also matches
      // connection-opening segments from that port.
      ruleNumber++;
      
      // The unprivileged-to-unprivileged rule is emitted here only while X Windows is not denied.
      // Otherwise the X Windows block emits the same rule after its deny rule, so it is numbered
      // after the X range deny.
      if (xwinCB.getState() == false) {
        server.set(prefix + ruleNumber + ".allowdeny",            "Allow");
        server.set(prefix + ruleNumber + ".ip.tcp.sport.operator","gt");
        server.set(prefix + ruleNumber + ".ip.tcp.sport.value",   "1023");
        server.set(prefix + ruleNumber + ".ip.tcp.dport.operator","gt");
        server.set(prefix + ruleNumber + ".ip.tcp.dport.value",   "1023");
        server.set(prefix + ruleNumber + ".ip.tcp.ack",           "enabled");
        ruleNumber++;
      }
    }
    
    // Three consecutive rules, all from source ports above 1023 with ACK required: allow
    // destination ports above 6024, deny destination ports above 6000, then allow destination
    // ports above 1023. Starting from rule 8, they take numbers 8, 9 and 10 and the stored value
    // becomes 11.
    if (xwinCB.getState() == true) {
      server.addSummaryValue(1,"Deny Xwindows traffic","",className);
      server.set(prefix + ruleNumber + ".allowdeny",            "Allow");
      server.set(prefix + ruleNumber + ".ip.tcp.sport.operator","gt");
      server.set(prefix + ruleNumber + ".ip.tcp.sport.value",   "1023");
      server.set(prefix + ruleNumber + ".ip.tcp.dport.operator","gt");
      server.set(prefix + ruleNumber + ".ip.tcp.dport.value",   "6024");
      server.set(prefix + ruleNumber + ".ip.tcp.ack",           "enabled");
      ruleNumber++;
      server.set(prefix + ruleNumber + ".allowdeny",            "Deny");
      server.set(prefix + ruleNumber + ".ip.tcp.sport.operator","gt");
      server.set(prefix + ruleNumber + ".ip.tcp.sport.value",   "1023");
      server.set(prefix + ruleNumber + ".ip.tcp.dport.operator","gt");
      server.set(prefix + ruleNumber + ".ip.tcp.dport.value",   "6000");
      server.set(prefix + ruleNumber + ".ip.tcp.ack",           "enabled");
      ruleNumber++;
      server.set(prefix + ruleNumber + ".allowdeny",            "Allow");
      server.set(prefix + ruleNumber + ".ip.tcp.sport.operator","gt");
      server.set(prefix + ruleNumber + ".ip.tcp.sport.value",   "1023");
      server.set(prefix + ruleNumber + ".ip.tcp.dport.operator","gt");
      server.set(prefix + ruleNumber + ".ip.tcp.dport.value",   "1023");
      server.set(prefix + ruleNumber + ".ip.tcp.ack",           "enabled");
      ruleNumber++;
    }
    
    // Persists the next unused number so a later reader of FirewallFilterCurRule starts after the
    // last rule written here.
    server.addItemToDatabase("FirewallFilterCurRule",String.valueOf(ruleNumber));
  }
  
}
