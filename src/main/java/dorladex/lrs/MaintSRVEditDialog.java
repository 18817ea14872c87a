/*
 * Shows the service tabs above a button panel holding a logo, cancel and ok button, and records
 * the outcome in the public valid flag. Ok first asks the tabs whether the current tab may be
 * left, then has them generate the configuration, sets valid to true and closes. Cancel sets valid
 * to false and closes.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Component;

import dorladex.dorladex.ButtonPanel;
import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LogoIconButton;
import dorladex.dorladex.LogoIconButtonClient;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.Script;

/**
 * The MaintSRVEditDialog displays the MaintSRVAdvanced panel and provides the ok/cancel buttons.
 */

public class MaintSRVEditDialog extends JMDialog
								implements LogoIconButtonClient
{

	// instance data

	private IconButton logoBTN;
 	private IconButton okBTN;
 	private IconButton cancelBTN;
	private MaintSRVAdvanced theTabs;
	/**
	 * Starts false and becomes true only after ok has generated the configuration.
	 */
	public boolean valid;

	// constructors

	public MaintSRVEditDialog(Script scriptIn)
	{
		super(scriptIn.getScriptWindow(),
			  "Edit Service " + scriptIn.getMainServer().getItemFromDatabase("SM_serviceName"),
	 		  true, scriptIn, scriptIn.getApplication(), false, false, 600, 400); 

		theTabs = new MaintSRVAdvanced(scriptIn);
		setLayout(new BorderLayout());
		valid = false;

		add("Center", theTabs);
		
		try
		{
			// If any button image is missing, the exception skips the whole button panel, so no
			// buttons are added.
			logoBTN = new LogoIconButton(scriptIn, scriptIn.getApplication(), getClass().getName(), this);
			cancelBTN = createCancelButton();
			okBTN = createOkButton();
			Component topRow[] = {logoBTN};
			Component bottomRow[] = {cancelBTN, okBTN};
	
			ButtonPanel buttonP = new ButtonPanel(true, topRow, bottomRow);
			add("South", buttonP);
		}
		catch (NoSuchImageException e)
		{
			Debug.printStackTrace(e);
		}
	}

   public void addNotify()
   {
	   super.addNotify();
   }

   public void buttonClicked(Object who, String whatString)
   {
	   if (who==okBTN)
	   {
			// Returning here keeps the dialog open and leaves valid unchanged.
			if (!theTabs.canLeaveTabPanel())
			   return;
			   
			theTabs.generateConfiguration();
	  		valid = true;
		   close();
	   }
	   else
	   if (who==cancelBTN)
	   {
	   	valid = false;
		   close();
	   }
   }

	public String getLocationString()
	{
		// Combines the dialog class name with the class name of the currently shown tab page.
		return getClass().getName()+" ("+theTabs.getCurrentPage().getClass().getName()+")";
	}

	public void linkClicked(Object target, String helpName)
	{
		super.script.showHelp(helpName);
	}

}
