package dorladex.lrs;

import java.awt.Event;
import java.util.Enumeration;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.server.NoSuchKeyNodeError;

/**
 * Defines and implements the page used to collect and manage the
 * ip routes defined for a site.
*/
public final class MaintTCPIPRoutingPage extends GBRelativePage {
   /**
    * These hold pending changes by route name. Routes loaded from the server start in editList and
    * new routes go to addList. Deleting a loaded route moves it to delList, while deleting a new
    * one just drops it. The transitions in buttonClicked keep each route in at most one list.
    */
   private Vector addList;
   private Vector editList;
   private Vector delList;
   private JMChoice siteCH;

   private java.awt.Button addBtn;
   private java.awt.Button delBtn;
   private java.awt.Button editBtn;

   private dorladex.dorladex.Table table;
   private JMCheckboxGroup routingCBG;
   private JMCheckbox routingEnabledCB;
   private JMCheckbox routingDisabledCB;

   /**
    * For each route, writes the site, next router and metric from its table row. Every listed
    * route must still have a row. For a route named net1 the keys are ip.route."net1".site,
    * ip.route."net1".next router and ip.route."net1".metric.
    */
   private void addListToSummary(Vector list, String pageName) {
      Enumeration e = list.elements();

      while(e.hasMoreElements()) {
         String route = (String)e.nextElement();
         int row = getRowForRoute(route);
         String site = table.getCellString(row, 1);
         String nrouter = table.getCellString(row, 2);
         String metric = table.getCellString(row, 3);
         server.set(new StringBuffer("ip.route.\"").append(route)
                                                   .append("\".site")
                                                   .toString(), site);
         server.set(new StringBuffer("ip.route.\"").append(route)
                                                   .append("\".next router")
                                                   .toString(), nrouter);
         server.set(new StringBuffer("ip.route.\"").append(route)
                                                   .append("\".metric")
                                                   .toString(), metric);
      }
   }

   /**
    * Attempts to add a new row to the table representing this route. If the
    * route is already present in the table, then its values are updated so
    * that the table represents the current state of the router database.
    *
    * @param route the name of the route in the router database to add/modify.
   */
   private void addOrSetRowForRoute(String route) {
      String siteName, nextRouter, metric;

      // If any of the three keys is missing, all three values are blanked, so the row still
      // appears, but empty.
      try {
         siteName = (String)server.get(
                                        new StringBuffer("ip.route.\"")
                                           .append(route).append("\".site")
                                           .toString()
                                      );
         nextRouter = (String)server.get(
                                          new StringBuffer("ip.route.\"")
                                             .append(route).
                                                  append("\".next router")
                                             .toString()
                                        );
         metric = (String)server.get(
                                      new StringBuffer("ip.route.\"")
                                         .append(route).append("\".metric")
                                         .toString()
                                    );
      } catch(NoSuchKeyNodeError nknErr) {
         // must have been deleted from the database but
         // not widget.
         siteName = nextRouter = metric = "";
      }

      addOrSetRowForRoute(route, siteName, nextRouter, metric);
   }

   /**
    * Attempts to add a new row to the table representing this route. If the
    * route is already present in the table, then its values are updated so
    * that the table represents the current state of the router database.
    *
    * @param route the name of the route in the router database to add/modify.
    * @param siteName the name of the site associated with the route.
    * @param nextRouter the router to next jump to to reach the site.
    * @param metric the metric of the route.
   */
   private void addOrSetRowForRoute(String route,
                                    String siteName,
                                    String nextRouter,
                                    String metric) {
      // Rows are matched by a case-insensitive route name. Column 0 is set only when a row is
      // added, so an existing row keeps the spelling it already had.
      int row = getRowForRoute(route);

      if(row == -1) {
         table.addRows(1);
         row = table.countRows() - 1;
         table.setCellString(row, 0, route);
      }

      table.setCellString(row, 1, siteName);
      table.setCellString(row, 2, nextRouter);
      table.setCellString(row, 3, metric);

   }

