package dorladex.lrs;

import java.awt.BorderLayout;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

/** Introduction page for the Add LAN-to-LAN Wizard.
 *  This class is for displaying the instructions to complete this wizard.
 */

public final class LTLIntIntroPage extends Page {
   
   /* This method gathers all of the configuration information from the user
    * that they entered during setup and writes it to the database.
    */
   public void generateConfiguration() {}
   
   
   /* This method returns the name of the page. */
   public String getDisplayName() {
      return "Introduction";
   }
   
   
   /* This method lays out the various elements comprising this page. */
   public void layoutPage() {
      // BorderLayout places the instructions in the centre and the Next prompt at the bottom.
      setLayout( new BorderLayout() );

      // The device family name comes from the script, so the text follows whichever device is
      // being configured.
      LinkLabel prompt = new LinkLabel("The LAN-to-LAN Connection Wizard guides you through the process for configuring your\n"+
           super.script.getFamily()+" as a router between two separate local area networks (LANs). Basically, routers on each\n"+
           "network can be connected to each other over telephone lines when packets need to pass\n"+
           "between nodes on the two separate networks.\n\n"+
           "To use your "+super.script.getFamily()+" to connect to a remote network, you will need to know some basic\n"+
           "information about the router to which you are connecting. If you allow your "+super.script.getFamily()+" to support\n"+
           "incoming connections, you will need to supply the remote router with some of the\n"+
           "information you enter in this wizard.\n\n"+
           "    1. The telephone number of a modem attached to the remote router.\n"+
           "    2. The username and password used to authenticate the "+super.script.getFamily()+" with the remote router.\n"+
           "    3. The IP address range(s) on the remote network (TCP/IP routing only).\n"+
           "    4. The network number(s) for the remote network (NetWare routing only).\n"+
           "    5. The network number ranges of the remote network (AppleTalk routing only).",
           5, 5, 0);
      add("Center", prompt);
      
      prompt = new LinkLabel("Click the Next button below to begin setting up your "+
               super.script.getFamily()+".", 5, 5, 0);
      add( "South", prompt );
   }
   
   
   /* This method returns the next page. */
   public Page nextPage()
   {
      // This page never branches; it always leads to the general page.
      return super.getPage("LTLIntGeneralPage");
   }
   

   /* This method sets the defaults for this page. */
   public void setDefaults() {}

   /* This method checks the inputs that the user entered, and returns
    * true for valid, false otherwise.
    */
   public boolean validateInputs()   {
      // The introduction has no fields, so it always accepts.
      return true;
   }

}
