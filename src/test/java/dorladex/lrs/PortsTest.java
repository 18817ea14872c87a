/*
 * Drives the Maintenance Ports page from the console, edits one or more ports across its tabs,
 * presses OK and reads the device's "list port" output to see what arrived. Before each test,
 * start() opens the page and finds the tab container. tab() and port() switch what is shown. ok()
 * presses the right-hand window button while a background thread answers question dialogs and
 * records their titles in asked, which tests then check. Several tests switch ports before a
 * single OK, so edits to a port must survive switching away from it.
 */
package dorladex.lrs;

import static org.junit.Assert.*;
import static dorladex.lrs.TestBench.*;

import java.awt.*;
import java.util.*;
import java.util.List;

import org.junit.*;

import dorladex.dorladex.*;

/** Maintenance > Ports from the console's start against the device stand-in. */
public class PortsTest extends ConsoleTestBase {
    /**
     * Opened fresh by start() for each test; the cast there fails at once if Ports opens another
     * page class.
     */
    MaintPortsPage page;
    /**
     * The container of the advanced tabs, found by its widget name.
     */
    Advanced tabs;
    /** Titles of the question boxes answered (see ok()). */
    List<String> asked = new Vector<>();

    @Before
    public void start() throws Exception {
        ButtonDialog.answer = null; // the question boxes show: ok() answers them
        ui(() -> page = (MaintPortsPage) console.maintenance().open("Ports"));
        tabs = widget(page, "portAdvancedPage");
    }

    /** The tab shown after a press on its tab button. */
    Page tab(String name) throws Exception {
        // The page is read only after the press, so the caller gets the tab that the press brought
        // up.
        ui(() -> press(tabs, name));
        return tabs.getCurrentPage();
    }

    /**
     * n is one-based: port(2) selects item index 1 of the port choice.
     */
    void port(int n) throws Exception {
        Choice ch = widget(page, "portsCH");
        ui(() -> choose(ch, ch.getItem(n - 1)));
    }

    /**
     * Programmatic setState on an AWT checkbox fires no item event, so the listener is called by
     * hand with a null event after the flip.
     */
    static void tick(JMCheckbox b) {
        b.setState(!b.getState());
        b.itemStateChanged(null);
    }

    /** Presses OK; a question box is answered Yes, except the reboot question (No), as a user would. */
    void ok() throws Exception {
        // The loop rescans every 50 ms while a dialog stays open, so this set makes each dialog
        // get answered once.
        Set<Window> seen = new HashSet<>();
        // Runs alongside the OK press so that dialogs raised during it get answered while the
        // press is still in progress.
        Thread user = new Thread(() -> {
            try {
                while (true) {
                    for (Window w : Window.getWindows())
                        if (w instanceof Dialog && w.isShowing() && seen.add(w) && !((Dialog) w).getTitle().startsWith("Invalid")) {
                            String title = ((Dialog) w).getTitle();
                            asked.add(title);
                            press(w, title.equals("Reboot") ? "No" : "Yes");
                        }
                    // The polling interval; the interrupt from ok() ends the loop here through
                    // InterruptedException.
                    Thread.sleep(50);
                }
            } catch (InterruptedException e) { }
        });
        user.start();
        ui(() -> console.window.pressRight());
        // join waits for the thread to stop, so asked no longer changes once ok() returns.
        user.interrupt();
        user.join();
    }

    /**
     * list("2 ppp") sends "list port 2 ppp".
     */
    String list(String what) { return device.execute("list port " + what); }

    @Test
    public void changesOnSeveralTabsAndPortsReachTheDevice() throws Exception {
        // Port 2 is edited on six tabs, then port 3 gets only a speed change, and a single OK must
        // send both.
        port(2);
        ui(() -> {
            Page g = tab("General");
            text(g, "portNameTF", "modem2");
            choose(widget(g, "speedCH"), "57600");
            choose(widget(g, "parityCH"), "EVEN");
            JMCheckbox[] c = widget(tab("Characteristics"), "checkBoxList");
            tick(c[5]); // Command Completion
            tick(c[10]); // Interrupts
            Page p = tab("PPP");
            tick(widget(p, "localChapCB"));
            text(p, "timeoutTF", "45");
            Page t = tab("Terminal");
            choose(widget(t, "portAccessCH"), "Remote");
            text(t, "portSessionLimitTF", "3");
            Page s = tab("Service");
            ((ConditionalPanel) widget(s, "preferredCP")).setState(true);
            text(s, "prefDestTF", "host1");
            Page m = tab("Modem");
            choose(widget(m, "modemsCH"), "Hayes V.34");
            ((Checkbox) widget(m, "speakerDisabled")).setState(true);
            text(m, "initTF", "AT&F1");
        });
        port(3);
        ui(() -> choose(widget(tab("General"), "speedCH"), "19200"));
        ok();

        // Both listings are read once so the failure messages show the full text.
        String p2 = list("2"), p3 = list("3");
        for (String s : new String[] { "Input Speed: 57600", "Parity: Even", "Access: Remote", "Port Name: modem2", "Session Limit: 3",
                "Preferred Service: (Telnet) host1", " Cmd ", " Interrupts " })
            assertTrue(s + " in\n" + p2, p2.contains(s));
        // (?s) lets .* cross line ends; the timeout line must end with exactly 45.
        assertTrue(list("2 ppp"), list("2 ppp").matches("(?s).*Local-CHAP +Enabled.*Timeout \\(tenths of seconds\\) +45\n.*"));
        assertTrue(list("2 modem"), list("2 modem").matches("(?s).*Init: AT&F1\n.*Modem Type: 9 .*Speaker: +Disabled.*"));
        // Port 3 keeps its default name and access, which shows port 2's edits did not spill onto
        // it.
        assertTrue(p3, p3.contains("Input Speed: 19200") && p3.contains("Port Name: Port_3") && p3.contains("Access: Dynamic"));
        // Port 4 was never shown and must keep its 9600 speed.
        assertTrue(list("4"), list("4").contains("Input Speed: 9600"));
        // The only question allowed is the reboot offer, which ok() answers No.
        assertTrue(asked.toString(), asked.isEmpty() || asked.equals(Arrays.asList("Reboot")));
    }

