/*
 * Presents the site's logon chat script as a three-column table of timeout, command and argument
 * rows, and lets the user add, edit, delete, reorder, load and save those rows. Row edits go
 * through ChatDialog, and file load and save go through the server's disk-hash calls. Those calls
 * use a nested hash whose "line" entry maps 1-based row numbers to command, string and timeout
 * maps. setDefaults fills the table from the site's stored "chat script.line" entry, and
 * generateConfiguration writes each row back under the same key pattern. layoutPage must run
 * first, because every other method uses the table and buttons it creates.
 */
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
import java.util.Hashtable;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.NoSuchKeyNodeError;

//=========================================================================
// Allows user to configure a chatscript for use at the time of logging on.
// Placed before the ISPIntPortPage.
//=========================================================================

public final class ISPIntChatScriptPage extends GBGridPage
{

/**
 * Column 0 holds the timeout, column 1 the command and column 2 the argument, and every read and
 * write in this class relies on that order.
 */
private Table theTable;			// Table that shows the chat script.
private Button addBTN, editBTN;		// Buttons used to add/edit.
private Button deleteBTN;		// Buttons used to delete.
private Button upBTN, downBTN;		// Buttons used to move.
private Button loadBTN, saveBTN;	// Buttons used to load/save scripts.

/**
 * Builds the same shape that setTableFromHash reads back, so a saved file can be reloaded: for two
 * rows the result is line -> {"1": {command, string, timeout}, "2": {...}}.
 */
private JMSHashtable buildHashForTable ()
{
   JMSHashtable hash, lines = new JMSHashtable(theTable.countRows());
   Hashtable ht;
   String cmd, str, tmo;

   for (int index = 0; index < theTable.countRows(); index++)
   {
      ht = new JMSHashtable(3);
      tmo = theTable.getCellString(index,0);
      cmd = theTable.getCellString(index,1);
      str = theTable.getCellString(index,2);
      ht.put("command",cmd);
      ht.put("string",str);
      ht.put("timeout",tmo);

      // Keys are 1-based, so table row 0 is stored as "1", which matches the loop in
      // setTableFromHash that starts at 1.
      lines.put(String.valueOf(index+1),ht);
   }
   hash = new JMSHashtable(1);
   hash.put("line",lines);
   return hash;
}

/**
 * Buttons are told apart by object identity with target, and the name argument is not used.
 */
public void buttonClicked (Object target, String name)
{
   int index, row = theTable.getSelectedRow();

   if (target==deleteBTN)
      deleteRow(row);
   else if (target==editBTN)
      editRow(row);
   else if (target==addBTN)
      newRow(row);
   else if (target==upBTN)
   {
      // The pre-decrement turns row into the destination, so with row 3 selected, rows 3 and 2 are
      // swapped and row 2 is reselected; this relies on Move Up being enabled only when row > 0.
      index = --row;
      swapRows(row+1,row);
      theTable.selectRow(index,true);
      theTable.scrollToRow(index);
      handleUpDownEnableDisable(index);
   }
   else if (target==downBTN)
   {
      // Mirror of Move Up: with row 1 selected, rows 1 and 2 are swapped and row 2 becomes
      // selected; Move Down is enabled only when a row exists below.
      index = ++row;
      swapRows(row-1,row);
      theTable.selectRow(index,true);
      theTable.scrollToRow(index);
      handleUpDownEnableDisable(index);
   }
   else if (target==loadBTN)
      loadChatScript();
   else if (target==saveBTN)
      saveChatScript();
}

private void deleteRow (int row)
{
   theTable.deleteRows(row,1);
   // Deleting the last row would leave the index past the end, so the selection steps back one;
   // with 3 rows and row 2 deleted, row 1 is selected.
   if (row >= theTable.countRows()) row--;
   if (row >= 0) theTable.selectRow(row,true);
   // When the table becomes empty, row is -1 here, nothing is selected, and all row buttons are
   // disabled; the following handleUpDownEnableDisable(-1) also yields false for both move
   // buttons.
   if (theTable.countRows() < 1)
   {
      editBTN.setEnabled(false);
      deleteBTN.setEnabled(false);
      upBTN.setEnabled(false);
      downBTN.setEnabled(false);
   }
   handleUpDownEnableDisable(row);
}

/**
 * Prefills the dialog with the row's current cells and writes the three values back only if the
 * dialog was not cancelled; a cancel leaves the row untouched.
 */
private void editRow (int row)
{
   ChatConfig config =
     new ChatConfig(theTable.getCellString(row,0),
      theTable.getCellString(row,1),theTable.getCellString(row,2));

   config = ChatDialog.display(script,server,config);
   if ( ! config.cancelled )
   {
      theTable.setCellString(row,0,config.timeout);
      theTable.setCellString(row,1,config.command);
      theTable.setCellString(row,2,config.argument);
      theTable.selectRow(row,true);
      handleUpDownEnableDisable(row);
   }
}

/**
 * Writes each row to site.<site>.chat script.line.<n> (n 1-based) and adds a summary line. "fail"
 * lines carry no timeout in the summary, so "30 / expect / login:" reads "timeout 30 expect
 * login:" and "0 / fail / busy" reads "fail busy".
 */
public void generateConfiguration ()
{
   String line, cmd, str, tmo;
   int ref, index;
   JMSHashtable ht;
   String pageName = getClass().getName();
   // The header sits at summary level 0 and each chat line at level 1 beneath it.
   server.addSummaryHeader(0,"Site Chat Script",pageName);
   
   for (index = 0; index < theTable.countRows(); index++)
   {
      ht = new JMSHashtable(3);
      tmo = theTable.getCellString(index,0);
      cmd = theTable.getCellString(index,1);
      str = theTable.getCellString(index,2);
      ht.put("command",cmd);
      ht.put("string",str);
      ht.put("timeout",tmo);

      line = new String();
      if (!cmd.equalsIgnoreCase("fail"))
          line += "timeout " + tmo + " ";
      line += cmd + " " + str;
      // The site name is read from the database on each row, so every line is stored under the
      // site that is current at generation time.
      server.set("site." + getSiteName() + ".chat script.line." +
         (index+1), ht);
      ref = server.addSummaryValue(1,
        "Chat Line " + (index+1), line, pageName);
      server.addSetAction(ref,theTable,String.valueOf(index+1));
   }
}

public String getDisplayName ()
{
   return "Chat Script Setup";
}

private String getSiteName ()
{
   return server.getItemFromDatabase("ISPSiteName");
}

/**
 * Up needs a row above and Down needs a row below; with 4 rows and row 3 selected, Up is enabled
 * and Down is not (4 < 4 is false), and a row of -1 disables both.
 */
private void handleUpDownEnableDisable (int row)
{
   upBTN.setEnabled(row > 0);
   downBTN.setEnabled(row+1 < theTable.countRows());
}

/**
 * The first branch enables Edit and Delete and sets the move buttons from the selected row, the
 * second disables all four, and any other event id leaves the buttons as they are.
 */
public void handleUserAction (Event evt)
{
   // Table row selected / deselected.
   if (evt.id==5016)
   {
      editBTN.setEnabled(true);
      deleteBTN.setEnabled(true);
      handleUpDownEnableDisable(theTable.getSelectedRow());
   } 
   else if (evt.id==5005)
   {
      editBTN.setEnabled(false);
      deleteBTN.setEnabled(false);
      upBTN.setEnabled(false);
      downBTN.setEnabled(false);
   }
}

public void layoutPage ()
{
   Panel center = new Panel();
   center.setLayout(new BorderLayout());

   // <ChatScript|Chat Scripts>
   LinkLabel prompt = new LinkLabel("<ChatScript|Chat Scripts> " +
     "automate the login sequence for connecting to the remote " +
     "network.\n\n" +
     "Use the 'Add Row...' button to add a new line to the chat script. " +
     "Use the 'Edit Row...'\nbutton to modify the selected row.  " +
     "Use the 'Delete' button to remove the selected row from\nthe chat " +
     "script. Use the 'Move Up' and 'Move Down' buttons to change the " +
     "position of the\nselected row.",0,4,0);	 

   int[]    colWidths   =  {10,20,40 };
   String[] colHeaders =  {"Timeout","Command","Argument"};
   theTable = new Table(3,colWidths,colHeaders,1);
   theTable.setVisibleRows(4);

   addBTN    = new Button("Add Row...");
   editBTN   = new Button("Edit Row...");
   deleteBTN = new Button("Delete");
   upBTN     = new Button("Move Up");
   downBTN   = new Button("Move Down");
   loadBTN   = new Button("Load...");
   saveBTN   = new Button("Save...");
   // No row is selected when the page is built, so only Add starts enabled.
   upBTN.setEnabled(false);  
   downBTN.setEnabled(false);
   addBTN.setEnabled(true); 
   editBTN.setEnabled(false);
   deleteBTN.setEnabled(false);

   Panel eastPanel  = new Panel();
   eastPanel.setLayout(new GridLayout(0,1));
   eastPanel.add(addBTN);
   eastPanel.add(editBTN);
   eastPanel.add(deleteBTN);
   eastPanel.add(upBTN);
   eastPanel.add(downBTN);
   Panel loadSavePanel  = new Panel();
   loadSavePanel.setLayout(new FlowLayout());
   LinkLabel lsPrompt = new LinkLabel(
      "Use these buttons to load and save complete chat scripts from/" +
      "to disk:",5,5,0);
   loadSavePanel.add(lsPrompt);
   loadSavePanel.add(loadBTN);
   loadSavePanel.add(saveBTN);
   center.add("North",prompt);
   center.add("Center",theTable);
   center.add("East",eastPanel);
   center.add("South",loadSavePanel);

   setToGrid(new Rectangle(0,0,5,5),center,GridBagConstraints.WEST,0);
}

/**
 * getFile returns null when the dialog is cancelled, and the table is then left alone. A loaded
 * hash replaces the table through setTableFromHash. A missing file, or a read that throws
 * IOException, shows an error dialog instead.
 */
private void loadChatScript ()
{
   FileDialog dilg = new FileDialog(window,"Load chat script:",
     FileDialog.LOAD);
   dilg.setVisible(true);

   String filename = dilg.getFile();
   if ( filename != null )
   {
      String dir = dilg.getDirectory();
      File file = new File(dir + filename);
      if (file.exists())
      {
         try
         {
            JMSHashtable hash = server.loadFromDiskHash(file,"chat script");
            if ( hash != null )
               setTableFromHash((JMSHashtable)hash.get("line"));
         }
         catch (FileNotFoundException e)
         {
            // We should never reach here.
            Debug.report("hugh! The file.exists check failed?");
         }
         catch (IOException e)
         {
            Debug.printStackTrace(e);
            ButtonDialog.Report(window,"File Error","File '" + filename
               + "' could not be loaded as a chat script.");
         }
      }
      else
      {
         ButtonDialog.Report(window,"File Error","File '" + filename
            + "' could not be read. Check to make sure\n" + 
            "you typed in the correct filename and try again.");
      }
   }
}

/**
 * With no selection (a negative row) the new line goes in at index 0; otherwise it is written at
 * the selected index, so selecting row 2 and adding puts the new line at row 2. ChatDialog gets
 * null instead of an existing config.
 */
private void newRow (int row)
{
   if (row < 0) row = 0;
   ChatConfig config =
     ChatDialog.display(script,server,null);

   if (!config.cancelled)
   {
      theTable.addRows(row,1);
      theTable.setCellString(row,0,config.timeout);
      theTable.setCellString(row,1,config.command);
      theTable.setCellString(row,2,config.argument);
      theTable.selectRow(row,true);
      handleUpDownEnableDisable(row);
   }
}

public Page nextPage ()
{
   return super.getPage("ISPIntPortPage");
}

/**
 * A null or empty filename means nothing is written. A false result from saveToDiskHash and a
 * thrown exception both end in the same error dialog.
 */
private void saveChatScript ()
{
    FileDialog dilg = new FileDialog(window,"Save chat script as...",
        FileDialog.SAVE);
    dilg.setVisible(true);
    String filename = dilg.getFile();
    if (filename != null && filename.length() > 0)
    {
        String dir = dilg.getDirectory();
        File file = new File(dir + filename);
        JMSHashtable hash = buildHashForTable();
        try
        {
            if (!server.saveToDiskHash(file,hash,"chat script"))
            {
                Debug.report("Failed to saved chat script!");
                ButtonDialog.Report(window,"File Error","File '" + filename + "' could not be saved.");
            }
            else
                Debug.report("Successfully saved.");
        }
        catch (Exception e)
        {
            Debug.printStackTrace(e);
            ButtonDialog.Report(window,"File Error","File '" + filename + "' could not be saved.");
        }
    }
}

/**
 * If the site has no stored chat script, the NoSuchKeyNodeError is swallowed before
 * setTableFromHash runs, so the table keeps whatever rows it already had.
 */
public void setDefaults ()
{
   try
   {
      JMSHashtable chat = (JMSHashtable)server.get("site." + 
         getSiteName() + ".chat script.line");
      setTableFromHash(chat);
   }
   catch (NoSuchKeyNodeError e)
   {
   }
}

/**
 * The table is cleared first, so a load replaces rows rather than appending them, and a null hash
 * leaves it empty. Keys are read as "1" up to size(): with keys 1, 2 and 4, key "3" is missing,
 * the error is logged, and only the first two rows remain.
 */
private void setTableFromHash (JMSHashtable chatHash)
{
   theTable.deleteAllRows();
   if ( chatHash == null ) return;

   JMSHashtable line;
   String cmd, str, tmo;
   try
   {
      for (int i = 1; i <= chatHash.size(); i++)
      {
         line = (JMSHashtable)chatHash.get(String.valueOf(i));
         if (line == null) throw new NoSuchKeyNodeError();
         cmd = (String)line.get("command");
         tmo = (String)line.get("timeout");
         str = (String)line.get("string");
         // Each added row is filled at index i-1, so table order follows the numeric key order.
         theTable.addRows(1);
         theTable.setCellString(i-1,0,tmo);
         theTable.setCellString(i-1,1,cmd);
         theTable.setCellString(i-1,2,str);
      }
   }
   catch (NoSuchKeyNodeError e)
   {
      Debug.printStackTrace(e);
   }
}

/**
 * Both wizard navigation buttons are enabled, because this page has no required input.
 */
public void setupWindow ()
{
   window.leftButton.setEnabled(true);
   window.rightButton.setEnabled(true);
   window.validate();
}

/**
 * Exchanges all three cells of the two rows through one temporary value per column, so the rows
 * trade contents rather than positions.
 */
private void swapRows ( int row1, int row2 )
{
   String saveValue;
   for ( int i = 0; i < 3; i++ )
   {
     saveValue = theTable.getCellString(row1,i);
     theTable.setCellString(row1,i,theTable.getCellString(row2,i));
     theTable.setCellString(row2,i,saveValue);
   }
}

/**
 * The table's contents are never checked, so the page can always be left.
 */
public boolean validateInputs ()
{
   return true;
}

} // ISPIntChatScriptPage
