/*
 * Edits the current site's chat script as a three-column table of timeout, command and argument.
 * setDefaults fills the table from the site hash's "chat script.line" entry, whose lines are keyed
 * "1", "2" and so on. The button handlers add, edit, delete and reorder rows through ChatDialog
 * and keep the buttons' enabled state in step with the selection. Load and save exchange whole
 * scripts with disk through the server, and generateConfiguration rewrites "chat script.line" from
 * the table. layoutPage must run first because it creates the table and the buttons.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.NoSuchKeyNodeError;

public final class MaintSTEChatTab extends MaintSTEAdvBaseTab
{
    /**
     * Set by setDefaults and written to by generateConfiguration.
     */
    private JMSHashtable siteInfo;

    private String siteName;

    /**
     * Column 0 holds the timeout, column 1 the command and column 2 the argument; in hashes these
     * are stored under "timeout", "command" and "string".
     */
    private Table theTable;


	private Button addBTN, editBTN, deleteBTN, upBTN, downBTN, loadBTN, saveBTN;


	/** Builds a chat script hash holding the current table rows.
	 */
	private JMSHashtable buildHashForTable()
	{
		// Table rows are numbered from 1, so row 0 is stored under "1". The lines are wrapped
		// under "line" because loadChatScript unwraps that key when a saved script is read back.
		JMSHashtable hash = new JMSHashtable(theTable.countRows());

		for (int index = 0; index < theTable.countRows(); index++) {
			JMSHashtable ht = new JMSHashtable(3);

			String tmo = theTable.getCellString(index,0);
			String cmd = theTable.getCellString(index,1);
			String str = theTable.getCellString(index,2);

			ht.put("command",cmd);
			ht.put("string",str);
			ht.put("timeout",tmo);

			hash.put(String.valueOf(index+1),ht);
		}

		JMSHashtable res = new JMSHashtable(1);
		res.put("line",hash);
		return(res);
	}


	public void buttonClicked(Object target, String name)
	{
		// The selection is read once before dispatch; newRow treats a negative value as row 0.
		int row = theTable.getSelectedRow();
		if (target == deleteBTN) {
			deleteRow(row);
		} else if (target == editBTN) {
			editRow(row);
		} else if (target == addBTN) {
			newRow(row);
		} else if (target == upBTN) {
            // The selection moves with the swapped row, so repeated clicks keep moving the same
            // entry. handleUpDownEnableDisable then turns Move Up off at row 0.
            int row2 = row - 1;
            swapRows(row,row2);
            theTable.selectRow(row2,true);
            theTable.scrollToRow(row2);
            handleUpDownEnableDisable(row2);
		} else if (target == downBTN) {
 			// This mirrors Move Up. Move Down is disabled once the row reaches the end of the
 			// table.
 			int row2 = row + 1;
 			swapRows(row,row2);
 			theTable.selectRow(row2,true);
 			theTable.scrollToRow(row2);
 			handleUpDownEnableDisable(row2);
		} else if (target == loadBTN) {
			loadChatScript();
		} else if (target == saveBTN) {
			saveChatScript();
		}
	}


	/**
	 * After a delete, the same index selects the row that followed the deleted one. For example,
	 * with 3 rows, deleting row 2 leaves 2 rows, so row becomes 1. When the table becomes empty,
	 * row becomes -1, nothing is selected and all four row buttons are disabled.
	 */
	private void deleteRow(int row) {
		theTable.deleteRows(row,1);

		if (row >= theTable.countRows()) {
			row--;
		}
		if (row >= 0) {
			theTable.selectRow(row,true);
		}
		if (theTable.countRows() < 1) {
			editBTN.setEnabled(false);
			deleteBTN.setEnabled(false);
			upBTN.setEnabled(false);
			downBTN.setEnabled(false);
		}
		handleUpDownEnableDisable(row);
	}


	private void editRow(int row)
	{
		// The dialog starts from the row's current cells. The table is only updated when the
		// dialog was not cancelled.
		ChatConfig config = new ChatConfig(
				theTable.getCellString(row,0),
				theTable.getCellString(row,1),
				theTable.getCellString(row,2));

		config = ChatDialog.display(script,server,config);
		if (config.cancelled == false) {
			theTable.setCellString(row,0,config.timeout);
			theTable.setCellString(row,1,config.command);
			theTable.setCellString(row,2,config.argument);
			theTable.selectRow(row,true);
			handleUpDownEnableDisable(row);
		}
	}




    public void generateConfiguration() 
	{
		String clname = getClass().getName();

        JMSHashtable baseHash = 
			(JMSHashtable)siteInfo.findInHash("chat script.line");;
        JMSHashtable ht = null;

        Debug.report("Generate config for SiteMaintChatScript");

        // The existing lines are cleared first so that removed rows do not linger. For example, an
        // old 5-line script edited down to 3 rows would otherwise keep lines "4" and "5".
        baseHash.clear();

        for (int index = 0; index < theTable.countRows(); index++) {
			ht = new JMSHashtable(3);

			String tmo = theTable.getCellString(index,0);
			String cmd = theTable.getCellString(index,1);
			String str = theTable.getCellString(index,2);

			ht.put("command",cmd);
			ht.put("string",str);
			ht.put("timeout",tmo);

			baseHash.put(String.valueOf(index+1),ht);
		}
    }


    /** Returns the display name of this page.
     *
     * @return The display name
     */
    public String getDisplayName()
    {
		return("Site Chat Script");
	}


	/** Enables the move buttons according to the row's position.
	 */
	private void handleUpDownEnableDisable(int row) {
		// Example: in a 3-row table with row 2 selected, Move Up is on and Move Down is off,
		// because 3 < 3 is false. A row of -1 turns both off.
		upBTN.setEnabled(row > 0);
		downBTN.setEnabled(row + 1 < theTable.countRows());
	}


	public void handleUserAction(Event evt) {
		// One event id enables Edit and Delete and sets the move buttons from the selected row;
		// the other id disables all four.
		if (evt.id == 5016) {
			editBTN.setEnabled(true);
			deleteBTN.setEnabled(true);
			handleUpDownEnableDisable(theTable.getSelectedRow());
		} else if (evt.id == 5005) {
			editBTN.setEnabled(false);
			deleteBTN.setEnabled(false);
			upBTN.setEnabled(false);
			downBTN.setEnabled(false);
		}
	}


    /** Layout the controls for our page.
     *
     */
    public void layoutPage()
    {
        LinkLabel primaryPrompt = new LinkLabel("Site "+getSiteName()+
			" Chat Script Setup",5,5,0);
        primaryPrompt.setFont(new Font("Helvetica",Font.BOLD,14));

		Panel center = new Panel();
		center.setLayout(new BorderLayout());

		LinkLabel prompt = new LinkLabel(
			"<ChatScript|Chat Scripts> are used to automate the login sequence when connecting to a remote site.\n\nUse the 'Add Row' button to add a new line to the chat script. Use the 'Edit Row' button to\nmodify the selected row.  Use the 'Delete' button to remove the selected row from the chat script.\nUse the 'Move Up' and 'Move Down' buttons to change the position of the selected row.", 
			0, 4, 0);

		int[] colWidths = { 10, 20, 40 };
		String[] colHeaders = { "Timeout","Command","Argument" };
		theTable = new Table(3,colWidths,colHeaders,1);
		theTable.setVisibleRows(5);

		addBTN = new Button("Add Row...");
		editBTN = new Button("Edit Row...");
		deleteBTN = new Button("Delete");
		upBTN = new Button("Move Up");
		downBTN = new Button("Move Down");
		loadBTN = new Button("Load...");
		saveBTN = new Button("Save...");

		// Only Add starts enabled because no row is selected yet.
		upBTN.setEnabled(false);
		downBTN.setEnabled(false);
		addBTN.setEnabled(true);
		editBTN.setEnabled(false);
		deleteBTN.setEnabled(false);

		Panel eastPanel = new Panel();
		eastPanel.setLayout(new GridLayout(0,1));
		eastPanel.add(addBTN);
		eastPanel.add(editBTN);
		eastPanel.add(deleteBTN);
		eastPanel.add(upBTN);
		eastPanel.add(downBTN);

		Panel loadSavePanel = new Panel();
		loadSavePanel.setLayout(new FlowLayout());
		LinkLabel lsPrompt = new LinkLabel(
			"Use these buttons to load and save complete chat scripts from/to disk:",
			5, 5, 0);
		loadSavePanel.add(lsPrompt);
		loadSavePanel.add(loadBTN);
		loadSavePanel.add(saveBTN);

		center.add("North",prompt);
		center.add("Center",theTable);
		center.add("East",eastPanel);
		center.add("South",loadSavePanel);

        setToGrid(new Rectangle(0,0,5,1),primaryPrompt);
		setToGrid(new Rectangle(0,1,5,5),center,GridBagConstraints.WEST,0);
	}


	private void loadChatScript()
	{
		FileDialog dilg = new FileDialog(window,"Load chat script:",FileDialog.LOAD);
		dilg.setVisible(true);

		// A null file name means the dialog was cancelled, and nothing is loaded.
		String filename = dilg.getFile();
		if (filename != null) {
			String dir = dilg.getDirectory();

			File file = new File(dir+filename);
			if (file.exists()) {
				try {
					// The loaded hash must hold a "line" entry in the shape that buildHashForTable
					// writes. If that entry is absent, setTableFromHash receives null and the
					// table ends up empty.
					JMSHashtable hash = server.loadFromDiskHash(file,"chat script");
					if (hash != null) {
						setTableFromHash((JMSHashtable)hash.get("line"));
					}
				} catch (FileNotFoundException e) {
					Debug.report("hugh! The file.exists check failed?");
				} catch (IOException e) {
					Debug.printStackTrace(e);
					ButtonDialog.Report(window, "File Error",
						"File '"+filename+"' could not be loaded as a chat script.");
				}
			} else {
				ButtonDialog.Report(window, "File Error",
					"File '"+filename+"' could not"+
					" be read. Check to make sure\n"+
					"you typed in the correct "+
					"filename and try again.");
			}
		}
	}


	private void newRow(int row) {
		// With no selection the new row goes at index 0; otherwise it goes at the selected index.
		if (row < 0) {
			row = 0;
		}

		ChatConfig config = ChatDialog.display(script,server,(ChatConfig)null);
		// Cancelling the dialog leaves the table unchanged.
		if (config.cancelled == false) {
			theTable.addRows(row,1);
			theTable.setCellString(row,0,config.timeout);
			theTable.setCellString(row,1,config.command);
			theTable.setCellString(row,2,config.argument);
			theTable.selectRow(row,true);
			handleUpDownEnableDisable(row);
		}
	}


    /** Returns the next page in our series.
     *
     */
    public Page nextPage()
    {
        return (super.getPage("ISPIntPortPage"));
	}


	private void saveChatScript()
	{
		FileDialog dilg = new FileDialog(window,"Save chat script as...",
										 FileDialog.SAVE);
		dilg.setVisible(true);
		
		String filename = dilg.getFile(); 
		if (filename != null) {
			// An empty file name is silently ignored.
			if (filename.length() > 0) {
				String dir = dilg.getDirectory();
		
				File file = new File(dir+filename);

				JMSHashtable hash = buildHashForTable();
				try {
					// A false result and a thrown exception both lead to the same error dialog.
					if (!(server.saveToDiskHash(file,hash, "chat script"))) {
						Debug.report("Failed to saved chat script!");
						ButtonDialog.Report(window, "File Error",
							"File '"+filename+"' could not be saved.");
					} else {
						Debug.report("Successfully saved.");
					}
				} catch (Exception e) {
					Debug.printStackTrace(e);
					ButtonDialog.Report(window, "File Error",
						"File '"+filename+"' could not be saved.");
				}
			}
		}
	}


    public void setDefaults() {
        siteInfo = (JMSHashtable)script.getDatabaseItem("currSiteHash");
		// This reads the inner numbered hash directly, whereas loadChatScript must first unwrap
		// "line" itself.
		JMSHashtable chatHash = (JMSHashtable)siteInfo.findInHash("chat script.line");
		setTableFromHash(chatHash);
    }


	/** Fills the table from the numbered lines of a chat script hash.
	 */
	private void setTableFromHash(JMSHashtable chatHash) {
		// The table is cleared before the null check, so a null hash leaves an empty table.
		theTable.deleteAllRows();
		if (chatHash == null) {
			return;
		}

		try {
			// Lines are read by key from "1" up to size(). A gap, such as keys "1" and "3" with
			// size 2, makes key "2" missing. That throws NoSuchKeyNodeError, which is caught
			// below, and the rows read so far are kept.
			for (int i = 1; i <= chatHash.size(); i++) {
				JMSHashtable line = (JMSHashtable)chatHash.get(String.valueOf(i));
				if (line == null) {
					throw new NoSuchKeyNodeError();
				}

				String cmd = (String)line.get("command");
				String tmo = (String)line.get("timeout");
				String str = (String)line.get("string");

				// Rows are added in order, so line i lands at table index i-1.
				theTable.addRows(1);
				theTable.setCellString(i-1,0,tmo);
				theTable.setCellString(i-1,1,cmd);
				theTable.setCellString(i-1,2,str);
			}
		} catch (NoSuchKeyNodeError e) {
			Debug.printStackTrace(e);
		}
	}


    public void setupWindow()
    {
        // Both navigation buttons stay enabled on this page.
        window.leftButton.setEnabled(true);
		window.rightButton.setEnabled(true);
        window.validate();
    }


	private void swapRows(int row1, int row2) {
		// All three columns are swapped so that each row's timeout, command and argument stay
		// together.
		for (int i = 0; i < 3; i++) {
			String saveValue = theTable.getCellString(row1,i);
			theTable.setCellString(row1,i,theTable.getCellString(row2,i));
			theTable.setCellString(row2,i,saveValue);
		}
	}


    public boolean validateInputs()
    {
        // The table content is never checked, so this page always passes validation.
        return (true);
    }
}
