// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.Server;

/**
 * A button that opens a modal enter-and-confirm password dialog. getText: null = not changed,
 * Server.NO_VALUE = the "none" choice was ticked, else the new value (checked by the caller).
 */
public class PasswordPanel extends Panel implements ActionListener {
    private final Script script;
    private final String prompt, noneLabel;
    private final Button button = new Button("Enter Password...");
    private String title = "Enter Password", enterLabel = "Password:", confirmLabel = "Confirm Password:";
    private String value;

    public PasswordPanel(Script script, String prompt, int columns, TypeSpec spec, String noneLabel) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.script = script;
        this.prompt = prompt;
        this.noneLabel = noneLabel;
        button.addActionListener(this);
        add(button);
    }

    public String getText() { return value; }
    public void setButtonLabel(String s) { button.setLabel(s); }
    public void setConfirmLabel(String s) { confirmLabel = s; }
    public void setEnterLabel(String s) { enterLabel = s; }
    public void setTitle(String s) { title = s; }

    public void actionPerformed(ActionEvent e) {
        Frame owner = script == null ? null : script.getScriptWindow();
        TextField enter = new TextField(20), confirm = new TextField(20);
        enter.setEchoChar('*');
        confirm.setEchoChar('*');
        Checkbox none = noneLabel == null ? null : new Checkbox(noneLabel);
        JMDialog d = new JMDialog(owner, title, true, script, null, false, false, 384, 200) {
            IconButton ok = createOkButton();
            {
                Panel south = new Panel(new FlowLayout(FlowLayout.CENTER, 20, 10));
                south.add(ok);
                south.add(createCancelButton());
                add("South", south);
            }
            public void buttonClicked(Object target, String label) {
                if (target == ok) {
                    if (none != null && none.getState()) value = Server.NO_VALUE;
                    else if (!enter.getText().equals(confirm.getText())) {
                        ButtonDialog.Report(owner, title, "The two entries do not match.\nPlease enter them again.");
                        return;
                    } else value = enter.getText();
                }
                close();
            }
        };
        Panel p = new Panel(new GridLayout(0, 2, 5, 5));
        p.add(new Label(enterLabel));
        p.add(enter);
        p.add(new Label(confirmLabel));
        p.add(confirm);
        if (none != null) {
            p.add(none);
            none.addItemListener(ev -> { enter.setEnabled(!none.getState()); confirm.setEnabled(!none.getState()); });
        }
        d.add("North", new LinkLabel(prompt, 10, 5, Label.LEFT));
        d.add("Center", p);
        d.pack();
        d.setVisible(true);
    }
}
