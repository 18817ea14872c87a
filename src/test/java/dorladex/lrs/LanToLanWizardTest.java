/*
 * Walks the LAN-to-LAN wizard page by page, asserting the exact class of each page Next leads to,
 * and checks what Do It leaves in the device's listings. The protocols ticked on the General page
 * and the incoming and outgoing boxes on the Site page decide which pages follow. With only TCP/IP
 * and incoming calls, the Incoming/Outgoing page leads straight to Ports, then the IP pages and
 * Firewall. Dialogs are answered by lambdas added to dialogs before the click that opens them.
 */
package dorladex.lrs;

import static dorladex.lrs.TestBench.*;
import static org.junit.Assert.*;

import java.awt.*;

import org.junit.*;

import dorladex.dorladex.*;

/** The LAN-to-LAN wizard from the console's start, against the device stand-in. */
public class LanToLanWizardTest extends ConsoleTestBase {
    @Before
    public void start() throws Exception {
        Page menu = console.initialSetup().getCurrentPage();
        ((MenuPage) menu).buttonClicked(find(menu, IconButton.class, 1), ""); // Network to network connection
    }

    /** Next, and the page it leads to. */
    Page next(Class<?> expected) {
        console.window.pressRight();
        assertEquals(expected, page().getClass());
        return page();
    }

    /** A click on the button with this label; a page's Advanced (icon) button goes to the page. */
    static void click(Container c, String label) {
        // With no button of that label, c must be a Page or the cast fails; its first icon button
        // is then passed to buttonClicked together with the label.
        if (all(c, Button.class).stream().anyMatch(b -> b.getLabel().equals(label))) press(c, label);
        else ((Page) c).buttonClicked(find(c, IconButton.class, 0), label);
    }

    /** The password dialog of a PasswordPanel: the same text twice, then OK. */
    void password(Container c, String pw) {
        // The lambda must be added before the click that opens the dialog.
        dialogs.add(d -> { fill(d, pw, pw); d.press("OK"); });
        click(find(c, PasswordPanel.class, 0), "Enter Password...");
    }

    /** The Port Setup dialog for the ticked ports: a modem of the device's list and, if given, an override number. */
    void addPorts(Page p, String modem, String override, int port) {
        // Port numbers are 1-based, so port 3 ticks checkbox 2.
        find(p, Checkbox.class, port - 1).setState(true);
        dialogs.add(d -> {
            find(d, Choice.class, 0).select(modem);
            // The second JMCheckbox turns the override on and field 0 takes its number. Without
            // one, the site's port listing shows "none", as for port 3, while port 4 shows
            // 5559876.
            if (override != null) {
                find(d, JMCheckbox.class, 1).setState(true);
                text(d, 0, override);
            }
            d.press("OK");
        });
        click(p, "Add Ports...");
    }

    Page toSitePage(boolean ip, boolean nw, boolean at) {
        Page p = next(LTLIntGeneralPage.class);
        text(p, 0, "LAB8");
        boolean[] protocols = { ip, nw, at };
        // JMCheckboxes 0, 1 and 2 are set from ip, nw and at, in that order.
        for (int i = 0; i < 3; i++) find(p, JMCheckbox.class, i).setState(protocols[i]);
        return next(LTLIntSitePage.class);
    }

    /** General, Site and the Incoming/Outgoing page, filled in. */
    Page toInOutPage(boolean ip, boolean nw, boolean at, String site, boolean out) {
        Page p = toSitePage(ip, nw, at);
        text(p, 0, site);
        // Checkbox 1 is the outgoing box; the refusal test clears it together with checkbox 0.
        find(p, Checkbox.class, 1).setState(out);
        p = next(LTLIntInOutPage.class);
        // 300 seconds of idle time shows on the device as 5:00.
        text(p, 0, "300");
        password(p, "inpw");
        return p;
    }

    /** Each part appears in the device's reply to the command (runs of blanks count as one). */
    void lists(String command, String... parts) {
        // Only blanks and tabs are collapsed, and newlines stay, so a part ending in "\n" must
        // still end its line.
        String reply = device.execute(command).replaceAll("[ \t]+", " ");
        for (String s : parts) assertTrue(command + ": " + s + " in\n" + reply, reply.contains(s));
    }

