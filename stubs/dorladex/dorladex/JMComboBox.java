// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.awt.event.*;

/** A text field plus a list of named values; picking a name puts its value in the field. */
public class JMComboBox extends Panel implements ItemListener {
    private final TextField field;
    private final Choice choice = new Choice();
    private final String[] values;

    public JMComboBox(String freeEntry, String[] names, String[] values, int columns) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        this.values = values;
        add(field = new TextField(columns));
        choice.add(freeEntry);
        for (String n : names) choice.add(n);
        choice.addItemListener(this);
        add(choice);
    }

    public void itemStateChanged(ItemEvent e) {
        int i = choice.getSelectedIndex();
        if (i > 0) field.setText(values[i - 1]);
        else field.requestFocus();
    }

    public String getText() { return field.getText(); }

    public void setText(String text) {
        field.setText(text);
        choice.select(0);
        for (int i = 0; i < values.length; i++) if (values[i].equalsIgnoreCase(text)) choice.select(i + 1);
    }

    public void requestFocus() { field.requestFocus(); }
}
