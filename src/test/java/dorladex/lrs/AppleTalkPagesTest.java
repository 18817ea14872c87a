package dorladex.lrs;

import static org.junit.Assert.*;

import java.awt.*;

import org.junit.*;

import dorladex.dorladex.*;
import lrsdevice.LrsDevice;

/** Maintenance > Protocols > AppleTalk: the four pages from the console's start against the device stand-in. */
public class AppleTalkPagesTest {
    LrsDevice device;
    Console console;

    @Before
    public void start() throws Exception {
        device = LrsDevice.start(0, "lrs", "lrsadmin", "7a", "V1.3/403");
        for (String c : new String[] { "def site branch", "def appletalk routing enabled", "def appletalk ethernet seed 100 200",
                "def appletalk ethernet seed zone Old", "def appletalk ethernet seed zone Keep",
                "def appletalk route Far branch 3 300 310", "def appletalk route Near branch 2 400" })
            device.execute(c);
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

    Page open(String name) { return console.maintenance().open("Protocols > AppleTalk > " + name); }

    static <T> T f(Object o, String name) { return TestBench.widget(o, name); }

    static void text(Object o, String name, String value) { ((TextField) f(o, name)).setText(value); }

    static void select(Table t, int col, String value) {
        for (int r = 0; r < t.countRows(); r++) if (t.getCellString(r, col).equals(value)) t.selectRow(r, true);
    }

    @Test
    public void zoneReachesTheDevice() {
        Page p = open("Zone");
        TestBench.click(f(f(p, "enterZoneCB"), "box"));
        text(p, "zoneNameTF", "Sales");
        console.window.pressRight();
        assertTrue(device.execute("list appletalk"), device.execute("list appletalk").contains("Zone name: Sales"));
        p = console.maintenance.current; // the page made again from the device's new values
        TestBench.click(f(f(p, "defZoneCB"), "box"));
        console.window.pressRight();
        assertTrue(device.execute("list appletalk"), device.execute("list appletalk").matches("(?s).*Zone name:\n.*"));
    }

    @Test
    public void routingReachesTheDevice() {
        Page p = open("Routing");
        text(p, "netRange1TF", "500");
        text(p, "netRange2TF", "510");
        for (String z : new String[] { "Sales", "Eng" }) {
            text(p, "addZoneTF", z);
            TestBench.press(p, "Add Zone:");
        }
        Table zones = f(p, "zoneListT");
        select(zones, 0, "Eng");
        TestBench.press(p, "Set As Default Zone");
        zones.deselectAllRows(true);
        select(zones, 0, "Old");
        TestBench.press(p, "Delete Zone");
        console.window.pressRight();
        String r = device.execute("list appletalk route");
        assertTrue(r, r.contains("Ethernet seed range: 500-510"));
        assertTrue(r, r.contains("Default Ethernet Zone: Eng"));
        for (String z : new String[] { "Sales", "Eng", "Keep" }) assertTrue(r, r.matches("(?s).*500-510 .*Seed +Ethernet +" + z + "\n.*"));
        assertFalse(r, r.contains("Old"));
    }

    void route(Page p, String button, java.util.function.Consumer<JMDialog> fill) {
        JMDialog.driver = d -> { fill.accept(d); d.press("OK"); };
        TestBench.press(p, button);
        JMDialog.driver = null;
    }

    @Test
    public void staticRoutesReachTheDevice() {
        Page p = open("Static Routes");
        route(p, "Add Route...", d -> {
            text(d, "netRange1TF", "600");
            text(d, "netRange2TF", "605");
            text(d, "zoneTF", "Lab");
            ((Choice) f(d, "siteCH")).select("branch");
        });
        Table t = f(p, "table");
        select(t, 0, "600-605");
        route(p, "Edit Route...", d -> text(d, "metricTF", "7"));
        select(t, 0, "300-310");
        TestBench.press(p, "Delete Route");
        console.window.pressRight();
        String r = device.execute("list appletalk route");
        assertTrue(r, r.matches("(?s).*600-605 +0 +7 +Site +branch +Lab\n.*"));
        assertTrue(r, r.matches("(?s).*400 +0 +2 +Site +branch +Near\n.*"));
        assertFalse(r, r.contains("300-310"));
    }

    @Test
    public void dialInReachesTheDevice() {
        Page p = open("Dial-in");
        text(p, "zoneNameTF", "Remote");
        text(p, "netNumberTF", "700");
        console.window.pressRight();
        String r = device.execute("list appletalk route");
        assertTrue(r, r.matches("(?s).*700 +0 +0 +Remote +RemoteNode +Remote\n.*"));
    }

    @Test
    public void harmlessMistakesAreRefused() {
        String at = device.execute("list appletalk"), routes = device.execute("list appletalk route");
        Page p = open("Zone");
        TestBench.click(f(f(p, "enterZoneCB"), "box"));
        text(p, "zoneNameTF", "Z".repeat(33));
        console.window.pressRight();
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("zone name"));
        p = open("Routing");
        text(p, "netRange1TF", "0");
        console.window.pressRight();
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("AppleTalk seed network range low"));
        p = open("Static Routes");
        route(p, "Add Route...", d -> { text(d, "netRange1TF", "600"); text(d, "netRange2TF", "605"); text(d, "metricTF", "16"); });
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("appletalk route metric"));
        console.window.pressRight();
        p = open("Dial-in");
        text(p, "zoneNameTF", "Remote");
        text(p, "netNumberTF", "0");
        console.window.pressRight();
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("dial-in network number"));
        assertEquals(at, device.execute("list appletalk"));
        assertEquals(routes, device.execute("list appletalk route"));
    }
}
