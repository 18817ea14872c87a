package dorladex.lrs;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.*;
import java.util.*;
import java.util.List;

import org.junit.*;

import dorladex.dorladex.*;
import lrsdevice.LrsDevice;

/** Maintenance > Sites (edit, add, delete sites) and Test Site, from the console's start. */
public class SitesTest {
    LrsDevice device;
    Console console;

    @Before
    public void start() throws Exception {
        device = LrsDevice.start(0, "lrs", "lrsadmin", "7a", "V1.3/403");
        for (String c : new String[] { "def filter \"inbound\" create", "def site \"hq\"", "def site \"hq\" telephone \"5551000\"",
                "def site \"hq\" port 2 priority 1", "def site \"hq\" time session 600", "def site \"lab\"", "def site \"lab\" port 3 priority 1",
                "def site \"old\"", "def ip route 10.9.0.0 site \"old\" 2",
                "def ipx route 9A site \"old\" 2 3" })
            device.execute(c);
        console = Console.open(new String[] { "--port", String.valueOf(device.getPort()) });
        TypeSpec.autoCloseMillis = 300;
    }

    @After
    public void stop() {
        JMDialog.driver = null;
        ButtonDialog.answer = null;
        TypeSpec.autoCloseMillis = 0;
        console.close();
        device.stop();
    }