   public void buttonClicked(Object target, String labelString) {
      if(target == addBtn) {
         IPRouteConfig config;
         String route;
         config = IPRouteSetupDialog.display(script, window, server, null, siteCH);
         // A cancelled dialog leaves the table and the lists untouched.
         if(!config.cancelled) {
            route = config.route;
            addOrSetRowForRoute(route, config.site, config.nrouter, config.metric);
            // A route already in editList stays there. A route deleted and then added again is
            // rewritten as an edit instead of being deleted.
            if(!editList.contains(route)) {
               if(delList.contains(route)) {
                  // it has been deleted but not changed--treat it like a change.
                  delList.removeElement(route);
                  editList.addElement(route);
               } else if(!addList.contains(route)) {  // brand new
                  addList.addElement(route);
               }
            }
         }
      } else if(target == delBtn) {
         // Deleting removes the selected row, and with it the selection, so edit and delete are
         // disabled until a new row is picked.
         int row = table.getSelectedRow();
         String route = getRouteFromRow(row);

         if(editList.contains(route)) {
            editList.removeElement(route);
            delList.addElement(route);
         } else if(addList.contains(route)) {
            addList.removeElement(route);
         }

         table.deleteRows(row, 1);
         editBtn.setEnabled(false);
         delBtn.setEnabled(false);

      } else if(target == editBtn) {
         // Only columns 1 to 3 change. The route name and its list membership stay as they were,
         // and generateConfiguration later reads the new values from the table.
         int row = table.getSelectedRow();
         String route = getRouteFromRow(row);
         String site = table.getCellString(row, 1);
         String nrouter = table.getCellString(row, 2);
         String metric = table.getCellString(row, 3);

         IPRouteConfig config = new IPRouteConfig(route, site, nrouter, metric);

         config = IPRouteSetupDialog.display(script, window, server, config, siteCH);
         if(!config.cancelled) {
            table.setCellString(row, 1, config.site);
            table.setCellString(row, 2, config.nrouter);
            table.setCellString(row, 3, config.metric);
         }
      }
   }


   /**
    * Enables/disables the route entry controls (the table and buttons).
    *
    * @param enable whether to enable the controls.
   */
   private void changeRouteEntryState(boolean enable) {
      // Enabling first turns all three buttons on. checkRowSelectionState then turns edit and
      // delete back off when no row is selected.
      addBtn.setEnabled(enable);
      delBtn.setEnabled(enable);
      editBtn.setEnabled(enable);

      table.setEnabled(enable);

      if(enable) {
         checkRowSelectionState();
      }
   }
   /**
    * Enables delBtn, editBtn if a row is selected; otherwise, disables them.
   */
   private void checkRowSelectionState() {
      // A null result from getSelectedRows means no row is selected.
      if(table.getSelectedRows() == null) {
         delBtn.setEnabled(false);
         editBtn.setEnabled(false);
      } else {
         delBtn.setEnabled(true);
         editBtn.setEnabled(true);
      }
   }

   //------------------------------------------------------------------
   /**
       Generates the variables in the maint script which are represented by this
       page of configuration elements.
    */
   public void generateConfiguration() {
      String pageName = getClass().getName();

      // The state of the Enabled box decides the value, so having neither box checked is written
      // as Disabled.
      server.set("ip.routing", (routingEnabledCB.getState() ?
                                                   "Enabled" :
                                                   "Disabled"));

      // Deletions are marked before adds and edits are written. No route in delList is also in
      // addList or editList.
      Enumeration e = delList.elements();
      String route;

      while(e.hasMoreElements()) {
         route = (String)e.nextElement();
         Debug.report(new StringBuffer("don't use route ")
                      .append(route)
                      .append(" anymore.")
                      .toString());
         server.markForDelete(new StringBuffer("ip.route.\"")
                                .append(route)
                                .append("\"")
                                .toString());
      }

      addListToSummary(addList, pageName);
      addListToSummary(editList, pageName);

   }


   //--------------------------------------------------------------------
   /**
       Returns the title which is associated with this input page.

       @return null, always.
    */
   public String getDisplayName() {
      return null;
   }


   /**
    * Obtains the name of the route which corresponds to
    * the data on this row of the table.<br>
    *
    * @param row the row to check.  If the row is illegal, an error will occur.
    * @return the route name corresponding to the row.
   */
   private String getRouteFromRow(int row) {
      return table.getCellString(row, 0);
   }

   /**
    * Obtains the row which has the specified route name in it.
    *
    * @param route the name of the route to search for.
    * @returns the row which contains the specified route, or -1 if none are found.
    * If more than one exists, only the first is considered.
   */
   private int getRowForRoute(String route) {
      int row;
      boolean found = false;

      // The search is case-insensitive and returns the first matching row.
      for(row = 0; row < table.countRows(); row++) {
         String routeStr = table.getCellString(row, 0);
         if(routeStr.equalsIgnoreCase(route)) {
            found = true;
            break;
         }
      }

      if(found) {
         return row;
      } else {
         return -1;
      }
   }

