/*
 * Runs a modal dialog for editing one filter rule held as a nested JMSHashtable. The constructor
 * picks the protocol type from the given name or from the hash. It then builds a tab panel whose
 * first tab is always the allow/deny panel, plus one checkbox and one FilterPanel per rule
 * component for IP, IPX or Generic rules. Checking a box adds that component's tab; unchecking
 * rebuilds the tabs from the boxes still set. On OK, validData checks the open tab and then every
 * other shown tab, and buildRuleHash has each panel write back into dataHash, which getRuleHash
 * returns.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.Script;
import dorladex.dorladex.TabPanel;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

/** Class for configuring filter rules.
*/
public class FilterRuleEditDialog extends JMDialog implements ActionListener {
    /**
     * The rule being edited: the table passed to the constructor, or a blank one from
     * buildBlankHash, so it is not null after construction. Panels are seeded from it and write
     * back into it in place.
     */
    public           JMSHashtable  dataHash;
                     FilterPanel[] flist;
                     /**
                      * removeTab replaces this with a new instance, so code must read the field
                      * each time rather than keep an older reference.
                      */
                     FilterTabPanel ruleTP;
                     /**
                      * One GenericPanel serves both IP and IPX rules; the constructor renames it
                      * and points its spec at ip.ipgeneric or ipx.ipxgeneric.
                      */
                     GenericPanel  genericPanel;
                     /**
                      * Compared by identity in buttonClicked to tell OK from Cancel.
                      */
                     IconButton    okButton;
                     IconButton    cancelButton;
                     /**
                      * cbList and flist are parallel. Checkbox i shows or hides panel flist[i],
                      * and the same index is passed to addTab and decoded in handleCheckboxClick.
                      * Both stay null for an Any rule or an unrecognised one.
                      */
                     JMCheckbox[]  cbList;
                     PacketTypePanel packetTypePanel; 
                     Panel         cbPanel;
                     Panel         southPanel;
                     Panel         buttonPanel;
                     ProtoPanel    protoPanel;
                     DnetPanel     dnetPanel;
                     DsockPanel    dsockPanel;
                     DstPanel      dstPanel;
                     TosPanel      tosPanel;
                     TypePanel     typePanel;
                     Script        script;
                     SnetPanel     snetPanel;
                     SrcPanel      srcPanel;
                     SsockPanel    ssockPanel;

    /**
     * Protocol codes returned by displayIntProto and findIntProto; the type field holds one of
     * them.
     */
    static final int FILTER_IP      = 1;
    static final int FILTER_IPX     = 2;
    static final int FILTER_GENERIC = 3;
    static final int FILTER_ANY     = 4;
    static final int FILTER_UNKNOWN = 0;

                     /**
                      * Set once in the constructor, it decides which panels are created, so panels
                      * of other protocols stay null and each later switch on type must touch only
                      * its own branch's panels.
                      */
                     int      type;
                     /**
                      * Becomes true only when OK passes validData; Cancel sets it back to false.
                      */
                     boolean  valid = false;

