/*
 * Maintains static IPX routes in a six-column table (network number, next site, router net, router
 * node, hops, ticks) plus an enabled or disabled routing choice. setDefaults loads each stored
 * route into the table and into editList. The add, edit and delete buttons then change the table
 * and move route names between addList, editList and delList. generateConfiguration replays those
 * lists: routes in delList are marked for deletion, and routes in addList and editList are
 * rewritten from their table rows. layoutPage must run before setDefaults, which uses the table
 * and checkboxes.
 */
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
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.NoSuchKeyNodeError;

public final class MaintIPXRoutePage extends Page {
	// Private members
	//
	private Vector addList;
	/**
	 * addList holds routes added since setDefaults, editList routes loaded from the server or
	 * re-added after deletion, and delList loaded routes the user removed.
	 */
	private Vector editList;
	private Vector delList;
	/**
	 * Rebuilt by setDefaults from the server's site children and passed to the route dialog for
	 * choosing the next site.
	 */
	private JMChoice siteCH;
	private Button addBtn;
	private Button delBtn;
	private Button editBtn;
	private Table table;
	private JMCheckboxGroup routingCBG;
	private JMCheckbox routingEnabledCB;
	private JMCheckbox routingDisabledCB;

	private void addListToSummary(Vector list, String pageName) {
		Enumeration enumeration;
		String route;
		String site;
		String net;
		String addr;
		String hop;
		String tick;
		int row;

		// Each route is located by name in the table, so every name in the list needs a row;
		// buttonClicked takes deleted routes out of addList and editList to keep that true.
		for(enumeration = list.elements(); enumeration.hasMoreElements();) {
			route = (String)enumeration.nextElement();

			row = getRowForRoute(route);
			
Debug.report("route = "+route+" ("+row+")");

			site = table.getCellString(row, 1);
			net = table.getCellString(row, 2);
			addr = table.getCellString(row, 3);
			hop  = table.getCellString(row, 4);
			tick = table.getCellString(row, 5);

Debug.report("site = "+site);
Debug.report("next router = "+net+":"+addr);

			// The five columns map to five keys under ipx.route.<route>, the same keys
			// addOrSetRowForRoute reads when loading.
			server.set("ipx.route."+route+".site", site);
			server.set("ipx.route."+route+".router net", net);
			server.set("ipx.route."+route+".router node", addr);
			server.set("ipx.route."+route+".hops", hop);
			server.set("ipx.route."+route+".ticks", tick);
		}
	}

	private void addOrSetRowForRoute(String route) {
		String site;
		String net;
		String addr;
		String tick;
		String hop;

		// A route missing any of its keys is shown with all five columns blank instead of failing
		// the load.
		try{
			site = (String)server.get("ipx.route."+route+".site");
			net = (String)server.get("ipx.route."+route+".router net");
			addr = (String)server.get("ipx.route."+route+".router node");
			hop = (String)server.get("ipx.route."+route+".hops");
			tick = (String)server.get("ipx.route."+route+".ticks");
		}catch(NoSuchKeyNodeError err){
			// couldn't find the keys, Problem? No problem!
			site = "";
			net = "";
			addr = "";
			hop = "";
			tick = "";
		}

		addOrSetRowForRoute(route, site, net, addr,
			hop, tick);
	}

	private void addOrSetRowForRoute(String route, String site, String net,
	      String addr, String hop, String tick) {
		int row;

		row = getRowForRoute(route);

		// Lookup ignores case, so a route differing only in letter case updates the existing row
		// and keeps the name already in column 0.
		if(row == -1) {
			// Add a row for this route
			table.addRows(1);

			if(row == -1) row = table.countRows()-1;

			table.setCellString(row, 0, route);
		}

		table.setCellString(row, 1, site);
		table.setCellString(row, 2, net);
		table.setCellString(row, 3, addr);
		table.setCellString(row, 4, hop);
		table.setCellString(row, 5, tick);
	}

