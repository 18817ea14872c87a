/*
 * Drives the ISP Connection wizard by setting its AWT widgets directly and pressing the console
 * window's right and left keys. It then reads back what the final Do It sent, through the device's
 * list commands. The helpers general, site and ppp must run in that order, since each asserts the
 * page the one before left the wizard on. A dialog is answered by the lambda put in
 * JMDialog.driver just before the button that opens it is pressed. Next on an open Advanced panel
 * closes it and leaves the wizard on the page beneath.
 */
package dorladex.lrs;

import static dorladex.lrs.TestBench.*;
import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.MouseEvent;

import org.junit.Test;

import dorladex.dorladex.*;

/** Initial Setup's "ISP Connection" button and the ISP Connection wizard, run from the console's start against the device stand-in. */
public class IspWizardTest extends ConsoleTestBase {
    /** A mouse click on the first IconButton (the menu's ISP button, a page's Advanced button). */
    static void click(Container c) { mouseClick(find(c, IconButton.class, 0)); }
    /**
     * Every checkbox labelled yesNo is selected through its own group, which clears its partner. A
     * page with several such questions would have all of them answered alike, and a label that
     * matches nothing changes nothing.
     */
    static void answer(Page ppp, String yesNo) {
        for (Checkbox cb : all(ppp, Checkbox.class))
            if (cb.getLabel().equals(yesNo)) cb.getCheckboxGroup().setSelectedCheckbox(cb);
    }
    /**
     * Fields of an open Advanced panel and of an ordinary page are reached through this one call,
     * and the panel wins while it is shown.
     */
    Container shown() {
        Interview w = (Interview) console.window.host;
        return w.getAdvanced() != null ? w.getAdvanced() : w.getCurrentPage();
    }
    void next() { console.window.pressRight(); }
    /**
     * Each press steps back one page, so back(n) goes n pages back.
     */
    void back(int n) { for (int i = 0; i < n; i++) console.window.pressLeft(); }
    String list(String c) { return device.execute(c); }

    /** Initial Setup, the ISP button, Intro, and the General page filled in and left with Next. */
    void general(String name) {
        // Clicking the menu's first icon button replaces the window's host with the ISP wizard,
        // checked on the next line.
        click(console.initialSetup().getCurrentPage());
        assertTrue(console.window.host instanceof ISPInterview);
        next();
        assertTrue(page() instanceof ISPIntGeneralPage);
        // Fields 0, 1 and 2 take the server name, IP address and subnet mask, which come back as
        // "Name: ISPLAB" and the address line of "list ip".
        field(page(), 0).setText(name);
        field(page(), 1).setText("192.0.2.10");
        field(page(), 2).setText("255.255.255.0");
        // For a name the page refuses, this Next keeps the General page, which
        // badServerNameKeepsTheGeneralPage relies on.
        next();
    }
    /** The Site page: name, telephone, idle time. */
    void site(String site) {
        assertTrue(page() instanceof ISPIntSitePage);
        field(page(), 0).setText(site);
        field(page(), 1).setText("5551234");
        // An idle time of 300 seconds is what the site listing shows as "Maximum idle time: 5:00".
        field(page(), 2).setText("300");
    }
    /** Next to the PPP page, filled in up to its autodetect question. */
    void ppp(String autodetect) {
        next();
        assertTrue(page() instanceof ISPIntPPPPage);
        field(page(), 0).setText("jdoe");
        // The driver enters the same password twice and presses OK; it has to be set before the
        // press below opens the dialog.
        JMDialog.driver = d -> {
            fill(d, "secret1", "secret1");
            d.press("OK");
        };
        press(page(), "Enter Password...");
        // PAP here shows on the device as "PAP on outgoing calls: Enabled".
        choose(find(page(), Choice.class, 0), "PAP");
        // Yes makes the following Next skip the chat script page; No leads to it.
        answer(page(), autodetect);
    }
    void addChatLine(String command, String timeout, String arg) {
        // Field 0 of the Add Row dialog takes the argument and field 1 the timeout, the reverse of
        // this method's parameter order.
        JMDialog.driver = d -> {
            choose(find(d, Choice.class, 0), command);
            field(d, 0).setText(arg);
            field(d, 1).setText(timeout);
            d.press("OK");
        };
        press(page(), "Add Row...");
    }

