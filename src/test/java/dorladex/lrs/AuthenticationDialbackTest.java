package dorladex.lrs;

import static dorladex.lrs.TestBench.*;
import static org.junit.Assert.*;

import java.awt.*;
import java.util.ArrayDeque;
import java.util.function.Consumer;

import org.junit.*;

import dorladex.dorladex.*;
import lrsdevice.LrsDevice;

/** Maintenance > Authentication and Maintenance > Dialback from the console's start. */
public class AuthenticationDialbackTest {
    LrsDevice device;
    Console console;
    /** What to do with each dialog, in the order they open. */
    ArrayDeque<Consumer<JMDialog>> dialogs = new ArrayDeque<>();

    @Before
    public void start() throws Exception {
        device = LrsDevice.start(0, "lrs", "lrsadmin", "7a", "V1.3/403");
        device.execute("def auth user \"olduser\" password oldpw");
        device.execute("def dialback \"olddb\" \"5551000\"");
        device.execute("def dialback \"keep\" \"5552000\"");
        console = Console.open(new String[] { "--port", String.valueOf(device.getPort()) });
        JMDialog.driver = d -> dialogs.remove().accept(d);
        ButtonDialog.answer = "No";
        TypeSpec.autoCloseMillis = 300;
        TypeSpec.lastError = null;
    }

    @After
    public void stop() {
        JMDialog.driver = null;
        ButtonDialog.answer = null;
        TypeSpec.autoCloseMillis = 0;
        console.close();
        device.stop();
    }

    /** A password dialog: enter and confirm the value, OK. */
    Consumer<JMDialog> password(String value) {
        return d -> {
            for (TextField f : all(d, TextField.class)) f.setText(value);
            d.press("OK");
        };
    }

    MaintATHAdvanced authentication() {
        Page page = console.maintenance().open("Authentication");
        return all(page, MaintATHAdvanced.class).get(0);
    }

    /** On the Precedence tab: gives the level the method, through Edit... and the dialog. */
    void precedence(MaintATHAdvanced adv, int level, String method) {
        press(adv, "Precedence");
        Page tab = adv.getCurrentPage();
        ((Table) widget(tab, "authTable")).selectRow(level - 1, true);
        dialogs.add(d -> {
            java.awt.List methods = all(d, java.awt.List.class).get(0);
            for (int i = 0; i < methods.getItemCount(); i++)
                if (methods.getItem(i).startsWith(method)) methods.select(i);
            d.press("OK");
        });
        press(tab, "Edit...");
    }

    Page tab(MaintATHAdvanced adv, String label) {
        press(adv, label);
        assertTrue(TypeSpec.lastError, adv.getCurrentPage().getClass().getName().toLowerCase().endsWith(label.toLowerCase() + "tab"));
        return adv.getCurrentPage();
    }

    static void type(Object page, String field, String text) {
        Object w = widget(page, field);
        if (w instanceof IPAddressFlowField) { // untick None, then type the address
            IPAddressFlowField f = (IPAddressFlowField) w;
            if (f.noneCB.getState()) click(f.noneCB);
            w = f.ipAddrEF;
        }
        ((TextField) w).setText(text);
    }

    @Test
    public void authenticationReachesTheDevice() {
        MaintATHAdvanced adv = authentication();
        precedence(adv, 2, "Radius");
        precedence(adv, 3, "Kerberos");

        Page radius = tab(adv, "Radius");
        type(radius, "primaryServerFF", "127.0.0.5");
        type(radius, "maxtriesTF", "4");
        type(radius, "portTF", "1812");
        type(radius, "timeoutTF", "2");
        dialogs.add(password("radsecret"));
        press(radius, "Enter Secret...");

        Page kerberos = tab(adv, "Kerberos");
        type(kerberos, "primaryServerFF", "127.0.0.6");
        type(kerberos, "realmTF", "LABREALM");
        type(kerberos, "maxtriesTF", "6");
        dialogs.add(password("kerbauth"));
        press(kerberos, "Set Authenticator...");

        Page local = tab(adv, "Local");
        dialogs.add(d -> { // alice: a password, expired, with commands
            ((TextField) widget(d, "usernameTF")).setText("alice");
            dialogs.addFirst(password("alicepw"));
            press(d, "Enter Password...");
            ((Checkbox) widget(d, "expireCB")).setState(true);
            ((TextField) widget(d, "commandsTF")).setText("show port;show server");
            d.press("OK");
        });
        press(local, "Add User");
        dialogs.add(d -> {
            ((TextField) widget(d, "usernameTF")).setText("bob");
            d.press("OK");
        });
        press(local, "Add User");
        Table users = widget(local, "userTable");
        for (int i = 0; i < users.countRows(); i++)
            if (users.getCellString(i, 0).equals("olduser")) users.selectRow(i, true);
        press(local, "Delete User");

        console.window.pressRight();
        String auth = device.execute("list auth");
        assertTrue(auth, auth.matches("(?s).*Precedence 1 +Method: Local.*Precedence 2 +Method: RADIUS.*Precedence 3 +Method: Kerberos.*"));
        for (String s : new String[] { "Primary: 127.0.0.5", "Maxtries: 4", "Auth. Port: 1812", "Secret Key: (defined)",
                "Primary: 127.0.0.6", "Realm: LABREALM", "Maxtries: 6", "Authenticator: (defined)" })
            assertTrue(s + " in " + auth, auth.contains(s));
        String list = device.execute("list auth users");
        assertTrue(list, list.matches("(?s).*alice +Expired\n.*") && list.matches("(?s).*bob +Never\n.*"));
        assertFalse(list, list.contains("olduser"));
        String alice = device.execute("list auth user \"alice\"");
        assertTrue(alice, alice.contains("(defined)") && alice.contains("show port;show server"));
    }

