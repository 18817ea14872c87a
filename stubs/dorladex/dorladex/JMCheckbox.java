// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.awt.event.*;

/** A checkbox with a label that may carry "<Topic|text>" help links (not a java.awt.Checkbox). */
public class JMCheckbox extends Panel implements ItemListener {
    final Checkbox box;
    private final String label;
    private ActionListener listener;

    public JMCheckbox() { this("", null, false); }
    public JMCheckbox(String label) { this(label, null, false); }
    public JMCheckbox(String label, JMCheckboxGroup group) { this(label, group, false); }

    public JMCheckbox(String label, CheckboxGroup group, boolean state) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.label = label;
        box = new Checkbox("", group, state);
        box.addItemListener(this);
        add(box);
        if (label != null && label.length() > 0) add(new LinkLabel(label, 2, 2, Label.LEFT));
    }

    public boolean getState() { return box.getState(); }
    public void setState(boolean state) { box.setState(state); }
    public void setCheckboxGroup(CheckboxGroup g) { box.setCheckboxGroup(g); }
    public void addActionListener(ActionListener l) { listener = AWTEventMulticaster.add(listener, l); }
    public void requestFocus() { box.requestFocus(); }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        for (Component c : getComponents()) c.setEnabled(b);
    }

    /** A toggle goes to the listeners as an ActionEvent; without one it bubbles up as an old-style ACTION_EVENT (arg = new state). */
    public void itemStateChanged(ItemEvent e) {
        if (listener != null) listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, label));
        else postEvent(new Event(this, Event.ACTION_EVENT, Boolean.valueOf(box.getState())));
    }
}
