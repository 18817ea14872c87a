/*
 * Shows the methods chosen on the authentication page as a two-column table of precedence level
 * and method name, and lets the user reorder them with Up and Down buttons. The method list comes
 * from the "RNDAuthMethods" database item. setDefaults fills the table from that item, and
 * verifyValues reconciles an existing table with a changed list while keeping the user's order. Up
 * and Down move only the method names, so the level numbers in the first column stay 1, 2, 3 down
 * the table. generateConfiguration turns row order into the six "authentication.precedence.N" keys
 * and pads unused levels with "none".
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;


/**
 * RemoteNode Authentication Precedence Setup page.
 *
 *
 */

public final class RNDIntAuthPrecPage extends GBGridPage {
   private Button           upButton;
   private Button           dnButton;
   private Panel            buttonPanel;
   private Table            pTable;

   public
   void buttonClicked(Object target, String name) {
      // Swaps the selected method with the one above it and moves the selection along; the top
      // row, index 0, cannot move up.
      if (target == upButton) {
         int select = pTable.getSelectedRow();
         if (select >= 1) {
            String first = pTable.getCellString(select, 1);
            String second = pTable.getCellString(select - 1, 1);
            pTable.setCellString(select, 1, second);
            pTable.setCellString(select - 1, 1, first);
            pTable.deselectRow(select, false);
            pTable.selectRow(select - 1, true);
         }
      } else if (target == dnButton) {
         int select = pTable.getSelectedRow();
         // The last row cannot move down.
         if (select < (pTable.countRows() - 1)) {
            String first = pTable.getCellString(select, 1);
            String second = pTable.getCellString(select + 1, 1);
            pTable.setCellString(select, 1, second);
            pTable.setCellString(select + 1, 1, first);
            pTable.deselectRow(select, false);
            pTable.selectRow(select + 1, true);
         }
      }
   }

   public
   void generateConfiguration() {
      String pageName = getClass().getName();
      server.addSummaryHeader(0, "Precedence Setup", pageName);
      int i;
      // Levels past the end of the table are set to "none" first; with 3 rows, levels 4, 5 and 6
      // become "none".
      for (i = pTable.countRows(); i < 6; i++) {
         server.set("authentication.precedence." +(i + 1), "none");
      }

      for (i = 0; i < pTable.countRows(); i++) {
         String auth = pTable.getCellString(i, 1);
         // Row i becomes level i+1, and its summary line is linked back to that table row through
         // addSetAction.
         server.set("authentication.precedence." +(i + 1), auth);
         int ref = server.addSummaryValue(1, "Precedence Level " +(i + 1),
                                          auth, pageName);
         server.addSetAction(ref, pTable, i);
      }
   }

   public
   String getDisplayName() {
      return "Authentication Precedence Setup";
   }

   public
   void handleUserAction(Event evt) {

      // Table row select/deselect events
      if ((evt.id == 5016) || (evt.id == 5005)) {
         Debug.report("got select/deselect");
         // Up and Down are enabled only while a row is selected, since both act on the selected
         // row.
         if (pTable.getSelectedRow() == -1) {
            upButton.setEnabled(false);
            dnButton.setEnabled(false);
         } else {
            upButton.setEnabled(true);
            dnButton.setEnabled(true);
         }
      }
   }

