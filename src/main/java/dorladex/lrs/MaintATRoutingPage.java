/*
 * Edits AppleTalk routing: a checkbox turns routing on or off, and a conditional panel holds the
 * seed router settings, which are a low and high network number and a zone list with one optional
 * default zone. Zone names live in zoneList, whose elements line up row for row with the table,
 * because the default row's cell text carries a " (default)" suffix. layoutPage builds every
 * control and must run before setDefaults, which reloads the table from the server.
 * generateConfiguration writes the routing state, the range and the zones back.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.Table;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

// Maintenance: AppleTalk Routing panel
// Purpose: Edit AppleTalk routing config info

public final class MaintATRoutingPage extends Page {
	/**
	 * Normal rows are light gray and the default zone's row is red, the same color as the
	 * set-default button.
	 */
	private static final Color NORMAL_COLOR = Color.lightGray;
	private static final Color DEFAULT_COLOR = Color.red;

	private JMCheckbox routingCB;
	private ConditionalPanel seedCP;

	private TextField netRange1TF, netRange2TF, addZoneTF;
	private Button addZoneBTN, deleteBTN, setDefaultBTN;
	private Table zoneListT;
	/**
	 * Row of the default zone, or -1 when none is chosen.
	 */
	private int defaultRow = -1;
	/**
	 * Plain zone names; element i matches table row i.
	 */
	private Vector zoneList;

	@Override
	public void buttonClicked(final Object obj, final String text)
	{
		if (obj == addZoneBTN) {
			// Blank names and names already listed (exact, case-sensitive match) are ignored; the
			// field is cleared only after a successful add.
			String zoneName = addZoneTF.getText();
			if ((zoneName.length() > 0) &&
				(!zoneList.contains(zoneName))) {
				zoneList.addElement(zoneName);
					zoneListT.addRows(1);
					int i = zoneListT.countRows() - 1;
					zoneListT.setCellString(i, 0, zoneName);
					addZoneTF.setText("");
			}
		} else if (obj == deleteBTN) {
			// Keeps defaultRow on the same zone: deleting that row clears the default, and
			// deleting a row above it moves it up one, e.g. default 3 with row 1 deleted gives 2.
			int row = zoneListT.getSelectedRow();
			if (row == defaultRow)
				defaultRow = -1;
			else if (row < defaultRow)
				defaultRow--;
			zoneList.removeElementAt(row);
			zoneListT.deleteRows(row, 1);
			deleteBTN.setEnabled(false);
			setDefaultBTN.setEnabled(false);
		} else if (obj == setDefaultBTN) {
			int newDefault = zoneListT.getSelectedRow();
			// The old default row gets its color and plain name back from zoneList before the new
			// row is colored and suffixed, so only one row shows as the default.
			if (defaultRow != -1) {
				zoneListT.setRowBackground(defaultRow, NORMAL_COLOR);
				String defZoneName = (String) zoneList.elementAt(defaultRow);
				zoneListT.setCellString(defaultRow, 0, defZoneName);
			}
			zoneListT.setRowBackground(newDefault, DEFAULT_COLOR);
			String defZoneName = (String) zoneList.elementAt(newDefault) + " " +
				"(default)";
			zoneListT.setCellString(newDefault, 0, defZoneName);
			defaultRow = newDefault;
		}
	}

	/**
	 * With routing on and seeding chosen, the zone nodes are rebuilt from scratch so removed zones
	 * disappear, and each zone is stored as an empty table node named by the zone. With seeding
	 * off, both range ends get NO_VALUE, which setDefaults reads as not seeding, and the zone
	 * nodes are left as they are. With routing off, only the routing flag is written.
	 */
	@Override
	public void generateConfiguration() {
		if (routingCB.getState()) {
			server.set("appletalk.routing", "Enabled");
			if (seedCP.getState()) {
				server.set("appletalk.seed.network.low", netRange1TF.getText());
				server.set("appletalk.seed.network.high", netRange2TF.getText());

				// delete all entries
				server.deleteAllChildren("appletalk.seed.zone");

				// add them back in
				for (int row=0; row < zoneListT.countRows(); row++) {
					String zoneName = (String) zoneList.elementAt(row);
					server.set("appletalk.seed.zone." + zoneName, new Hashtable());
				}
				// The key contains a space; nothing is written for the default zone while
				// defaultRow is -1.
				if (defaultRow != -1)
					server.set("appletalk.seed.default zone", zoneList.elementAt(defaultRow));
			} else {
				server.set("appletalk.seed.network.low", Server.NO_VALUE);
				server.set("appletalk.seed.network.high", Server.NO_VALUE);
			}
		} else {
			server.set("appletalk.routing", "Disabled");
		}
	}

	@Override
	public String getDisplayName()
	{
		return(null);
	}

	/**
	 * Table events enable or disable delete and set-default together, depending on the event id;
	 * the routing checkbox's argument is its new state and switches the seed panel with it.
	 */
	@Override
	public void handleUserAction(final Event evt) {
		if (evt.target == zoneListT) {
			if (evt.id == 5016) {
				deleteBTN.setEnabled(true);
				setDefaultBTN.setEnabled(true);
			} else if (evt.id == 5005) {
				deleteBTN.setEnabled(false);
				setDefaultBTN.setEnabled(false);
			}
		} else if (evt.target == routingCB) {
			final Boolean on = (Boolean) evt.arg;
			if (on.booleanValue())
				seedCP.setEnabled(true);
			else
				seedCP.setEnabled(false);
	        }
	}

	@Override
	public void layoutPage() {
		routingCB = new JMCheckbox("Enable <ATRouting|AppleTalk routing>:");

		// The checkbox sits on top and the seed panel fills the rest; setupSeedPanel creates the
		// table and zoneList that setDefaults uses.
		setLayout(new BorderLayout());
		add("North", routingCB);
	    
		seedCP = new ConditionalPanel("Act as <ATSeed|seed router>");
		add("Center", seedCP);
		setupSeedPanel(seedCP);
	}

	@Override
	public void setDefaults()
	{
		// Clears the table, zoneList and default first, so reloading never duplicates rows.
		// Seeding is inferred from the stored low range end not being NO_VALUE. The stored default
		// zone is not read, so no row starts marked as default.
		String val = (String) server.get("appletalk.routing");

		zoneListT.deleteAllRows();
		zoneList.removeAllElements();
		defaultRow = -1;

		if (val.equalsIgnoreCase("Enabled")) {
			routingCB.setState(true);
			val = (String) server.get("appletalk.seed.network.low");
			final boolean seeding = !val.equalsIgnoreCase(
					Server.NO_VALUE);
			seedCP.setState(seeding);
			if (seeding) {
				netRange1TF.setText(val);
				val=(String)server.get("appletalk.seed.network.high");
				netRange2TF.setText(val);
				// The zone list
				String zones[] = server.listChildren(
						"appletalk.seed.zone");
				zoneListT.addRows(zones.length);
				for (int i = 0; i < zones.length; i++) {
					zoneListT.setCellString(i, 0,
							zones[i]);
					zoneList.addElement(zones[i]);
				}
			}
		} else {
			routingCB.setState(false);
			// With routing off, the seed panel is both disabled and unchecked.
			seedCP.setEnabled(false);
			seedCP.setState(false);
		}
	}

	private void setupSeedPanel(final Panel p)
	{
		netRange1TF = new TextField(8);
		netRange2TF = new TextField(8);
		addZoneTF = new TextField(32);
		addZoneBTN = new Button("Add Zone:");
		deleteBTN = new Button("Delete Zone");
		setDefaultBTN = new Button("Set As Default Zone");
		setDefaultBTN.setBackground(DEFAULT_COLOR);

		// A single column 36 wide, with no header.
		int[] w = { 36 };

		zoneListT = new Table(1, w, null, 1);
		zoneListT.setVisibleRowCount(4);
		// -1 applies the background to all rows
		zoneListT.setRowBackground(-1, NORMAL_COLOR);
		zoneList = new Vector();

		final GridBagLayout gb = new GridBagLayout();
	        final GridBagConstraints c = new GridBagConstraints();
		p.setLayout(gb);

	        c.ipady = 2;
		c.insets.bottom = 5;
		c.insets.left = 10;
		c.gridwidth = GridBagConstraints.REMAINDER;

		// The range row is its own left-aligned flow panel: prompt, low field, "to", high field.
		Panel z = new Panel();
		z.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		LinkLabel lp2 = new LinkLabel("Enter the <SeedNetRange|" +
			"Network number range>:", 5, 0, 0);
		z.add(lp2);
		z.add(netRange1TF);
		lp2 = new LinkLabel("to", 0, 0, 0);
		z.add(lp2);
		z.add(netRange2TF);
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.insets.left = -5;
		gb.setConstraints(z, c);
		p.add(z);

		c.insets.left = 0;
		c.gridwidth = 1;
		gb.setConstraints(addZoneBTN, c);
		p.add(addZoneBTN);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(addZoneTF, c);
		p.add(addZoneTF);
		lp2 = new LinkLabel("Zone\nList:", 3, 0, 0);
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		gb.setConstraints(lp2, c);
		p.add(lp2);
		c.insets.bottom = 0;
		// The table spans two grid rows, so the delete and set-default buttons stack beside it.
		c.gridheight = 2;
		gb.setConstraints(zoneListT, c);
		p.add(zoneListT);
		c.insets.left = 10;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		gb.setConstraints(deleteBTN, c);
		p.add(deleteBTN);
		c.insets.left = 10;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(setDefaultBTN, c);
		p.add(setDefaultBTN);

		// Both buttons start disabled until a zone row is selected.
		deleteBTN.setEnabled(false);
		setDefaultBTN.setEnabled(false);
	}

 	/**
 	 * The range fields are checked only when routing and seeding are both on, low end first; the
 	 * first failure shows an error, focuses and selects that field, and rejects the page.
 	 */
 	@Override
 	public boolean validateInputs()
 	{
 		// AppleTalk seed routing?
 		if (routingCB.getState() && seedCP.getState()) {
			TypeSpec ranget =
				server.getTypeSpec("appletalk.seed.network.low");
			if (!ranget.check(netRange1TF)) {
				TypeSpec.DisplayErrorDialog(window,
					"AppleTalk seed network range low");
				netRange1TF.requestFocus();
				netRange1TF.selectAll();
				return(false);
			}
			ranget = server.getTypeSpec(
				"appletalk.seed.network.high");
			if (!ranget.check(netRange2TF)) {
				TypeSpec.DisplayErrorDialog(window,
					"AppleTalk seed network range high");
				netRange2TF.requestFocus();
				netRange2TF.selectAll();
				return(false);
			}
 		}
		
 		return(true);
 	}
}
