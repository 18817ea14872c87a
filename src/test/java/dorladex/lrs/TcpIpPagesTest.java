package dorladex.lrs;

import static org.junit.Assert.*;

import java.awt.*;

import org.junit.*;

import dorladex.dorladex.*;
import lrsdevice.LrsDevice;

/** Maintenance > Protocols > TCP/IP: the three pages from the console's start against the device stand-in. */
public class TcpIpPagesTest {
    LrsDevice device;
    Console console;

    @Before
    public void start() throws Exception {
        device = LrsDevice.start(0, "lrs", "lrsadmin", "7a", "V1.3/403");
        console = Console.open(new String[] { "--port", String.valueOf(device.getPort()) });
        TypeSpec.autoCloseMillis = 300;
        TypeSpec.lastError = null;
        ButtonDialog.answer = "No";
    }

    @After
    public void stop() {
        ButtonDialog.answer = null;
        JMDialog.driver = null;
        console.close();
        device.stop();
    }

    Page open(String name) { return console.maintenance().open("Protocols > TCP/IP > " + name); }

    static <T> T f(Object o, String name) { return TestBench.widget(o, name); }

    static void text(Object o, String name, String value) { ((TextField) f(o, name)).setText(value); }

    @Test
    public void generalReachesTheDevice() {
        Page p = open("General");
        text(p, "ipAddressEF", "10.0.0.5");
        text(p, "netMaskEF", "255.255.255.0");
        text(p, "domainTF", "lab.example");
        text(p, "hostLimitTF", "50");
        ((JMCheckbox) f(p, "proxyCB")).setState(true);
        ((ConditionalPanel) f(p, "poolCP")).setState(true);
        ((JMCheckbox) f(p, "toCB")).setState(true);
        text(p, "addressStartEF", "10.0.0.100");
        text(p, "addressEndEF", "10.0.0.120");
        console.window.pressRight();
        String ip = device.execute("list ip"), eth = device.execute("list ip interface ethernet");
        for (String s : new String[] { "IP Address: 10.0.0.5", "Subnet Mask: 255.255.255.0", "Domain Name: lab.example", "Host Limit: 50" })
            assertTrue(ip, ip.contains(s));
        for (String s : new String[] { "Pool Range Start: 10.0.0.100", "Pool Range End: 10.0.0.120", "Proxy Arp: Enabled" })
            assertTrue(eth, eth.contains(s));
    }

    @Test
    public void networkServicesReachTheDevice() {
        Page p = open("Network Services");
        String[] fields = { "nameServerEF", "nameServer2EF", "timeServerEF", "timeServer2EF", "nbnsServerEF", "nbnsServer2EF" };
        for (int i = 0; i < 6; i++) text(p, fields[i], "10.0.0." + (11 + i));
        console.window.pressRight();
        String ip = device.execute("list ip");
        for (String s : new String[] { "Nameserver: 10.0.0.11", "Backup Nameserver: 10.0.0.12", "Timeserver: 10.0.0.13",
                "Backup Timeserver: 10.0.0.14", "NBNS: 10.0.0.15", "Backup NBNS: 10.0.0.16" })
            assertTrue(ip, ip.contains(s));
    }

    /** Runs the route dialog that the button opens, filled by fill, then OK. */
    void route(Page p, String button, java.util.function.Consumer<JMDialog> fill) {
        JMDialog.driver = d -> { fill.accept(d); d.press("OK"); };
        TestBench.press(p, button);
        JMDialog.driver = null;
    }

    void select(Page p, String route) {
        Table t = f(p, "table");
        for (int r = 0; r < t.countRows(); r++) if (t.getCellString(r, 0).equals(route)) t.selectRow(r, true);
    }

    @Test
    public void routingReachesTheDevice() {
        device.execute("def site branch");
        device.execute("def ip route 10.9.0.0 nextrouter 10.0.0.1 2");
        device.execute("def ip route 10.8.0.0 nextrouter 10.0.0.1 3");
        Page p = open("Routing");
        TestBench.click(f(f(p, "routingEnabledCB"), "box"));
        route(p, "Add Route...", d -> {
            ((JMCheckbox) f(d, "defaultRouteCB")).setState(true);
            ((Choice) f(d, "siteCH")).select("branch");
        });
        route(p, "Add Route...", d -> {
            text(d, "routeEF", "10.7.0.0");
            ((JMCheckbox) f(d, "nextRouterCB")).setState(true);
            text(d, "nrouterEF", "10.0.0.2");
            text(d, "metricTF", "4");
        });
        select(p, "10.8.0.0");
        route(p, "Edit Route...", d -> text(d, "metricTF", "5"));
        select(p, "10.9.0.0");
        TestBench.press(p, "Delete Route");
        console.window.pressRight();
        String r = device.execute("list ip route");
        assertTrue(r, r.contains("Routing: Enabled"));
        assertTrue(r, r.matches("(?s).*Default-Route +branch +1 +Site.*"));
        assertTrue(r, r.matches("(?s).*10.7.0.0 +10.0.0.2 +4 +Router.*"));
        assertTrue(r, r.matches("(?s).*10.8.0.0 +10.0.0.1 +5 +Router.*"));
        assertFalse(r, r.contains("10.9.0.0"));
    }

    @Test
    public void harmlessMistakesAreRefused() {
        String ip = device.execute("list ip"), eth = device.execute("list ip interface ethernet"), routes = device.execute("list ip route");
        Page p = open("General");
        text(p, "hostLimitTF", "201");
        console.window.pressRight();
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("host limit"));
        text(p, "hostLimitTF", "20");
        ((ConditionalPanel) f(p, "poolCP")).setState(true);
        text(p, "addressStartEF", "0.0.0.0");
        console.window.pressRight();
        assertEquals("Address Pool Error", ButtonDialog.lastTitle);
        p = open("Network Services");
        text(p, "nameServerEF", "1.2.3");
        console.window.pressRight();
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("name server"));
        p = open("Routing");
        route(p, "Add Route...", d -> { text(d, "routeEF", "10.7.0.0"); text(d, "metricTF", "17"); });
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("IP route metric"));
        console.window.pressRight();
        assertEquals(ip, device.execute("list ip"));
        assertEquals(eth, device.execute("list ip interface ethernet"));
        assertEquals(routes, device.execute("list ip route"));
    }
}
