package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import dorladex.dorladex.FormattedEntryField;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.server.Server;

/***********************************************************************************
 *
 * FILENAME: IPAddressFlowField.java
 *
 * DESCRIPTION:
 *
 * Special-purpose Panel implementation that combines an IPAddressEntryField with
 * a "None" checkbox.  If the checkbox is checked, the field is made non-editable
 * and the text value is "None" (or no value if it was set from no value).  If it
 * is unchecked, the field is opened for entry and the text value is whatever the
 * field contains.
 *
 **********************************************************************************/

class IPAddressFlowField extends Panel
	implements ItemListener
{

 /**
  * nameState records whether the last setText value was Server.NO_VALUE, which decides what
  * getText returns while None is checked.
  */
 static int NAMESTATE_START_NOVALUE = 1;
 static int NAMESTATE_START_VALID = 2;

 /**
  * Until setText is called, a checked None box makes getText return Server.NO_VALUE.
  */
 public int nameState = NAMESTATE_START_NOVALUE;


	/**************************************************************
	 *
	 * FIELDS
	 *
	 *************************************************************/

	public IPAddressEntryField ipAddrEF;
	public Checkbox			   noneCB;

	/**************************************************************
	 *
	 * CONSTRUCTORS
	 *
	 *************************************************************/

	/**********************************************************************
	 *
	 * METHOD: <init> (public constructor)
	 * PARAMETERS: NONE
	 * DESCRIPTION:
	 *
	 * Constructor method that creates the IPAddressEntryField and the
	 * "None" checkbox that this class will house.
	 *
	 *********************************************************************/
	public IPAddressFlowField()
	{
		// create and initialize objects
		ipAddrEF = new IPAddressEntryField();
		noneCB = new Checkbox("None");

		// add this class as the listener for the checkbox
		noneCB.addItemListener(this);

		// add the components to the panel
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(ipAddrEF);
		add(noneCB);

	}

	/**************************************************************
	 *
	 * PUBLIC METHODS
	 *
	 *************************************************************/

	/**********************************************************************
	 *
	 * METHOD: getNone
	 * PARAMETERS: NONE
	 * DESCRIPTION:
	 *
	 * Returns whether the "None" checkbox is checked.
	 *
	 *********************************************************************/
	public boolean getNone()
	{
		return(noneCB.getState());
	}

	/**
	 * With None checked, returns Server.NO_VALUE if the last setText value was Server.NO_VALUE (or
	 * setText was never called), and "None" otherwise. With None unchecked, returns the field
	 * text.
	 */
	public String getText()
	{
		if (noneCB.getState())
		{
			if (nameState==NAMESTATE_START_NOVALUE) return(Server.NO_VALUE);
			return("None");
		}

		return(ipAddrEF.getText());
	}

	public String getTextOrNone()
	{
		String res = getText();

		if (res.length() != 0 && !res.equals("0.0.0.0"))
			return(res);

		return("none");
	}

	/**********************************************************************
	 *
	 * METHOD: itemStateChanged
	 * PARAMETERS: evt - the item event variable
	 * DESCRIPTION:
	 *
	 * Called when the user clicks on the None checkbox, which changes the
	 * editable state of the text field.
	 *
	 *********************************************************************/
	public void itemStateChanged(ItemEvent evt)
	{
		if (evt.getSource() == noneCB)
		{
			// if the checkbox is checked, disable the text field
			if (noneCB.getState())
				((FormattedEntryField)ipAddrEF).setEnabled(false);

			// if the checkbox is unchecked, enable the text field
			else
				((FormattedEntryField)ipAddrEF).setEnabled(true);
		}
	}

	/**
	 * Checkbox.setState fires no ItemEvent, so this does not enable or disable the address field.
	 */
	public void setNone(boolean state)
	{
		noneCB.setState(state);
	}

	/**********************************************************************
	 *
	 * METHOD: setText
	 * PARAMETERS: newText - string variable to use as the new text
	 * DESCRIPTION:
	 *
	 * Called to set the text of this field.  If the text is "None", then
	 * the field is disabled and the text field is set to "0.0.0.0".  If
	 * not, the checkbox is cleared, the field enabled and the text set.
	 *
	 *********************************************************************/
	public void setText(String newText)
	{
		// nameState is set before the branch, so both the None path and the plain-text path record
		// it.
		if (newText.equals(Server.NO_VALUE)) nameState=NAMESTATE_START_NOVALUE;
		else nameState=NAMESTATE_START_VALID;

		// if the new text is "None", then use the default setup for this case
		if (newText.equalsIgnoreCase("None") || newText.equals("0.0.0.0") ||
		    newText.equals(Server.NO_VALUE))
		{
			noneCB.setState(true);
			ipAddrEF.setText("0.0.0.0");
			((FormattedEntryField)ipAddrEF).setEnabled(false);
		}
		else
		{
			noneCB.setState(false);
			((FormattedEntryField)ipAddrEF).setEnabled(true);
			ipAddrEF.setText(newText);
		}
	}
}
