// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;

/** Frame base: button presses come back as buttonClicked, link clicks as linkClicked. */
public class JMFrame extends Frame {
    public Script script;

    public JMFrame(Script script, Object app, String title, int width, int height) {
        super(title);
        this.script = script;
        setSize(width, height);
    }

    public boolean handleEvent(Event e) {
        if (e.id == Event.ACTION_EVENT && (e.target instanceof Button || e.target instanceof IconButton)) {
            buttonClicked(e.target, e.arg instanceof String ? (String) e.arg : null);
            return true;
        }
        if (e.id == Event.WINDOW_DESTROY) { close(); return true; }
        return super.handleEvent(e);
    }

    public void buttonClicked(Object target, String label) { }

    public void linkClicked(Object target, String topic) { if (script != null) script.showHelp(topic); }

    protected boolean close() {
        setVisible(false);
        dispose();
        return true;
    }
}
