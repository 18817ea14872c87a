package dorladex.lrs;

import java.awt.*;
import java.awt.event.*;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import dorladex.dorladex.*;
import dorladex.dorladex.server.Server;
import lrsdevice.LrsDevice;

/**
 * Test bench: a device stand-in on a free loopback port, and an LRSScript connected to it
 * through the console framework's session (GordianScript.connect); and the widget helpers the tests share.
 */
public class TestBench {
    public static final String PASSWORD = "lrs", PRIVILEGED = "lrsadmin";
    public final LrsDevice device;
    public final LRSScript script;
    public final Server server;

    /** A device with the given product ID and software version, and a script logged in to it. */
    public TestBench(String product, String version) throws Exception {
        device = LrsDevice.start(0, PASSWORD, PRIVILEGED, product, version);
        script = new LRSScript();
        server = script.connect("127.0.0.1", device.getPort(), PASSWORD, PRIVILEGED);
    }

    /** The default device: product 7a (16 ports), software V1.3/403. */
    public TestBench() throws Exception { this("7a", "V1.3/403"); }

    /** Runs a command on the device outside any session, e.g. "list snmp". */
    public String list(String command) { return device.execute(command); }

    public void close() { device.stop(); }

    /** Every component of this type inside c, in layout order. */
    public static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) found.add(type.cast(k));
            if (k instanceof Container) found.addAll(all((Container) k, type));
        }
        return found;
    }

    /** The i-th component of this type inside c, in layout order. */
    public static <T> T find(Container c, Class<T> type, int i) { return all(c, type).get(i); }

    /** The i-th text field inside c. */
    public static TextField field(Container c, int i) { return find(c, TextField.class, i); }

    /** Types into the i-th text field inside c. */
    public static void text(Container c, int i, String value) { field(c, i).setText(value); }

    /** The button of c with this label. */
    public static Button button(Container c, String label) {
        for (Button b : all(c, Button.class)) if (b.getLabel().equals(label)) return b;
        throw new IllegalArgumentException("no button " + label);
    }

    /** The button of c with this label, pressed as AWT delivers a click. */
    public static void press(Container c, String label) {
        Button b = button(c, label);
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
    }

    /** A mouse event of this id at (x, y) on k. */
    public static void mouse(Component k, int id, int x, int y) { k.dispatchEvent(new MouseEvent(k, id, 0, 0, x, y, 1, false)); }

    /** A mouse click (press, release) on k, e.g. on an IconButton. */
    public static void mouseClick(Component k) {
        mouse(k, MouseEvent.MOUSE_PRESSED, 2, 2);
        mouse(k, MouseEvent.MOUSE_RELEASED, 2, 2);
    }

    /** A click on a checkbox: its state flips and its listeners hear of it. */
    public static void click(Checkbox b) {
        b.setState(!b.getState());
        b.dispatchEvent(new ItemEvent(b, ItemEvent.ITEM_STATE_CHANGED, b.getLabel(),
            b.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    /** Ticks or unticks a box (a Checkbox, or the box of a JMCheckbox or ConditionalPanel) as a click does. */
    public static void tick(Component c, boolean on) {
        Checkbox b = c instanceof Checkbox ? (Checkbox) c : all((Container) c, Checkbox.class).get(0);
        if (b.getState() != on) click(b);
    }

    /** A JMCheckbox set as the page sets it, and its listener told. */
    public static void tickBox(JMCheckbox b, boolean on) {
        b.setState(on);
        b.itemStateChanged(null);
    }

    /** A choice of an item, as the user makes it (listeners hear of it). */
    public static void choose(Choice c, String item) {
        c.select(item);
        c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
    }

    /** The named widget of a page or dialog (a field of its class). */
    @SuppressWarnings("unchecked")
    public static <T> T widget(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    /** Types into the named field of a page or dialog (a field with a None box has it unticked first). */
    public static void text(Object owner, String name, String value) {
        Object w = widget(owner, name);
        if (w instanceof IPAddressFlowField) {
            IPAddressFlowField f = (IPAddressFlowField) w;
            if (f.noneCB.getState()) click(f.noneCB);
            w = f.ipAddrEF;
        }
        if (w instanceof DecWithUnitsEntryField) ((DecWithUnitsEntryField) w).setText(value);
        else ((TextField) w).setText(value);
    }

    /** Selects the rows whose first cell is this text. */
    public static void select(Table t, String cell) {
        boolean found = false;
        for (int r = 0; r < t.countRows(); r++)
            if (t.getCellString(r, 0).equals(cell)) {
                t.selectRow(r, true);
                found = true;
            }
        if (!found) throw new AssertionError("no row " + cell);
    }

    /** Runs the dialog that the button of p opens, filled by fill, then OK. */
    public static void dialog(Container p, String button, Consumer<JMDialog> fill) {
        JMDialog.driver = d -> { fill.accept(d); d.press("OK"); };
        press(p, button);
        JMDialog.driver = null;
    }

    /** Types the values into the first text fields of c, in order. */
    public static void fill(Container c, String... values) {
        List<TextField> t = all(c, TextField.class);
        for (int i = 0; i < values.length; i++) t.get(i).setText(values[i]);
    }

    /** A dialog asking for a name: the name, OK; a refused name leaves it open, and it is cancelled. */
    public static Consumer<JMDialog> nameDialog(String name) {
        return d -> {
            fill(d, name);
            d.press("OK");
            if (d.isDisplayable()) d.press("Cancel");
        };
    }

    /** The tab of the first tabbed panel inside c, shown by a press on its tab button. */
    public static Page tab(Container c, String label) {
        Advanced a = all(c, Advanced.class).get(0);
        press(a, label);
        return a.getCurrentPage();
    }

    /** A password dialog: enter and confirm the value, OK. */
    public static Consumer<JMDialog> password(String value) {
        return d -> {
            for (TextField f : all(d, TextField.class)) f.setText(value);
            d.press("OK");
        };
    }

    public interface Act { void run() throws Exception; }

    /** Runs a user action on the event thread, as the console does. */
    public static void ui(Act a) throws Exception {
        if (EventQueue.isDispatchThread()) { a.run(); return; }
        Exception[] x = new Exception[1];
        EventQueue.invokeAndWait(() -> { try { a.run(); } catch (Exception e) { x[0] = e; } });
        if (x[0] != null) throw x[0];
    }
}
