/*
 * Runs two maintenance tasks against a device seeded through the constructor. Widgets are found by
 * name, and each task ends with a right press before the device listings are checked. task opens a
 * task path, leaves only site ISP selected in its table and presses Select, returning the page
 * that follows. The refusal tests check the dialog title or TypeSpec.lastError, that the page
 * stays, and that the device listing is unchanged.
 */
package dorladex.lrs;

import static dorladex.lrs.TestBench.*;
import static org.junit.Assert.*;

import java.awt.*;

import org.junit.*;

import dorladex.dorladex.*;

/** The maintenance tasks Modify ISP Ports and Add Firewall Filter, from the console's start against the device stand-in. */
public class MaintenanceTasksTest extends ConsoleTestBase {
    /** A device with an ISP site on ports 2, 3 and 4 (port 3 with modem type 4). */
    public MaintenanceTasksTest() {
        super("def site ISP", "def site ISP telephone \"5550100\"", "def site ISP port 2 telephone NONE",
            "def site ISP port 3 telephone NONE", "def site ISP port 4 telephone NONE", "def port 3 modem type 4");
    }

    /** Starts the task and, on its site table, picks the site ISP and presses Select. */
    Page task(String path) {
        // Rows are cleared first so that ISP is the only selected row when Select is pressed.
        Table sites = widget(console.maintenance().open(path), "table");
        sites.deselectAllRows(true);
        select(sites, "ISP");
        console.window.pressRight();
        return page();
    }

    static void selectOnly(Table t, int row) {
        // Clears before selecting so that Edit and Delete act on this one row.
        t.deselectAllRows(true);
        t.selectRow(row, true);
    }

    @Test
    public void modifyIspPortsReachesTheDevice() {
        Page ports = task("ISP Connection > Modify ISP Ports");
        Table t = widget(ports, "table");
        // One row each for the site's ports 2, 3 and 4, in that order, so row 1 is port 3 and row
        // 2 is port 4.
        assertEquals(3, t.countRows());
        click(all(ports, Checkbox.class).get(4)); // port 5: Add, a modem, speaker Yes
        JMDialog.driver = d -> {
            ((ModemChoice) widget(d, "modemsCH")).select("Boca V.34");
            ((Checkbox) widget(d, "speakerEnabledCB")).setState(true);
            d.press("OK");
        };
        press(ports, "Add Ports...");
        selectOnly(t, 1); // port 3: another modem and an override number
        JMDialog.driver = d -> {
            ((ModemChoice) widget(d, "modemsCH")).select("Hayes V.34");
            ((JMCheckbox) widget(d, "otherPhoneCB")).setState(true);
            text(d, "otherPhoneTF", "5550199");
            d.press("OK");
        };
        press(ports, "Edit Ports...");
        selectOnly(t, 2); // port 4
        press(ports, "Delete Port(s)");
        console.window.pressRight(); // Finish
        String site = device.execute("list site \"ISP\" port");
        // The listing must end with exactly ports 2, 3 and 5, with port 3 carrying the override.
        assertTrue(site, site.matches("(?s).*\n2 +64000 +1 +Modem +none\n3 +64000 +1 +Modem +5550199\n5 +64000 +1 +Modem +none\n"));
        String m3 = device.execute("list port 3 modem"), m5 = device.execute("list port 5 modem");
        assertTrue(m3, m3.contains("Modem Type: 9 "));
        assertTrue(m5, m5.contains("Modem Type: 4 ") && m5.matches("(?s).*Speaker: +Enabled.*"));
    }

    @Test
    public void emptyPortListIsRefused() {
        String before = device.execute("list site \"ISP\" port");
        Page ports = task("ISP Connection > Modify ISP Ports");
        Table t = widget(ports, "table");
        // Selecting all three rows and deleting them leaves an empty port list.
        for (int i = 0; i < 3; i++) t.selectRow(i, true);
        press(ports, "Delete Port(s)");
        console.window.pressRight();
        assertEquals("Invalid port list", ButtonDialog.lastTitle);
        assertSame(ports, page());
        // Nothing is sent when the port list is refused.
        assertEquals(before, device.execute("list site \"ISP\" port"));
    }

