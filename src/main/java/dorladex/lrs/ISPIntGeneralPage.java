/*
 * Collects the server name, IP address and network mask for the ISP setup. setDefaults fills the
 * three fields from the server keys "server.name", "ip.address" and "ip.netmask". validateInputs
 * checks them against the server's type specs, and generateConfiguration writes them back with
 * summary entries. layoutPage must run before the other methods, because it creates the fields.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.TextField;

import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;

public final class ISPIntGeneralPage extends Page
{
private TextField nameTF;
private IPAddressEntryField ipAddressEF;
private IPAddressEntryField netMaskEF;

/**
 * Summary entries nest as follows: "General Server" at level 0, the server name and the "IP
 * Parameters" header at level 1, and the address and mask at level 2. Each entry is tied through
 * addFocusAction to the field it came from.
 */
public void generateConfiguration ()
{
   int ref;
   String pageName = getClass().getName();
   super.server.addSummaryHeader(0,"General Server",pageName);

   ref = super.server.setWithSummary(1,"Server Name","server.name",
      nameTF.getText(),pageName);
   super.server.addFocusAction(ref,nameTF);

   super.server.addSummaryHeader(1,"IP Parameters",pageName);
   ref = super.server.setWithSummary(2,"IP Address","ip.address",
    ipAddressEF.getText(),pageName);
   super.server.addFocusAction(ref,ipAddressEF);
   ref = super.server.setWithSummary(2,"Subnet Mask","ip.netmask",
     netMaskEF.getText(),pageName);
   super.server.addFocusAction(ref,netMaskEF);
}

public String getDisplayName ()
{
   return "General Server Setup";
}

/**
 * Each prompt is placed with gridwidth 1 and its field with REMAINDER, so a prompt and its field
 * share one row. The ISP explanation uses REMAINDER alone and spans a full row.
 */
public void layoutPage ()
{
   nameTF = new TextField(20);
   ipAddressEF = new IPAddressEntryField();
   netMaskEF = new IPAddressEntryField();

   GridBagLayout gridbag = new GridBagLayout();
   GridBagConstraints c = new GridBagConstraints();
   setLayout(gridbag);

   c.ipady = 2;
   c.fill = GridBagConstraints.HORIZONTAL;

   // <ServerName|server name>
   LinkLabel prompt = new LinkLabel("Enter the <ServerName|server name> for " +
	  	      "this " + script.getFamily() + ": (Using a name\n" +
	   	   "which indicates the " + "physical location of the " +
          script.getFamily() + "\nis " +
             "recommended.)",5,0,0);

   c.gridwidth = 1;
   gridbag.setConstraints(prompt,c);
   add(prompt);

   c.gridwidth = GridBagConstraints.REMAINDER;
   gridbag.setConstraints(nameTF,c);
   add(nameTF);

   // <IPAddress|IP address>, <Netmask|network mask>
   prompt = new LinkLabel("Your internet service provider (ISP) provided a " + 
      "range of <IPAddress|IP addresses>\n" + 
	   "and a <Netmask|network mask> to use for configuring your internet " +
      "connection.",5,10,0);

    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(prompt,c);
    add(prompt);

   // <IPAddress|IP address>
   prompt = new LinkLabel("Enter an <IPAddress|IP address> for this " + 
         script.getFamily() + " from the IP " + "addresses\nprovided by " +
      "your ISP:",5,0,0);
    c.gridwidth = 1;
    gridbag.setConstraints(prompt,c);
    add(prompt);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(ipAddressEF,c);
    add(ipAddressEF);

   // <Netmask|network mask> 
   prompt = new LinkLabel("Enter the <Netmask|network mask> provided by your " +
      "ISP:",5,0,0);
   c.gridwidth = 1;
   gridbag.setConstraints(prompt,c);
   add(prompt);
   c.gridwidth = GridBagConstraints.REMAINDER;
   gridbag.setConstraints(netMaskEF,c);
   add(netMaskEF);
}

public Page nextPage ()
{
   return super.getPage("ISPIntSitePage");
}

public void setDefaults ()
{
   // Stored values are cast to String, so each of the three keys is expected to hold a string.
   nameTF.setText((String)server.get("server.name"));
   ipAddressEF.setText((String)server.get("ip.address"));
   netMaskEF.setText((String)server.get("ip.netmask"));
}

/**
 * Fields are checked in order (name, address, mask), and validation stops at the first failure,
 * focusing that field. Only the name field also has its text selected.
 */
public boolean validateInputs ()
{
   if (!super.server.getTypeSpec("server.name").check(nameTF))
   {
      TypeSpec.DisplayErrorDialog(window,"server name");
      nameTF.requestFocus();
      nameTF.selectAll();
      return false;
   }
   else if (!super.server.getTypeSpec("ip.address").check(ipAddressEF))
   {
      TypeSpec.DisplayErrorDialog(window,"IP address");
      ipAddressEF.requestFocus();
      return false;
   }
   else if (!super.server.getTypeSpec("ip.netmask").check(netMaskEF))
   {
      TypeSpec.DisplayErrorDialog(window,"network mask");
      netMaskEF.requestFocus();
      return false;
   }
   return true;
}

} // ISPIntGeneralPage
