// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.awt.event.*;
import java.util.function.Consumer;

/** Dialog base: button presses come back as buttonClicked, link clicks as linkClicked. */
public class JMDialog extends Dialog implements ActionListener {
    /** Test-only switch (default null): when set, setVisible(true) shows nothing and hands the dialog to it instead. */
    public static Consumer<JMDialog> driver;
    public Frame parent;
    public Script script;
    private IconButton okButton, cancelButton;

    public JMDialog(Frame parent, String title, boolean modal, Script script, Object app, boolean b1, boolean b2, int width, int height) {
        super(parent, title, modal);
        this.parent = parent;
        this.script = script;
        if (!modal) setModalExclusionType(ModalExclusionType.APPLICATION_EXCLUDE); // takes input while a modal dialog is open
        setSize(width, height);
    }

    public void setVisible(boolean b) {
        if (b && driver != null) { driver.accept(this); return; }
        if (b) { // never smaller than its contents want
            Dimension p = getPreferredSize();
            setSize(Math.max(getWidth(), p.width), Math.max(getHeight(), p.height));
            setLocationRelativeTo(parent);
        }
        super.setVisible(b);
    }

    /** Old-style events from Buttons/IconButtons without listeners, and the close box (= Cancel). */
    public boolean handleEvent(Event e) {
        if (e.id == Event.ACTION_EVENT && (e.target instanceof Button || e.target instanceof IconButton)) {
            buttonClicked(e.target, e.arg instanceof String ? (String) e.arg : null);
            return true;
        }
        if (e.id == Event.WINDOW_DESTROY) {
            if (cancelButton != null) buttonClicked(cancelButton, "Cancel"); else close();
            return true;
        }
        return super.handleEvent(e);
    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (src instanceof LinkLabel) linkClicked(src, e.getActionCommand());
        else if (src instanceof Button || src instanceof IconButton) buttonClicked(src, e.getActionCommand());
    }

    public void buttonClicked(Object target, String label) { }

    public void linkClicked(Object target, String topic) { if (script != null) script.showHelp(topic); }

    public void close() {
        setVisible(false);
        dispose();
    }

    /** Test-only: a press of the OK or Cancel button made by createOkButton/createCancelButton. */
    public void press(String label) { buttonClicked("OK".equals(label) ? okButton : cancelButton, label); }

    static IconButton button(String name) {
        try {
            return new IconButton(name, 0L, null, name, null);
        } catch (NoSuchImageException e) {
            throw new IllegalStateException(e);
        }
    }

    public IconButton createOkButton() { return okButton = button("OK"); }
    public IconButton createCancelButton() { return cancelButton = button("Cancel"); }
}
