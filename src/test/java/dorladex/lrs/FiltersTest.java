/*
 * Drives the Maintenance > Filters tree page, starting from filter OLD with one rule and filter
 * KEEP with three. Page work runs inside ui(...). Filter rows are found at tree level 0 and rule
 * rows beneath them by their "Rule n:" label. Row clicks are posted as events, and buttons are
 * pressed through the page's buttonClicked. Dialogs are answered by queued actions: newRule and
 * addGeneric put theirs at the front, because their dialogs open before the rule dialog the caller
 * queued earlier. Each test commits with the window's right button and compares list filter
 * output.
 */
package dorladex.lrs;

import static org.junit.Assert.*;
import static dorladex.lrs.TestBench.*;

import java.awt.*;
import java.awt.event.ActionEvent;

import org.junit.*;

import dorladex.dorladex.*;

/** Maintenance > Filters from the console's start against the device stand-in. */
public class FiltersTest extends ConsoleTestBase {
    MaintFilterPage page;

    public FiltersTest() {
        super("def filter \"OLD\" create", "def f \"OLD\" ad al any", "def filter \"KEEP\" create",
            "def f \"KEEP\" ad al ip sr 255.255.255.0 10.0.0.0", "def f \"KEEP\" ad de ipx t sap", "def f \"KEEP\" ad al ip icmp");
    }

    @Before
    public void start() throws Exception {
        // The superclass @Before runs first and sets "No"; this turns questions to "Yes" so
        // confirmations go through.
        ButtonDialog.answer = "Yes";
        ui(() -> page = (MaintFilterPage) console.maintenance().open("Filters"));
    }

    /** A click on a tree row: selects it and opens or closes it. */
    void click(int row) throws Exception {
        ui(() -> {
            page.theTree.selectRow(row, true);
            // Posts event 5001 with the row as its argument, besides selecting the row.
            page.theTree.postEvent(new Event(page.theTree, 5001, row));
        });
    }

    int filterRow(String name) {
        // Only rows at level 0 are filters; rules sit deeper.
        for (int i = 0; i < page.theTree.countRows(); i++)
            if (page.theTree.getRowLevel(i) == 0 && page.theTree.getRowLabel(i).equals(name)) return i;
        throw new AssertionError("no filter " + name);
    }

    int ruleRow(String filter, int n) {
        // Starts after the filter's row and stops at the next level 0 row, so a rule of another
        // filter is never matched.
        for (int i = filterRow(filter) + 1; i < page.theTree.countRows() && page.theTree.getRowLevel(i) > 0; i++)
            if (page.theTree.getRowLabel(i).startsWith("Rule " + n + ":")) return i;
        throw new AssertionError("no rule " + n + " in " + filter);
    }

    /**
     * Calls buttonClicked directly, with the button's own label as the command.
     */
    void press(Button b) throws Exception { ui(() -> page.buttonClicked(b, b.getLabel())); }

    void newFilter(String name) throws Exception {
        // The filter typed as "web" is then looked up as "WEB".
        dialogs.add(nameDialog(name));
        press(page.newFilterButton);
    }

    /** New Rule of a kind (the rule's own dialogs are queued by the caller). */
    void newRule(String kind, String allow) throws Exception {
        // The kind dialog of New Rule opens before the rule's edit dialog, which the caller has
        // already queued, so this action goes to the front.
        dialogs.addFirst(d -> {
            ((Choice) widget(d, "proto")).select(kind);
            ((Choice) widget(d, "allow")).select(allow);
            d.press("OK");
        });
        press(page.newRuleButton);
    }

    /** Add Component on a rule's Generic tab, filled with offset, mask, operator, value. */
    void addGeneric(GenericPanel p, String off, String mask, String op, String val) {
        // The component dialog opens from within the rule dialog while later actions wait, so it
        // too goes to the front.
        dialogs.addFirst(d -> {
            FilterGenericDialog g = (FilterGenericDialog) d;
            g.offsetTF.setText(off);
            g.maskTF.setText(mask);
            g.oper.select(op);
            g.valTF.setText(val);
            g.press("OK");
        });
        p.actionPerformed(new ActionEvent(p.addBTN, ActionEvent.ACTION_PERFORMED, p.addBTN.getLabel()));
    }

