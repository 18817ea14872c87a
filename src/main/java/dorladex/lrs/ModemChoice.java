package dorladex.lrs;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.Server;

/** This class is a Choice with extra material for helping customize modem
 * choices.  If the user selects "Custom..." or "Direct Connection...",
 * a ModemChoiceDialog will appear, allowing the user to enter relevant
 * information.  <B>NOTE:</B> The modem list is pulled off of the database!  One
 * cannot create two ModemChoices pointing to different databases!
 */
public class ModemChoice extends JMChoice {
	
	private boolean		customFlag;			// support custom modem
	private boolean		directFlag;			// support direct connect
	private Script		script;				// parent script object.
	private String		lastRef = null;		// previous selection value
	private String		nextRef = null;
	/**
	 * Layout of the list, in order: optional first item, "Custom...", "Direct Connection...", the
	 * modems, optional last item. For example, with a first item and both flags set, the modems
	 * start at index 3, and selecting index 5 gives modem type 3.
	 */
	private int			modemsBaseIndex;	// where the first "true" modem is.
	private int			modemsEndIndex;		// and where the last true modem is
	private int			customIndex;		// and where custom is (if supported)
	private int			directIndex;		// and where direct is (if supported)
	private int			modemsGenericIndex;	// index to select "Generic"
	/**
	 * Static, so it is shared by every ModemChoice, and the most recent init sets it. It stays 0
	 * if no list entry matches "Generic". The custom branch of the static generateConfig writes it
	 * as the modem type.
	 */
	private static int	genericModemType = 0;// type of generic modem (for config frame)
	private String[]	modemList;			// the modems we loaded.

	private final static   String				GENERIC_MODEM_STR = "Generic";
	private final static   String				CUSTOM_STR = "Custom...";
	private final static   String				DIRECT_STR = "Direct Connection...";
	public static          String				NO_MODEM = "< No modem configured >";

	public final static int						CUSTOM_TYPE = -1;	// return value for custom dialog.
	public final static int						DIRECT_TYPE = -2;	// return value for direct connect
	public final static int						OTHER_TYPE = -3;	// other (is a modemtype)
	public final static int						NONE = -4;			// none
	
	private ModemChoiceDialog	theDialog;
	
/** Constructor.  Sets up a ModemChoice.
 * @param script the parent Script object (is used to load and "persist" info
 * @param first a string to be added at the start, or null
 * @param last a string to be added to the end, or null
 * @param custom whether or not to support custom modems (shows "Custom..." item)
 * @param direct whether or not direct connect is supported
 */
	public ModemChoice(Script script, String first, String last,
						boolean custom, boolean direct) {
		theDialog = null;
		init(script, first, last, custom, direct);
	}

/** Constructor.  Sets up a ModemChoice.  <B>NOTE!</B> The given list of modemNames
 *  is the LAST items in the list, #1 of them comes first, followed by #2, etc :-p
 * @param script the parent Script object (is used to load and "persist" info
 * @param modemNames names of the modem(s) to show on the choice, with #1 first. 
 * @param custom whether or not to support custom modems (shows "Custom..." item)
 * @param direct whether or not direct connect is supported
 */
	public ModemChoice(Script script, String[] modemNames,
						boolean custom, boolean direct) {
		theDialog = null;
		// These names are added after the modem list, and after modemsEndIndex is fixed, so
		// getModemType reports OTHER_TYPE for them.
		init(script, null, null, custom, direct);
		for (int i = 0; i < modemNames.length; i++)
			add(modemNames[i]);
	}
	
	public void add(String str) {
		super.add(str);
	}