    @Test
    public void wholeWizardEndsInTheDevicesLists() {
        general("ISPLAB");
        site("oldisp");
        // Advanced Time Options: deny Monday 2:00-9:59 on the grid; timers
        click(page());
        ClockGrid g = find(shown(), ClockGrid.class, 0);
        // y is halfway down the second row under the header (one row of cellH plus 1 pixel, then
        // half a cell), the row the time listing reports as Monday. w is one hour column, hourW
        // plus 1 pixel.
        int y = ClockGrid.headerOffsetY + ClockGrid.cellH + 1 + ClockGrid.cellH / 2, w = ClockGrid.hourW + 1;
        // The press lands just inside hour 2 (2 * w + 1 right of the header), which gives the
        // start Mon 2:00.
        mouse(g, MouseEvent.MOUSE_PRESSED, ClockGrid.headerOffsetX + 2 * w + 1, y);
        // The drag ends in the fourth cell of hour 9 (9 * w + 3 * cellW + 1), which the listing
        // reports as the end Mon 9:59.
        mouse(g, MouseEvent.MOUSE_DRAGGED, ClockGrid.headerOffsetX + 9 * w + 3 * ClockGrid.cellW + 1, y);
        mouse(g, MouseEvent.MOUSE_RELEASED, ClockGrid.headerOffsetX + 9 * w + 3 * ClockGrid.cellW + 1, y);
        press(shown(), "Deny");
        press(shown(), "Timers");
        TestBench.click(find(shown(), Checkbox.class, 0));
        // 3600, 5 and 60 come back as "Session Limit: 60:00", "Success Timeout: 0:05" and "Failure
        // Timeout: 1:00".
        field(shown(), 0).setText("3600");
        field(shown(), 1).setText("5");
        field(shown(), 2).setText("60");
        // This Next only closes the Advanced panel; ppp's own Next then moves on to the PPP page.
        next();
        ppp("No");
        next();
        assertTrue(page() instanceof ISPIntChatScriptPage);
        addChatLine("Send", "10", "jdoe");
        addChatLine("Expect", "20", "login:"); // Add Row puts the new line at the selected row
        next();
        assertTrue(page() instanceof ISPIntPortPage);
        // Boca V.34 on port 3 is listed by the device as "Modem Type: 4", with the speaker
        // enabled.
        choose(find(page(), Choice.class, 0), "Port 3");
        choose(find(page(), ModemChoice.class, 0), "Boca V.34");
        find(page(), Checkbox.class, 0).setState(true);
        next();
        assertTrue(page() instanceof ISPIntFirewallPage);
        // The Firewall page's icon button opens its filter panel; field 0 on its first tab is the
        // filter name.
        click(page());
        field(shown(), 0).setText("ispfw");
        press(shown(), "IP Spoofing");
        TestBench.click(find(shown(), Checkbox.class, 0));
        field(shown(), 0).setText("192.0.2.0");
        field(shown(), 1).setText("255.255.255.0");
        press(shown(), "SMTP Traffic");
        TestBench.click(find(shown(), Checkbox.class, 0));
        field(shown(), 0).setText("192.0.2.25");
        press(shown(), "Other Traffic");
        TestBench.click(find(shown(), Checkbox.class, 0));
        // This Next closes the firewall panel and stays on the Firewall page, so four steps back
        // pass Port, Chat Script and PPP and reach Site.
        next();
        // back to the Site page: what was typed is still there; the site is renamed
        back(4);
        assertTrue(page() instanceof ISPIntSitePage);
        assertEquals("5551234", field(page(), 1).getText());
        field(page(), 0).setText("myisp");
        next();
        assertEquals("jdoe", field(page(), 0).getText());
        // Chat Script, Port, Firewall, then the summary page.
        next();
        next();
        next();
        next();
        assertTrue(page() instanceof FinalIntPage);
        // Do It on the summary sends the settings to the device.
        next();

        assertTrue(list("list server").contains("Name: ISPLAB"));
        assertTrue(list("list ip").contains("IP Address: 192.0.2.10            Subnet Mask: 255.255.255.0"));
        // The site was renamed before Do It, so no site under the first name was created.
        assertFalse(list("list sites").contains("oldisp"));
        String site = list("list site myisp");
        for (String s : new String[] { "Username: jdoe", "PAP on outgoing calls: Enabled", "Incoming Packet Filter: ispfw",
                "Maximum idle time: 5:00", "Telephone: 5551234" })
            assertTrue(site, site.contains(s));
        String time = list("list site myisp time");
        for (String s : new String[] { "Access default: Enabled", "1      Mon 2:00    -    Mon 9:59", "Success Timeout: 0:05",
                "Failure Timeout: 1:00", "Session Limit: 60:00" })
            assertTrue(time, time.contains(s));
        String chat = list("list site myisp chat");
        // Add Row inserts at the selected row, so Expect, added second, is listed before Send.
        assertTrue(chat, chat.contains("1     Expect   20       login:\n2     Send     10       jdoe"));
        assertTrue(list("list site myisp port").contains("3     64000      1         Modem  none"));
        String port = list("list port 3");
        // The autodetect answer No keeps "PPP Detect" off port 3.
        assertTrue(port, port.contains("Modem Control: Enabled") && port.contains(" PPP ") && !port.contains("PPP Detect"));
        String modem = list("list port 3 modem");
        assertTrue(modem, modem.contains("Modem Type: 4") && modem.contains("Speaker:            Enabled"));
        // Site myisp becomes the default route.
        assertTrue(list("list ip route").contains("Default-Route   myisp           2       Site"));
        String filter = list("list filter ispfw");
        for (String s : new String[] { "Rules: 4", "1: Protocol: IP Deny  SRC: Mask: 255.255.255.0 Addr: 192.0.2.0",
                "2: Protocol: IP Allow  DST: Mask: 255.255.255.255 Addr: 192.0.2.25  SPORT: gt 1023  DPORT: eq SMTP  PROTO: = TCP\n",
                "3: Protocol: IP Allow  DST: Mask: 255.255.255.255 Addr: 192.0.2.25  SPORT: eq SMTP  DPORT: gt 1023  PROTO: = TCP  ACK",
                "4: Protocol: IP Allow  SPORT: eq TELNET  DPORT: gt 1023  PROTO: = TCP  ACK" })
            assertTrue(filter, filter.contains(s));
    }

