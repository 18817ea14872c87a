/*
 * Drives the Maintenance Sites page and its Test Site window against a console set up with sites
 * hq, lab and old, a filter "inbound" and routes through old, then reads the results back with the
 * device's list commands. Dialogs are handled through JMDialog.driver: expect queues a handler and
 * points the driver at the queue, so each dialog that opens takes the oldest handler. Handlers
 * must therefore be queued in the order the dialogs will open. ButtonDialog.answer settles the
 * questions that come up. File dialogs are answered by a background thread from pickFile, and
 * tests that need real modal behaviour poll windows from the test thread with showing, userClick
 * and waitFor.
 */
package dorladex.lrs;

import static dorladex.lrs.TestBench.*;
import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.*;
import java.util.Arrays;

import org.junit.*;

import dorladex.dorladex.*;

/** Maintenance > Sites (edit, add, delete sites) and Test Site, from the console's start. */
public class SitesTest extends ConsoleTestBase {
    public SitesTest() {
        // hq has port 2 and a 600-second session time, lab has port 3, and old has a Sunday access
        // range plus one IP route and one IPX route. The delete, Permit All and port tests each
        // depend on one of these.
        super("def filter \"inbound\" create", "def site \"hq\"", "def site \"hq\" telephone \"5551000\"",
                "def site \"hq\" port 2 priority 1", "def site \"hq\" time session 600", "def site \"lab\"", "def site \"lab\" port 3 priority 1",
                "def site \"old\"", "def site \"old\" time add sun 9:00 sun 17:00", "def ip route 10.9.0.0 site \"old\" 2",
                "def ipx route 9A site \"old\" 2 3");
    }

    @Before
    public void start() {
        // Both are statics that outlive a test, so they are reset here. A leftover answer or
        // driver would otherwise settle the next test's dialogs.
        ButtonDialog.answer = null;
        JMDialog.driver = null; // set by the first expected dialog
    }

    /**
     * Handlers run first in, first out. dialogs.remove throws if a dialog opens with no handler
     * queued, so an unexpected dialog fails the test.
     */
    void expect(java.util.function.Consumer<JMDialog> a) {
        dialogs.add(a);
        JMDialog.driver = d -> dialogs.remove().accept(d);
    }

