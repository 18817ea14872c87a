package dorladex.lrs.server;

import java.util.StringTokenizer;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;

/**
 * Bandwidth category node in a site node.
 * Disabled utilization values are reported as zero.
 */
public class SiteBandwidthCN extends CategoryNode
{
	/**
	 */
	public void addChildren()
	{
		super.addChildDataNode("add", null, "site \"%1\" bandwidth add %v", 1);
		super.addChildDataNode("maximum", null, "site \"%1\" bandwidth maximum %v", 1);
		super.addChildDataNode("period", null, "site \"%1\" bandwidth period %v", 1);
		super.addChildDataNode("holddown", null, "site \"%1\" bandwidth holddown %v", 1);
		super.addChildDataNode("remove", null, "site \"%1\" bandwidth remove %v", 1);
		super.addChildDataNode("initial", null, "site \"%1\" bandwidth initial %v", 1);
	}

	/**
	 * Hold down format is mm:ss, so convert it to seconds.
	 *
	 */
	private String getTimer(String time)
	{
		// Needs at least two colon-separated parts: "01:00" gives 60 and "2:30" gives 150. Any
		// further parts are ignored.
		StringTokenizer tokenizer = new StringTokenizer(time, ":");
		String mins;
		String secs;
		int val;

		mins = tokenizer.nextToken();
		secs = tokenizer.nextToken();

		try
		{
			val = new Integer(mins).intValue() * 60;
			val += new Integer(secs).intValue();
		}
		catch (NumberFormatException e)
		{
			// A non-numeric part makes the whole timer read as "0" instead of failing the refresh.
			Debug.report("Failed to convert time value: " + mins + ":" + secs + " ==> " + e);
			val = 0;
		}

		return String.valueOf(val);
	}

	/**
	 */
	public boolean getValuesFromServer()
	{
		String[] results;
		String[] searchTerms = {"Period:",
								"Add @ Utilization:",
								"Remove @ Utilization:",
								"Maximum Bandwidth:",
								"Initial Bandwidth:",
								"Hold Down Timer:"};
		// Results follow searchTerms order, not the order in addChildren; "Hold Down Timer:" is
		// results[5].
		int[] relative = {1, 1, 1, 1, 1, 1};

		try
		{
			results =
				((GordianServer)server).GetTokenAfterTokens("list site \"" + keyNames[0] +
														    "\" bandwidth",
															searchTerms,
															relative,
															" \t\r\n");
		}
		catch (InDemoModeException e)
		{
			results = new String[6];
			results[0] = "60";       // value for "Period:"
			results[1] = "Disabled"; // value for "Add at Utilization:"
			results[2] = "Disabled"; // value for "Remove at Utilization:"
			results[3] = "100";      // value for "Maximum Bandwidth:"
			results[4] = "100";      // value for "Initial Bandwidth:"
			results[5] = "01:00";    // value for "Hold Down Timer:"
		}

		/* If they're disabled, report zero percent. */
		if (results[1].equalsIgnoreCase("Disabled"))
		{
			results[1] = "0%";
		}
		if (results[2].equalsIgnoreCase("Disabled"))
		{
			results[2] = "0%";
		}

		super.setChildValue("period", results[0]);
		// stripPercent always drops the last character, so these values must end in '%'. "75%"
		// gives "75", and the "0%" substituted above gives "0".
		super.setChildValue("add", stripPercent(results[1]));
		super.setChildValue("remove", stripPercent(results[2]));
		super.setChildValue("maximum", results[3]);
		super.setChildValue("initial", results[4]);
		super.setChildValue("holddown", getTimer(results[5]));

		return true;
	}

	/**
	 * Drops the trailing percent sign.
	 */
	private String stripPercent(String val)
	{
		// Guards the substring below, which would throw on an empty string.
		if (val.length() == 0)
		{
			Debug.report("BAD STRING: [" + val + "]");
			return "";
		}
		return val.substring(0, val.length() - 1);
	}

}