    String list(String f) { return device.execute(f == null ? "list filter" : "list filter \"" + f + "\""); }

    @Test
    public void newFilterWithEveryRuleKindAndADeletedFilterReachTheDevice() throws Exception {
        newFilter("web");
        // The new filter is selected so that New Rule adds to it.
        click(filterRow("WEB"));
        dialogs.add(d -> {
            FilterRuleEditDialog e = (FilterRuleEditDialog) d;
            tickBox(e.cbList[1], true);
            tickBox(e.cbList[2], true);
            tickBox(e.cbList[3], true);
            ProtoPanel p = e.protoPanel;
            choose(p.protoCH, "TCP");
            tickBox(p.sportCB, true);
            tickBox(p.dportCB, true);
            p.sportOperCH.select("GT");
            p.sportTF.setText("1023");
            choose(p.dportCH, "TELNET");
            p.dportOperCH.select("EQ");
            tickBox(p.ackCheckbox, true);
            e.srcPanel.srcTF.setText("10.1.2.0");
            e.srcPanel.srcMaskTF.setText("255.255.255.0");
            e.dstPanel.dstTF.setText("10.9.9.9");
            e.dstPanel.dstMaskTF.setText("255.255.255.255");
            e.press("OK");
        });
        // Rule 1: IP allow, TCP, source port above 1023, destination TELNET, ACK, with both
        // addresses set.
        newRule("IP", "Allow");
        dialogs.add(d -> {
            FilterRuleEditDialog e = (FilterRuleEditDialog) d;
            tickBox(e.cbList[0], true);
            tickBox(e.cbList[1], true);
            tickBox(e.cbList[2], true);
            choose(e.packetTypePanel.ipxTypeCH, "SPX");
            e.ssockPanel.operCH.select("EQ");
            choose(e.ssockPanel.typeCH, "NCP");
            e.dsockPanel.operCH.select("GE");
            e.dsockPanel.dsockTF.setText("4000");
            e.press("OK");
        });
        newRule("IPX", "Deny");
        dialogs.add(d -> {
            FilterRuleEditDialog e = (FilterRuleEditDialog) d;
            addGeneric(e.genericPanel, "12", "FF00", "EQ", "800");
            addGeneric(e.genericPanel, "14", "FF", "NE", "6");
            e.press("OK");
        });
        newRule("Generic", "Allow");
        // Any and IP Only rules need no edit dialog, so nothing is queued for them.
        newRule("Any", "Deny");
        newRule("IP Only", "Allow");
        newRule("IPX Only", "Deny");
        // Edit Rule 1: the destination port becomes SMTP
        click(ruleRow("WEB", 1));
        dialogs.add(d -> {
            ProtoPanel p = ((FilterRuleEditDialog) d).protoPanel;
            choose(p.dportCH, "SMTP");
            d.press("OK");
        });
        press(page.editRuleButton);
        // Delete rule 5 (IP Only) and the filter OLD
        click(ruleRow("WEB", 5));
        press(page.deleteButton);
        click(filterRow("OLD"));
        press(page.deleteButton);
        ui(() -> console.window.pressRight());

        // OLD is gone and the filters are numbered again: KEEP 1, WEB 2.
        assertEquals("Filters:\n1   KEEP\n2   WEB\n", list(null));
        // Rule 5 (IP Only) was deleted, so IPX Only becomes rule 5; the Any rule is listed as "All
        // Deny ANY", and rule 1 now shows DPORT SMTP.
        assertEquals("Filter: WEB\nRules: 5\n"
            + "1: Protocol: IP Allow  DST: Mask: 255.255.255.255 Addr: 10.9.9.9  SRC: Mask: 255.255.255.0 Addr: 10.1.2.0"
            + "  SPORT: GT 1023  DPORT: EQ SMTP  PROTO: = TCP  ACK\n"
            + "2: Protocol: IPX Deny  SSOCK: EQ NCP  DSOCK: GE 4000  TYPE: = SPX\n"
            + "3: Protocol: Generic Allow  Offset 12 Mask: FF00 EQ Value: 800  Offset 14 Mask: FF NE Value: 6\n"
            + "4: Protocol: All Deny ANY\n"
            + "5: Protocol: IPX Deny\n", list("WEB"));
    }

