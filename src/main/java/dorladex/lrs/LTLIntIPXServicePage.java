package dorladex.lrs;

import java.awt.Button;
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
import dorladex.dorladex.Table;
import dorladex.dorladex.server.NoSuchKeyNodeError;
import dorladex.lrs.server.IPXServiceFact;

/** The WAN IPX Service page.
 */

public final class LTLIntIPXServicePage extends Page {
   /**
    * Services are keyed by "name|type": the service name and type number joined by "|". The same
    * form is built in buttonClicked and getServiceFromRow, and it is used as the segment after
    * "ipx.service." in the database.
    */
   private String  siteName;
   private Vector  addList;      // List of svcNames, gets added to config tree
   private Vector  editList;     // List of svcNames that the user wants to edit
   private Vector  delList;      // List of svcNames that should be removed from config tree
   private Button  addBtn;       // Adds a service to the addList. Opens up the
                                 // corresponding dialog, bringing it to the forefront.
   private Button  delBtn;       // Delete the selected service from the addList.
   private Button  editBtn;      // Open up the dialog box.
   private Table   table;
   
   
   /* This method adds all of the names on the list to the NaSH summary. */
   private void addListToSummary(Vector list, String pageName) {
      int ref;
      Enumeration enumeration = list.elements();
      
      // Loop through all of the services on the list.
      while (enumeration.hasMoreElements()) {
         String svcNamePlusType  = (String)enumeration.nextElement();
         // The row is looked up by key on every pass, because deleting rows shifts row numbers;
         // the lists hold keys, never row indexes.
         int   svcRow          = getRowForService(svcNamePlusType);
         Debug.report("service = " + svcNamePlusType + " ("+svcRow+")");
         
         // Column order is fixed by layoutPage: 0 name, 1 type name, 2 network number, 3 node ID,
         // 4 socket name.
         String svcType            = table.getCellString(svcRow, 1);   // Service Type
         String svcNum             = IPXServiceFact.getServiceTypeNum(svcType); // Type Number
         String svcNetAddress      = table.getCellString(svcRow, 2);   // IPX Network Number
         String svcNetNode         = table.getCellString(svcRow, 3);   // IPX Network Node ID
         String svcSockName        = table.getCellString(svcRow, 4);   // IPX Service Socket Name
         
         // The table has the name of the socket in it.  We want the socket
         // number, since that is what goes into the WAN database.
         String svcSocketNum = IPXServiceFact.getServiceSocketNum(svcSockName);
         
         // First, set the site name, hop count and tick count.
         super.server.set("ipx.route." + svcNetAddress + ".site", siteName);
         // Hops and ticks are fixed values written for every route; they do not come from the
         // table.
         super.server.set("ipx.route." + svcNetAddress + ".hops", "2");
         super.server.set("ipx.route." + svcNetAddress + ".ticks", "10");
         
         // Now set the service network number, node address, and socket number
         super.server.set("ipx.service." + svcNamePlusType + ".network", svcNetAddress);
         super.server.set("ipx.service." + svcNamePlusType + ".node", svcNetNode);
         super.server.set("ipx.service." + svcNamePlusType + ".socket", svcSocketNum);
         super.server.set("ipx.service." + svcNamePlusType + ".hops", "2");
         
         // Add the svcname on this row with IPX network routing info to the summary.
         ref = super.server.addSummaryHeader(1,
                                      "Service "+IPXServiceFact.getNamePortion(svcNamePlusType)+" ("+svcNum+")",
                                      pageName);
         super.server.addSetAction(ref, table, svcRow);
         
         // The number is appended only when it differs from the shown type: type "4" with number
         // "4" shows "4", while a type name with number 4 shows "<name> (4)".
         ref = super.server.addSummaryValue(2, "Type", svcType +
                                      (svcType.equals(svcNum) ? "" : " ("+svcNum+")"), pageName);
         super.server.addSetAction(ref, table, svcRow);
         
         ref = super.server.addSummaryValue(2,"Provider", svcNetAddress+":"+svcNetNode, pageName);
         super.server.addSetAction(ref, table, svcRow);
         
         // Same rule as the type line: the socket number is shown in parentheses only when it
         // differs from the socket name.
         ref = super.server.addSummaryValue(2, "Provider Socket", svcSockName +
                  (svcSockName.equals(svcSocketNum) ? "" : " (" + svcSocketNum + ")"), pageName);
         super.server.addSetAction(ref, table, svcRow);
      }
   }
   
   
   /* This method adds the server's data for this service to the GUI table. */
   private void addOrSetRowForService(String svcNamePlusType) {
      String svcNetAddress;
      String svcNetNode;
      String svcSocketNum;

      // All three reads share one try, so if any key is missing, network, node and socket all fall
      // back to the defaults below together, even ones already read.
      try {
         svcNetAddress  = (String)super.server.get("ipx.service." + svcNamePlusType + ".network");
         svcNetNode   = (String)super.server.get("ipx.service." + svcNamePlusType + ".node");
         svcSocketNum = (String)super.server.get("ipx.service." + svcNamePlusType + ".socket");
      } catch (NoSuchKeyNodeError err) {
         svcNetAddress  = "0";
         String svcType = "4";
         svcNetNode   = "00-00-00-00-00-00";
         svcSocketNum = "0";
      }
      // The type number comes from the key itself, not from the database.
      addOrSetRowForService(svcNamePlusType, svcNetAddress, IPXServiceFact.getTypePortion(svcNamePlusType),
                            svcNetNode, svcSocketNum);
   }

