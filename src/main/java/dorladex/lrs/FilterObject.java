/*
 * Holds one filter's rule table and draws it into a Tree as one level-1 row per rule, each
 * followed by its level-2 detail rows. buildRows first clears rows left under the filter's own row
 * by an earlier build. It then walks the rules in order, using findProto to get each rule's
 * protocol, data sub-table and allow/deny type, and buildSubRow (with buildGenericSubRow for
 * offset/mask entries) to add the detail rows. Each row-adding method takes the next free row
 * index and returns the index after its last row, so the rows form one contiguous block.
 * expandCollapseHash and isExpanded carry expand state across rebuilds.
 */
package dorladex.lrs;

import java.awt.Image;
import java.util.Hashtable;

import dorladex.dorladex.Script;
import dorladex.dorladex.Tree;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

class FilterObject {
    /**
     * Tree row this filter was last drawn at; set at the end of buildRows.
     */
    int row;
    /**
     * Rule count from the last buildRows; a nonzero value means child rows are still in the tree
     * and must be deleted before rebuilding.
     */
    int numrows  = 0;
    private Script   script;
    /**
     * Expand state of the filter's own row; buildRows applies it to that row on every call.
     */
    public  boolean isExpanded = false;

    public int         filtNum,
                       state;
    public  String     name;
    /**
     * Rule table keyed by 1-based rule numbers as strings ("1", "2", ...); parts of a rule are
     * reached through findInHash with dotted paths such as "1.ip" or "1.allowdeny". When it is
     * null, buildRows draws nothing.
     */
    public JMSHashtable hash;
    /**
     * Holding a rule's number as a key marks that rule as expanded; only whether the key is
     * present is checked, never its value.
     */
    public Hashtable   expandCollapseHash  = new Hashtable(16);

    /**
     * Distinct powers of two, so a state value can carry several of them at once.
     */
    public final static int NEW         = 1,
                     FROM_SERVER = 2,
                     DELETED     = 4;

    
    public FilterObject(Script script) {
        this.script = script;
    }

    //baseRow is the base row for building the sub-rows
    private int buildGenericSubRow(Tree tree, JMSHashtable data, int baseRow, String title) {
        int baseRowCount = baseRow;
        String genericString;

        // Entries are read by keys "1" up to data.size(), and each becomes one non-expandable
        // level-2 row; for example, title "IPGEN" and entry 1 give "IPGEN1: Offset ... Mask ...
        // operator value".
        for(int i = 0 ; i<data.size() ; i++) {
            JMSHashtable temp = (JMSHashtable)data.get(String.valueOf(i+1));
            
            genericString = title + (i+1) + ": " + "Offset " + (String)temp.get("offset") +
                                              " Mask "   + (String)temp.get("mask"  ) +
                                              " "        + (String)temp.get("operator") +
                                              " "        + (String)temp.get("value");

            tree.addRow(2, false, false, baseRowCount++, null, genericString);
        }
        // The index after the last added row; with no entries this is baseRow unchanged.
        return baseRowCount;
    }


