package dorladex.lrs;

/**
 *
 *  Stores settings for a layer 3 route.
 *
 */

class LTLIPRouteConfig
{
    /**
     * True when the dialog was closed without an OK that passed validation.
     */
    public boolean cancelled;
    public String route, metric;



// Initialize the instance data for a route.

    public LTLIPRouteConfig(String route, String metric)
    {
        // This form is for existing routes, which are never cancelled.
        init(route, metric, false);
    }



// Initialize the instance data for a route.

    public LTLIPRouteConfig(String route, String metric, boolean cancelled)
    {
        init(route, metric, cancelled);
    }



// Initialize the instance data.

    private void init(String route, String metric, boolean cancelled)
    {
        this.route = route;
        this.metric = metric;
        this.cancelled = cancelled;
    }
}
