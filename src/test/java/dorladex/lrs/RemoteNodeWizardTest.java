/*
 * Walks the Remote Node wizard from Initial Setup, page by page, fills each page, finishes with Do
 * It, and checks the device's list output. The helpers chain in wizard order: generalPage, then
 * protocols, then lineAndPorts, then auth, then radiusAndTimers, then doIt. Each next() presses
 * the right-hand button and asserts which page class came up, so a refused page fails with the
 * last validation error and dialog text. Dialogs are answered through the static JMDialog.driver
 * hook that dialogs(), password() and user() assign. Each assignment replaces the previous driver,
 * which then answers every dialog that follows until it is replaced again.
 */
package dorladex.lrs;

import static dorladex.lrs.TestBench.*;
import static org.junit.Assert.*;

import java.awt.*;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;

import dorladex.dorladex.*;

/** The Remote Node wizard from the console's start against the device stand-in. */
public class RemoteNodeWizardTest extends ConsoleTestBase {
    /**
     * The page is checked after the press, so a refusal that keeps the old page fails here with
     * the error details in the message.
     */
    Page next(Class<?> expected) {
        console.window.pressRight();
        assertTrue(page().getClass().getName() + " " + TypeSpec.lastError + " " + ButtonDialog.lastText, expected.isInstance(page()));
        return page();
    }

    void has(String list, String... parts) {
        String s = device.execute(list);
        // Each part is a plain substring check on one command's output, run once per call.
        for (String p : parts) assertTrue(list + ":\n" + s + "\nlacks " + p, s.contains(p));
    }

    /** A dialog as shown (its fields have peers), filled by fill and then OK'd. */
    static void dialogs(Consumer<JMDialog> fill) {
        // pack gives the dialog's components peers before fill runs; OK is then pressed whatever
        // fill did.
        JMDialog.driver = d -> {
            d.pack();
            fill.accept(d);
            d.press("OK");
        };
    }

    /** The password dialog of the panel, answered with the value; then back to the outer driver. */
    static void password(Container c, String value) {
        // Used from inside another dialog's fill, so the surrounding driver is saved and put back
        // once the password dialog is done.
        Consumer<JMDialog> outer = JMDialog.driver;
        JMDialog.driver = TestBench.password(value);
        // Only the first PasswordPanel found in the container is used; actionPerformed(null) opens
        // its dialog.
        all(c, PasswordPanel.class).get(0).actionPerformed(null);
        JMDialog.driver = outer;
    }

    /** A user dialog: name, password, and (with a telephone) dialback on the port at index port; idle, session as given. */
    static void user(String name, String pw, String phone, int port, String session) {
        // Text field order taken here: 0 name, 1 telephone, 3 session limit in seconds. For
        // example, session "1200" is later checked as "Session Limit: 20:00".
        dialogs(d -> {
            List<TextField> f = all(d, TextField.class);
            f.get(0).setText(name);
            if (pw != null) password(d, pw);
            if (phone != null) {
                all(d, ConditionalPanel.class).get(0).setState(true);
                f.get(1).setText(phone);
                // port indexes the dialog's port list, which holds the ports added on the Ports
                // page. With ports 2 and 3 added, index 1 is port 3, which is why bob's site port
                // is checked as 3. A negative port leaves the list as it is.
                if (port >= 0) all(d, java.awt.List.class).get(0).select(port);
            }
            if (session != null) f.get(3).setText(session);
        });
    }

    /** Initial Setup, the Remote Node button, Next past the introduction: the General page. */
    Page generalPage() {
        // The Remote Node entry is found by its label text and started through the old AWT action
        // event.
        Page menu = console.initialSetup().getCurrentPage();
        for (IconButton b : all(menu, IconButton.class))
            if (TestBench.<String>widget(b, "label").startsWith("Remote user")) b.postEvent(new Event(b, Event.ACTION_EVENT, ""));
        assertTrue(page() instanceof RNDIntIntroPage);
        return next(RNDIntGeneralPage.class);
    }

    /** General with the protocols (TCP/IP, NetWare, AppleTalk) ticked as given, then the IP page with the pool 127.0.0.1. */
    Page protocols(boolean nw, boolean at) {
        Page p = generalPage();
        List<JMCheckbox> cb = all(p, JMCheckbox.class);
        // TCP/IP is always ticked; the boxes are taken by position, in the order TCP/IP, NetWare,
        // AppleTalk.
        cb.get(0).setState(true);
        cb.get(1).setState(nw);
        cb.get(2).setState(at);
        p = next(RNDIntIPPage.class);
        // The same address is the start and end of the pool, as checked later in the interface
        // listing.
        tickBox(all(p, JMCheckbox.class).get(1), false);
        all(p, TextField.class).get(0).setText("127.0.0.1");
        return p;
    }

