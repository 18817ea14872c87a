/*
 * Provides a settings tab for the seven modem response strings of a port. layoutPage creates the
 * seven labelled text fields, so it must run before setDefaults, validateInputs or
 * fillSettingsHash use them. setDefaults fills each field from the saved "MC_prevHash" item or
 * from a built-in default. validateInputs checks each field against the server's type spec.
 * fillSettingsHash stores the values under "res_def_<i>" keys, and the static generateConfig later
 * copies them from that hash to per-port server keys. The arrays are parallel, and the same index
 * i links a prompt, field, default, error name and server key.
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

public final class MaintCMDAdvResStringsTab extends MaintPRTAdvBaseTab {

    // Components
    private TextField[] listFieldsTF;

    /**
     * Field names shown in the error dialog when validation fails, in the same order as servInfo.
     */
    private String[] validateInfo = {
        "'Ok' response string",
        "'Busy' response string",
        "'No Dialtone' response string",
        "'Ring' response string",
        "'Connect' response string",
        "'Error' response string",
        "'No Carrier' response string"
    };

    /**
     * Values used when no saved hash supplies one, in the same order as servInfo.
     */
    private String[] defaults = {
        "OK",
        "BUSY",
        "NO DIAL",
        "RING",
        "CONNECT",
        "ERROR",
        "NO CARRIER" };

    /**
     * Server key suffixes. This array is static so that the static generateConfig can use it
     * without a tab instance. Its length drives every loop, so the other arrays need at least
     * seven entries.
     */
    private static String[] servInfo = {
            "response.ok",
            "response.busy",
            "response.no dialtone",
            "response.ring",
            "response.connect string",
            "response.error",
            "response.no carrier"
        };

    public void buttonClicked(Object o, String s) {
       super.buttonClicked(o,s);
    }

    //---Interface for storage into settings object--------------------------
    public void fillSettingsHash(Hashtable ht)
    {
      for (int i=0; i<servInfo.length; ++i) {
          // The "res_def_" prefix keeps these entries apart from the command tab's "com_def_"
          // entries when both are stored in one hash.
          ht.put("res_def_"+i,listFieldsTF[i].getText());
      }
    }

    public static void generateConfig(Server server,int portNum,Hashtable ht)
    {
      for (int i=0; i<servInfo.length; ++i) {
          // For example, with portNum 2 and i 0 this sets "port.2.modem.response.ok" to the hash
          // value stored under "res_def_0".
          server.set("port."+portNum+".modem."+servInfo[i],
              (String)ht.get("res_def_"+i));
      }
    }
    //-----------------------------------------------------------------------

    public void generateConfiguration() {
       // Configuration for this tab is produced through the static generateConfig instead of this
       // method.
       Debug.report("should never get here.");
    }

    public String getDisplayName() {
        return "";
    }

    public void layoutPage() {

        super.layoutPage();
        
        LinkLabel primaryPrompt = new LinkLabel("Modem Response Strings", 5, 10, 1);
        primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

        LinkLabel infoPrompt = new LinkLabel(
            "<ModemResponseStrings|Modem response strings> are the status strings the modem outputs " +
            "in response to commands.", 2, 2, 0);

        String[] cPrompts = {
           "<ModemStringOK|OK>:", "<ModemStringBusy|Busy>:", "<ModemStringNoDialTone|No Dial Tone>:",
           "<ModemStringRing|Ring>:", "<ModemStringConnectString|Connect String>:", "<ModemStringError|Error>:",
           "<ModemStringNoCarrier|No Carrier>:"
        };

        LinkLabel[] listLabels = new LinkLabel[cPrompts.length];

        listFieldsTF = new TextField[cPrompts.length];

        int i;
        // Labels and fields are built first and placed on the grid in a separate loop below.
        for (i=0; i<cPrompts.length; i++) {
            listLabels[i] =  new LinkLabel(cPrompts[i], 2, 2, 0);
            listFieldsTF[i] = new TextField(10);
        }

        setToGrid(new Rectangle(0, 0, 8, 1), primaryPrompt);
        setToGrid(new Rectangle(0, 1, 8, 1), infoPrompt);

        int colBase = 0;
        int rowBase = 2;
        gbc.insets = new Insets(1, 1, 1, 4);

        // With colBase wrapping once it passes 5, each row holds three label/field pairs at
        // columns 0, 2 and 4. The seven fields therefore fill rows 2 and 3 and put one pair on row
        // 4.
        for (i=0; i<cPrompts.length; i++) {
            setToGrid(new Rectangle(colBase, rowBase, 1, 1), listLabels[i], GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
            setToGrid(new Rectangle(colBase+1, rowBase, 1, 1), listFieldsTF[i], GridBagConstraints.WEST, GridBagConstraints.NONE);
            colBase += 2;
            if (colBase > 5) {
                colBase = 0;
                rowBase++;
            }
        }
    }

    public void setDefaults() {
        String str;
        // When no saved hash exists, ht is null and every field takes its default.
        Hashtable ht = (Hashtable) script.getDatabaseItem("MC_prevHash");
        int i;
        for (i=0;i<servInfo.length;++i){
            // The fallback is decided per key, so a hash that lacks only some entries still gets
            // defaults for the missing ones.
            if (ht != null && (str=(String) ht.get("res_def_"+i)) != null) {
                listFieldsTF[i].setText(str);
            }
            else {
                listFieldsTF[i].setText(defaults[i]);
            }
        }
    }

    public boolean validateInputs() {

        for (int i=0;i<servInfo.length;++i) {
            // The type spec key has no port number, so the same rule applies to every port.
            if (!server.getTypeSpec("port.modem." + servInfo[i]).check(listFieldsTF[i])) {
                // Validation stops at the first bad field: it shows the error, focuses and selects
                // that field, and returns false.
                TypeSpec.DisplayErrorDialog(window, validateInfo[i]);
                listFieldsTF[i].requestFocus();
                listFieldsTF[i].selectAll();
                return false;
            }
        }
        return true;
    }
}
