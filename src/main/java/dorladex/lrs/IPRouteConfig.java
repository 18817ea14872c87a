package dorladex.lrs;

/**
 * This simple class is used to pass static IP route configurations
 * to and from the IPRouteSetupDialog.
 */
class IPRouteConfig
{
	/**
	 * The route destination (IP address).
	 */
	public String route;

	/**
	 * The site to route to.  If this is empty, then the next router is used instead.
	 */
	public String site;

	/**
	 * The next router for this route.
	 */
	public String nrouter;

	/**
	 * The metric for the route.
	 */
	public String metric;

	/**
	 * Flag set to indicated whether the dialog
	 * was cancelled. Defaults to false.
	 */
	public boolean cancelled;

	/**
	 * Constructor.  Creates a complete RouteConfig
	 * from the supplied <code>route</code>,
	 * <code>site</code>, <code>nrouter</code> and
	 * <code>metric</code> values.
	 */
	public IPRouteConfig(String route, String site, String nrouter, String metric)
	{
		// cancelled defaults to false.
		init(route, site, nrouter, metric, false);
	}

	/**
	 * Constructor.  Creates a complete RouteConfig
	 * from the supplied <code>route</code>,
	 * <code>site</code>, <code>nrouter</code>,
	 * <code>metric</code> and <code>cancelled</code>
	 * values.
	 */
	public IPRouteConfig(String route, String site, String nrouter, String metric, boolean cancelled)
	{
		init(route, site, nrouter, metric, cancelled);
	}

	/**
	 * Shared by both constructors. Values are stored as given, with no checks, so nulls pass
	 * through.
	 */
	private void init(String route, String site, String nrouter, String metric, boolean cancelled)
	{
		this.route = route;
		this.site = site;
		this.nrouter = nrouter;
		this.metric = metric;
		this.cancelled = cancelled;
	}
}
