package dorladex.lrs;

import static dorladex.lrs.TestBench.*;
import static org.junit.Assert.*;

import java.awt.*;

import org.junit.*;

import dorladex.dorladex.*;

/** Maintenance > Protocols > TCP/IP: the three pages from the console's start against the device stand-in. */
public class TcpIpPagesTest extends ConsoleTestBase {
    /**
     * Each call asks console.maintenance() anew and opens the named page under the Protocols >
     * TCP/IP path.
     */
    Page open(String name) { return console.maintenance().open("Protocols > TCP/IP > " + name); }

    @Test
    public void generalReachesTheDevice() {
        Page p = open("General");
        // For an IPAddressFlowField, text() first unticks the field's None box if it is ticked,
        // then types into its inner address field.
        text(p, "ipAddressEF", "10.0.0.5");
        text(p, "netMaskEF", "255.255.255.0");
        text(p, "domainTF", "lab.example");
        text(p, "hostLimitTF", "50");
        ((JMCheckbox) widget(p, "proxyCB")).setState(true);
        ((ConditionalPanel) widget(p, "poolCP")).setState(true);
        ((JMCheckbox) widget(p, "toCB")).setState(true);
        text(p, "addressStartEF", "10.0.0.100");
        text(p, "addressEndEF", "10.0.0.120");
        // The checks below rely on this press having sent the page's values to the device.
        console.window.pressRight();
        // The General page's values show up in two listings: address, mask, domain and host limit
        // under "list ip", and the pool range and proxy ARP under the ethernet interface. Each
        // assertion uses the whole listing as its message, so a failure prints it.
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
        // Field i gets 10.0.0.(11+i): the name servers get .11 and .12, the time servers .13 and
        // .14, and the NBNS servers .15 and .16, matching the labels checked below in the same
        // order.
        for (int i = 0; i < 6; i++) text(p, fields[i], "10.0.0." + (11 + i));
        console.window.pressRight();
        String ip = device.execute("list ip");
        for (String s : new String[] { "Nameserver: 10.0.0.11", "Backup Nameserver: 10.0.0.12", "Timeserver: 10.0.0.13",
                "Backup Timeserver: 10.0.0.14", "NBNS: 10.0.0.15", "Backup NBNS: 10.0.0.16" })
            assertTrue(ip, ip.contains(s));
    }

    @Test
    public void routingReachesTheDevice() {
        device.execute("def site branch");
        device.execute("def ip route 10.9.0.0 nextrouter 10.0.0.1 2");
        device.execute("def ip route 10.8.0.0 nextrouter 10.0.0.1 3");
        Page p = open("Routing");
        // click() flips the box and fires its item event, so "Routing: Enabled" is expected only
        // because routing starts off.
        click(widget(widget(p, "routingEnabledCB"), "box"));
        // The default route is given no metric, so the 1 expected in its listing row comes from
        // the dialog's own default.
        dialog(p, "Add Route...", d -> {
            ((JMCheckbox) widget(d, "defaultRouteCB")).setState(true);
            ((Choice) widget(d, "siteCH")).select("branch");
        });
        dialog(p, "Add Route...", d -> {
            text(d, "routeEF", "10.7.0.0");
            ((JMCheckbox) widget(d, "nextRouterCB")).setState(true);
            text(d, "nrouterEF", "10.0.0.2");
            text(d, "metricTF", "4");
        });
        // select() marks every row whose first cell matches and fails if there is none; the Edit
        // and Delete buttons then act on that selection.
        select(widget(p, "table"), "10.8.0.0");
        dialog(p, "Edit Route...", d -> text(d, "metricTF", "5"));
        select(widget(p, "table"), "10.9.0.0");
        press(p, "Delete Route");
        console.window.pressRight();
        String r = device.execute("list ip route");
        assertTrue(r, r.contains("Routing: Enabled"));
        // (?s) lets .* cross line breaks, and " +" accepts any column padding between the fields.
        assertTrue(r, r.matches("(?s).*Default-Route +branch +1 +Site.*"));
        assertTrue(r, r.matches("(?s).*10.7.0.0 +10.0.0.2 +4 +Router.*"));
        assertTrue(r, r.matches("(?s).*10.8.0.0 +10.0.0.1 +5 +Router.*"));
        assertFalse(r, r.contains("10.9.0.0"));
    }

    @Test
    public void harmlessMistakesAreRefused() {
        // These snapshots are compared for equality at the end, so nothing from this test may
        // reach the device.
        String ip = device.execute("list ip"), eth = device.execute("list ip interface ethernet"), routes = device.execute("list ip route");
        Page p = open("General");
        // 201 must be refused; the message is read from TypeSpec.lastError, which must mention the
        // host limit.
        text(p, "hostLimitTF", "201");
        console.window.pressRight();
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("host limit"));
        // A limit of 20 passes, so the next press meets the pool check instead, and its refusal is
        // expected as a box titled "Address Pool Error".
        text(p, "hostLimitTF", "20");
        ((ConditionalPanel) widget(p, "poolCP")).setState(true);
        text(p, "addressStartEF", "0.0.0.0");
        console.window.pressRight();
        assertEquals("Address Pool Error", ButtonDialog.lastTitle);
        p = open("Network Services");
        // "1.2.3" has only three parts and must be refused as a name server.
        text(p, "nameServerEF", "1.2.3");
        console.window.pressRight();
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("name server"));
        p = open("Routing");
        // Metric 17 is refused when the dialog's OK is pressed, with an error naming the IP route
        // metric.
        dialog(p, "Add Route...", d -> { text(d, "routeEF", "10.7.0.0"); text(d, "metricTF", "17"); });
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("IP route metric"));
        console.window.pressRight();
        assertEquals(ip, device.execute("list ip"));
        assertEquals(eth, device.execute("list ip interface ethernet"));
        assertEquals(routes, device.execute("list ip route"));
    }
}
