/*
 * Shows the opening page of the modem sharing wizard, which is a fixed explanation with the
 * product family name filled in and a prompt to click Next. It collects no input, writes no
 * configuration and always validates, and it looks up its next page by the name MSHIntServicePage.
 */
package dorladex.lrs;

import java.awt.BorderLayout;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

final  public class MSHIntIntroPage extends Page {
	   public void generateConfiguration() {
	   }
   
	   public String getDisplayName() {
			return "Introduction";
	   }
      
	   public void layoutPage() {
	      this.setLayout(new BorderLayout());
	      
	      // The \n sequences set the line breaks, and script.getFamily() is inserted wherever the
	      // device is named.
	      LinkLabel prompt = 
			new LinkLabel("The Modem Sharing Wizard guides you through the process for configuring your " + 
				script.getFamily() + " to\n" +
	            "provide a pool of modems for the " + 
				"users on your local network to use as if the modems were\n" +
				"directly connected to their PC's serial port. To use modem " +
				"sharing, the PC clients must\n" +
				"have the Redirector software " +
				"installed. (The Redirector software was sent with the " + script.getFamily() + " on\n" + 
				"the distribution CD-ROM.)\n\n" + 			
	            "If the modems attached to your " + script.getFamily() + " require your PC clients to " +
	            "use more than one type of\n" +
				"modem profile, use this wizard " +
	            "once for each set of modems that use the same modem\n" +            
	            "profile. " +
				"Each set of modems will have a different Modem Sharing " +			 
				"service on the " + script.getFamily() + ".",5,5,0); 							
	      	
		  // The long text fills the centre of the BorderLayout, and the Next prompt sits below it
		  // in the south area.
		  this.add("Center",prompt);

	      prompt = new LinkLabel("Click the Next button below to begin setting up your " +
				script.getFamily() + ".",5,5,0);
		  this.add("South",prompt);
	   }
      
	   public Page nextPage() {
    	  return super.getPage("MSHIntServicePage");
	   }
	   
	   public void setDefaults() {
	   }
      
	   public boolean validateInputs() {
	      return(true);
	   }
}
