/*
 * Drives the Maintenance Services page of a console set up with two services, LASER and MODEMS,
 * and checks the device's "list service" output once pressRight has run. Each action that opens a
 * dialog first queues a handler in dialogs and then clicks the button, so handlers must be queued
 * in the order the dialogs appear. Buttons are fired by calling buttonClicked with the named
 * widget, not by mouse events.
 */
package dorladex.lrs;

import static org.junit.Assert.*;
import static dorladex.lrs.TestBench.*;

import java.awt.*;
import java.util.*;
import java.util.function.Consumer;

import org.junit.*;

import dorladex.dorladex.*;

/** Maintenance > Services from the console's start against the device stand-in. */
public class ServicesTest extends ConsoleTestBase {
    MaintServicesPage page;
    Table table;

    /**
     * LASER gets port 2 and TCP port 4001, and MODEMS gets ports 5 and 6. The row count and the
     * unchanged listings checked below rely on exactly these two services.
     */
    public ServicesTest() {
        super("def service LASER", "def service LASER ports 2", "def service LASER tcpport 4001", "def service MODEMS",
            "def service MODEMS ports 5-6");
    }

    @Before
    public void start() throws Exception {
        ui(() -> page = (MaintServicesPage) console.maintenance().open("Services"));
        table = widget(page, "serviceTable");
    }

    void button(String name) throws Exception { ui(() -> page.buttonClicked(widget(page, name), null)); }

    /**
     * The name dialog's handler is queued before the click, because the click is what opens the
     * dialog.
     */
    void add(String name) throws Exception {
        dialogs.add(nameDialog(name));
        button("addBTN");
    }

    void select(String service) throws Exception {
        // The row index is the service's position in getServicesInTable, so that list is taken to
        // be in table-row order. An index of -1 fails the assertion instead of selecting a wrong
        // row.
        int r = Arrays.asList(page.getServicesInTable()).indexOf(service);
        assertTrue("no service " + service, r >= 0);
        ui(() -> table.selectRow(r, true));
    }

    /** Edit Service on the selected one; the dialog's tabs are handled by the given action. */
    void edit(Consumer<MaintSRVEditDialog> action) throws Exception {
        dialogs.add(d -> action.accept((MaintSRVEditDialog) d));
        button("editBTN");
    }

    /**
     * With null the whole service table is listed; otherwise the name is quoted, as in list
     * service "PRN3".
     */
    String list(String s) { return device.execute(s == null ? "list service" : "list service \"" + s + "\""); }

    @Test
    public void addEditAndDeleteReachTheDevice() throws Exception {
        add("PRN3");
        select("PRN3");
        edit(d -> {
            Page g = tab(d, "General");
            tickBox(widget(g, "bannerCB"), true);
            tickBox(widget(g, "identNoneCB"), false);
            text(g, "identTF", "ident3");
            tickBox(widget(g, "sojNoneCB"), false);
            text(g, "sojTF", "start");
            tickBox(widget(g, "eojNoneCB"), false);
            text(g, "eojTF", "end");
            Page p = tab(d, "Protocols");
            tickBox(widget(p, "spxCB"), true);
            ((ConditionalPanel) widget(p, "tcpSocketCP")).setState(true);
            tickBox(widget(p, "telnetCB"), true);
            text(p, "socketTF", "4005");
            Page ports = tab(d, "Ports");
            JMCheckbox[] cb = widget(ports, "portCB");
            // The checkbox array is zero-based, so port 3 is cb[2], port 4 is cb[3] and port 7 is
            // cb[6]. The listing then shows "3,4,7".
            for (int n : new int[] { 3, 4, 7 }) tickBox(cb[n - 1], true);
            ports.buttonClicked(widget(ports, "addBTN"), null);
            d.press("OK");
        });
        select("LASER");
        edit(d -> {
            text(tab(d, "Protocols"), "socketTF", "4002");
            d.press("OK");
        });
        select("MODEMS");
        button("deleteBTN");
        // The device is read only after pressRight. The expected table has LASER and PRN3 and no
        // longer has MODEMS.
        ui(() -> console.window.pressRight());

        assertEquals("Service Name      Ports    Rating  Characteristics\n----------------  -------  ------  ---------------\n"
            + "LASER             2        255    \nPRN3              3,4,7    255     Banner SPX\n", list(null));
        assertEquals("Service: PRN3             Ident: ident3\nRating: 255               Ports: 3,4,7\nTelnet Port: 4005\n"
            + "Characteristics: Banner SPX\nSOJ: start                EOJ: end\n", list("PRN3"));
        assertTrue(list("LASER"), list("LASER").contains("TCP Port: 4002\n"));
    }

    @Test
    public void serviceDeletedAndAddedAgainStartsFromDefaults() throws Exception {
        add("PRN3");
        select("PRN3");
        edit(d -> {
            tickBox(widget(tab(d, "General"), "bannerCB"), true);
            d.press("OK");
        });
        select("PRN3");
        button("deleteBTN");
        add("PRN3");
        select("PRN3");
        // Only OK is pressed. The empty Characteristics line shows that the Banner set on the
        // deleted PRN3 was not carried over.
        edit(d -> d.press("OK"));
        ui(() -> console.window.pressRight());

        assertTrue(list("PRN3"), list("PRN3").contains("Characteristics:\n"));
    }

    @Test
    public void serviceNameOfSeventeenCharactersIsRefused() throws Exception {
        String before = list(null);
        add("ABCDEFGHIJKLMNOPQ");
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("service name"));
        // There are still two rows, LASER and MODEMS, so the seventeen-character name was not
        // added.
        assertEquals(2, table.countRows());
        ui(() -> console.window.pressRight());
        assertEquals(before, list(null));
    }

    @Test
    public void socketOutsideFourThousandsKeepsTheEditDialogOpen() throws Exception {
        String before = list("LASER");
        select("LASER");
        boolean[] open = { false };
        edit(d -> {
            d.pack(); // as shown
            Page p = tab(d, "Protocols");
            tickBox(widget(p, "telnetCB"), true);
            // 3999 is one below the four-thousands range named in the test.
            text(p, "socketTF", "3999");
            d.press("OK");
            // This is read before Cancel: a refused OK must leave the dialog displayable, and
            // Cancel then closes it so the handler can return.
            open[0] = d.isDisplayable();
            d.press("Cancel");
        });
        assertTrue(open[0]);
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("service telnet socket number"));
        ui(() -> console.window.pressRight());
        assertEquals(before, list("LASER"));
    }
}
