package dorladex.lrs;

import dorladex.dorladex.server.Server;
import lrsdevice.LrsDevice;

/**
 * Test bench: a device stand-in on a free loopback port, and an LRSScript connected to it
 * through the console framework's session (GordianScript.connect).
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
    public static <T> java.util.List<T> all(java.awt.Container c, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        for (java.awt.Component k : c.getComponents()) {
            if (type.isInstance(k)) found.add(type.cast(k));
            if (k instanceof java.awt.Container) found.addAll(all((java.awt.Container) k, type));
        }
        return found;
    }

    /** The button of c with this label, pressed as AWT delivers a click. */
    public static void press(java.awt.Container c, String label) {
        for (java.awt.Button b : all(c, java.awt.Button.class))
            if (b.getLabel().equals(label)) {
                b.dispatchEvent(new java.awt.event.ActionEvent(b, java.awt.event.ActionEvent.ACTION_PERFORMED, label));
                return;
            }
        throw new IllegalArgumentException("no button " + label);
    }

    /** A click on a checkbox: its state flips and its listeners hear of it. */
    public static void click(java.awt.Checkbox b) {
        b.setState(!b.getState());
        b.dispatchEvent(new java.awt.event.ItemEvent(b, java.awt.event.ItemEvent.ITEM_STATE_CHANGED, b.getLabel(),
            b.getState() ? java.awt.event.ItemEvent.SELECTED : java.awt.event.ItemEvent.DESELECTED));
    }

    /** A choice of an item, as the user makes it (listeners hear of it). */
    public static void choose(java.awt.Choice c, String item) {
        c.select(item);
        c.dispatchEvent(new java.awt.event.ItemEvent(c, java.awt.event.ItemEvent.ITEM_STATE_CHANGED, item, java.awt.event.ItemEvent.SELECTED));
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
}