    /** Constructor. Builds a new rule edit dialog from a ruleHash, script, and protoString.
    If the ruleHash is null, the rule is initialized. If the protoString is null, one
    is generated from the ruleHash.
    */
    public FilterRuleEditDialog(Script s, JMSHashtable dataHashIn, String proto, String allowDenyString) {
        super(s.getScriptWindow(), "Edit Filter Rule", true, s, s.getApplication(), 
         false, false, 384, 256);
        setLayout(new BorderLayout(10,10));
        script = s;

        // A null rule becomes a blank one with every IP and IPX leaf present, so the findInHash
        // lookups in emptyHash and addTab find their subtrees.
        if (dataHashIn == null)
          dataHash = buildBlankHash();
        else
          dataHash = dataHashIn;
         
        // An explicit protocol name wins over the hash. Example: proto "IPX" gives FILTER_IPX even
        // if the hash holds IP fields, while "IP Only" gives FILTER_UNKNOWN, which builds no
        // component panels or checkboxes.
        if (proto == null)   
          type = findIntProto(dataHash);
        else
          type = displayIntProto(proto);

        ruleTP = new FilterTabPanel();
        cbPanel = new Panel();
        typePanel = new TypePanel(s,allowDenyString);
        genericPanel = new GenericPanel(s);
        // The type tab is added first here and again first in removeTab, so it always leads.
        ruleTP.addTab(typePanel.getName(),typePanel);

        if (type == FILTER_IP) {
          tosPanel = new TosPanel(s);
          protoPanel = new ProtoPanel(s);
          srcPanel = new SrcPanel(s);
          dstPanel = new DstPanel(s);
          // These indexes must match the case numbers in handleCheckboxClick, which maps a clicked
          // box's index back to a panel by type.
          cbList = new JMCheckbox[5];
          flist= new FilterPanel[5];
          cbList[0] = new JMCheckbox("<FilterTOS|Type of Service>"); 
          cbList[1] = new JMCheckbox("<FilterProto|Protocol>");
          cbList[2] = new JMCheckbox("<FilterSrc|Source Address>");
          cbList[3] = new JMCheckbox("<FilterDst|Dest Address>");
          cbList[4] = new JMCheckbox("<FilterGeneric|Generic>");

          flist[0] = tosPanel;
          flist[1] = protoPanel;
          flist[2] = srcPanel;
          flist[3] = dstPanel;
          flist[4] = genericPanel;

          if (dataHash != null) {
            //
            //Find out which component of the hash don't have any entries, and don't
            //create tabs for them.
            //
             if (!emptyHash(tosPanel))
               addTab(tosPanel,0);
             if (!emptyHash(protoPanel))
               addTab(protoPanel,1);
             if (!emptyHash(srcPanel))
               addTab(srcPanel,2);
             if (!emptyHash(dstPanel))
               addTab(dstPanel,3);

             // The shared generic panel must get its IP name and spec before emptyHash and addTab
             // call getSpec, or they would test the spec it held before.
             genericPanel.setName("IP Generic");
             genericPanel.setSpec("ip.ipgeneric");

             if (!emptyHash(genericPanel))
               addTab(genericPanel, 4);
          }
        }
        else if (type == FILTER_IPX) {
          packetTypePanel = new PacketTypePanel(s);
          ssockPanel = new SsockPanel(s);
          dsockPanel = new DsockPanel(s);
          snetPanel = new SnetPanel(s);
          dnetPanel = new DnetPanel(s);
          cbList = new JMCheckbox[6];
          flist= new FilterPanel[6];
          cbList[0] = new JMCheckbox("<FilterPacketType|Packet Type");
          cbList[1] = new JMCheckbox("<FilterSSOCK|Source Socket");
          cbList[2] = new JMCheckbox("<FilterDSOCK|Dest Socket");
          cbList[3] = new JMCheckbox("<FilterSNET|Source Network");
          cbList[4] = new JMCheckbox("<FilterDNET|Dest Network");
          cbList[5] = new JMCheckbox("<FilterGeneric|Generic>");

          flist[0] = packetTypePanel;
          flist[1] = ssockPanel;
          flist[2] = dsockPanel;
          flist[3] = snetPanel;
          flist[4] = dnetPanel;
          flist[5] = genericPanel;
          if (dataHash != null) {
            
            // A tab is opened only for components whose subtree holds data, so reopening a stored
            // rule shows just the parts it uses; addTab also sets the matching checkbox.
            if (!emptyHash(packetTypePanel))
              addTab(packetTypePanel,0);
            
            if (!emptyHash(ssockPanel))
              addTab(ssockPanel,1);
            
            if (!emptyHash(dsockPanel))
               addTab(dsockPanel,2);
            
            if (!emptyHash(snetPanel)) 
              addTab(snetPanel,3);
           
            if (!emptyHash(dnetPanel)) 
               addTab(dnetPanel,4);

            // As for IP, the name and spec are set before emptyHash reads the spec, here pointing
            // at ipx.ipxgeneric.
            genericPanel.setName("IPX Generic");
            genericPanel.setSpec("ipx.ipxgeneric");
            if (!emptyHash(genericPanel))
              addTab(genericPanel, 5);
          }
        }
        else if (type == FILTER_GENERIC) {
            cbList = new JMCheckbox[1];
            flist = new FilterPanel[1];  
            cbList[0] = new JMCheckbox("<FilterGeneric|Generic>");
            // A Generic rule has only the generic component, so its box starts checked; addTab
            // still adds no tab if the panel's spec is not found in the hash.
            cbList[0].setState(true);
            flist[0] = genericPanel;
            addTab(genericPanel,0);
        }
        // Any and unrecognised rules leave cbList null and get no checkboxes, so only the type tab
        // is shown.
        if (type != FILTER_ANY && cbList != null) {
           for (int i =0; i < cbList.length; i++) {
             cbList[i].addActionListener(this);
             cbPanel.add(cbList[i]);
           }
        }
        try {
          okButton = createOkButton();
          cancelButton = createCancelButton();
        } catch (Exception e) {
          Debug.printStackTrace(e);
        } 
        buttonPanel = new Panel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,20,10));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        southPanel = new Panel();
        southPanel.setLayout(new BorderLayout());
        // The checkbox row sits above the OK/Cancel row; for rules without checkboxes it is empty.
        southPanel.add("North",cbPanel); 
        southPanel.add("Center",buttonPanel);
 
        add("Center",ruleTP);
        add("South",southPanel);
        // The dialog is sized from the tab panel's fixed 500 by 256 preferred size plus the
        // checkbox and button rows.
        pack();

      
    }
    
    public void actionPerformed(ActionEvent evt) {
     //
     //Checkbox clicks arrive here along with all other events, so
     //find out which is ours by considering the source.
     //

       if (evt.getSource() instanceof JMCheckbox)
         handleCheckboxClick((JMCheckbox)evt.getSource());
       else
         super.actionPerformed(evt);
    }

    /**
     * Adds the panel as a tab only when its spec names a subtree present in dataHash. The tab is
     * appended at the end, so after boxes are clicked the tab order can differ from checkbox order
     * until removeTab rebuilds it.
     */
    private void addTab(FilterPanel panel, int check) {
      String spec = panel.getSpec();
      String  name = panel.getName();
      JMSHashtable base;
      if (dataHash == null) {
        return;
      }
      base = (JMSHashtable)dataHash.findInHash(spec);
      if (base == null)
        return;
      cbList[check].setState(true);
      // setDefaults runs only on a panel's first display; removeTab does not clear referenced, so
      // re-adding a tab keeps whatever the user typed.
      if (!(panel.referenced)) {
        panel.setDefaults(base); 
        panel.referenced = true;
      } 
      ruleTP.addTab(name,panel);
    }

    /** Fills out a dataHash shell. Used by initializer conforms to the object
    reference model.
    */
    static public JMSHashtable buildBlankHash() {
      // Every leaf starts as Server.NO_VALUE. The rv.get("ip") and rv.get("ipx") casts below rely
      // on these calls having created those intermediate tables.
      JMSHashtable rv = new JMSHashtable(1);
      rv.put("iponly",Server.NO_VALUE);
      rv.put("ipxonly",Server.NO_VALUE);
      rv.put("any",Server.NO_VALUE);
      rv.put("allowdeny",Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ip.dst.address",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ip.dst.mask",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ip.src.address",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ip.src.mask",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ip.tos.value",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ip.tos.mask",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ip.proto.number",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ip.udp.dport.operator",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ip.udp.dport.value",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ip.udp.sport.operator",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ip.udp.sport.value",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ip.tcp.dport.operator",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ip.tcp.dport.value",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ip.tcp.sport.operator",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ip.tcp.sport.value",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ip.tcp.ack",true,Server.NO_VALUE);

      rv.buildHashFromSpec(rv,"ipx.type.value",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ipx.ssock.operator",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ipx.ssock.value",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ipx.dsock.operator",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ipx.dsock.value",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ipx.snet.network",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ipx.snet.mask",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ipx.dnet.network",true,Server.NO_VALUE);
      rv.buildHashFromSpec(rv,"ipx.dnet.mask",true,Server.NO_VALUE);

      // The three generic tables start empty rather than holding NO_VALUE leaves; findStringProto
      // tests generic by size, so an empty one does not mark the rule Generic.
      rv.put("generic",new JMSHashtable(1));
      JMSHashtable ref = (JMSHashtable)rv.get("ip");
      ref.put("ipgeneric",new JMSHashtable(1));
      ref = (JMSHashtable)rv.get("ipx");
      ref.put("ipxgeneric",new JMSHashtable(1));
      return rv;
    }
    /** Builds a filter rule specification in hash form. */
    public JMSHashtable buildRuleHash() {
      // Every panel of the rule's type is called, shown or not, and writes into dataHash;
      // checkAndGenerate tells each whether its tab is shown.
      checkAndGenerate(typePanel);
      if (type == FILTER_IP) {
        checkAndGenerate(tosPanel);
        checkAndGenerate(protoPanel);
        checkAndGenerate(srcPanel);
        checkAndGenerate(dstPanel);
        checkAndGenerate(genericPanel);
        // When blank() reports the whole ip subtree blank, iponly is set Enabled so
        // findStringProto still reads the rule back as IP. Example: with only ip.src.address
        // filled, iponly becomes Disabled and the non-blank subtree identifies the rule instead.
        if (((JMSHashtable)dataHash.get("ip")).blank())
          dataHash.put("iponly","Enabled");
        else
          dataHash.put("iponly","Disabled");
      }
      if (type == FILTER_IPX) { 
        checkAndGenerate(packetTypePanel);
        checkAndGenerate(ssockPanel);
        checkAndGenerate(dsockPanel);
        checkAndGenerate(snetPanel);
        checkAndGenerate(dnetPanel);
        checkAndGenerate(genericPanel);
        if (((JMSHashtable)dataHash.get("ipx")).blank())
          dataHash.put("ipxonly","Enabled");
        else
          dataHash.put("ipxonly","Disabled");
      }
      if (type == FILTER_GENERIC) {
        checkAndGenerate(genericPanel);
      }
      // Only Any rules leave any set to Enabled; every other type, unknown included, writes
      // Disabled.
      if (type == FILTER_ANY) 
        dataHash.put("any","Enabled");
      else
        dataHash.put("any","Disabled");
      return dataHash;
    }
    /** Overrides Dialog signature. */
    public void buttonClicked(Object target, String name) {
      // Failed validation returns before close, so the dialog stays open; valid is set before the
      // hash is written.
      if (target == okButton) {
        if (!validData())
         return;
        valid = true;
        buildRuleHash();
      }
      else if (target == cancelButton)
        valid = false;
      // Reached for every target except a failed OK, so Cancel and any other button both close the
      // dialog.
      close();
    }

    private void checkAndGenerate(FilterPanel p) {
      // The flag says whether the panel's tab is shown; what a hidden panel writes is decided
      // inside generateConfiguration.
      p.generateConfiguration(dataHash, ruleTP.containsComponent(p));
    }
    private boolean checkAndValidate(FilterPanel fp) {
      boolean rv = true;
      // Components with no tab are not validated and count as passing.
      if (!(ruleTP.containsComponent(fp)))
        return rv;
     /*
      * If the user has bad data in the current tab, there's no point in
      * checking the others against it. So, if the current tab is the tab
      * they're trying to validate, just return true.
      */
      if (!(fp.getName().equals(ruleTP.getCurrentTabName()))) {
        // On failure the panel's tab is brought forward so the user sees what to correct.
        rv = fp.validateInput(script);
        if (!rv)
          //if the tab doesn't validate, switch to it.
          ruleTP.showPage(fp.getName());
      }
      return rv;
    }

    public static int displayIntProto(String protoName) {
      // Names must match exactly and with case. "IP Only" and "IPX Only", offered by
      // FilterRuleTypeDialog, or "ip" all fall through to FILTER_UNKNOWN.
      if (protoName.equals("IP")) 
        return FILTER_IP;
      else if (protoName.equals("IPX"))
        return FILTER_IPX;
      else if (protoName.equals("Any")) 
        return FILTER_ANY;
      else if (protoName.equals("Generic"))
        return FILTER_GENERIC;
      else
        return FILTER_UNKNOWN;
    }

    private boolean emptyHash(FilterPanel panel) {
      String  hspec;
      JMSHashtable data;
      // The protocol panel covers three subtrees, so it counts as empty only when ip.tcp, ip.udp
      // and ip.proto are all blank; any other panel is judged by the one subtree its spec names.
      if (panel == protoPanel) {
        data = (JMSHashtable)dataHash.findInHash("ip.tcp");
        if (!(data.blank()))
          return false;
        data = (JMSHashtable)dataHash.findInHash("ip.udp");
        if (!(data.blank()))
          return false;
        data = (JMSHashtable)dataHash.findInHash("ip.proto");
        if (!(data.blank()))
          return false;
        return true;
      }

      hspec = panel.getSpec();
      data = (JMSHashtable)dataHash.findInHash(hspec);
      return data.blank();
    }
    /** Determines the protocol of the rule as an integer from the hash. Returns
    one of FilterRuleEditDialog.FILTER_IP, .GENERIC, .IPX, .ANY, or .UNKNOWN.
    */
    public static int findIntProto(JMSHashtable rule) {
      int rval;
      String str;
      // Example: a rule with iponly Disabled, a blank ip subtree and ipx.snet.network set yields
      // "IPX", then FILTER_IPX.
      str = findStringProto(rule);
      rval = displayIntProto(str);
      return rval;
    }

    /** Finds the necessary component of the rule hash to figure out the proto. Useful
    if you have a filter tree and want to find out what type of rule you've got.
    */
    public static String findStringProto(JMSHashtable rule) {
      // Checks run in a fixed priority: IP flag or data, then IPX flag or data, then Any, then
      // Generic, so a rule holding both IP and IPX data reads as IP. Each key read here is cast
      // and dereferenced, so it must be present; a hash from buildBlankHash has them all.
      if (((String)rule.get("iponly")).equalsIgnoreCase("Enabled"))
        return "IP";
      else if (!(((JMSHashtable)rule.get("ip")).blank())) 
        return "IP";
      else if (((String)rule.get("ipxonly")).equalsIgnoreCase("Enabled"))
        return "IPX";
      else if (!(((JMSHashtable)rule.get("ipx")).blank())) 
        return "IPX";
      else if (((String)rule.get("any")).equalsIgnoreCase("Enabled"))
        return "Any";
      else if (((JMSHashtable)rule.get("generic")).size() != 0)
        return "Generic";
      return Server.NO_VALUE;
    }

    /** Returns the dataHash that was passed in via the initializer.
    Any modifications made by the user in the dialog will be reflected in this
    structure.
    */
    public JMSHashtable getRuleHash() {
      return dataHash;
    }

    
    
    private void handleCheckboxClick(JMCheckbox box) {
      FilterPanel     fp = null;
      int             i;
    
      // Looks for the index of the clicked box and maps it to that type's panel. The loop breaks
      // at the first match, leaving i at that index for updateTabs.
      for (i=0; i < cbList.length; i++) {
        if (box == cbList[i])
          switch (type) {
             case FILTER_IP: {
               switch (i) {
                 case 0:
                   fp = tosPanel;
                   break;
                 case 1: 
                   fp = protoPanel;
                   break;
                 case 2:
                   fp = srcPanel;
                   break;
                 case 3:
                   fp = dstPanel;
                   break;
                 case 4:
                   fp = genericPanel;
                   break;
               }
             
               break;
             }

             case FILTER_IPX: {
               switch (i) {
                 case 0:
                   fp = packetTypePanel;
                   break;
                 case 1:
                   fp = ssockPanel;
                   break;
                 case 2:
                   fp = dsockPanel;
                   break;
                 case 3:
                   fp = snetPanel;
                   break;
                 case 4:
                   fp = dnetPanel;
                   break;
                 case 5: 
                   fp = genericPanel;                  
               }
               break;
             }

             //
             //Any other rule type only has the generic panel.
             //
             default:
               // Generic rules have a single box, so its index 0 maps to the generic panel.
               fp = genericPanel;
             
          }
        if (fp != null)
          break;
      }
      if (fp == null)
        return;
      // i equals the matched index, which addTab uses to set that same checkbox.
      updateTabs(box, fp, i); 
    }
    /** Overrides Dialog signature. */
    public void linkClicked(Object target, String arg) {
      script.showHelp(arg);
    }

    //
    //Rebuilds the tab panel from the type tab plus every checked component.
    //
    private void removeTab(FilterPanel panel) {
      // The panel argument is not used. By the time this runs the clicked box is already unset, so
      // its panel is left out. The others are re-added directly rather than through addTab, so
      // they keep their contents and setDefaults is not run again.
      remove(ruleTP);

      ruleTP = new FilterTabPanel();
      ruleTP.addTab(typePanel.getName(),typePanel);
      for (int i=0; i < cbList.length; i++)
        if (cbList[i].getState()) {
          ruleTP.addTab(flist[i].getName(),flist[i]);
        }
      // After each removal the view returns to the type tab.
      ruleTP.showPage(typePanel.getName());
      add("Center",ruleTP);
      pack();

      
    }

    private void updateTabs(JMCheckbox box, FilterPanel fp, int check) {
      if (fp == null)
        return;
      // A checked box appends one tab in place; an unchecked one rebuilds the whole tab panel.
      // Either way the current tab panel is then laid out and repainted.
      if (box.getState()) {
        addTab(fp,check);
        ruleTP.validate();
        ruleTP.repaint();
      }
      else {
        removeTab(fp);
        ruleTP.validate();
        ruleTP.repaint();
      }
    }
    /** Returns true if the dataHash contains valid information, false 
    otherwise. A failed test will bring up the relevant tab and throw a
    validation error message.
    */
    private boolean validData() {
      FilterPanel fp;
      int countCB = 0;
      boolean rv = true;
   
   /*
    * The current tab is validated first, then the remaining tabs.
    */

      if (type == FILTER_ANY)
        return true;
      // The null guard covers unrecognised rules, whose cbList is null.
      for (int i=0; cbList != null && i < cbList.length; i++)
        if (cbList[i].getState())
          countCB++;
      // Only Generic rules demand a checked component; IP and IPX rules with no box set pass here
      // and are judged on the type tab alone.
      if ((countCB == 0) && (type == FILTER_GENERIC))  {
        ButtonDialog.Report(script.getScriptWindow(), "Filter Rule Edit Error",
          "You must edit at least one rule component for\nthis to be a valid rule. To select a rule component\nfor editing, check the appropriate checkbox(es) below,\nand fill in the information on the tabs which appear.");
        return false;
      } 
      // A failure here returns at once, leaving the user on the tab they were editing;
      // checkAndValidate later skips this same tab.
      fp = (FilterPanel)ruleTP.getComponentForTab(ruleTP.getCurrentTabName());
      if (!(fp.validateInput(script)))
        return false;
      rv = false;
      switch(type) {
         case FilterRuleEditDialog.FILTER_IP: {
            // The && chain stops at the first panel that fails, which checkAndValidate has already
            // shown, so later panels are not checked.
            if (checkAndValidate(tosPanel)    &&
                checkAndValidate(protoPanel)  &&
                checkAndValidate(srcPanel)    &&
                checkAndValidate(dstPanel)    &&
                checkAndValidate(genericPanel))
                rv = true;
          break;
         }
         case FilterRuleEditDialog.FILTER_IPX: {
            if (checkAndValidate(packetTypePanel)  &&
                checkAndValidate(ssockPanel)       &&
                checkAndValidate(dsockPanel)       &&
                checkAndValidate(snetPanel)        &&
                checkAndValidate(dnetPanel)        &&
                checkAndValidate(genericPanel))
                rv = true;
          break;
         }
         case FilterRuleEditDialog.FILTER_GENERIC: {
           if (checkAndValidate(genericPanel))
             rv = true; 
           break;
         }
         // Unrecognised rules pass once the shown tab validates.
         default:
           rv = true;
           break;
      }

      return rv;
   }
 
         
}
