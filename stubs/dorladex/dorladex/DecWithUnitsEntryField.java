// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;

/** A decimal entry field followed by its units. */
public class DecWithUnitsEntryField extends Panel {
    private final TextField field;

    public DecWithUnitsEntryField(TypeSpec spec, int columns, String units) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        add(field = new TextField(columns));
        add(new Label(units));
    }

    public String getText() { return field.getText(); }
    public void setText(String text) { field.setText(text); }
    public void requestFocus() { field.requestFocus(); }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        field.setEnabled(b);
    }
}
