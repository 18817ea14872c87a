// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.event.*;

/** Entry field for a dotted-quad address: only digits and dots can be typed. */
public class IPAddressEntryField extends FormattedEntryField {
    public IPAddressEntryField() {
        setColumns(15);
        addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                if (!Character.isDigit(c) && c != '.' && !Character.isISOControl(c)) e.consume();
            }
        });
    }
}
