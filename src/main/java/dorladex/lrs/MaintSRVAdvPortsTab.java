package dorladex.lrs;

import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.NoSuchKeyNodeError;
import dorladex.lrs.server.LRSServer;

/**
 * The MaintSRVAdvPortsTab is a tabbed panel which displays port information for the service. 
 * It allows the addition and deletion of ports to and from the service.
 */

//----------------------------------------------------------------------------------------------

public final class MaintSRVAdvPortsTab extends MaintSRVAdvBaseTab
{

	// constants

	private static final int PORTS_PER_ROW = 12;

	// instance data

	/**
	 * This hashtable contains port numbers (as strings) that need to be deleted
	 * from the service.
	 */

	private Hashtable delHash;

   /**
    * This hashtable contains port numbers (as strings) that need to be added
    * to the service.
    */

	private Hashtable addHash;

   /**
    * This hashtable contains port numbers (as strings) that need to be edited
    * within the service.
    */

	private Hashtable editHash;

   /**
    * The starting port number, as retrieved from the LRS server.
    */

	private int startingPort;

   /**
    * The ending port number, as retrieved from the LRS server.
    */

	private int endingPort;

   /**
    * The total number of available ports, as retrieved from the LRS server.
    */

	private int numPorts;

   /**
    * The checkbox for each port.
    */

	private JMCheckbox[] portCB;

	/**
    * The button to use for adding new ports to the service.
    */

	private Button addBTN;
	
	/**
    * The button to use for removing ports from the service.
    */

	private Button delBTN;

	/**
    * The table which displays the currently assigned ports.
    */

	private Table table;

	//------------------------------------------------------------------

	/**
	 * Adds a new row to the table for the given port number, or sets the
	 * existing row for the given port number, if a row already exists.
	 * @param thePort The port number.
	 * @param config A ServicePortConfig object representing the port configuration.
	 */

	private void addOrSetRowForPort(int thePort, ServicePortConfig config)
	{
		// find the first row whose port is not below the given port; the rows are kept sorted

		int rowNum = -1;
		// A row of -1 means no row holds a port at or above thePort, so the new row goes at the
		// end of the table.
		int row = -1;

		for (int ii = 0; ii < table.countRows(); ii++)
		{
			rowNum = getPortNumFromRow(ii);

			// An unreadable port cell yields -1, which is below every valid port, so such a row
			// never stops the search.
			if (rowNum >= thePort)
			{
				row = ii;
				break;
			}
		}

		// If the loop stopped on an equal port, that row is reused and only its configuration
		// column is rewritten. Otherwise rowNum is a larger port, or after a full pass the last
		// row's smaller port (-1 for an empty table).
		if (rowNum != thePort)
		{
			// The new row takes index row, ahead of the first larger port, which keeps the rows in
			// ascending order: inserting 5 into 3,7 puts it between them.
			table.addRows(row, 1);
			if (row == -1)
				row = table.countRows() - 1;

			table.setCellString(row, 0, String.valueOf(thePort));
		}

      setRow(row, config);
	}

	//------------------------------------------------------------------

	/**
	 * Adds a port to the add or edit hashes and then adds it to the table
	 * by calling addOrSetRowForPort(int, ServicePortConfig).
	 * @param thePort The port number.
	 * @param forSetDefaults Whether to add to addHash or editHash.
	 */

	private void addOrSetRowForPort(int thePort, boolean forSetDefaults)
	{
	   // Ports read from the server in setDefaults go to editHash because they already belong to
	   // the service.
	   if (forSetDefaults)
	      editHash.put(String.valueOf(thePort), "");
	   else
	   {
	      // Re-adding a port deleted earlier in this session cancels the deletion instead of
	      // recording an addition, so a port is not in both delHash and addHash.
	      if (delHash.containsKey(String.valueOf(thePort)))
	      {
	         delHash.remove(String.valueOf(thePort));
	         editHash.put(String.valueOf(thePort), "");
	      }
	      else
	         addHash.put(String.valueOf(thePort), "");
	   }

	   ServicePortConfig config = buildPortConfigForPort(thePort);
		addOrSetRowForPort(thePort, config);
	}

	//------------------------------------------------------------------

	/**
	 * Retrieves the speed and access information from the server and builds a
	 * ServicePortConfig object.
	 * @param thePort The port number to retrieve information for.
	 * @return A ServicePortConfig object which represents the port settings.
	 */

	private ServicePortConfig buildPortConfigForPort(int thePort)
	{
	   // ask the server for info about the port itself (rather than information
	   // about its relationship to the current service).

	   String str = (String)server.get("port." + thePort + ".speed");
	   // Throws NumberFormatException if the server's speed value is not a decimal integer.
	   int speed = Integer.parseInt(str);

	   str = (String)server.get("port." + thePort + ".access");
	   // Any access value other than "dynamic", in any letter case, gives a non-dynamic
	   // configuration.
	   boolean dynamic = str.equalsIgnoreCase("dynamic");

	   ServicePortConfig config = new ServicePortConfig(thePort, speed, dynamic);

	   return config;
	}