    @Test
    public void addFirewallFilterReachesTheDevice() {
        Advanced tabs = widget(task("Filters > Add Firewall Filter"), "fwAdvanced");
        text(tabs.getCurrentPage(), "filterNameTF", "ispfw");
        // Each tab is reached by pressing its label on the tab set, and its conditional panel is
        // switched on before its fields are typed.
        press(tabs, "IP Spoofing");
        ((ConditionalPanel) widget(tabs.getCurrentPage(), "spoofCP")).setState(true);
        text(tabs.getCurrentPage(), "localNetworkEF", "10.1.0.0");
        text(tabs.getCurrentPage(), "localNetmaskEF", "255.255.0.0");
        press(tabs, "SMTP Traffic");
        ((ConditionalPanel) widget(tabs.getCurrentPage(), "smtpCP")).setState(true);
        text(tabs.getCurrentPage(), "SMTPserverEF", "10.1.0.25");
        ((JMCheckbox) widget(tabs.getCurrentPage(), "backupSMTPServerNoneCB")).setState(false);
        text(tabs.getCurrentPage(), "backupSMTPServerEF", "10.1.0.26");
        press(tabs, "DNS Traffic");
        ((ConditionalPanel) widget(tabs.getCurrentPage(), "dnsCP")).setState(true);
        text(tabs.getCurrentPage(), "localDNSServerEF", "10.1.0.53");
        press(tabs, "Other Traffic");
        ((JMCheckbox) widget(tabs.getCurrentPage(), "telnetCB")).setState(true);
        ((JMCheckbox) widget(tabs.getCurrentPage(), "ftpCB")).setState(true);
        console.window.pressRight(); // Finish
        String f = device.execute("list filter \"ispfw\"");
        // Expected order: the spoofing deny, the primary SMTP server both ways, the backup both
        // ways, DNS over UDP and then TCP both ways, then Telnet, FTP and FTPDATA.
        String[] rules = { "1: .*Deny +SRC: Mask: 255.255.0.0 Addr: 10.1.0.0", "2: .*10.1.0.25 .*DPORT: eq SMTP.*",
            "3: .*10.1.0.25 .*SPORT: eq SMTP.*", "4: .*10.1.0.26 .*DPORT: eq SMTP.*", "5: .*10.1.0.26 .*SPORT: eq SMTP.*",
            "6: .*10.1.0.53 .*DNS +PROTO: = UDP", "7: .*10.1.0.53 .*DPORT: eq DNS.*", "8: .*10.1.0.53 .*SPORT: eq DNS.*",
            "9: .*SPORT: eq TELNET.*", "10: .*SPORT: eq FTP .*", "11: .*SPORT: eq FTPDATA .*" };
        String[] lines = f.split("\n");
        // Rules start on the third line, after two heading lines; String.matches needs each
        // pattern to cover its whole line.
        for (int i = 0; i < rules.length; i++) assertTrue(f, lines[2 + i].matches(rules[i]));
        // The new filter becomes site ISP's incoming filter.
        assertTrue(device.execute("list site \"ISP\"").contains("Incoming Packet Filter: ispfw "));
    }

    @Test
    public void noSiteMakesTheFilterAlone() {
        // No Site skips the site table and goes straight to the firewall page.
        press(console.maintenance().open("Filters > Add Firewall Filter"), "No Site");
        assertTrue(page() instanceof MaintAFWIntFirewallPage);
        console.window.pressRight(); // Finish with the default name
        // The default name is FW, listed as filter 1.
        assertTrue(device.execute("list filter").matches("(?s).*\n1 +FW\n.*"));
        // Without a site, no site gets the filter; site default is checked as well as ISP.
        for (String s : new String[] { "ISP", "default" })
            assertTrue(device.execute("list site \"" + s + "\"").contains("Incoming Packet Filter: NONE "));
    }

    @Test
    public void longFilterNameIsRefused() {
        Page fw = task("Filters > Add Firewall Filter");
        Advanced tabs = widget(fw, "fwAdvanced");
        // A 13-letter name is refused.
        text(tabs.getCurrentPage(), "filterNameTF", "abcdefghijklm");
        // Cleared so that only this attempt's error is seen.
        TypeSpec.lastError = null;
        console.window.pressRight();
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("filter name"));
        assertSame(fw, page());
        // The refused name leaves the device with no filters.
        assertTrue(device.execute("list filter").contains("No filters defined"));
    }
}
