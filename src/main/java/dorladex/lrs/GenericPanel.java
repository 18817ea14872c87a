package dorladex.lrs;

import java.awt.Button;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.JMSHashtable;

/**************************************************************************************************

FILENAME: GenericPanel.java

DESCRIPTION:
The GenericPanel class dervices from the FilterPanel class for the exclusive purpose
of holding "generic" rules.  Generic rules generally have several elements and consist
of an offset, a mask, an operator, and a value.  For this reason, there is a list
(java.awt.List) where components can be added, deleted and edited,
and special buttons to do all these things.  The list can be accessed by the program
to get filter rule specifics.

****************************************************************************************************/
class GenericPanel extends FilterPanel
	implements ActionListener, ItemListener
{
	// GUI objects
	Button addBTN;							// add button
	Button editBTN;							// edit button
	Button deleteBTN;						// delete button
	Panel  buttonPanel;						// panel for the buttons
	Panel  tablePanel;						// panel that holds the table
	List   genericList;	// list for the components

	/*************************************************************************************************

	METHOD: <init> (public constructor)
	PARAMETERS: s - the script object
	DESCRIPTION:
	Constructor that handles all GUI objects for this class - pretty straightforward.

	*************************************************************************************************/
	public GenericPanel(Script s)
	{
		// pass on to superclass
		super(s);

		setName("Generic");
		setSpec("generic");

		// generic rules don't use a 2-D rule array, so we'll use a simple
		// 1-D list and some buttons

		int[] gtWidths = { 8, 8, 3, 10 };
		String[] gtHeaders = { "Offset", "Mask", "Operator", "Value" };
		LinkLabel prompt = new LinkLabel("<FilterGeneric|Generic rules> perform comparisons on arbitrary bytes of the packet to be filtered.\n" +
			"A generic rule component consists of an <FilterGenericOffset|offset>, used to determine where in the\n" +
			"packet to begin comparison; a <FilterGenericMask|mask>, indicating which portion of the byte to examine;\n" +
			"an operator, indicating what type of comparison to perform; and an operand value.\n" +
			"A generic filter rule consists of one or more components.", 5, 5, 0);
		prompt.addActionListener(this);
		promptPanel.add(prompt);

		// Five visible rows with single selection, so getSelectedIndex names the one component
		// that Edit and Delete act on.
		genericList = new List(5, false);
		genericList.addItemListener(this);

		buttonPanel = new Panel();
		addBTN = new Button("Add Component");
		addBTN.addActionListener(this);
		editBTN = new Button("Edit Component");
		editBTN.addActionListener(this);
		deleteBTN = new Button("Delete Component");
		deleteBTN.addActionListener(this);
		buttonPanel.add(addBTN);
		buttonPanel.add(editBTN);
		buttonPanel.add(deleteBTN);

		// Nothing is selected yet, so Edit and Delete stay off until itemStateChanged sees a
		// selection.
		editBTN.setEnabled(false);
		deleteBTN.setEnabled(false);

		setToGrid(new Rectangle(0, 0, 5, 5), genericList, 10, 2);
		setToGrid(new Rectangle(1, 5, 3, 1), buttonPanel);

	}

	/*************************************************************************************************

	METHOD: actionPerformed
	PARAMETERS: evt - the action event
	DESCRIPTION:
	Called when the user clicks on a button -- if it's the Add, Edit, or Delete Component
	buttons, do the appropriate thing.  Otherwise, pass the event on to
	the superclass.

	*************************************************************************************************/
	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource() == addBTN)
		{
			// add new component to the list
			addNewItem();
		}

		else if (evt.getSource() == editBTN)
		{
			editItem();
		}

		else if (evt.getSource() == deleteBTN)
		{
			// remove the current item in the list

			genericList.remove(genericList.getSelectedIndex());
			// Edit and Delete are switched off once nothing is selected.
			if (genericList.getSelectedIndex() < 0)
			{
			    deleteBTN.setEnabled(false);
			    editBTN.setEnabled(false);
			}
		}
		else
		{
			// pass this on to the superclass

			super.actionPerformed(evt);
		}
	}

	/*************************************************************************************************

	METHOD: addNewItem
	PARAMETERS: NONE
	DESCRIPTION:
	Method called to add a new item to the generic rule list.

	*************************************************************************************************/
	private void addNewItem()
	{
		// create a dialog for entering the new component
		FilterGenericDialog gd = new FilterGenericDialog(script);

		// if no cancel was performed on the dialog, then add this component to the list
		if (gd.valid)
		{
			// java.awt.List inserts at the given index, and an index of -1 (nothing selected)
			// appends, so a new component goes just before the selected one or at the end.
			genericList.add(gd.buildString(), genericList.getSelectedIndex());
		}
	}

	private void breakString(String istring, JMSHashtable hash)
	{
		StringTokenizer tok = new StringTokenizer(istring, " ");

		tok.nextToken(); 	// ignore "Offset"
		hash.put("offset", tok.nextToken());
		tok.nextToken(); 	// ignore "Mask"
		hash.put("mask", tok.nextToken());
		hash.put("operator", tok.nextToken());
		hash.put("value", tok.nextToken());

	}

	/*************************************************************************************************

	METHOD: editItem
	PARAMETERS: NONE
	DESCRIPTION:
	Called to edit the current item in the list.

	*************************************************************************************************/
	private void editItem()
	{
		// create a dialog for editing an existing component
		FilterGenericDialog gd = new FilterGenericDialog(script, genericList.getItem(genericList.getSelectedIndex()));

		// if no cancel was performed on the dialog, then edit this component in the list
		if (gd.valid)
		{
			genericList.replaceItem(gd.buildString(), genericList.getSelectedIndex());
		}
	}

	/*************************************************************************************************

	METHOD: generateConfiguration
	PARAMETERS: ruleHash - the hash to put this page's configuration into
	            valid - whether the components of the list are to be included
	DESCRIPTION:
	Called to get the configuration for this particular FilterPage.  It
	creates a "hash" of this page's components and puts it into ruleHash under
	this page's spec key.

	*************************************************************************************************/
	public void generateConfiguration(JMSHashtable ruleHash, boolean valid)
	{
		String hspec = getSpec();
		// Initial capacity follows the item count but is never below 1.
		int tsize = genericList.getItemCount();
		if (tsize < 1)
			tsize = 1;
		JMSHashtable genHash = new JMSHashtable(tsize);

		// When valid is false, an empty hash is still stored under the spec key.
		if (valid)
		{
			for (int i = 0; i < genericList.getItemCount(); i++) {
				JMSHashtable nextHash = new JMSHashtable(4);
				breakString(genericList.getItem(i),nextHash);
				// Keys are 1-based and in list order ("1", "2", ...), matching what setDefaults
				// reads back.
				genHash.put(String.valueOf(i + 1), nextHash);
			}
		}

		ruleHash.putToHash(hspec, genHash);
	}

	/*************************************************************************************************

	METHOD: itemStateChanged
	PARAMETERS: evt - the item event that brought us here
	DESCRIPTION:
	Called whenever the list state changes.  If it gets "selected", then enable the edit and
	delete button.  If it is "deselected", then disable them.

	*************************************************************************************************/
	public void itemStateChanged(ItemEvent evt)
	{
		// Any deselection in the list disables both buttons, and any selection enables them.
		if (evt.getStateChange() == ItemEvent.SELECTED)
		{
		    if (evt.getSource() == genericList)
		    {
			editBTN.setEnabled(true);
			deleteBTN.setEnabled(true);
		    }
		}
		else
		{
			if (evt.getSource() == genericList)
			{
			    editBTN.setEnabled(false);
			    deleteBTN.setEnabled(false);
			}
		}
	}

	/*************************************************************************************************

	METHOD: setDefaults
	PARAMETERS: base - the hash of components to process for this page
	DESCRIPTION:
	Called to set the settings on this page to match those of the hash.  This is necessary
	due to the fact that the generic page is a special case.  (It may contain more than one
	"rule" component per page.)

	*************************************************************************************************/

	public void setDefaults(JMSHashtable base)
	{
		// An empty hash leaves the list untouched.
		if (base.size() < 1) return;
		for (int i = 0; i < base.size(); i++) {
		    // Keys are read as "1" to "size", so numbering must have no gaps. For keys 1, 2 and 4,
		    // size is 3: key 3 is reported as missing and key 4 is never read.
		    JMSHashtable comp = (JMSHashtable)base.get(String.valueOf(i+1));
		if (comp == null) {
		Debug.report("Error in filter generic hash!");
		}
		else {
		// Same layout that breakString takes apart, so the two must change together.
		String dataString = "Offset " + (String)comp.get("offset") + " Mask " +
		    (String)comp.get("mask") + " " + (String)comp.get("operator") +
		    " " + (String)comp.get("value");
		// Appends to whatever the list already holds; existing items are not cleared.
		genericList.add(dataString);
		}
	    }

    }

    /**
     * Accepts any non-empty list; an empty one shows a dialog and returns false.
     */
    public boolean validateInput(Script s) {
	if (genericList.getItemCount() < 1) {
	ButtonDialog.Report(s.getScriptWindow(),"Generic Components",
			    "This generic rule is empty. You need to define at least\n" +
			    "one generic component for this rule. If you do not wish to use any generic\n" +
			    "components for this rule, uncheck the 'Generic' checkbox below.");
	return false;
	}
	else return true;
    }

}