    /** Picks the file a FileDialog about to open asks for. */
    static void pickFile(java.io.File file) {
        // This runs on its own thread because the press that opens a modal FileDialog does not
        // return until the dialog is hidden. It polls up to 200 times, 50 ms apart (about ten
        // seconds), and then hides the dialog with the chosen directory and name already set, so
        // the dialog's caller receives that file.
        new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows())
                    if (w instanceof FileDialog && w.isShowing()) {
                        FileDialog fd = (FileDialog) w;
                        fd.setDirectory(file.getParent() + "/");
                        fd.setFile(file.getName());
                        fd.setVisible(false);
                        return;
                    }
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        }).start();
    }

    /** Shows a dialog handed to the driver, without blocking. */
    static void show(JMDialog d) {
        // The driver is cleared while the dialog is made visible and put back afterwards, so
        // dialogs opened from inside this one still go to the queue. setModal(false) lets
        // setVisible(true) return at once instead of blocking the handler.
        java.util.function.Consumer<JMDialog> keep = JMDialog.driver;
        JMDialog.driver = null;
        d.setModal(false);
        d.setVisible(true);
        JMDialog.driver = keep;
    }

    MaintSitePage sites() {
        return (MaintSitePage) console.maintenance().open("Sites");
    }

    /** Drags over the clock grid from (day, quarter hour) to (day, quarter hour) and presses Deny. */
    static void deny(Page access, int day, int from, int to) {
        ClockGrid cg = widget(access, "cg");
        // Rows are cellH high with a one-pixel gap, so day d starts at headerOffsetY + d * (cellH
        // + 1), and the extra 2 puts the point inside the row. In the assertions below, day 1 is
        // Monday and day 3 is Wednesday.
        int y = ClockGrid.headerOffsetY + day * (ClockGrid.cellH + 1) + 2;
        mouse(cg, MouseEvent.MOUSE_PRESSED, x(from), y);
        mouse(cg, MouseEvent.MOUSE_DRAGGED, x(to), y);
        mouse(cg, MouseEvent.MOUSE_RELEASED, x(to), y);
        press(access, "Deny");
    }

    /**
     * q counts quarter hours from midnight: q / 4 is the hour, each hour block being hourW wide
     * plus a one-pixel gap, and q % 4 is the quarter within it. For q = 67, hour 16 and quarter 3
     * give the 16:45 cell, so deny(at, 1, 36, 67) denies Mon 9:00 to 16:59.
     */
    static int x(int q) { return ClockGrid.headerOffsetX + q / 4 * (ClockGrid.hourW + 1) + q % 4 * ClockGrid.cellW + 2; }

    /**
     * Queues the handler for the Add Row dialog; the caller presses Add Row... right after.
     */
    void chatLine(String command, String arg, String timeout) {
        expect(d -> {
            ((Choice) widget(d, "commandCH")).select(command);
            text(d, "argumentTF", arg);
            text(d, "timeoutTF", timeout);
            d.press("OK");
        });
    }

    /** Add Port... opens a non-modal dialog: it is filled after the click returns, as a user would. */
    void addPort(Page ports, String port, String priority, String phone) {
        // The one-element array lets the handler pass the dialog out of the lambda.
        JMDialog[] d = new JMDialog[1];
        expect(x -> d[0] = x);
        press(ports, "Add Port...");
        ((Choice) widget(d[0], "portCH")).select(port);
        text(d[0], "prTF", priority);
        // With a null phone the custom telephone box stays unticked.
        if (phone != null) { tick(widget(d[0], "telCustomCB"), true); text(d[0], "telTF", phone); }
        d[0].press("OK");
    }

    /**
     * The same password is passed twice to fill. The handler is queued before the Enter
     * Password... press that opens its dialog.
     */
    void password(String pw) { expect(d -> { fill(d, pw, pw); d.press("OK"); }); }

    /**
     * Only whole lines match, so the padding spaces in expected lines must match the device's
     * output exactly.
     */
    static boolean has(String list, String line) { return Arrays.asList(list.split("\n")).contains(line); }

    static void assertHas(String list, String... lines) {
        for (String l : lines) assertTrue(l + " in\n" + list, has(list, l));
    }

    /** New Site "branch" edited through every tab, then two edits of the site "hq" the device had; OK sends it all. */
    @Test
    public void newAndEditedSitesReachTheDevice() throws Exception {
        MaintSitePage p = sites();
        Table t = all(p, Table.class).get(0);
        expect(d -> { fill(d, "branch"); d.press("OK"); });
        press(p, "New Site...");
        select(t, "branch");
        // One temporary file is both the Save target and the Load source, so the two deleted rows
        // come back from it.
        java.io.File chat = java.io.File.createTempFile("chat", ".txt");
        expect(d -> {
            show(d);
            Page g = tab(d, "General");
            tick(widget(g, "pppCB"), true);
            text(g, "mtuTF", "1500");
            tick(widget(g, "telephoneNoneCB"), false);
            text(g, "telephoneTF", "5552000");
            Page a = tab(d, "Authentication");
            tick(widget(a, "usernameNoneCB"), false);
            text(a, "usernameTF", "branchuser");
            password("locpw");
            press(widget(a, "localPasswordPP"), "Enter Password...");
            password("rempw");
            press(widget(a, "remotePasswordPP"), "Enter Password...");
            tick(widget(a, "chapCB"), true);
            Page at = tab(d, "Access Time");
            // These are Monday 9:00 to 16:59 and Wednesday 12:00 to 12:59, the two ranges asserted
            // later from "list site ... time".
            deny(at, 1, 36, 67);
            deny(at, 3, 48, 51);
            Page b = tab(d, "Bandwidth");
            text(b, "addTextField", "80");
            text(b, "removeTextField", "20");
            text(b, "periodTextField", "30");
            Page c = tab(d, "Chat Script");
            Table ct = widget(c, "theTable");
            chatLine("Send", "ATZ", "5");
            press(c, "Add Row...");
            chatLine("Expect", "OK", "10");
            press(c, "Add Row...");
            press(c, "Move Down");
            pickFile(chat);
            press(c, "Save...");
            ct.selectRow(0, true);
            press(c, "Delete");
            // The two Deletes empty the table, so the row count of 2 after Load can only come from
            // the file.
            press(c, "Delete");
            pickFile(chat);
            press(c, "Load...");
            assertEquals(2, ct.countRows());
            ((Choice) widget(tab(d, "Filters"), "incomingCH")).select("inbound");
            text(tab(d, "IP"), "compressionSlotsTF", "8");
            Page ipa = tab(d, "IP Address");
            text(ipa, "ipAddressEF", "10.1.1.1");
            tick(widget(ipa, "noneCB"), false);
            text(ipa, "ipNetmaskEF", "255.255.255.0");
            Page ipr = tab(d, "IP Routing");
            text(ipr, "ripUpdateEF", "60");
            text(ipr, "ripMetricTF", "2");
            Page ipx = tab(d, "IPX");
            tick(widget(ipx, "protocolEnableCB"), true);
            text(ipx, "compressionSlotsTF", "4");
            ((Choice) widget(tab(d, "IPX Routing"), "sapSendCH")).select("Disabled");
            Page pt = tab(d, "Ports");
            addPort(pt, "3", "1", null);
            // Port 3 is deleted next, so only port 4, with priority 2 and telephone 5553000, must
            // reach the device.
            addPort(pt, "4", "2", "5553000");
            select(widget(pt, "portsTable"), "3");
            press(pt, "Delete Port");
            tick(widget(tab(d, "Timers"), "sessionDisableCB"), true);
            d.press("OK");
        });
        // Each expect is queued before the Edit Site press whose dialog it handles.
        press(p, "Edit Site");
        select(t, "hq");
        expect(d -> {
            tick(widget(tab(d, "Timers"), "sessionDisableCB"), true);
            Page pt = tab(d, "Ports");
            select(widget(pt, "portsTable"), "2");
            press(pt, "Delete Port");
            d.press("OK");
        });
        press(p, "Edit Site");
        // Only visits the Timers tab. The later check of hq's "Session Limit: 0:00" shows that
        // this second edit keeps the disabled session timer from the first edit.
        expect(d -> { text(tab(d, "General"), "mtuTF", "1200"); tab(d, "Timers"); d.press("OK"); });
        press(p, "Edit Site");
        // The answer is set before pressRight so that any question it raises is answered No
        // instead of waiting for a user.
        ButtonDialog.answer = "No";
        console.window.pressRight();

        assertHas(device.execute("list sites"), "branch        NVR", "hq            NVR");
        String s = "list site \"branch\"";
        assertHas(device.execute(s), "Line Protocol: PPP                Requested Remote MTU (MRU): 1500", "Username: branchuser",
            "CHAP on outgoing calls: Enabled   PAP on outgoing calls: Disabled", "Incoming Packet Filter: inbound   Startup Filter: NONE",
            "Telephone: 5552000");
        String ports = device.execute(s + " port");
        assertHas(ports, "4     100        2         Direct 5553000");
        // No line may start with port 3, since port 3 was added and then deleted.
        assertFalse(ports, ports.contains("\n3 "));
        assertHas(device.execute(s + " chat"), "1     Send     5        ATZ", "2     Expect   10       OK");
        assertHas(device.execute(s + " time"), "1      Mon 9:00    -    Mon 16:59", "2      Wed 12:00   -    Wed 12:59", "Session Limit: 0:00");
        assertHas(device.execute(s + " bandwidth"), "Period: 30", "Add @ Utilization: 80%            Remove @ Utilization: 20%");
        assertHas(device.execute(s + " ip"), "Local Address: 10.1.1.1           Netmask: 255.255.255.0",
            "Header Compression: Enabled       Header Compression Slots: 8", "Rip Update Time (sec): 60         Rip Metric: 2");
        assertHas(device.execute(s + " ipx"), "IPX Protocol: Enabled             Slots: 4",
            "Listen to SAP packets: Enabled    Send SAP packets: Disabled");
        assertHas(device.execute(s + " appletalk"), "AppleTalk Protocol: Disabled");
        assertHas(device.execute("list site \"hq\""), "Line Protocol: PPP                Requested Remote MTU (MRU): 1200", "Telephone: 5551000");
        assertFalse(device.execute("list site \"hq\" port").contains("\n2 "));
        assertHas(device.execute("list site \"hq\" time"), "Session Limit: 0:00");
    }

    /** Deleting a site that routes use asks first, then removes the site and its IP and IPX routes; "default" cannot be deleted. */
    @Test
    public void deletingASiteDeletesItsRoutes() {
        MaintSitePage p = sites();
        Table t = all(p, Table.class).get(0);
        // "default" is selected only to check that Delete Site is disabled for it.
        select(t, "default");
        assertFalse(button(p, "Delete Site").isEnabled());
        select(t, "old");
        // Answers Yes to the confirmation whose title and text are checked next.
        ButtonDialog.answer = "Yes";
        press(p, "Delete Site");
        assertEquals("Delete Site", ButtonDialog.lastTitle);
        assertTrue(ButtonDialog.lastText, ButtonDialog.lastText.contains("route(s) will be deleted"));
        ButtonDialog.answer = "No";
        console.window.pressRight();
        assertFalse(has(device.execute("list sites"), "old           NVR"));
        assertHas(device.execute("list sites"), "hq            NVR");
        // The routes through old were set up in the constructor, and both must be gone along with
        // the site.
        assertFalse(device.execute("list ip route").contains("10.9.0.0"));
        assertFalse(device.execute("list ipx route").contains("9A "));
    }

    static <T extends Window> T showing(Class<T> type) throws Exception {
        // The sleep sits in the loop's update step, so the first check runs at once. There are 100
        // tries 50 ms apart, about five seconds, before the method fails.
        for (int i = 0; i < 100; i++, Thread.sleep(50))
            for (Window w : Window.getWindows()) if (type.isInstance(w) && w.isShowing()) return type.cast(w);
        throw new AssertionError("no " + type.getSimpleName() + " window");
    }

    /** A real mouse click in the middle of k: a window blocked by a modal dialog does not get it. */
    static void userClick(Component k) throws Exception {
        Robot r = new Robot();
        r.waitForIdle();
        Point at; // a dialog just shown may still be moved to its place
        // Polls every 200 ms until the component's screen position is the same in two reads.
        do { at = k.getLocationOnScreen(); r.delay(200); } while (!at.equals(k.getLocationOnScreen()));
        r.mouseMove(at.x + k.getWidth() / 2, at.y + k.getHeight() / 2);
        r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        r.waitForIdle();
    }

    /** Add Port and Edit Port, opened from the Edit Site dialog shown for real (modal), take the user's clicks. */
    @Test
    public void sitePortsAreAddedAndEditedFromTheOpenEditSiteDialog() throws Exception {
        MaintSitePage p = sites();
        select(all(p, Table.class).get(0), "lab");
        // invokeLater runs the press on the event thread, where the modal Edit Site dialog blocks.
        // The test thread goes on and finds the dialog with showing.
        EventQueue.invokeLater(() -> press(p, "Edit Site"));
        MaintSTEEditDialog d = showing(MaintSTEEditDialog.class);
        Page pt = tab(d, "Ports");
        Table t = widget(pt, "portsTable");
        press(pt, "Add Port...");
        SitePortDialog add = showing(SitePortDialog.class);
        ((Choice) widget(add, "portCH")).select("2");
        text(add, "bwTF", "64000");
        userClick(widget(add, "okButton"));
        // lab started with port 3, so two rows means the click added port 2.
        waitFor(() -> t.countRows() == 2);
        select(t, "3");
        press(pt, "Edit Port...");
        SitePortDialog edit = showing(SitePortDialog.class);
        text(edit, "bwTF", "32000");
        userClick(widget(edit, "okButton"));
        waitFor(() -> !edit.isShowing());
        ui(() -> d.press("OK"));
        ButtonDialog.answer = "No";
        ui(() -> console.window.pressRight());
        assertHas(device.execute("list site \"lab\" port"), "2     64000      1         Direct none", "3     32000      1         Direct none");
    }

    /** Deny All on a new site and on "hq", Permit All on "old" (which had ranges), two ranges on "lab": each reaches the device. */
    @Test
    public void accessTimesOfNewAndExistingSitesReachTheDevice() throws Exception {
        MaintSitePage p = sites();
        Table t = all(p, Table.class).get(0);
        expect(d -> { fill(d, "Lab2"); d.press("OK"); });
        press(p, "New Site...");
        // A null entry, used for lab, means two dragged ranges instead of a Deny All or Permit All
        // button. Each pass queues its handler and then presses Edit Site for that row.
        for (String[] site : new String[][] { { "Lab2", "Deny All" }, { "hq", "Deny All" }, { "old", "Permit All" }, { "lab", null } }) {
            select(t, site[0]);
            expect(d -> {
                show(d);
                Page at = tab(d, "Access Time");
                if (site[1] != null) press(at, site[1]);
                else { deny(at, 1, 36, 67); deny(at, 3, 48, 51); }
                d.press("OK");
            });
            press(p, "Edit Site");
        }
        ButtonDialog.answer = "No";
        console.window.pressRight();
        for (String s : new String[] { "Lab2", "hq" }) assertHas(device.execute("list site \"" + s + "\" time"), "Access default: Disabled");
        String old = device.execute("list site \"old\" time");
        assertHas(old, "Access default: Enabled");
        // old's Sunday range from the constructor must be gone after Permit All.
        assertFalse(old, old.contains("Sun"));
        assertHas(device.execute("list site \"lab\" time"), "1      Mon 9:00    -    Mon 16:59", "2      Wed 12:00   -    Wed 12:59");
    }

    /** Port 2 of "hq" edited and then deleted in one Edit Site: the device no longer has it. */
    @Test
    public void editedThenDeletedPortLeavesTheDevice() {
        MaintSitePage p = sites();
        select(all(p, Table.class).get(0), "hq");
        expect(d -> {
            Page pt = tab(d, "Ports");
            select(widget(pt, "portsTable"), "2");
            JMDialog[] e = new JMDialog[1];
            // This is a nested expect: the Edit Port dialog opens from inside the Edit Site
            // handler and takes the next queued handler.
            expect(x -> e[0] = x);
            press(pt, "Edit Port...");
            text(e[0], "bwTF", "32000");
            e[0].press("OK");
            select(widget(pt, "portsTable"), "2");
            press(pt, "Delete Port");
            d.press("OK");
        });
        press(p, "Edit Site");
        ButtonDialog.answer = "No";
        console.window.pressRight();
        assertFalse(device.execute("list site \"hq\" port").contains("\n2 "));
    }

    /** A drag over the grid from the last pixel of Saturday 23:45 back to the last pixel of 23:00 denies Sat 23:00-23:59. */
    @Test
    public void dragOnTheLastPixelsOfCellsDeniesThoseCells() {
        MaintSitePage p = sites();
        select(all(p, Table.class).get(0), "lab");
        expect(d -> {
            show(d);
            Page at = tab(d, "Access Time");
            ClockGrid cg = widget(at, "cg");
            // Day 6 is Saturday. x(95) is the 23:45 cell and x(92) the 23:00 cell, each shifted 2
            // more pixels to the right.
            int y = ClockGrid.headerOffsetY + 6 * (ClockGrid.cellH + 1) + 2;
            mouse(cg, MouseEvent.MOUSE_PRESSED, x(95) + 2, y);
            mouse(cg, MouseEvent.MOUSE_DRAGGED, x(92) + 2, y);
            mouse(cg, MouseEvent.MOUSE_RELEASED, x(92) + 2, y);
            press(at, "Deny");
            d.press("OK");
        });
        press(p, "Edit Site");
        ButtonDialog.answer = "No";
        console.window.pressRight();
        assertHas(device.execute("list site \"lab\" time"), "1      Sat 23:00   -    Sat 23:59");
    }

    static void waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
        // Tries up to 100 times, 100 ms apart (about ten seconds), then asserts once more so that
        // a condition still false fails the test.
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(c.getAsBoolean());
    }

    /** Test Site: the device's progress in the status window, Stop Test, logging as before, Save/Send log, Close. */
    @Test
    public void testSiteShowsTheDevicesProgressAndRestoresLogging() throws Exception {
        // Logging is set and captured here, and after Stop Test the test waits until "show
        // logging" matches this snapshot again.
        device.execute("set logging site 4");
        device.execute("set logging destination console");
        String logging = device.execute("show logging");
        MaintSitePage p = sites();
        select(all(p, Table.class).get(0), "lab");
        press(p, "Test Site...");
        StatusDetailDialog w = showing(StatusDetailDialog.class);
        ColoredListPanel status = widget(w, "statusPanel");
        // Waits for a late progress line before checking how the status text begins.
        waitFor(() -> status.getText().contains("IPX protocol enabled."));
        assertTrue(status.getText(), status.getText().startsWith("Starting site lab...\nEstablishing direct connection... No modem in use."));
        press(w, "Show Details");
        press(w, "Stop Test");
        waitFor(() -> logging.equals(device.execute("show logging")));
        assertTrue(((ColoredListPanel) widget(w, "detailColoredPanel")).getText().contains("SITE: info: Site lab Port 3 Start PPP"));
        java.io.File log = java.io.File.createTempFile("sitelog", ".txt");
        // The file thread is started before the press, which blocks while the FileDialog is open.
        pickFile(log);
        press(w, "Save log for Tech Support...");
        assertTrue(new String(java.nio.file.Files.readAllBytes(log.toPath())).contains("PPP: debug: Port 3: IPCP: IP is up"));
        // "OK" answers the message raised by Send log, whose text must report that there is no
        // mail server.
        ButtonDialog.answer = "OK";
        press(w, "Send log to Tech Support...");
        assertTrue(ButtonDialog.lastText, ButtonDialog.lastText.contains("No mail server"));
        // Close is pressed on another thread and joined for at most five seconds, so a close that
        // blocks cannot hang the test; the window must be hidden by then.
        Thread close = new Thread(() -> press(w, "Close"));
        close.start();
        close.join(5000);
        assertFalse(w.isShowing());
    }

    /** Test Site on a site already up, answered Cancel: the test's second session is closed. */
    @Test
    public void cancelledTestSiteClosesItsSession() throws Exception {
        // Traffic on lab gives it a session first, so Test Site finds the site already up.
        device.traffic("traffic site \"lab\" in 100 out 50");
        // The device's sessions list is read through widget, and its size now is the count the
        // test waits to return to.
        java.util.List<?> sessions = widget(device, "sessions");
        int before = sessions.size();
        MaintSitePage p = sites();
        select(all(p, Table.class).get(0), "lab");
        ButtonDialog.answer = "Cancel";
        press(p, "Test Site...");
        // Waits first for the status window to be gone, then for the session count to drop back.
        waitFor(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof StatusDetailDialog && w.isShowing()));
        waitFor(() -> sessions.size() == before);
    }

    @Test
    public void longSiteNameIsRefused() {
        MaintSitePage p = sites();
        int rows = all(p, Table.class).get(0).countRows();
        // Cleared so that a message left by an earlier test cannot satisfy the assertion.
        TypeSpec.lastError = null;
        // "averylongsitename" has 17 characters. OK is refused and leaves the dialog open, so
        // Cancel is needed to close it, and the row count must not change.
        expect(d -> { fill(d, "averylongsitename"); d.press("OK"); d.press("Cancel"); });
        press(p, "New Site...");
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("site name"));
        assertEquals(rows, all(p, Table.class).get(0).countRows());
    }

    @Test
    public void tinyMtuIsRefused() {
        MaintSitePage p = sites();
        select(all(p, Table.class).get(0), "hq");
        TypeSpec.lastError = null;
        // Same OK-then-Cancel pattern as the long name test; hq must keep its MTU of 1522.
        expect(d -> { text(tab(d, "General"), "mtuTF", "10"); d.press("OK"); d.press("Cancel"); });
        press(p, "Edit Site");
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("Maximum Transfer Unit"));
        ButtonDialog.answer = "No";
        console.window.pressRight();
        assertHas(device.execute("list site \"hq\""), "Line Protocol: PPP                Requested Remote MTU (MRU): 1522");
    }
}
