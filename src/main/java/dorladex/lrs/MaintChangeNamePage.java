/*
 * Provides a page for editing the server's name. setDefaults copies "server.name" from the server
 * into a text field, validateInputs checks the text against that key's type spec, and
 * generateConfiguration writes the text back. layoutPage must run first because it creates the
 * field.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.TextField;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;

public final class MaintChangeNamePage extends Page {

    /*--Components------*/
    private TextField name;
    /*------------------*/

    public void generateConfiguration() {
        server.set("server.name", name.getText());
    }

    public String getDisplayName() {
        return "Change Name";
    }

    public void layoutPage() {

        // The field is created here, so the other methods depend on layoutPage having run.
        name = new TextField(20);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(gridbag);

        c.ipady = 2;
        LinkLabel prompt = new LinkLabel(
            "Enter the <ServerName|server name> for your " + script.getFamily() + " (Using a name which indicates\n" +
            "the physical location of the " + script.getFamily() + " is recommended):",
            5, 5, 0);

        c.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER makes the prompt and the field each take a full row, stacking them vertically.
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(prompt, c);
        add(prompt);

        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.CENTER;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(name, c);
        add(name);
    }

    public void setDefaults() {
        name.setText((String)server.get("server.name"));
    }

    public boolean validateInputs() {

        TypeSpec specType = server.getTypeSpec("server.name");

        // On a failed check the error is shown, the field is focused with its text selected, and
        // false is returned.
        if (!specType.check(name)) {
            TypeSpec.DisplayErrorDialog(window, "server name");
            name.requestFocus();
            name.selectAll();
            return false;
        }
        return true;
    }
}