	/* This method adds the specified service data to the GUI table. */
   private void addOrSetRowForService(String svcNamePlusType, String svcNetAddress, String svcTypeNum, String svcNetNode, String svcSocketNum) {
      
      // Matches are case-insensitive. An existing key has its row overwritten, so this method
      // never adds a second row for the same key.
      int svcRow = getRowForService(svcNamePlusType);
      
      if (svcRow == -1) {
         table.addRows(1);
         svcRow = table.countRows()-1;
      }
      // Now set the values accordingly.
      table.setCellString(svcRow, 0, IPXServiceFact.getNamePortion(svcNamePlusType));
      // The table holds type and socket names; readers convert them back to numbers through
      // IPXServiceFact.
      table.setCellString(svcRow, 1, IPXServiceFact.getServiceTypeName(svcTypeNum));
      table.setCellString(svcRow, 2, svcNetAddress);
      table.setCellString(svcRow, 3, svcNetNode);
      table.setCellString(svcRow, 4, IPXServiceFact.getServiceSocketName(svcSocketNum));
   }
   
   
   /* This method manages all the user actions for this page. */
   public void buttonClicked(Object target, String commandString)
   {
      if (target == addBtn) {
         LTLIPXServiceConfig  config;
         
         // Get the name of the new service.
         config = LTLIPXServiceSetupDialog.display(script, window, super.server, null);
         // A cancelled dialog leaves the table and all three lists untouched.
         if (!config.cancelled) {
            String  svcName          = config.service;
            // Built in the same "name|type" form that getServiceFromRow produces, so
            // getRowForService can match it.
            String  svcNamePlusType  = svcName+"|"+config.type;
            
            addOrSetRowForService(svcNamePlusType, config.network, config.type, config.nodeID, config.socket);
            // If this service was supposed to be deleted, don't delete it.
            // If it was just added, don't add it again.
            // If the user wants to edit it, make sure that we don't delete it.
            if (!editList.contains(svcNamePlusType)) {
               if (!delList.contains(svcNamePlusType)) {
                  if (!addList.contains(svcNamePlusType))
                     addList.addElement(svcNamePlusType);
               }
               else {
                  delList.removeElement(svcNamePlusType);
                  editList.addElement(svcNamePlusType);
               }
            }
         }
      }
      else if (target == delBtn) {
         String     svcNamePlusType;
         int        selRow;
         
         // Delete and Edit are enabled only while handleUserAction has seen a selection.
         selRow = table.getSelectedRow();
         svcNamePlusType = getServiceFromRow(selRow);
         
         // Only keys loaded from the database sit in editList, and those need a database delete.
         // Keys only in addList were never written, so dropping them is enough.
         if (editList.contains(svcNamePlusType)) {
            editList.removeElement(svcNamePlusType);
            delList.addElement(svcNamePlusType);
         }
         else if (addList.contains(svcNamePlusType))
            addList.removeElement(svcNamePlusType);
         
         table.deleteRows(selRow, 1);
         // Nothing stays selected after the row is removed, so both buttons wait for a new
         // selection event.
         editBtn.setEnabled(false);
         delBtn.setEnabled(false);
      }
      else if (target == editBtn) {
         String     svcNamePlusType;
         String      svcType;
         String      svcNetAddress;
         String      svcNetNode;
         String      svcSocketNum;
         int        selRow;
         
         selRow = table.getSelectedRow();
         svcNamePlusType      = getServiceFromRow(selRow);
         // The dialog takes a type number, so the shown type name is converted back.
         svcType            = IPXServiceFact.getServiceTypeNum(table.getCellString(selRow, 1));
         svcNetAddress      = table.getCellString(selRow, 2);
         svcNetNode         = table.getCellString(selRow, 3);
         svcSocketNum       = IPXServiceFact.getServiceSocketNum(table.getCellString(selRow, 4));
         
         LTLIPXServiceConfig  config = new LTLIPXServiceConfig(IPXServiceFact.getNamePortion(svcNamePlusType),
                                                               svcNetAddress, svcType, svcNetNode, svcSocketNum);
         
         // Pass it off to the IPX Service Dialog.
         config = LTLIPXServiceSetupDialog.display(script, window, super.server, config);
         
         if (!config.cancelled) {
            // Only network, node and socket are written back. Name and type are left alone, so the
            // row's key and its list membership stay the same.
            table.setCellString(selRow, 2, config.network);
            table.setCellString(selRow, 3, config.nodeID);
            table.setCellString(selRow, 4, IPXServiceFact.getServiceSocketName(config.socket));
         }
      }
   }
   
   
   /* This method gathers all of the configuration information from the user
    * that they entered during setup and writes it to the database. */
   public void generateConfiguration() {
      String pageName = getClass().getName();
      String svcNamePlusType;
      String svcNetAddress;
      siteName = super.server.getItemFromDatabase("LTLIntSiteName");

      // Routing is enabled every time this page generates, even when no services remain.
      super.server.set("ipx.routing", "Enabled");
      
      // Iterate through the delList of services and delete them and their routes
      // since they are no longer used.
      Enumeration  enumeration = delList.elements();
      // Deletions are marked before the add and edit lists are written below. The network is read
      // from the database because the table row is already gone.
      while (enumeration.hasMoreElements()) {
         svcNamePlusType = (String)enumeration.nextElement();
         svcNetAddress = (String)super.server.get("ipx.service." + svcNamePlusType + ".network");
         Debug.report("don't use service "+svcNamePlusType+" anymore.");
         Debug.report("don't use ipx network "+svcNetAddress+" anymore.");
         // Delete the service and its route.
         super.server.markForDelete("ipx.service." + svcNamePlusType);
         super.server.markForDelete("ipx.route." + svcNetAddress);
      }
      
      // If the addList or the editList are non empty, then add the elements
      // to the summary and put them in the nodetree.
      if (addList.size()+editList.size() > 0) {
         super.server.addSummaryHeader(0, "IPX Services Setup", pageName);
         addListToSummary(addList, pageName);
         addListToSummary(editList, pageName);
      }
   }
   
   
   /* This method returns the name of the page. */
   public String getDisplayName() {
      return "IPX Services Setup";
   }
   
   
   /* This method returns the row number in the table for the service. */
   private int getRowForService(String svcNamePlusType) {
      
      // Returns the first row whose key matches case-insensitively, or -1 when none does.
      for (int i=0;i<table.countRows();i++)   {
         if (getServiceFromRow(i).equalsIgnoreCase(svcNamePlusType)) {
            return i;
         }
      }
      return -1;
   }
   
   
   /* This method returns the service name and type for the given row. */
   private String getServiceFromRow(int svcRow) {
      // For example, a row named "FS1" with a type that maps to 4 gives "FS1|4".
      return table.getCellString(svcRow, 0)+"|"+IPXServiceFact.getServiceTypeNum(table.getCellString(svcRow, 1));
   }
   
   
   /* This method handles the actions chosen by the user. */
   public void handleUserAction(Event ev)
   {
      if ((ev.id ==   5016 || ev.id == 5005)) {
         
         int[] selRows = table.getSelectedRows();
         
         // A null selection means nothing is selected, and Delete/Edit act on the selected row.
         if (selRows == null) {
            delBtn.setEnabled(false);
            editBtn.setEnabled(false);
         }
         else {
            delBtn.setEnabled(true);
            editBtn.setEnabled(true);
         } 
      }
   }
   
