package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.NoSuchKeyNodeError;

/**
 * Chat Script Configuration Page.
 */
public final class LTLIntChatScriptPage
	extends GBGridPage
	{
	//~ Static variables/initializers -----------------------------------------------------------

	// For use if the timeout is not relevant


	//~ Instance variables ----------------------------------------------------------------------

	private Table		theTable;
	/**
	 * Load and Save stay enabled throughout, while Edit, Delete and the move buttons follow the
	 * selection, so their handlers can assume a selected row.
	 */
	private Button		addBTN, editBTN, deleteBTN, upBTN, downBTN,
						loadBTN, saveBTN;


	//~ Methods ---------------------------------------------------------------------------------


	/**
	 * Build a Hashtable representation of the line table.
	 *
	 * The format will be:
	 * - line
	 *   - 1
	 *     - command
	 * 	   - string
	 *     - timeout
	 *   - 2
	 *     - ...
	 *   - ...
	 *
	 * @return	The table's contents as a Hashtable
	 *
	 */
	private JMSHashtable buildHashForTable()
		{
		JMSHashtable	hash;


		hash = new JMSHashtable(theTable.countRows());

		for (int index = 0; index < theTable.countRows(); index++)
			{
			JMSHashtable	ht;
			String			tmo, cmd, argument;


			ht = new JMSHashtable(3);

			tmo = theTable.getCellString(index, 0);
			cmd = theTable.getCellString(index, 1);
			argument = theTable.getCellString(index, 2);

			ht.put("command", cmd);
			ht.put("string", argument);
			ht.put("timeout", tmo);

			// Keys are 1-based, so table row 0 is stored as "1"; setTableFromHash reads "1" up to
			// the map size and stops at the first gap.
			hash.put(String.valueOf(index + 1), ht);
			}


		JMSHashtable	res;


		// The rows are wrapped under a single "line" key, which loadChatScript unwraps before
		// filling the table.
		res = new JMSHashtable(1);
		res.put("line", hash);

		return res;
		} // end buildHashForTable


	/**
	 * Handle a button press.
	 *
	 * @param	target	The object that was pressed
	 * @param	name	The name of the button that was pressed
	 *
	 * @see	dorladex.dorladex.Page#buttonClicked(Object,String)
	 * */
	public void buttonClicked(
		Object	target,
		String	name)
		{
		int		row;


		// get the selected row
		row = theTable.getSelectedRow();

		// handle the button press
		if (target == deleteBTN)
			deleteRow(row);
		else if (target == editBTN)
			editRow(row);
		else if (target == addBTN)
			newRow(row);
		else if (target == upBTN)
			{
			// Move Up is enabled only when row > 0, so row2 is never below zero; e.g. row 3 swaps
			// with row 2 and the selection follows it.
			int row2 = row - 1;
			swapRows(row, row2);
			theTable.selectRow(row2, true);
			theTable.scrollToRow(row2);

			handleUpDownEnableDisable(row2);
			}
		else if (target == downBTN)
			{
			// Move Down is enabled only while a row follows the selection, so row2 stays below
			// countRows().
			int row2 = row + 1;
			swapRows(row, row2);
			theTable.selectRow(row2, true);
			theTable.scrollToRow(row2);

			handleUpDownEnableDisable(row2);
			}
		else if (target == loadBTN)
			loadChatScript();
		else if (target == saveBTN)
			saveChatScript();
		} // end buttonClicked


	/*
	 * Delete a row.
	 */
	private void deleteRow(int row)
		{
		theTable.deleteRows(row, 1);

		// Deleting the last row moves the selection to the new last row; e.g. with 3 rows,
		// deleting row 2 selects row 1. Deleting the only row leaves row at -1 and nothing
		// selected.
		if (row >= theTable.countRows())
			row--;

		if (row >= 0)
			theTable.selectRow(row, true);

		if (theTable.countRows() < 1)
			{
			editBTN.setEnabled(false);
			deleteBTN.setEnabled(false);
			upBTN.setEnabled(false);
			downBTN.setEnabled(false);
			}

		// With row at -1 both move buttons end up disabled.
		handleUpDownEnableDisable(row);
		}


	/*
	 * Edit a row.
	 */
	private void editRow(int row)
		{
		ChatConfig	config;


		// Init the config for the dialog
		config = new ChatConfig(theTable.getCellString(row, 0),
			theTable.getCellString(row, 1), theTable.getCellString(row, 2));

		// Display the dialog to the user
		config = ChatDialog.display(script, server, config);

		// Update the table if they didn't cancel
		if (!config.cancelled)
			{
			theTable.setCellString(row, 0, config.timeout);
			theTable.setCellString(row, 1, config.command);
			theTable.setCellString(row, 2, config.argument);
			theTable.selectRow(row, true);

			handleUpDownEnableDisable(row);
			}
		} // end editRow


	/**
	 * Generate the configuration for the current page.  The
	 * configuration will be stored on the server object.
	 */
	public void generateConfiguration()
		{
		String			pageName;


		pageName = getClass().getName();

		// Add the header for this page
		server.addSummaryHeader(0, "Site Chat Script",
			pageName);

		// store the items into the database
		for (int index = 0; index < theTable.countRows(); index++)
			{
			JMSHashtable	ht;
			String			tmo, cmd, argument, line;
			int				sumLine;


			// Each row is stored under site.<site name>.chat script.line.<n>, n starting at 1, the
			// subtree setDefaults reads back in one piece.
			ht = new JMSHashtable(3);

			tmo = theTable.getCellString(index, 0);
			cmd = theTable.getCellString(index, 1);
			argument = theTable.getCellString(index, 2);

			ht.put("command", cmd);
			ht.put("string", argument);
			ht.put("timeout", tmo);

			// Generate the command line
			line = new String();
			// A "fail" line gets no timeout prefix; e.g. timeout 5, command send and argument ATZ
			// give "timeout 5 send ATZ", while fail with BUSY gives "fail BUSY".
			if (!cmd.equalsIgnoreCase("fail"))
				line += "timeout " + tmo + " ";
			line += cmd + " " + argument;

			// add it to the database
			server.set("site." + getSiteName() +
				".chat script.line." + (index + 1), ht);

			sumLine = server.addSummaryValue(1,
				"Chat Line " + (index + 1), line, pageName);
			server.addSetAction(sumLine, theTable, String.valueOf(index + 1));
			}
		} // end generateConfiguration


	/**
	 * Get the title of the current page.  This title will be used to
	 * display the current state of the script, and as a message to the
	 * user.
	 *
	 * @return   The title of the page.
	 */
	public String getDisplayName()
		{
		return "Chat Script Setup";
		} // end getDisplayName


	// Return the name of the site to configure
	private String getSiteName()
		{
		return server.getItemFromDatabase("LTLIntSiteName");
		}


	private void handleUpDownEnableDisable(int row)
		{
		// Up needs a row above and down a row below; e.g. with 3 rows, row 2 enables only up, and
		// row -1 disables both.
		upBTN.setEnabled(row > 0);
		downBTN.setEnabled(row + 1 < theTable.countRows());
		}


	public void handleUserAction(Event evt)
		{
		// a row was selected
		if (evt.id == 5016)
			{
			// Edit and delete work on any selected row, so only the move buttons depend on its
			// position.
			editBTN.setEnabled(true);
			deleteBTN.setEnabled(true);

			handleUpDownEnableDisable(theTable.getSelectedRow());
			}
		// the selection was cleared
		else if (evt.id == 5005)
			{
			editBTN.setEnabled(false);
			deleteBTN.setEnabled(false);
			upBTN.setEnabled(false);
			downBTN.setEnabled(false);
			}
		} // end handleUserAction


	/**
	 * Layout the components on the page.  This method is only
	 * called once, and should be used to create the components
	 * that will exist through the entire life of the page.  This
	 * method will then be followed by a call to setDefaults().
	 */
	public void layoutPage()
		{
		Panel	center;
		Panel	eastPanel, loadSavePanel;
		LinkLabel	prompt, lsPrompt;
		// Columns 0, 1 and 2 are timeout, command and argument, the order every getCellString and
		// setCellString call on this page relies on.
		int[]	colWidths = { 10, 20, 40 };
		String[]	colHeaders = { "Timeout", "Command", "Argument" };


		// set up the center area
		center = new Panel();
		center.setLayout(new BorderLayout());

		// The main prompt for the page
		prompt = new LinkLabel("<ChatScript|Chat Scripts> automate the login sequence for connecting to the remote " +
			"network.\n\nUse the 'Add Row...' button to add a new line to the chat script. Use the 'Edit Row...'" +
			"\nbutton to modify the selected row.  Use the 'Delete' button to remove the selected row from" +
			"\nthe chat script. Use the 'Move Up' and 'Move Down' buttons to change the position of the" +
			"\nselected row.", 0, 4, 0);

		// setup the middle table
		theTable = new Table(colWidths.length, colWidths, colHeaders, 1);
		theTable.setVisibleRows(4);

		// Setup the east panel buttons
		addBTN = new Button("Add Row...");
		editBTN = new Button("Edit Row...");
		deleteBTN = new Button("Delete");
		upBTN = new Button("Move Up");
		downBTN = new Button("Move Down");
		loadBTN = new Button("Load...");
		saveBTN = new Button("Save...");

		// disable some of the buttons
		upBTN.setEnabled(false);
		downBTN.setEnabled(false);
		addBTN.setEnabled(true);
		editBTN.setEnabled(false);
		deleteBTN.setEnabled(false);

		// Add the buttons to the east panel
		eastPanel = new Panel();
		eastPanel.setLayout(new GridLayout(0, 1));
		eastPanel.add(addBTN);
		eastPanel.add(editBTN);
		eastPanel.add(deleteBTN);
		eastPanel.add(upBTN);
		eastPanel.add(downBTN);

		// The load and save panels
		loadSavePanel = new Panel();
		loadSavePanel.setLayout(new FlowLayout());
		lsPrompt = new LinkLabel("Use these buttons to load and save complete chat scripts from/to disk:", 5, 5, 0);
		loadSavePanel.add(lsPrompt);
		loadSavePanel.add(loadBTN);
		loadSavePanel.add(saveBTN);

		// put it all together
		center.add("North", prompt);
		center.add("Center", theTable);
		center.add("East", eastPanel);
		center.add("South", loadSavePanel);
		setToGrid(new Rectangle(0, 0, 5, 5), center,
				GridBagConstraints.WEST, GridBagConstraints.NONE);
		} // end layoutPage


	/*
	 *	Load a chat script from a file on disk.
	 */
	private void loadChatScript()
		{
		FileDialog	dilg;
		String		filename, dir;
		File		file;


		// show a dialog to get the filename
		dilg = new FileDialog(window, "Load chat script:",
			FileDialog.LOAD);
		dilg.setVisible(true);

		// get the filename they selected
		filename = dilg.getFile();

		// check for cancelation
		if (filename == null)
			return;

		// process the filename
		dir = dilg.getDirectory();

		// check to see if the file exists
		file = new File(dir + filename);
		if (file.exists())
			{
			try
				{
				JMSHashtable hash;


				// load the file
				hash = server.loadFromDiskHash(file, "chat script");
				// A file with no "line" entry still clears the table, since setTableFromHash
				// empties it before checking for null.
				if (hash != null)
					setTableFromHash((JMSHashtable)hash.get("line"));
				} // end try
			catch (FileNotFoundException fnf)
				{
				// this could happen if the file.exists() fails
				// i guess...
				Debug.report("hugh! The file.exists check failed?");
				}
			catch (IOException ioe)
				{
				Debug.printStackTrace(ioe);
				ButtonDialog.Report(window,
					"File Error", "File '" + filename + "' could not" +
					" be loaded as a chat script.");
				}
			} // end if
		else // the file does not exist
			{
			ButtonDialog.Report(window,
				"File Error", "File '" + filename + "' could not" +
				" be read. Check to make sure\n" +
				"you typed in the correct " +
				"filename and try again.");
			}
		} // end loadChatScript


	/*
	 * Add a new row to the table.
	 */
	private void newRow(int row)
		{
		ChatConfig	config;


		// With no selection (-1) the new row goes to the top; otherwise it is placed at the
		// selected index and written there.
		if (row < 0)
			row = 0;

		config = ChatDialog.display(script, server, null);

		// Update the table if they didn't cancel
		if (!config.cancelled)
			{
			theTable.addRows(row, 1);
			theTable.setCellString(row, 0, config.timeout);
			theTable.setCellString(row, 1, config.command);
			theTable.setCellString(row, 2, config.argument);
			theTable.selectRow(row, true);

			handleUpDownEnableDisable(row);
			}
		} // end newRow


	/**
	 * Compute the next page that the wizard should show.
	 * Depending on user input, it may not be reasonable
	 * to show the next page at any particular time.
	 *
	 * @return   The next page to show.
	 */
	public Page nextPage()
		{
		return super.getPage("LTLIntPortsPage");
		}


	/*
	 * Save the chat script to a file on disk.
	 */
	private void saveChatScript()
		{
		FileDialog	dilg;
		String		filename, dir;
		File		file;


		// show a dialog to get the filename
		dilg = new FileDialog(window,
			"Save chat script as...", FileDialog.SAVE);
		dilg.setVisible(true);

		// get the filename they selected
		filename = dilg.getFile();

		// check for cancellation
		if (filename == null || filename.length() <= 0)
			return;

		// process the filename
		dir = dilg.getDirectory();

		file = new File(dir + filename);

		// This is the same "line" layout loadChatScript expects, so a saved script can be loaded
		// back.
		JMSHashtable hash = buildHashForTable();

		// save the file
		try
			{
			// A failure is also reported to the user; success only goes to the debug output.
			if (!server.saveToDiskHash(file, hash, "chat script"))
				{
				Debug.report("Failed to saved chat script!");
				ButtonDialog.Report(window, "File Error",
					"File '" + filename + "' could not be saved.");
				}
			else
				Debug.report("Successfully saved.");

			} // end try
		catch (Exception ioe)
			{
			Debug.printStackTrace(ioe);
			ButtonDialog.Report(window, "File Error",
				"File '" + filename + "' could not be saved.");
			}
		} // end saveChatScript


	/**
	 * Set the defaults in the components based on the
	 * contents of the server.
	 */
	public void setDefaults()
		{
		try
			{
			JMSHashtable			chat;


			// A missing key leaves the table as it is, since the catch below ignores it.
			chat = (JMSHashtable)server.get("site." +
				getSiteName() + ".chat script.line");
			setTableFromHash(chat);

			}
		catch (NoSuchKeyNodeError nfn)
			{
			}
		} // end setDefaults


	/*
	 * Set the table contents to the contents of the
	 * given hash.
	 */
	private void setTableFromHash(
		JMSHashtable	chatHash)
		{
		// Rows are cleared first, so a null hash leaves an empty table.
		theTable.deleteAllRows();
		if (chatHash == null)
			return; // there's nothing to display

		try
			{
			// parse the chat script, row by row
			for (int index = 1; index <= chatHash.size(); index++)
				{
				JMSHashtable	line;
				String					cmd, tmo, argument;


				line = (JMSHashtable)chatHash.get(String.valueOf(index));
				if (line == null)
					throw new NoSuchKeyNodeError();

				cmd = (String)line.get("command");
				tmo = (String)line.get("timeout");
				argument = (String)line.get("string");

				// Rows are appended, so index - 1 is the row just added.
				theTable.addRows(1);

				theTable.setCellString(index - 1, 0, tmo);
				theTable.setCellString(index - 1, 1, cmd);
				theTable.setCellString(index - 1, 2, argument);
				}
			} // end try
		catch (NoSuchKeyNodeError nfn)
			{
			Debug.printStackTrace(nfn);
			}
		} // end setTableFromHash


	/**
	 * Setup the buttons on the ScriptWindow.
	 */
	public void setupWindow()
		{
		window.leftButton.setEnabled(true);
		window.rightButton.setEnabled(true);

		window.validate();
		} // end setupWindow


	/*
	 * Swap two rows in the table.
	 */
	private void swapRows(
		int		row1,
		int		row2)
		{
		String		saveValue;


		// Three columns: timeout, command, argument.
		for (int i = 0; i < 3; i++)
			{
			saveValue = theTable.getCellString(row1, i);
			theTable.setCellString(row1, i,
				theTable.getCellString(row2, i));
			theTable.setCellString(row2, i, saveValue);
			}
		} // end swapRows


	/**
	 * Validate the inputs on the page.
	 *
	 * @return   If the inputs are correct, return true, otherwise false.
	 */
	public boolean validateInputs()
		{
		// Any table content, including an empty table, is accepted.
		return true;
		}
	} // end LTLIntChatScriptPage
