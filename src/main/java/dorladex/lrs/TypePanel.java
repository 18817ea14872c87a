/*
 * Provides the rule-type panel of the filter editor, where the user picks whether a rule allows or
 * denies. The constructor adds an explanatory prompt and a choice filled from "ALLOWDENY",
 * preselected with the given string. generateConfiguration stores the selection under "allowdeny",
 * and setDefaults reselects it.
 */
package dorladex.lrs;

import java.awt.Rectangle;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.JMSHashtable;

class TypePanel extends FilterPanel {
    public FilterChoice typeChoice;
    String type;
    LinkLabel typeLabel;

    public TypePanel(Script s, String adString) {
        super(s);
        setName("Rule Type");
        LinkLabel prompt =
                new LinkLabel(
                        "This dialog allows you to specify the components that "
                                + "make up a filter rule\n"
                                + "for the protocol you have selected. The "
                                + "component types are denoted by the\n"
                                + "checkboxes below. To use a particular "
                                + "component, simply click on its checkbox\n"
                                + "and edit the options in the tab that "
                                + "will appear for it. If you decide not to\n"
                                + "use a component, uncheck it.",
                        5,
                        5,
                        0
                        );
        prompt.addActionListener(this);
        promptPanel.add(prompt);
        typeLabel =
                new LinkLabel("Filter Type:", 2, 2, 0);
        typeLabel.addActionListener(this);
        typeChoice = new FilterChoice("ALLOWDENY");
        typeChoice.select(adString);
        // The type field keeps only the constructor's initial value. setDefaults and later user
        // picks change typeChoice but not this field.
        type = adString;
        setToGrid(new Rectangle(0, 0, 2, 1), typeLabel);
        setToGrid(new Rectangle(2, 0, 2, 1), typeChoice);
    }

    /**
     * Ignores valid and always writes the current selection. It uses plain put with a single key,
     * unlike the putToHash calls of the other panels.
     */
    public void generateConfiguration(JMSHashtable ruleHash, boolean valid) {
        ruleHash.put("allowdeny", typeChoice.getSelectedItem());
    }

    public void setDefaults(String type) {
        typeChoice.select(type);
    }
}