   /* This method lays out the various elements comprising this page. */
   public void layoutPage() {
      // setDefaults compares routes against siteName, so this must run before setDefaults.
      siteName = super.server.getItemFromDatabase("LTLIntSiteName");
      
      // Create the associated buttons and related item.
      addBtn    = new Button("Add Service...");
      editBtn   = new Button("Edit Service...");
      delBtn    = new Button("Delete Service");
      
      // Five widths and five headers match the 5 columns; other methods index the cells as 0 to 4.
      int   widths[]={30, 18, 10, 21, 12};
      String headers[]={"Service", "Type", "Network\nNumber", "Node-ID", "Socket"};
      
	    table = new Table(5, widths, headers, 1);
      table.setVisibleRowCount(4);
      
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      setLayout(gridbag);
      
      // Label displaying the prompt and explanation.
      c.ipady = 2;
      LinkLabel prompt = new LinkLabel("Define <IPXService|IPX static services> to site \"" +
               siteName+"\" by entering the service name, service type, and\n"+ 
               "network address for the remote service provider. When the " +
					super.script.getFamily() + " receives packets\ndestined for a service "+
					"in this list, it will start a connection to the remote network.", 
               5, 2, 0);
      c.fill = GridBagConstraints.HORIZONTAL;
      c.anchor = GridBagConstraints.WEST;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.insets.bottom = 20;
      gridbag.setConstraints(prompt, c);
      add(prompt);
      
      // Add the table.
      c.anchor = GridBagConstraints.CENTER;;
      gridbag.setConstraints(table, c);
      add(table);
      
		// Put a panel in a FlowLayout with the three buttons and add it.
		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(addBtn);
		buttonPanel.add(editBtn);
		buttonPanel.add(delBtn);

		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(buttonPanel, c);
		add(buttonPanel);

      // Both buttons start disabled until a row is selected.
      delBtn.setEnabled(false);
      editBtn.setEnabled(false);
   }
   
   
   /* This method returns the next page, based on the whether AppleTalk
    * is enabled or not.
    */
   public Page nextPage()
   {
      // The match is case-insensitive; a missing item does not equal "Enabled", so the wizard goes
      // on to the firewall page.
      if ("Enabled".equalsIgnoreCase(super.server.getItemFromDatabase("LTLIntAT")))
         return super.getPage("LTLIntATPage");
      else
         return super.getPage("LTLIntFirewallPage");
   }

   
   /* This method sets the defaults for this page. This is different
    * from others, in that is must scan the ipx.service.* entries in
    * the database and configure list accordingly.
    */
   public void setDefaults()
   {
      
      // Setup all the vectors necessary.
      Vector        possible        = new Vector();
      // All lists are rebuilt on each call, which discards earlier add and delete choices on this
      // page.
      addList        = new Vector();
      delList        = new Vector();
      editList       = new Vector();
      
      // First go through the ipx.routes and find all routes tagged with this
      // site and put their networks in the possible vector.
      String[] routeList = super.server.listChildren("ipx.route");
      
      // Routes with no site key are skipped by the catch below.
      if (routeList != null && routeList.length > 0) {
         for (int i=0; i<routeList.length; i++) {
            try {
               String site = (String)super.server.get("ipx.route." + routeList[i] + ".site");
               // If this item has the Site tagged, then add the route network
               // to possible list.
               if (siteName.equalsIgnoreCase(site))
                  possible.addElement(routeList[i]);
            } catch (NoSuchKeyNodeError err) {
            }
         }
      }
      
      // Now go through the ipx.service.* entries and find all the services whose
      // network number is on the possible list. Add all these services to the
      // table and the editList.
      String[] serviceList = super.server.listChildren("ipx.service");
      
      if (serviceList != null && serviceList.length > 0) {
         for (int i=0; i<serviceList.length; i++) {
            try {
               // Services with no network key are skipped; only services on routes tagged with
               // this site are loaded.
               String service = (String)super.server.get("ipx.service." + serviceList[i] + ".network");
               // If this service's network is on the possible list, use it.
               if (possible.contains(service)) {
                  // Add this service to table and editList
                  addOrSetRowForService(serviceList[i]);
                  editList.addElement(serviceList[i]);
               }
            } catch (NoSuchKeyNodeError err) {
            }
         }
      }
   }
   
   
   /* This method checks the inputs that the user entered, and returns
    * true for valid, false otherwise.
    */
   public boolean validateInputs()   {
      // This page has no input to check, so it always accepts.
      return true;
   }
}
