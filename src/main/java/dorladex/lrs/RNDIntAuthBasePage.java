package dorladex.lrs;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;

public abstract class RNDIntAuthBasePage extends Page {

    /**
     * Both must be set before the instance setToGrid methods are used.
     */
    GridBagLayout gb;
    GridBagConstraints gbc;

    /**
     * loc gives grid position and span; for example Rectangle(1,2,1,1) places comp at column 1,
     * row 2, one cell wide and high. The shared constraints are modified, so insets and other
     * fields carry over between calls.
     */
    static void setToGrid(Container addTo, GridBagLayout gbin, GridBagConstraints gbcin,
                        Rectangle loc, Component comp, int anchor, int fill) {
        gbcin.anchor = anchor;
        gbcin.fill = fill;
        gbcin.gridx = loc.x;
        gbcin.gridy = loc.y;
        gbcin.gridwidth = loc.width;
        gbcin.gridheight = loc.height;
        gbin.setConstraints(comp, gbcin);
        addTo.add(comp);
    }

    /**
     * Centres the component without stretching it.
     */
    void setToGrid(Rectangle loc, Component comp) {
        setToGrid(this, gb, gbc, loc, comp, GridBagConstraints.CENTER,GridBagConstraints.NONE);
    }

    void setToGrid(Rectangle loc, Component comp, int anchor, int fill) {
        setToGrid(this, gb, gbc, loc, comp, anchor, fill);
    }

    /**
      * Checks the contents of a textfield against the server's type spec and
      * shows an error dialog if it does not match.
      * @param spec the type spec to check against
      * @param tf the textfield to check
      * @param message the description shown in the error dialog
      * @return true if the value is valid
      */
    boolean subValidate(String spec, TextField tf, String message) {
        if (!super.server.getTypeSpec(spec).check(tf)) {
            TypeSpec.DisplayErrorDialog(window,message);
            tf.requestFocus();
            return false;
        }
        return true;
    }
}
