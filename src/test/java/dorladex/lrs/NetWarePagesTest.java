/*
 * Opens each NetWare maintenance page, changes its widgets by name and presses right to Finish,
 * then compares the device's list and show output. The constructor's commands create a site
 * branch, IPX routes 1000 and 2000 through it, and services FS1 and PRN on network 1000; the route
 * and service tests edit and delete these. JMCheckboxes are clicked through their inner "box"
 * widget by this class's click, and plain widgets through TestBench.click. The last test expects a
 * TypeSpec error for one bad entry on each page and an unchanged device.
 */
package dorladex.lrs;

import static dorladex.lrs.TestBench.*;
import static org.junit.Assert.*;

import java.awt.*;

import org.junit.*;

import dorladex.dorladex.*;

/** Maintenance > Protocols > NetWare: the five pages from the console's start against the device stand-in. */
public class NetWarePagesTest extends ConsoleTestBase {
    public NetWarePagesTest() {
        // Route arguments end with hops and ticks, listed as hops/ticks, so route 1000 starts at
        // 2/3. The FS1 service line is listed as "FS1 4 1000:00-00-00-00-00-01:451 (1)".
        super("def site branch", "def ipx route 1000 site branch 2 3", "def ipx route 2000 site branch 4 5",
                "def ipx service FS1 4 1000 00-00-00-00-00-01 451 1", "def ipx service PRN 7 1000 00-00-00-00-00-02 8060 1");
    }

    /**
     * Names are relative to Protocols > NetWare.
     */
    Page open(String name) { return console.maintenance().open("Protocols > NetWare > " + name); }

    @Test
    public void generalReachesTheDevice() {
        // Routing is turned off on the device before the page is opened.
        device.execute("set netware routing disabled");
        device.execute("def netware routing disabled");
        Page p = open("General");
        // The None box is clicked so the print server name can be typed; the Yes box likewise
        // precedes the internal network number.
        TestBench.click(widget(p, "printServerNoneCB"));
        text(p, "printServerTF", "PS1");
        TestBench.click(widget(p, "internalRouteYesCB"));
        text(p, "internalNetNumTF", "a1b2");
        // Each click toggles a frame type; afterwards the device reports Ether II and 802.2
        // disabled, and 802.3 and SNAP enabled.
        TestBench.click(widget(p, "etheriiCB"));
        TestBench.click(widget(p, "ether8022CB"));
        ButtonDialog.answer = "Yes"; // the reboot the console offers after the send
        console.window.pressRight();
        String nw = device.execute("show netware");
        for (String s : new String[] { "Remote Pserver: PS1", "Internal routing: enabled", "Internal network: a1b2", "Ether II disabled",
                "802.3(Native) enabled", "802.2(SNAP) enabled", "802.2 disabled" })
            assertTrue(nw, nw.contains(s));
    }

    /** A click on a JMCheckbox of a page or panel. */
    static void click(Object owner, String box) { TestBench.click(widget(widget(owner, box), "box")); }

    @Test
    public void routingReachesTheDevice() {
        Page p = open("Routing");
        TabPanel tabs = widget(p, "frameTP");
        // The 802.3 tab is shown before its frame panel is used, as SNAP is below.
        tabs.showPage("802.3");
        Object frame = widget(p, "e8023EFP");
        click(frame, "routingYesCB");
        text(frame, "netNumberTF", "e2");
        click(frame, "sapSendDisabCB");
        click(frame, "ripListenDisabCB");
        tabs.showPage("SNAP");
        frame = widget(p, "snapEFP");
        click(frame, "routingYesCB");
        text(frame, "netNumberTF", "e3");
        click(frame, "sapListenDisabCB");
        click(frame, "ripSendDisabCB");
        text(p, "netRangeBaseTF", "c000");
        click(p, "timeServerNoneCB");
        text(p, "timeServerTF", "TIME1");
        console.window.pressRight();
        String list = device.execute("list ipx"), show = device.execute("show ipx");
        // The two pairs after the routing state carry each frame's changes. 802.3, with SAP send
        // and RIP listen clicked off, reads "Enabled/Disabled Disabled/Enabled", and SNAP the
        // mirror of it.
        assertTrue(list, list.matches("(?s).*802.3 +e2 +Enabled +Enabled/Disabled +Disabled/Enabled\n.*"));
        assertTrue(list, list.matches("(?s).*SNAP +e3 +Enabled +Disabled/Enabled +Enabled/Disabled\n.*"));
        // Ethernet_II was not touched and keeps network 0 with everything enabled.
        assertTrue(list, list.matches("(?s).*Ethernet_II +0 +Disabled +Enabled/Enabled +Enabled/Enabled\n.*"));
        for (String s : new String[] { "NetRange: c000", "Timeserver: TIME1" }) assertTrue(show, show.contains(s));
    }

