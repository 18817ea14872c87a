package dorladex.lrs;

import java.awt.Choice;

/* A Choice pre-filled with the fixed options for one kind of filter
 * 	rule field, selected by the type name passed to the constructor.
 * 	Unknown type names give an empty Choice.
 */
class FilterChoice extends Choice
{
	/**
	 * The first item added becomes the default selection, so lists starting with "Enter Value"
	 * open on that entry.
	 */
	public FilterChoice(String type)
	{
		if (type.equals("ALLOWDENY"))
		{
			add("Allow");
			add("Deny");
		}
		else if (type.equals("FPROTO"))
		{
			add("IP");
			add("IPX");
			add("GENERIC");
			add("ANY");
		}
		else if (type.equals("OPER"))
		{
			add("GT");
			add("GE");
			add("EQ");
			add("NE");
			add("LE");
			add("LT");
		}
		else if (type.equals("IPPROTO"))
		{
			add("Enter Value");
			add("ICMP");
			add("TCP");
			add("UDP");
		}
		else if (type.equals("TCPUDPPORT"))
		{
			add("Enter Value");
			add("BOOTP");
			add("DNS");
			add("FINGER");
			add("FTP");
			add("FTPDATA");
			add("NNTP");
			add("NTP");
			add("POP2");
			add("POP3");
			add("RIP");
			add("SMTP");
			add("SNMP");
			add("SYSLOG");
			add("TELNET");
			add("TFTP");
		}
		else if (type.equals("IPXTYPE"))
		{
			add("Enter Value");
			add("NCP");
			add("SAP");
			add("RIP");
			add("SPX");
			add("PROP");
		}
		else if (type.equals("IPXSOCK"))
		{
			add("Enter Value");
			add("NCP");
			add("SAP");
			add("RIP");
			add("NetBIOS");
			add("DIAG");
		}
	}
	
	/**
	 * Exact, case-sensitive match against the item labels.
	 */
	public boolean contains(String s)
	{
		for (int i = 0; i < getItemCount(); i++)
		{
			if (getItem(i).equals(s))
			{
				return true;
			}
		}
		return false;
	}
}
