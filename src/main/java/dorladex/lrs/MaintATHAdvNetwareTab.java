/*
 * Edits the primary and secondary fileserver values of the "netware" data hash, each with a text
 * field and a "None" checkbox that disables the field. setDefaults loads both values and treats an
 * empty string or "none" in any case as no server. validateInputs checks each enabled field
 * against the server's type spec, and generateConfiguration writes back either "NONE" or the typed
 * text. layoutPage creates the controls, so it must run first. layoutPage, setDefaults,
 * validateInputs and generateConfiguration all return early, or use the base layout, unless
 * "netware" has a precedence.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

public final class MaintATHAdvNetwareTab extends MaintATHAdvBaseTab {
	private Checkbox primaryNoneCB, secondNoneCB;
	private TextField primaryServerTF,secondServerTF;

	/**
	 * Only the second and third prompts are placed on the grid, where they label the two server
	 * rows.
	 */
	private String componentPrompts[]= { "<AuthPrecedence|Precedence>:",
					     "<TFTPPrimary|Primary Server>:", 
					     "<TFTPSecond|Secondary Server>:" };

	/** Generate the new configuration into the hashtable as appropriate. */
	public void    generateConfiguration() {
		if (!hasPrecedence("netware")) return;
		JMSHashtable info=getDataHash("netware");
		String primary,secondary;

		// A checked None box overrides the field, so the literal "NONE" is stored; setDefaults
		// reads it back as None because its comparison ignores case.
		if (primaryNoneCB.getState())
			primary="NONE";
		else
			primary=primaryServerTF.getText();
		info.put("primary server",primary);

		if (secondNoneCB.getState())
			secondary="NONE";
		else
			secondary=secondServerTF.getText();
		info.put("secondary server",secondary);
	}

	/** Return the display name of this page. */
	public String  getDisplayName() {
		return "";
	}

	/** For now, disable/enable contents of text field depending on the 
	    check boxes.*/
	public void    handleUserAction(Event evt) {
		// Only action events from the two checkboxes are handled; each one enables its own field
		// exactly when None is unchecked.
		if (evt.id==Event.ACTION_EVENT) {
			if (evt.target==primaryNoneCB) {
				primaryServerTF.setEnabled(!primaryNoneCB.getState());
			} else if (evt.target==secondNoneCB) {
				secondServerTF.setEnabled(!secondNoneCB.getState());
			}
		} 
	}

	/** Layout this panel according to the specs given by the components. */
	public void    layoutPage() {
		if (!hasPrecedence("netware")) {
			super.layoutPage();
			return;
		}

		LinkLabel primaryPrompt=new LinkLabel("Netware Authentication "+
						      "Parameters",
						      5, 5, 1);
		primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

		LinkLabel  secondPrompt=new LinkLabel("The Netware "+
					      	      "authentication method"+
					      	      " uses a Netware "+
					      	      "fileserver's <NetwareBindery|bindery> database\n"+ 
					              "to obtain "+
					      	      "authentication "+
					      	      "information, including "+
					      	      "user names and "+
					      	      "passwords. To use\n"+
					  	      "this method, you need "+
					      	      "to specify the "+ 
					      	      "fileserver whose "+ 
					              "bindery will be consulted\n"+  
                         		      "for authentication. You can "+ 
					  	      "specify a secondary "+
					      	      "server to be used "+
					              "in case the\n"+
					              "primary fileserver is "+
					      	      "unavailable.",
					      	      5, 5, 0);
		LinkLabel  prompts[]=new LinkLabel[componentPrompts.length];
		for(int i=0;i<componentPrompts.length;i++) {
			prompts[i]=new LinkLabel(componentPrompts[i], 
						      2, 2, 0);
		}

		// Both fields are 12 columns wide, and both checkboxes start unchecked until setDefaults
		// applies the stored values.
		primaryServerTF=new TextField(12);
		secondServerTF=new TextField(12);
		primaryNoneCB=new Checkbox("None");
		secondNoneCB=new Checkbox("None");

		// The title is in row 0 and the help text covers rows 1 to 4. Rows 5 and 6 hold the
		// prompt, field and None box in columns 0, 1 and 2.
		gbc.insets=new Insets(4,4,4,4);
		setToGrid(new Rectangle(0,0,6,1), primaryPrompt);
		setToGrid(new Rectangle(0,1,6,4), secondPrompt);
		setToGrid(new Rectangle(0,5,1,1), prompts[1],
			  gbc.WEST,gbc.HORIZONTAL);
		setToGrid(new Rectangle(0,6,1,1), prompts[2],
			  gbc.WEST,gbc.HORIZONTAL);
		setToGrid(new Rectangle(1,5,1,1), primaryServerTF,
			  gbc.WEST,gbc.NONE);
		setToGrid(new Rectangle(1,6,1,1), secondServerTF,
			  gbc.WEST,gbc.NONE);
		setToGrid(new Rectangle(2,5,1,1), primaryNoneCB,
			  gbc.WEST,gbc.NONE);
		setToGrid(new Rectangle(2,6,1,1), secondNoneCB,
			  gbc.WEST,gbc.NONE);
	}

	

	/** Return the next page . */
	public Page    nextPage() {
		return null;
	}

	/** Set all defaults. */
	public void    setDefaults() { 
		if (!hasPrecedence("netware")) return; 

		JMSHashtable info=getDataHash("netware");
		String primary=(String)info.get("primary server");
		// An empty or "none" primary checks None and disables the field; any other value is shown
		// in the field. The key is expected to be present, because length() is called on it.
		if ((primary.length()==0)||
		    (primary.equalsIgnoreCase("none"))) {
			primaryNoneCB.setState(true);
			primaryServerTF.setEnabled(false);
		} else {
			primaryServerTF.setText(primary);
		}
		String secondary=(String)info.get("secondary server");
		// The secondary server follows the same rule as the primary.
		if ((secondary.length()==0)||
		    (secondary.equalsIgnoreCase("none"))) {
			secondNoneCB.setState(true);
			secondServerTF.setEnabled(false);
		} else {
			secondServerTF.setText(secondary);
		}			
	}
	
	/** Return true iff all inputs are valid on this page. */
	public boolean validateInputs() {
		if (!hasPrecedence("netware")) return true;
		// A field is checked only while its None box is clear. On failure the error dialog names
		// the field, focus moves to it with its text selected, and false is returned. The primary
		// is checked first, so at most one error appears per call.
		if ((!primaryNoneCB.getState())&&
		    (!server.getTypeSpec("authentication.netware.primary server").check(primaryServerTF))) {
			TypeSpec.DisplayErrorDialog(window, 	
						"netware primary server");
			primaryServerTF.requestFocus();
			primaryServerTF.selectAll();
			return false;
		}
		if ((!secondNoneCB.getState())&&
		    (!server.getTypeSpec("authentication.netware.secondary server").check(secondServerTF))) {
			TypeSpec.DisplayErrorDialog(window, 
						"netware secondary server");
			secondServerTF.requestFocus();
			secondServerTF.selectAll();
			return false;
		}
		return true;
	}


}
