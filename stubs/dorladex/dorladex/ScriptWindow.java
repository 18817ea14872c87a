// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.awt.event.*;

/** The family window: the host panel in the middle, a status line and the Back/Next/Exit buttons below. */
public class ScriptWindow extends java.awt.Frame {
    public IconButton exitButton;
    public IconButton leftButton;
    public IconButton rightButton;
    public ScriptPanel host;
    Label status = new Label(" ");
    static final String[] NAMES = { "Back", "Next", "Exit" };

    public ScriptWindow(String title) {
        super(title);
        leftButton = button(0);
        rightButton = button(1);
        exitButton = button(2);
        Panel bar = new Panel(new FlowLayout(FlowLayout.RIGHT));
        Button help = new Button("Help");
        help.addActionListener(e -> showPageHelp());
        bar.add(help);
        bar.add(leftButton);
        bar.add(rightButton);
        bar.add(exitButton);
        Panel south = new Panel(new BorderLayout());
        south.add("Center", status);
        south.add("East", bar);
        add("South", south);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { pressExit(); }
        });
        setSize(1100, 640); // room for the widest page (Ports) beside the maintenance tree
    }
    IconButton button(int i) {
        try {
            return new IconButton(NAMES[i], 0L, null, NAMES[i], null);
        } catch (NoSuchImageException e) {
            throw new IllegalStateException(e.toString());
        }
    }
    /** Puts the buttons back to their defaults; pages only change them in setupWindow. */
    public void resetButtons() {
        IconButton[] b = { leftButton, rightButton, exitButton };
        for (int i = 0; i < 3; i++) {
            b[i].setLabel(NAMES[i]);
            try { b[i].setImage(Script.getImage(NAMES[i])); } catch (NoSuchImageException e) { }
            b[i].setVisible(true);
            b[i].setEnabled(true);
        }
    }
    /** Shows a host panel (home, initial setup, an interview, maintenance or statistics). */
    public void setHost(ScriptPanel h) {
        if (host != null) remove(host);
        host = h;
        add("Center", h);
        h.activate();
        validate();
    }
    /** The help of the page shown: its topic is the page's class name. */
    public void showPageHelp() {
        Page p = page(host);
        if (p != null) p.script.showHelp(p.getClass().getName());
    }
    static Page page(Container c) {
        for (int i = 0; c != null && i < c.getComponentCount(); i++) {
            Component k = c.getComponent(i);
            Page p = k instanceof Page ? (Page) k : k instanceof Container ? page((Container) k) : null;
            if (p != null) return p;
        }
        return null;
    }
    public void setStatus(String s) { status.setText(s); }
    public String getStatus() { return status.getText(); }
    /** What a click on each button does; tests call these too. */
    public void pressLeft() { host.leftButtonCallback(); }
    public void pressRight() { host.rightButtonCallback(); }
    public void pressExit() { host.exitButtonCallback(); }
    public boolean action(Event e, Object arg) {
        if (e.target == leftButton) pressLeft();
        else if (e.target == rightButton) pressRight();
        else if (e.target == exitButton) pressExit();
        else return false;
        return true;
    }
}