    @Test
    public void aMethodTabIsANoticeUntilTheMethodHasALevel() {
        MaintATHAdvanced adv = authentication();
        Page radius = tab(adv, "Radius");
        assertTrue(all(radius, TextField.class).isEmpty());
        precedence(adv, 2, "Radius");
        assertSame(radius, tab(adv, "Radius"));
        type(radius, "maxtriesTF", "7");
        console.window.pressRight();
        String auth = device.execute("list auth");
        assertTrue(auth, auth.matches("(?s).*Precedence 2 +Method: RADIUS.*Maxtries: 7.*"));
    }

    @Test
    public void radiusMaxTriesMustBeANumber() {
        MaintATHAdvanced adv = authentication();
        precedence(adv, 2, "Radius");
        type(tab(adv, "Radius"), "maxtriesTF", "abc");
        console.window.pressRight();
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("radius max tries"));
        assertFalse(device.execute("list auth").contains("RADIUS"));
    }

    Page dialback() { return console.maintenance().open("Dialback"); }

    @Test
    public void dialbackReachesTheDevice() {
        Page page = dialback();
        Table table = widget(page, "dbTable");
        dialogs.add(d -> {
            ((TextField) widget(d, "userNameTF")).setText("carol");
            ((TextField) widget(d, "dialStringTF")).setText("5553000");
            d.press("OK");
        });
        press(page, "Add User");
        dialogs.add(d -> {
            ((TextField) widget(d, "userNameTF")).setText("dave");
            ((TextField) widget(d, "dialStringTF")).setText("5554000");
            d.press("OK");
        });
        press(page, "Add User");
        for (int i = table.countRows() - 1; i >= 0; i--) {
            String user = table.getCellString(i, 0);
            if (!user.equals("carol") && !user.equals("olddb")) continue;
            table.selectRow(i, true);
            if (user.equals("carol")) {
                dialogs.add(d -> {
                    ((TextField) widget(d, "dialStringTF")).setText("5553999");
                    d.press("OK");
                });
                press(page, "Edit User");
            } else press(page, "Delete User");
        }
        click(widget(page, "bypassCheckbox"));
        console.window.pressRight();
        String list = device.execute("list dialback");
        assertTrue(list, list.contains("Bypass is Enabled"));
        String users = list.substring(list.indexOf("Telephone") + 9).trim();
        java.util.List<String> lines = java.util.Arrays.asList(users.split(" *\n"));
        assertEquals(3, lines.size());
        for (String l : new String[] { "carol +5553999", "dave +5554000", "keep +5552000" })
            assertTrue(l + " in " + list, lines.stream().anyMatch(x -> x.matches(l)));
    }

    @Test
    public void dialbackUserNameOfThirteenCharactersIsRefused() {
        Page page = dialback();
        dialogs.add(d -> {
            ((TextField) widget(d, "userNameTF")).setText("thirteenchars");
            ((TextField) widget(d, "dialStringTF")).setText("5553000");
            d.press("OK");
            assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("dialback user name"));
            d.press("Cancel");
        });
        press(page, "Add User");
        console.window.pressRight();
        assertFalse(device.execute("list dialback").contains("thirteen"));
    }
}