    @Test
    public void autodetectYesSkipsTheChatScriptAndNoDoesNot() {
        general("ISPLAB");
        site("isp2");
        // With Yes, the PPP page's Next goes straight to the Port page; the two back-and-answer
        // rounds check both branches from the same page.
        ppp("Yes");
        next();
        assertTrue(page() instanceof ISPIntPortPage);
        back(1);
        answer(page(), "No");
        next();
        assertTrue(page() instanceof ISPIntChatScriptPage);
        back(1);
        answer(page(), "Yes");
        next();
        assertTrue(page() instanceof ISPIntPortPage);
        // Port, Firewall, then the summary.
        next();
        next();
        assertTrue(page() instanceof FinalIntPage);
        next();
        // No port was chosen on the Port page, and the device reports the autodetect on port 2.
        assertTrue(list("list port 2").contains("PPP Detect"));
        // The Yes answer left the site with no chat script.
        assertTrue(list("list site isp2 chat").contains("No chat script defined."));
    }

    @Test
    public void summaryRowLeadsBackToThePageThatSetIt() {
        general("ISPLAB");
        site("isp3");
        ppp("Yes");
        // Port, Firewall, then the summary.
        next();
        next();
        next();
        FinalIntPage summary = (FinalIntPage) page();
        String[] rows = summary.summary.getItems();
        int telephone = 0;
        while (!rows[telephone].contains("5551234")) telephone++;
        // Picking that row takes the wizard back to the page where the value was typed.
        summary.showRow(telephone);
        assertTrue(page() instanceof ISPIntSitePage);
    }

    @Test
    public void badServerNameKeepsTheGeneralPage() {
        // Cleared first so the check below sees only the error this attempt raises.
        TypeSpec.lastError = null;
        // general's final Next is refused for this name, so the General page stays shown.
        general("bad name!");
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("server name"));
        assertTrue(page() instanceof ISPIntGeneralPage);
    }
}