    @Test
    public void copyToGivesAnotherPortTheSettingsButNotTheName() throws Exception {
        port(3);
        ui(() -> {
            Page g = tab("General");
            choose(widget(g, "speedCH"), "38400");
            choose(widget(g, "parityCH"), "ODD");
            choose(widget(tab("Terminal"), "portAccessCH"), "Local");
        });
        // Queued handler for the Copy To dialog: it selects "Port 4" by its position in the list
        // and presses OK.
        dialogs.add(d -> {
            java.awt.List l = widget(d, "portList");
            l.select(Arrays.asList(l.getItems()).indexOf("Port 4"));
            d.press("OK");
        });
        ui(() -> page.buttonClicked(widget(page, "copyBTN"), "Copy To..."));
        ok();
        String p4 = list("4");
        assertTrue(p4, p4.contains("Input Speed: 38400") && p4.contains("Parity: Odd") && p4.contains("Access: Local")
            && p4.contains("Port Name: Port_4"));
        // The source port must also get its own pending speed change.
        assertTrue(list("3"), list("3").contains("Input Speed: 38400"));
    }

    @Test
    public void copyToWithNoPortSelectedKeepsTheDialogOpen() throws Exception {
        // With this answer the error box closes without the ok() thread.
        ButtonDialog.answer = "OK"; // the error box
        boolean[] open = { false };
        dialogs.add(d -> {
            d.press("OK");
            // Read right after OK with nothing selected; the dialog must still be displayable, and
            // Cancel then closes it.
            open[0] = d.isDisplayable();
            d.press("Cancel");
        });
        ui(() -> page.buttonClicked(widget(page, "copyBTN"), "Copy To..."));
        assertEquals("Error", ButtonDialog.lastTitle);
        assertTrue(open[0]);
    }

    @Test
    public void aBusyPortIsDisconnectedAfterADefineOnlyChange() throws Exception {
        // Traffic makes port 5 Active, so a change to it raises the disconnect question.
        device.traffic("traffic port 5 in 1200 out 300");
        assertTrue(device.execute("show port 5 status").contains("(Active)"));
        port(5);
        ui(() -> tick(widget(tab("PPP"), "remotePapCB")));
        ok();
        // ok() answered the question Yes, so the port must now be Idle and carry the PAP change.
        assertTrue(asked.toString(), asked.contains("Disconnect port 5"));
        assertTrue(device.execute("show port 5 status"), device.execute("show port 5 status").contains("(Idle)"));
        assertTrue(list("5 ppp"), list("5 ppp").matches("(?s).*Remote-PAP +Enabled.*"));
    }

    @Test
    public void aPortWithoutModemKeepsItAfterAnotherPortGetsOne() throws Exception {
        // Only port 2 gets a modem before the switch to port 3; port 3 must still report no modem
        // type.
        port(2);
        ui(() -> choose(widget(tab("Modem"), "modemsCH"), "Hayes V.34"));
        port(3);
        ok();
        assertTrue(list("2 modem"), list("2 modem").contains("Modem Type: 9 "));
        assertTrue(list("3 modem"), list("3 modem").contains("Modem Type: unknown"));
    }

    @Test
    public void portNameWithASpaceIsRefused() throws Exception {
        // The device listing must stay exactly as it was, since the refused name stops anything
        // being sent.
        String before = list("2");
        port(2);
        ui(() -> text(tab("General"), "portNameTF", "my port"));
        ok();
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("port name"));
        assertEquals(before, list("2"));
    }

    /**
     * Port 2's first response string is changed, then port 3 (no modem) is shown before OK.
     */
    @Test
    public void aPortWithoutModemGetsNoResponseStringsOfThePortShownBefore() throws Exception {
        port(2);
        ui(() -> {
            choose(widget(tab("Modem"), "modemsCH"), "Hayes V.34");
            ((TextField[]) widget(tab("Modem Response Strings"), "listFields"))[0].setText("YES"); // OK
        });
        port(3);
        ok();
        // Port 3 gets a modem type on the device only after OK, so its response strings can be
        // listed; they must be the defaults, not port 2's "YES".
        device.execute("def port 3 modem type 9");
        assertTrue(list("2 modem"), list("2 modem").contains("OK: YES"));
        assertTrue(list("3 modem"), list("3 modem").contains("OK: OK "));
    }

    @Test
    public void carrierWaitIsShownAndSentAndAPortWithoutModemStillApplies() throws Exception {
        // The device gives port 3 a modem beforehand, so the page shows its carrier wait of 20.
        device.execute("def port 3 modem type 9");
        port(3);
        DecWithUnitsEntryField[] wait = new DecWithUnitsEntryField[1];
        ui(() -> wait[0] = widget(tab("Modem Command Strings"), "carrierWaitEF"));
        assertEquals("20", wait[0].getText());
        wait[0].setText("45");
        // Port 4 has no modem, so the same field is shown empty, yet port 3's edited 45 must still
        // be sent.
        port(4);
        assertEquals("", wait[0].getText());
        ok();
        assertTrue(list("3 modem"), list("3 modem").contains("Carrier Wait (seconds): 45"));
    }
}
