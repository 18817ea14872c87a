/*
 * Plain holder for one IPX service entry: name, type, network, node ID, socket and hop count, all
 * kept as strings, plus a cancelled flag. ServiceSetupDialog returns one of these, and the
 * six-argument constructor leaves cancelled false.
 */
package dorladex.lrs;

class ServiceConfig {
    public String name;
    public String type;
    public String network;
    public String nodeID;
    public String socket;
    public String hops;
    public boolean cancelled;

    public ServiceConfig(String name, String type, String network,
                         String nodeID, String socket, String hops)
    {
        init(name, type, network, nodeID, socket, hops, false);
    }
    
    public ServiceConfig(String name, String type, String network,
                         String nodeID, String socket, String hops,
                         boolean cancelled)
    {
        init(name, type, network, nodeID, socket, hops, cancelled);
    }
    
    private void init(String name, String type, String network,
                         String nodeID, String socket, 
                         String hops, boolean cancelled)
    {
        this.name = name;
        this.type = type;
        this.network = network;
        this.nodeID = nodeID;
        this.socket = socket;
        this.hops = hops;
        this.cancelled = cancelled;
    }

}
