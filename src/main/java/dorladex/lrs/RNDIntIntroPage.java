package dorladex.lrs;

import java.awt.BorderLayout;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

/**
* This class represents the introduction panel in the remote node
* wizard interview. It is a simple component with an introduction
* in it.
*/

public final class RNDIntIntroPage extends Page {

  /* Public Interface */
  
  /**
  * Returns the display name of this page (used in wizard list).
  */

  public String getDisplayName() { return "Introduction"; };
  
  /**
  * Performs the actions needed to integrate the gathered information
  * into the jmanager.conf file.
  */

  public void generateConfiguration() {

    /* We have nothing to generate. Just return. */
    
    return;

  }

  /**
  * This page has no initial values to set - so we
  * don't do anything as far as initialization.
  */
  
  public void setDefaults() { }

  /**
  * Lays out the page's components.
  */

  public void layoutPage() {

    LinkLabel prompt;
   
    // The long description goes in Center so it receives the spare space, and the closing
    // instruction stays at the bottom in South.
    setLayout(new BorderLayout());

    /* Place various components */

    prompt =  new LinkLabel("The Remote Node Wizard guides you through the process for configuring your " 
			    + script.getFamily() + " to provide\n" +
			    "remote node or dial-in " +
			    "services. A PC client can dial into an " + script.getFamily() + " attached to your " +
			    "local\n" +
			    "network and access the network as if it was " + "directly connected (assuming you give it full\n" +
			    "access). The " + script.getFamily() + " supports routing AppleTalk, NetWare, and TCP/IP traffic " + 
			    "over dial-up\n" +
			    "connections via PPP. It can also support TCP/IP " +
			    "traffic (but not AppleTalk or NetWare) over\n" +
			    "SLIP dial-up " +  "connections.",5,5,0);
    
    add("Center",prompt);
    
    // Reusing prompt is fine because the first label has already been added to the page.
    prompt = new LinkLabel("Click the Next button below to begin setting up your " + script.getFamily() + ".",5,5,0);
    
    add("South",prompt);
    
  }

  /**
  * Always returns true.
  */

  public boolean validateInputs() {

    /* There are no user selections on this page to validate */ 
    
    return(true);

  }

  /**
  * Returns the next page.
  */

  public Page nextPage() {

    // This page always continues to RNDIntGeneralPage, since it has no selections to branch on.
    return(getPage("RNDIntGeneralPage"));

  }

}