    //newrow is the row that THIS FilterObject object starts on. It is the D0
    //row on the tree.
    public void buildRows(MaintFilterPage parent, Tree tree, int newrow) {
        script.getMainServer();
        //set up the icons
        Image ruleOpenImage = parent.ruleOpenImage;
        Image ruleClosedImage = parent.ruleClosedImage;

        //check for a NULL table
        if(hash == null) {
            return;
        }

        //save whether we are expanded
        boolean saveIE = isExpanded;

        //we may have been already referenced
        if(numrows != 0) {
            // A nonzero numrows means an earlier build left rule rows under newrow, and they are
            // removed first so that a rebuild does not duplicate them.
            int delRows = tree.countRowChildren(newrow);
            tree.deleteRows(newrow + 1, delRows);
        }

        //restore the expanded state
        isExpanded = saveIE;

        // isExpanded was saved before the deletion and restored after it, so the filter row is
        // expanded or collapsed to match the value held on entry.
        if(isExpanded == true) {
            tree.expandRow(newrow, true);
        }
        else {
            tree.collapseRow(newrow, true);
        }

        JMSHashtable temp = hash;
        int nextRow = 0,
            baseLocation = newrow + 1;
        // This local shadows the field: inside the loop it is the expand state of each rule row,
        // not of the filter row.
        boolean isExpanded;

        while(nextRow < temp.size()) {
            // Rule keys are 1-based, while nextRow counts from 0.
            isExpanded = expandCollapseHash.get(String.valueOf(nextRow+1)) != null ? true : false;

            //find the data
            HashObject hinfo = findProto(nextRow+1);

            // The rule row is expandable and shows the open image when expanded. buildSubRow then
            // receives this row's index, because the post-increment is overwritten by the returned
            // next free row. For example, with newrow 5, rule 1 lands on row 6, and if it has two
            // detail rows at 7 and 8, rule 2 lands on row 9.
            tree.addRow(1, true, isExpanded, baseLocation, (isExpanded == true ? ruleOpenImage : ruleClosedImage), "Rule "+(nextRow+1)+": "+" "+hinfo.ruleType+" "+hinfo.proto); 

            //return the next base location to the more protocol specific buildSubRow 
            baseLocation = buildSubRow(tree, baseLocation++, hinfo.data, hinfo.proto);
            nextRow++;
        }
            
        // Recorded so that the next call knows there are rows to delete.
        numrows = temp.size();
        row = newrow;
    }
   
 
    /**
     * Adds the non-expandable level-2 detail rows for one rule, starting just below parentRow, and
     * returns the next free row. Only "Generic", "IP" and "IPX" add rows; any other proto, such as
     * "Any", adds none and returns parentRow + 1.
     */
    public int buildSubRow(Tree tree, int parentRow, JMSHashtable data, String proto) {
        //for now - we only look for:
        //      IP type of service 
        //      IP protocol number 
        //      IP destination address
        //      IP source address
        //      TCP Source port  (and with ACK?)
        //      TCP Destination port
        //      UDP Source port 
        //      UDP Destination port
        //      IPX packet type
        //      IPX Source socket 
        //      IPX Destination socket 
        //      IPX source and destination network
        //      generic info 

        int baseRow = parentRow+1;

        if(proto.equals("Generic")) {
            baseRow = buildGenericSubRow(tree, data, baseRow, "");
        }
        else if(proto.equals("IP")) {
           String ipproto = null;
           String ackString = "";
           String genericString;
               
           JMSHashtable temp = (JMSHashtable)data.get("tcp");
           // TCP is checked before UDP, so when a rule has a non-blank tcp table its udp ports are
           // never shown.
           if(temp.blank() == false) {
              ipproto = "tcp";

                  //if the ACK bit is enabled, we need to get the string here
                  String ackValue = (String)data.findInHash("tcp.ack");
                  // The ack note is added only to the source port row, so it does not appear when
                  // sport is blank.
                  if(ackValue.equals("Enabled")) {
                      ackString = "Ack Bit set";
              }
           }
           else {
              temp = (JMSHashtable)data.get("udp");
              if(temp.blank() == false) {
                      ipproto = "udp";
              }
           }

           if(ipproto != null) {
              JMSHashtable portHash = (JMSHashtable)temp.get("sport");
              if(portHash.blank() == false) {
                 genericString = ipproto.toUpperCase() + " Source Port " + portHash.get("operator") + " " + portHash.get("value") + " " + ackString;
                 tree.addRow(2, false, false, baseRow++, null, genericString);
              }

              portHash = (JMSHashtable)temp.get("dport");
              if(portHash.blank() == false) {
                 genericString = ipproto.toUpperCase() + " Dest Port " + portHash.get("operator") + " " + portHash.get("value");
                 tree.addRow(2, false, false, baseRow++, null, genericString);
              }
           }
           else { //check the proto number
              // When there are no TCP or UDP ports, the protocol number is shown unless it is
              // absent or equals Server.NO_VALUE.
              ipproto = (String)data.findInHash("proto.number");
              if(ipproto != null && ipproto.equals(Server.NO_VALUE) == false) {
                 genericString = "IP Protocol " + ipproto;
                 tree.addRow(2, false, false, baseRow++, null, genericString);
              }
           }
                  
           //type of service + mask  
           temp = (JMSHashtable)data.get("tos");
           if(temp.blank() == false) {
              genericString = "Type of Service " + (String)temp.get("value") + " Mask " + (String)temp.get("mask");
              tree.addRow(2, false, false, baseRow++, null, genericString);
           }

           //source address+mask
           temp = (JMSHashtable)data.get("src");
           if(temp.blank() == false) {
              genericString = "Source Address " + (String)temp.get("address") + " Mask " + (String)temp.get("mask");
              tree.addRow(2, false, false, baseRow++, null, genericString);
           }

           //destination address+mask
           temp = (JMSHashtable)data.get("dst");
           if(temp.blank() == false) {
              genericString = "Dest Address " + (String)temp.get("address") + " Mask " + (String)temp.get("mask");
              tree.addRow(2, false, false, baseRow++, null, genericString);
           }

           //generic parms
           temp = (JMSHashtable)data.get("ipgeneric");
           //anything?
           if(temp.size() != 0) {
              // Generic IP entries are labelled IPGEN1, IPGEN2 and so on, after the other IP rows.
              baseRow = buildGenericSubRow(tree, temp, baseRow, "IPGEN");
           }

        } //end IP
        else if(proto.equals("IPX")) {
           String genericString;
               
           // IPX rows follow a fixed order: packet type, source and dest socket, source and dest
           // network, then generic entries. A row is skipped when its table is blank.
           JMSHashtable temp = (JMSHashtable)data.get("type");
           if(temp.blank() == false) {
              genericString = "Packet Type = " + (String)temp.get("value");
              tree.addRow(2, false, false, baseRow++, null, genericString);
           }

           //source socket
           temp = (JMSHashtable)data.get("ssock");
           if(temp.blank() == false) {
              genericString = "Source Socket " + (String)temp.get("operator") + " " + (String)temp.get("value");
              tree.addRow(2, false, false, baseRow++, null, genericString);
           }

           temp = (JMSHashtable)data.get("dsock");
           if(temp.blank() == false) {
              genericString = "Dest Socket " + (String)temp.get("operator") + " " + (String)temp.get("value");
              tree.addRow(2, false, false, baseRow++, null, genericString);
           }

           //source network
           temp = (JMSHashtable)data.get("snet");
           if(temp.blank() == false) {
              genericString = "Source Network: Number = " + (String)temp.get("network") + " Mask = " + (String)temp.get("mask");
              tree.addRow(2, false, false, baseRow++, null, genericString);
           }

           //destination network
           temp = (JMSHashtable)data.get("dnet");
           if(temp.blank() == false) {
              genericString = "Dest Network: Number = " + (String)temp.get("network") + " Mask = " + (String)temp.get("mask");
              tree.addRow(2, false, false, baseRow++, null, genericString);
           }

           //generic parms
           temp = (JMSHashtable)data.get("ipxgeneric");
           //anything?
           if(temp.size() != 0) {
              baseRow = buildGenericSubRow(tree, temp, baseRow, "IPXGEN");
           }
        }//end IPX

        return baseRow;
    }