    /** The Line Protocol page (PPP with CHAP only, or SLIP), then the Ports page with the ports added. */
    Page lineAndPorts(boolean slip, String... ports) {
        Page p = page();
        // Unticking PAP leaves CHAP as the PPP method; SLIP is ticked only for a SLIP run.
        for (Checkbox c : all(p, Checkbox.class)) {
            if (c.getLabel().equals("PAP")) c.setState(false);
            if (c.getLabel().equals("SLIP") && slip) c.setState(true);
        }
        p = next(RNDIntPortsPage.class);
        // Port boxes are matched by their label, the port number.
        for (Checkbox c : all(p, Checkbox.class)) if (java.util.Arrays.asList(ports).contains(c.getLabel())) click(c);
        // An empty fill just packs and OKs the Add Ports dialog.
        dialogs(d -> { });
        press(p, "Add Ports...");
        return p;
    }

    /** Authentication with the methods ticked (0 Local, 1 RADIUS, ...). */
    Page auth(int... methods) {
        Page p = next(RNDIntAuthPage.class);
        List<JMCheckbox> cb = all(p, JMCheckbox.class);
        // All boxes are cleared first, so only the given indexes stay ticked.
        cb.forEach(c -> c.setState(false));
        for (int m : methods) cb.get(m).setState(true);
        return p;
    }

    /** The RADIUS page: primary server 127.0.0.1, a secret; then the Timers page left as it is. */
    void radiusAndTimers() {
        Page p = page();
        all(p, TextField.class).get(0).setText("127.0.0.1");
        // The secret is later checked only as "(defined)".
        password(p, "s3cret");
        next(RNDIntTimersPage.class);
    }

    /** Summary and Do It. */
    void doIt() {
        next(FinalIntPage.class);
        // The second press on the summary page applies the wizard to the device.
        console.window.pressRight();
    }

    @Test
    public void pppRunReachesTheDevice() {
        protocols(true, true);
        next(RNDIntNWPage.class);
        Page p = next(RNDIntATPage.class);
        List<TextField> at = all(p, TextField.class);
        // Sorted by vertical position because the order of the fields in the container may not
        // match the rows.
        at.sort((a, b) -> a.getY() - b.getY()); // rows: Default Zone, Remote Node Zone, Remote Net Number
        at.get(0).setText("Lab");
        at.get(1).setText("Dialin");
        at.get(2).setText("300");
        next(RNDIntLineProtoPage.class);
        lineAndPorts(false, "2", "3");
        auth(0, 1);
        p = next(RNDIntAuthPrecPage.class);
        // Row 1 is RADIUS; Up moves it above Local, giving the precedence checked in "list auth".
        all(p, Table.class).get(0).selectRow(1, true);
        press(p, "Up");
        next(RNDIntRadiusPage.class);
        radiusAndTimers();
        p = page();
        List<TextField> t = all(p, TextField.class); // session, idle
        click(all(p, Checkbox.class).get(0));
        // Entered in seconds: 3600 is checked as a session limit of 60:00 and 900 as an idle time
        // of 15:00.
        t.get(0).setText("3600");
        t.get(1).setText("900");
        p = next(RNDIntLocalUserPage.class);
        // alice has no telephone, so she gets only an auth user and no site, as the "list sites"
        // check shows.
        user("alice", "apw", null, -1, null);
        press(p, "Add User...");
        user("bob", "bpw", "5551234", 1, "1200");
        press(p, "Add User...");
        p = next(RNDIntOtherUserPage.class);
        // Index 0 on this page's port list picks port 2.
        user("carol", null, "5559876", 0, null);
        press(p, "Add User...");
        doIt();

        has("list ip interface ethernet", "Pool Range Start: 127.0.0.1", "Pool Range End: 127.0.0.1", "Proxy Arp: Enabled");
        has("list site default ip", "Remote Address Range Start: 127.0.0.1");
        has("list appletalk", "Zone name: Lab", "Routing: Enabled");
        has("list appletalk route", "Remote node network: 300", "Remote   RemoteNode   Dialin");
        for (String port : new String[] { "2", "3" }) {
            has("list port " + port, "Access: Dynamic", "Authenticate", "PPP PPP Detect");
            has("list port " + port + " ppp", "Remote-PAP     Disabled", "Remote-CHAP    Enabled");
        }
        has("list auth", "Precedence 1   Method: RADIUS", "Primary: 127.0.0.1", "Secret Key: (defined)", "Precedence 2   Method: Local");
        has("list site default", "Maximum idle time: 15:00");
        has("list site default time", "Session Limit: 60:00");
        has("list auth user alice", "(defined)", "set ppp");
        assertFalse(device.execute("list sites"), device.execute("list sites").contains("alice"));
        has("list site bob", "Dialback: Enabled", "Telephone: 5551234");
        has("list site bob port", "3     100        1");
        has("list site bob time", "Session Limit: 20:00");
        has("list site carol", "Dialback: Enabled", "Telephone: 5559876");
    }