    @Test
    public void moveUpAndMoveDownReorderTheRules() throws Exception {
        String before = list("KEEP");
        // rule[0] is the "Filter:" line, rule[1] the "Rules:" count and rule[2] to rule[4] rules 1
        // to 3.
        String[] rule = before.split("\n");
        click(filterRow("KEEP")); // opens it: its rules are read from the device
        // OLD is opened too, to check below that its one rule stays under it.
        click(filterRow("OLD"));
        click(ruleRow("KEEP", 3));
        press(page.upButton);
        click(ruleRow("KEEP", 1));
        // Up on rule 3 gives the order 1,3,2; Down on the new rule 1 gives 3,1,2, which the
        // listing below expects with each rule renumbered.
        press(page.dnButton);
        assertEquals(1, page.theTree.countImmediateChildren(filterRow("OLD")));
        assertEquals("Rule 1:  Allow IP", page.theTree.getRowLabel(filterRow("KEEP") + 1).trim());
        // The row after the first rule shows its detail; this is the former rule 3, the ICMP one.
        assertEquals("IP Protocol icmp", page.theTree.getRowLabel(filterRow("KEEP") + 2));
        ui(() -> console.window.pressRight());
        assertEquals(rule[0] + "\n" + rule[1] + "\n" + rule[4].replace("3:", "1:") + "\n" + rule[2].replace("1:", "2:") + "\n"
            + rule[3].replace("2:", "3:") + "\n", list("KEEP"));
    }

    @Test
    public void deletingTheFirstOfThreeRulesKeepsTheOtherTwo() throws Exception {
        String[] rule = list("KEEP").split("\n");
        click(filterRow("KEEP"));
        click(ruleRow("KEEP", 1));
        press(page.deleteButton);
        ui(() -> console.window.pressRight());
        // Rules 2 and 3 become 1 and 2, and the count line reads "Rules: 2".
        assertEquals(rule[0] + "\nRules: 2\n" + rule[3].replace("2:", "1:") + "\n" + rule[4].replace("3:", "2:") + "\n", list("KEEP"));
    }

    @Test
    public void editingARuleWithAPortNameTypedInLowerCaseKeepsThePort() throws Exception {
        click(filterRow("OLD"));
        dialogs.add(d -> {
            FilterRuleEditDialog e = (FilterRuleEditDialog) d;
            tickBox(e.cbList[1], true);
            ProtoPanel p = e.protoPanel;
            choose(p.protoCH, "TCP");
            tickBox(p.dportCB, true);
            p.dportOperCH.select("EQ");
            // The port name is typed in lower case; after an untouched edit the device must still
            // show SMTP.
            p.dportTF.setText("smtp");
            e.press("OK");
        });
        newRule("IP", "Allow");
        click(ruleRow("OLD", 2));
        // The edit dialog is accepted without change.
        dialogs.add(d -> d.press("OK"));
        press(page.editRuleButton);
        ui(() -> console.window.pressRight());
        assertTrue(list("OLD"), list("OLD").endsWith("2: Protocol: IP Allow  DPORT: EQ SMTP  PROTO: = TCP\n"));
    }

    @Test
    public void filterNameWithASpaceIsRefused() throws Exception {
        String before = list(null);
        newFilter("bad name");
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("filter name"));
        ui(() -> console.window.pressRight());
        // The refused name must leave the filter list as it was.
        assertEquals(before, list(null));
    }

    @Test
    public void genericRuleWithNoComponentIsRefused() throws Exception {
        click(filterRow("KEEP"));
        String[] shown = new String[1];
        dialogs.add(d -> {
            FilterRuleEditDialog e = (FilterRuleEditDialog) d;
            tickBox(e.cbList[0], false);
            e.press("OK");
            // OK on a Generic rule with no component leaves the dialog open and shows an error
            // box; its title is kept before Cancel closes the dialog.
            shown[0] = ButtonDialog.lastTitle;
            assertTrue(e.isDisplayable());
            e.press("Cancel");
        });
        newRule("Generic", "Allow");
        assertEquals("Filter Rule Edit Error", shown[0]);
        // KEEP still has its three rules, so nothing was added.
        assertEquals(3, page.theTree.countImmediateChildren(filterRow("KEEP")));
    }
}