    @Test
    public void staticRoutesReachTheDevice() {
        Page p = open("Static Routes");
        // The click turns IPX routing on, as the listing checks.
        click(p, "routingEnabledCB");
        dialog(p, "Add Route...", d -> {
            text(d, "routeTF", "3000");
            ((Choice) widget(d, "siteCH")).select("branch");
            // With no hop count typed, route 3000 is listed as 1/2.
            text(d, "tickTF", "2");
        });
        dialog(p, "Add Route...", d -> {
            text(d, "routeTF", "4000");
            ((JMCheckbox) widget(d, "nextRouterCB")).setState(true);
            text(d, "netTF", "10");
            text(d, "addrTF", "00-80-2D-12-34-56");
            text(d, "hopTF", "3");
            text(d, "tickTF", "4");
        });
        Table t = widget(p, "table");
        select(t, "1000");
        // Only the hops change, so 1000 goes from 2/3 to 6/3.
        dialog(p, "Edit Route...", d -> text(d, "hopTF", "6"));
        // Cleared so that only 2000 is deleted.
        t.deselectAllRows(true);
        select(t, "2000");
        press(p, "Delete Route");
        console.window.pressRight();
        String r = device.execute("list ipx route");
        assertTrue(r, r.contains("IPX routing: Enabled"));
        assertTrue(r, r.matches("(?s).*1000 +branch +6/3\n.*"));
        assertTrue(r, r.matches("(?s).*3000 +branch +1/2\n.*"));
        assertTrue(r, r.matches("(?s).*4000 +10.00-80-2D-12-34-56 +3/4\n.*"));
        assertFalse(r, r.contains("2000"));
    }

    @Test
    public void staticServicesReachTheDevice() {
        Page p = open("Static Services");
        dialog(p, "Add Service...", d -> {
            text(d, "nameTF", "NEWFS");
            text(d, "networkTF", "2000");
            text(d, "nodeTF", "00-00-00-00-00-03");
            // After the edit below sets socket 8060, it is listed as "NEWFS 4
            // 2000:00-00-00-00-00-03:8060 (2)".
            text(d, "hopsTF", "2");
        });
        Table t = widget(p, "table");
        select(t, "NEWFS");
        dialog(p, "Edit Service...", d -> ((JMComboBox) widget(d, "socketCO")).setText("8060"));
        t.deselectAllRows(true);
        select(t, "PRN");
        press(p, "Delete Service");
        console.window.pressRight();
        String r = device.execute("list ipx service");
        assertTrue(r, r.matches("(?s).*NEWFS +4 +2000:00-00-00-00-00-03:8060 +\\(2\\)\n.*"));
        // FS1 from the constructor is kept.
        assertTrue(r, r.matches("(?s).*FS1 +4 +1000:00-00-00-00-00-01:451 +\\(1\\)\n.*"));
        assertFalse(r, r.contains("PRN"));
    }

    @Test
    public void fileserverAccessReachesTheDevice() {
        Page p = open("Fileserver Access");
        click(p, "localCB");
        for (String fs : new String[] { "FS2", "FS3" }) dialog(p, "Add...", d -> text(d, "entryTF", fs));
        console.window.pressRight();
        String a = device.execute("list netware access");
        // local may be listed first or last; the regex accepts both orders.
        assertTrue(a, a.matches("(?s).*Fileserver\n(local\nFS2\nFS3\n|FS2\nFS3\nlocal\n)"));
        // After Finish the same page is still current, and choosing all replaces every listed
        // fileserver.
        click(console.maintenance.current, "allCB");
        console.window.pressRight();
        a = device.execute("list netware access");
        assertTrue(a, a.endsWith("Fileserver\nall\n"));
    }

    @Test
    public void harmlessMistakesAreRefused() {
        // The six listings are concatenated before and after, so any change on the device fails
        // the last check.
        String[] lists = { "show netware", "list ipx", "show ipx", "list ipx route", "list ipx service", "list netware access" };
        String before = "";
        for (String l : lists) before += device.execute(l);
        Page p = open("General");
        text(p, "internalNetNumTF", "xyz");
        console.window.pressRight();
        // lastError is not cleared between steps, so each check looks for its own page's wording.
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("internal network number"));
        p = open("Routing");
        text(p, "netRangeBaseTF", "xyz");
        console.window.pressRight();
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("base network number"));
        p = open("Static Routes");
        // Hop count 17 is refused in the dialog itself, before any Finish.
        dialog(p, "Add Route...", d -> { text(d, "routeTF", "3000"); text(d, "hopTF", "17"); });
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("IPX route hop count"));
        console.window.pressRight();
        p = open("Static Services");
        // Socket 70000 is refused in the dialog.
        dialog(p, "Add Service...", d -> { text(d, "nameTF", "NEWFS"); ((JMComboBox) widget(d, "socketCO")).setText("70000"); });
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("ipx socket"));
        console.window.pressRight();
        p = open("Fileserver Access");
        // The name FILESERVER9 is refused in the dialog.
        dialog(p, "Add...", d -> text(d, "entryTF", "FILESERVER9"));
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("file server's name"));
        String after = "";
        for (String l : lists) after += device.execute(l);
        assertEquals(before, after);
    }
}
