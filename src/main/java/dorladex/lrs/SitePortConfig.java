/*
 * Holds one site's port settings: the port number, bandwidth and priority as text, and a telephone
 * number with a flag saying whether to use it.
 */
package dorladex.lrs;

class SitePortConfig {
    public int port;
    public String bandwidth;
    public String priority;
    public boolean usePhone;
    public String phone;
    
    public SitePortConfig(int port, String bandwidth, String priority,
                          boolean usePhone, String phone)
    {
        this.port = port;
        this.bandwidth = bandwidth;
        this.priority = priority;
        this.usePhone = usePhone;
        this.phone = phone;
    }
}
