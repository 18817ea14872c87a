/*
 * Provides a filter-rule panel for matching the IP type-of-service byte by value and mask. The
 * constructor adds a prompt and lays out two labelled text fields. validateInput checks both
 * fields against the server's type specs. generateConfiguration writes them under the "ip.tos"
 * spec, and setDefaults loads them from a rule's "value" and "mask" entries.
 */
package dorladex.lrs;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

class TosPanel extends FilterPanel {

    LinkLabel tosLabel, tosMaskLabel;
    TextField tosTF, tosMaskTF;

    public TosPanel(Script s) {
        super(s);
        setName("Type of Service");
        setSpec("ip.tos");
        LinkLabel tosPrompt;
        tosPrompt =
                new LinkLabel(
                        "IP packets contain an 8 bit value that specifies "
                                + "the <FilterTOS|'type of service'>\n"
                                + "the sender desires.",
                        5,
                        5,
                        0
                        );
        tosPrompt.addActionListener(this);
        promptPanel.add(tosPrompt);
        tosLabel =
                new LinkLabel("Type of Service Value:", 2, 2, 0);
        tosLabel.addActionListener(this);
        tosTF = new TextField(4);
        tosMaskLabel =
                new LinkLabel("Type of Service Mask:", 2, 2, 0);
        tosMaskLabel.addActionListener(this);
        tosMaskTF = new TextField(4);
        // Each label spans columns 0 and 1 and each field spans columns 2 and 3, in rows 2 and 3.
        gbc.insets = new Insets(4, 4, 4, 4);
        setToGridAnchorWest(new Rectangle(0, 2, 2, 1), tosLabel);
        setToGridAnchorWest(new Rectangle(2, 2, 2, 1), tosTF);
        setToGridAnchorWest(new Rectangle(0, 3, 2, 1), tosMaskLabel);
        setToGridAnchorWest(new Rectangle(2, 3, 2, 1), tosMaskTF);
    }

    /**
     * Writes two keys, "ip.tos.value" and "ip.tos.mask". When valid is false, both get
     * Server.NO_VALUE instead of the field text.
     */
    public void generateConfiguration(JMSHashtable ruleHash, boolean valid) {
        String hspec = getSpec(); // "ip.tos"
        if (valid) {
            ruleHash.putToHash(
                    hspec + ".value", tosTF.getText());
            ruleHash.putToHash(
                    hspec + ".mask", tosMaskTF.getText());
        } else {
            ruleHash.putToHash(
                    hspec + ".value", Server.NO_VALUE);
            ruleHash.putToHash(
                    hspec + ".mask", Server.NO_VALUE);
        }
    }

    /**
     * Expects a hash already scoped to this component, with plain "value" and "mask" keys.
     */
    public void setDefaults(JMSHashtable base) {
        tosTF.setText(
                (String) base.get("value"));
        tosMaskTF.setText(
                (String) base.get("mask"));
    }

    /**
     * Checks the value first, then the mask. It stops at the first failure, shows an error dialog
     * and moves focus to that field, so at most one error is reported per call.
     */
    public boolean validateInput(Script s) {
        Server server = s.getMainServer();
        if (!server
                .getTypeSpec("filter.rule.ip.tos.value")
                .check(tosTF)) {
            TypeSpec.DisplayErrorDialog(
                    s.getScriptWindow(),
                    "type of service value"
                            );
            tosTF.requestFocus();
            return false;
        }
        if (!server
                .getTypeSpec("filter.rule.ip.tos.mask")
                .check(tosMaskTF)) {
            TypeSpec.DisplayErrorDialog(
                    s.getScriptWindow(),
                    "type of service mask"
                            );
            tosMaskTF.requestFocus();
            return false;
        }
        return true;
    }
}
