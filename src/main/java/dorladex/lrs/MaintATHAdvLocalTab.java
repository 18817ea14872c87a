/*
 * Edits the local authentication user database as a six-column table built from the "local.user"
 * data hash: user, password status, expiry, alter, shortened commands and dialback telephone. Add,
 * edit and delete go through a modal LocalUserDialog and change authInfo directly. addHash,
 * editHash and delHash record which users are new, loaded or removed, so generateConfiguration can
 * mark removed users for deletion and copy dialback numbers into the shared dialback hash.
 * layoutPage must run before setDefaults, because it creates the table. setDefaults creates the
 * three tracking sets that the button handlers use.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

public final class MaintATHAdvLocalTab extends MaintATHAdvBaseTab {
	private Button addBTN, editBTN, delBTN;
	private Panel  buttonPanel;
	private Table  userTable;

	/**
	 * Users loaded in setDefaults or restored after a delete; each key maps to Server.NO_VALUE, so
	 * only membership matters.
	 */
	private Hashtable editHash;
	/**
	 * Loaded users removed in this session, which generateConfiguration marks for deletion on the
	 * server.
	 */
	private Hashtable delHash;
	/**
	 * Users created in this session that were not in the table before; deleting one of them drops
	 * it completely.
	 */
	private Hashtable addHash;
	private Hashtable addEditHash;

	/**
	 * Maps each user name to a hash of password, expires, alter and commands; set in setDefaults
	 * and changed in place by add, edit and delete.
	 */
	private JMSHashtable authInfo; 
	/**
	 * Dialback hash keyed by user, each value holding a "telephone" entry; fetched once and kept
	 * across later setDefaults calls.
	 */
	private JMSHashtable dbUserInfo=null;
	

	private String componentPrompts[]= { "<AuthPrecedence|Precedence>",
					     "<TFTPPrimary|Primary Server>", 
					     "<TFTPSecond|Secondary Server>" };

	/**
	 * The password column shows a status, not the value: no stored password gives "(Defined)",
	 * Server.NO_VALUE gives "(Undefined)", and anything else gives "(Modified)". makeHash leaves
	 * out NO_VALUE passwords, so an entry saved from the dialog shows "(Modified)" only when a
	 * real password came back.
	 */
	private void buildRow(int currRow, String user, String dbString) {
		JMSHashtable userInfo=(JMSHashtable)authInfo.get(user);
		String pw=(String)userInfo.get("password");
		if (pw==null) 
			pw="(Defined)";
		else if (pw.equals(Server.NO_VALUE))
			pw="(Undefined)";
		else
			pw="(Modified)";
		userTable.setCellString(currRow,0, user);
		userTable.setCellString(currRow,1, pw);
		userTable.setCellString(currRow,2, (String)userInfo.get("expires"));
		userTable.setCellString(currRow,3, (String)userInfo.get("alter"));
		String commString=(String)userInfo.get("commands");
		// Commands longer than 20 characters are cut to the first 20 plus "...", so a 25-character
		// command list is shown as 23 characters.
		if (commString.length()>20) {
			commString=commString.substring(0,20)+"...";
		}
		userTable.setCellString(currRow,4,commString);
		// A null dbString leaves the dialback column alone; setDefaults fills it after buildTable.
		if (dbString!=null) userTable.setCellString(currRow,5, dbString);
	}

	/**
	 * Inserts a sorted row for every user in authInfo and records each one in editHash as loaded,
	 * so a later delete moves it to delHash instead of simply dropping it.
	 */
	private void buildTable() {
		Enumeration userEnum=authInfo.keys();
		int   currRow=0,rv=-1;
		while (userEnum.hasMoreElements()) {
			String user=(String)userEnum.nextElement();
			currRow=userTable.insertRowSorted(0,user,false,false);
			// A negative row from insertRowSorted stops with an Error instead of writing cells
			// into a row that does not exist.
			if (currRow<0) throw new Error();
			buildRow(currRow,user,null);
			editHash.put(user, Server.NO_VALUE);
			currRow++;
		}	
	}

	/**
	 * Each button acts on the currently selected row; handleUserAction enables edit and delete
	 * only after a table event signals a selection.
	 */
	public void buttonClicked(Object target,String arg)  { 
		int select=userTable.getSelectedRow();
		if (target==addBTN) {
			createNewUser(select);
		}
		else if (target==editBTN) {
			editUser(select);
		}
		else if (target==delBTN) {
			deleteUser(select);
			// A delete can leave no row selected, and then edit and delete are disabled again.
			if (userTable.getSelectedRow()<0) {
				editBTN.setEnabled(false);
				delBTN.setEnabled(false);
			}
		}
	}

	// Creates a new local authentication user.
	private void createNewUser(int row)  {
		int select=row;
		LocalUserDialog entry=new LocalUserDialog(script,
						   null ,null, null,null,userTable);
	 	entry.setVisible(true);
		if (entry.valid) {
			String userName=entry.username;
			// Check to see whether this had been deleted, or 
			// we need to add this entry.
			if (delHash.get(userName)!=null) {
				// A name deleted earlier in this session becomes a loaded user again: it leaves
				// delHash and returns to editHash, so nothing is marked for deletion.
				delHash.remove(userName);
				editHash.put(userName,Server.NO_VALUE);
			} else if (entry.overwrite<0) {
				// A negative overwrite means the dialog matched no existing row, so the name is
				// recorded as new.
				addHash.put(userName,Server.NO_VALUE);
			}
			
			// create an entry in authInfo
			JMSHashtable hash=makeHash(entry);
			authInfo.put(userName,hash);
			// add into table.
			int newrow;
			// New names get a fresh sorted row aligned like the rows from setDefaults; otherwise
			// the non-negative overwrite value is used as the row to rewrite.
			if (entry.overwrite<0) {
				newrow=userTable.insertRowSorted(0, userName,
								 true,false);
				userTable.setCellAlignment(newrow,0,0);
				userTable.setCellAlignment(newrow,4,0);
			} else {
				userTable.insertRowSorted(0, userName,
								   false,false);
				newrow=entry.overwrite;
			}
			// The dialback column takes the dialog's telephone; the row is then scrolled into view
			// and selected.
			buildRow(newrow,userName,entry.telephone);
			userTable.scrollToRow(newrow);
			userTable.selectRow(newrow, true);
		}
	}

	// Deletes a local authentication user.
	private void deleteUser(int row) {
		String userName=userTable.getCellString(row,0);

		// get rid of it from our user's hash table
		if (addHash.get(userName)!=null) {
			// Users added in this session are also removed from authInfo, since the server never
			// had them.
			addHash.remove(userName);
			authInfo.remove(userName);
		} else if (editHash.get(userName)!=null) {
			// Loaded users move to delHash; a name in neither set only loses its row.
			editHash.remove(userName);
			delHash.put(userName, Server.NO_VALUE);
		}
		userTable.deleteRows(row, 1);		
	}

	// Edits a local authentication user.
	private void editUser(int row) {
		// The dialog is seeded with the user's authInfo entry and the row's dialback and command
		// strings. The command string may already be cut to 20 characters plus "...".
		String  userName=userTable.getCellString(row,0);
		String  dbString=userTable.getCellString(row,5);
		String  userCommand=userTable.getCellString(row,4);

		LocalUserDialog entry=new LocalUserDialog(script,
					(JMSHashtable)authInfo.get(userName),
						userName,dbString,userCommand,
							  userTable);
		 
		entry.setVisible(true);

		// back from modal dialog
		if (entry.valid) {
			// The whole authInfo entry is replaced, but the tracking sets stay as they are, so a
			// new user stays new and a loaded user stays loaded.
			JMSHashtable temp;
			temp=makeHash(entry);
			authInfo.put(userName,temp);
			buildRow(row,userName,entry.telephone);
			userTable.setCellString(row,5,entry.telephone);
		}
	}

	/** Generate the new configuration into the hashtable as appropriate. */
	public void    generateConfiguration() {
		if (!hasPrecedence("local")) return;

		Enumeration hkeys=delHash.keys();
		while(hkeys.hasMoreElements()) {
			String key=(String)hkeys.nextElement();
			// Each deleted user's key under authentication.local.user is marked for deletion and
			// dropped from authInfo.
			server.markForDelete("authentication.local.user."+key);
			authInfo.remove(key);
		}	
		// now, update the user dialback database.
		for(int i=0;i<userTable.countRows();i++) {
			// Each row whose dialback column is not "Disabled" (case-insensitive) writes a
			// one-entry hash holding its telephone into dbUserInfo under that user's name.
			String dbUser=userTable.getCellString(i,0);
			String dbString=userTable.getCellString(i,5);
			if (!dbString.equalsIgnoreCase("Disabled")) {
				JMSHashtable smallData=new JMSHashtable(1);
				smallData.put("telephone",dbString);
				dbUserInfo.put(dbUser,smallData);
			}
		}
	}

	/** Return the display name of this page. */
	public String  getDisplayName() {
		return "";
	}

	/** For now, enable/disable the edit and delete buttons. */
	public void    handleUserAction(Event evt) {
		if (evt.target==userTable) { 
			if (evt.id==5016) {
				editBTN.setEnabled(true);
				delBTN.setEnabled(true);
			} else if (evt.id==5005) {
				editBTN.setEnabled(false);
				delBTN.setEnabled(false);
			}
		}
	}

	/** Layout this panel according to the specs given by the components. */
	public void    layoutPage() {
		// Without a local precedence, the base layout is used and no table or buttons are created.
		if (!hasPrecedence("local")) {
			super.layoutPage();
			return;
		}

		LinkLabel primaryPrompt=new LinkLabel("Local "+
						      "Authentication Database",
						      5, 5, 1);
		primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

		LinkLabel  secondPrompt=new LinkLabel("Use the "+
					     "buttons under the table to "+
						      "add, edit, and delete "+
						      "users. Each row "+
						      "corresponds\n"+
						      "to a single user.",
						      5, 5, 0);
		LinkLabel  prompts[]=new LinkLabel[componentPrompts.length];
		for(int i=0;i<componentPrompts.length;i++) {
			prompts[i]=new LinkLabel(componentPrompts[i], 
						      2, 2, 0);
		}

		// The table has column widths 8, 8, 8, 8, 18 and 8 and shows five rows, with column 0 as
		// the key-select column.
		userTable=new Table(6,
				    new int[] { 8,8,8,8,18,8 }, 
				    new String[] { "User", "Password", 
						   "Expires","Alter",
						   "Commands", "Dialback" },
				    1);
		userTable.setVisibleRows(5);
		userTable.setKeySelectColumn(0);

		editBTN=new Button("Edit User");
		addBTN=new Button("Add User");
		delBTN=new Button("Delete User");
		editBTN.setEnabled(false);
		delBTN.setEnabled(false);

		buttonPanel=new Panel();
		buttonPanel.add(addBTN);
		buttonPanel.add(editBTN);
		buttonPanel.add(delBTN);

		gbc.insets=new Insets(4,4,4,4);
		// The title, help text, table (four grid rows) and button panel are stacked in one
		// six-column grid.
		setToGrid(new Rectangle(0,0,6,1), primaryPrompt);
		setToGrid(new Rectangle(0,1,6,1), secondPrompt);
		setToGrid(new Rectangle(0,2,6,4), (Component)userTable);
		setToGrid(new Rectangle(0,6,6,1), (Component)buttonPanel);

	}

	/**
	 * Builds a four-slot entry from the dialog; a null or Server.NO_VALUE password is left out,
	 * and buildRow then shows it as "(Defined)".
	 */
	private JMSHashtable makeHash(LocalUserDialog lud) {
		JMSHashtable rv=new JMSHashtable(4);
		if ((lud.password!=null)&&
		    (!lud.password.equals(Server.NO_VALUE)))
			rv.put("password", lud.password);
		rv.put("expires", lud.expires);
		rv.put("alter", lud.alter);
		rv.put("commands", lud.commands);
		
		return rv;
	}

	/** Return the next page . */
	public Page    nextPage() {
		return null;
	}

	/** Set all defaults. */
	public void    setDefaults() { 
		if (!hasPrecedence("local")) return;
 
		authInfo=getDataHash("local.user",false);

		// The dialback hash is read from the server only on the first call and published to the
		// script as "AM_dbhash"; later calls keep the same object and any numbers already written
		// into it.
		if (dbUserInfo==null) {
			dbUserInfo=(JMSHashtable)
				server.get("dialback.user");
			script.setDatabaseItem("AM_dbhash",dbUserInfo);
		}

		// The tracking sets are recreated on every call, which discards pending adds, edits and
		// deletes.
		editHash=new Hashtable(authInfo.size()+1);
		addHash=new Hashtable(authInfo.size()+1);
		delHash=new Hashtable(authInfo.size()+1);
		userTable.deleteAllRows();
		buildTable();
		// After buildTable, each row's dialback column shows the user's telephone from dbUserInfo,
		// or "Disabled" when that user has no entry there.
		for(int i=0;i<userTable.countRows();i++) {
			String user=userTable.getCellString(i,0);
			JMSHashtable dbUser=(JMSHashtable)dbUserInfo.get(user);
			if (dbUser!=null) {
				userTable.setCellString(i,5, 
					(String)dbUser.get("telephone"));
			} else {
				userTable.setCellString(i,5,"Disabled");
			}
			userTable.setCellAlignment(i,0, 0);
			userTable.setCellAlignment(i,4, 0);
		}	
	}
	
	/** Return true iff all inputs are valid on this page. */
	public boolean validateInputs() {
		return true;
	}
}
