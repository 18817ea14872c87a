/*
 * Lists the server's sites in a one-column table and stores the chosen site name under
 * "FirewallFilterSite" in the script database before moving to the firewall page. setDefaults
 * refills the table each time, and nextPage and generateConfiguration both read the selected row
 * and store it the same way. Pressing No Site and firing an action on the table both go through
 * the window's right-hand button callback, so each path leaves by the same step.
 */
package dorladex.lrs;

import java.awt.Panel;

import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.Page;
import dorladex.dorladex.Script;
import dorladex.dorladex.Table;

final
public class MaintAFWIntSelSitePage extends Page
{
	/**
	 * Created in layoutPage, so every other method here needs layoutPage to have run first.
	 */
	private Table table; /* list of sites */

	private java.awt.Button noSiteBTN;
		
		public
	MaintAFWIntSelSitePage()
	{
	}
	
		public void
	buttonClicked(Object b, String label)
	{
		// Clears the selection before emulating the right-hand button, so the site stored
		// afterwards is not taken from a highlighted row; a null cell there is stored as an empty
		// name.
		table.deselectAllRows(true);
		
		// emulate the okay button press on the ScriptPanel
		getParentSP().rightButtonCallback();
	}
		
		public void
	generateConfiguration()
	{
		String siteName = table.getCellString(table.getSelectedRow(), 0);
		
		// A null cell becomes an empty string so the database is never given null.
		if (siteName == null)
			siteName = new String();
		
		super.server.addItemToDatabase("FirewallFilterSite", siteName);
	}
	
		public String
	getDisplayName()
	{
		return "Site Selection";
	}
	
		public void
	handleUserAction(java.awt.Event evt)
	{
		// Only action events whose target is the table advance the page, the same as pressing
		// Select.
		if (evt.id == java.awt.Event.ACTION_EVENT && evt.target == table) 
			getParentSP().rightButtonCallback();
	}
	
		public void
	layoutPage()
	{
		// build table
		int[] colWidths = { 30 };
		String[] colHeaders = { "Sites" };
		table = new Table(1, colWidths, colHeaders, 2);
		table.setVisibleRowCount(5);
		
		// prompt
		this.setLayout(new java.awt.BorderLayout());
		
		LinkLabel prompt = new LinkLabel(
				"Select the site from the list below which you want to add the the firewall filter to. If you\n" +
				"only want to create the filter and then later add that filter using the Site Configuration page,\n" +
				"click on the \"No Site\" button.", 5, 10, 0);
		this.add(java.awt.BorderLayout.NORTH, prompt);
		
		// table
		Panel tableC = new Panel();
		tableC.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER));
		tableC.add(table);
		this.add(java.awt.BorderLayout.CENTER, tableC);
			
		// handle button
		noSiteBTN = new java.awt.Button("No Site");
		
		Panel buttonC = new Panel();
		buttonC.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
		buttonC.add(noSiteBTN);
		this.add(java.awt.BorderLayout.SOUTH, buttonC);
	}
	
		public Page
	nextPage()
	{
		// get info
		String siteName = table.getCellString(table.getSelectedRow(), 0);
		
		if (siteName == null)
			siteName = new String();
		
		super.server.addItemToDatabase("FirewallFilterSite", siteName);
		
		// now, send to next step
		return super.getPage("MaintAFWIntFirewallPage");
	}
	
		public void
	setDefaults()
	{
		// report
		Debug.report("FLOW", 9, "AFWIntSelSitePage: setDefaults()");
		
		// clear table
		table.deleteAllRows();
		
		// get site info
		String[] siteNames = super.server.listChildren("site");
		
		if (siteNames == null)
		{
			Debug.report("No sites.");
			return;
		}
		
		int numRows = siteNames.length;
		table.addRows(numRows);
		
		for (int i = 0; i < numRows; i++)
			table.setCellString(i, 0, siteNames[i]);
	
		// Preselects the first site so Select has a row to read without a click.
		table.selectRow(0, false);
	}
	
		public void
	setupWindow()
	{
		// modify buttons
		window.leftButton.setEnabled(true);
		window.rightButton.setEnabled(true);
		
		window.rightButton.setLabel("Select");
		
		// A missing image is only logged; the button keeps its Select label.
		try { window.rightButton.setImage(Script.getImage("OK")); }
		catch (NoSuchImageException e)
		{
			Debug.report(e + " caused failure for select icon.");
		}
		
		// fix layout
		window.validate();
	}
	
		public boolean
	validateInputs()				
	{									
		return true;
	}
}
