package dorladex.lrs;

import dorladex.dorladex.Debug;
import dorladex.dorladex.Interview;
import dorladex.dorladex.Page;

/**
 *  This class represents the interview script for the Modem Sharing
 *  Wizard.
 *
 */
public final class MSHInterview extends Interview {

	/**
	 * Name of the icon image shown in the wizard window, returned by specifyIconName.
	 */
	public static final String
		iconName = "ModemSharingBM";
	public static final String
		title    = "Modem Sharing Wizard";

	/*******************************************************************
	 *
	 *  This method is called to instruct the interview script object
	 *  to instantiate the first <CODE>Page</CODE> object in the chain
	 *  that displays data to the user.
	 *
	 *  Parameters:   none
	 *
	 *  Returns:      (Page) ... the first page of the interview, or
	 *                null if it could not be created
	 *
	 ********************************************************************/
	public Page firstPage ()
	{
		try
		{
			// Any failure while creating the first page is logged with its stack trace and turned
			// into a null return.
			return super.getFirstPage("MSHIntIntroPage");
		}
		catch (Exception e)
		{
			Debug.printStackTrace(e);
			return null;
		}
	}

	/********************************************************************
	 *
	 *  This method returns the document interview's display name.
	 *
	 *  Parameters:   none
	 *
	 *  Returns:      (String) ... document interview's name
	 *
	 ********************************************************************/
	public String getDisplayName ()
	{
		return title;
	}

	/********************************************************************
	 *
	 *  This method returns the name of the icon to be displayed in the
	 *  wizard window.
	 *
	 *  Parameters:   none
	 *
	 *  Returns:      (String) ... name of the wizard's icon image
	 *
	 ********************************************************************/
	public String specifyIconName ()
	{
		return iconName;
	}
}
