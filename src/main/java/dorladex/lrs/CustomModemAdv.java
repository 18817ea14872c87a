/*
 * Tabbed advanced settings panel for a custom modem made of four pages: init string, functions,
 * command strings and response strings. The constructor creates each page through createPage and
 * keeps a reference, getSettings has each page add its entries to one shared table, and the static
 * generateConfig has each page class write its part of one port's configuration into a given
 * table.
 */
package dorladex.lrs;

import java.awt.Container;
import java.util.Hashtable;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Debug;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.Server;

final class CustomModemAdv extends Advanced {
    
MaintCMDAdvInitTab init_page;
MaintCMDAdvStringsTab com_page;
MaintCMDAdvFunctionsTab func_page;
MaintCMDAdvResStringsTab res_page;

public CustomModemAdv (Script script)
{
	init (script, false);
	
	init_page = (MaintCMDAdvInitTab) super.createPage ("MaintCMDAdvInitTab");
	com_page = (MaintCMDAdvStringsTab) super.createPage ("MaintCMDAdvStringsTab");
	func_page = (MaintCMDAdvFunctionsTab) super.createPage ("MaintCMDAdvFunctionsTab");
	res_page = (MaintCMDAdvResStringsTab) super.createPage ("MaintCMDAdvResStringsTab");
}

public void createTabs ()
{
	try
	{
		setTabRows (4);
		addTab ("Init String", null, "MaintCMDAdvInitTab");
		addTab ("Functions", null, "MaintCMDAdvFunctionsTab");
		addTab ("Command Strings", null, "MaintCMDAdvStringsTab");
		addTab ("Response Strings", null, "MaintCMDAdvResStringsTab");
		
	} catch (Exception e)
	{
		Debug.report ("Exception in CustomModemAdv: "+e);
	}
}

public static void generateConfig (Server stacc, int portnum, Hashtable config)
{
	MaintCMDAdvInitTab.generateConfig (stacc, portnum, config);
	MaintCMDAdvStringsTab.generateConfig (stacc, portnum, config);
	MaintCMDAdvFunctionsTab.generateConfig (stacc, portnum, config);
	MaintCMDAdvResStringsTab.generateConfig (stacc, portnum, config);
}

public int getPrefHeight ()
{
	return (256);
}

public int getPrefWidth ()
{
	return (590);
}

public Hashtable getSettings ()
{
// Starts with room for 32 entries; all four pages write into this one table.
Hashtable rv = new Hashtable (32);

	init_page.fillSettingsHash (rv);
	com_page.fillSettingsHash (rv);
	func_page.fillSettingsHash (rv);
	res_page.fillSettingsHash (rv);
	return (rv);
}


public void restart ()
{
	super.restart ();
}

public void restartPage ()
{
	// Restarts, then validate lays the container out again.
	restart ();
	validate ();
} // restartPage

} // CustomModemAdv
