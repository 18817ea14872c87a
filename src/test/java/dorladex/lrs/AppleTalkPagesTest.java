/*
 * Exercises the four AppleTalk pages under Maintenance > Protocols. Each page is opened by its
 * tree path, filled through the TestBench helpers and committed with the window's right button.
 * The constructor's definitions give the device a site, a seed range with two zones and two static
 * routes before the console connects, so the pages start from those values. After each commit the
 * device's list output is read back and matched with regular expressions. The last test feeds one
 * bad value per page and checks that TypeSpec.lastError names the field and that both listings are
 * unchanged.
 */
package dorladex.lrs;

import static dorladex.lrs.TestBench.*;
import static org.junit.Assert.*;

import java.awt.*;

import org.junit.*;

import dorladex.dorladex.*;

/** Maintenance > Protocols > AppleTalk: the four pages from the console's start against the device stand-in. */
public class AppleTalkPagesTest extends ConsoleTestBase {
    public AppleTalkPagesTest() {
        // Seed range 100-200 with zones Old and Keep; route Far over 300-310 with metric 3 and
        // route Near on 400 with metric 2, as the route listing checks later show.
        super("def site branch", "def appletalk routing enabled", "def appletalk ethernet seed 100 200",
                "def appletalk ethernet seed zone Old", "def appletalk ethernet seed zone Keep",
                "def appletalk route Far branch 3 300 310", "def appletalk route Near branch 2 400");
    }

    /**
     * Every name is taken as a leaf under Protocols > AppleTalk in the maintenance tree.
     */
    Page open(String name) { return console.maintenance().open("Protocols > AppleTalk > " + name); }

    @Test
    public void zoneReachesTheDevice() {
        Page p = open("Zone");
        // enterZoneCB is a composite; the click goes to its inner widget named "box".
        click(widget(widget(p, "enterZoneCB"), "box"));
        text(p, "zoneNameTF", "Sales");
        console.window.pressRight();
        assertTrue(device.execute("list appletalk"), device.execute("list appletalk").contains("Zone name: Sales"));
        // After the commit the maintenance shows a new page, so the old p would no longer reach
        // the console.
        p = console.maintenance.current; // the page made again from the device's new values
        click(widget(widget(p, "defZoneCB"), "box"));
        console.window.pressRight();
        // Choosing the default zone commits an empty zone name, which the pattern matches as "Zone
        // name:" followed straight by a line break.
        assertTrue(device.execute("list appletalk"), device.execute("list appletalk").matches("(?s).*Zone name:\n.*"));
    }

    @Test
    public void routingReachesTheDevice() {
        Page p = open("Routing");
        text(p, "netRange1TF", "500");
        text(p, "netRange2TF", "510");
        for (String z : new String[] { "Sales", "Eng" }) {
            text(p, "addZoneTF", z);
            press(p, "Add Zone:");
        }
        Table zones = widget(p, "zoneListT");
        select(zones, "Eng");
        press(p, "Set As Default Zone");
        // Eng is still selected from the step before; clearing the table first makes Delete Zone
        // act on Old alone.
        zones.deselectAllRows(true);
        select(zones, "Old");
        press(p, "Delete Zone");
        console.window.pressRight();
        String r = device.execute("list appletalk route");
        assertTrue(r, r.contains("Ethernet seed range: 500-510"));
        assertTrue(r, r.contains("Default Ethernet Zone: Eng"));
        // Sales, Eng and the kept zone Keep each appear as a seed zone on the new range 500-510.
        for (String z : new String[] { "Sales", "Eng", "Keep" }) assertTrue(r, r.matches("(?s).*500-510 .*Seed +Ethernet +" + z + "\n.*"));
        assertFalse(r, r.contains("Old"));
    }

    @Test
    public void staticRoutesReachTheDevice() {
        Page p = open("Static Routes");
        // The lambda fills the dialog that Add Route... opens.
        dialog(p, "Add Route...", d -> {
            text(d, "netRange1TF", "600");
            text(d, "netRange2TF", "605");
            text(d, "zoneTF", "Lab");
            ((Choice) widget(d, "siteCH")).select("branch");
        });
        Table t = widget(p, "table");
        // The route just added is selected so that Edit Route... changes its metric to 7.
        select(t, "600-605");
        dialog(p, "Edit Route...", d -> text(d, "metricTF", "7"));
        select(t, "300-310");
        press(p, "Delete Route");
        console.window.pressRight();
        String r = device.execute("list appletalk route");
        // The added route carries metric 7, Near is untouched, and Far's range 300-310 is gone.
        assertTrue(r, r.matches("(?s).*600-605 +0 +7 +Site +branch +Lab\n.*"));
        assertTrue(r, r.matches("(?s).*400 +0 +2 +Site +branch +Near\n.*"));
        assertFalse(r, r.contains("300-310"));
    }

    @Test
    public void routeAddedAgainInOtherCaseIsDeleted() {
        Page p = open("Static Routes");
        // Adds a second route over Far's range 300-310, with its zone in lower case; deleting that
        // row must leave no 300-310 route on the device.
        dialog(p, "Add Route...", d -> {
            text(d, "netRange1TF", "300");
            text(d, "netRange2TF", "310");
            text(d, "zoneTF", "far");
        });
        select(widget(p, "table"), "300-310");
        press(p, "Delete Route");
        console.window.pressRight();
        String r = device.execute("list appletalk route");
        assertFalse(r, r.contains("300-310"));
    }

    @Test
    public void dialInReachesTheDevice() {
        Page p = open("Dial-in");
        text(p, "zoneNameTF", "Remote");
        text(p, "netNumberTF", "700");
        console.window.pressRight();
        String r = device.execute("list appletalk route");
        // The dial-in network 700 is listed with the zone Remote.
        assertTrue(r, r.matches("(?s).*700 +0 +0 +Remote +RemoteNode +Remote\n.*"));
    }

    @Test
    public void harmlessMistakesAreRefused() {
        // Listings taken first, to compare with once every bad value has been refused.
        String at = device.execute("list appletalk"), routes = device.execute("list appletalk route");
        Page p = open("Zone");
        click(widget(widget(p, "enterZoneCB"), "box"));
        // A zone name of 33 characters, which the page refuses.
        text(p, "zoneNameTF", "Z".repeat(33));
        console.window.pressRight();
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("zone name"));
        p = open("Routing");
        text(p, "netRange1TF", "0");
        console.window.pressRight();
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("AppleTalk seed network range low"));
        p = open("Static Routes");
        // Metric 16 is refused inside the Add Route dialog, before anything is committed.
        dialog(p, "Add Route...", d -> { text(d, "netRange1TF", "600"); text(d, "netRange2TF", "605"); text(d, "metricTF", "16"); });
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("appletalk route metric"));
        console.window.pressRight();
        p = open("Dial-in");
        text(p, "zoneNameTF", "Remote");
        text(p, "netNumberTF", "0");
        console.window.pressRight();
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("dial-in network number"));
        // None of the refused values may have reached the device.
        assertEquals(at, device.execute("list appletalk"));
        assertEquals(routes, device.execute("list appletalk route"));
    }
}
