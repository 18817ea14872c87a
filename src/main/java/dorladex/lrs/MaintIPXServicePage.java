/*
 * Edits the set of IPX static services kept under the "ipx.service" keys of the server through a
 * six-column table. layoutPage builds the table and buttons. setDefaults then fills the table from
 * the server and puts every stored service in editList. The Add, Edit and Delete buttons change
 * the table and move service keys between addList, editList and delList. generateConfiguration
 * then marks the delList entries for deletion and writes the addList and editList rows back to the
 * server from the table cells.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.NoSuchKeyNodeError;
import dorladex.lrs.server.IPXServiceFact;

public final class MaintIPXServicePage extends Page {
	/**
	 * Each of these holds service keys of the form name + "|" + type number, matching what
	 * getServiceFromRow builds from a row; a key should be in at most one of the three lists.
	 */
	private Vector addList;
	private Vector editList;
	private Vector delList;

	private Button addBtn;
	private Button delBtn;
	private Button editBtn;

	private Table table;

	/**
	 * Reads each listed service's row and writes its network, node, socket number and hops under
	 * "ipx.service.<key>". The socket column holds a display name, so it is turned back into a
	 * number first.
	 */
	private void addListToSummary(Vector list, String pageName) {
		Enumeration enumeration = list.elements();
		while( enumeration.hasMoreElements() ) {
			String service = (String) enumeration.nextElement();
			int row = getRowForService(service);
			Debug.report("service = " + service + " (" + row + ")");
			String typeName = table.getCellString(row, 1);
			String type = IPXServiceFact.getServiceTypeNum(typeName);
			String network = table.getCellString(row, 2);
			String nodeID = table.getCellString(row, 3);
			String socketName = table.getCellString(row, 4);
			String socket = IPXServiceFact.getServiceSocketNum(socketName);
			String hops = table.getCellString(row, 5);
			super.server.set("ipx.service." + service + ".network", network);
			super.server.set("ipx.service." + service + ".node", nodeID);
			super.server.set("ipx.service." + service + ".socket", socket);
			super.server.set("ipx.service." + service + ".hops", hops);
		}
	}

	/**
	 * Loads one stored service into the table; the stored keys give the network, node, socket and
	 * hops values.
	 */
	private void addOrSetRowForService(String service) {
		String type, network, nodeID, socket, hops;
		try {
			network = (String) super.server.get("ipx.service." + service + ".network");
			nodeID = (String) super.server.get("ipx.service." + service + ".node");
			socket = (String) super.server.get("ipx.service." + service + ".socket");
			hops = (String) super.server.get("ipx.service." + service + ".hops");
		} catch ( NoSuchKeyNodeError nx ) {
			// defaults for a service without stored settings
			type = "4";
			// If any of the four keys is missing, the catch replaces all four values, including
			// any that were read before the error.
			network = "0";
			nodeID = "00-00-00-00-00-01";
			socket = "451";
			hops = "1";				
		}
		// The type column is taken from the type part of the service key, not from a stored value.
		String displayType = IPXServiceFact.getTypePortion(service);
		addOrSetRowForService(service, displayType, network, nodeID, socket, hops);
	}

/**
 * Updates the row whose key matches service, ignoring case, or appends a row at the end if there
 * is none.
 */
