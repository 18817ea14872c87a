/*
 * Shows the general characteristics of one port as a grid of checkboxes and keeps their
 * Enabled/Disabled values in a per-port table shared through the script database. charList pairs
 * each label with its key in that table, so checkBoxList[n] matches charList[2n] and
 * charList[2n+1]. setDefaults loads the port named by "PM_portNum", taking its table from the
 * "PM_hash" cache or from the server. generateConfiguration writes the states back into that same
 * table, so setDefaults must run first. The inherited Restore button reruns setDefaults to reset
 * the boxes.
 */
package dorladex.lrs;

import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;

import dorladex.dorladex.Debug;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;

public final class MaintPRTAdvCharTab extends MaintPRTAdvBaseTab
{
/* ---   Global constants --- */
private static final String[] charList = {
"Authenticate",	"characteristics.authenticate",
"Autobaud",		"characteristics.auto baud",
"Autoconnect",	"characteristics.auto connect",
"Autostart",	"characteristics.auto start",
"Broadcast",	"characteristics.broadcast",
"Command Completion",	"characteristics.command",
"Dialback",		"characteristics.dialback",
"DSRlogout",	"characteristics.DSR logout",
"DTRwait",		"characteristics.DTR wait",
"Inactivity Logout",	"characteristics.inactivity",
"Interrupts",	"characteristics.interrupts",
"Loss Notify",	"characteristics.loss notify",
"Menu",			"characteristics.menu",
"Modem Control", "modem control",
"Password",		"characteristics.password",
"PPP Detect",	"characteristics.PPP detect",
"Printer",		"characteristics.printer",
"Security",		"characteristics.security",
"Signal Check",	"characteristics.signal check",
"SLIP Detect",	"characteristics.SLIP detect",
"Telnet Pad",	"characteristics.telnet pad",
"Verification",	"characteristics.verification",
};

/* ---   Instance variables --- */
private JMCheckbox[]		checkBoxList;		/* checkboxes on page */
/**
 * Table of settings for the port being edited; it is shared with the "PM_hash" cache, so changes
 * made here are seen by the other tabs.
 */
private JMSHashtable		portData = null;
/**
 * Port whose table is in portData; an empty start value makes the first setDefaults always load a
 * table.
 */
private String				portNum = "";

/**
 * Both indexes count checkbox positions, i.e. charList pairs: pair 7 is DSRlogout and pair 13 is
 * Modem Control.
 */
private static final int DSR_CHECKBOX = 7; /* index of DSRlogout in charList order */
private static final int MODEM = 13;

/* ---   Instance methods  --- */

////
//// Interface methods
////
/** User selected button.
	*/
public void
buttonClicked(Object target, String arg)
{
    super.buttonClicked(target, arg);
}

/** Required method inherited fromPage.
	*/
public void
generateConfiguration()
{
	String value;
	int i,icount;
	JMSHashtable portInfo = (JMSHashtable)
									script.getDatabaseItem("PM_hash");
	// i advances two per pass through the label/key pairs while icount advances one per checkbox.
	for(i=0,icount = 0; i<charList.length; i++,i++,icount++)
	{
		if(checkBoxList[icount].getState())
			value = portData.putToHash(charList[i+1], "Enabled");
		else
			value = portData.putToHash(charList[i+1], "Disabled");
		// A null from putToHash is only reported; the loop goes on with the remaining keys.
		if(value == null)
		{
			Debug.report("BAD PUT "+icount+"/"+charList[i+1]);
		}
	}
	portInfo.put(portNum, portData);
}

/** Required method inherited from Page.  Returns Port Edit.
	*/
public String
getDisplayName()
{
	return "Port Edit";
}

/** Required interface method.  Changes checkboxes for DSR logout and modem
	** control to be exclusive.
	*/
public void
handleUserAction(Event evt)
{
	if(evt.target instanceof JMCheckbox)
	{
		if(evt.id==Event.ACTION_EVENT)
		{
			// DSRlogout and Modem Control exclude each other: checking one unchecks the other,
			// while unchecking changes nothing.
			if(evt.target == checkBoxList[DSR_CHECKBOX])
			{
				if(checkBoxList[DSR_CHECKBOX].getState())
					checkBoxList[MODEM].setState(false);
			}
			else
			{
				if(evt.target == checkBoxList[MODEM])
				{
					if(checkBoxList[MODEM].getState())
						checkBoxList[DSR_CHECKBOX].setState(false);
				}
			}
		}
	}
}

/** Required method inherited from Page.  Lays out characteristics.
	*/
public void
layoutPage()
{
	int i,rowCount,colCount,icount;
	LinkLabel primaryPrompt;

    super.layoutPage();

    primaryPrompt = new LinkLabel("General Port Characteristics",
    				2, 2, 1);
    primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

	checkBoxList = new JMCheckbox[charList.length];
	for(i=0,icount = 0; i<charList.length; i++,i++,icount++)
	{
		checkBoxList[icount] = new JMCheckbox("<PortChar"+
								charList[i]+"|"+charList[i]+">");
	}

    setToGrid(0,0,4,1,primaryPrompt);

	// Runs over charList.length/2 = 22 checkboxes, four per row starting at row 4, so rows 4 to 8
	// are full and row 9 holds two.
	for(i=0,rowCount=4,colCount=0; i<(charList.length/2);
								i++)
	{
		setToGrid(colCount,rowCount,1,1,checkBoxList[i],
								GridBagConstraints.WEST,
								GridBagConstraints.NONE);
		if(++colCount>3)
		{
			rowCount++;
			colCount=0;
		}
	}
}

/** Required interface method.  Does nothing.
	*/
public Page
nextPage()
{
    return null;
}

/** Set checkbox states to what is in server object.
	*/
public void
setDefaults()
{
	String value, checkPortNum;
	int i,icount;
	JMSHashtable portInfo;

	checkPortNum = (String)script.getDatabaseItem("PM_portNum");

	// The table is reloaded only when the selected port has changed, so unsaved edits to the same
	// port's table are kept.
	if(!checkPortNum.equals(portNum))
	{
		portInfo = (JMSHashtable)script.getDatabaseItem("PM_hash");

		// A port not yet in the cache is fetched from the server under "port.<number>" and cached,
		// so later tabs and visits reuse the same table.
		if((portData = (JMSHashtable)portInfo.get(checkPortNum))==null)
		{
			portData =
				(JMSHashtable)server.get("port."+checkPortNum);
			portInfo.put(checkPortNum, portData);
		}
		portNum = checkPortNum;
	}

	// Each box is checked only when its key holds "Enabled", ignoring case.
	for(i=0,icount = 0; i<charList.length; i++,i++,icount++)
	{
		value = (String)portData.findInHash(charList[i+1]);
		checkBoxList[icount].setState(value.equalsIgnoreCase("Enabled"));
	}
}

/** Required Page class inherited method.
	*/
public boolean
validateInputs()
{
    return true;
}
}
