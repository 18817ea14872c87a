/*
 * Shows and edits the order in which the six authentication methods are tried, as a table pairing
 * levels 1 to 6 with the method assigned to each. precedenceHash, taken from the script database
 * item "AM_phash", maps a level string such as "2" to a lowercase method key such as "radius".
 * Edit reassigns a level through a PrecedenceDialog, Clear empties one, and generateConfiguration
 * writes precedence.1 to precedence.6 into the "AM_dhash" item. layoutPage must run before
 * setDefaults, which fills the table and, on every call after the first, restores the first
 * snapshot of the hash.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.List;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

public final class MaintATHAdvPrecedenceTab extends MaintATHAdvBaseTab {
	private List 	authList;

	private Button	editBTN,clearBTN;
	private Table	authTable;
 
	private JMSHashtable dataHash=null;
	private Hashtable precedenceHash=null,storageHash=null;
	/**
	 * Display names in table order; their lowercase forms are the keys that precedenceHash stores.
	 */
	private String   authMethods[]= { "Kerberos", "Radius", "SecurID", 
                                          "Netware", "TFTP", "Local"     };
	
	/**
	 * authList holds one entry per method in the same order and supplies the annotated list for
	 * the edit dialog.
	 */
	public MaintATHAdvPrecedenceTab() {
		authList=new List(authMethods.length, false);
		for (int i = 0; i < authMethods.length; i++) {
			authList.add(authMethods[i]);
		}
	}

	/**
	 * Matches a stored key against each lowercased name, so "securid" gives "SecurID"; a key that
	 * matches no method gives Server.NO_VALUE.
	 */
	private String authMethodsLookup(String key) {
		for (int i = 0; i < authMethods.length; i++) {
			if (authMethods[i].toLowerCase().equals(key)) {
				return authMethods[i];
			}
		}
		return Server.NO_VALUE;
	}
	
	public void    buttonClicked(Object target,String arg) { 
		int select=authTable.getSelectedRow();
		if (target==editBTN) {
			editSelectedRow(select);
		} else if (target==clearBTN) {
			clearSelectedRow(select);
		}
	}

	/**
	 * Removing the level leaves it unassigned; updateTable then shows "None" and
	 * generateConfiguration writes "none".
	 */
	private void clearSelectedRow(int select) {
		precedenceHash.remove(authTable.getCellString(select,0));
		updateTable();
	}

	/**
	 * The dialog list copies authList with each entry followed by its level, such as "Radius (2)",
	 * or " ( Unassigned ) ". The row's current method is preselected, and a row showing "None"
	 * selects nothing.
	 */
	private void editSelectedRow(int select) {
		String   selectedMethod=authTable.getCellString(select,1);

		// modAuthList will contain every method in authList, each
		// annotated with its current precedence level.
		int i=authList.getSelectedIndex();
		if (i>=0) authList.deselect(i);
		List modAuthList=new List(authMethods.length, false); 
		for (i = 0; i < authList.getItemCount(); i++) {
			String item=authList.getItem(i);
			modAuthList.add(item+reversePrecedenceLookup(item));	
		}

		// select the selected authentication method.
		for (i=0;i<authMethods.length;i++) {
			if (selectedMethod.equals(authMethods[i])) {
				modAuthList.select(i);
				break;
			}
		}

		// The level is parsed from column 0, which layoutPage fills with "1" to "6".
		PrecedenceDialog dl=new PrecedenceDialog(script, modAuthList,
				   Integer.parseInt(authTable.getCellString(select,0))); 
		dl.setVisible(true);
		if (dl.valid) {
			updatePrecedenceHash(dl.authString,
			     Integer.parseInt(authTable.getCellString(select,0))); 
		} 
	}

	// create server configuration here.
	public void    generateConfiguration() { 
		// All six levels are written, with "none" for any level that has no method, so every
		// precedence.N key gets a value.
		for (int i=0;i<6;i++) {
			String aKey=(String)precedenceHash.get(String.valueOf(i+1));
			if (aKey==null) aKey="none";
			dataHash.putToHash("precedence."+(i+1),aKey);
		}
	}

	/** Return the display name of this page. */
	public String  getDisplayName() {
		return "";
	}

	public void handleUserAction(Event evt) { 
		if (evt.target==authTable) {
			if (evt.id==5016) {

				editBTN.setEnabled(true);
				clearBTN.setEnabled(true);
			} else if (evt.id==5005) {

				editBTN.setEnabled(false);
				clearBTN.setEnabled(false);
			}
		}
	}

	public void    layoutPage() { 
		LinkLabel primaryPrompt=new LinkLabel("The "+
					  script.getFamily()+" supports six "+
					  "different authentication "+
					  "methods: "+
					  "<AuthKerberos|Kerberos>, "+
					  "<AuthRadius|Radius>, "+
					  "<AuthSecurID|SecurID>, "+
					  "<AuthNetware|Netware>,\n"+
					  "<AuthTFTP|TFTP> of UNIX password "+
					  "files, and a "+
					  "<AuthLocalUserDatabase|local user> "+
					  "database. The methods in "+
					  "the table below\n"+
					  "will be attempted in the order "+
					  "they appear. Change the "+
					  "<PrecedenceList|precedence list> "+
					  "(order of attempts)\n"+
					  "by clicking on a row in the "+
					  "table below and then clicking "+
					  "on the 'Edit...' or 'Clear' "+
					  "buttons.",
					5, 2, 0);

		// Two columns and seven visible rows; six rows are added and numbered so that row i shows
		// level i+1.
		authTable=new Table(2,
				    new int[] { 12, 30 }, 
				    new String[] { "Precedence", 
						   "Authentication Method" },
				    1);
		authTable.setVisibleRows(7);
 
		authTable.addRows(authMethods.length);

		for (int i=0;i<authMethods.length;i++) {
			authTable.setCellString(i,0,
						String.valueOf(i+1));
		}

		editBTN=new Button("Edit...");
		clearBTN=new Button("Clear");
		Panel buttonPanel=new Panel();
		buttonPanel.setLayout(new BorderLayout());
		buttonPanel.add("North",clearBTN);
		buttonPanel.add("South",editBTN);

		Panel southPanel=new Panel();
		southPanel.add("West",(Component)authTable);
		southPanel.add("Center",buttonPanel);

		setLayout(new BorderLayout());
		add("North",primaryPrompt);
		add("Center",southPanel);

		editBTN.setEnabled(false);
		clearBTN.setEnabled(false);
	}

	/**
	 * Returns " (level)" for a level whose value equals the item in lowercase; "Local" with
	 * {"6":"local"} gives " (6)". An item with no level gives " ( Unassigned ) ".
	 */
	private String reversePrecedenceLookup(String item) { 
		Enumeration pkeys=precedenceHash.keys();
		String key,value,match=item.toLowerCase();
		while (pkeys.hasMoreElements()) {
			key=(String)pkeys.nextElement();
			value=(String)precedenceHash.get(key);
			if (value.equals(match))
				return " ("+key+")";
		}
		return " ( Unassigned ) ";
	}

	/** Set all defaults. */
	public void    setDefaults() { 
		precedenceHash=(Hashtable)
				script.getDatabaseItem("AM_phash");
		dataHash=(JMSHashtable)
				script.getDatabaseItem("AM_dhash");

		// If either database item is missing, nothing is loaded and the table is left as it is.
		if ((precedenceHash==null)||
		    (dataHash==null)) return;
		// The first complete call copies precedenceHash into storageHash. Each later call empties
		// precedenceHash and refills that same object from the copy, so edits made since the first
		// call are discarded.
		if (storageHash!=null) {
			precedenceHash.clear();
			Enumeration keys=storageHash.keys();
			while(keys.hasMoreElements()) {
				String key=(String)keys.nextElement();
				String value=(String)storageHash.get(key);
				precedenceHash.put(key,value);
			}
		} else {
			storageHash=(Hashtable)precedenceHash.clone();
		} 
		updateTable();
	}

	/**
	 * Leaves the chosen method at this level only. The level's old method is dropped, any other
	 * level holding the same string is cleared, and then the method is stored. Example:
	 * {"1":"radius","3":"local"} with level 1 set to "local" becomes {"1":"local"}.
	 */
	private void updatePrecedenceHash(String  newPrecedenceString, 
							int selectedRow) {
		Enumeration	pkeys; 
		String		key,value,oldLevel=String.valueOf(selectedRow);
		

		// remove the old key.
		precedenceHash.remove(oldLevel);
		 
		// find the method if it is already in the hashtable. 
		pkeys=precedenceHash.keys();

		while (pkeys.hasMoreElements()) {
			key=(String)pkeys.nextElement();
			value=(String)precedenceHash.get(key);
			if (value.equals(newPrecedenceString)) {
				precedenceHash.remove(key);
			}
		} 
		precedenceHash.put(oldLevel, newPrecedenceString);
		updateTable();
	}

	private void updateTable() {
		// Row i shows the method at level i+1: "None" when the level is unassigned, and the
		// Server.NO_VALUE string when the key matches no known method.
		for (int i=0;i<6;i++) {
			String aKey=(String)precedenceHash.
					get(String.valueOf(i+1));
			if (aKey==null) { 
				authTable.setCellString(i,1,"None");
			} else {
				authTable.setCellString(i,1,
						authMethodsLookup(aKey));
			}
		}
	}

	/** Return true iff all inputs are valid on this page. */
	public boolean validateInputs() {
		return true;
	}
}
