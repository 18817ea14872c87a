// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.awt.event.*;

/** Modal message and question boxes. */
public class ButtonDialog {
    /** Test-only switch (default null): when set, no box is shown and every question returns this. */
    public static String answer;
    /** Title and text of the last box asked for (kept for tests). */
    public static String lastTitle, lastText;

    public static void Report(Frame parent, String title, String message) { show(parent, title, message, "OK"); }

    /** Returns the label pressed: "Yes", "No" or (withCancel) "Cancel"; the close box counts as the last one. */
    public static String YesNoDialog(Frame parent, String title, String message, boolean withCancel) {
        return withCancel ? show(parent, title, message, "Yes", "No", "Cancel") : show(parent, title, message, "Yes", "No");
    }

    private static String show(Frame parent, String title, String message, String... labels) {
        lastTitle = title;
        lastText = message;
        if (answer != null) return answer;
        Dialog d = new Dialog(parent, title, true);
        String[] result = {labels[labels.length - 1]};
        d.add("Center", new LinkLabel(message, 15, 10, Label.LEFT));
        Panel p = new Panel(new FlowLayout(FlowLayout.CENTER, 10, 5));
        for (String l : labels) {
            Button b = new Button(l);
            b.addActionListener(e -> { result[0] = l; d.dispose(); });
            p.add(b);
        }
        d.add("South", p);
        d.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) { d.dispose(); } });
        d.pack();
        d.setLocationRelativeTo(parent);
        d.setVisible(true);
        return result[0];
    }
}
