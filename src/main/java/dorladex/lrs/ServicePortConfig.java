/*
 * Describes a service port by number, speed and access mode; getConfigString renders speed 9600
 * with dynamic false as Speed = 9600 / access = remote.
 */
package dorladex.lrs;

class ServicePortConfig {
    public int portnum = 0;
    public int speed = 0;
    public boolean dynamic = false;
    
    public ServicePortConfig(int portnum, int speed, boolean dynamic) {
	this.portnum = portnum;
	this.speed = speed;
	this.dynamic = dynamic;
    }
    
    public String getConfigString() {
	return (new StringBuffer("Speed = ").append(speed).
				append(" / access = ").
				append(dynamic ? "dynamic" : "remote")).toString();
    }
}
