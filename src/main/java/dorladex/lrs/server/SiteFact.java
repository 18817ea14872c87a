/*
 * Builds the validation rules and the child key nodes for the list of sites.
 * addGrandChildrenTypeSpecs fills typeSpecs with one TypeSpec per editable field, keyed by the
 * field name or a dotted path such as ip.address; permanent and time.forcedial are added only when
 * the server reports support. createKeyNodesFromServer reads the tab-separated site listing and
 * adds one key node per site name, or a single default site in demo mode. It creates every node
 * through createKeyNode.
 */
package dorladex.lrs.server;

import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;

/**
 * The site factory node.
 */
public class SiteFact extends FactoryNode
{
	/**
	 * Create all the typespecs.
	 */
	public void addGrandChildrenTypeSpecs()
	{
		// Replaces any earlier table, so each call rebuilds every spec from scratch; 23 is only
		// the initial capacity of the Hashtable.
		typeSpecs = new Hashtable(23);

		String[] dialbackStr = {"Disabled", "Enabled", "Insecure"};
		String[] protocolStr = {"PPP", "SLIP"};
		String[] dayStrs =  { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
		String[] validCmds = { "Send", "Expect", "Fail", "Goto", "Marker" };

		// Extra characters accepted in telephone values, shared by the telephone and
		// port.telephone specs.
		char[] addPhone = { '-', '(', ')', '.', ',', 'W', 'C', 'w', 'c', ' ' };
		// Empty, so user names get no characters beyond what alphanumericOrNone itself accepts.
		char[] otherUserChars = { };
		char[] otherPwdChars = {'_','!','@','#','$','%','^','&','*','(',')','['
			,']','{', '}', '/', '\\', '<', '>', ';', ':', '?', '.', ',', '+',
			'=', '-' };
		char[] otherFilterChars = {};
		char[] otherStringChars = {' ', ';', ':', '!', '?', '#', '$', '%', '&',
								   '*', '(', ')', '[', ']', '{', '}', '/', '\\',
								   '<', '>', '@'};

		typeSpecs.put("username", TypeSpec.alphanumericOrNone(1, 30, otherUserChars));
		typeSpecs.put("chap", TypeSpec.enableddisabled());
		typeSpecs.put("pap", TypeSpec.enableddisabled());
		typeSpecs.put("prompt", TypeSpec.enableddisabled());

		typeSpecs.put("dialback", new TypeSpec(dialbackStr, true));
		typeSpecs.put("idle time", TypeSpec.decimal(0, 9999));

		typeSpecs.put("telephone", new TypeSpec(0x84, addPhone, 1, 24));

		// Added only when the LRS server reports support, so on other servers the table has no
		// permanent entry at all.
		if (((LRSServer)server).supportsSitePermanent())
			typeSpecs.put("permanent", TypeSpec.enableddisabled());

		typeSpecs.put("local", TypeSpec.alphanumericpassword(false, 1, 32, otherPwdChars));
		typeSpecs.put("remote", TypeSpec.alphanumericpassword(false, 1, 32, otherPwdChars));

		typeSpecs.put("protocol", new TypeSpec(protocolStr, true));

		typeSpecs.put("MTU", TypeSpec.decimal(32, 1522));

		// filters
		typeSpecs.put("outgoing filter",
					  TypeSpec.alphanumericOrNone(1, 3, otherFilterChars));
		typeSpecs.put("incoming filter",
					  TypeSpec.alphanumericOrNone(1, 3, otherFilterChars));
		typeSpecs.put("idle filter",
					  TypeSpec.alphanumericOrNone(1, 3, otherFilterChars));
		typeSpecs.put("startup filter",
					  TypeSpec.alphanumericOrNone(1, 3, otherFilterChars));

		// port
		typeSpecs.put("port.bandwidth", TypeSpec.decimal(100, 6550000));
		typeSpecs.put("port.telephone", new TypeSpec(0x84, addPhone, 1, 24));
		typeSpecs.put("port.priority", TypeSpec.decimal(1, 1000));

		// Chat script keys run from the category through the line child to the field, for example
		// chat script.line.command.
		typeSpecs.put("chat script.line.command", new TypeSpec(validCmds, true));
		typeSpecs.put("chat script.line.string", TypeSpec.alphanumeric(1, 100, otherStringChars));
		typeSpecs.put("chat script.line.timeout", TypeSpec.decimal(0, 100));

		// time
		typeSpecs.put("time.session", TypeSpec.decimal(0, 9999));
		typeSpecs.put("time.success", TypeSpec.decimal(0, 9999));
		typeSpecs.put("time.failure", TypeSpec.decimal(0, 9999));
		// Like permanent, this key exists only when the server supports forced dialing.
		if (((LRSServer)server).supportsSiteForceDial())
			typeSpecs.put("time.forcedial", TypeSpec.time(true));
		typeSpecs.put("time.range.start day", new TypeSpec(dayStrs, true));
		typeSpecs.put("time.range.start time", TypeSpec.time(true));
		typeSpecs.put("time.range.end day", new TypeSpec(dayStrs, true));
		typeSpecs.put("time.range.end time", TypeSpec.time(true));

		// bandwidth
		typeSpecs.put("bandwidth.add", TypeSpec.decimal(0, 100));
		typeSpecs.put("bandwidth.maximum", new TypeSpec(4));
		typeSpecs.put("bandwidth.period", TypeSpec.decimal(0, 9999));
		typeSpecs.put("bandwidth.holddown", TypeSpec.decimal(0, 9999));
		typeSpecs.put("bandwidth.remove", TypeSpec.decimal(0, 100));
		typeSpecs.put("bandwidth.initial", new TypeSpec(4));


		// ip
		typeSpecs.put("ip.protocol", TypeSpec.enableddisabled());
		typeSpecs.put("ip.unnumbered", TypeSpec.enableddisabled());
		typeSpecs.put("ip.address", new TypeSpec(20 << 3));
		typeSpecs.put("ip.netmask", new TypeSpec(20 << 3));
		typeSpecs.put("ip.compression", TypeSpec.enableddisabled());
		typeSpecs.put("ip.slots", TypeSpec.decimal(0, 64));
		typeSpecs.put("ip.default", TypeSpec.enableddisabled());
		typeSpecs.put("ip.RIP listen", TypeSpec.enableddisabled());
		typeSpecs.put("ip.RIP send", TypeSpec.enableddisabled());
		typeSpecs.put("ip.RIP update", TypeSpec.decimal(0, 9999));
		typeSpecs.put("ip.RIP metric", TypeSpec.decimal(1, 16));
		typeSpecs.put("ip.remote address", new TypeSpec(20 << 3));

		// ipx
		typeSpecs.put("ipx.protocol", TypeSpec.enableddisabled());
		typeSpecs.put("ipx.compression", TypeSpec.enableddisabled());
		typeSpecs.put("ipx.keep alive", TypeSpec.enableddisabled());
		typeSpecs.put("ipx.RIP listen", TypeSpec.enableddisabled());
		typeSpecs.put("ipx.SAP listen", TypeSpec.enableddisabled());
		typeSpecs.put("ipx.RIP send", TypeSpec.enableddisabled());
		typeSpecs.put("ipx.SAP send", TypeSpec.enableddisabled());
		typeSpecs.put("ipx.slots", TypeSpec.decimal(0, 64));

		// appletalk
		typeSpecs.put("appletalk.protocol", TypeSpec.enableddisabled());
		typeSpecs.put("appletalk.routing", TypeSpec.enableddisabled());
		typeSpecs.put("appletalk.RTMP listen", TypeSpec.enableddisabled());
	}

	/**
	 */
	public KeyNode createKeyNode(String name)
	{
		// Used both for sites listed by the server and for the demo default, so every site child
		// is a SiteNKN node.
		return createChildKeyNode("SiteNKN", name, true);
	}

	/**
	 * Creates a key node for each site listed by the server; each line is
	 * expected to contain the site name followed by its "NVR" state.
	 */
	public void createKeyNodesFromServer()
	{
		// The indices array selects a single column, 1, from each tab-separated line of the
		// listing.
		int keyCol = 1;
		int[] indices = {keyCol};

		try
		{
			String[] sites =
				((GordianServer)server).GetTokensEachLine("list sites",
														  2,
														  indices,
														  "\t");
			String site;
			String node;
			int    i;
			int    j;

			// A null result leaves the factory with no site children and only reports it.
			if (sites == null)
			{
				Debug.report("No sites defined!");
				return;
			}

			for (i = 0; i < sites.length; ++i)
			{
				// The returned column holds the name followed by its state, for example "office
				// NVR"; the text before NVR, trimmed, gives the site name office.
				j = sites[i].indexOf("NVR");
				if (j == -1)
				{
					// A line without NVR stops the loop, but sites from earlier lines have already
					// been added.
					throw new IllegalArgumentException("list sites has state other than NVR!");
				}
				site = sites[i].substring(0, j);

				node = site.trim();

				addChildNode(createKeyNode(node));
			}
		}
		catch (InDemoModeException e)
		{
			// Demo mode yields a single site named default instead of querying the server.
			addChildNode(createKeyNode("default"));
		}
	}

	/**
	 */
	public TypeSpec getKeyNodeNameTypeSpec()
	{
		// Site names are 1 to 12 characters long: alphanumeric, plus underscore, hyphen and space.
		char[] otherNameChars = {'_', '-', ' '};
		return TypeSpec.alphanumeric(1, 12, otherNameChars);
	}

}
