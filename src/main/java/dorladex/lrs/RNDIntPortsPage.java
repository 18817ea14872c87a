/*
 * Lets the user choose which serial ports take incoming remote node calls and turns that choice
 * into server configuration. layoutPage builds a grid of port checkboxes, a table and buttons, and
 * it must run before setDefaults, which loads the existing ports into that table. The Add, Edit
 * and Delete buttons change table rows, each holding a PortConfig. They also move port numbers
 * among three change lists measured against the ports that existed at load. generateConfiguration
 * then marks removed ports for deletion and writes modem, speaker and PPP or SLIP settings for
 * every added or kept port.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.NoSuchKeyNodeError;
import dorladex.dorladex.server.Server;
import dorladex.lrs.server.LRSServer;

public final class RNDIntPortsPage extends Page
{
	/**
	 * Inclusive port range read from the LRSServer; the checkbox at index i stands for port
	 * startingPort + i.
	 */
	private int startingPort;
	private int endingPort;
	private int numPorts;

	/**
	 * addList holds ports new since load, editList holds ports that existed at load and are still
	 * listed, and delList holds ports that existed at load but were removed; buttonClicked keeps a
	 * port in at most one of them.
	 */
	private Vector addList, editList, delList;
	
	private dorladex.lrs.ModemChoice modemsCH;
	private Checkbox [] portCB;
	private Button addBtn, delBtn, editBtn;
	/**
	 * Columns are 0 port number, 1 modem name and 2 speaker state, with the row's PortConfig
	 * attached; rows are kept in ascending port order.
	 */
	private Table table;

	/**
	 * Writes one summary section and the server settings for each port in list, reading the modem
	 * setup from the row's attached PortConfig and the speaker from column 2.
	 */
	private void addListToSummary(Vector list, String pageName)
	{
		Enumeration e = list.elements();
		while (e.hasMoreElements())
		{
			int port = ((Integer) e.nextElement()).intValue();
			int row = getRowForPort(port);
			PortConfig config = (PortConfig) table.getAttachedObject(row);

			// generate a config comment for the port and a section for this port
			int id = server.addSummaryHeader(1, "Using port " + port + " for " +
							"remote node.", pageName);
			// Ties the summary entry to the port's table row.
			server.addSetAction(id, table, row); // you're on your own for table sets

			// clear the site default
			server.set("site.default.port." + port, new Hashtable());
			// Replaces the port's site default with an empty table before the new settings below
			// are written.
			server.set("site.default.port." + port + ".telephone", "NONE");

			// set modem stuff
			id = ModemChoice.generateConfig(server, port, config.addInfo,
							modemsCH.getModemTypeFromString(config.modemType),
							config.modemType, 2, pageName);
			server.addSetAction(id, table, row);
			String speaker = table.getCellString(row, 2);
			server.set("port." + port + ".modem.speaker", speaker);
			id = server.addSummaryValue(2, "Speaker", speaker, pageName);
			server.addSetAction(id, table, row);

			server.set("port." + port + ".access", "dynamic");

			server.set("port." + port + ".characteristics.authenticate", "Enabled");
			String enPPP = server.getItemFromDatabase("RNDIntPPP");
			// PPP is chosen only on an exact "Enabled" match, while PAP and CHAP below ignore
			// case; any other PPP value falls to SLIP.
			if (enPPP.equals("Enabled"))
			{
				String pap = server.getItemFromDatabase("RNDIntPAP");
				String chap = server.getItemFromDatabase("RNDIntCHAP");
				
				server.set("port." + port + ".characteristics.PPP", "Enabled");
				if (pap.equalsIgnoreCase("Enabled"))
					server.set("port." + port + ".ppp.pap", "remote");
				else
					server.set("port." + port + ".ppp.pap", "none");
				if (chap.equalsIgnoreCase("Enabled"))
					server.set("port." + port + ".ppp.chap", "remote");
				else
					server.set("port." + port + ".ppp.chap", "none");
				server.set("port." + port + ".characteristics.PPP detect", "Enabled");
			}
			else
			{
				server.set("port." + port + ".characteristics.SLIP", "Enabled");
				server.set("port." + port + ".characteristics.SLIP detect", "Enabled");
			}
		}
	}

	private void addOrSetRowForPort(int thePort)
	{
		PortConfig config = buildPortConfigForPort(thePort);

		addOrSetRowForPort(thePort, config);
	}

	/**
	 * Finds the first row whose port is at least thePort and either overwrites it on an exact
	 * match or inserts a new row before it, keeping ports ordered. For example, with rows 3, 5 and
	 * 7, port 6 stops at row 2 and is inserted there, while port 9 finds no row, leaves row at -1
	 * and lands last. An empty table also leaves curPort at -1, so a new row is made.
	 */
	private void addOrSetRowForPort(int thePort, PortConfig config)
	{
		int curPort = -1, row = -1;

		for (int i = 0; i < table.countRows(); i++)
		{
			curPort = getPortNumFromRow(i);
			if (curPort >= thePort)
			{
				row = i;
				break;
			}
		}

		if (curPort != thePort)
		{
			table.addRows(row, 1);
			if (row == -1)
				row = table.countRows()-1;
			table.setCellString(row, 0, String.valueOf(thePort));
		}

		setRow(row, config);
	}

	private PortConfig buildPortConfigForPort(int thePort)
	{
		String modem, value;

		// some software versions can't report the modem type
		try
		{
			// Servers whose software can't report the modem type throw IllegalAccessError; that
			// case is treated as no modem.
			value = (String)server.get("port." + thePort + ".modem.type");
		}
		catch (IllegalAccessError e)
		{
			Debug.report("This version of software doesn't support getting " +
						 "the modem type. For now, assume no modem");
			value = Server.NO_VALUE;
		}
		if (value != Server.NO_VALUE)
			modem = modemsCH.getModemStringFromType(Integer.parseInt(value));
		else
			modem = ModemChoice.NO_MODEM;

		value = (String)server.get("port." + thePort + ".modem.speaker");
		boolean speaker = value.equalsIgnoreCase("Enabled");
		// Only the modem name and speaker flag come from the server; the other fields start false
		// or null.
		return new PortConfig(modem, speaker, false, null, null, false);
	}

	public void buttonClicked(Object target, String command)
	{
		PortConfig config=null;
		if (target == addBtn)
		{
			// get the ports
			Vector ports = new Vector();
			int port;
			// Gathers every checked port so one dialog configures all of them at once.
			for (int i = 0; i < numPorts; i++)
			{
				if (portCB[i].getState())
					ports.addElement(new Integer(startingPort + i));
			}

			config = PortSetupDialog.display(script, window, server, ports,
									modemsCH, null, false);
			if (! config.cancelled)
			{
				// for these ports, add or set
				for (int i = 0; i < numPorts; i++)
				{
					if (portCB[i].getState())
					{
						port = startingPort + i;
						addOrSetRowForPort(port, config);
						Integer portInt = new Integer(port);
						if (editList.contains(portInt))
							;
						else
						{
							// A port deleted earlier in this session but present at load goes back
							// to editList rather than addList, because it still exists on the
							// server.
							if (delList.contains(portInt))
							{
								delList.removeElement(portInt);
								editList.addElement(portInt);
							}
							else if (! addList.contains(portInt))
								addList.addElement(portInt);
						}
						portCB[i].setState(false);
					}
				}
				addBtn.setEnabled(false);
			}
		}
		if (target == delBtn)
		{
			int [] rows = table.getSelectedRows();
			
			// Deletes from the last selected row back to the first so that removing a row doesn't
			// shift the indices of rows still to be deleted.
			for (int i = rows.length-1; i >= 0; i--)
			{
				int port = getPortNumFromRow(rows[i]);
				Integer portInt = new Integer(port);
				// A port from the load moves to delList so it is deleted on the server; a port
				// added this session is simply dropped.
				if (editList.contains(portInt))
				{
					editList.removeElement(portInt);
					delList.addElement(portInt);
				}
				else if (addList.contains(portInt))
					addList.removeElement(portInt);

				table.deleteRows(rows[i], 1);
			}
			editBtn.setEnabled(false);
			delBtn.setEnabled(false);
		}
		if (target == editBtn)
		{
			int [] rows = table.getSelectedRows();
			if (rows == null)
				return;

			Vector ports = new Vector();
			for (int i = 0; i < rows.length; i++)
			{
				int port = getPortNumFromRow(rows[i]);
				ports.addElement(new Integer(port));
				// The dialog is prefilled from the first selected row only, and its result is
				// applied to every selected row.
				if (i == 0)
					config = (PortConfig) table.getAttachedObject(rows[i]);
			}

			config = PortSetupDialog.display(script, window, server, ports,
												modemsCH, config, false);
			if (! config.cancelled)
				for (int i = 0; i < rows.length; i++)
					setRow(rows[i], config);
		}
	}

	public void generateConfiguration()
	{
		String pageName = getClass().getName();

		// header
		server.addSummaryHeader(0, "Port Setup", pageName);

		// deleted stuff
		Enumeration e;

		e = delList.elements();
		while (e.hasMoreElements())
		{
			int port = ((Integer) e.nextElement()).intValue();
			server.markForDelete("site.default.port." + port);
			Debug.report("don't use port " + port + " anymore.");
		}

		// created and modified may have different actions
		addListToSummary(addList, pageName);
		addListToSummary(editList, pageName);
	}

	public String getDisplayName()
	{
		return "Port Setup";
	}

	private String getModemStringFromRow(int row)
	{
		return table.getCellString(row, 1);
	}

	/**
	 * Returns -1 if column 0 doesn't parse as a number.
	 */
	private int getPortNumFromRow(int row)
	{
		String portStr = table.getCellString(row, 0);
		try
		{
			int port = new Integer(portStr).intValue();
		    return port;
		}
		catch (NumberFormatException e)
		{
			Debug.report("bad port number in row " + row + ": " + e);
			return -1;
		}
	}

	/**
	 * Returns -1 when no row holds thePort, and also as soon as any row before it has an
	 * unparseable port.
	 */
	private int getRowForPort(int thePort)
	{
		int curPort, row = -1;
		String portStr;

		for (int i = 0; i < table.countRows(); i++)
		{
			portStr = table.getCellString(i, 0);
			try
			{
				curPort = new Integer(portStr).intValue();
			}
			catch (NumberFormatException e)
			{
				Debug.report("bad port number in row " + i + ": " + e);
				return -1;
			}
			if (curPort == thePort)
			{
				row = i;
				break;
			}
		}

		return row;
	}

	private boolean getSpeakerEnabledFromRow(int row)
	{
		String speaker = table.getCellString(row, 2);
		return speaker.equals("Enabled");
	}

	public void handleUserAction(Event evt)
	{
       	if(evt.id == Event.ACTION_EVENT &&
		   evt.target instanceof Checkbox)
    	{
    		// check to see if one of the checkboxes is on and enable Add Ports
    		// button
    		boolean oneOn = false;
    		// Add is enabled while at least one checkbox is checked.
    		for (int i = 0; i < numPorts; i++)
    		{
	    		if (portCB[i].getState() == true)
    			{
	    			oneOn = true;
    				break;
    			}
    		}

    		if (oneOn)
    			addBtn.setEnabled(true);
    		else
    			addBtn.setEnabled(false);
    	}

    	// table selection changes
    	if (evt.id == 5016 || evt.id == 5005)
    	{
			// Delete and Edit are enabled only while the table has a selection, which
			// getSelectedRows reports as null when it has none.
			if (table.getSelectedRows() == null)
			{
				delBtn.setEnabled(false);
				editBtn.setEnabled(false);
			}
			else
			{
				delBtn.setEnabled(true);
				editBtn.setEnabled(true);
    		}
    	}
	}

	public void layoutPage()
	{
		startingPort = ((LRSServer)server).getStartingPortNumber();
		endingPort = ((LRSServer)server).getEndingPortNumber();
		// The range is inclusive, so ports 1 to 20 give 20 ports, ceil(20/8) = 3 grid rows and
		// min(20, 8) = 8 columns.
		numPorts = endingPort - startingPort + 1;
		int numRows = (numPorts/8) + ((numPorts % 8) != 0 ? 1 : 0);
		int numCols = (numPorts > 8 ? 8 : numPorts);

		Panel p = new Panel();
		p.setLayout(new GridLayout(numRows, numCols));
		portCB = new Checkbox[numPorts];

		int i = 0;
		for(int port = startingPort; port <= endingPort; port++, i++)
		{
			portCB[i] = new Checkbox(String.valueOf(port));
			p.add(portCB[i]);
		}

		addBtn = new Button("Add Ports...");
		delBtn = new Button("Delete Port(s)");
		editBtn = new Button("Edit Ports...");

		// instantiate a table
   		int [] widths = { 8, 40, 15 };
		String [] headers = { "Port", "Modem", "Speaker" };
		table = new Table(3, widths, headers, 3);
		table.setVisibleRowCount(4);

		GridBagLayout gbag = new GridBagLayout();
        GridBagConstraints gbc  = new GridBagConstraints();
	    setLayout(gbag);
		gbc.ipady = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;

		LinkLabel label = new LinkLabel("Select which <SerialPorts|serial ports> to use for your remote node " +
			"connections. All ports in the table will\nallow incoming remote node user " +
			"calls. Later, you can select which of these ports " +
			"are used\nfor <Dialback|dialback> on a per user basis.", 5, 0, 0);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbag.setConstraints(label, gbc);
		add(label);
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbag.setConstraints(p, gbc);
		add(p);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gbag.setConstraints(addBtn, gbc);
		add(addBtn);
		gbc.anchor = GridBagConstraints.CENTER;
		gbag.setConstraints(table, gbc);
		add(table);

		label = new LinkLabel("Select rows in the table and then click on one of these\n" +
			 "buttons to edit their configuration or remove them from\n" +
			 "the list of ports to use for remote node connections.", 5, 0, 0);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = 1;
		gbag.setConstraints(label, gbc);
		add(label);

		p = new Panel();
		p.setLayout(new FlowLayout());
    	p.add(editBtn);
    	p.add(delBtn);
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbag.setConstraints(p, gbc);
		add(p);

		delBtn.setEnabled(false);
		editBtn.setEnabled(false);
		// All three buttons start disabled until a checkbox is checked or a row is selected.
		addBtn.setEnabled(false);
	}

	public dorladex.dorladex.Page nextPage()
	{
		// Records the ports in table order under RNDIntPorts, then picks the next page from the
		// same RNDIntPPP choice that addListToSummary uses.
		int [] portList = new int[table.countRows()];
		for (int i = 0; i < portList.length; i++)
			portList[i] = getPortNumFromRow(i);
		String value = Page.convertArrayToIntListString(portList);
		server.addItemToDatabase("RNDIntPorts", value);
		String enPPP = server.getItemFromDatabase("RNDIntPPP");
		Page p;
		if (enPPP.equals("Enabled"))
		{
			p = getPage("RNDIntAuthPage");
		}
		else
		{
			p = getPage("RNDIntSLIPUserPage");
		}
		return p;
	}

	public void setDefaults()
	{
		// Every existing port goes into editList so it is rewritten on generation and can be moved
		// to delList if removed.
		addList = new Vector(); delList = new Vector(); editList = new Vector();
		modemsCH = new dorladex.lrs.ModemChoice(script, null, null, true, true);
		try
		{
			String [] ports = server.listChildren("site.default.port");
			if (ports != null && ports.length > 0)
			{
				for (int i = 0; i < ports.length; i++)
				{
					int thePort;
					try {
				    	thePort = new Integer(ports[i]).intValue();
				    }
				    catch (NumberFormatException e)
				    {
				        String msg = "RNDIntPortsPage.setDefaults: exception " + e;
					    Debug.report(msg);
						Debug.printStackTrace(e);
						// Returns at the first child name that isn't a number, so later ports
						// aren't loaded.
						return;
					}
				    addOrSetRowForPort(thePort);
					editList.addElement(new Integer(thePort));
				}
			}
		}
		catch (NoSuchKeyNodeError e)
		{
			Debug.printStackTrace(e);
		}
	}

	/**
	 * Keeps the attached PortConfig and the visible modem and speaker cells in step, as
	 * addListToSummary reads both.
	 */
	private void setRow(int row, PortConfig config)
	{
		table.attachObject(row, config);
		table.setCellString(row, 1, config.modemType);
		table.setCellString(row, 2, config.speakerState ? "Enabled" : "Disabled");
	}

	public boolean validateInputs()
	{
		// At least one port must be listed before the page can be left.
		if (table.countRows() == 0)
		{
			ButtonDialog.Report(window, "Invalid port list",
				"You must have at least one port to use for incoming remote node\n" +
				"connections. The table has no ports listed in it.");
			return false;
		}

		return true;
	}


};
