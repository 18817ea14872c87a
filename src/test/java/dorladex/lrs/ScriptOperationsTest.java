/*
 * Calls LRSScript and console methods directly and checks the device's own output, the console's
 * status line, and the ButtonDialog statics that record the last box shown. Tests that expect a
 * box set ButtonDialog.answer first, so that box is answered with that button. Firmware tests
 * write a small file whose first two bytes are the given number and watch for a reboot by a server
 * name that was only defined beforehand. clickLinks clicks over each link label's area to collect
 * the help windows its topics open.
 */
package dorladex.lrs;

import static dorladex.lrs.TestBench.*;
import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;

import dorladex.dorladex.*;

/** What the console calls on LRSScript (its server tasks), the replies it shows, and help links. */
public class ScriptOperationsTest extends ConsoleTestBase {
    /**
     * Every script call here goes to the console's default target.
     */
    Target target() { return console.script.defaultTarget; }

    @Test
    public void publicCommunityIsCheckedAddedAndRemoved() throws Exception {
        // The device starts with a public community; removing it must change both the device
        // listing and the check.
        assertTrue(console.script.checkForPublicCommunity(target()));
        console.setPublicCommunity(false);
        assertFalse(device.execute("list snmp").contains("public"));
        assertFalse(console.script.checkForPublicCommunity(target()));
        console.setPublicCommunity(true);
        assertTrue(device.execute("list snmp").matches("(?s).*public\\s+Read.*"));
        assertTrue(console.script.checkForPublicCommunity(target()));
    }

    @Test
    public void loadHostAndSoftwareAreReadAndSetWithAndWithoutApplyingNow() throws Exception {
        // false only defines the values: the script reads them back, but the running boot settings
        // do not show them.
        console.setLoadHostAndSoftware("10.0.0.9", "new.sys", false);
        assertEquals("10.0.0.9", console.script.getCurrentLoadHost(target()));
        assertEquals("new.sys", console.script.getCurrentSoftware(target()));
        assertFalse(device.execute("show server boot").contains("new.sys"));
        console.setLoadHostAndSoftware("10.0.0.8", "now.sys", true);
        assertTrue(device.execute("show server boot").contains("10.0.0.8"));
        assertTrue(device.execute("show server boot").contains("now.sys"));
    }

    @Test
    public void serverIPAddressIsDefined() throws Exception {
        console.setServerIPAddress("10.0.0.7");
        assertTrue(device.execute("list ip"), device.execute("list ip").contains("10.0.0.7"));
    }

    File firmware(int magic) throws IOException {
        File f = File.createTempFile("lrs", ".sys");
        f.deleteOnExit();
        try (OutputStream o = new FileOutputStream(f)) {
            // The number is written big-endian in the first two bytes, followed by two zero bytes;
            // for 0x6201 the bytes are 0x62, 0x01, 0, 0.
            o.write(new byte[] { (byte) (magic >> 8), (byte) magic, 0, 0 });
        }
        return f;
    }

    @Test
    public void firmwareOfTheDevicesProductIsLoadedByAReboot() throws Exception {
        // A defined name shows in "show server" only after a reboot, so it shows whether the
        // reload rebooted.
        device.execute("def server name \"RELOADED\"");
        assertFalse(device.execute("show server").contains("RELOADED"));
        assertTrue(console.reloadFirmware(firmware(0x6201)));
        assertTrue(device.execute("show server").contains("RELOADED"));
        assertTrue(console.window.getStatus(), console.window.getStatus().contains("Reconnected"));
    }

    @Test
    public void firmwareOfAnotherProductIsRefused() throws Exception {
        ButtonDialog.answer = "OK";
        device.execute("def server name \"RELOADED\"");
        // Refused, so no reboot happens and the defined name must stay hidden.
        assertFalse(console.reloadFirmware(firmware(0x150)));
        assertTrue(ButtonDialog.lastText, ButtonDialog.lastText.contains("not a firmware file"));
        assertFalse(device.execute("show server").contains("RELOADED"));
    }

