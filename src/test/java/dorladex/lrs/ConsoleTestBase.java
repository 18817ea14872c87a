package dorladex.lrs;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;

import dorladex.dorladex.*;
import lrsdevice.LrsDevice;

/**
 * A device stand-in (product 7a, V1.3/403) given the class's definitions, the console started against it,
 * and the test hooks: questions answered No, dialogs run by the queued actions, error boxes closing by themselves.
 */
public abstract class ConsoleTestBase {
    protected LrsDevice device;
    protected Console console;
    /** What to do with each dialog, in the order they open. */
    protected Deque<Consumer<JMDialog>> dialogs = new ArrayDeque<>();
    private final String[] definitions;

    /** The definitions are run on the device before the console connects. */
    protected ConsoleTestBase(String... definitions) { this.definitions = definitions; }

    @Before
    public void startDeviceAndConsole() throws Exception {
        device = LrsDevice.start(0, TestBench.PASSWORD, TestBench.PRIVILEGED, "7a", "V1.3/403");
        for (String c : definitions) device.execute(c);
        console = Console.open(new String[] { "--port", String.valueOf(device.getPort()) });
        TypeSpec.autoCloseMillis = 300;
        TypeSpec.lastError = null;
        ButtonDialog.answer = "No";
        ButtonDialog.lastTitle = null;
        JMDialog.driver = d -> dialogs.remove().accept(d);
    }

    @After
    public void stopConsoleAndDevice() {
        JMDialog.driver = null;
        ButtonDialog.answer = null;
        ButtonDialog.lastTitle = null;
        TypeSpec.lastError = null;
        TypeSpec.autoCloseMillis = 0;
        console.close();
        device.stop();
    }

    /** The page the console's current interview shows. */
    protected Page page() { return ((Interview) console.window.host).getCurrentPage(); }
}
