/*
 * Serial port settings page with five choice lists for character size, stop bits, flow control,
 * parity and speed. layoutPage creates the lists, so it must run before setDefaults or getSettings
 * use them. setDefaults restores an earlier selection from the script database item MC_prevHash,
 * or else picks fixed defaults. getSettings turns the current selection into a Hashtable keyed by
 * setting name, and the static generateConfig writes such a table into the server under per-port
 * keys.
 */
package dorladex.lrs;

import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.Server;
import dorladex.lrs.server.LRSServer;

public final class MaintDirectConnectPage extends MaintPRTAdvBaseTab
{
	private JMChoice charSizeCH;
	private JMChoice flowCH;
	private JMChoice parityCH;
	private JMChoice stopBitsCH;
	private JMChoice speedCH;

	/**
	 * Indexed by the position of the selected flow control item, so its order must match the items
	 * added to flowCH in layoutPage.
	 */
	private String[] flowValues = { "None", "xon", "cts" };


	public void buttonClicked(Object obj, String buttonName)
	{
		super.buttonClicked(obj, buttonName);
	}


	/**
	 * Copies the five settings into server keys prefixed by the port number; for portNum 3 the
	 * speed goes to "port.3.speed". DSR logout is always set to Enabled, whatever the table holds.
	 */
	public static void generateConfig(Server server, int portNum,
		Hashtable settings)
	{
		server.set("port." + portNum + ".character size",
			(String) settings.get("character size"));
		server.set("port." + portNum + ".stop bits",
			(String) settings.get("stop bits"));
		server.set("port." + portNum + ".flow control",
			(String) settings.get("flow control"));
		server.set("port." + portNum + ".parity",
			(String) settings.get("parity"));
		server.set("port." + portNum + ".speed",
			(String) settings.get("speed"));
		server.set("port." + portNum + ".characteristics.DSR logout", "Enabled");
	}


	public void generateConfiguration()
	{
		Debug.report("should never get here.");
	}


	public String getDisplayName()
	{
		return "";
	}


	public Hashtable getSettings()
	{
		Hashtable ht = new Hashtable(32);

		ht.put("character size", ((Choice) charSizeCH).getSelectedItem());
		ht.put("stop bits", ((Choice) stopBitsCH).getSelectedItem());
		// Flow control is stored as a short token rather than the displayed text; selecting
		// "CTS/RTS" gives index 2 and stores "cts".
		int num = ((Choice) flowCH).getSelectedIndex();
		ht.put("flow control", flowValues[num]);
		// Parity is stored exactly as displayed, in upper case, such as "ODD".
		ht.put("parity", ((Choice) parityCH).getSelectedItem());
		ht.put("speed", ((Choice) speedCH).getSelectedItem());
		return ht;
	}