   /**
       Handles user actions which occur on this input page.

       @param event the triggering event.
    */
   public void handleUserAction(Event event) {

      // Selection may have changed, so the edit and delete buttons are brought in line with it.
      if(event.id == 5016 || event.id == 5005) {
         checkRowSelectionState();

      } else if(event.id == Event.ACTION_EVENT) {
         if((event.target == routingEnabledCB) ||
            (event.target == routingDisabledCB)) {
            // Either radio box sets the route controls from the state of the Enabled box.
            changeRouteEntryState(routingEnabledCB.getState());
         }
      }
   }

   //------------------------------------------------------------------
   /**
       Builds the java objects required for this input page.
    */
   public void layoutPage() {
      addBtn = new java.awt.Button("Add Route...");
      editBtn = new java.awt.Button("Edit Route...");
      delBtn = new java.awt.Button("Delete Route");

      // There are four columns, with indexes 0 to 3 used throughout: destination, site, next
      // router and metric.
      int width[] = { 20, 32, 20, 8 };
      String header[] = { "Destination", "Next\nSite", "Next Router",
                          "Metric" };
      table = new dorladex.dorladex.Table(4, width, header, 1);
      table.setVisibleRowCount(6);

      // Add the prompt to the page.
      super.c.ipady = 2;  // less vertical space.
      super.c.insets.bottom = 10;

      String boilerPlate = "<IPRoutes|Routes> define paths between ports " +
                   "on the ";
      String boilerPlate2 = "<IPStaticRoutes|Static routes> are used\n" +
                    "for paths between ports which " +
                    "may not be up at all times.";

      addLinePrompt(new StringBuffer(boilerPlate)
                          .append(script.getFamily()).append(" for packets " +
                                                                 "to follow. ")
                          .append(boilerPlate2).toString(), 2);

      addLeftPrompt("IP Routing:");

      routingCBG = new JMCheckboxGroup();
      routingEnabledCB = new JMCheckbox("Enabled", routingCBG, false);
      routingDisabledCB = new JMCheckbox("Disabled", routingCBG, false);

      addCenterComponent(routingEnabledCB);
      addRightComponent(routingDisabledCB);

      // Table for defining routes.
      addLinePrompt("Enter routes:", 2);
      addLineComponent(table, 10);

      java.awt.Panel panel;
      java.awt.FlowLayout flow;

      panel = new java.awt.Panel();
      flow = new java.awt.FlowLayout();
      panel.setLayout(flow);
      panel.add(addBtn);
      panel.add(editBtn);
      panel.add(delBtn);

      addLineComponent(panel, 10);

      // No row is selected when the page is built.
      delBtn.setEnabled(false);
      editBtn.setEnabled(false);

   }


   /*
       Sets the values for all objects on the page to whatever they are in
       the active configuration.
    */
   public void setDefaults() {
      // Create any vectors used to save changes that need to be implemented.
      addList = new Vector();
      // New lists on each load keep pending changes from a previous server from carrying over.
      delList = new Vector();
      editList = new Vector();

      // Clear the list box of anything that it might have contained from
      // another server.
      table.deleteAllRows();

      String routing = (String)server.get("ip.routing");

      // Any value other than "Enabled", in any case, checks Disabled and locks the route controls.
      if(routing.equalsIgnoreCase("Enabled")) {
         routingEnabledCB.setState(true);
         changeRouteEntryState(true);
      } else {
         routingDisabledCB.setState(true);
         changeRouteEntryState(false);
      }

      String routeList[] = server.listChildren("ip.route");

      if(routeList != null && routeList.length > 0) {
         // get the list of routes to display
         for(int i=0; i < routeList.length; i++) {
            addOrSetRowForRoute(routeList[i]);
            // Loaded routes are put in editList, so generateConfiguration rewrites them from the
            // table.
            editList.addElement(routeList[i]);
         }
      }

      // The site choices passed to the route dialog are rebuilt on every load from the server's
      // children of "site".
      siteCH = new JMChoice();
      String siteList[] = server.listChildren("site");

      for(int i=0; i < siteList.length; i++) {
         siteCH.add(siteList[i]);
      }

   }


   /*
       Validates the user inputs on this page.  If any are detected as
       incorrect, the user will be alerted of the problem, the offending
       control gets the focus, and false is returned.  If everything is ok,
       true is returned.
    */
   public boolean validateInputs() {
      // This page has no input checks, so it always passes.
      return true;
   }
}
