/*
 * Opens Maintenance pages, fills their widgets by name, presses the right-hand button, and
 * compares the device's listings with what was entered. refused() covers the validation path: the
 * error text must name the field and the listing must not change. Dialog answers for passwords and
 * SNMP communities are queued in dialogs in the order the dialogs will appear. The passwords test
 * reboots and reconnects to show the console uses the new login password.
 */
package dorladex.lrs;

import static dorladex.lrs.TestBench.*;
import static org.junit.Assert.*;

import java.awt.*;

import org.junit.*;

import dorladex.dorladex.*;
import dorladex.dorladex.server.GordianServer;

/** Maintenance > Boot Parameters, General Server > Limits and Passwords, Logging and SNMP from the console's start. */
public class ServerSettingsTest extends ConsoleTestBase {
    Page open(String path) {
        return console.maintenance().open(path);
    }

    /**
     * The listing is read before the press, so any change caused by the refused value shows as a
     * mismatch.
     */
    void refused(String message, String list) {
        String before = device.execute(list);
        console.window.pressRight();
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains(message));
        assertEquals(before, device.execute(list));
    }

    // ---- Boot Parameters

    @Test
    public void bootParametersReachTheDevice() {
        // A backup host is defined first, so ticking its None box must really clear it.
        device.execute("def ip secondary loadhost 127.0.0.12");
        Page page = open("Boot Parameters");
        tick(widget(page, "ipLoadHostNoneCB"), false);
        text(page, "ipLoadHostEF", "127.0.0.10");
        tick(widget(page, "ipBackupLoadHostNoneCB"), true);
        text(page, "loadFileTF", "new.sys");
        tick(widget(page, "startupFileCP"), true);
        text(page, "startupHostTF", "127.0.0.11");
        text(page, "startupFileTF", "start.cfg");
        tick(widget(page, "retryCountDefCB"), false);
        text(page, "retryCountTF", "7");
        console.window.pressRight();
        String boot = device.execute("list server boot");
        for (String s : new String[] { "TFTP Loadhost: 127.0.0.10 ", " new.sys\n", "Startup File: 127.0.0.11:start.cfg ",
                "Startup retries: 7" })
            assertTrue(s + " in " + boot, boot.contains(s));
        // The cleared backup host may list as undefined or as 0.0.0.0.
        assertTrue(boot, boot.matches("(?s).*Backup TFTP Host: (\\(undefined\\)|0\\.0\\.0\\.0)\n.*"));
    }

    @Test
    public void softwareFileOfTwentyFiveCharactersIsRefused() {
        // The name is 25 characters, 21 before ".sys".
        text(open("Boot Parameters"), "loadFileTF", "averyveryverylongname.sys");
        refused("software file", "list server boot");
    }

    // ---- General Server > Limits

    @Test
    public void limitsReachTheDevice() {
        Page page = open("General Server > Limits");
        text(page, "promptTF", "Lab_%n>");
        text(page, "passwordLimitTF", "5");
        text(page, "inactiveTimerTF", "45");
        text(page, "retransLimitTF", "60");
        tick(widget(page, "sessionLimitNoneCB"), true);
        text(page, "networkBufferTF", "2048");
        tick(widget(page, "altPromptCB"), true);
        console.window.pressRight();
        String server = device.execute("list server");
        for (String s : new String[] { "Prompt: Lab_%n>", "Password Limit: 5", "Inactive Timer: 45", "Retrans Limit: 60",
                "Session Limit: none", "Network Buffering: 2048", "AltPrompt" })
            assertTrue(s + " in " + server, server.contains(s));
    }

    @Test
    public void retransmitLimitOfThreeIsRefused() {
        text(open("General Server > Limits"), "retransLimitTF", "3");
        refused("retransmit limit", "list server");
    }

    // ---- General Server > Passwords

    @Test
    public void newPasswordsLetTheConsoleLogInAgain() throws Exception {
        Page page = open("General Server > Passwords");
        // Queued in the order of the two presses below: login first, then privileged.
        dialogs.add(password("newlogin"));
        dialogs.add(password("newpriv"));
        press((Container) widget(page, "loginPP"), "Enter Password...");
        press((Container) widget(page, "privPP"), "Enter Password...");
        text(page, "retryTF", "6");
        tick(widget(page, "incomingCB"), true);
        console.window.pressRight();
        String server = device.execute("list server");
        assertTrue(server, server.contains("Password Limit: 6") && server.contains("Incoming Logins: Telnet (Passwords Required)"));
        // Reconnecting after the reboot needs the new login password, and the later Limits change
        // must get through as well.
        console.reboot();
        assertTrue(console.window.getStatus(), console.window.getStatus().contains("Reconnected"));
        text(open("General Server > Limits"), "inactiveTimerTF", "26");
        console.window.pressRight();
        assertTrue(device.execute("list server"), device.execute("list server").contains("Inactive Timer: 26"));
        // The first auth entry the server holds must be the new login password.
        assertEquals("newlogin", ((GordianServer) console.script.getMainServer()).getAuthInfo().get(0));
    }

    @Test
    public void aChangeTheDeviceCannotGetIsNotReportedAsSent() {
        text(open("General Server > Limits"), "inactiveTimerTF", "26");
        // The device's login password is changed outside the console, so the console's next send
        // cannot get through.
        device.execute("def server login password other; init delay 0");
        console.window.pressRight();
        assertTrue(console.window.getStatus(), console.window.getStatus().contains("not sent"));
    }

    @Test
    public void passwordRetryLimitOf101IsRefused() {
        // 101 is one more than the highest retry limit this test expects to be accepted.
        text(open("General Server > Passwords"), "retryTF", "101");
        refused("password retry limit", "list server");
    }

    // ---- Logging

    @Test
    public void loggingReachesTheDevice() {
        Page page = open("Logging");
        choose(widget(page, "destination"), "Memory");
        // Recommended Levels fills the per-area levels checked below; only System is set by hand.
        press(page, "Recommended Levels");
        choose(widget(page, "systemEvents"), "Enabled");
        console.window.pressRight();
        String log = device.execute("show log");
        assertTrue(log, log.contains("Destination: MEMORY"));
        for (String s : new String[] { "System: Enabled", "Site: 4", "PPP: 3", "Dialback: 4", "Modem: 1", "Authentication: 2", "IP: 2", "IPX: 3" })
            assertTrue(s + " in " + log, log.contains(s));
        // The page is read again from maintenance after OK rather than reusing the local variable.
        page = console.maintenance.current;
        choose(widget(page, "destination"), "IP Host");
        text(page, "destNameTF", "loghost.lab");
        console.window.pressRight();
        log = device.execute("show log");
        assertTrue(log, log.contains("Destination: loghost.lab"));
    }

    @Test
    public void ipHostDestinationWithASpaceIsRefused() {
        Page page = open("Logging");
        choose(widget(page, "destination"), "IP Host");
        text(page, "destNameTF", "bad host!");
        refused("IP host destination", "show log");
    }

    // ---- SNMP

    @Test
    public void snmpCommunitiesReachTheDevice() {
        device.execute("def snmp community alpha access read");
        device.execute("def snmp community beta access both");
        Page page = open("SNMP");
        Table table = widget(page, "snmpTable");
        dialogs.add(d -> {
            text(d, "commNameTF", "gamma");
            ((Choice) widget(d, "accessTypeCH")).select("Read/Write");
            d.press("OK");
        });
        press(page, "Add Community...");
        // Rows are visited from the bottom, so deleting beta does not shift rows that are still to
        // be visited.
        for (int i = table.countRows() - 1; i >= 0; i--) {
            String name = table.getCellString(i, 0);
            if (name.equals("alpha")) {
                table.selectRow(i, true);
                // Queued before the Edit press that opens the dialog it answers.
                dialogs.add(d -> {
                    ((Choice) widget(d, "accessTypeCH")).select("None");
                    d.press("OK");
                });
                press(page, "Edit Community...");
            } else if (name.equals("beta")) {
                table.selectRow(i, true);
                press(page, "Delete Community");
            }
        }
        console.window.pressRight();
        String list = device.execute("list snmp");
        // 6 is the length of "Access": the rows start after that header word.
        String rows = list.substring(list.indexOf("Access") + 6).trim();
        // Splitting on optional spaces before each newline gives one entry per community row;
        // alpha, gamma and public must be the only three.
        java.util.List<String> lines = java.util.Arrays.asList(rows.split(" *\n"));
        assertEquals(list, 3, lines.size());
        for (String l : new String[] { "alpha +None", "gamma +Read-Write", "public +Read-Only" })
            assertTrue(l + " in " + list, lines.stream().anyMatch(x -> x.matches(l)));
    }

    @Test
    public void editingACommunityKeepsItsAccess() {
        device.execute("def snmp community beta access both");
        Page page = open("SNMP");
        select(widget(page, "snmpTable"), "beta");
        // OK with nothing changed must leave "both" access listed as Read-Write.
        dialogs.add(d -> d.press("OK"));
        press(page, "Edit Community...");
        console.window.pressRight();
        String list = device.execute("list snmp");
        assertTrue(list, list.matches("(?s).*beta +Read-Write\n.*"));
    }

    @Test
    public void communityNameWithASpaceIsRefused() {
        Page page = open("SNMP");
        dialogs.add(d -> {
            // OK with the bad name must leave the dialog open with the error; Cancel then closes
            // it, so nothing is added.
            text(d, "commNameTF", "bad name");
            d.press("OK");
            assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("SNMP community name"));
            d.press("Cancel");
        });
        press(page, "Add Community...");
        String before = device.execute("list snmp");
        console.window.pressRight();
        assertEquals(before, device.execute("list snmp"));
    }
}
