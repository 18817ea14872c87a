/*
 * Drives the Authentication page's tabbed advanced panel and the Dialback page. The constructor
 * seeds the local user olduser and the dialback entries olddb and keep. The helpers switch tabs by
 * pressing their labels. precedence gives a method to a level through the Edit dialog, and tab
 * checks that the page shown is the one named. Each dialog's action is queued on dialogs before
 * the button that opens it is pressed. Changes are committed with the window's right button and
 * read back from list auth, list auth users and list dialback.
 */
package dorladex.lrs;

import static dorladex.lrs.TestBench.*;
import static org.junit.Assert.*;

import java.awt.*;

import org.junit.*;

import dorladex.dorladex.*;

/** Maintenance > Authentication and Maintenance > Dialback from the console's start. */
public class AuthenticationDialbackTest extends ConsoleTestBase {
    public AuthenticationDialbackTest() {
        super("def auth user \"olduser\" password oldpw", "def dialback \"olddb\" \"5551000\"", "def dialback \"keep\" \"5552000\"");
    }

    MaintATHAdvanced authentication() {
        Page page = console.maintenance().open("Authentication");
        // The Authentication page holds the tabs inside its first MaintATHAdvanced.
        return all(page, MaintATHAdvanced.class).get(0);
    }

    /** On the Precedence tab: gives the level the method, through Edit... and the dialog. */
    void precedence(MaintATHAdvanced adv, int level, String method) {
        press(adv, "Precedence");
        Page tab = adv.getCurrentPage();
        ((Table) widget(tab, "authTable")).selectRow(level - 1, true);
        // Queued before Edit... is pressed, because the dialog runs its action as soon as it
        // opens; every list item starting with the method name gets selected.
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
        // The current page's class name, lower-cased, must end with the label plus "tab", so
        // "Radius" expects a class ending in "radiustab"; lastError is the message when a refused
        // field kept the tab from changing.
        assertTrue(TypeSpec.lastError, adv.getCurrentPage().getClass().getName().toLowerCase().endsWith(label.toLowerCase() + "tab"));
        return adv.getCurrentPage();
    }

    @Test
    public void authenticationReachesTheDevice() {
        MaintATHAdvanced adv = authentication();
        // Level 1 is left as it is, and the listing expects Local there.
        precedence(adv, 2, "Radius");
        precedence(adv, 3, "Kerberos");

        Page radius = tab(adv, "Radius");
        text(radius, "primaryServerFF", "127.0.0.5");
        text(radius, "maxtriesTF", "4");
        text(radius, "portTF", "1812");
        text(radius, "timeoutTF", "2");
        dialogs.add(password("radsecret"));
        press(radius, "Enter Secret...");

        Page kerberos = tab(adv, "Kerberos");
        text(kerberos, "primaryServerFF", "127.0.0.6");
        text(kerberos, "realmTF", "LABREALM");
        text(kerberos, "maxtriesTF", "6");
        dialogs.add(password("kerbauth"));
        press(kerberos, "Set Authenticator...");

        Page local = tab(adv, "Local");
        // This dialog opens the password dialog itself, so that action goes to the front with
        // addFirst, ahead of any action still waiting.
        dialogs.add(d -> { // alice: a password, expired, with commands
            text(d, "usernameTF", "alice");
            dialogs.addFirst(password("alicepw"));
            press(d, "Enter Password...");
            ((Checkbox) widget(d, "expireCB")).setState(true);
            text(d, "commandsTF", "show port;show server");
            d.press("OK");
        });
        press(local, "Add User");
        dialogs.add(d -> {
            text(d, "usernameTF", "bob");
            d.press("OK");
        });
        press(local, "Add User");
        Table users = widget(local, "userTable");
        select(users, "olduser");
        press(local, "Delete User");

        console.window.pressRight();
        String auth = device.execute("list auth");
        // Local, RADIUS and Kerberos must appear at precedences 1, 2 and 3 in that order.
        assertTrue(auth, auth.matches("(?s).*Precedence 1 +Method: Local.*Precedence 2 +Method: RADIUS.*Precedence 3 +Method: Kerberos.*"));
        for (String s : new String[] { "Primary: 127.0.0.5", "Maxtries: 4", "Auth. Port: 1812", "Secret Key: (defined)",
                "Primary: 127.0.0.6", "Realm: LABREALM", "Maxtries: 6", "Authenticator: (defined)" })
            assertTrue(s + " in " + auth, auth.contains(s));
        String list = device.execute("list auth users");
        // alice was ticked as expired and bob was not; olduser was deleted.
        assertTrue(list, list.matches("(?s).*alice +Expired\n.*") && list.matches("(?s).*bob +Never\n.*"));
        assertFalse(list, list.contains("olduser"));
        String alice = device.execute("list auth user \"alice\"");
        assertTrue(alice, alice.contains("(defined)") && alice.contains("show port;show server"));
    }