    @Test
    public void fullWizardReachesTheDevice() throws Exception {
        Page p = toInOutPage(true, true, true, "remote", true);
        // Pressing right on this Advanced panel closes it and keeps the Incoming/Outgoing page,
        // and the following next moves on.
        click(p, "Advanced Time Options...");
        Advanced adv = ((Interview) console.window.host).getAdvanced();
        adv.showTab("LTLIntTimersAdvPage");
        find(adv.getCurrentPage(), Checkbox.class, 0).setState(false);
        // 3600 and 45 come back as "Session Limit: 60:00" and "Failure Timeout: 0:45".
        find(adv.getCurrentPage(), DecWithUnitsEntryField.class, 0).setText("3600");
        find(adv.getCurrentPage(), DecWithUnitsEntryField.class, 2).setText("45");
        console.window.pressRight();

        // The outgoing box was ticked, so the outgoing page follows.
        p = next(LTLIntOut2Page.class);
        text(p, 0, "5551234");
        text(p, 1, "lrsuser");
        password(p, "outpw");
        // PAP shows on the site as CHAP disabled and PAP enabled.
        find(p, Choice.class, 0).select("PAP");
        find(p, Checkbox.class, 1).setState(true); // No: the remote network does not autodetect PPP
        p = next(LTLIntChatScriptPage.class);
        // Expect with the argument login: and timeout 20 becomes chat line "1 Expect 20 login:".
        dialogs.add(d -> { find(d, Choice.class, 0).select("Expect"); text(d, 0, "login:"); text(d, 1, "20"); d.press("OK"); });
        click(p, "Add Row...");

        p = next(LTLIntPortsPage.class);
        // Port 3 gets no override number and port 4 gets 5559876, both listed under the site.
        addPorts(p, "Hayes V.34", null, 3);
        addPorts(p, "Generic", "5559876", 4);
        p = next(LTLIntIPGeneralPage.class);
        find(p, JMCheckbox.class, 2).setState(false);
        // Field 4 takes the domain name, listed by "list ip".
        text(p, 4, "lab.example");
        p = next(LTLIntIPRoutePage.class);
        dialogs.add(d -> { text(d, 0, "127.0.0.1"); text(d, 1, "3"); d.press("OK"); });
        click(p, "Add Route...");

        p = next(LTLIntNWPage.class);
        // A000 becomes the IPX NetRange. Checkboxes 0 and 2, with fields 1 and 3, give Ethernet_II
        // on B1 and SNAP on B3, both enabled.
        text(p, 0, "A000");
        find(p, Checkbox.class, 0).setState(true);
        text(p, 1, "B1");
        find(p, Checkbox.class, 2).setState(true);
        text(p, 3, "B3");
        click(p, "Advanced NetWare Options..."); // SPX keepalive spoofing: left as it starts
        console.window.pressRight();
        p = next(LTLIntIPXServicePage.class);
        // Service FS1 on network C1. Its listing shows 4, socket 451 and (2), none of them typed
        // here, and a route to C1 through site remote appears as well.
        dialogs.add(d -> { text(d, 0, "FS1"); text(d, 2, "C1"); d.press("OK"); });
        click(p, "Add Service...");

        p = next(LTLIntATPage.class);
        seedZonesSalesAndLab(p);
        // Row 1 is Lab, the second zone added, and it becomes the default zone.
        find(p, Table.class, 0).selectRow(1, true);
        click(p, "Set As Default Zone");
        p = next(LTLIntATRoutePage.class);
        // Range 200 to 210 through site remote, zone RemoteZone, with 2 in field 3, listed as
        // "200-210 0 2 Site remote RemoteZone".
        dialogs.add(d -> { text(d, 0, "200"); find(d, Checkbox.class, 0).setState(true); text(d, 1, "210"); text(d, 2, "RemoteZone"); text(d, 3, "2"); d.press("OK"); });
        click(p, "Add Route...");

        p = next(LTLIntFirewallPage.class);
        click(p, "Advanced Firewall Filter...");
        adv = ((Interview) console.window.host).getAdvanced();
        adv.showTab("MaintFWFAdvOtherTab");
        find(adv.getCurrentPage(), JMCheckbox.class, 0).setState(true); // allow outgoing Telnet
        console.window.pressRight();
        next(FinalIntPage.class);
        console.window.pressRight(); // Do It

        lists("list server", "Name: LAB8");
        // The wizard named the site's filter remoteFW though no filter name was typed.
        lists("list site \"remote\"", "Username: lrsuser", "CHAP on outgoing calls: Disabled PAP on outgoing calls: Enabled",
            "Incoming Packet Filter: remoteFW", "Maximum idle time: 5:00", "Telephone: 5551234");
        lists("list site \"remote\" time", "Failure Timeout: 0:45", "Session Limit: 60:00");
        lists("list site \"remote\" chat", "1 Expect 20 login:");
        lists("list site \"remote\" port", "3 64000 1 Modem none", "4 64000 1 Modem 5559876");
        lists("list site \"remote\" ip", "IP Protocol: Enabled");
        lists("list site \"remote\" ipx", "IPX Protocol: Enabled", "Keepalive Spoofing: Enabled");
        lists("list site \"remote\" appletalk", "AppleTalk Protocol: Enabled");
        lists("list port 4", "Modem Control: Enabled", "Authenticate", "PPP PPP Detect");
        lists("list ip", "Domain Name: lab.example");
        lists("list ip route", "Routing: Enabled", "127.0.0.1 remote 3 Site");
        lists("list ipx", "NetRange: A000", "Ethernet_II B1 Enabled", "SNAP B3 Enabled");
        lists("list ipx route", "C1 remote 2/10");
        lists("list ipx service", "FS1 4 C1:00-00-00-00-00-01:451 (2)");
        // The trailing newlines keep "Lab" and "Sales" from matching a longer zone name on the
        // same line.
        lists("list appletalk route", "Ethernet seed range: 100-110", "Default Ethernet Zone: Lab\n", "Seed Ethernet Sales\n",
            "Seed Ethernet Lab\n", "200-210 0 2 Site remote RemoteZone");
        lists("list filter \"remoteFW\"", "Allow SPORT: eq TELNET");
    }