    static <T> List<T> all(Container c, Class<T> type) {
        List<T> r = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) r.add(type.cast(k));
            if (k instanceof Container) r.addAll(all((Container) k, type));
        }
        return r;
    }

    static Button button(Container c, String label) {
        for (Button b : all(c, Button.class)) if (b.getLabel().equals(label)) return b;
        throw new AssertionError("no button " + label);
    }

    static void click(Container c, String label) {
        Button b = button(c, label);
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
    }

    @SuppressWarnings("unchecked")
    static <T> T f(Object o, String name) {
        try {
            java.lang.reflect.Field x = o.getClass().getDeclaredField(name);
            x.setAccessible(true);
            return (T) x.get(o);
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
    }

    /** Ticks or unticks a Checkbox (or a JMCheckbox's box) as a click does. */
    static void tick(Component c, boolean on) {
        Checkbox cb = c instanceof Checkbox ? (Checkbox) c : all((Container) c, Checkbox.class).get(0);
        cb.setState(on);
        cb.dispatchEvent(new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED, cb.getLabel(), on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    static void text(Object page, String field, String value) {
        Object c = f(page, field);
        if (c instanceof TextField) ((TextField) c).setText(value); else ((DecWithUnitsEntryField) c).setText(value);
    }

    /** Dialogs in the order they open: each one is handed to the next action. */
    Deque<java.util.function.Consumer<JMDialog>> dialogs = new ArrayDeque<>();

    void expect(java.util.function.Consumer<JMDialog> a) {
        dialogs.add(a);
        JMDialog.driver = d -> dialogs.pop().accept(d);
    }

    static void fill(JMDialog d, String... values) {
        List<TextField> t = all(d, TextField.class);
        for (int i = 0; i < values.length; i++) t.get(i).setText(values[i]);
    }

    /** Picks the file a FileDialog about to open asks for. */
    static void pickFile(java.io.File file) {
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
        java.util.function.Consumer<JMDialog> keep = JMDialog.driver;
        JMDialog.driver = null;
        d.setModal(false);
        d.setVisible(true);
        JMDialog.driver = keep;
    }

    static Page tab(JMDialog d, String label) {
        Advanced a = all(d, Advanced.class).get(0);
        click(a, label);
        return a.getCurrentPage();
    }

    static void select(Table t, String cell) {
        for (int i = 0; i < t.countRows(); i++) if (t.getCellString(i, 0).equals(cell)) { t.selectRow(i, true); return; }
        throw new AssertionError("no row " + cell);
    }

    MaintSitePage sites() {
        return (MaintSitePage) console.maintenance().open("Sites");
    }

    /** Drags over the clock grid from (day, quarter hour) to (day, quarter hour) and presses Deny. */
    static void deny(Page access, int day, int from, int to) {
        ClockGrid cg = f(access, "cg");
        int y = ClockGrid.headerOffsetY + day * (ClockGrid.cellH + 1) + 2;
        cg.dispatchEvent(new MouseEvent(cg, MouseEvent.MOUSE_PRESSED, 0, 0, x(from), y, 1, false));
        cg.dispatchEvent(new MouseEvent(cg, MouseEvent.MOUSE_DRAGGED, 0, 0, x(to), y, 1, false));
        cg.dispatchEvent(new MouseEvent(cg, MouseEvent.MOUSE_RELEASED, 0, 0, x(to), y, 1, false));
        click(access, "Deny");
    }

    static int x(int q) { return ClockGrid.headerOffsetX + q / 4 * (ClockGrid.hourW + 1) + q % 4 * ClockGrid.cellW + 2; }

    void chatLine(String command, String arg, String timeout) {
        expect(d -> {
            ((Choice) f(d, "commandCH")).select(command);
            text(d, "argumentTF", arg);
            text(d, "timeoutTF", timeout);
            d.press("OK");
        });
    }

    /** Add Port... opens a non-modal dialog: it is filled after the click returns, as a user would. */
    void addPort(Page ports, String port, String priority, String phone) {
        JMDialog[] d = new JMDialog[1];
        expect(x -> d[0] = x);
        click(ports, "Add Port...");
        ((Choice) f(d[0], "portCH")).select(port);
        text(d[0], "prTF", priority);
        if (phone != null) { tick(f(d[0], "telCustomCB"), true); text(d[0], "telTF", phone); }
        d[0].press("OK");
    }

    void password(String pw) { expect(d -> { fill(d, pw, pw); d.press("OK"); }); }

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
        click(p, "New Site...");
        select(t, "branch");
        java.io.File chat = java.io.File.createTempFile("chat", ".txt");
        expect(d -> {
            show(d);
            Page g = tab(d, "General");
            tick(f(g, "pppCB"), true);
            text(g, "mtuTF", "1500");
            tick(f(g, "telephoneNoneCB"), false);
            text(g, "telephoneTF", "5552000");
            Page a = tab(d, "Authentication");
            tick(f(a, "usernameNoneCB"), false);
            text(a, "usernameTF", "branchuser");
            password("locpw");
            click(f(a, "localPasswordPP"), "Enter Password...");
            password("rempw");
            click(f(a, "remotePasswordPP"), "Enter Password...");
            tick(f(a, "chapCB"), true);
            Page at = tab(d, "Access Time");
            deny(at, 1, 36, 67);
            deny(at, 3, 48, 51);
            Page b = tab(d, "Bandwidth");
            text(b, "addTextField", "80");
            text(b, "removeTextField", "20");
            text(b, "periodTextField", "30");
            Page c = tab(d, "Chat Script");
            Table ct = f(c, "theTable");
            chatLine("Send", "ATZ", "5");
            click(c, "Add Row...");
            chatLine("Expect", "OK", "10");
            click(c, "Add Row...");
            click(c, "Move Down");
            pickFile(chat);
            click(c, "Save...");
            ct.selectRow(0, true);
            click(c, "Delete");
            click(c, "Delete");
            pickFile(chat);
            click(c, "Load...");
            assertEquals(2, ct.countRows());
            ((Choice) f(tab(d, "Filters"), "incomingCH")).select("inbound");
            text(tab(d, "IP"), "compressionSlotsTF", "8");
            Page ipa = tab(d, "IP Address");
            ((TextField) f(ipa, "ipAddressEF")).setText("10.1.1.1");
            tick(f(ipa, "noneCB"), false);
            ((TextField) f(ipa, "ipNetmaskEF")).setText("255.255.255.0");
            Page ipr = tab(d, "IP Routing");
            text(ipr, "ripUpdateEF", "60");
            text(ipr, "ripMetricTF", "2");
            Page ipx = tab(d, "IPX");
            tick(f(ipx, "protocolEnableCB"), true);
            text(ipx, "compressionSlotsTF", "4");
            ((Choice) f(tab(d, "IPX Routing"), "sapSendCH")).select("Disabled");
            Page pt = tab(d, "Ports");
            addPort(pt, "3", "1", null);
            addPort(pt, "4", "2", "5553000");
            select(f(pt, "portsTable"), "3");
            click(pt, "Delete Port");
            tick(f(tab(d, "Timers"), "sessionDisableCB"), true);
            d.press("OK");
        });
        click(p, "Edit Site");
        select(t, "hq");
        expect(d -> {
            tick(f(tab(d, "Timers"), "sessionDisableCB"), true);
            Page pt = tab(d, "Ports");
            select(f(pt, "portsTable"), "2");
            click(pt, "Delete Port");
            d.press("OK");
        });
        click(p, "Edit Site");
        expect(d -> { text(tab(d, "General"), "mtuTF", "1200"); tab(d, "Timers"); d.press("OK"); });
        click(p, "Edit Site");
        ButtonDialog.answer = "No";
        console.window.pressRight();

        assertHas(device.execute("list sites"), "branch        NVR", "hq            NVR");
        String s = "list site \"branch\"";
        assertHas(device.execute(s), "Line Protocol: PPP                Requested Remote MTU (MRU): 1500", "Username: branchuser",
            "CHAP on outgoing calls: Enabled   PAP on outgoing calls: Disabled", "Incoming Packet Filter: inbound   Startup Filter: NONE",
            "Telephone: 5552000");
        String ports = device.execute(s + " port");
        assertHas(ports, "4     100        2         Direct 5553000");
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
        select(t, "default");
        assertFalse(button(p, "Delete Site").isEnabled());
        select(t, "old");
        ButtonDialog.answer = "Yes";
        click(p, "Delete Site");
        assertEquals("Delete Site", ButtonDialog.lastTitle);
        assertTrue(ButtonDialog.lastText, ButtonDialog.lastText.contains("route(s) will be deleted"));
        ButtonDialog.answer = "No";
        console.window.pressRight();
        assertFalse(has(device.execute("list sites"), "old           NVR"));
        assertHas(device.execute("list sites"), "hq            NVR");
        assertFalse(device.execute("list ip route").contains("10.9.0.0"));
        assertFalse(device.execute("list ipx route").contains("9A "));
    }

    static StatusDetailDialog statusWindow() throws Exception {
        for (int i = 0; i < 100; i++, Thread.sleep(50))
            for (Window w : Window.getWindows()) if (w instanceof StatusDetailDialog && w.isShowing()) return (StatusDetailDialog) w;
        throw new AssertionError("no status window");
    }

    static void waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(c.getAsBoolean());
    }

    /** Test Site: the device's progress in the status window, Stop Test, logging as before, Save/Send log, Close. */
    @Test
    public void testSiteShowsTheDevicesProgressAndRestoresLogging() throws Exception {
        device.execute("set logging site 4");
        device.execute("set logging destination console");
        String logging = device.execute("show logging");
        MaintSitePage p = sites();
        select(all(p, Table.class).get(0), "lab");
        click(p, "Test Site...");
        StatusDetailDialog w = statusWindow();
        ColoredListPanel status = f(w, "statusPanel");
        waitFor(() -> status.getText().contains("IPX protocol enabled."));
        assertTrue(status.getText(), status.getText().startsWith("Starting site lab...\nEstablishing direct connection... No modem in use."));
        click(w, "Show Details");
        click(w, "Stop Test");
        waitFor(() -> logging.equals(device.execute("show logging")));
        assertTrue(((ColoredListPanel) f(w, "detailColoredPanel")).getText().contains("SITE: info: Site lab Port 3 Start PPP"));
        java.io.File log = java.io.File.createTempFile("sitelog", ".txt");
        pickFile(log);
        click(w, "Save log for Tech Support...");
        assertTrue(new String(java.nio.file.Files.readAllBytes(log.toPath())).contains("PPP: debug: Port 3: IPCP: IP is up"));
        ButtonDialog.answer = "OK";
        click(w, "Send log to Tech Support...");
        assertTrue(ButtonDialog.lastText, ButtonDialog.lastText.contains("No mail server"));
        Thread close = new Thread(() -> click(w, "Close"));
        close.start();
        close.join(5000);
        assertFalse(w.isShowing());
    }

    @Test
    public void longSiteNameIsRefused() {
        MaintSitePage p = sites();
        int rows = all(p, Table.class).get(0).countRows();
        TypeSpec.lastError = null;
        expect(d -> { fill(d, "averylongsitename"); d.press("OK"); d.press("Cancel"); });
        click(p, "New Site...");
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("site name"));
        assertEquals(rows, all(p, Table.class).get(0).countRows());
    }

    @Test
    public void tinyMtuIsRefused() {
        MaintSitePage p = sites();
        select(all(p, Table.class).get(0), "hq");
        TypeSpec.lastError = null;
        expect(d -> { text(tab(d, "General"), "mtuTF", "10"); d.press("OK"); d.press("Cancel"); });
        click(p, "Edit Site");
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("Maximum Transfer Unit"));
        ButtonDialog.answer = "No";
        console.window.pressRight();
        assertHas(device.execute("list site \"hq\""), "Line Protocol: PPP                Requested Remote MTU (MRU): 1522");
    }
}
