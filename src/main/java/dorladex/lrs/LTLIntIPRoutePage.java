/*
 * Lets the user list static routes, each a destination with a metric, to the site named by the
 * LTLIntSiteName item, and stores them under ip.route."destination". setDefaults loads the stored
 * routes whose site matches into the table. The Add, Edit and Delete buttons then change the
 * table, while three vectors record which routes are new, already stored, or to be removed.
 * generateConfiguration marks removed routes for deletion and writes site and metric for the rest.
 * layoutPage must run before setDefaults, since it sets siteName and builds the table.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.NoSuchKeyNodeError;

/**
 *Purpose:	represents "Define static routes to site-name by ......
 */
public final class LTLIntIPRoutePage extends Page 
{
	private String siteName;
	private Button addBtn;
	private Button delBtn;
	private Button editBtn;
	private Table table;
	/**
	 * addList holds routes added on this page, editList holds stored routes loaded by setDefaults
	 * or deleted and then re-added, and delList holds stored routes the user removed. The button
	 * handlers move a route between the vectors rather than copying it.
	 */
	private Vector addList;
	private Vector editList;
	private Vector delList;

	/**
	 *Purpose:          stores each listed route and adds it to the summary.
	 */
	private void addListToSummary(Vector list, String pageName)
	{
		Enumeration enumeration = list.elements();
		while (enumeration.hasMoreElements()) {
			// The metric is read from the table at write time, so changes made with Edit are
			// picked up. The row is found by a case-insensitive match on the destination.
			String route = (String)enumeration.nextElement();
			int row = getRowForRoute(route);
			String metric = table.getCellString(row, 1);
			
			server.set("ip.route.\"" + route + "\".site", siteName);
            server.set("ip.route.\"" + route + "\".metric", metric);
			
			int ref = server.addSummaryValue(1, "Network " + route, "Metric " + metric, pageName);
			// The set action ties the summary entry to the table row it came from.
			server.addSetAction(ref, table, row);
		}
	}

	/**
	 *Purpose:          shows a route with its stored metric, or none if unset.
	 */
	private void addOrSetRowForRoute(String route)
	{
		String metric;
		try {
			// A route whose metric key is missing gets an empty metric cell instead of failing.
			metric = (String)server.get("ip.route.\"" + route + "\".metric");
		}
		catch(NoSuchKeyNodeError e) {
			metric = "";
		}
		
		addOrSetRowForRoute(route, metric);
	}

	/**
	 *Purpose:          updates the route's row, appending one if missing.
	 */
	private void addOrSetRowForRoute(String route, String metric)
	{
		int row = getRowForRoute(route);
		
		// A result of -1 means no row matched, so an empty row is appended and then filled. An
		// existing row is overwritten in place, which keeps one row per destination.
		if (row == -1) {
			table.addRows(1);
			row = table.countRows() - 1;
		}
		
		table.setCellString(row, 0, route);
		table.setCellString(row, 1, metric);
	}

	/**
	 *Purpose:	handles button notifications from the buttons on the page
	 */
	public void buttonClicked(Object target, String name)
	{
		if (target == addBtn) {
			// Passing null opens the dialog for a new route. The returned config carries
			// cancelled, route and metric.
			LTLIPRouteConfig config = LTLIPRouteSetupDialog.display(script, server, null);
			
			if (!config.cancelled) {
				String route = config.route;
				
				addOrSetRowForRoute(route, config.metric);
				
				// A route already in editList needs no bookkeeping. One in delList moves back to
				// editList, so it is rewritten rather than deleted. Otherwise the route joins
				// addList once.
				if (!editList.contains(route)) {
					if (!delList.contains(route)) {
						if (!addList.contains(route))
							addList.addElement(route);
					}
					else {
						delList.removeElement(route);
						editList.addElement(route);
					}
				}
			}
		}
		else if (target == delBtn) {
			int selected = table.getSelectedRow();
			String route = getRouteFromRow(selected);
			
			// A stored route moves to delList so generateConfiguration removes it. A route added
			// on this page is simply dropped, since nothing was stored for it.
			if ( editList.contains(route) ) {
				editList.removeElement(route);
				delList.addElement(route);
			}
			else if (addList.contains(route)) {
				addList.removeElement(route);
			}
			
			table.deleteRows(selected, 1);
			// Once the row is gone, Edit and Delete stay disabled until a later selection event
			// enables them.
			editBtn.setEnabled(false);		delBtn.setEnabled(false);
		}
		else if (target == editBtn) {
			int selected = table.getSelectedRow();

			String route = getRouteFromRow(selected);
			String metric = table.getCellString(selected, 1);
			// Editing changes only the metric. The destination stays the same, so the route's
			// vector membership is unchanged.
			LTLIPRouteConfig config = new LTLIPRouteConfig(route, metric);
			config = LTLIPRouteSetupDialog.display(script, server, config);
			
			if (!config.cancelled) {
				table.setCellString(selected, 1, config.metric);
			}
		}
	}