	public void buttonClicked(Object target, String name) {
		IPXRouteConfig config;
		int selected;
		String route;
		String site;
		String net;
		String addr;
		String hop;
		String tick;

		if(target == addBtn) {
			config = IPXRouteSetupDialog.display(script, window, server,
				(IPXRouteConfig)null, siteCH);

			if(!config.cancelled) {
				route = config.route;

				addOrSetRowForRoute(route, config.site, config.net,
					config.addr, config.hop, config.tick);
				// Reading the name back from the row picks up the stored spelling; for example,
				// adding 1a2b when a row named 1A2B exists updates that row and tracks 1A2B.
				route = getRouteFromRow(getRowForRoute(route));

				// A route already in editList will be rewritten from the table anyway; a
				// previously deleted one moves back to editList so it is updated instead of
				// deleted, and a new name is added to addList once.
				if(editList.contains(route)) return;

				if(delList.contains(route)) {
					delList.removeElement(route);
					editList.addElement(route);
				}else{
					if(!addList.contains(route))
						addList.addElement(route);
				}
			}
		}else if(target == delBtn) {
			selected = table.getSelectedRow();
			route = getRouteFromRow(selected);

			// Deleting a stored route queues a server delete, while deleting a route added in this
			// session just drops it, since nothing was written for it yet.
			if(editList.contains(route)) {
				editList.removeElement(route);
				delList.addElement(route);
			}else if(addList.contains(route)) {
				addList.removeElement(route);
			}

			table.deleteRows(selected, 1);

			// The selected row is gone, so both buttons stay disabled until handleUserAction sees
			// a new selection.
			editBtn.setEnabled(false);
			delBtn.setEnabled(false);
		}else if(target == editBtn) {
			selected = table.getSelectedRow();
			route = getRouteFromRow(selected);
			site = table.getCellString(selected, 1);
			net = table.getCellString(selected, 2);
			addr = table.getCellString(selected, 3);
			hop = table.getCellString(selected, 4);
			tick = table.getCellString(selected, 5);

			config = new IPXRouteConfig(route, site, net, addr, hop, tick);

			config = IPXRouteSetupDialog.display(script, window, server,
				config, siteCH);

			// Only the table cells change; the route name stays, and generateConfiguration writes
			// the row because the route is already in addList or editList.
			if(config.cancelled) return;

			table.setCellString(selected, 1, config.site);
			table.setCellString(selected, 2, config.net);
			table.setCellString(selected, 3, config.addr);
			table.setCellString(selected, 4, config.hop);
			table.setCellString(selected, 5, config.tick);
		}
	}

	public void generateConfiguration() {
		Enumeration enumeration;
		String route;
		String pageName = getClass().getName();

		server.set("ipx.routing", routingEnabledCB.getState() ?
			"Enabled" : "Disabled");

		// Only routes loaded by setDefaults reach delList, so each mark targets a stored route
		// subtree.
		for(enumeration = delList.elements(); enumeration.hasMoreElements();) {
			route = (String)enumeration.nextElement();


			server.markForDelete("ipx.route."+route);
Debug.report("don't use route "+route+" anymore.");
		}

		addListToSummary(addList, pageName);
		addListToSummary(editList, pageName);
	}

	public String getDisplayName() {
		return null;
	}

	private String getRouteFromRow(int row) {
		return(table.getCellString(row, 0));
	}

	private int getRowForRoute(String route) {
		int i;
		int row = -1;
		String routeStr;

		// Linear scan that returns the first row whose column 0 matches ignoring case, or -1 when
		// none matches.
		for(i = 0; i < table.countRows(); i++) {
			routeStr = table.getCellString(i, 0);
			if(routeStr.equalsIgnoreCase(route)) {
				row = i;
				break;
			}
		}

		return row;
	}

