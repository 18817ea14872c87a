package dorladex.lrs;

/**
 *
 *  Stores settings for an IPX service.
 *
 */

class LTLIPXServiceConfig
{
    /**
     * True when the dialog was closed without an OK that passed validation.
     */
    public boolean cancelled;
    /**
     * Every field is kept as the text the user entered, without parsing.
     */
    public String service, network, type, nodeID, socket;



// Initialize the instance data for an IPX service.

    public LTLIPXServiceConfig(String service, String network, String type,
            String nodeID, String socket)
    {
        // This form is for existing services, which are never cancelled.
        init(service, network, type, nodeID, socket, false);
    }



// Initialize the instance data for an IPX service.

    public LTLIPXServiceConfig(String service, String network, String type,
            String nodeID, String socket, boolean cancelled)
    {
        init(service, network, type, nodeID, socket, cancelled);
    }



// Initialize the instance data.

    private void init(String service, String network, String type,
            String nodeID, String socket, boolean cancelled)
    {
        this.service = service;
        this.network = network;
        this.type = type;
        this.nodeID = nodeID;
        this.socket = socket;
        this.cancelled = cancelled;
    }
}