	public void addNotify() {
		super.addNotify();
		// select(String) records the current item as lastRef, so after this call lastRef equals
		// the item now shown.
		select(getSelectedItem());
	}

/** Clears any additional information stored in the hashtable.
 */
	public void clearAdditionalInfo() {
		Debug.report("ModemChoice.clearAdditionalInfo");
		script.removeDatabaseItem("MC_prevHash");
	}
	
/** Brings up a dialog allowing user to edit custom info */
	private void fetchCustomModemInfo() {
		boolean create = false;
		
		// An open dialog is reused only if it is of the same kind. A dialog of the other kind is
		// closed and replaced.
		if (theDialog == null)
			create = true;
		else if (theDialog.type != ModemChoiceDialog.CUSTOM_MODEM) {
				// get rid of this one.
			theDialog.close();
			theDialog = null;
			create = true;
		}
		if (create) {							// create the dialog as necessary
			theDialog = new ModemChoiceDialog(this, script, ModemChoiceDialog.CUSTOM_MODEM);
			theDialog.setVisible(true);
		} else
			theDialog.toFront();
	}
	
/** Brings up a dialog allowing user to edit direct connect info */
	private void fetchDirectConnectInfo() {
		boolean create = false;
		
		if (theDialog == null)
			create = true;
		else if (theDialog.type != ModemChoiceDialog.DIRECT_CONNECT) {
				// get rid of this one.
			theDialog.close();
			theDialog = null;
			create = true;
		}
		if (create) {
			theDialog = new ModemChoiceDialog(this, script, ModemChoiceDialog.DIRECT_CONNECT);
			theDialog.setVisible(true);
		} else
			theDialog.toFront();
	}

/** Stores the settings from the dialog into the database, unless the user
 * cancelled, in which case the previous selection is restored.
 */
	public void fetchResultSet() {
		// Called from the dialog's button handler, so theDialog is set here. OK commits the item
		// picked in processItemEvent. Cancel goes back to the item that was showing before.
		if (!theDialog.didCancel()) {
			Hashtable ht = theDialog.getSettings();
			Debug.report("ModemChoice.fetchDirectConnectInfo(): "+ht);
			script.setDatabaseItem("MC_prevHash", ht);
			lastRef = nextRef;
		} else
			super.select(lastRef);
		theDialog = null;
	}

/** Generate configuration data for the current modem choice.  The config is
 * stored into the given server.
 */
	public int generateConfig(Server server, int portNum, int level, String pageName) {
		return
			generateConfig(server, portNum, getAdditionalInfo(), getModemType(),
						   getSelectedItem(), level, pageName);
	}
		
/** Generates the configuration for one modem port.  Returned is -1 for an
 * unsupported modem type, otherwise the result of adding the summary value
 * (0 if no summary'ing level was given).
 */
	public static int generateConfig(Server server, int portNum,
									 Hashtable addHash, int modemType,
									 String modemStr, int level,String pageName) {
		int		res = 0;
		
		// OTHER_TYPE returns -1 before anything is written to the server. Every other branch adds
		// a summary only when level >= 0 and pageName is non-null.
		if (modemType == OTHER_TYPE) {
			return -1;
		} else if (modemType == CUSTOM_TYPE) {
			server.set("port."+portNum+".modem control", "Enabled");
			server.set("port."+portNum+".modem.type",
									String.valueOf(genericModemType));
			ModemChoiceDialog.generateConfig(ModemChoiceDialog.CUSTOM_MODEM,
											 server, portNum, addHash);
			if (level >= 0 && pageName != null)
				res = server.addSummaryValue(level, "Modem", "< Custom >", pageName);
		} else if (modemType == DIRECT_TYPE) {
			server.set("port."+portNum+".modem control", "Disabled");
			server.set("port."+portNum+".modem.type", Server.NO_VALUE);
			ModemChoiceDialog.generateConfig(ModemChoiceDialog.DIRECT_CONNECT,
											 server, portNum, addHash);
			if (level >= 0 && pageName != null)
				res = server.addSummaryValue(level, "Modem", "< Direct Connection >", pageName);
		} else if (modemType == NONE) {
			server.set("port."+portNum+".modem control", "Disabled");
			server.set("port."+portNum+".modem.type", Server.NO_VALUE);
			if (level >= 0 && pageName != null)
				res = server.addSummaryValue(level, "Modem", "< NONE >", pageName);
		} else if (modemType > 0) {
			server.set("port."+portNum+".modem control", "Enabled");
			server.set("port."+portNum+".modem.type",
										String.valueOf(modemType));
			if (level >= 0 && pageName != null)
				res = server.addSummaryValue(level, "Modem",
											 modemStr + " (" + modemType + ")",
											 pageName);
		} else {
			// Reached for modem type 0. The server is left untouched and 0 is returned.
			Debug.report("Should NEVER get here!");
			Thread.currentThread().dumpStack();
		}
		return res;
	}

/** Returns the current settings in a hashtable, or null if none.
 */
	public Hashtable getAdditionalInfo() {
		Hashtable res = (Hashtable)script.getDatabaseItem("MC_prevHash");
		Debug.report("ModemChoice.getAdditionalInfo returning "+res);
		return res;
	}

/** returns the string associated with the "Generic" modem in the list.
 */
	public String getGenericModemString() {
		return GENERIC_MODEM_STR;
	}

/** Returns the "type" of the "Generic" modem in the list.
 */
	public int getGenericModemType() {
		return genericModemType;
	}

/** Returns the modem string associated with a modem type.
 */
	public String getModemStringFromType(int type) {
		// Types are 1-based. Type 0, a negative type, or a type past the list end throws
		// ArrayIndexOutOfBoundsException.
		return modemList[type-1];
	}

/** Returns -1 for custom, -2 for direct connection, the modem type for a
 *  listed modem, or OTHER_TYPE for anything else.
 */
	public int getModemType() {
		// Custom and direct are checked before the modem range. This method never returns NONE,
		// and first/last items give OTHER_TYPE.
		int select = getSelectedIndex();
		
		if (customFlag && select == customIndex)
			return CUSTOM_TYPE;
		else if (directFlag && select == directIndex)
			return DIRECT_TYPE;
		else if (select >= modemsBaseIndex && select <= modemsEndIndex)
			return getSelectedIndex() - modemsBaseIndex + 1;
		else
			return OTHER_TYPE;
	}

/** returns the modem type for the specified string.  Returns -1 for
 * custom, -2 for direct connect, NONE for no modem, or the modem type.
 * If there's no match, returns OTHER_TYPE
 */
	public int getModemTypeFromString(String modemStr) {
		// modemStr must not be null. The special strings must match exactly, while list names
		// match ignoring case, and the first duplicate wins.
		if (customFlag && modemStr.equals(CUSTOM_STR))
			return CUSTOM_TYPE;
		else if (directFlag && modemStr.equals(DIRECT_STR))
			return DIRECT_TYPE;
		else if (modemStr.equals(NO_MODEM))
			return NONE;
		
		for (int i = 0; i < modemList.length; i++)
			if (modemList[i].equalsIgnoreCase(modemStr))
				return i+1;
		return OTHER_TYPE;
	}

/** Returns the selected modem type
 * @return the selected modem ("type" for MDMnn, e.g. returns the "nn").
 * @throws IllegalArgumentException if the type is NOT a MDMnn type modem.
 */
	public int getSelectedType() {
		int		res = getModemType();
	
		// Rejects every negative result: custom, direct and other.
		if (res <= 0)
			throw new IllegalArgumentException("bad modem type");
		return res;
	}

