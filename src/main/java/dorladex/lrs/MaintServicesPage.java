/*
 * Lets the user add, edit and delete services in a one-column table, then turns those choices into
 * server configuration changes. layoutPage builds the table and buttons, and setDefaults, which
 * uses that table, fills it from the server's service children and resets the tracking tables.
 * Button clicks move each name between hashtables that record whether it existed before and
 * whether it was edited or deleted, while serviceInfo caches the settings of services opened for
 * editing. generateConfiguration then writes deletions, empty entries for new unedited services
 * and the cached settings of edited ones back to the server.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.EntryDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.lrs.server.LRSServer;
import dorladex.lrs.server.ServiceNKN;

import mlsoft.mct.MlGrid;

public final class MaintServicesPage extends Page {
   private static final String ADD_LABEL      = "Add Service..";
   private static final String DELETE_LABEL   = "Delete Service";
   private static final String EDIT_LABEL     = "Edit Service...";
   private static final String BASE_PROMPT    = "If you wish to edit or delete an existing <ServiceDef|Service>, choose it from the table below\n" + 
                                "and click on the 'Edit Service...' button or 'Delete Service' button respectively.\n" + 
                                "If you wish to create a new service, click on the 'Add Service..' button. When you\n" +  
                                "are finished editing services, click on the 'OK' button to commit your changes.";    
   private Table serviceTable;
   private Button editBTN;
   private Button deleteBTN;
   private Button addBTN;

   /**
    * Settings per service name, filled lazily by editService; entries for deleted names are
    * removed.
    */
   private JMSHashtable serviceInfo;
   /**
    * New names move from newNoEditHash to newEditHash after their first successful edit, so a new
    * name lives in at most one of the two.
    */
   private Hashtable newNoEditHash; //serviceName, "";
   private Hashtable newEditHash; //serviceName, "";
   /**
    * existNoEditHash holds each name loaded from the server that has not been deleted; an edit
    * does not remove it, so an edited existing name sits in both this and existEditHash.
    */
   private Hashtable existNoEditHash;
   private Hashtable existEditHash;
   private Hashtable existDelHash;

   /**
    * Drops the service in the given row from the tracking tables and the settings cache. An
    * existing name is recorded in existDelHash so generateConfiguration marks it for deletion; a
    * new name is simply forgotten, since the server never had it.
    */
   private void addToDeleteHash(int rownum) {
        String serviceName = (String) ((MlGrid) serviceTable).getCellValue(rownum,0,"cellString");
        if (existNoEditHash.containsKey(serviceName)) {
              existDelHash.put(serviceName,"");
              existNoEditHash.remove(serviceName);
              if (existEditHash.containsKey(serviceName)) {
                  existEditHash.remove(serviceName);
              }
              serviceInfo.remove(serviceName);
        } else if (newNoEditHash.containsKey(serviceName)) {
              newNoEditHash.remove(serviceName);
              serviceInfo.remove(serviceName);
        } else if (newEditHash.containsKey(serviceName)) {
              newEditHash.remove(serviceName);
              serviceInfo.remove(serviceName);
        }
   }

   public void buttonClicked(Object target, String arg) {
      if (target == addBTN) {
         String newService = getServiceName();
         if (newService == null) {
            return;
         }
         // names already known in this session are silently ignored
         if(!existNoEditHash.containsKey(newService) &&
                  !newNoEditHash.containsKey(newService) && !newEditHash.containsKey(newService)) {
             // add the name to the table of screen::services
             serviceTable.addRows(1);
             int lastRow = serviceTable.countRows() - 1;
             serviceTable.setCellAlignment(lastRow,0,0);
             serviceTable.setCellString(lastRow, 0, newService);

             // Recorded as new and unedited, so generateConfiguration writes an empty entry unless
             // the user edits it first.
             newNoEditHash.put(newService,"");
         }
      } else if (target == editBTN) {
         editService(null);
      } else if (target == deleteBTN) {
         if (serviceTable.getSelectedRow() < 0) {
            return;
         }

         // The tracking tables are updated before the row is deleted because addToDeleteHash reads
         // the name from that row.
         addToDeleteHash(serviceTable.getSelectedRow());
         serviceTable.deleteRows(serviceTable.getSelectedRow(), 1);
         // Edit and Delete are turned back on only by a later table selection event.
         if (serviceTable.countRows() == 0) {
            deleteBTN.setEnabled(false);
            editBTN.setEnabled(false);
         }
      }
   }
   /**
    * Opens the edit dialog for sName, or for the selected row's name when sName is null. Settings
    * come from the cache if present, else from the server's entry for an existing name, else a
    * default service; they are cached before the dialog opens and the same object is passed as
    * currServiceHash.
    */
   private void editService(String sName) {
      try {
        JMSHashtable info=null;
        String serviceName=null;
        if (sName==null){
           serviceName = serviceTable.getCellString(serviceTable.getSelectedRow(),0);
        }  else {
          serviceName=sName;
        }
        info=(JMSHashtable) serviceInfo.get(serviceName);
        if (info==null) {
          if (existNoEditHash.containsKey(serviceName)) {
            info=(JMSHashtable) server.get("service."+serviceName);
          } else {
            info = ServiceNKN.createDefaultService(script,(LRSServer) server);
          }
          serviceInfo.put(serviceName,info);
        }
        server.addItemToDatabase("SM_serviceName",serviceName);
        script.setDatabaseItem("SM_serviceAdvancedOK", "false");
        script.setDatabaseItem("currServiceHash",info);

        MaintSRVEditDialog serviceEdit = new MaintSRVEditDialog(script);
        serviceEdit.setVisible(true);
        // Only a dialog closed as valid marks the name as edited; exceptions are printed and not
        // rethrown.
        if(serviceEdit.valid) {
            successfulEdit(serviceName);
        }
      } catch(Exception e) {
         Debug.printStackTrace(e);
      }
   }

   /**
    * Writes the cached settings of every name key in hash under service.<name>.
    */
   private void generateConfigsForHash(Hashtable hash) {
        String serviceName;
        Enumeration enumHash=hash.keys();
        Hashtable info;
        while (enumHash.hasMoreElements()) {
            serviceName=(String)enumHash.nextElement();
            info=(Hashtable)serviceInfo.get(serviceName);
            server.set("service."+serviceName,info);
        }
   }

   /**
    * Applies the session's changes to the server: deletions first, then new unedited names as
    * empty tables, then the cached settings of edited new and existing services.
    */
   public void generateConfiguration() {
       String serviceName;
       Enumeration enumHash;

       enumHash=existDelHash.keys();
       while (enumHash.hasMoreElements()) {
           serviceName=(String)enumHash.nextElement();
           server.markForDelete("service."+serviceName);
       }

       enumHash=newNoEditHash.keys();
       // One empty table is shared by every new unedited service.
       Hashtable empty=new Hashtable(1);
       while (enumHash.hasMoreElements()) {
           serviceName=(String)enumHash.nextElement();
           server.set("service."+serviceName,empty);
       }

       generateConfigsForHash(newEditHash);
       generateConfigsForHash(existEditHash);

   }

   /**
    * Return a readable string for this page suitable 
    * for display
    */
   public String getDisplayName() {
      return "Add/Edit/Delete Services";
   }

   /**
    * Asks for a name checked against the server's 'service' type spec; returns null when the
    * dialog yields no response, and the first response otherwise.
    */
   private String getServiceName() {
      // prompt the user for service name
      String[] prompts = {"Enter a name for the <ServiceDef|service>:"};
      TypeSpec[] typeSpecs = new TypeSpec[1];
      String[] errorNames = {"service name"};

      typeSpecs[0] = server.getTypeSpec("service");

      EntryDialog dilg = new EntryDialog(script, window, "Add Service", "", prompts, typeSpecs, errorNames);
      dilg.pack();
      dilg.setVisible(true);

      Vector res = dilg.responseVector;

      dilg = null;
      if (res == null || res.size() == 0) {
         return null;
      } else {
         return (String)res.elementAt(0);
      }
  }

   /**
    * Returns the first-column names in row order; an empty table gives an empty array.
    */
   String[] getServicesInTable() {
      int numRows = serviceTable.countRows();
      String res[] = new String[numRows];
      for (int i=0; i<numRows;i++) {
         res[i] = serviceTable.getCellString(i,0);
      }
      return res;
   } 

   /**
    * Table events only: id 5016 enables Edit and Delete, id 5005 disables them; other ids and
    * targets change nothing.
    */
   public void handleUserAction(Event evt) {
      if (evt.target == serviceTable) {
         serviceTable.getCellString(
            serviceTable.getRowFromEvent(evt), 0);
         if (evt.id == 5016) {
            editBTN.setEnabled(true);
            deleteBTN.setEnabled(true);
         } else if (evt.id == 5005) {
            editBTN.setEnabled(false);
            deleteBTN.setEnabled(false);
         }
      }
   }
   /**
    * Creates the table and buttons; must run before setDefaults, which clears and fills
    * serviceTable. Edit and Delete start disabled until a row is selected.
    */
   public void layoutPage() {
      setLayout(new BorderLayout());
      server.getProductName();

      LinkLabel prompt = new LinkLabel(BASE_PROMPT, 5, 10, 0);

      int[] serviceTableColumnWidths = {45};
      String[] serviceTableColumnHeaders = {"Services"};
      serviceTable = new Table(1, serviceTableColumnWidths, serviceTableColumnHeaders, 1);
      serviceTable.setVisibleRowCount(7);

      Panel buttonPanel = new Panel();
      addBTN = new Button(ADD_LABEL);
      editBTN = new Button(EDIT_LABEL);
      deleteBTN = new Button(DELETE_LABEL);
      buttonPanel.add(addBTN); buttonPanel.add(editBTN); buttonPanel.add(deleteBTN);

      add("North", prompt);
      Panel center = new Panel();
      center.add(serviceTable);
      add("Center", center);
      add("South", buttonPanel);

      editBTN.setEnabled(false);
      deleteBTN.setEnabled(false);
   }

   /**
    * Resets every tracking table and reloads the table from the server, discarding unsaved changes
    * from the session. Each listed service starts as existing and unedited.
    */
   public void setDefaults() {
      newNoEditHash=new Hashtable(11);
      newEditHash=new Hashtable(11);
      existNoEditHash=new Hashtable(11);
      existEditHash=new Hashtable(11);
      existDelHash=new Hashtable(11);
      serviceTable.deleteAllRows();

      String[] services = server.listChildren("service");
      if(services != null && services.length > 0) {
        // The cache is sized from the service count, for example 3 services give capacity 11; with
        // none, capacity 8.
        serviceInfo=new JMSHashtable(services.length+8);
        // After deleteAllRows this starts at -1, so the first added row is 0.
        int lastRow = serviceTable.countRows() - 1;
        for(int i = 0; i < services.length; i++) {
                Debug.report("Service => " + services[i]);
                serviceTable.addRows(1);
                lastRow++;
                serviceTable.setCellAlignment(lastRow,0,0);
                serviceTable.setCellString(lastRow, 0, services[i]);
                existNoEditHash.put(services[i],"");
        }
      } else {// create a table for doing no services
         serviceInfo=new JMSHashtable(8);
      }

   }

   /**
    * An existing name is added to existEditHash and kept in existNoEditHash; a new unedited name
    * moves to newEditHash; a name already in newEditHash is left as is.
    */
   public void successfulEdit(String serviceName) {
       if (!existNoEditHash.containsKey(serviceName)) {
           if (newNoEditHash.containsKey(serviceName)) {
               newNoEditHash.remove(serviceName);
               newEditHash.put(serviceName,"");
           }
       } else {
           existEditHash.put(serviceName,"");
       }
   }

   /**
    * No checks; the page always accepts its inputs.
    */
   public boolean validateInputs() {
      return true;
   }
}
