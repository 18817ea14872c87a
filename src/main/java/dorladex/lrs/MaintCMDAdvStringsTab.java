/*
 * Provides a settings tab for the nine modem command strings of a port, following the same pattern
 * as the response-strings tab. layoutPage creates the labelled text fields that the other methods
 * read and write, so it must run first. setDefaults loads each field from the saved "MC_prevHash"
 * item or from a fallback array. validateInputs checks each field against the server type spec and
 * stops at the first failure. fillSettingsHash stores the values under "com_def_<i>" keys, and the
 * static generateConfig turns those entries into "port.<n>.modem.command.*" server settings. All
 * arrays share one index order.
 */
package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;
import java.util.Hashtable;

import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

public final class MaintCMDAdvStringsTab extends MaintPRTAdvBaseTab {

    // Components
    private TextField[] listFieldsTF;

    /**
     * Names shown in the error dialog for each field, in the same order as servInfo.
     */
    private String[] validateInfo = {
            "answer string",
            "attention string",
            "carrier wait string",
            "command prefix string",
            "dial string",
            "get setup string",
            "reset & reload string",
            "save string",
            "statistics string" 
        };

    /**
     * Fallback values used when the saved hash has no entry for an index.
     */
    private String[] defaults = {"A", "at", "60", "at", "dt", "&v", "Z", "&w", "" };

    /**
     * Server key suffixes. This array is static because the static generateConfig needs it, and
     * its length of nine bounds every loop in the class.
     */
    private static String[] servInfo = {
           "command.answer",
           "command.attention",
           "command.carrier wait",
           "command.prefix",
           "command.dial",
           "command.get setup",
           "command.reset reload",
           "command.save",
           "command.statistics"
        };

    public void buttonClicked(Object o, String s) {
       super.buttonClicked(o,s);
    }

    //---Interface for storage into settings object--------------------------
    public void fillSettingsHash(Hashtable ht) {
      for (int i=0; i<servInfo.length; ++i) {
          // The "com_def_" prefix separates command entries from the response tab's "res_def_"
          // entries in the shared hash.
          ht.put("com_def_"+i,listFieldsTF[i].getText());
      }
    }

    public static void generateConfig(Server server,int portNum,Hashtable ht) {
      for (int i=0; i<servInfo.length; ++i) {
          // For example, with portNum 1 and i 4 this sets "port.1.modem.command.dial" from the
          // hash value under "com_def_4".
          server.set("port."+portNum+".modem."+servInfo[i],
              (String)ht.get("com_def_"+i));
      }
    }
    //-----------------------------------------------------------------------

    public void generateConfiguration() {
       // Output for this tab is generated through the static generateConfig instead.
       Debug.report("should never get here.");
    }

    public String getDisplayName() {
        return "";
    }

    public void layoutPage() {

        super.layoutPage();

        LinkLabel primaryPrompt = new LinkLabel("Modem Command Strings", 5, 10, 1);
        primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

        LinkLabel infoPrompt = new LinkLabel(
            "<ModemCommandStrings|Modem command strings> are sent to the modem to perform a specific task.",
            2, 2, 0);

        String[] cPrompts = {
           "<ModemStringAnswer|Answer>:", "<ModemStringAttention|Attention>:", "<ModemStringCarrierWait|Carrier Wait>:",
           "<ModemStringCommandPrefix|Cmd Prefix>:", "<ModemStringDial|Dial>:", "<ModemStringGetSetup|Get Setup>:",
           "<ModemStringResetReload|Reset>:", "<ModemStringSave|Save>:", "<ModemStringStatistics|Statistics>:"
        };

        LinkLabel[] listLabels = new LinkLabel[cPrompts.length];
        listFieldsTF = new TextField[cPrompts.length];

        int i;
        for (i=0; i<cPrompts.length; i++) {
            listLabels[i] =  new LinkLabel(cPrompts[i], 2, 2, 0);
            // These fields are four columns wide, narrower than the ten used on the response tab.
            listFieldsTF[i] = new TextField(4);
        }

        setToGrid(new Rectangle(0, 0, 8, 1), primaryPrompt);
        setToGrid(new Rectangle(0, 1, 8, 1), infoPrompt);

        int colBase = 0;
        int rowBase = 2;
        gbc.insets = new Insets(1, 1, 1, 4);

        // Wrapping once colBase passes 7 gives four pairs per row, at columns 0, 2, 4 and 6. The
        // nine fields fill rows 2 and 3 and put one pair on row 4.
        for (i=0; i<cPrompts.length; i++) {
            setToGrid(new Rectangle(colBase, rowBase, 1, 1), listLabels[i], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
            setToGrid(new Rectangle(colBase+1, rowBase, 1, 1), listFieldsTF[i], GridBagConstraints.WEST, GridBagConstraints.NONE);
            colBase += 2;
            if (colBase > 7) {
                colBase = 0;
                rowBase++;
            }
        }
    }

    public void setDefaults() {
        String str;
        // When no saved hash exists, ht is null and every field falls back to its default.
        Hashtable ht = (Hashtable) script.getDatabaseItem("MC_prevHash");
        int i;
        for (i=0; i<servInfo.length; ++i) {
            // The saved value wins for each index on its own, so a partial hash still gets
            // defaults for the indexes it lacks.
            if (ht != null && (str=(String) ht.get("com_def_"+i)) != null) {
                listFieldsTF[i].setText(str);
            }
            else {
                listFieldsTF[i].setText(defaults[i]);
            }
         }
    }

    public boolean validateInputs() {

        for (int i=0; i<servInfo.length; ++i) {
            // The spec is looked up without a port number, so every port shares the same check.
            if (!server.getTypeSpec("port.modem." + servInfo[i]).check(listFieldsTF[i])) {
                // On the first failure the error is shown, the field is focused with its text
                // selected, and false is returned.
                TypeSpec.DisplayErrorDialog(window, validateInfo[i]);
                listFieldsTF[i].requestFocus();
                listFieldsTF[i].selectAll();
                return false;
            }
        }
        return true;
    }
}
