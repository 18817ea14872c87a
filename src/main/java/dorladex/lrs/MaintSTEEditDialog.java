package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Panel;

import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.Script;

/**
 * Dialog holding the site maintenance tabs. The caller reads valid after the dialog closes.
 */
public class MaintSTEEditDialog extends JMDialog
{

	/** Public variable to check on return to see if the dialog was accepted.
	 */
	public boolean valid = false;

	/** The OK and Cancel buttons.
	 */
	private IconButton okButton, cancelButton;

	/** Instance variable to store the advanced window.
	 */
	private MaintSTEAdvanced theTabs;

	/** Link to the actual script object.
	 */
	private Script script;


	/** Constructor for a new dialog pane used to edit the site maintenance
	 * tabs. Give it the script that the advanced panel is running under.
	 *
	 * @param script The script the tabs run under
	 */
	public MaintSTEEditDialog(Script script)
	{
		// The title takes the site name from the "SM_siteName" database item.
		super(script.getScriptWindow(), "Edit Site "+script.getMainServer().getItemFromDatabase("SM_siteName"),
			true, script, script.getApplication(),
	   		false, false, 600, 400);

		theTabs = new MaintSTEAdvanced(script);

		setLayout(new BorderLayout());

		// Keep a reference to the script for showing help.
		this.script = script;

		Panel southPanel = new Panel();
		okButton = createOkButton();
		cancelButton = createCancelButton();

		southPanel.add(okButton);
		southPanel.add(cancelButton);

		add("Center", theTabs);
		add("South",southPanel);
	}


	public void addNotify()
	{
		super.addNotify();
	}



	/** Handles button clicks to either respond to the OK and Cancel
     * buttons, and also calls the appropriate code to validate and check entry
     * into the various fields
     *
     */
	public void buttonClicked(Object target, String name)
	{
		if (target == okButton)
		{
			// Only the current page is validated, but configuration is generated for all tabs. On
			// failure the method returns before close, so the dialog stays open.
			if (!(theTabs.getCurrentPage().validateInputs())) return;
			theTabs.generateConfiguration();
			valid = true;
		}
		else if (target == cancelButton)
		{
			valid = false;
		}

		// Cancel and any other target also close the dialog. valid is set to true only by a
		// successful OK.
		close();
	}


	/** Ask the script to show the help for the clicked link.
     *
     */
	public void linkClicked(Object target, String tag)
	{
		script.showHelp(tag);
	}
}
