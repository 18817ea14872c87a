/*
 * Chooses the AppleTalk zone for the Ethernet side: either the network's default zone or a typed
 * zone name, picked by two checkboxes in one group. The stored appletalk.zone value is empty for
 * the default choice and holds the typed name otherwise, and setDefaults and generateConfiguration
 * map between the two this way. The text field is enabled only while the named choice is on.
 */
package dorladex.lrs;

import java.awt.Event;
import java.awt.TextField;

import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.TypeSpec;

// Maintenance: AppleTalk Zone page
// Purpose: Edit the AppleTalk zone the Ethernet connection is in

public final class MaintATZonePage extends GBRelativePage {
	private TextField zoneNameTF;
	private JMCheckbox defZoneCB, enterZoneCB;
	private JMCheckboxGroup zoneCBG;

	@Override
	public void generateConfiguration()
	{
		// An empty string stands for the default zone, matching the length test in setDefaults.
		if (defZoneCB.getState())
			server.set("appletalk.zone", new String());
		else
			server.set("appletalk.zone", zoneNameTF.getText());
	}

	@Override
	public String getDisplayName()
	{
		return(null);
	}

	@Override
	public void handleUserAction(final Event evt) {
	  if ((evt.target == defZoneCB) || (evt.target == enterZoneCB))
	    zoneNameTF.setEnabled(enterZoneCB.getState());
	}

	@Override
	public void layoutPage() {
	  zoneNameTF = new TextField(32);
	  zoneCBG = new JMCheckboxGroup();
	  defZoneCB = new JMCheckbox("Place this " + script.getFamily() +
	      " in Ethernet network's default zone.", zoneCBG, true);
	  enterZoneCB = new JMCheckbox("Place this " + script.getFamily() +
	      " in zone:", zoneCBG, true);

	  // c is the inherited grid bag constraints; the default choice sits on its own line, and the
	  // named choice shares a row with the text field to its right.
	  c.ipady = 2;
	  addLinePrompt("Choose an <AppleTalkZone|AppleTalk zone> for " +
	      "this " + script.getFamily() + " to reside in on the " +
	      "Ethernet network.", 5);
	  addLineComponent(defZoneCB, 17);
	  addCenterComponent(enterZoneCB);
	  addRightComponent(zoneNameTF);
	}

	@Override
	public void setDefaults() {
	  String zone = (String) server.get("appletalk.zone");
	  if (zone.length() == 0) {
	    defZoneCB.setState(true);
	    zoneNameTF.setEnabled(false);
	  } else {
	    defZoneCB.setState(false);
	    enterZoneCB.setState(true);
	    zoneNameTF.setEnabled(true);
	    zoneNameTF.setText(zone);
	  }
	}

 	/**
 	 * The text field is checked against the appletalk.zone type even when the default choice is
 	 * selected.
 	 */
 	@Override
 	public boolean validateInputs()
 	{
		final TypeSpec nt = server.getTypeSpec("appletalk.zone");
		if (!nt.check(zoneNameTF)) {
			TypeSpec.DisplayErrorDialog(window, "zone name");
			zoneNameTF.requestFocus();
			zoneNameTF.selectAll();
			return(false);
		}
		return(true);
 	}
}
