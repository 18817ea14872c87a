package dorladex.lrs;

/**
 * A route entry whose net and zone are split from one "net|zone" string.
 */
class RouteConfig
{
	public boolean cancelled;
	public String net;
	public String zone;
	public String site;
	public String metric;

	// nz is the concatenation of the net and zone field separated by a vertical bar:
	public RouteConfig(String nz, String site, String metric)
	{
		init(nz, site, metric, false);
	}
	public RouteConfig(String nz, String site, String metric, boolean cancelled)
	{
		init(nz, site, metric, cancelled);
	}
	private void init(String nz, String site, String metric, boolean cancelled)
	{
		// break nz:
		int i = nz.indexOf('|');
		this.net = nz.substring(0, i);
		this.zone = nz.substring(i+1);

		this.site = site;
		this.metric = metric;
		this.cancelled = cancelled;
	}
}