	public void layoutPage()
	{
		super.layoutPage();

		LinkLabel l1 = new LinkLabel("<CharSize|Character Size>:", 2, 2, 0);
		LinkLabel l2 = new LinkLabel("<StopBits|Stop Bits>:", 2, 2, 0);
		LinkLabel l3 = new LinkLabel("<PortFlow|Flow Control>:", 2, 2, 0);
		LinkLabel l4 = new LinkLabel("<PortParity|Parity>:", 2, 2, 0);
		LinkLabel l5 = new LinkLabel("<PortSpeed|Speed>:", 2, 2, 0);

		charSizeCH = new JMChoice();
		((Choice) charSizeCH).add("7");
		((Choice) charSizeCH).add("8");
		stopBitsCH = new JMChoice();
		((Choice) stopBitsCH).add("1");
		((Choice) stopBitsCH).add("2");
		flowCH = new JMChoice();
		((Choice) flowCH).add("NONE");
		((Choice) flowCH).add("XON/XOFF");
		((Choice) flowCH).add("CTS/RTS");
		parityCH = new JMChoice();
		((Choice) parityCH).add("NONE");
		((Choice) parityCH).add("ODD");
		((Choice) parityCH).add("EVEN");
		speedCH = new JMChoice();
		((Choice) speedCH).add("300");
		((Choice) speedCH).add("600");
		((Choice) speedCH).add("1200");
		((Choice) speedCH).add("2400");
		((Choice) speedCH).add("4800");
		((Choice) speedCH).add("9600");
		((Choice) speedCH).add("19200");
		((Choice) speedCH).add("38400");
		((Choice) speedCH).add("57600");
		((Choice) speedCH).add("115200");
		// The cast requires the page's server to be an LRSServer. The 230400 item is offered only
		// when that server reports support for it.
		if (((LRSServer)server).supports230kbaud())
		{
			((Choice) speedCH).add("230400");
		}

		// Labels sit in columns 0 and 2, with their choice lists just to the right in columns 1
		// and 3.
		gbc.insets = new Insets(2, 4, 2, 4);
		setToGrid(new Rectangle(0, 0, 1, 1), l1, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL);
		setToGrid(new Rectangle(2, 0, 1, 1), l2, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL);
		setToGrid(new Rectangle(2, 1, 1, 1), l3, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL);
		setToGrid(new Rectangle(0, 1, 1, 1), l4, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL);
		setToGrid(new Rectangle(2, 2, 1, 1), l5, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL);
		setToGrid(new Rectangle(1, 0, 1, 1), charSizeCH, GridBagConstraints.WEST,
			GridBagConstraints.NONE);
		setToGrid(new Rectangle(3, 0, 1, 1), stopBitsCH, GridBagConstraints.WEST,
			GridBagConstraints.NONE);
		setToGrid(new Rectangle(3, 1, 1, 1), flowCH, GridBagConstraints.WEST,
			GridBagConstraints.NONE);
		setToGrid(new Rectangle(1, 1, 1, 1), parityCH, GridBagConstraints.WEST,
			GridBagConstraints.NONE);
		setToGrid(new Rectangle(3, 2, 1, 1), speedCH, GridBagConstraints.WEST,
			GridBagConstraints.NONE);
	}


	public Page nextPage()
	{
		return null;
	}


	public void setDefaults()
	{
		String setting;

		Hashtable ht = (Hashtable)script.getDatabaseItem("MC_prevHash");

		// A saved table counts only if it holds a character size entry; otherwise every list gets
		// the fixed defaults.
		if ((ht != null) && ((setting = (String)ht.get("character size")) != null))
		{
			((Choice) charSizeCH).select(setting);
			((Choice) stopBitsCH).select((String)ht.get("stop bits"));
			setting = (String)ht.get("flow control");
			// Maps the stored token back to a list index without regard to case, so "CTS" and
			// "cts" both select CTS/RTS; any other value selects NONE.
			if (setting.equalsIgnoreCase("cts"))
			{
				((Choice) flowCH).select(2);
			}
			else if (setting.equalsIgnoreCase("xon"))
			{
				((Choice) flowCH).select(1);
			}
			else
			{
				((Choice) flowCH).select(0);
			}
			// Upper-cased so a stored "odd" still matches the ODD item.
			setting = (String) ht.get("parity");
			((Choice) parityCH).select(setting.toUpperCase());
			setting = (String) ht.get("speed");
			((Choice) speedCH).select(setting);
		}
		else
		{
			// default values...
			((Choice) charSizeCH).select("8");
			((Choice) stopBitsCH).select("1");
			((Choice) flowCH).select("CTS/RTS");
			((Choice) parityCH).select("NONE");
			// The default speed is the highest one the list offers.
			if (((LRSServer)server).supports230kbaud())
			{
				((Choice) speedCH).select("230400");
			}
			else
			{
				((Choice) speedCH).select("115200");
			}
		}
	}


	public boolean validateInputs()
	{
		return true;
	}

}	// end of MaintDirectConnectPage


/* end of file */