    @Test
    public void slipRunReachesTheDevice() {
        protocols(false, false);
        next(RNDIntLineProtoPage.class);
        lineAndPorts(true, "4");
        Page p = next(RNDIntSLIPUserPage.class);
        // Ticked here; the next test leaves it unticked to see that existing dialback entries are
        // kept.
        tickBox(all(p, JMCheckbox.class).get(0), true);
        user("dave", "dpw", "5550001", -1, null);
        press(p, "Add User...");
        doIt();
        has("list port 4", "Access: Dynamic", "SLIP SLIP Detect");
        has("list auth user dave", "(defined)", "set slip");
        has("list dialback", "dave          5550001");
    }

    @Test
    public void slipRunKeepsTheDevicesDialbackWhenTheBoxIsLeft() {
        // erin exists on the device before the run; with the box left, she must not get a dialback
        // entry.
        device.execute("def auth user \"erin\" password epw");
        device.execute("def auth user \"erin\" command \"set slip\"");
        protocols(false, false);
        next(RNDIntLineProtoPage.class);
        lineAndPorts(true, "4");
        next(RNDIntSLIPUserPage.class);
        doIt();
        has("list auth user erin", "set slip");
        has("list dialback", "Bypass is Disabled");
        assertFalse(device.execute("list dialback"), device.execute("list dialback").contains("erin"));
    }

    @Test
    public void oneMethodSkipsThePrecedencePage() {
        protocols(false, false);
        next(RNDIntLineProtoPage.class);
        lineAndPorts(false, "2");
        // With one method, next goes from Authentication straight to the RADIUS page.
        auth(1);
        next(RNDIntRadiusPage.class);
        radiusAndTimers();
        next(RNDIntOtherUserPage.class);
        doIt();
        has("list auth", "Precedence 1   Method: RADIUS");
        assertFalse(device.execute("list auth"), device.execute("list auth").contains("Method: Local"));
    }

    @Test
    public void radiusAccountingReachesTheDevice() {
        protocols(false, false);
        next(RNDIntLineProtoPage.class);
        lineAndPorts(false, "2");
        auth(1);
        Page p = next(RNDIntRadiusPage.class);
        // The accounting panel must be ticked for its server field to be sent.
        tick(widget(p, "accountingCP"), true);
        text(p, "accPrimaryServerEF", "127.0.0.7");
        radiusAndTimers();
        next(RNDIntOtherUserPage.class);
        doIt();
        has("list auth", "Acct. Primary: 127.0.0.7", "Accounting: Enabled");
    }

    @Test
    public void portsAndDialbackPortReachTheSites() {
        protocols(false, false);
        next(RNDIntLineProtoPage.class);
        lineAndPorts(false, "3", "5", "7");
        auth(1);
        next(RNDIntRadiusPage.class);
        radiusAndTimers();
        Page p = next(RNDIntOtherUserPage.class);
        // Index 0 picks port 3, the first of 3, 5 and 7.
        user("carol", null, "5559876", 0, null);
        press(p, "Add User...");
        doIt();
        // A leading newline ties each number to the start of a row.
        has("list site default port", "\n3 ", "\n5 ", "\n7 ");
        has("list site carol port", "\n3 ");
    }

    @Test
    public void noProtocolIsRefused() {
        Page p = generalPage();
        // No protocol ticked, so Next must show the error box and stay on the same page object.
        all(p, JMCheckbox.class).forEach(c -> c.setState(false));
        ButtonDialog.lastTitle = null;
        console.window.pressRight();
        assertEquals("No protocols selected", ButtonDialog.lastTitle);
        assertSame(p, page());
    }
}