	/**
	 *Purpose:         writes the gathered routes to the server configuration.
	 */
	public void generateConfiguration()
	{
		String pageName = this.getClass().getName();
		// siteName is read again here because addListToSummary writes it as each route's site.
		siteName = server.getItemFromDatabase("LTLIntSiteName");
		
		// Routing is set to Enabled whenever this page generates, even when there are no routes.
		server.set("ip.routing", "Enabled");
		
		// Deletions are marked before the remaining routes are written.
		Enumeration enumeration = delList.elements();
		while (enumeration.hasMoreElements()) {
			String route = (String)enumeration.nextElement();
			
			server.markForDelete("ip.route.\"" + route + "\"");
			Debug.report("don't use route " + route + " anymore.");
		}
		
		// The header and route lines appear only when at least one route is new or stored.
		// Deletions alone add no summary.
		if (addList.size() + editList.size() > 0) {
			server.addSummaryHeader(0, "IP Routes Setup", pageName);
		
			addListToSummary(addList, pageName);
			addListToSummary(editList, pageName);
		}
	}

	/**
	 *Purpose:          provides the display name of the page.
	 */
	public String getDisplayName()
	{
		return "IP Route Setup";
	}

	/**
	 *Purpose:          get route from row index
	 */
	private String getRouteFromRow(int row)
	{
		return table.getCellString(row, 0);
	}

	/**
	 *Purpose:          find row index for a route
	 */
	private int getRowForRoute(String route)
	{
		for (int i = 0; i < table.countRows(); i++) {
			String str = getRouteFromRow(i);
			// This is a case-insensitive linear scan over all rows. The first match wins, and -1
			// means no match.
			if (str.equalsIgnoreCase(route) == true) {
				return i;
			}
		}
		return -1;
	}

	/**
	 *Purpose:            handles actions for the content of the main panel.
	 */
	public void handleUserAction(java.awt.Event evt)
	{
		// table selection events
	    if (evt.id == 5016 || evt.id == 5005) {
			// A null array from getSelectedRows means nothing is selected. Any selection enables
			// both Edit and Delete.
			int[] indexes = table.getSelectedRows();
			if (indexes == null) {
			    delBtn.setEnabled(false);
				editBtn.setEnabled(false);
			}
			else {
				delBtn.setEnabled(true);
				editBtn.setEnabled(true);
			}
		}
	}

	/**
	 *Purpose:          lay out the page
	 */
	public void layoutPage()
	{
		siteName = server.getItemFromDatabase("LTLIntSiteName");
		
		addBtn = new Button("Add Route...");
        editBtn = new Button("Edit Route...");
        delBtn = new Button("Delete Route");
		
		// The table has two columns, destination and metric, with relative widths 20 and 8, and
		// shows five rows.
		int[] colWidths = { 20, 8 };
		String[] colHeaders = { "Destination", "Metric" };
		
		table = new Table(2, colWidths, colHeaders, 1);
        table.setVisibleRowCount(5);
				
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gridbag);
		
		c.ipady = 2;
		LinkLabel prompt = new LinkLabel(
			"Define <IPStaticRoutes|Static routes> to site \"" + siteName +
			"\" by entering the destination network address\n" +
			"or host IP addresses for the remote network. When the " +
			script.getFamily() + " receives packets\n" +
			"destined for an address in this list, it will start a " +
			"connection to the remote\n" +
			"network.", 5, 2, Label.LEFT);
		
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets.bottom = 20;
		gridbag.setConstraints(prompt, c);
		add(prompt);
		
		Panel tablePanel = new Panel();
		tablePanel.add(table);
		c.anchor = GridBagConstraints.CENTER;
		gridbag.setConstraints(tablePanel, c);
		add(tablePanel);

		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(addBtn);
        buttonPanel.add(editBtn);
        buttonPanel.add(delBtn);

		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(buttonPanel, c);
		add(buttonPanel);
		
		// Edit and Delete start disabled because no row is selected yet.
		delBtn.setEnabled(false);
		editBtn.setEnabled(false);
	}

	/**
	 *Purpose:         provides the Page in the sequence following this Page.
	 */
	public Page nextPage()
	{
		// The next page depends on stored items. It is the NW page if LTLIntNW is Enabled in any
		// case, else the AT page if LTLIntAT is, else the firewall page.
		if ( "Enabled".equalsIgnoreCase(server.getItemFromDatabase("LTLIntNW")) )
			return getPage("LTLIntNWPage");
		else if ("Enabled".equalsIgnoreCase(server.getItemFromDatabase("LTLIntAT")))
			return getPage("LTLIntATPage");
		else
			return getPage("LTLIntFirewallPage");
	}

	/**
	 *Purpose:          set defaults of the page
	 */	
	public void setDefaults()
	{
		// The vectors are recreated on each call, so earlier adds and deletions are forgotten.
		// Rows already in the table are updated in place by addOrSetRowForRoute rather than
		// duplicated.
		addList = new Vector();
		delList = new Vector();
		editList = new Vector();

		String[] routeList = server.listChildren("ip.route");
		if ( routeList == null || routeList.length <= 0 )
			return;
		else {
			int i;
			for ( i = 0; i < routeList.length; i ++ ) {
				try {
					String routeSite = (String)server.get("ip.route.\"" + routeList[i] + "\".site");
					// Only routes whose stored site matches siteName, ignoring case, are shown and
					// tracked in editList. A route with no site key is skipped by the empty catch.
					if ( siteName.equalsIgnoreCase(routeSite) ) {
						addOrSetRowForRoute(routeList[i]);
						editList.addElement(routeList[i]);
					}
				}
				catch(NoSuchKeyNodeError e) {}
			}
		}
	}

	/**
	 *Purpose:          validate user input
	 */
	public boolean validateInputs()
	{
		// This always accepts, because nothing on this page is checked before moving on.
		return true;
	}
}