    //this method actually determines the protocol, then calls down into the hash additional levels
    private HashObject findProto(int nextRow) {
        HashObject rv = new HashObject();

        // The rule's protocol is worked out from the rule's whole table and then chooses the data
        // path; for example, rule 3 with "IP" reads "3.ip". For "Any" the whole rule table is
        // kept, and for any other protocol no data is assigned.
        rv.proto = FilterRuleEditDialog.findStringProto((JMSHashtable)hash.get(String.valueOf(nextRow)));

        JMSHashtable data;
        if(rv.proto.equals("IP") == true) {
            data = (JMSHashtable)hash.findInHash(nextRow+".ip");
            rv.data = data;
        }
        else if(rv.proto.equals("IPX") == true) {
            data = (JMSHashtable)hash.findInHash(nextRow+".ipx");
            rv.data = data;
        }
        else if(rv.proto.equals("Any") == true) {
            data = (JMSHashtable)hash.findInHash(String.valueOf(nextRow));
            rv.data = data;
        }
        else if(rv.proto.equals("Generic") == true) {
            rv.data = (JMSHashtable)hash.findInHash(nextRow+".generic");
        }

        // The allow/deny entry is read for every protocol and appears in the rule row's label.
        rv.ruleType = (String)hash.findInHash(nextRow+".allowdeny");

        return rv;
    }
}
