package dorladex.lrs;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.MenuPage;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.Script;

/** Provides a menu which the user can use to select the interview which
	corresponds to the task to be performed during the current session.
*/
public final class InterviewSelect extends MenuPage{

/**
 * Static button titles. The bracketed part names the interview wizard.
 */
private static String internetTitle = "Network's internet connection [ISP " +
         							  "Connection]";
private static String net2netTitle = "Network to network connection [LAN-to-" +
									 "LAN]";
private static String remNodeTitle = "Remote user connection [Remote Node]";

private static String modemShTitle = "Modem Sharing [Redirector Support]";

	private IconButton internetBtn=null;
	private IconButton net2netBtn=null;
	private IconButton remNodeBtn=null;
	private IconButton modemShBtn=null;

/*****************************************************************************
 * Handle a button click events.  When a button is selected, set the main
 * server and call the method Page.setSubInterview() to invoke the interview
 * for that task.  If none of the buttons is found, then do nothing.
 ****************************************************************************/

public void buttonClicked(Object which, String action){
	
	// Buttons are matched by identity. A click from any other source does nothing.
	if (which == internetBtn){
		Debug.report("FLOW",6,"Switch to ISP interview");
		// The main server name must match the interview name passed to setSubInterview. It has
		// already been changed if the switch then throws. The exception is only logged, and this
		// page stays shown.
		script.setMainServer("ISPInterview",false);
		try{
			setSubInterview("ISPInterview",null,false,false);
		}catch(Exception e){
			Debug.report("FLOW",0,
					     e+" occurred when attempting switch to ISP "+
					     "interview.");
			Debug.printStackTrace(e);
		}
	}
	else if (which == net2netBtn){
		Debug.report("FLOW",6,"Switch to LAN to LAN interview");
		script.setMainServer("LTLInterview",false);
		try{
			setSubInterview("LTLInterview",null,false,false);
		}catch(Exception e){
			Debug.report("FLOW",0,
						 e+" occurred when attempting switch to LAN-to-LAN "+
						 "interview.");
			Debug.printStackTrace(e);
		}
	}
	else if (which == remNodeBtn){
		Debug.report("FLOW",6,"Switch to remote user interview");
		script.setMainServer("RNDInterview",false);
		try{
			setSubInterview("RNDInterview",null,false,false);
		}catch(Exception e){
			Debug.report("FLOW",0,
						  e+" occurred when attempting to switch to Remote Node "+
						  "interview.");
			Debug.printStackTrace(e);
		}
	}
	else if (which == modemShBtn){
		Debug.report("FLOW",6,"Switch to modem sharing interview");
		script.setMainServer("MSHInterview",false);
		try{
			setSubInterview("MSHInterview",null,false,false);
		}catch(Exception e){
			Debug.report("FLOW",0,
						  e+" occurred when attempting to switch to Modem Sharing "+
						  "interview.");
			Debug.printStackTrace(e);
		}
	}
	return;
}

/***************************************************************************
 * Don't generate script.
 ***************************************************************************/

public void generateConfiguration(){}

/*****************************************************************************
 * Return a string which specifies the display name.
 ****************************************************************************/

public String getDisplayName(){
	return "Initial Setup Task Selection";
}

/*****************************************************************************
 * Layout the menu of interview selection options.
 ****************************************************************************/

public void layoutMenuPage(){

	// Prompts include the script family, so they are built at layout time rather than as static
	// fields. "\n" puts the prompt text on a second line.
	String internetPrompt= "Setup this " + script.getFamily() +
						   " to provide your network\nwith an internet connection.";
	String net2netPrompt = "Setup this " + script.getFamily() +
						   " to connect your network\nto a remote network.";
	String remNodePrompt = "Setup this " + script.getFamily() +
						   " to accept dial-in remote\naccess connections.";
	String modemShPrompt = "Setup this " + script.getFamily() +
						   " to provide modem sharing" +
						   "\nservices to your network.";


    // Create the title and explanatory message.

    Panel panelTop = new Panel();
    panelTop.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));

	Label label = new Label("Click on one of the following buttons " +
							"to select an interview wizard.",Label.LEFT);
	label.setFont(new Font("Helvetica",Font.PLAIN,14));
	panelTop.add(label);
	addTitle(panelTop);

	// All four buttons are created before any is added. A missing image aborts the whole layout as
	// an unchecked IllegalArgumentException.
	try{
		internetBtn= new IconButton(internetTitle,
						4L,
						"lrs",
						"EarthBM",
						internetPrompt);
		net2netBtn = new IconButton(net2netTitle,
							    4L,
							    "lrs",
							    "Net2NetBM",
								net2netPrompt);
		remNodeBtn = new IconButton(remNodeTitle,
							    4L,
							    "lrs",
							    "RemNodeBM",
							    remNodePrompt);
		modemShBtn = new IconButton(modemShTitle,
							    4L,
							    "lrs",
								"ModemSharingBM",
								modemShPrompt);
	}catch(NoSuchImageException e){
		throw new IllegalArgumentException(e + " in " +
										   getClass().getName());
	}

	Font menuFont = new Font("Helvetica", Font.PLAIN, 12);
	internetBtn.setFont(menuFont);
	net2netBtn.setFont(menuFont);
	remNodeBtn.setFont(menuFont);
	modemShBtn.setFont(menuFont);
	// Buttons are added in this order: ISP, LAN-to-LAN, remote node, modem sharing.
	addButton(internetBtn);
	addButton(net2netBtn);
	addButton(remNodeBtn);
	addButton(modemShBtn);
	return;
}

/***************************************************************************
 * Do not set defaults.
 **************************************************************************/

	public void setDefaults(){}
	
/**************************************************************************
 * Setup the window user interface. The left (back) and right buttons are
 * hidden, and the exit button, which becomes the main menu button, is set
 * to visible.
 *************************************************************************/

public void setupWindow(){
	
	// This is the top menu, so back and next are hidden. Exit is relabelled as the route to the
	// main menu.
	window.leftButton.setVisible(false);
	window.rightButton.setVisible(false);
	window.exitButton.setVisible(true);
	window.exitButton.setLabel("Menu");
	try{
		// A missing menu image is only logged. The button keeps its text label.
		window.exitButton.setImage(Script.getImage("Menu"));
	}catch(Exception e){
		Debug.report("IMAGE",1,"InterviewSelect: "+e);
	}
	return;
}

/***************************************************************************
* Do not validate inputs on this page.
***************************************************************************/
	
	public boolean validateInputs(){
		// The page has no entry fields, so there is nothing to check.
		return true;
	}
}