	//------------------------------------------------------------------

   /**
    * The handler for the button clicks.
    */

	public void buttonClicked(Object target, String actionString)
	{
	   ServicePortConfig config = null;

	   if (target == addBTN)
	   {
			// Checkbox ii stands for port startingPort + ii, matching the order in which
			// layoutPage created them.
			for (int ii = 0, port = startingPort; ii < numPorts; ii++, port++)
			{
				if (portCB[ii].getState() == true)
				{
					addOrSetRowForPort(port, false);
               // Every added box is cleared, so none stay checked, which is why the add button can
               // be disabled afterwards.
               portCB[ii].setState(false);
				}
			}

			addBTN.setEnabled(false);
	   }
		else
		if (target == delBTN)
		{
			int[] rows = table.getSelectedRows();

			// Walking the selection from last to first keeps the remaining indices valid while
			// rows are deleted, as long as the selection is in ascending order.
			for (int ii = rows.length - 1; ii >= 0; ii--)
			{
				String portStr = table.getCellString(rows[ii], 0);
				table.deleteRows(rows[ii], 1);

				// A port added in this session was never on the server, so dropping it from
				// addHash is enough. Any other port is recorded in delHash and no longer counted
				// as edited.
				if (addHash.containsKey(portStr))
					addHash.remove(portStr);
				else
				{
					editHash.remove(portStr);
					delHash.put(portStr, "");
				}
			}

			delBTN.setEnabled(false);
		}
	}

	//------------------------------------------------------------------

	public void generateConfiguration()
	{
	   JMSHashtable serviceHash = (JMSHashtable)script.getDatabaseItem("currServiceHash");

		String portStr = new String();

		for (int ii = 0; ii < table.countRows(); ii++)
		{
			// Rows are kept in ascending order, so the list is too: ports 3, 5 and 7 give "3,5,7".
			int portNum = getPortNumFromRow(ii);

			if (portStr.length() > 0)
            portStr += ",";

			portStr += portNum;
		}

		// With no rows the whole range is written as disabled, e.g. "1-16 disabled" for ports 1 to
		// 16. setDefaults reads any list containing "disabled" as having no ports.
		if (portStr.length() == 0)
			portStr = startingPort + "-" + endingPort + " disabled";

		serviceHash.put("ports", portStr);
	}

	//------------------------------------------------------------------

	public String getDisplayName()
	{
		return "Service Ports List";
	}

	//------------------------------------------------------------------

	/**
	 * Retrieves the port number from the given row.
	 * @param row The row whose port number we want to retrieve.
	 * @return The port number or -1 if an exception occurred parsing the port.
	 */

	private int getPortNumFromRow(int row)
	{
		String portStr = table.getCellString(row, 0);

		try
		{
			int portNum = new Integer(portStr).intValue();
			return portNum;
		}
		catch (NumberFormatException e)
		{
			Debug.report("bad port number in row " + row + ": " + e);
		}

		return -1;
	}

	//------------------------------------------------------------------

	/**
	 * The handler for table and checkbox user actions.
	 */

	public void handleUserAction(Event evt)
	{
		if (evt.id == Event.ACTION_EVENT)
		{
			if (evt.target instanceof JMCheckbox)
			{
				// The add button is enabled exactly when at least one port checkbox is checked.
				boolean addBTNState = false;

				int rsn_port = startingPort;
				for (int ii = 0; ii < numPorts; ii++, rsn_port++)
				{
					if (portCB[ii].getState() == true)
					{
						addBTNState = true;
						break;
					}
				}

				if (addBTNState == true)
					addBTN.setEnabled(true);
				else
					addBTN.setEnabled(false);
			}
	   }

		// table selection and cell events
		if (evt.id == 5016 || evt.id == 5005)
		{
			// A null selection means no row is selected, so there is nothing to delete.
			if (table.getSelectedRows() == null)
				delBTN.setEnabled(false);
			else
				delBTN.setEnabled(true);
		}
	}

	//------------------------------------------------------------------

	/**
	 * Lays out the page by creating a checkbox for each available port.
	 */