   public
   void layoutPage() {
      int pTableWidths[] ={ 13, 32 };

      String pTableHeaders[] ={
         "Precedence\nLevel",
         "Authentication Method" };

      // Two columns: the level number at index 0 and the method name at index 1.
      pTable = new Table(2, pTableWidths, pTableHeaders,
                         1);

      pTable.setVisibleRows(7);

      upButton = new Button("Up");
      dnButton = new Button("Down");
      buttonPanel = new Panel();

      LinkLabel prompt = new LinkLabel("Select an authentication method in the table and\n" +
                                       "use these buttons to change its precedence:",
                                       2, 5, 0);

      buttonPanel.add(prompt);
      buttonPanel.add(upButton);
      buttonPanel.add(dnButton);

      prompt = new LinkLabel("The table below lists the <Authentication|authentication> methods" +
                             " you " + "chose on the previous page." +
                             " Using\nthe buttons under the table, specify the order " +
                             "in which they should be tried." +
                             " If the first\nmethod listed fails to authenticate " +
                             "a user, the second method is tried and so on." +
                             " The\n" + script.getFamily()+
                             " manual calls this the <PrecedenceList|precedence list>.",
                             10, 5, 0);
      
      // The prompt takes grid rows 0 to 2, the table rows 3 to 8 and the button panel row 9, each
      // four columns wide.
      setToGrid(new Rectangle(0, 0, 4, 3), prompt);
      setToGrid(new Rectangle(0, 3, 4, 6), pTable);
      setToGrid(new Rectangle(0, 9, 4, 1), buttonPanel);

      // The buttons stay disabled until a row is selected.
      upButton.setEnabled(false);
      dnButton.setEnabled(false);
   }

   public
   Page nextPage() {
      // Once ordering is done, the wizard continues with the first enabled non-local method's
      // page, or with the timers page if none is enabled.
      return super.getPage(RNDIntAuthPage.determineNextPage(server, 0));
   }

   public
   void setDefaults() {
      int rows = 0;
      String methodList =(String)server.getItemFromDatabase("RNDAuthMethods");
      // Without a method list, the table is left as it is.
      if (methodList == null) {
         Debug.report("Error: Empty authentication method list in RNDIntAuthPrecPage setDefaults");
         return;
      }
      StringTokenizer methodTokens = new StringTokenizer(methodList, " ");
      String value;
      // StringTokenizer skips the trailing space, so "Local Kerberos " gives the rows (1, Local)
      // and (2, Kerberos). These are appended after any rows already present.
      while (methodTokens.hasMoreElements()) {
         value = methodTokens.nextToken();
         pTable.addRows(1);
         pTable.setCellString(rows, 0, String.valueOf(rows + 1));
         pTable.setCellString(rows, 1, value);
         rows++;
      }
   }

   public
   boolean validateInputs() {
      return true;
   }

   public
   void verifyValues() {
      Vector curSet = new Vector(6);
      Hashtable newSet = new Hashtable(6);
      String methodList =(String)server.getItemFromDatabase("RNDAuthMethods");
      if (methodList == null) {
         Debug.report("Error: Empty authentication method list in RNDIntAuthPrecPage setDefaults");
         return;
      }
      StringTokenizer methodTokens = new StringTokenizer(methodList, " ");
      String value;
      while (methodTokens.hasMoreElements()) {
         value = methodTokens.nextToken();
         // Used as a set, so only the keys matter.
         newSet.put(value, "");
      }

      // Snapshot of the current row order, taken before any rows are deleted.
      for (int i = 0; i < pTable.countRows(); i++) {
         value = pTable.getCellString(i, 1);
         curSet.addElement(value);
      }

      // rownum is the live index into the table. A deleted row shifts later rows up, so rownum
      // advances only for rows that are kept, and each kept row is renumbered.
      int rownum = 0;
      for (int i = 0; i < curSet.size(); i++) {
         value =(String)(curSet.elementAt(i));
         if (!newSet.containsKey(value))
            pTable.deleteRows(rownum, 1);
         else {
            pTable.setCellString(rownum, 0, String.valueOf(rownum + 1));
            rownum++;

         }
      }

      // Methods new to the list are appended at the end. Hashtable key order is unspecified, so
      // several new methods arrive in no set order. Example: a table of Local, Radius, Kerberos
      // and the list "Local Kerberos SecurID" leave Local 1, Kerberos 2, SecurID 3.
      int rows = pTable.countRows();
      for (Enumeration enumeration = newSet.keys(); enumeration.hasMoreElements(); ) {
         value =(String)enumeration.nextElement();
         if (!curSet.contains(value)) {
            pTable.addRows(1);
            pTable.setCellString(rows, 0, String.valueOf(rows + 1));
            pTable.setCellString(rows, 1, value);
            rows++;
         }
      }
   }

}
