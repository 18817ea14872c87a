/*
 * Shared base for authentication tabs that allows editing only when the method appears in the
 * script's precedence table, and keeps each method's settings in a shared hash. hasPrecedence
 * records the checked name and notes whenever the answer flips; returnToPage rechecks it and, on a
 * flip, rebuilds the whole tab through authResetPage. Subclasses without precedence fall back to
 * layoutPage here, which shows a notice instead of fields.
 */
package dorladex.lrs;

import java.util.Enumeration;
import java.util.Hashtable;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

public abstract class MaintATHAdvBaseTab extends GBGridPage
{
	/**
	 * state is 0 until hasPrecedence first runs, then holds one of these two values.
	 */
	static int VALID_PRECEDENCE = 1, INVALID_PRECEDENCE = 2;
	String stateString = null;
	int state = 0;
	boolean stateChange = false;


		/**
		 * Restores the grid layout because the notice layout replaces it with a BorderLayout.
		 */
		public void
	authResetPage()
	{
		this.removeAll();
		this.setLayout(super.gb);
		layoutPage();
		setDefaults();
		this.validate();
	}

		protected JMSHashtable
	getDataHash(String topChild)
	{
		return (getDataHash(topChild, true));
	}

		protected JMSHashtable
	getDataHash(String topChild, boolean fill)
	{
		JMSHashtable dataHash = (JMSHashtable)script.getDatabaseItem("AM_dhash");
        JMSHashtable rvHash;

		// The sub-table is seeded with defaults only when blank, so values already entered are
		// kept.
		rvHash = (JMSHashtable)dataHash.findInHash(topChild);
        if (rvHash.blank()) initDataHash(rvHash, topChild);
        return (rvHash);
	}

		protected boolean
	hasPrecedence(String precedenceString)
	{
		stateString = precedenceString;
		// see if a precedence is listed in the script database
		Hashtable precedenceHash = (Hashtable)script.getDatabaseItem("AM_phash");
		Enumeration pvals = precedenceHash.elements();
		// search precedence vals
		while (pvals.hasMoreElements())
		{
			// Only the table's values are compared, not its keys; the first match ends the search.
			if (((String)pvals.nextElement()).equals(precedenceString))
			{
				if (state != VALID_PRECEDENCE)
				{
					stateChange = true;
					state = VALID_PRECEDENCE;
				}				
				return true;
			}
		}
		// Example: a first call with no match moves state from 0 to 2 and sets stateChange; a
		// repeat call with no match changes neither.
		if (state != INVALID_PRECEDENCE)
		{
			stateChange = true;
			state = INVALID_PRECEDENCE;
		}
		return false;
	}

	private void
	initDataHash(JMSHashtable href, String htype)
	{
		if (htype.equals("kerberos"))
		{
			href.put("timeout", "3");
			href.put("maxtries", "5");
			href.put("encryption", "MIT");
			href.put("port", "750");
			href.put("principle", "rcmd");
			href.put("instance", "lrs");
			href.put("kvno", "1");
		}
		else if (htype.equals("radius"))
		{
			href.put("timeout", "1");
			href.put("maxtries", "3");
			href.put("port", "1645");
			href.put("accounting", "Disabled");
			href.put("accounting port", "1646");
		}
		else if (htype.equals("securid"))
		{
			href.put("timeout", "3");
			href.put("maxtries", "5");
			href.put("encryption", "DES");
			href.put("port", "755");
		}
	}

		public void
	layoutPage()
	{
		LinkLabel info = new LinkLabel(
			"This authentication method has no precedence level. You may not modify its parameters\n" +
			"until you assign a precedence level for it. To assign a precedence level, select the\n" +
			"'Precedence' tab, and follow the instructions for modifying the precedence table.", 10, 10, 0);
		setLayout(new java.awt.BorderLayout());
		add("Center", info);
	}

		protected String
	makeValidIPString(String text)
	{
		if (text.equalsIgnoreCase("None") || text.equals(Server.NO_VALUE))
			return ("0.0.0.0");
		return (text);
	}

		public void
	returnToPage()
	{
		// A state of 0 means no check has run and stateString is still null, so there is nothing
		// to recheck.
		if (state != 0) hasPrecedence(stateString);
 		if (stateChange)
		{
			authResetPage();
			stateChange = false;
		}
	}

		protected boolean
	subValidate(String spec, java.awt.TextField tf, String message)
	{
		if (!super.server.getTypeSpec(spec).check(tf))
		{
			TypeSpec.DisplayErrorDialog(window, message);
			tf.requestFocus();
			tf.selectAll();
			return (false);
		}
		else
			return (true);
	}

}
