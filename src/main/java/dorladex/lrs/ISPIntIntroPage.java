/*
 * Shows a fixed introduction to the ISP connection wizard, listing the information the user will
 * need and inserting the product family name from the script. The long text fills the centre of a
 * BorderLayout, and a short prompt to continue sits at the bottom. The page holds no settings:
 * generateConfiguration and setDefaults do nothing, validateInputs always passes, and nextPage
 * leads to the general server page.
 */
package dorladex.lrs;

import java.awt.BorderLayout;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

public final class ISPIntIntroPage extends Page
{
public void generateConfiguration ()
{
}

public String getDisplayName ()
{
	return "Introduction";
}

public void layoutPage ()
{
   // BorderLayout lets the centre text take the free space while the closing prompt stays pinned
   // at the bottom.
   setLayout(new BorderLayout());
   
   LinkLabel prompt = new LinkLabel("The Internet Service Provider (ISP) " +
	      "Connection Wizard guides you through the process for\nconfiguring your " + 
          script.getFamily() + " as your local " +
	     "network's connection to the internet." + 
          "\n\nTo complete this wizard, you will need to know the following " + 
          "information (your ISP\nshould provide most of this " + 
          "information):\n" +
	      "    1. An IP address from the set of addresses your ISP " + 
           "assigned to you\n" +
	      "    2. The appropriate subnetwork mask\n" +
	      "    3. The telephone number for your ISP connection\n" +
           "    4. The username and password used to login to your ISP\n" +
	      "    5. If your ISP autodetects PPP (most do). If not, a script " + 
          "which logs you in.\n\n" +
	      "To use your " + script.getFamily() + " as an ISP " +
               "connection, connect one of your " + script.getFamily() +
          "'s serial ports to a modem\ncapable of making outgoing calls.",5,5,0);

   add("Center",prompt);
	
   prompt = new LinkLabel("Click the Next button below to begin setting " +
	      "up your " + script.getFamily() + ".",5,5,0);  
   add("South",prompt);
}

/**
 * The wizard continues with the server name and IP address page.
 */
public Page nextPage ()
{
   return super.getPage("ISPIntGeneralPage");
}

public void setDefaults ()
{
}

public boolean validateInputs ()
{
	return true;
}

} // ISPIntIntroPage
