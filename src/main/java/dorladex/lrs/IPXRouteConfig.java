/*
 * Carries one route's settings as public strings plus a cancelled flag, in the same shape as
 * IPRouteConfig; both constructors delegate to init, and the six-argument one passes false for
 * cancelled.
 */
package dorladex.lrs;

class IPXRouteConfig
{
	public String route;
	public String site;
	public String net;
	public String addr;
	public String hop;
	public String tick;

	// If this is true, then the user cancelled the dialog.
	// Defaults to false in constructor.
	public boolean cancelled;

	/**
	 * Constructor
	 */
	public IPXRouteConfig(String route, String site, String net, String addr, String hop, String tick)
	{
		init(route, site, net, addr, hop, tick, false);
	}

	public IPXRouteConfig(String route, String site, String net, String addr, String hop, String tick, boolean cancelled)
	{
		init(route, site, net, addr, hop, tick, cancelled);
	}

	/**
	 * Assigns every field in one place, so both constructors set the same members.
	 */
	private void init(String route, String site, String net, String addr, String hop, String tick, boolean cancelled)
	{
		this.route = route;
		this.site = site;
		this.net = net;
		this.addr = addr;
		this.hop = hop;
		this.tick = tick;
		this.cancelled = cancelled;
	}
}
