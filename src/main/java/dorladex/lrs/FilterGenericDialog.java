/*
 * Shows a dialog that collects one generic filter rule component: an offset, a mask, a comparison
 * operator from a FilterChoice and a value. Both constructors hand off to init, which lays out the
 * controls, optionally fills them by parsing an earlier rule string, then packs and shows the
 * dialog. Pressing OK runs validInput against server type specs; only if every field passes is
 * valid set and the rule string rebuilt, after which the dialog closes. Callers read the outcome
 * through valid and getString.
 */
package dorladex.lrs;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Window;
import java.util.StringTokenizer;

import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

/**
 * The dialog for creating Generic rule components.
 */
public class FilterGenericDialog extends JMDialog 
{
	/**
	 * Stays false unless OK is pressed with input that passes validInput; Cancel leaves it false.
	 */
	public boolean valid = false;

	IconButton okButton;
	IconButton cancelButton;
	Panel buttonPanel;
	Script script;
	
	TextField offsetTF;		// Offset field.
	TextField maskTF;		// Mask field.
	TextField valTF;		// Value field.
	FilterChoice oper;		// Operator possibilities.
	
	/**
	 * Null until a successful OK; the initial string given to the constructor is never stored
	 * here, so getString returns null after Cancel even when the dialog was opened with a rule.
	 */
	String  currentGenString = null;
	
	public FilterGenericDialog(Script script)
	{
		super(script.getScriptWindow(), "Enter Generic Rule Component", true, 
			  script, script.getApplication(),
			  false, false, 384, 256);
		init(script, null);
	}
	
	public FilterGenericDialog(Script script, String initial)
	{
		super(script.getScriptWindow(), "Enter Generic Rule Component", true,
			  script, script.getApplication(),
			  false, false, 384, 256);
		init(script, initial);
	}
	
	public String buildString()
	{
		// Produces the form that init parses, e.g. offset 12, mask 255, EQ and value 8 give
		// "Offset 12 Mask 255 EQ 8"; text containing spaces would split into extra tokens and not
		// read back the same way.
		currentGenString = "Offset " + offsetTF.getText() + " Mask " + maskTF.getText() + " " + oper.getSelectedItem() + " " + valTF.getText(); 
		return currentGenString;
	}
	
	public void buttonClicked(Object target, String name)
	{
		if (target == okButton)
		{
			// Returning before close keeps the dialog open so the user can correct the field.
			if (!validInput()) return;

			valid = true;

			buildString();			
		}
		// Reached by Cancel and by a valid OK, so both close the dialog.
		close();
	}
	
	public String getString()
	{
		return currentGenString;
	}
	
	private void init(Script script, String istring)
	{
		this.script = script;
		LinkLabel prompt = new LinkLabel("A generic filter component uses an " +
				"offset and a mask on the raw data of a packet.\n" +
				"Below, enter the offset and mask values, as well as the operator and result to\n" +
				"compare against.", 5, 5, 0);
		
		LinkLabel offsetLabel = new LinkLabel("<FilterGenericOffset|Filter Offset>:", 
				2, 2, 0);
		LinkLabel maskLabel = new LinkLabel("<FilterGenericMask|Filter Mask>:", 
				2, 2, 0);
		LinkLabel operLabel = new LinkLabel("Operator:",
				2, 2, 0);
		LinkLabel valLabel = new LinkLabel("Value:",
				2, 2, 0);
		
		offsetTF = new TextField(12);
		maskTF = new TextField(12);
		oper = new FilterChoice("OPER");
		valTF = new TextField(12);

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		this.setLayout(gb);

		gbc.insets = new Insets(2, 4, 2, 4);
		
		// The main prompt spans two rows.
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0,0,4,2), prompt, GridBagConstraints.CENTER, GridBagConstraints.NONE);		
		
		// Offset and mask stuff
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0,2,2,1), offsetLabel, GridBagConstraints.WEST, GridBagConstraints.NONE);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(2,2,2,1), offsetTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0,3,2,1), maskLabel, GridBagConstraints.WEST, GridBagConstraints.NONE);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(2,3,2,1), maskTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0,4,2,1), operLabel, GridBagConstraints.WEST, GridBagConstraints.NONE);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(2,4,2,1), oper, GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0,5,2,1), valLabel, GridBagConstraints.WEST, GridBagConstraints.NONE);
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(2,5,2,1), valTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		// Create the OK and Cancel buttons.
		try
		{
			okButton = createOkButton();
			cancelButton = createCancelButton();
		}
		catch(Exception e)
		{
			Debug.printStackTrace(e);
		}
		
		buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
		
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		
		GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0,6,4,1), buttonPanel, GridBagConstraints.CENTER, GridBagConstraints.NONE); 

		// Expects the buildString layout of six space-separated tokens; the literal Offset and
		// Mask words are skipped, and fewer tokens make nextToken throw NoSuchElementException.
		if (istring != null)
		{
			StringTokenizer tok = new StringTokenizer(istring, " ");
			tok.nextToken(); // Offset
			offsetTF.setText(tok.nextToken());
			tok.nextToken(); // Mask
			maskTF.setText(tok.nextToken());
			oper.select(tok.nextToken());
			valTF.setText(tok.nextToken());
		}
		
		// Showing happens inside init, so it is part of constructing the dialog and comes after
		// the fields are filled.
		this.pack();

		this.setVisible(true);			
	}
	
	/**
	* Handles the link labels by showing the help for the clicked tag.
	*
	* @param target the object which was clicked (should be a LinkLabel)
	* @param tag the tag associated with the LinkLabel.
	*/
	public void linkClicked(Object target, String tag)
	{
		script.showHelp(tag);
	}

	
	private boolean validInput()
	{
		Server server = script.getMainServer();
		// Fields are checked in the order offset, mask, value, and the first failure stops with an
		// error and focus on that field; the operator needs no check because the Choice offers
		// only its six fixed items.
		if (!server.getTypeSpec("filter.rule.generic.offset").check(offsetTF))
		{
			TypeSpec.DisplayErrorDialog(script.getScriptWindow(), "generic rule offset");
			offsetTF.requestFocus();
			return false;
		}
		
		if (!server.getTypeSpec("filter.rule.generic.mask").check(maskTF))
		{
			TypeSpec.DisplayErrorDialog(script.getScriptWindow(), "generic rule mask");
			maskTF.requestFocus();
			return false;
		}
		
		if (!server.getTypeSpec("filter.rule.generic.value").check(valTF))
		{
			TypeSpec.DisplayErrorDialog(script.getScriptWindow(), "generic rule value");
			valTF.requestFocus();
			return false;
		}
		
		return true;	
	}
}
