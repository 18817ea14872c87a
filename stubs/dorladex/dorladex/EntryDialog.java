// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.util.Vector;

/** Modal dialog asking for one text per prompt; responseVector holds them after OK, null after Cancel. */
public class EntryDialog extends JMDialog {
    public Vector responseVector;
    private final TextField[] fields;
    private final TypeSpec[] specs;
    private final String[] names;
    private final IconButton ok;

    public EntryDialog(Script script, Frame parent, String title, String message, String[] prompts, TypeSpec[] specs, String[] names) {
        super(parent, title, true, script, null, false, false, 384, 200);
        this.specs = specs;
        this.names = names;
        if (message != null && message.length() > 0) add("North", new LinkLabel(message, 10, 5, Label.LEFT));
        Panel center = new Panel(new GridLayout(0, 2, 5, 5));
        fields = new TextField[prompts.length];
        for (int i = 0; i < prompts.length; i++) {
            center.add(new LinkLabel(prompts[i], 5, 2, Label.LEFT));
            center.add(fields[i] = new TextField(20));
        }
        add("Center", center);
        Panel south = new Panel(new FlowLayout(FlowLayout.CENTER, 20, 10));
        south.add(ok = createOkButton());
        south.add(createCancelButton());
        add("South", south);
    }

    public void buttonClicked(Object target, String label) {
        if (target == ok) {
            Vector v = new Vector();
            for (int i = 0; i < fields.length; i++) {
                if (specs[i] != null && !specs[i].check(fields[i])) {
                    TypeSpec.DisplayErrorDialog(parent, names[i]);
                    fields[i].requestFocus();
                    return;
                }
                v.addElement(fields[i].getText());
            }
            responseVector = v;
        }
        close();
    }
}
