/*
 * Modal dialog that lists every port of the server's range except the source port and, when OK is
 * pressed with a selection, sets valid and stores the chosen entry's port token in copyToPort.
 * List entries are taken by index from the given port choice, so that choice must list the ports
 * in the server's order, starting at the first port.
 */
package dorladex.lrs;

import java.awt.Choice;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Window;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.Server;
import dorladex.lrs.server.LRSServer;

class CopyDialog extends JMDialog {

	public String copyToPort = null;
	public boolean valid = false;

	private IconButton okButton;
	private IconButton cancelButton;
	private List portList;
	private Script script;

public CopyDialog (Script script, Server server, String origPortS, JMChoice portChoiceCH)
{
	super (script.getScriptWindow(), "Copy Port", true, script,
           script.getApplication(), false, false, 384, 256);
    this.script = script;

	LinkLabel lab = new LinkLabel ("Select a port. The selected port will be configured\n"+
								   "identically to port "+origPortS+".\n"+
								   "NOTE: Only the port name of the selected port will\n"+
								   "not be changed.", 2, 2, 0);

	// First populate 'portList', which contains all ports *except*
	// the one we copy from.

	int origPort = Integer.parseInt (origPortS);
	// The casts require the server to be an LRSServer; any other Server type throws
	// ClassCastException here.
	int startPort = ((LRSServer)server).getStartingPortNumber ();
	int endPort = ((LRSServer)server).getEndingPortNumber ();
	// The list shows at most eight rows, so a range of 1 to 20 holds 20 ports but is eight rows
	// high.
	int listLen = Math.min ((endPort - startPort)+1, 8);
	portList = new List (listLen, false);

	// Expect the 'portChoice' entries to match the order on the
	// server.

	int i = 0;
	// i counts every port, the skipped source port included, so it always points at the choice
	// entry for the current port.
	for (int port = startPort; port <= endPort; port++)
	{
		if (port != origPort)
			portList.add (((Choice)portChoiceCH).getItem (i));
		i++;
	}

	// Construct OK / Cancel button row.

	Panel southPanel = new Panel ();
	try
	{
		okButton = createOkButton ();
		cancelButton = createCancelButton ();
	} catch (Exception e)
	{
		Debug.printStackTrace (e);
	}
	southPanel.setLayout (new FlowLayout (FlowLayout.CENTER, 20, 10));
	southPanel.add (okButton);
	southPanel.add (cancelButton);

	// Now make the gridbag layout.

	GridBagLayout gb = new GridBagLayout ();
	GridBagConstraints gbc = new GridBagConstraints ();
	gbc.insets = new Insets (4,4,4,4);
	setLayout (gb);
	// The label fills rows 0 to 3, the list starts at row 4 and spans listLen rows, and the button
	// row is placed below that span.
	GBGridPage.setToGrid (this, gb, gbc, new Rectangle (0, 0, 2, 4), lab,
		                  GridBagConstraints.CENTER,
				          GridBagConstraints.NONE);
	GBGridPage.setToGrid (this, gb, gbc, new Rectangle (0, 4, 2, listLen), portList,
		                  GridBagConstraints.CENTER,
				          GridBagConstraints.NONE);
	GBGridPage.setToGrid (this, gb, gbc, new Rectangle (0, 5+listLen, 2, listLen), southPanel,
		                  GridBagConstraints.CENTER,
				          GridBagConstraints.NONE);

	// And display the window.

	this.pack();
}


public void buttonClicked (Object source, String command)
{
	if (source == okButton)
	{
		if (portList.getSelectedIndex() < 0)
		{
			ButtonDialog.Report (script.getScriptWindow(), "Error",
			    "You must select a port from the list of\n"+
			    "ports to copy to. If you do not wish to\n"+
			    "copy to a port, select the 'Cancel' button.");
			return;
		}
		else
		{
			valid = true;
			copyToPort = stripHeader (portList.getSelectedItem ());
		}
	}
	else if (source == cancelButton)
		valid = false;
	// The dialog closes for every button except OK with no selection, which keeps it open so a
	// port can still be selected.
	close ();
} // buttonClicked

/**
 * Returns the second space-separated word of a list entry, so "Port 7 modem" gives "7"; null when
 * the entry has no space, and the whole trimmed rest when there is no second space.
 */
private String stripHeader (String p)
{
	int start = p.indexOf (' ');
	if (start < 0) return (null);
	String temp = p.substring (start + 1, p.length ()).trim ();
	int end = temp.indexOf (' ');
	if (end < 0) return (temp);
	else return (temp.substring (0, end).trim ());
}

}
