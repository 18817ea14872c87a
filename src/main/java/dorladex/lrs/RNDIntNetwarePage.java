/*
 * Lets the user name a primary NetWare server and an optional secondary one for authentication.
 * layoutPage creates the two text fields and the None checkbox that the other methods use.
 * setDefaults fills them from the authentication.netware table, and handleUserAction disables the
 * secondary field while None is checked. validateInputs checks the entries, and
 * generateConfiguration stores them with summary lines.
 */
package dorladex.lrs;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

/**
 * this page allows the user to select the server's primary and secondary netware servers
 */
public final class RNDIntNetwarePage extends RNDIntAuthBasePage {
	private JMCheckbox secondNoneCB;
	private TextField primaryServerTF;
	private TextField secondServerTF;
	
	/**
	 * Prompt labels in row order: index 0 labels the primary server row and index 1 the secondary
	 * row.
	 */
	String[] componentPrompts = new String[] {
		"<NetwareAuthPrimary|Primary Server>:",
		"<NetwareAuthSecond|Secondary Server>:",
	};
	
	public void generateConfiguration() {
		String pageName = getClass().getName();
		String primary = primaryServerTF.getText();
		// A checked None box replaces whatever is typed in the secondary field with NONE.
		String secondary = secondNoneCB.getState() ? "NONE" : secondServerTF.getText();
		server.addSummaryHeader(0, "Netware Authentication Setup", pageName);
		// Here set and addSummaryValue are separate calls, so the stored value and its summary
		// line are written one after the other from the same string.
		server.set("authentication.netware.primary server", primary);	
		int ref = server.addSummaryValue(1, "Primary Server", primary, pageName);
		server.addFocusAction(ref, primaryServerTF);
		server.set("authentication.netware.secondary server", secondary);	
		ref = server.addSummaryValue(1, "Secondary Server", secondary, pageName);
		server.addFocusAction(ref, secondServerTF);
	}
	public String getDisplayName() { return "Netware Authentication Setup"; }
	public void handleUserAction(Event evt) {
		if (evt.id == Event.ACTION_EVENT) {
			if (evt.target == secondNoneCB) {
				secondServerTF.setEnabled(!secondNoneCB.getState());
			}
		}
	}
	public void layoutPage() {
		LinkLabel primaryPrompt = new LinkLabel("Setup your " + script.getFamily()  +
			" to retrieve authentication information from your NetWare server.\n" +
			"The Netware authentication method uses a Netware fileserver's " + 
			"<NetwareBindery|bindery> database\nto obtain authentication " +
			"information, including user names and passwords. To use\nthis " +
			"method, you need to specify the fileserver whose bindery will " +
			"be consulted\nfor authentication. You can specify a secondary " +
			"server as well, to be used in case\nthe primary fileserver is " +
			"unreachable.", 5, 5, 0);
		LinkLabel[] prompts = new LinkLabel[componentPrompts.length];
		for (int i = 0; i < componentPrompts.length; i++) {
			prompts[i] = new LinkLabel(componentPrompts[i], 2, 2, 0);
		}
		primaryServerTF = new TextField(12);
		secondServerTF = new TextField(12);
		secondNoneCB = new JMCheckbox("None");
	
		gb = new GridBagLayout();
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(4, 4, 4, 4);
	    setLayout(gb);

		// The introductory text has width 6 in its rectangle; the prompts sit at x 0, the text
		// fields at x 1, and the None checkbox at x 2 on the same y as the secondary field.
		setToGrid(new Rectangle(0, 0, 6, 1), primaryPrompt);
		setToGrid(new Rectangle(0, 1, 1, 1), prompts[0], GridBagConstraints.WEST, 2);
		setToGrid(new Rectangle(0, 2, 1, 1), prompts[1], GridBagConstraints.WEST, 2);
		setToGrid(new Rectangle(1, 1, 1, 1), primaryServerTF, GridBagConstraints.WEST, 0);
		setToGrid(new Rectangle(1, 2, 1, 1), secondServerTF, GridBagConstraints.WEST, 0);
		setToGrid(new Rectangle(2, 2, 1, 1), secondNoneCB, GridBagConstraints.WEST, 0);
	}
	public Page nextPage() {
		return (Page) getPage(
			RNDIntAuthPage.determineNextPage(server, 4));
	}
	/**
	 * The authentication.netware entry must hold a table whose primary server and secondary server
	 * values are non-null strings. None is checked when the stored secondary equals
	 * Server.NO_VALUE, and the secondary field's enabled state then follows the box either way.
	 */
	public void setDefaults() {
		/* setup the values of the text fields from the database */
		JMSHashtable info = 
			(JMSHashtable) server.get("authentication.netware");
		String primary = (String) info.get("primary server");
		String secondary = (String) info.get("secondary server");
		primaryServerTF.setText(primary);
		secondServerTF.setText(secondary);
			/* take care of the checkbox, too */
		secondNoneCB.setState(secondary.equals(Server.NO_VALUE));
		secondServerTF.setEnabled(!secondNoneCB.getState());
	}
	/**
	 * An empty primary name gets its own dialog before the type-spec check. The secondary name is
	 * checked only when None is unchecked, and on failure that field is focused without its text
	 * being selected.
	 */
	public boolean validateInputs() {
			/* first check the primary server - this name is required! */
		if (primaryServerTF.getText().length() == 0) {
			ButtonDialog.Report(window, "Bad Primary Server", 
				"In order to use Netware authentication, you must enter a valid name for your\n" +
				"primary Netware server.");
			primaryServerTF.requestFocus();
			return false;
		}
		if (!server.getTypeSpec("authentication.netware.primary server").check(primaryServerTF)) {
			TypeSpec.DisplayErrorDialog(window, "netware primary server");
			primaryServerTF.requestFocus();
			primaryServerTF.selectAll();
			return false;
		}
		if (!secondNoneCB.getState() &&
			!server.getTypeSpec("authentication.netware.secondary server").check(secondServerTF)) {
			TypeSpec.DisplayErrorDialog(window, "netware secondary server");
			secondServerTF.requestFocus();
			return false;
		}		
		return true;
	}
}
