package dorladex.lrs.server;

import static org.junit.Assert.*;

import java.awt.Choice;
import org.junit.Test;

import dorladex.lrs.LRSScript;
import dorladex.lrs.TestBench;

/** LRSServer's port rules, with the product ID the console reads from the device. */
public class LRSServerPortsTest {
    static final String[] PRODUCTS = { "6a", "7a", "8x", "9a", "9b", "5z" };
    /**
     * ENDS[i] is the expected ending port for PRODUCTS[i]; -1 for "5z" means no ports at all.
     */
    static final int[] ENDS = { 3, 16, 1, 32, 16, -1 };

    @Test
    public void portRulesFollowTheDevicesProductID() throws Exception {
        for (int i = 0; i < PRODUCTS.length; i++) {
            TestBench bench = new TestBench(PRODUCTS[i], "V1.3/403");
            try {
                LRSServer server = (LRSServer) bench.server;
                int end = ENDS[i];
                assertEquals(PRODUCTS[i], end, server.getEndingPortNumber());
                // Math.max turns -1 into 0, the expected number of port children.
                assertEquals(PRODUCTS[i], Math.max(end, 0), server.listChildren("port").length);

                Choice withConsole = new Choice();
                server.initPortChoice(withConsole, null, null, true);
                Choice withoutConsole = new Choice();
                // Without the console, the list is "All ports", then ports 2 to end, then "None".
                // For end 16 that is 1 + 15 + 1 = 17 items; for end 1 it is just the two labels, 2
                // = end + 1.
                server.initPortChoice(withoutConsole, "All ports", "None", false);
                if (end < 0) {
                    assertEquals(0, withConsole.getItemCount());
                    assertEquals(1, withoutConsole.getItemCount());
                    continue;
                }
                assertEquals(end, withConsole.getItemCount());
                assertEquals("Port 1 [Console]", withConsole.getItem(0));
                if (end > 1) assertEquals("Port " + end, withConsole.getItem(end - 1));
                // With the console, port 1 comes first as "Port 1 [Console]", and the selection
                // starts on port 2 whenever there is one.
                assertEquals(end > 1 ? 1 : 0, withConsole.getSelectedIndex());
                assertEquals(end + 1, withoutConsole.getItemCount());
                assertEquals("All ports", withoutConsole.getItem(0));
                if (end > 1) assertEquals("Port 2", withoutConsole.getItem(1));
                assertEquals("None", withoutConsole.getItem(end));
                assertEquals(0, withoutConsole.getSelectedIndex());
            } finally {
                // Stops each device even when an assertion fails, before the loop starts the next
                // one.
                bench.close();
            }
        }
    }

    @Test
    public void demoModeUsesTheFamilysDefaultProduct() {
        LRSServer server = (LRSServer) new LRSScript().connectDemo();
        assertEquals(16, server.getEndingPortNumber());
        assertEquals(16, server.listChildren("port").length);
    }
}
