/*
 * SMTP page of the firewall setup that writes no rules unless its conditional panel is switched
 * on. When it is on, it writes rules admitting SMTP traffic for a primary server address and for
 * an optional backup. layoutPage builds the fields and must run before setDefaults,
 * handleUserAction and generateConfiguration. handleUserAction keeps the backup address field
 * enabled only while the None checkbox is clear, and generateConfiguration reads that same
 * checkbox to decide whether to emit backup rules. Rule numbering uses the FirewallFilterCurRule
 * counter that MaintFWFAdvOtherTab also advances.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

public final class MaintFWFAdvSMTPTab extends Page {
  private IPAddressEntryField SMTPserverEF;
  private IPAddressEntryField backupSMTPServerEF;
  private ConditionalPanel smtpCP;
  private JMCheckbox backupSMTPServerNoneCB;
  
  public String getDisplayName() {
    return("SMTP Firewall Setup");
  }
  
  public void layoutPage() {
    SMTPserverEF = new IPAddressEntryField();
    backupSMTPServerEF = new IPAddressEntryField();
    backupSMTPServerNoneCB = new JMCheckbox("None");
    
    setLayout(new BorderLayout());
    
    LinkLabel prompt = new LinkLabel("This filter will either block all <SMTP|SMTP> (Simple Mail Transfer Protocol) packets, or only allow\n"
        + "them to a specific server on the local network. You may also designate an optional backup\n"
        + "server.",5,0,0);
    add("North",prompt);
    
    // The server fields sit inside smtpCP, and the panel's state alone decides whether
    // generateConfiguration writes anything.
    smtpCP = new ConditionalPanel("Allow SMTP Traffic");
    add("Center",smtpCP);

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    smtpCP.setLayout(gridbag);
    constraints.ipady = 2;
    

    // Each row starts with a label of gridwidth 1 and continues until a component with REMAINDER
    // closes it; the primary row ends at its address field, the backup row at the None checkbox.
    prompt = new LinkLabel("Enter the <IPAddress|IP address> of your primary <SMTP|SMTP> server:",
        5,0,0);
    constraints.gridwidth = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(prompt,constraints);
    smtpCP.add(prompt);

    // NONE keeps the address field at its preferred width, and WEST pins it to the left of its
    // cell; the anchor stays WEST for every later component because the constraints object is
    // reused.
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(SMTPserverEF,constraints);
    smtpCP.add(SMTPserverEF);

    prompt = new LinkLabel("Enter the <IPAddress|IP address> of your backup <SMTP|SMTP> server:",
        5,0,0);
    constraints.gridwidth = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(prompt,constraints);
    smtpCP.add(prompt);

    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridwidth = 1;
    gridbag.setConstraints(backupSMTPServerEF,constraints);
    smtpCP.add(backupSMTPServerEF);

    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(backupSMTPServerNoneCB,constraints);
    smtpCP.add(backupSMTPServerNoneCB);
  }

  /**
   * The defaults agree with one another: None checked with the backup field disabled, matching
   * handleUserAction, and the panel off, so generateConfiguration writes nothing.
   */
  public void setDefaults() {  
    backupSMTPServerNoneCB.setState(true);
    backupSMTPServerEF.setEnabled(false);
    smtpCP.setState(false);
  }

  public boolean validateInputs() {  
    return true;
  }

  /**
   * Only ACTION_EVENTs from the None checkbox are acted on; event.arg carries the checkbox's new
   * state as a Boolean, and the backup field is enabled exactly when that state is false.
   */
  public void handleUserAction(Event event) {
    if (event.id == Event.ACTION_EVENT) {
        if (event.target == backupSMTPServerNoneCB) {
          if (((Boolean)event.arg).booleanValue() == true) {
            backupSMTPServerEF.setEnabled(false);
          } else {
            backupSMTPServerEF.setEnabled(true);
          }
        }
      }
    }
  

  public void generateConfiguration() {
    // Returning before any database access leaves FirewallFilterCurRule and the summary untouched
    // when SMTP traffic is not allowed.
    if (smtpCP.getState() == false) {
      return;
    }
    
    String className = getClass().getName();
    
    server.getItemFromDatabase("FirewallFilterSite");
    String filterName = server.getItemFromDatabase("FirewallFilterName");
    String ruleNumberStr = server.getItemFromDatabase("FirewallFilterCurRule");
    
    String prefix = "filter." + filterName + ".rule.";
    // Same parse as the other firewall page: a null or non-numeric stored value throws
    // NumberFormatException.
    int ruleNumber = Integer.valueOf(ruleNumberStr);
    
    int summaryPages;
    

    server.addSummaryHeader(1,"Allow SMTP traffic",className);

    // The server lines go in at level 2 under the level-1 header above, and each is linked to its
    // entry field through addFocusAction.
    summaryPages = server.addSummaryValue(2,"Primary SMTP server", SMTPserverEF.getText(),className);
    server.addFocusAction(summaryPages,SMTPserverEF);

    // Admits packets to the SMTP port from source ports above 1023; the all-ones mask restricts
    // the destination to exactly the primary address.
    server.set(prefix + ruleNumber + ".allowdeny",            "Allow");
    server.set(prefix + ruleNumber + ".ip.tcp.dport.operator","eq");
    server.set(prefix + ruleNumber + ".ip.tcp.dport.value",   "SMTP");
    server.set(prefix + ruleNumber + ".ip.tcp.sport.operator","gt");
    server.set(prefix + ruleNumber + ".ip.tcp.sport.value",   "1023");
    server.set(prefix + ruleNumber + ".ip.dst.mask",          "255.255.255.255");
    server.set(prefix + ruleNumber + ".ip.dst.address",       SMTPserverEF.getText());
    ruleNumber++;

    // Admits packets from the SMTP port to ports above 1023 with ACK set, again matched only
    // against the single primary address.
    server.set(prefix + ruleNumber + ".allowdeny",            "Allow");
    server.set(prefix + ruleNumber + ".ip.tcp.sport.operator","eq");
    server.set(prefix + ruleNumber + ".ip.tcp.sport.value",   "SMTP");
    server.set(prefix + ruleNumber + ".ip.tcp.dport.operator","gt");
    server.set(prefix + ruleNumber + ".ip.tcp.dport.value",   "1023");
    server.set(prefix + ruleNumber + ".ip.tcp.ack",           "enabled");
    server.set(prefix + ruleNumber + ".ip.dst.mask",          "255.255.255.255");
    server.set(prefix + ruleNumber + ".ip.dst.address",       SMTPserverEF.getText());
    ruleNumber++;

    // The backup pair repeats the primary pair with the backup address and is written only while
    // None is clear. The counter therefore advances by 2 with the primary alone and by 4 with a
    // backup; starting from 8, it ends at 10 or 12.
    if (backupSMTPServerNoneCB.getState() == false) {
      summaryPages = server.addSummaryValue(2,"Backup SMTP server", backupSMTPServerEF.getText(),className);
      server.addFocusAction(summaryPages,backupSMTPServerEF);

      server.set(prefix + ruleNumber + ".allowdeny",            "Allow");
      server.set(prefix + ruleNumber + ".ip.tcp.dport.operator","eq");
      server.set(prefix + ruleNumber + ".ip.tcp.dport.value",   "SMTP");
      server.set(prefix + ruleNumber + ".ip.tcp.sport.operator","gt");
      server.set(prefix + ruleNumber + ".ip.tcp.sport.value",   "1023");
      server.set(prefix + ruleNumber + ".ip.dst.mask",          "255.255.255.255");
      server.set(prefix + ruleNumber + ".ip.dst.address",       backupSMTPServerEF.getText());
      ruleNumber++;

      server.set(prefix + ruleNumber + ".allowdeny",            "Allow");
      server.set(prefix + ruleNumber + ".ip.tcp.sport.operator","eq");
      server.set(prefix + ruleNumber + ".ip.tcp.sport.value",   "SMTP");
      server.set(prefix + ruleNumber + ".ip.tcp.dport.operator","gt");
      server.set(prefix + ruleNumber + ".ip.tcp.dport.value",   "1023");
      server.set(prefix + ruleNumber + ".ip.tcp.ack",           "enabled");
      server.set(prefix + ruleNumber + ".ip.dst.mask",          "255.255.255.255");
      server.set(prefix + ruleNumber + ".ip.dst.address",       backupSMTPServerEF.getText());
      ruleNumber++;
    }

    // Stores the next free rule number so numbering continues past the rules written here.
    server.addItemToDatabase("FirewallFilterCurRule",String.valueOf(ruleNumber));
  }
}