	private void init(Script script, String first, String last,
					  boolean custom, boolean direct) {
		this.script = script;
		customFlag = custom;
		directFlag = direct;
		int		index = 0;
		
		setBackground(Color.lightGray);
		if (first != null) { // user is sending us first choice item.
			add(first);
			index++;
		}
		if (customFlag) {
			add(CUSTOM_STR);
			customIndex = index++;
		}
		if (directFlag) {
			add(DIRECT_STR);
			directIndex = index++;
		}
		// The modem list is read from the main server every time init runs, so all ModemChoices
		// must use the same database.
		modemList = (String[])script.getMainServer().get("modems");
		modemsBaseIndex = index;
		for (int i = 0; i < modemList.length; i++) {
			add(modemList[i]);
			// If several entries match "Generic", the last one wins. With none, modemsGenericIndex
			// stays 0 and selectGeneric picks index 0.
			if (modemList[i].equalsIgnoreCase(GENERIC_MODEM_STR)) {
				genericModemType = i+1;
				modemsGenericIndex = index;
			}
			index++;
		}
		modemsEndIndex = index-1;
		if (last != null) // user is sending us last choice item.
			add(last);
		// An initial selection is made only when custom is supported. Otherwise the Choice keeps
		// its default selection.
		if (customFlag) {
			if (first != null)
				select(first);
			else
				selectGeneric();
		}
		// Needed so processItemEvent runs even when no ItemListener is registered.
		enableEvents(AWTEvent.ITEM_EVENT_MASK);
	}
	
	protected void processItemEvent(ItemEvent evt) {
		String				item = (String)evt.getItem();
		
		// Picking an ordinary item closes any open dialog without calling fetchResultSet. nextRef
		// becomes lastRef only when a dialog is OK'd.
		if (evt.getSource() == this) {
			if (item.equals(CUSTOM_STR) && customFlag)
				fetchCustomModemInfo();
			else if (item.equals(DIRECT_STR) && directFlag)
				fetchDirectConnectInfo();
			else if (theDialog != null) {
				theDialog.close();
				theDialog = null;
			}
			nextRef = item;
		}
		super.processItemEvent(evt);
	}
	
	public synchronized void select(int newIndex) {
		// Both select overrides save the outgoing item as lastRef, so a cancelled dialog can
		// restore it. The peer may select the picked index again; that keeps lastRef.
		if (newIndex != getSelectedIndex())
			lastRef = getSelectedItem();
		super.select(newIndex);
	}

	public void select(String newSelection) {
		lastRef = getSelectedItem();
		super.select(newSelection);
	}

/** Selects the automatically detected "generic" modem.
 */
	public void selectGeneric() {
		select(modemsGenericIndex);
	}

/** Selects the given modem type.  Only the explicit modems are handled,
 * not custom and direct connect! */
	public void selectModemType(int modemType) {
		// Valid range is 1 to modemList.length. Custom and direct types are negative, so they
		// throw here.
		if (modemType < 1 || modemType > modemList.length)
			throw new IllegalArgumentException(String.valueOf(modemType));
		select(modemsBaseIndex + modemType - 1);
	}

/** Stores a hashtable of information.  It's a good idea to send us the hashtable
 * you get via "getAdditionalInfo" ... NOTE, only the most recent setting
 * will be saved off.
 */
	public void setAdditionalInfo(Hashtable info) {
		Debug.report("ModemChoice.setAddtionalInfo: "+info);
		// There is one "MC_prevHash" entry per script database, shared by every ModemChoice on
		// that script. Null removes it.
		if (info == null)
			script.removeDatabaseItem("MC_prevHash");
		else
			script.setDatabaseItem("MC_prevHash", info);
	}

/** The user wants to leave a panel.  Ask ourselves if there's an operation
 * in progress.  If forceClose is set, an open dialog is closed.
 */
	public boolean validToLeave(boolean forceClose) {
		// Without forceClose, an open dialog blocks leaving the panel and is brought to the front.
		if (theDialog != null)
			if (forceClose) {
				theDialog.close();
				theDialog = null;
				return true;
			} else {
				theDialog.toFront();
				return false;
			}
		return true;
	}
	
}
