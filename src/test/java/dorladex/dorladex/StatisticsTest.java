/*
 * Drives the console's statistics menu and its pages against the LrsDevice, feeding it traffic
 * lines with device.traffic and checking what the pages put into their graphs and table. Each test
 * opens a page by class name with changeStatisticsPage and then reads it. It either runs one
 * update by hand through updateMe or sleeps long enough for the page's own timed updates. stats is
 * set fresh before each test from the console that ConsoleTestBase starts. Zeroing is checked both
 * in the summary table and in the device's own counter listing.
 */
package dorladex.dorladex;

import static dorladex.lrs.TestBench.*;
import static org.junit.Assert.*;

import java.awt.*;
import java.util.List;

import org.junit.*;

import dorladex.lrs.ConsoleTestBase;

/**
 * The statistics menu and its four pages, against the device stand-in fed with traffic lines.
 * In this package so that it can read what the pages gave their graphs.
 */
public class StatisticsTest extends ConsoleTestBase {
    Statistics stats;

    @Before
    public void start() { stats = console.statistics(); }

    /**
     * changeStatisticsPage replaces stats.current, so reading it afterwards hands back the page
     * just made.
     */
    Page open(String name) {
        stats.changeStatisticsPage(name);
        return stats.current;
    }

    /**
     * One update on the current page, given null; a page that is not an Updater fails here with
     * ClassCastException.
     */
    void update() { ((Updater) stats.current).updateMe(null); }

    @Test
    public void menuShowsTheFourPages() {
        // Before any page is opened, the current page is the menu, so its IconButtons are counted.
        assertEquals(4, all(stats.current, IconButton.class).size());
    }

    @Test
    public void protocolPieFollowsTheFramesGiven() {
        // fed before the page opens, so its own updates read the same totals as this one
        device.traffic("traffic protocol ip in 30 out 10");
        device.traffic("traffic protocol ipx in 5 out 5");
        device.traffic("traffic protocol appletalk in 2 out 0");
        // The expected values are each protocol's in plus out, in the order fed: ip 30+10=40, ipx
        // 5+5=10, appletalk 2+0=2.
        PieGraph pie = all(open("StatsProtocolUsePage"), PieGraph.class).get(0);
        update();
        assertEquals("[40, 10, 2]", pie.values.toString());
    }

    @Test
    public void siteBandwidthBarsFollowTheSitesBytesUntilLeft() throws Exception {
        Page page = open("StatsSiteBandwidthPage");
        update();
        // With no site traffic yet, the page has made no BarGraph.
        assertTrue(all(page, BarGraph.class).isEmpty());
        device.traffic("traffic site \"default\" in 100 out 50");
        Thread.sleep(1500); // the page's own updates, once a second
        BarGraph bars = all(page, BarGraph.class).get(0);
        // The bars hold eight times the bytes fed: 100 in gives 800, 50 out gives 400.
        assertEquals(800, bars.values.get("default\nin")[0]);
        assertEquals(400, bars.values.get("default\nout")[0]);
        // After the left button the bar must stay at 800 though 200 more bytes arrive, so the
        // page's updates are expected to stop once it is left.
        stats.leftButtonCallback();
        device.traffic("traffic site \"default\" in 200 out 50");
        Thread.sleep(1500);
        assertEquals(800, bars.values.get("default\nin")[0]);
    }

    @Test
    public void portBandwidthLinesFollowTheByteRates() throws Exception {
        Page page = open("StatsPortBandwidthPage");
        LineGraph graph = all(page, LineGraph.class).get(0);
        device.traffic("traffic port 2 in 1000 out 0");
        device.traffic("traffic port 3 in 10 out 0");
        update();
        List<Checkbox> boxes = all(page, Checkbox.class);
        // Checkbox i belongs to port i+1: port 2 had traffic and is enabled, port 4 had none.
        assertTrue(boxes.get(1).isEnabled());
        assertFalse("port 4 is idle", boxes.get(3).isEnabled());
        // Ticks boxes 1 and 2 and posts the ACTION_EVENT a click would send; their lines are then
        // read back from graph.groups under "1" and "2".
        for (int i : new int[] { 1, 2 }) {
            boxes.get(i).setState(true);
            page.handleUserAction(new Event(boxes.get(i), Event.ACTION_EVENT, null));
        }
        update();
        // Lets the page's timed updates run past the earlier traffic before the new bytes arrive.
        Thread.sleep(2100);
        device.traffic("traffic port 2 in 3000 out 1000");
        Thread.sleep(1100); // the page's own updates, once a second
        double y = graph.groups.get("1").points.lastElement()[1];
        // 3000 in plus 1000 out is 4000 bytes; spread over one, two or three whole seconds the
        // rate is 4000, 2000 or about 1333.3, and each is accepted.
        assertTrue("4000 bytes over whole seconds: " + y, y == 4000 || y == 2000 || y == 4000 / 3.0);
        // The second line's port got no new traffic, so its latest point must be 0.
        assertTrue(graph.groups.get("2").points.lastElement()[1] == 0);
    }

    Table summary() {
        return all(open("StatsPortSummaryPage"), Table.class).get(0);
    }

    Button zero() {
        // First button on the current page whose label starts with "Zero"; null if there is none.
        for (Button b : all(stats.current, Button.class)) if (b.getLabel().startsWith("Zero")) return b;
        return null;
    }

    @Test
    public void portSummaryShowsEachPortsCountersAndZeroesThem() {
        device.traffic("traffic port 2 in 1200 out 300 local 1 remote 2");
        Table table = summary();
        update();
        assertEquals("1200", table.getCellString(1, 1));
        assertEquals("300", table.getCellString(1, 2));
        // Column 3 shows 3 for "local 1 remote 2", the sum of the two.
        assertEquals("3", table.getCellString(1, 3));
        assertTrue(table.getCellString(1, 4).startsWith("Active"));
        // The speed cell is padded, so it is trimmed before comparing.
        assertEquals("9600", table.getCellString(1, 5).trim());
        table.selectRow(1, true);
        stats.current.buttonClicked(zero(), "Zero Port's Counters");
        assertEquals("0", table.getCellString(1, 1));
        // The device's own output is the failure message, so a mismatch shows what the device
        // reported.
        assertTrue(device.execute("show port 2 counters"), device.execute("show port 2 counters").matches("(?s).*Bytes Input:\\s+0\\s.*"));
    }

    @Test
    public void zeroWithNoRowSelectedSendsNothing() {
        device.traffic("traffic port 2 in 1200 out 300");
        summary();
        update();
        stats.current.buttonClicked(zero(), "Zero Port's Counters");
        // With no row selected, the Zero button must leave the device's 1200 input bytes
        // untouched.
        assertTrue(device.execute("show port 2 counters").matches("(?s).*Bytes Input:\\s+1200\\s.*"));
    }
}
