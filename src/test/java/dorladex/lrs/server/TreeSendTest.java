/*
 * Reads the whole configuration tree through server.get("") and cross-checks a few values against
 * the device's own listings. It then queues some edits and a deletion, and sends them all with
 * localToServer. Afterwards both the device listings and the local tree must show the new values
 * and no "public" SNMP community.
 */
package dorladex.lrs.server;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Hashtable;
import org.junit.After;
import org.junit.Test;

import dorladex.dorladex.server.Server;
import dorladex.lrs.TestBench;

/** Reads the whole tree from the device stand-in, changes it and sends the changes back. */
public class TreeSendTest {
    TestBench bench;

    @After
    public void close() { if (bench != null) bench.close(); }

    @Test
    public void readsTheTreeAndSendsChanges() throws Exception {
        bench = new TestBench();
        Server server = bench.server;
        // The tree comes back as nested Hashtables, one level per dotted path part;
        // "snmp.public.access" addresses the same data as a path.
        Hashtable all = (Hashtable) server.get("");
        Hashtable srv = (Hashtable) all.get("server");
        assertTrue(bench.list("list server").contains("Name: " + srv.get("name")));
        Hashtable port2 = (Hashtable) ((Hashtable) all.get("port")).get("2");
        assertTrue(bench.list("list port 2").contains("Input Speed: " + port2.get("speed")));
        assertTrue(((Hashtable) all.get("site")).containsKey("default"));
        assertEquals("read", server.get("snmp.public.access"));

        server.set("server.name", "HQ_LRS");
        server.set("ip.route.default.site", "default");
        // Server.NO_VALUE is set for the next router, so the route is expected to list as a site
        // route: "Default-Route default 2 Site".
        server.set("ip.route.default.next router", Server.NO_VALUE);
        server.set("ip.route.default.metric", "2");
        // The deletion is only marked here; like the sets above, it reaches the device in the
        // single localToServer call.
        server.markForDelete("snmp.public");
        server.localToServer();

        assertTrue(bench.list("list server").contains("HQ_LRS"));
        String routes = bench.list("list ip route");
        assertTrue(routes, routes.matches("(?s).*Default-Route\\s+default\\s+2\\s+Site.*"));
        assertFalse(bench.list("list snmp").contains("public"));
        // After sending, the local tree must also hold the new values and no longer list the
        // deleted community.
        assertEquals("HQ_LRS", server.get("server.name"));
        assertEquals("default", server.get("ip.route.default.site"));
        assertFalse(Arrays.asList(server.listChildren("snmp")).contains("public"));
    }
}
