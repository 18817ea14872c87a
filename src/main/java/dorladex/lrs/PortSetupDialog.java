/*
 * Shows a dialog that configures one or more ports. The user picks a modem type and turns the
 * modem speaker on or off. When the phone flag is set, the user also chooses between the site
 * default telephone number and an override number. A static display call builds the dialog, shows
 * it, and reads a PortConfig from it once setVisible returns. The constructor hands off to init,
 * which lays out the controls and seeds them from an initial config or from defaults. Ok and
 * Cancel both go through buttonClicked, which copies the control states into snapshot fields
 * before closing; getResult then packages those fields.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

public final class PortSetupDialog extends JMDialog implements ActionListener {
        private boolean choiceMade=false;
        /**
         * Singular and plural prefixes that createStringFromList puts in front of the port names.
         */
        private static String BASE_PORT_LIST_STR_PLURAL="ports";
        private static String BASE_PORT_LIST_STR="port";
        private static String okPrompt="Ok";
        private static String cancelPrompt="Cancel";
        private Script script;
        private Frame frame;
        /**
         * Set to true at the end of init and cleared only by an Ok that passes validation, so any
         * other way of closing reports a cancelled config.
         */
        private boolean cancelled;
        private Server server;
        /**
         * When false, the telephone controls are never created, so every use of defaultPhoneCB,
         * otherPhoneCB or otherPhoneTF is guarded by this flag.
         */
        private boolean phone;
        private ModemChoice modemsCH;
        private CheckboxGroup speakerCBG;
        private Checkbox speakerEnabledCB, speakerDisabledCB;
        private JMCheckbox defaultPhoneCB, otherPhoneCB;
        private TextField otherPhoneTF;
        private IconButton okBTN, cancelBTN;
        /**
         * Snapshot fields written by setResult and read by getResult; they keep their default null
         * or false values until setResult runs.
         */
        private String modemStr, phoneStr;
        private boolean modemState, phoneState, speakerState;
        private Hashtable addInfo;

    public PortSetupDialog(Script script, Frame frame, Server server, Vector portList,
        ModemChoice modemsCH, PortConfig initialConfig, boolean phone) {
        super(frame, "Port Setup", true, script, script.getApplication(), false, false, 384, 256);
        Debug.report("Begin port setup dialog init");
        init(script, frame, server, portList, modemsCH, initialConfig, phone);
    }

    /**
     * Both public display overloads route here; getResult is read after setVisible returns, so it
     * reflects whatever setResult captured.
     */
    private static PortConfig _display(Script script, Frame frame,
        Server server, Vector portList, ModemChoice modemsCH,
        PortConfig initialConfig, boolean phone) {
        PortSetupDialog dlg = new PortSetupDialog(script, frame, server, portList, modemsCH, initialConfig, phone);
        dlg.setVisible(true);
        PortConfig res = dlg.getResult();
        dlg = null;
        return res;
    }

    /**
     * Both phone checkboxes share one CheckboxGroup, so choosing "Override with:" clears the
     * default box and enables the text field, while choosing the default disables it; events from
     * any other source go to JMDialog.
     */
    public void actionPerformed(ActionEvent evt) {
        if (phone && (evt.getSource()==defaultPhoneCB || evt.getSource()==otherPhoneCB)) {
            if (defaultPhoneCB.getState() ) 
                otherPhoneTF.setEnabled(false);
            else
                otherPhoneTF.setEnabled(true);
        } else
            super.actionPerformed(evt);
    };
 
   /**
    * Packing after the peer exists sizes the dialog from the real preferred sizes of its
    * components.
    */
   public void addNotify() {
        super.addNotify();
        pack();
    }

    /**
     * validToLeave receives true for any button other than Ok; if it returns false the dialog
     * stays open. setResult also runs on Cancel, so the snapshot holds the current control values
     * even though cancelled stays true.
     */
    public void buttonClicked(Object target, String name) {
        if (!modemsCH.validToLeave(target!=okBTN)) return;
        if (target==okBTN) {
            // The override number is checked against the "site.port.telephone" type spec only when
            // the override box is chosen; on failure the field is focused and selected and the
            // dialog stays open.
            if (phone &&  (otherPhoneCB.getState() )&&
                (!server.getTypeSpec("site.port.telephone").check(otherPhoneTF))) {
                TypeSpec.DisplayErrorDialog(frame,"override telephone number");
                    otherPhoneTF.requestFocus();
                    otherPhoneTF.selectAll();
                    return;
            };
            cancelled=false;
        }
        setResult();
        choiceMade = true;
        close();
    }

    /**
     * Builds the port phrase for the prompts, e.g. [1] gives "port 1", [1,2] gives "ports 1 and
     * 2", and [1,2,3] gives "ports 1, 2, and 3"; an empty list reaches elementAt(0) in the last
     * branch and throws.
     */
    private String createStringFromList(Vector portList) {
        String res = new String();

        if (portList.size()==1)
            res+=BASE_PORT_LIST_STR+" "+portList.elementAt(0);
        else {
            if (portList.size()==2)
                res+=BASE_PORT_LIST_STR_PLURAL+" "+portList.elementAt(0)+
                " and "+portList.elementAt(1);
            else {
                res+=BASE_PORT_LIST_STR_PLURAL+" "+portList.elementAt(0);

                // Appends only the middle elements; the first and last are added outside the loop.
                for (int i=1;i<portList.size()-1;i++) {
                    res+=", "+portList.elementAt(i);
                };
                res+=", and "+portList.elementAt(portList.size()-1);
            }
        }
        return res;
    }

    /**
     * This overload always shows the telephone section by passing phone as true.
     */
    public static PortConfig display(Script script, Frame frame,
        Server server, Vector portList,ModemChoice modemsCH, 
        PortConfig initialConfig) {
         return _display(script,frame,server, portList,modemsCH, initialConfig,true);
    };

    public static PortConfig display(Script script, Frame frame,
        Server server, Vector portList, ModemChoice modemsCH, 
        PortConfig initialConfig, boolean phone) {
         return _display(script,frame,server, portList,modemsCH,initialConfig,phone);
    };

    /**
     * Creates a new PortConfig from the snapshot fields on each call.
     */
    PortConfig getResult()
        { return new PortConfig(modemStr,speakerState, phoneState,phoneStr,addInfo, cancelled); };
 
    private void init(Script script, Frame frame, Server server, Vector portList,
        ModemChoice modemsCH, PortConfig initialConfig, boolean phone) {
        this.modemsCH = modemsCH;
        this.script=script;
        this.frame=frame;
        this.server=server;
        this.phone=phone;
        setLayout(new BorderLayout());

        String portListStr = createStringFromList(portList);
        LinkLabel prompt = new LinkLabel(
                "Configure "+portListStr,
                20,20,Label.CENTER);
        prompt.setFont(new Font("Helvetica",Font.BOLD,14));
        add("North", prompt);

        speakerCBG=new CheckboxGroup();

        // Speaker radio pair in one group; "No" starts checked, and either init branch sets the
        // state again.
        speakerEnabledCB = new Checkbox("Yes",speakerCBG,false);
        speakerDisabledCB = new Checkbox("No",speakerCBG,true);

        if (phone) {
                CheckboxGroup cbg = new CheckboxGroup();
                defaultPhoneCB = new JMCheckbox("Use <SiteDefaultPhone|default site number>.",
                    cbg, true);
                defaultPhoneCB.addActionListener(this);
                otherPhoneCB = new JMCheckbox("Override with:",cbg,false);
                otherPhoneCB.addActionListener(this);
                otherPhoneTF = new TextField(18);
        }

        // The modem type and its additional info are applied only when the initial type is
        // non-empty; otherwise the choice keeps its current selection.
        if (initialConfig!=null) {
            if ((initialConfig.modemType!=null)&&(initialConfig.modemType.length()>0)) {
                modemsCH.select(initialConfig.modemType);
                modemsCH.setAdditionalInfo(initialConfig.addInfo);
            };
            if (initialConfig.speakerState)
                speakerEnabledCB.setState(true);
            else
                speakerDisabledCB.setState(true);
            if (phone) {
                // With an override, the text field stays enabled and shows the stored number.
                if (initialConfig.override) {
                    otherPhoneCB.setState(true);
                    otherPhoneTF.setText(initialConfig.phone);
                }
                else {
                    defaultPhoneCB.setState(true);
                    otherPhoneTF.setEnabled(false);
                };
             };
        } else { 
                // Without an initial config: the generic modem, no additional info, speaker off
                // and the default number.
                modemsCH.selectGeneric();
                modemsCH.clearAdditionalInfo();
                speakerDisabledCB.setState(true);
                if (phone) {
                    defaultPhoneCB.setState(true);
                    otherPhoneTF.setEnabled(false);
                };
        };

        Panel center = new Panel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        center.setLayout(gridbag);
        // One constraints object is reused for all components; setConstraints stores a copy, so
        // each later change affects only the components added after it.
        c.ipady = 2;
        c.fill = GridBagConstraints.HORIZONTAL;

        // Modem type selection
        prompt = new LinkLabel("Select the type of <Modem|modem> which is attached to "+
                portListStr+". If your modem is not\nlisted, select "+
                "the 'Custom...' option.", 0, 0, Label.LEFT);
        c.insets.left = 10;
        c.insets.right = 10;
        c.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER ends the row, so the prompt and the modem choice each sit on their own row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(prompt, c);
        center.add(prompt);
        c.insets.top = 2;
        // NONE keeps the modem choice at its preferred width instead of stretching it.
        c.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(modemsCH, c);
        center.add(modemsCH);

        // Speaker on/off
        Panel speakerPanel = new Panel();
        speakerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
        prompt = new LinkLabel("Do you want the modem's <Speaker|speaker> enabled?", 0, 0, Label.LEFT);
        speakerPanel.add(prompt);
        speakerPanel.add(speakerEnabledCB);
        speakerPanel.add(speakerDisabledCB);
        c.insets.top = 2;
        gridbag.setConstraints(speakerPanel, c);
        center.add(speakerPanel);

        // Telephone number: site default or override
        if (phone) {
            prompt = new LinkLabel("Select a telephone number to use when dialing from "+
                    portListStr+":", 0, 0, Label.LEFT);
            // A larger top gap separates the telephone section from the speaker row.
            c.insets.top = 8;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.gridwidth = GridBagConstraints.REMAINDER;
            gridbag.setConstraints(prompt, c);
            center.add(prompt);
            c.insets.top = 2;
            c.insets.bottom = 20;
            // Width 1 places the two phone checkboxes side by side, and the text field then
            // finishes that row with REMAINDER; the 20-pixel bottom inset applies to all three.
            c.gridwidth = 1;
            c.fill = GridBagConstraints.NONE;
            gridbag.setConstraints(defaultPhoneCB, c);
            center.add(defaultPhoneCB);
            c.gridwidth = 1;
            gridbag.setConstraints(otherPhoneCB, c);
            center.add(otherPhoneCB);
            c.fill = GridBagConstraints.HORIZONTAL;
            c.gridwidth = GridBagConstraints.REMAINDER;
            gridbag.setConstraints(otherPhoneTF, c);
            center.add(otherPhoneTF);
        }
        add("Center", center);

        // If the button images fail to load, the error is printed to standard error and layout
        // continues.
        try {
            okBTN = createOkButton();
            cancelBTN = createCancelButton();
        } catch (Exception e) {
            System.err.println("PortSetupDialog: Could not load needed image: "+e);
        };
        Panel buttonPanel = new Panel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
        buttonPanel.add(okBTN);
        buttonPanel.add(cancelBTN);
        add("South", buttonPanel);
        // Set last so that every close path except a validated Ok reports a cancelled result.
        cancelled = true;
    }

    /**
     * The tag of the clicked link in a LinkLabel is passed to the script's help.
     */
    public void linkClicked(Object target, String tag) {
        script.showHelp(tag);
    }

    void setResult() {
        modemStr = modemsCH.getSelectedItem();
        speakerState = speakerEnabledCB.getState();
        // Without the telephone section, phoneState is false and phoneStr is null.
        phoneState = phone ? otherPhoneCB.getState() : false;
        phoneStr = phone ? otherPhoneTF.getText() : null;
        addInfo = modemsCH.getAdditionalInfo();
    }
}
