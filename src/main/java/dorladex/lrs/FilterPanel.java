/*
 * Abstract AWT panel that filter editing pages build on, with a prompt panel on top and a
 * GridBag-laid component panel filling the centre. Subclasses place fields through the setToGrid
 * helpers, all of which route to GBGridPage.setToGrid on the component panel. They override the
 * empty generateConfiguration, setDefaults and validateInput hooks. Clicks on LinkLabel components
 * arrive through actionPerformed and open help for the link.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.JMSHashtable;

abstract class FilterPanel extends Panel implements ActionListener {
    private String name = "FilterPanel";
    private String spec = "";
    Script script;

    GridBagLayout     gb;
    GridBagConstraints gbc;

    Panel promptPanel     = new Panel(),
          componentPanel  = new Panel();

    public boolean referenced;

    public FilterPanel(Script script) {
        gb  = new GridBagLayout();
        gbc = new GridBagConstraints();
        this.script = script;

        componentPanel.setLayout(gb);
        setLayout(new BorderLayout());
        add("North", promptPanel);
        add("Center", componentPanel);

        referenced = false;
    }
    
    public void actionPerformed(ActionEvent e) {
        // Only LinkLabel sources are handled and other action events are ignored; the action
        // command is passed on as the help spec.
        if (e.getSource() instanceof LinkLabel) {
            linkClicked(e.getSource(), e.getActionCommand());
        }
    }

    /**
     * Empty default, as is setDefaults, so a subclass overrides only the hooks it needs.
     */
    public void generateConfiguration(JMSHashtable configuration, boolean show) {};

    /**
     * Overrides Component.getName with this class's own field, which starts as "FilterPanel";
     * setName writes that same field without calling the superclass.
     */
    public String getName() {
        return name;
    }

    public String getSpec() {
        return spec;
    }

    public void linkClicked(Object source, String spec) {
      script.showHelp( spec );
    }

    public void setDefaults(JMSHashtable config) {};

    public void setName(String name) {
        this.name = name;
    }

    public void setSpec(String s) {
        spec = s;
    }

    public void setToGrid(Rectangle grid, Component component) {
     // Defaults to centred placement with no stretching; the variants below anchor west, one of
     // them also filling horizontally.
     setToGrid(grid, component, GridBagConstraints.CENTER, GridBagConstraints.NONE);  
    }

    public void setToGrid(Rectangle grid, Component component, int anchor, int fill) {
     GBGridPage.setToGrid(componentPanel, gb, gbc, grid, component, anchor, fill);
    }

    public void setToGridAnchorWest(Rectangle grid, Component component) {
     setToGrid(grid, component, GridBagConstraints.WEST, GridBagConstraints.NONE);
    }

    public void setToGridFillWest(Rectangle grid, Component component) {
     setToGrid(grid, component, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
    }

    /**
     * Accepts every input unless a subclass overrides it.
     */
    public boolean validateInput(Script script) {
        return true;
    }

    public boolean validateZeroIPAddressEntryField(IPAddressEntryField entryField) {
        if(entryField.getText().equals("0.0.0.0")) {
           ButtonDialog.Report(script.getScriptWindow(),
                    "IP Address/Mask Error",
                    "The value 0.0.0.0 is invalid for this field.\n" +
                    "A valid value should appear as b.b.b.b where b is a\n" +
                    "byte (a decimal integer from 1 to 255).\n"
                );
                return false;
        }

        return true;

    }
}