private void addOrSetRowForService(String service, String type, String network, String nodeID, String socket, String hops) {
		int row = getRowForService( service );
		if ( row == -1 ) {
			table.addRows( 1 );
			row = table.countRows()-1;
		}


// WARNING!!! MUST TELL USER ABOUT DIFFERENT NAMES YET
// by using getNamePortion
		table.setCellString( row, 0, IPXServiceFact.getNamePortion(service) );
		table.setCellString(row, 1, IPXServiceFact.getServiceTypeName(type) );
		table.setCellString( row, 2, network );
		table.setCellString( row, 3, nodeID );
		table.setCellString(row, 4, IPXServiceFact.getServiceSocketName( socket ));
		table.setCellString( row, 5, hops );
	}

	/**
	 * Only the Add branch changes the lists by adding keys; Delete moves or drops them, and Edit
	 * changes only table cells.
	 */
	public void buttonClicked( Object target, String name) {
		if ( target == addBtn ) {
			ServiceConfig config;
			config = ServiceSetupDialog.display(((ScriptPanel) this).script, ((ScriptPanel) this).window, super.server, null );
			if ( !config.cancelled) {
				String service = config.name;
				// The key joins name and type number, so with name "FS1" and type "4" it is
				// "FS1|4"; the same name with another type is a separate service.
				String fullname = config.name + "|" + config.type;
				addOrSetRowForService( fullname,
					config.type,
					config.network,
					config.nodeID, 
					config.socket, 
					config.hops);
				// A key already in editList stays there. A key in delList is moved back to
				// editList, so it is rewritten rather than deleted. Any other key is added to
				// addList once.
				if ( !editList.contains( fullname) ) {
					if ( !delList.contains( fullname) ) {
						if ( !addList.contains( fullname) ) {
							addList.addElement( fullname );
						}
						//else already listed for add
					} else {
						delList.removeElement( fullname );
						editList.addElement( fullname );
					}
				}
			}
		} else if ( target == delBtn ) {
			// A stored service (in editList) moves to delList so the server copy is deleted. A
			// service added on this page is simply dropped from addList.
			int selected = table.getSelectedRow();
			String service = getServiceFromRow( selected );
			if ( editList.contains( service ) ) {
				editList.removeElement( service );
				delList.addElement( service );
			} else if ( addList.contains( service ) ) {
				addList.removeElement( service );
			}
			table.deleteRows( selected, 1 );
			editBtn.setEnabled( false );
			delBtn.setEnabled( false );
		} else if ( target == editBtn ) {
			String service;
			int selected = table.getSelectedRow();
			service = getServiceFromRow( selected );
			String type = IPXServiceFact.getServiceTypeNum(table.getCellString(selected, 1));
			String network = table.getCellString( selected, 2 );
			String nodeID = table.getCellString( selected, 3 );
			String socket = IPXServiceFact.getServiceSocketNum(table.getCellString( selected, 4));
			String hops = table.getCellString( selected, 5 );
			ServiceConfig config = new ServiceConfig(IPXServiceFact.getNamePortion(service), type, network, nodeID, socket, hops);
			
			config = ServiceSetupDialog.display( ((ScriptPanel) this).script, ((ScriptPanel) this).window, super.server, config );
			if ( !config.cancelled ) {
				table.setCellString( selected, 2, config.network );
				table.setCellString( selected, 3, config.nodeID );
				table.setCellString( selected, 4, IPXServiceFact.getServiceSocketName(config.socket) );
				table.setCellString( selected, 5, config.hops );
			}
		}
	}

	/**
	 * Deletions run before the writes, and a key cannot be in delList and one of the other lists
	 * at once, so the deletions and writes touch different services.
	 */
	public void generateConfiguration() {
		String pageName = getClass().getName();

		Enumeration enumeration = delList.elements();
		while( enumeration.hasMoreElements() ) {
			String service = (String) enumeration.nextElement();
			super.server.markForDelete("ipx.service." + service);
			Debug.report("don't use " + "service " + service + " anymore.");
		}

		addListToSummary(addList, pageName);
		addListToSummary(editList, pageName);
	}

	public String getDisplayName() {
		return null;
	}

	/**
	 * Linear scan comparing each row's key without regard to case; returns -1 when no row matches.
	 */
	private int getRowForService(String service) {
		for( int row = 0; row < table.countRows(); row++ ) {
			if ( getServiceFromRow(row).equalsIgnoreCase(service) ) {
				return row;
			}
		}
		return -1;
	}

	/**
	 * Rebuilds the key by turning the type name shown in column 1 back into its number.
	 */
	private String getServiceFromRow(int row) {
		return table.getCellString(row,0)+"|"+IPXServiceFact.getServiceTypeNum(table.getCellString(row, 1));
	}

	/**
	 * Delete and Edit stay enabled only while the table has a selected row.
	 */
	public void handleUserAction( Event evt) {
		if ( evt.id == 5016 || evt.id == 5005 ) {
			if ( table.getSelectedRows() == null ) {
				delBtn.setEnabled( false );
				editBtn.setEnabled( false );
			} else {
				delBtn.setEnabled( true );
				editBtn.setEnabled( true );
			}
		}
	}

	public void layoutPage() {
		addBtn = new Button("Add Service...");
		editBtn = new Button("Edit Service...");
		delBtn = new Button("Delete Service");

		// Six widths and six headers, one for each of the six columns given to the Table.
		int colWidths[] = {27,18,10,21,12,5};
		String colHeaders[] = {"Name","Type","Network\nNumber","Node","Socket","Hops"};

		table = new Table(6,colWidths,colHeaders,1);

		table.setVisibleRowCount(8);

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		setLayout(gridbag);
		c.ipady = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		LinkLabel figLabel = new LinkLabel(
"Edit the list of <IPXService|IPX static services> on this " + ((ScriptPanel) this).script.getFamily() + ".", 
5, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		// The same constraints object is reused, so this bottom inset also applies to the table
		// and the button panel, and REMAINDER gives each of them its own grid row.
		c.insets.bottom = 20;
		gridbag.setConstraints(figLabel, c);
		add(figLabel);
		c.anchor = GridBagConstraints.CENTER;
		gridbag.setConstraints(table,c);
		add(table);

		Panel p = new Panel();
		p.setLayout(new FlowLayout());
		p.add(addBtn);
		p.add(editBtn);
		p.add(delBtn);
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(p,c);
		add(p);

		delBtn.setEnabled( false );
		editBtn.setEnabled( false );
	}

	/**
	 * Uses table, which layoutPage creates, so layoutPage must have run first. Calling it again
	 * clears all pending changes.
	 */
	public void setDefaults() {
		addList = new Vector();
		delList = new Vector();
		editList = new Vector();

		table.deleteAllRows();
		String[] serviceList = super.server.listChildren("ipx.service");
		// With no stored services, the table and all three lists stay empty.
		if ( serviceList == null || serviceList.length <= 0 ) return;

		for( int i = 0; i < serviceList.length; i++) {
			addOrSetRowForService( serviceList[i] );
			editList.addElement(serviceList[i]);
		}
	}

	public boolean validateInputs() {
		return true;
	}
}
