package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Panel;

import dorladex.dorladex.Debug;
import dorladex.dorladex.Page;
import dorladex.dorladex.Script;

/**
 *  This class implements the page of the Maintenance wizard which
 *  allows a firewall filter to be created.
 *
 */
public final class MaintAFWIntFirewallPage extends Page {

	/**
	 * Created in layoutPage; generateConfiguration assumes layoutPage has already run.
	 */
	private MaintFWFAdvanced fwAdvanced;

	/*******************************************************************
	 *
	 *  This method causes the configuration action for the page to be
	 *  generated. This method is called during the finishing stages of
	 *  the interview, after the user has completed the interview and
	 *  clicked the "Finish" button.
	 *
	 *  Parameters:   none
	 *
	 *  Returns:      none
	 *
	 ********************************************************************/
	public void generateConfiguration ()
	{
		// All configuration work for this page is done by the filter panel itself.
		fwAdvanced.generateConfiguration();
	}

	/********************************************************************
	 *
	 *  This method returns the name that should be displayed by this
	 *  page in the table of contents.
	 *
	 *  Parameters:   none
	 *
	 *  Returns:      (String) ... a <CODE>java.lang.String</CODE>
	 *                holding the name that should be displayed by this
	 *                page in the table of contents
	 *
	 ********************************************************************/
	public String getDisplayName ()
	{ return "Create Firewall Filter"; } 

	/********************************************************************
	 *
	 *  This method is used by the interview engine to create the page
	 *  under construction. Derived classes must implement this method
	 *  so that it constructs the page's user interface components. This
	 *  method will be called before <CODE>setDefaults</CODE>. Classes
	 *  which derive from <CODE>Page</CODE> implement this method by
	 *  creating AWT user interface elements and adding them to the panel
	 *  (represented to these page objects by the <CODE>this</CODE>
	 *  keyword.
	 *
	 *  Parameters:   none
	 *
	 *  Returns:      none
	 *
	 ********************************************************************/
	public void layoutPage ()
	{
		fwAdvanced = new MaintFWFAdvanced();
		fwAdvanced.init(super.script, false);

		setLayout(new BorderLayout());

		Panel center = new Panel();
		center.setLayout(new FlowLayout());
		// Inside a FlowLayout panel, the filter panel keeps its preferred size instead of being
		// stretched to fill the BorderLayout centre.
		center.add(fwAdvanced);
		add("Center", center);
	}

	/********************************************************************
	 *
	 *  This method is used by the interview engine to determine whether
	 *  any additional document interview pages should be created.
	 *
	 *  Parameters:   none
	 *
	 *  Returns:      (Page) ... indication of which document interview
	 *                page to create next, if any (if there isn't another
	 *                interview page, then the method should return null)
	 *
	 ********************************************************************/
	public Page nextPage ()
	{ return null; }

	/********************************************************************
	 *
	 *  This method places initial values in the user interface components
	 *  that belong to this object but have not yet been initialized. This
	 *  method is typically called by the interview engine just before the
	 *  page is about to be displayed for the first time.
	 *
	 *  Parameters:   none
	 *
	 *  Returns:      none
	 *
	 ********************************************************************/
	public void setDefaults ()
	{
	}

	/********************************************************************
	 *
	 *  This method is used by the interview engine to configure the
	 *  window in whose panel this page was created. Here the right
	 *  button becomes the "Finish" button and the left button is
	 *  hidden.
	 *
	 *  Parameters:   none
	 *
	 *  Returns:      none
	 *
	 ********************************************************************/
	public void setupWindow ()
	{
		// This is the last page, since nextPage returns null. The right button therefore ends the
		// wizard, and the left one is hidden.
		window.rightButton.setLabel("Finish");
		window.leftButton.setVisible(false);

		try
		{
			// A missing image is only logged, and the button keeps its "Finish" label.
			window.rightButton.setImage(Script.getImage("Finish"));
		}
		catch (Exception e)
		{
			Debug.printStackTrace(e);
		}
	}

	/********************************************************************
	 *
	 *  This method is called before the page makes a transition to
	 *  the next page, and gives the current page a chance to perform
	 *  any error checking it feels is prudent using the input from
	 *  the user.
	 *
	 *  Parameters:   none
	 *
	 *  Returns:      (boolean) ... <CODE>true</CODE> if the use of
	 *                input was valid, and false if it was not
	 *
	 ********************************************************************/
	public boolean validateInputs ()
	{ return fwAdvanced.validateInputs(); }
}
