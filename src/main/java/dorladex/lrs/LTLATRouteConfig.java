/*
 * Holds one route split into net and zone, along with its metric and a cancelled flag.
 */
package dorladex.lrs;

// Local class to hold data
class LTLATRouteConfig {
	public boolean cancelled;
	public String net;
	public String zone;
	public String metric;
	public LTLATRouteConfig(String route,String metric) { init(route,metric,false); }
	public LTLATRouteConfig(String route,String metric,boolean cancelled) { init(route,metric,cancelled); }

	private void init(String route,String metric,boolean cancelled) {
		// The route must contain '|'. For example, "5-10|Zone" gives net "5-10" and zone "Zone".
		int bar = route.indexOf('|');
		net = route.substring(0,bar);
		zone = route.substring(bar + 1);
		this.metric = metric;
		this.cancelled = cancelled;
	}
}
