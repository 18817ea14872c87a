/*
 * Runs the Modem Sharing wizard from Initial Setup: a service page, a ports page, then the summary
 * and Do It. Results are checked through the device's service and port listings. The service name
 * is typed first, because leaving its field loads any stored service of that name into the
 * protocols and the ports table. Service names are listed in upper case, so "mdm" becomes MDM.
 */
package dorladex.lrs;

import static dorladex.lrs.TestBench.*;
import static org.junit.Assert.*;

import java.awt.*;

import org.junit.Test;

import dorladex.dorladex.*;

/** Initial Setup's "Modem Sharing" button and the Modem Sharing wizard, from the console's start against the device stand-in. */
public class ModemSharingWizardTest extends ConsoleTestBase {
    /** Initial Setup, a click on the fourth menu button (Modem Sharing), Next past the introduction. */
    MSHIntServicePage servicePage() {
        mouseClick(find(console.initialSetup().getCurrentPage(), IconButton.class, 3));
        assertTrue(page() instanceof MSHIntIntroPage);
        console.window.pressRight();
        return (MSHIntServicePage) page();
    }

    /** Types the service name and leaves the field (which loads that service's settings), then sets the protocols. */
    void fillService(MSHIntServicePage p, String name, boolean spx, String tcpType, String socket) {
        // The name goes first, because loading the stored settings on leaving the field would
        // replace the choices made below.
        typeName(p, name);
        ((JMCheckbox) widget(p, "spxEnabledCB")).setState(spx);
        ((ConditionalPanel) widget(p, "tcpCP")).setState(tcpType != null);
        // Raw ticks rawCB and any other type ticks telnetCB; with no type the TCP panel is off and
        // nothing is ticked.
        if (tcpType != null) ((JMCheckbox) widget(p, tcpType.equals("Raw") ? "rawCB" : "telnetCB")).setState(true);
        // The socket is always typed, empty when no TCP type is set.
        text(p, "socketTF", socket);
    }

    /** Types the service name and leaves the field. */
    void typeName(MSHIntServicePage p, String name) {
        TextField f = widget(p, "serviceNameTF");
        f.setText(name);
        // Setting the text alone does not leave the field; the LOST_FOCUS event, posted through
        // the AWT 1.0 event model, does.
        f.postEvent(new Event(f, Event.LOST_FOCUS, null));
    }

    /** Ticks a port, presses "Add Ports..." and in the port dialog picks the modem, speaker Yes, OK. */
    void addPort(Page ports, int port, String modem) {
        // Ports are 1-based, so the checkbox index is port - 1.
        click(all(ports, Checkbox.class).get(port - 1));
        JMDialog.driver = d -> {
            choose(all(d, ModemChoice.class).get(0), modem);
            // The first checkbox is the speaker, listed as enabled afterwards.
            all(d, Checkbox.class).get(0).setState(true);
            d.press("OK");
        };
        press(ports, "Add Ports...");
    }

    /** Next to the summary, then Do It. */
    void finish() {
        // From the ports page to the summary.
        console.window.pressRight();
        assertTrue(page() instanceof FinalIntPage);
        console.window.pressRight();
    }

    @Test
    public void serviceWithTwoModemPortsReachesTheDevice() {
        MSHIntServicePage p = servicePage();
        fillService(p, "mdm", true, "Telnet", "4001");
        console.window.pressRight();
        Page ports = page();
        assertTrue(ports instanceof MSHIntPortsPage);
        addPort(ports, 2, "Boca V.34");
        addPort(ports, 3, "Hayes V.34");
        finish();
        // Ports 2 and 3 are listed for service MDM.
        assertTrue(device.execute("list service"), device.execute("list service").matches("(?s).*\nMDM +2,3 .*"));
        String svc = device.execute("list service \"MDM\"");
        assertTrue(svc, svc.contains("Telnet Port: 4001") && svc.contains("Characteristics: SPX"));
        String m2 = device.execute("list port 2 modem"), m3 = device.execute("list port 3 modem");
        // Boca V.34 shows as modem type 4 and Hayes V.34 as 9.
        assertTrue(m2, m2.contains("Modem Type: 4 ") && m2.matches("(?s).*Speaker: +Enabled.*"));
        assertTrue(m3, m3.contains("Modem Type: 9 ") && m3.matches("(?s).*Speaker: +Enabled.*"));
        assertTrue(device.execute("list port 2").contains("Modem Control: Enabled"));
    }

    @Test
    public void rawSocketReplacesTheTelnetSocket() {
        // A stored MDM on port 2 with Telnet socket 4001; typing "mdm" on the page loads it.
        device.execute("def service MDM");
        device.execute("def service MDM telnetport 4001");
        device.execute("def service MDM ports 2");
        MSHIntServicePage p = servicePage();
        fillService(p, "mdm", false, "Raw", "4002");
        console.window.pressRight();
        assertEquals(1, ((Table) widget(page(), "table")).countRows()); // the service's port 2
        finish();
        String svc = device.execute("list service \"MDM\"");
        // The Raw socket replaces the Telnet one, and the stored port 2 is kept.
        assertTrue(svc, svc.contains("TCP Port: 4002") && !svc.contains("Telnet") && svc.contains("Ports: 2\n"));
    }

    @Test
    public void noProtocolIsRefused() {
        MSHIntServicePage p = servicePage();
        // Neither SPX nor TCP is chosen.
        fillService(p, "mdm", false, null, "");
        // Cleared so the check sees only this attempt's dialog.
        ButtonDialog.lastTitle = null;
        console.window.pressRight();
        assertEquals("No Protocols", ButtonDialog.lastTitle);
        assertSame(p, page());
    }

    @Test
    public void storedSocketStaysWhenNothingChanges() {
        device.execute("def service POOL1");
        device.execute("def service POOL1 spx enabled");
        device.execute("def service POOL1 tcpport 4020");
        device.execute("def service POOL1 ports 2");
        // Only the name is typed, so the loaded settings pass unchanged through both pages.
        typeName(servicePage(), "pool1");
        console.window.pressRight();
        finish();
        String svc = device.execute("list service \"POOL1\"");
        // SPX and TCP socket 4020 are still set after Do It.
        assertTrue(svc, svc.contains("TCP Port: 4020") && svc.contains("Characteristics: SPX"));
    }

    @Test
    public void renamedServiceAfterBackGetsThePorts() {
        MSHIntServicePage p = servicePage();
        fillService(p, "Pool3", true, null, "");
        console.window.pressRight();
        // Back returns to the service page held in p, where the name is changed.
        console.window.pressLeft();
        typeName(p, "Pool4");
        console.window.pressRight();
        addPort(page(), 9, "Boca V.34");
        finish();
        String list = device.execute("list service");
        // Only POOL4 exists, with port 9; the first name sent nothing.
        assertTrue(list, list.matches("(?s).*\nPOOL4 +9 .*") && !list.contains("POOL3"));
    }
}
