/*
 * Shows a dialog listing authentication methods so the user can pick one for the precedence level
 * numbered theRow. The caller supplies the List and, after the dialog closes, reads the
 * package-private valid and authString fields. Ok with no selection reports an error and keeps the
 * dialog open. Ok with a selection sets valid and stores the lowercased name with its
 * parenthesized precedence removed. Any other button just closes.
 */
package dorladex.lrs;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;

class PrecedenceDialog extends JMDialog {
    private IconButton okBTN, cancelBTN;
    private List authList;
    private Script script;
    /**
     * Read by the caller after close; valid stays false unless Ok was pressed with a selection.
     */
    String authString;
    boolean valid = false;

    public PrecedenceDialog(Script s, List authListIn, int theRow) {
            super(s.getScriptWindow(),"Set Precedence",
                    true, s, s.getApplication(), false, false, 384, 256);

            script = s;
            GridBagLayout gb = new GridBagLayout();
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets = new Insets(4, 4, 4, 4);
            setLayout(gb);

            LinkLabel prompt = new
                    LinkLabel("Select the authentication method that you want to set\n"+
                    "for precedence level "+theRow+" from the list below. The\n"+
                    "value in parenthesis shows the current precedence level\n"+
                    "for each method.", 5, 5, Label.LEFT);

            // The caller's List object itself is placed in the dialog, so the selection made here
            // is the caller's selection.
            authList = authListIn;

      Panel southPanel = new Panel();
      southPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));

        try {
      okBTN=createOkButton();
                cancelBTN = createCancelButton();
      southPanel.add(okBTN);
            southPanel.add(cancelBTN);
        } catch (Exception e) {
            Debug.printStackTrace(e);
        };

            // On an 8-column grid: rows 0 to 2 hold the prompt, rows 3 to 14 hold the list, and
            // row 15 holds the buttons.
            GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, 0, 8, 3), prompt, 10, GridBagConstraints.HORIZONTAL);
            GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, 3, 8, 12), authList, 10, GridBagConstraints.BOTH);
            GBGridPage.setToGrid(this, gb, gbc, new Rectangle(0, 15, 8, 1), southPanel, 10, GridBagConstraints.HORIZONTAL);

            pack();
        }

    public void buttonClicked(Object target, String name) {
        if (target==okBTN) {
            if (authList.getSelectedIndex()<0) {
                ButtonDialog.Report(script.getScriptWindow(), "Error",
                    "You must select an authentication method from the list. If you do not wish to change\n"+
                    "the aunthentication method for this precedence level, click on the 'Cancel' button.");
                return;
            } else {
                valid = true;
                    authString=stripPrecedence(
                        authList.getSelectedItem().toLowerCase());
            };
        };
        close();
    }

    public void linkClicked(Object target,String tag) {script.showHelp(tag);};

    /**
     * Cuts the text at the first '(' and trims it, e.g. "password (2)" becomes "password"; text
     * without '(' is returned unchanged.
     */
    private String stripPrecedence(String pString) {
        int post;
        String rv;
        if ((post=pString.indexOf('('))>=0) 
            rv=(pString.substring(0,post)).trim();
        else 
            rv=pString;
        return rv;
    }

}
