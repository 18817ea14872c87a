/*
 * Wraps the advanced authentication page and shares data with it through the script's database
 * items: AM_phash for the precedence table, AM_dhash for the server's authentication table and
 * AM_dbhash for dialback entries. layoutPage clears those items and builds the advanced page.
 * setDefaults loads the tables once and refreshes the advanced page's current page.
 * generateConfiguration lets the advanced page generate first, then stores the tables on the
 * server and clears the items.
 */
package dorladex.lrs;

import java.awt.Container;
import java.util.Hashtable;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.server.JMSHashtable;

public final class MaintAuthenticationPage extends Page {
	private Hashtable precedenceHash;
	private JMSHashtable dataHash;

	// The advanced page does all our work.
	private MaintATHAdvanced authAdvancedPage;

	@Override
	public void generateConfiguration()
	{
		authAdvancedPage.generateConfiguration();

		// Make sure we keep any dialback information
		final JMSHashtable dbpages = (JMSHashtable) script.
					getDatabaseItem("AM_dbhash");

		// Save the configuration supplied by the helper
		server.set("authentication", dataHash);

		// save the dialback.user stuff here
		if (dbpages != null) {
			server.set("dialback.user", dbpages);
		}

		script.removeDatabaseItem("AM_phash");
		script.removeDatabaseItem("AM_dhash");
		script.removeDatabaseItem("AM_dbhash");
	}

	@Override
	public String getDisplayName()
	{
		return("Authentication Configuration");
	}

	@Override
	public void layoutPage() {
		precedenceHash = null;
		dataHash = null;
		script.removeDatabaseItem("AM_phash");
		script.removeDatabaseItem("AM_dhash");
		script.removeDatabaseItem("AM_dbhash");
	
		authAdvancedPage = new MaintATHAdvanced(script);
		add(authAdvancedPage);
	}

	/**
	 * The null check loads from the server only once after layout, so revisiting the page keeps
	 * edits. Precedence slots 1 to 6 are read from the authentication table, and each value that
	 * is not "none" (ignoring case) is stored under its slot number, e.g. precedence.2 set to type
	 * t gives key "2" mapped to t.
	 */
	@Override
	public void setDefaults() {
	  if (precedenceHash == null) {
	   precedenceHash = new Hashtable(6);
	   script.setDatabaseItem("AM_phash", precedenceHash);

	   dataHash =(JMSHashtable) server.get("authentication");
	   script.setDatabaseItem("AM_dhash", dataHash);

	   // build precedence hash from dataHash
	   for (int i = 0; i < 6; i++) {
	    final String ptype = (String)dataHash.findInHash(
			   "precedence." + (i+1));
	    if (!ptype.equalsIgnoreCase("none"))
	     precedenceHash.put(String.valueOf(i+1), ptype);
	   }
	  }
   
	  // Set up the advanced page's current page here
	  final Page currPage = authAdvancedPage.getCurrentPage();
	  currPage.setDefaults();
	}

 	@Override
 	public boolean validateInputs()
 	{
 		return(authAdvancedPage.validateInputs());
 	}
}
