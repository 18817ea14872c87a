package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.Server;
import dorladex.dorladex.server.StatusInfo;

/**
 * IP category node in a site node.
 */
public class SiteIPCN extends CategoryNode
{
	/**
	 */
	public void addChildren()
	{
		super.addChildDataNode("protocol", null, "site \"%1\" ip %v", 1);
		// Address, netmask and unnumbered have no command template; customLocalToServer sends
		// them, because they depend on each other.
		super.addChildDataNode("address", null, null, 1);
		super.addChildDataNode("netmask", null, null, 1);
		super.addChildDataNode("unnumbered", null, null, 1);
		super.addChildDataNode("compression", null, "site \"%1\" ip compress %v", 1);
		super.addChildDataNode("slots", null, "site \"%1\" ip slots %v", 1);
		super.addChildDataNode("RIP listen", null, "site \"%1\" ip rip listen %v", 1);
		super.addChildDataNode("RIP send", null, "site \"%1\" ip rip send %v", 1);
		super.addChildDataNode("RIP update", null, "site \"%1\" ip rip update %v", 1);
		super.addChildDataNode("RIP metric", null, "site \"%1\" ip rip metric %v", 1);
		super.addChildDataNode("default", null, "site \"%1\" ip default %v", 1);
		super.addChildDataNode("remote address", null, "site \"%1\" ip remote %v", 1);
	}

	/**
	 * Sends the unnumbered command when unnumbered is enabled; otherwise
	 * sends the address and netmask commands.
	 */
	public boolean customLocalToServer(boolean  checkRebootFlag,
									   StatusInfo si)
	{
		server.getServerIPAddress();

		try
		{
			DataNode unChild = (DataNode)getChildNodeByName("unnumbered");
			DataNode adChild = (DataNode)getChildNodeByName("address");
			DataNode nmChild = (DataNode)getChildNodeByName("netmask");

			boolean unSend = unChild.shouldBeSent();
			boolean adSend = adChild.shouldBeSent();
			boolean nmSend = nmChild.shouldBeSent();

			String ustring = (String)unChild.getValue(true);
			// A null value counts as not unnumbered.
			boolean unnum = ustring == null ? false : ustring.equals("Enabled");

			// While unnumbered, pending address and netmask changes are not sent.
			if (unnum)
			{
				if (unSend)
				{
					// needReboot changes only when a command is actually sent.
					needReboot = checkRebootFlag;
					server.sendCommand("def site \"" + keyNames[0] +
									   "\" ip unnumbered");
				}
			}
			else
			{
				// The address and netmask are sometimes NO_VALUE.  If
				// this is the case, don't bother to send them and let
				// the server assign reasonable values for those fields.
				if (adSend)
				{
					needReboot = checkRebootFlag;
					String addr = (String)adChild.getValue(true);

					server.sendCommand("def site \"" + keyNames[0] +
									   "\" ip address " + addr);
				}
				if (nmSend)
				{
					needReboot = checkRebootFlag;
					String mask = (String)nmChild.getValue(true);

					server.sendCommand("def site \"" + keyNames[0] +
									   "\" ip netmask " + mask);
				}
			}

		}
		catch (InDemoModeException e)
		{
		}

		// Returns true in every case, including demo mode, where nothing is sent.
		return true;
	}

	/**
	 * - If the 'unnumbered' flag is "Enabled", then the LRS has assigned its
	 *   own IP address and netmask to this entry.
	 */
	public boolean getValuesFromServer()
	{
		String[] results;
		String[] searchTerms = {"IP Protocol:",
								"Local Address:",
								"Netmask:",
								"Header Compression:",
								"Header Compression Slots:",
								"Listen to RIP packets:",
								"Send RIP packets:",
								"Rip Update Time",
								"Rip Metric:",
								"Default Interface:",
								"Range Start:",
								"Range End:"};
		// "Rip Update Time" is the only term without a trailing colon and the only one read at
		// offset 2.
		int[] relative = {1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 1};
		boolean unnum;

		try
		{
			results =
				((GordianServer)server).GetTokenAfterTokens("list site \"" + keyNames[0] + "\" ip",
															searchTerms,
															relative,
															" \t\r\n");
			String lrsAddr = server.getServerIPAddress();
			// The LRS may report the unnumbered address parenthesized,
			// even when unnumbered is disabled.
			// BUT -- if enabled, the host must be the same as the lrs.
			if (results[1].startsWith("(") &&
				results[2].startsWith("("))
			{
				unnum = results[1].equals("(" + lrsAddr + ")");
				if (unnum)
				{
					// Trim off parentheses
					results[1] = results[1].substring(1, results[1].length() - 1);
					results[2] = results[2].substring(1, results[2].length() - 1);
				}
			}
			else
			{
				// An unparenthesized address equal to the LRS address also counts as unnumbered.
				unnum = results[1].equals(lrsAddr);
			}
		}
		catch (InDemoModeException e)
		{
			results = new String[12];

			results[0] = "Enabled"; // value for "IP Protocol:"
			results[1] = Server.NO_VALUE; // value for "Local Address:"
			results[2] = Server.NO_VALUE; // value for "Netmask:"
			results[3] = "Enabled"; // value for "IP Header Compression"
			results[4] = "16"; // value for "IP Compression Slots:"
			results[5] = "Enabled"; // value for "Listen to RIP packets"
			results[6] = "Enabled"; // value for "Send RIP Packets"
			results[7] = "30"; // value for "RIP Update time"
			results[8] = "1"; // value for "RIP metric"
			results[9] = "Disabled"; // value for "Default"
			results[10] = "192.168.21.1"; // value for "Range Start:"
			results[11] = "192.168.21.19"; // value for "Range End:"

			// Demo mode is treated as unnumbered, so address and netmask stay NO_VALUE.
			unnum = true;
		}

		// Leave the address and netmask values at NO_VALUE.
		if (unnum)
		{
			results[1] = Server.NO_VALUE;
			results[2] = Server.NO_VALUE;
		}
		else
		{
			// For the case of '(undefined)'.
			if (results[2].equalsIgnoreCase("(undefined)"))
			{
				// Only the netmask is mapped here; an "(undefined)" address is passed through as
				// reported.
				results[2] = "none";
			}
		}
		if (results[10].equalsIgnoreCase("(undefined)"))
		{
			results[10] = "none";
		}
		if (results[11].equalsIgnoreCase("(undefined)"))
		{
			results[11] = "none";
		}

		// Make the "Range Start" and "Range End" into one value
		// separated by a space.
		String raString;
		if (results[11].equals("none"))
		{
			raString = results[10];
		}
		else
		{
			raString = results[10] + " " + results[11];
		}

		super.setChildValue("protocol", results[0]);
		super.setChildValue("address", results[1]);
		super.setChildValue("netmask", results[2]);
		super.setChildValue("compression", results[3]);
		super.setChildValue("slots", results[4]);
		super.setChildValue("RIP listen", results[5]);
		super.setChildValue("RIP send", results[6]);
		super.setChildValue("RIP update", results[7]);
		super.setChildValue("RIP metric", results[8]);
		super.setChildValue("default", results[9]);
		super.setChildValue("remote address", raString);
		// Derived above rather than read from a search term.
		super.setChildValue("unnumbered", unnum ? "Enabled" : "Disabled");

		return true;
	}

}