    @Test
    public void aMethodTabIsANoticeUntilTheMethodHasALevel() {
        MaintATHAdvanced adv = authentication();
        Page radius = tab(adv, "Radius");
        // Until Radius has a level, its tab shows no text fields.
        assertTrue(all(radius, TextField.class).isEmpty());
        precedence(adv, 2, "Radius");
        // Giving Radius a level keeps the same page object, so its fields can be filled at once.
        assertSame(radius, tab(adv, "Radius"));
        text(radius, "maxtriesTF", "7");
        console.window.pressRight();
        String auth = device.execute("list auth");
        assertTrue(auth, auth.matches("(?s).*Precedence 2 +Method: RADIUS.*Maxtries: 7.*"));
    }

    @Test
    public void radiusMaxTriesMustBeANumber() {
        MaintATHAdvanced adv = authentication();
        precedence(adv, 2, "Radius");
        text(tab(adv, "Radius"), "maxtriesTF", "abc");
        console.window.pressRight();
        assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("radius max tries"));
        // The refused max tries stops the whole commit, so not even the new RADIUS precedence
        // reaches the device.
        assertFalse(device.execute("list auth").contains("RADIUS"));
    }

    Page dialback() { return console.maintenance().open("Dialback"); }

    @Test
    public void dialbackReachesTheDevice() {
        Page page = dialback();
        Table table = widget(page, "dbTable");
        dialogs.add(d -> {
            text(d, "userNameTF", "carol");
            text(d, "dialStringTF", "5553000");
            d.press("OK");
        });
        press(page, "Add User");
        dialogs.add(d -> {
            text(d, "userNameTF", "dave");
            text(d, "dialStringTF", "5554000");
            d.press("OK");
        });
        press(page, "Add User");
        // Walks from the last row up so that a deletion never shifts a row still to be visited.
        for (int i = table.countRows() - 1; i >= 0; i--) {
            String user = table.getCellString(i, 0);
            if (!user.equals("carol") && !user.equals("olddb")) continue;
            table.selectRow(i, true);
            if (user.equals("carol")) {
                dialogs.add(d -> {
                    text(d, "dialStringTF", "5553999");
                    d.press("OK");
                });
                press(page, "Edit User");
            } else press(page, "Delete User");
        }
        click(widget(page, "bypassCheckbox"));
        console.window.pressRight();
        String list = device.execute("list dialback");
        assertTrue(list, list.contains("Bypass is Enabled"));
        // Keeps only what follows the "Telephone" header; 9 is that word's length.
        String users = list.substring(list.indexOf("Telephone") + 9).trim();
        java.util.List<String> lines = java.util.Arrays.asList(users.split(" *\n"));
        // carol, dave and keep remain; olddb was deleted.
        assertEquals(3, lines.size());
        for (String l : new String[] { "carol +5553999", "dave +5554000", "keep +5552000" })
            assertTrue(l + " in " + list, lines.stream().anyMatch(x -> x.matches(l)));
    }

    @Test
    public void dialbackUserNameOfThirteenCharactersIsRefused() {
        Page page = dialback();
        dialogs.add(d -> {
            // "thirteenchars" is 13 characters; OK is refused and the dialog stays open until
            // Cancel.
            text(d, "userNameTF", "thirteenchars");
            text(d, "dialStringTF", "5553000");
            d.press("OK");
            assertTrue(TypeSpec.lastError, TypeSpec.lastError.contains("dialback user name"));
            d.press("Cancel");
        });
        press(page, "Add User");
        console.window.pressRight();
        assertFalse(device.execute("list dialback").contains("thirteen"));
    }
}
