package dorladex.lrs;

import java.awt.Choice;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

/**
  * A filter rule panel for specifying which filter values to use for IP packets.
  */
class ProtoPanel extends FilterPanel implements ActionListener, ItemListener {

    /*
      The controls in this panel include

      1. a choice menu to choose the protocol
      2. a textfield to get the number of the protocol
      3. a choice menu to choose the operator for the source port rule
      4. a choice menu to choose the source port
      5. a textfield to get the source port value
      6. a checkbox for the TCP ack bit

      Analogous items exist for the destination port.
     */
    JMCheckbox      sportCB, dportCB;
    FilterChoice    protoCH, sportCH, sportOperCH, dportCH, dportOperCH;
    JMCheckbox      ackCheckbox;
    LinkLabel       protoLabel, sourceLabel, destLabel, ackLabel;
    TextField       protoTF, sportTF, dportTF;

    public ProtoPanel(Script parent) {
        super(parent);
        setName("Protocol");
        setSpec("ip");
        LinkLabel l = new LinkLabel(
"The protocol filter rule type allows you to filter based on the IP protocol\nvalue contained in an IP packet. If you choose to filter on the TCP or\n"+
"UDP protocols, you can further specify the source and/or destination\nport values to be checked.",5,5,0);
        l.addActionListener(this);
        promptPanel.add(l);
        protoLabel = new LinkLabel("<FilterProto|Filter protocol> number/type:",
            2, 2,0);
        protoLabel.addActionListener(this);
        sourceLabel = new LinkLabel("<FilterProtoSourcePort|Source Port>",2,2,0);
        sourceLabel.addActionListener(this);
        destLabel = new LinkLabel("<FilterProtoDestPort|Destination Port>",2,2,0);
        destLabel.addActionListener(this);
        ackLabel = new LinkLabel("<FilterProtoTCPAck|TCP Ack Bit Set",2,2,0);
        ackLabel.addActionListener(this);
        protoCH = new FilterChoice("IPPROTO");
        protoCH.addItemListener(this);
        protoTF = new TextField(4);
        sportOperCH = new FilterChoice("OPER");
        dportOperCH = new FilterChoice("OPER");
        sportCH = new FilterChoice("TCPUDPPORT");
        sportCH.addItemListener(this);
        dportCH = new FilterChoice("TCPUDPPORT");
        dportCH.addItemListener(this);
        sportTF = new TextField(4);
        dportTF = new TextField(4);
        sportCB = new JMCheckbox("<FilterProtoSourcePort|Source Port>");
        sportCB.addActionListener(this);
        dportCB = new JMCheckbox("<FilterProtoDestPort|Destination Port>");
        dportCB.addActionListener(this);
        ackCheckbox = new JMCheckbox("<FilterProtoTCPAck|TCP Ack bit set");
        gbc.insets = new Insets(2,4,2,4);

        // assemble the panel now
        setToGridAnchorWest(new Rectangle(0,4,2,1), protoLabel);
        setToGridAnchorWest(new Rectangle(2,4,1,1), protoCH);
        setToGridAnchorWest(new Rectangle(3,4,1,1), protoTF);
        setToGridAnchorWest(new Rectangle(0,5,1,1), sportCB);
        setToGridAnchorWest(new Rectangle(2,5,1,1), sportOperCH);
        setToGridAnchorWest(new Rectangle(3,5,1,1), sportCH);
        setToGridAnchorWest(new Rectangle(4,5,1,1), sportTF);
        setToGridAnchorWest(new Rectangle(0,6,1,1), dportCB);
        setToGridAnchorWest(new Rectangle(2,6,1,1), dportOperCH);
        setToGridAnchorWest(new Rectangle(3,6,1,1), dportCH);
        setToGridAnchorWest(new Rectangle(4,6,1,1), dportTF);
        setToGridAnchorWest(new Rectangle(0,7,2,1),ackCheckbox);

        // set the default stuff
        updateChoiceText(protoCH, protoTF);
        updateChoiceText(sportCH, sportTF);
        updateChoiceText(dportCH, dportTF);
        // The text fields are set first, then the checkbox enablement for the chosen protocol.
        // updateAll runs last so the port controls follow the checkbox states.
        updateCheckboxes(protoCH.getSelectedItem());
        updateAll();
    }