	public void handleUserAction(Event evt) {
		// Table row selection changed
		if((evt.id == 5016) ||
		   (evt.id == 5005)) {
			// A null selection means no row is chosen, so edit and delete, which both act on the
			// selected row, are disabled.
			if(table.getSelectedRows() == null) {
				delBtn.setEnabled(false);
				editBtn.setEnabled(false);
			}else{
				delBtn.setEnabled(true);
				editBtn.setEnabled(true);
			}
		}
	}

	public void layoutPage() {
		addBtn = new Button("Add Route...");
		editBtn = new Button("Edit Route...");
		delBtn = new Button("Delete Route");

		// One width per column, in the same order as the headings; column 0 holds the route name
		// that serves as the row key.
		int[] widths = { 12, 18, 12, 22, 10, 10};
		String[] headings = { "Network\nNumber", "Next\nSite",
			"Next Router|\nNet #", "Address", "Hop\nCount",
			"Tick\nCount" };

		table = new Table(6, widths, headings, 1);
		table.setVisibleRowCount(6);

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gridbag);

		c.ipady = 2;

		LinkLabel prompt = new LinkLabel("IPX routing:", 5, 2, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		gridbag.setConstraints(prompt, c);
		add(prompt);

		routingCBG = new JMCheckboxGroup();

		// Both boxes share routingCBG and start unchecked; setDefaults checks one of them from the
		// stored ipx.routing value.
		routingEnabledCB = new JMCheckbox("Enabled", routingCBG, false);
		c.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(routingEnabledCB, c);
		add(routingEnabledCB);

		routingDisabledCB = new JMCheckbox("Disabled", routingCBG, false);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(routingDisabledCB, c);
		add(routingDisabledCB);

		prompt = new LinkLabel("<IPXRoutes|Routes> define paths between ports on the " +
			script.getFamily() + " for packets to follow. " +
			"<IPXStaticRoutes|Static routes> are used\n" +
			"for paths between ports which may not be up at all times.",
			5, 2, 0);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets.bottom = 20;
		gridbag.setConstraints(prompt, c);
		add(prompt);

		c.anchor = GridBagConstraints.CENTER;
		gridbag.setConstraints(table, c);
		add(table);

		Panel buttonPanel = new Panel();
		FlowLayout flow = new FlowLayout();
		buttonPanel.setLayout(flow);
		buttonPanel.add(addBtn);
		buttonPanel.add(editBtn);
		buttonPanel.add(delBtn);

		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(buttonPanel, c);
		add(buttonPanel);

		delBtn.setEnabled(false);
		editBtn.setEnabled(false);
	}

	public void setDefaults() {
		String routing;
		String[] routeList;
		int i;
		String[] siteList;

		// The three lists are reset on each load so the bookkeeping starts from the server's
		// current routes.
		addList = new Vector();
		delList = new Vector();
		editList = new Vector();

		routing = (String)server.get("ipx.routing");
		// Any value other than Enabled, ignoring case, selects Disabled; generateConfiguration
		// writes back exactly Enabled or Disabled.
		if(routing.equalsIgnoreCase("Enabled")) {
			routingEnabledCB.setState(true);
		}else{
			routingDisabledCB.setState(true);
		}

		table.deleteAllRows();

		routeList = server.listChildren("ipx.route");

		if((routeList != null) && (routeList.length > 0)) {
			for(i = 0; i < routeList.length; i++) {
				addOrSetRowForRoute(routeList[i]);

				// Every loaded route starts in editList, so generateConfiguration rewrites each
				// surviving stored route from its table row.
				editList.addElement(routeList[i]);
			}
		}

		siteCH = new JMChoice();

		siteList = server.listChildren("site");
		for(i = 0; i < siteList.length; i++) {
			siteCH.add(siteList[i]);
		}
	}

	/**
	 * This page has no free-text fields of its own, so it always passes.
	 */
	public boolean validateInputs() {
		return true;
	}
}