    @Test
    public void incomingOnlyWithTcpIpOnlySkipsTheOtherPages() throws Exception {
        // TCP/IP only and incoming only, so no outgoing, chat script, NetWare or AppleTalk page is
        // shown.
        toInOutPage(true, false, false, "branch", false);
        Page p = next(LTLIntPortsPage.class);
        addPorts(p, "Generic", null, 5);
        next(LTLIntIPGeneralPage.class);
        next(LTLIntIPRoutePage.class);
        next(LTLIntFirewallPage.class);
        next(FinalIntPage.class);
        console.window.pressRight();
        lists("list site \"branch\"", "Maximum idle time: 5:00");
        lists("list site \"branch\" port", "5 64000 1 Modem none");
        lists("list site \"branch\" ip", "IP Protocol: Enabled");
        // NetWare was not ticked, so IPX stays disabled for the site.
        lists("list site \"branch\" ipx", "IPX Protocol: Disabled");
    }

    /** Seeds AppleTalk on the wizard's AppleTalk page: range 100-110, zones Sales and Lab. */
    static void seedZonesSalesAndLab(Page p) {
        // Ticking the conditional panel enables the seed fields. Fields 0 and 1 take the range and
        // field 2 each zone name before "Add Zone:", so the table has Sales in row 0 and Lab in
        // row 1.
        find(p, ConditionalPanel.class, 0).setState(true);
        text(p, 0, "100");
        text(p, 1, "110");
        for (String zone : new String[] { "Sales", "Lab" }) {
            text(p, 2, zone);
            click(p, "Add Zone:");
        }
    }

    /** An incoming AppleTalk-only site "branch" on port 5, Next up to the AppleTalk Setup page. */
    Page atPageOfBranch() throws Exception {
        // AppleTalk only and incoming only, so Ports leads straight to the AppleTalk page.
        toInOutPage(false, false, true, "branch", false);
        addPorts(next(LTLIntPortsPage.class), "Generic", null, 5);
        return next(LTLIntATPage.class);
    }

    /** Next to the summary and Do It; the device then seeds zone Lab and not the zone gone. */
    void doItSeedsLabWithout(String gone) {
        // AppleTalk routes, Firewall, the summary, then Do It.
        next(LTLIntATRoutePage.class);
        next(LTLIntFirewallPage.class);
        next(FinalIntPage.class);
        console.window.pressRight();
        // The newline makes "Lab" end its line; the second check reads the listing again for the
        // removed zone.
        lists("list appletalk route", "Seed Ethernet Lab\n");
        assertFalse(device.execute("list appletalk route").contains(gone));
    }

    @Test
    public void deletedDefaultZoneLeavesTheOtherZone() throws Exception {
        Page p = atPageOfBranch();
        seedZonesSalesAndLab(p);
        // Sales is made the default and then deleted, which leaves Lab as the only zone to seed.
        find(p, Table.class, 0).selectRow(0, true);
        click(p, "Set As Default Zone");
        click(p, "Delete Zone");
        doItSeedsLabWithout("Sales");
    }

    @Test
    public void deletedZoneOfTheDeviceLeavesTheDevice() throws Exception {
        // The device is seeded before the wizard opens, so the AppleTalk page starts with zone Old
        // in row 0.
        device.execute("def appletalk ethernet seed 100 110");
        device.execute("def appletalk ethernet seed zone Old");
        Page p = atPageOfBranch();
        find(p, Table.class, 0).selectRow(0, true);
        click(p, "Delete Zone");
        text(p, 2, "Lab");
        click(p, "Add Zone:");
        doItSeedsLabWithout("Old");
    }

    @Test
    public void siteWithoutIncomingOrOutgoingIsRefused() {
        Page p = toSitePage(true, false, false);
        text(p, 0, "nodir");
        find(p, Checkbox.class, 0).setState(false);
        find(p, Checkbox.class, 1).setState(false);
        // With neither direction ticked, Next is refused with an error dialog and the Site page
        // stays.
        console.window.pressRight();
        assertEquals("Incoming/Outgoing Error", ButtonDialog.lastTitle);
        assertSame(p, page());
    }
}