    public void actionPerformed(ActionEvent evt) {
        // Toggling a port rule re-evaluates which controls are usable. Label links go to
        // FilterPanel.
        if (evt.getSource()==sportCB || evt.getSource()==dportCB) {
            updateAll();
        } else {
            // let our parent handle it
            super.actionPerformed(evt);
        }
    }

    /**
     * Every entry of ip.tcp and ip.udp is set to NO_VALUE.
     */
    private void clearSubHashes(JMSHashtable ruleHash) {
        JMSHashtable temp = (JMSHashtable)ruleHash.findInHash("ip.tcp");
        JMSHashtable.fillHash(temp, Server.NO_VALUE);
        temp = (JMSHashtable)ruleHash.findInHash("ip.udp");
        JMSHashtable.fillHash(temp, Server.NO_VALUE);
    }
    /**
      * get the settings out and generate them into the rule hashtable passed
      * in. ruleHash shall be configured either:
      * <P><I>protocol number</I>
      * <P><I>protocol number, TCP/UDP port/port information</I>
      * <P><I>protocol number, TCP Ack bit</I>
      * <P><I>protocol number, TCP Ack bit, and TCP/UDP port/port information</I>
      */
    public void generateConfiguration(JMSHashtable ruleHash, boolean valid) {
        // Try to write the proper configuration out to the hashtable
        getSpec();
        String ipproto = null;
        String temp;

        if (valid) {
            // Port rules take precedence over the protocol number. A disabled checkbox is ignored
            // even if its state was left true.
            if ((sportCB.isEnabled() && sportCB.getState()) ||
                     (dportCB.isEnabled() && dportCB.getState())) {
                // With a port rule, the protocol is carried by which subtable holds values, not by
                // the number. setDefaults reads it back the same way.
                ruleHash.putToHash("ip.proto.number", Server.NO_VALUE);
                // The lower-cased name becomes a key segment, so "TCP" gives "ip.tcp.sport.value".
                // Port checkboxes are enabled only for TCP or UDP, so this is "tcp" or "udp".
                ipproto = protoCH.getSelectedItem().toLowerCase();
                // Both subtables are blanked first so no values from the other transport protocol
                // remain.
                clearSubHashes(ruleHash);
                if (ipproto.equals("tcp")) {
                    ruleHash.putToHash("ip.tcp.ack",ackCheckbox.getState()?"Enabled":Server.NO_VALUE);
                }
                // Both port checkboxes are enabled together, so the state alone decides here.
                if (sportCB.getState()) {
                    // Index 0 is the free-entry slot, so the port comes from the text field. Any
                    // other index stores the named item.
                    if (sportCH.getSelectedIndex()==0) {
                        temp = sportTF.getText();
                    } else {
                        temp = sportCH.getSelectedItem();
                    }
                    ruleHash.putToHash("ip."+ipproto+".sport.operator",sportOperCH.getSelectedItem());
                    ruleHash.putToHash("ip."+ipproto+".sport.value",temp);
                }
                if (dportCB.getState()) {
                    if (dportCH.getSelectedIndex()==0) {
                        temp = dportTF.getText();
                    } else {
                        temp = dportCH.getSelectedItem();
                    }
                    ruleHash.putToHash("ip."+ipproto+".dport.operator",dportOperCH.getSelectedItem());
                    ruleHash.putToHash("ip."+ipproto+".dport.value", temp);
                }

            } else {
                // Index 0 means the protocol number is typed into protoTF rather than chosen by
                // name.
                if (protoCH.getSelectedIndex()==0) {
                    ruleHash.putToHash("ip.proto.number",protoTF.getText());
                } else {
                    ruleHash.putToHash("ip.proto.number",protoCH.getSelectedItem());
                }
                clearSubHashes(ruleHash);
            }
        } else {
            // An invalid rule leaves no protocol number and no port or ack values.
            clearSubHashes(ruleHash);
            ruleHash.putToHash("ip.proto.number",Server.NO_VALUE);
        }
        return;
    }

    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource()==protoCH) {
            updateChoiceText(protoCH, protoTF);
            updateCheckboxes(protoCH.getSelectedItem());
        } else if (evt.getSource()==sportCH) {
            updateChoiceText(sportCH, sportTF);
        } else if (evt.getSource()==dportCH) {
            updateChoiceText(dportCH, dportTF);
        }
    }

    public void setDefaults(JMSHashtable base) {
        JMSHashtable htemp = base;
        String       temp = (String)base.findInHash("proto.number");
        String       proto, schoice, dchoice;

        // With no protocol number stored, the protocol is inferred from which subtable has values,
        // tcp being checked first. htemp is left pointing at that subtable so port values are read
        // from it.
        if (temp.equals(Server.NO_VALUE)) {
            // See if its in the subfields
            htemp = (JMSHashtable)((Hashtable)base).get("tcp");
            if (htemp.blank()) {
                htemp = (JMSHashtable)((Hashtable)base).get("udp");
                if (htemp.blank())
                proto = Server.NO_VALUE;
            else
                proto = "UDP";
            } else {
                proto = "TCP";
            }
        } else {
            proto = temp;
        }
        // Actually setting the controls to their default values
        if (proto.equals(Server.NO_VALUE)) {
            protoCH.select(0);
        } else {
            // !only TCP, UDP, ICMP listed as choices
            if (!proto.equalsIgnoreCase("TCP") && !proto.equalsIgnoreCase("UDP") &&
                    !proto.equalsIgnoreCase("ICMP")) {
                protoCH.select(0);
                protoTF.setEnabled(true);
                protoTF.setText(proto);
            } else {
                protoCH.select(proto.toUpperCase());
                protoTF.setEnabled(false);
            }
        }

        // alright; let's see about its port information
        proto = proto.toLowerCase();
        schoice = dchoice = null;
        // Port rules apply only to tcp and udp, so for anything else they are switched off and
        // unchecked.
        if (proto.equals(Server.NO_VALUE) || (!proto.equals("tcp") && !proto.equals("udp"))) {
            sportCB.setEnabled(false);
            sportCB.setState(false);
            sportOperCH.setEnabled(false);
            sportTF.setEnabled(false);
            dportCB.setEnabled(false);
            dportCB.setState(false);
            dportOperCH.setEnabled(false);
            dportTF.setEnabled(false);
        } else {
            // protocol is either TCP or UDP
            sportCB.setEnabled(true);
            sportCB.setState(false);
            dportCB.setEnabled(true);
            dportCB.setState(false);
            if ((schoice=(String)htemp.findInHash("sport.value")) != null &&
                      !schoice.equals(Server.NO_VALUE)) {
                sportCB.setEnabled(true);
                sportCB.setState(true);
                sportOperCH.setEnabled(true);
                sportCH.setEnabled(true);
                sportOperCH.select(((String)htemp.findInHash("sport.operator")).toUpperCase());
                // A value matching a named port selects that item. Otherwise it goes into the text
                // field at index 0.
                if (sportCH.contains(schoice.toUpperCase())) {
                    sportCH.select(schoice.toUpperCase());
                    sportTF.setEnabled(false);
                } else {
                    sportCH.select(0);
                    sportTF.setEnabled(true);
                    sportTF.setText(schoice);
                }
            }
            if ((dchoice = (String)htemp.findInHash("dport.value")) != null
                                    && !dchoice.equals(Server.NO_VALUE)) {
                dportCB.setEnabled(true);
                dportCB.setState(true);
                dportOperCH.setEnabled(true);
                dportCH.setEnabled(true);
                dportOperCH.select(((String)htemp.findInHash("dport.operator")).toUpperCase());
                if (dportCH.contains(dchoice.toUpperCase())) {
                    dportCH.select(dchoice.toUpperCase());
                    dportTF.setEnabled(false);
                } else {
                    dportCH.select(0);
                    dportTF.setEnabled(true);
                    dportTF.setText(dchoice);
                }
            }
            if (proto.equals("tcp")) {
                ackCheckbox.setEnabled(true);
                // The ack bit is stored as "Enabled" when set, as generateConfiguration writes it.
                ackCheckbox.setState(((String)htemp.findInHash("ack")).equals("Enabled"));
            } else {
                ackCheckbox.setState(false);
                ackCheckbox.setEnabled(false);
            }
            updateAll();
        }
    }

    /* Utility methods for turning on and off elements. There are a few helper
    rules that we need to check for. These rules are as follows:

    1) If TCP/UDP is not selected as the protocol, the transport port rule section should
    be disabled
    2) If the source/destination port rule is checked, the source/destination port operator
    and values should be enabled, otherwise they should be disabled.
    */
    private void updateAll() {
        // The names are compared exactly, so the protocol choice items are expected in upper case.
        boolean proto = (protoCH.getSelectedItem().equals("TCP") ||
                protoCH.getSelectedItem().equals("UDP"));
        boolean s_enable = sportCB.getState() && proto;
        boolean d_enable = dportCB.getState() && proto;

        sportOperCH.setEnabled(s_enable);
        sportCH.setEnabled(s_enable);
        // The port text field is editable only when its rule is on and the free-entry slot (index
        // 0) is chosen.
        sportTF.setEnabled(s_enable && (sportCH.getSelectedIndex()==0));

        dportOperCH.setEnabled(d_enable);
        dportCH.setEnabled(d_enable);
        dportTF.setEnabled(d_enable && (dportCH.getSelectedIndex()==0));
    }

    // selected protocol should be in upper case
    private void updateCheckboxes(String selectedItem) {
        ackCheckbox.setEnabled(selectedItem.equals("TCP"));
            // go ahead and enable the port checkboxes
        sportCB.setEnabled(selectedItem.equals("TCP") || selectedItem.equals("UDP"));
        dportCB.setEnabled(selectedItem.equals("TCP") || selectedItem.equals("UDP"));
        updateAll();
    }

    private void updateChoiceText(Choice ch, TextField tf) {
        // For port choices, updateAll then narrows this further by the checkbox state. protoTF is
        // left as set here.
        tf.setEnabled(ch.getSelectedIndex()==0);
        updateAll();
    }

    /**
      * Checks to see if any bogus values have been entered
      */
    public boolean validateInput(Script s) {
        Server server = s.getMainServer();

        // check the textfields for the protocol + source port + destination port
        if (protoTF.isEnabled()) {
            // Only fields whose contents will be written are checked: protoTF when enabled, and a
            // port text field when its rule is active and free entry is chosen.
            if (!server.getTypeSpec("filter.rule.ip.proto.number").check(protoTF)) {
                TypeSpec.DisplayErrorDialog(s.getScriptWindow(),
                    "protocol number");
                protoTF.requestFocus();
                return false;
            }
        }

        if (sportCB.isEnabled() && sportCB.getState() && sportTF.isEnabled()) {
            if (!server.getTypeSpec("filter.rule.ip.udp.sport.value").check(sportTF)) {
                TypeSpec.DisplayErrorDialog(s.getScriptWindow(),
                    protoTF.getText()+" protocol number");
                sportTF.requestFocus();
                return false;
            }
        }

        if (dportCB.isEnabled() && dportCB.getState() && dportTF.isEnabled()) {
            if (!server.getTypeSpec("filter.rule.ip.udp.dport.value").check(dportTF)) {
                TypeSpec.DisplayErrorDialog(s.getScriptWindow(),
                    protoTF.getText()+" protocol number");
                dportTF.requestFocus();
                return false;
            }
        }

        return true;
    }
}
