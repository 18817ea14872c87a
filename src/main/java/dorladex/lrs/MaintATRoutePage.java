/*
 * Edits the stored AppleTalk static routes as a four-column table (network range, zone, site,
 * metric) and writes the changes back to the server. Each route is keyed by its range and zone
 * joined with '|', and that key names its server node under appletalk.route. layoutPage creates
 * the table and must run before setDefaults, which loads the rows and also creates the three
 * change lists and the site choice that the buttons rely on. generateConfiguration then marks
 * removed routes for delete and writes site and metric for added and kept routes.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.NoSuchKeyNodeError;

// Maintenance:  AppleTalk Route page (for static AppleTalk routes)
// Purpose:  Edit list of AppleTalk static routes

public final class MaintATRoutePage extends Page {
	/**
	 * Change tracking by route key: addList holds routes added since loading, editList holds
	 * routes that exist on the server and are still present, and delList holds server routes the
	 * user removed; the button logic keeps a key in at most one list.
	 */
	private Vector addList, editList, delList;

	/**
	 * Server site names offered by the route dialog; built in setDefaults, not in layoutPage.
	 */
	private JMChoice siteCH;

	private Button addBtn, delBtn, editBtn;
	private Table table;

	@Override
	public String getDisplayName()
	{
		return(null);
	}

	/**
	 * Writes site and metric from each listed key's table row, e.g. key "1-5|Sales" with site "hq"
	 * sets appletalk.route.1-5|Sales.site to "hq"; each key is found by the case-insensitive scan
	 * in getRowForRoute.
	 */
	private void addListToSummary(final Vector list, final String ObjName) {
	  Enumeration e = list.elements();
	  while (e.hasMoreElements()) {
	    String routenum = (String) e.nextElement();
	    int index = getRowForRoute(routenum);
	    String site = table.getCellString(index, 2);
	    String metric = table.getCellString(index, 3);
	    server.set("appletalk.route." + routenum + ".site", site);
	    server.set("appletalk.route." + routenum + ".metric", metric);
	  }
	}

	/**
	 * Reads a route's site and metric from the server; if either key is missing, both fall back to
	 * empty strings before the row is added or updated.
	 */
	private void addOrSetRowForRoute(final String net) {
	  String site, metric;
	  try {
	    site = (String) server.get("appletalk.route." + net + ".site");
	    metric = (String) server.get("appletalk.route." + net + ".metric");
	  } catch (NoSuchKeyNodeError e) {
	    site = "";
	    metric = "";
	  }
	  addOrSetRowForRoute(net, site, metric);
	}

	/**
	 * A row matched ignoring case keeps its range and zone and only gets the new site and metric.
	 * A new row is appended and the key is split at its first '|', so "1-5|Sales" gives range
	 * "1-5" and zone "Sales"; the key must contain a bar.
	 */
	private void addOrSetRowForRoute(final String net, final String site, final String metric) {
	  int index = getRowForRoute(net);

	  if (index == -1) {
	    table.addRows(1);
	    if (index == -1)
	      index = table.countRows() - 1;

	    final int bar = net.indexOf('|');
	    final String range = net.substring(0, bar);
	    final String zone = net.substring(bar + 1);
	    table.setCellString(index, 0, range);
	    table.setCellString(index, 1, zone);
	  }
	  table.setCellString(index, 2, site);
	  table.setCellString(index, 3, metric);
	}

	@Override
	public void buttonClicked(final Object obj, final String text) {
	  if (obj == addBtn) {
	    final RouteConfig newrc = RouteSetupDialog.display(script, window,
		server, null, siteCH);
	    if (!newrc.cancelled) {
	      addOrSetRowForRoute(newrc.net + "|" + newrc.zone, newrc.site, newrc.metric);
	      // Reads the key back from the row, so when an existing row matched ignoring case, the
	      // row's stored spelling is what gets tracked.
	      final String cName = getRouteFromRow(getRowForRoute(newrc.net + "|" + newrc.zone));
	      // A route already in editList needs nothing more. One in delList still exists on the
	      // server, so re-adding it turns its pending delete into an edit. Otherwise it is new and
	      // goes into addList once.
	      if (!editList.contains(cName)) {
		if (!delList.contains(cName)) {
		  if (!addList.contains(cName)) {
		    addList.addElement(cName);
		  }
		} else {
		  delList.removeElement(cName);
		  editList.addElement(cName);
		}
	      }
	    }
	  } else if (obj == delBtn) {
	    // A route in editList exists on the server and moves to delList so it gets marked for
	    // delete; a route only in addList was never written and is simply dropped.
	    final int delIndex = table.getSelectedRow();
	    final String delRoute = getRouteFromRow(delIndex);
	    if (editList.contains(delRoute)) {
	      editList.removeElement(delRoute);
	      delList.addElement(delRoute);
	    } else if (addList.contains(delRoute)) {
	      addList.removeElement(delRoute);
	    }
	    table.deleteRows(delIndex, 1);
	    // Removing the row clears the selection, so edit and delete stay off until another row is
	    // selected.
	    editBtn.setEnabled(false);
	    delBtn.setEnabled(false);
	  } else if (obj == editBtn) {
	    // Only site and metric can change here; range and zone, and so the key, stay fixed, so no
	    // change list needs updating.
	    final int eindex = table.getSelectedRow();
	    final String eroute = getRouteFromRow(eindex);
	    final String esite = table.getCellString(eindex, 2);
	    final String emetric = table.getCellString(eindex, 3);
	    final RouteConfig erc =
	      new RouteConfig(eroute, esite, emetric);
	    final RouteConfig newrc = RouteSetupDialog.display(script,
		window, server, erc, siteCH);
	    if (!newrc.cancelled) {
	      table.setCellString(eindex, 2, newrc.site);
	      table.setCellString(eindex, 3, newrc.metric);
	    }
	  }
	}

	/**
	 * Marks each removed route's node for delete, then writes site and metric for both added and
	 * kept routes; kept routes are rewritten even if unchanged.
	 */
	@Override
	public void generateConfiguration() {
	  final String objName = getClass().getName();
  
	  final Enumeration e = delList.elements();
	  while (e.hasMoreElements()) {
	    final String routenum = (String) e.nextElement();
	    server.markForDelete("appletalk.route." + routenum);
	    Debug.report("don't use route " + routenum + " anymore.");
	  }
	  addListToSummary(addList, objName);
	  addListToSummary(editList, objName);
	}

	private String getRouteFromRow(final int index)
	{
	  return(table.getCellString(index, 0) + "|" + table.getCellString(index, 1));
	}

	/**
	 * Linear scan that returns the first row whose range|zone matches ignoring case, or -1 when
	 * none does.
	 */
	private int getRowForRoute(final String n) {
	  int res = -1;
	  for (int i = 0; i < table.countRows(); i++) {
	    final String cn = table.getCellString(i, 0) + "|" +
	      table.getCellString(i, 1);
	    if (cn.equalsIgnoreCase(n)) {
	      res = i;
	      break;
	    }
	  }
	  return (res);
	}

	/**
	 * For either of these two event ids, edit and delete are enabled exactly when some row is
	 * selected.
	 */
	@Override
	public void handleUserAction(final Event evt) {
	  if ((evt.id == 5016) ||
	      (evt.id == 5005)) {
	    if (table.getSelectedRows() == null) {
	      delBtn.setEnabled(false);
	      editBtn.setEnabled(false);
	    } else {
	      delBtn.setEnabled(true);
	      editBtn.setEnabled(true);
	    }
	  }
	}

	@Override
	public void layoutPage() {
	  addBtn = new Button("Add Route...");
	  editBtn = new Button("Edit Route...");
	  delBtn = new Button("Delete Route");

	  // Column indexes 0 to 3, used throughout, are range, zone, site and metric.
	  final int w[] = { 22, 32, 20, 8 };
	  final String h[] = { "Network Range", "Zone", "Site",
			       "Metric" };
	  table = new Table(4, w, h, 1);
	  table.setVisibleRowCount(8);

	  final GridBagLayout gb = new GridBagLayout();
	  final GridBagConstraints c = new GridBagConstraints();
	  setLayout(gb);

	  c.ipady = 2;
	  c.fill = GridBagConstraints.HORIZONTAL;

	  // The help text spans the full width with a 20-pixel gap below it; the table and the button
	  // row follow, each centered on its own row.
	  LinkLabel ll = new LinkLabel("Edit the list of " +
	      "<ATRoute|AppleTalk static routes> on this "
	        + script.getFamily() + ". " +
		"All AppleTalk static routes point to a\n" +
                "site. If the " + script.getFamily() + " receives "
                + "a packet destined for a " +
		"route's network range, the site is used\n" +
		"to make a connection to the remote network."
		, 5, 0, 0);
	  c.fill = GridBagConstraints.HORIZONTAL;
	  c.anchor = GridBagConstraints.WEST;
	  c.gridwidth = GridBagConstraints.REMAINDER;
	  c.insets.bottom = 20;
	  gb.setConstraints(ll, c);
	  add(ll);

	  c.anchor = GridBagConstraints.CENTER;
	  gb.setConstraints(table, c);
	  add(table);

	  final Panel btns = new Panel();
	  btns.setLayout(new FlowLayout());
	  btns.add(addBtn);
	  btns.add(editBtn);
	  btns.add(delBtn);
	  c.fill = GridBagConstraints.NONE;
	  c.gridwidth = GridBagConstraints.REMAINDER;
	  gb.setConstraints(btns, c);
	  add(btns);

	  // No row is selected at the start, so only Add is usable.
	  delBtn.setEnabled(false);
	  editBtn.setEnabled(false);
	}

	@Override
	public void setDefaults() {
	  // Resets the change lists and the table, then treats every stored route as kept by putting
	  // it in editList.
	  addList = new Vector();
	  delList = new Vector();
	  editList = new Vector();
  
	  table.deleteAllRows();
  
	  final String routes[] = server.listChildren("appletalk.route");
	  // A null or empty child list leaves the table empty.
	  if ((routes != null) && (routes.length > 0)) {
	
	    for (int i = 0; i < routes.length; i++) {
	      addOrSetRowForRoute(routes[i]);
	      editList.addElement(routes[i]);
	    }
	  }

	  // Sites offered in the route setup dialog
	  siteCH = new JMChoice();

	  final String sites[] = server.listChildren("site");
	  for (int i = 0; i < sites.length; i++) {
	    siteCH.add(sites[i]);
	  }
	}

 	@Override
 	public boolean validateInputs()
 	{
 		return(true);
 	}
}
