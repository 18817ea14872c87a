/*
 * Checks the console's start against the LrsDevice: refusal of old firmware, the initial-setup
 * menu, the maintenance tree, the window width and the Name page. Unlike the ConsoleTestBase
 * tests, one device and one console are shared by every test: they are started in @BeforeClass and
 * closed in @AfterClass. Each test therefore ends with pressExit, which leaves the window hosted
 * by the console again for the next test. The one exception starts and stops a second device of
 * its own.
 */
package dorladex.lrs;

import static dorladex.lrs.TestBench.*;
import static org.junit.Assert.*;

import java.awt.*;
import java.util.Vector;

import org.junit.*;

import dorladex.dorladex.*;
import lrsdevice.LrsDevice;

/** The console's start against the device stand-in: initial setup, the maintenance tree and the Name page. */
public class ConsoleTest {
    static LrsDevice device;
    static Console console;

    @BeforeClass
    public static void start() throws Exception {
        // The console is pointed at whatever port getPort reports for this device.
        device = LrsDevice.start(0, PASSWORD, PRIVILEGED, "7a", "V1.3/403");
        console = Console.open(new String[] { "--port", String.valueOf(device.getPort()) });
        // Error boxes close after 300 ms so a refusal does not hold the test.
        TypeSpec.autoCloseMillis = 300;
    }

    @AfterClass
    public static void stop() {
        console.close();
        device.stop();
    }

    @Test
    public void firmwareOlderThanTheScriptsMinimumIsRefused() throws Exception {
        // A second device with firmware V1.2/5; finally stops it whether or not the open throws.
        LrsDevice old = LrsDevice.start(0, PASSWORD, PRIVILEGED, "7a", "V1.2/5");
        try {
            Console.open(new String[] { "--port", String.valueOf(old.getPort()) });
            // Reached only if the console accepted the old firmware.
            fail("connected to V1.2/5");
        } catch (java.io.IOException e) {
            // The refusal must name the version it found.
            assertTrue(e.getMessage(), e.getMessage().contains("V1.2/5"));
        } finally {
            old.stop();
        }
    }

    @Test
    public void initialSetupShowsTheFourWizards() {
        Page menu = console.initialSetup().getCurrentPage();
        assertTrue(menu instanceof InterviewSelect);
        assertEquals(4, all(menu, IconButton.class).size());
        // On the wizard menu the right button is hidden.
        assertFalse(console.window.rightButton.isVisible());
        console.window.pressExit();
        // Leaving the wizard hands the window back to the console.
        assertSame(console, console.window.host);
    }

    @Test
    public void maintenanceShowsTheTree() {
        Vector paths = console.maintenance().getPaths();
        for (String p : new String[] { "Authentication", "General Server > Name", "Protocols > TCP/IP > Routing",
                "Sites", "SNMP", "ISP Connection > Modify ISP Ports", "Filters > Add Firewall Filter" })
            assertTrue(p, paths.contains(p));
        console.window.pressExit();
    }

    @Test
    public void switchingTabsKeepsTheWindowOnTheScreen() {
        // A long status line, three times over, so that a wide window would overflow the screen
        // when the tabs switch.
        console.window.setStatus("INFO : Boca V.34 Switch settings: set the modem's switches to their factory settings.;".repeat(3));
        press(console.maintenance().open("Filters > Add Firewall Filter"), "No Site");
        press(all(console.window, Advanced.class).get(0), "DNS Traffic");
        assertTrue(console.window.getWidth() + " px", console.window.getWidth() <= Toolkit.getDefaultToolkit().getScreenSize().width);
        console.window.pressExit();
    }

    TextField namePage() {
        Page page = console.maintenance().open("General Server > Name");
        assertTrue(page instanceof MaintChangeNamePage);
        // The Name page's first text field holds the server name.
        return field(page, 0);
    }

    @Test
    public void newServerNameReachesTheDevice() {
        namePage().setText("LAB7");
        console.window.pressRight();
        assertTrue(device.execute("list server"), device.execute("list server").contains("LAB7"));
        console.window.pressExit();
    }

    @Test
    public void nameWithASpaceIsRefused() {
        String before = device.execute("list server");
        // Cleared because the class shares one console, and an earlier test may have left an error
        // behind.
        TypeSpec.lastError = null;
        namePage().setText("bad name");
        console.window.pressRight();
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("server name"));
        // The refused name must leave the server listing as it was.
        assertEquals(before, device.execute("list server"));
        console.window.pressExit();
    }
}