    @Test
    public void aDefineOnlyChangeAsksToRebootAndTheRebootReachesTheDevice() {
        ButtonDialog.answer = "Yes";
        Page page = console.maintenance().open("Boot Parameters");
        TextField software = null;
        // The software field is found by its current value rather than by name.
        for (TextField f : all(page, TextField.class))
            if ("lrs.sys".equals(f.getText())) software = f;
        software.setText("boot2.sys");
        console.window.pressRight();
        // The answer Yes lets the reboot go ahead, so the defined file then shows in the running
        // boot settings.
        assertEquals("Reboot", ButtonDialog.lastTitle);
        assertTrue(device.execute("show server boot"), device.execute("show server boot").contains("boot2.sys"));
    }

    @Test
    public void activeConnectionsReplyAsksToReboot() throws Exception {
        ButtonDialog.answer = "No";
        // Traffic gives port 2 active connections before the set command runs.
        device.traffic("traffic port 2 in 10 out 10");
        console.script.sendCommand(target(), "set port 2 speed 19200");
        console.script.offerReboot();
        assertEquals("Reboot", ButtonDialog.lastTitle);
    }

    @Test
    public void repliesShowOnTheStatusLine() throws Exception {
        console.script.sendCommand(target(), "def port 99 speed 9600");
        // The status line echoes the command, "==>", and the device's reply.
        assertTrue(console.window.getStatus(), console.window.getStatus().startsWith("def port 99 speed 9600 ==> %Error"));
        console.script.sendCommand(target(), "def port 3 modem type 7");
        assertTrue(console.window.getStatus(), console.window.getStatus().startsWith("INFO : Generic Switch settings"));
    }

    @Test
    public void anErrorReplyStaysOnTheStatusLine() throws Exception {
        // An empty host or address makes the device return an error that must remain on the status
        // line.
        console.setLoadHostAndSoftware("", "new.sys", false);
        assertTrue(console.window.getStatus(), console.window.getStatus().startsWith("def server loadhost ==> %Error"));
        console.setServerIPAddress("");
        assertTrue(console.window.getStatus(), console.window.getStatus().startsWith("def ip ipaddress ==> %Error"));
    }

    /** Clicks along every link label in c, as a user would; returns the help windows' texts by title. */
    static java.util.Map<String, String> clickLinks(Container c) {
        // Keyed by window title, so repeated hits on the same link store the same entry again.
        java.util.Map<String, String> shown = new java.util.HashMap<>();
        for (LinkLabel label : all(c, LinkLabel.class))
            for (int y = 2; y < label.getHeight(); y += 4)
                for (int x = 2; x < label.getWidth(); x += 4) {
                    // Clicks every 4 pixels from (2, 2) across the label, so each link region in
                    // it gets hit.
                    mouse(label, MouseEvent.MOUSE_CLICKED, x, y);
                    for (Frame f : Frame.getFrames())
                        if (f.isVisible() && f.getTitle().startsWith("Help: ")) {
                            // Each help window is read and then hidden, so the next click is
                            // detected only if it opens a window again.
                            shown.put(f.getTitle(), ((TextField) f.getComponent(0)).getText());
                            f.setVisible(false);
                        }
                }
        return shown;
    }

    @Test
    public void helpLinksShowTheTargetOfTheirTopic() {
        Page boot = console.maintenance().open("Boot Parameters");
        java.util.Map<String, String> shown = clickLinks(boot);
        // String.valueOf turns a missing entry into "null" and keeps the failure message readable.
        assertTrue(shown.toString(), String.valueOf(shown.get("Help: SoftwareFile")).endsWith("/lrs_ref/html/getst.htm#JSoftwareFile"));
        console.maintenance().open("SNMP");
        shown = clickLinks(console.window);
        assertEquals("No help entry for MaintSNMPPageDesc", shown.get("Help: MaintSNMPPageDesc"));
        java.util.Map<String, String> inDialog = new java.util.HashMap<>();
        // The driver collects links from the Add Route dialog, then cancels it so nothing is
        // added.
        JMDialog.driver = d -> { d.pack(); inDialog.putAll(clickLinks(d)); d.press("Cancel"); };
        Page routing = console.maintenance().open("Protocols > TCP/IP > Routing");
        routing.buttonClicked(button(routing, "Add Route..."), "Add Route...");
        assertTrue(inDialog.toString(), String.valueOf(inDialog.get("Help: IPRouteMetric")).endsWith("/lrs_ref/html/ip.htm#JIPRouteMetric"));
    }
}