	public void layoutPage()
	{
		startingPort = ((LRSServer)server).getStartingPortNumber();
		endingPort = ((LRSServer)server).getEndingPortNumber();
		// The range is inclusive: ports 1 to 16 give 16 checkboxes.
		numPorts = endingPort - startingPort + 1;

		Panel p2 = null;

		// lay out the row and column count for the grid layout

		int rows = numPorts / PORTS_PER_ROW;
		// Rounds up so a partial last row is kept: 16 ports need 2 rows of 12.
		if (numPorts % PORTS_PER_ROW != 0)
			rows++;

		int cols = numPorts;
		// With fewer ports than PORTS_PER_ROW, the single row is only as wide as the port count,
		// e.g. 5 ports give 1 row of 5 columns.
		if (numPorts > PORTS_PER_ROW)
			cols = PORTS_PER_ROW;

		// now that we know the rows and columns, lay out the new panel with a
		// horizontal gap of 4.

		p2 = new Panel();
		p2.setLayout(new GridLayout(rows, cols, 4, 0));

		// now create the checkbox array and add all the checkboxes to the panel

		portCB = new JMCheckbox[numPorts];

		// Index ii always equals port - startingPort, the mapping that buttonClicked and
		// handleUserAction rely on.
		for (int ii = 0, port = startingPort; port <= endingPort; ii++, port++)
		{
   		portCB[ii] = new JMCheckbox(String.valueOf(port));
	   	p2.add(portCB[ii]);
		}

		addBTN = new Button("Add Port(s)");
		delBTN = new Button("Delete Port(s)");

		int[] widths = { 8, 55 };
		String[] headers = { "Port", "Configuration" };

		table = new Table(2, widths, headers, 3);
		table.setVisibleRowCount(4);

 		GridBagLayout gridbag = new GridBagLayout();
 		GridBagConstraints c = new GridBagConstraints();

		setLayout(gridbag);

		c.ipady = 2;
		c.fill = GridBagConstraints.HORIZONTAL;

		LinkLabel desc = new LinkLabel("Select the port(s) to associate with this service by checking the boxes below and then\n" +
												 "clicking the 'Add Port(s)' button. The ports which are currently associated with\n" +
												 "this service are listed in the table.", 5, 0, 0);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(desc, c);
		add(desc);

		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.CENTER;
		gridbag.setConstraints(p2, c);
		add(p2);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(addBTN, c);
      add(addBTN);

      c.anchor = GridBagConstraints.CENTER;
		gridbag.setConstraints(table, c);
		add(table);

      desc = new LinkLabel("To delete ports, click on a row or rows in the table and then\n" +
		  							  "click on the 'Delete Port(s)' button to the right.", 5, 0, 0);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		gridbag.setConstraints(desc, c);
		add(desc);

		Panel p3 = new Panel();
		p3.setLayout(new FlowLayout());
		p3.add(delBTN);

		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(p3, c);
		add(p3);

		// Both buttons start disabled and are enabled only by checkbox and table selection events.
		addBTN.setEnabled(false);
		delBTN.setEnabled(false);
	}

	//------------------------------------------------------------------

	/**
	 * Converts a port number to its spec string.
	 */

	private String portNumToSpec(int port)
	{
	   return String.valueOf(port);
	}

	//------------------------------------------------------------------

	private String portStrToSpec(String str)
	{
	   // Throws NumberFormatException if str is not a decimal integer.
	   return portNumToSpec(Integer.parseInt(str));
	}

	//-----------------------------------------------------------------

	/**
	 * Retrieves the ports from the server and adds a row to the table
	 * for each one.
	 */

	public void setDefaults()
	{
		// Every call starts from an empty table and fresh hashes, discarding any pending
		// additions, deletions and edits.
		table.deleteAllRows();

		editHash = new Hashtable(11);
		addHash = new Hashtable(11);
		delHash = new Hashtable(11);

	   JMSHashtable serviceHash = (JMSHashtable)script.getDatabaseItem("currServiceHash");
	   // Without a current service hash the table stays empty.
	   if (serviceHash == null)
	      return;

      // an unknown service name makes the server lookup fail

		String serviceName = getServiceName();

		try
		{
      	String portStr = (String)server.get("service." + serviceName + ".ports");
      	Debug.report("Ports for service " + serviceName + ": " + portStr);

			// a port list containing "disabled" means the service has no ports

	      int[] ports = (portStr.indexOf("disabled") != -1) ? (int[])null : Page.convertIntListStringToArray(portStr);

	      // An empty parsed list leaves the table empty, the same as a disabled list.
	      if (ports != null && ports.length > 0)
		   {
			   for (int ii = 0; ii < ports.length; ii++)
			      addOrSetRowForPort(ports[ii], true);
	      }
	   }
	   catch (NoSuchKeyNodeError e)
	   {
	      // An unknown service leaves the tab with an empty table and empty hashes.
	      Debug.report("Entered service "+serviceName+" doesn't exist.");
	      return;
	   }
	}

	//-----------------------------------------------------------------

	/**
	 * Attaches the given ServicePortConfig object to the row and shows its
	 * configuration string.
	 * @param row The row number to set.
	 * @param config A ServicePortConfig object.
	 */

   private void setRow(int row, ServicePortConfig config)
   {
      // The config object is kept on the row next to its display string in column 1, while column
      // 0 holds the port number.
      table.attachObject(row, config);

      String configStr = config.getConfigString();
      table.setCellString(row, 1, configStr);
	}

	//-----------------------------------------------------------------

	public boolean validateInputs()
	{
		// This tab has no inputs that can be invalid.
		return true;
	}

}
