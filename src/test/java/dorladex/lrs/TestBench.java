package dorladex.lrs;

import dorladex.dorladex.server.Server;
import lrsdevice.LrsDevice;

/**
 * Test bench: a device stand-in on a free loopback port, and an LRSScript connected to it
 * through the console framework's session (GordianScript.connect).
 */
public class TestBench {
    public static final String PASSWORD = "lrs", PRIVILEGED = "lrsadmin";
    public final LrsDevice device;
    public final LRSScript script;
    public final Server server;

    /** A device with the given product ID and software version, and a script logged in to it. */
    public TestBench(String product, String version) throws Exception {
        device = LrsDevice.start(0, PASSWORD, PRIVILEGED, product, version);
        script = new LRSScript();
        server = script.connect("127.0.0.1", device.getPort(), PASSWORD, PRIVILEGED);
    }

    /** The default device: product 7a (16 ports), software V1.3/403. */
    public TestBench() throws Exception { this("7a", "V1.3/403"); }

    /** Runs a command on the device outside any session, e.g. "list snmp". */
    public String list(String command) { return device.execute(command); }

    public void close() { device.stop(); }
}
