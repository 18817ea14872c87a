/*
 * Shows and edits the general serial settings of one port: name, character size, stop bits, flow
 * control, parity and speed. layoutPage builds the widgets. setDefaults takes the port number from
 * the script database, gets that port's table from the shared "PM_hash" cache or from the server,
 * and fills the widgets from it. generateConfiguration copies the widget values back into the
 * table and stores it in the cache again. The other port tabs read and write the same cached
 * per-port table, so an edit made here is kept when switching tabs or ports until it is applied.
 */
package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.lrs.server.LRSServer;

final public class MaintPRTAdvGeneralTab extends MaintPRTAdvBaseTab {
    /**
     * The same table object that is stored under portNum in the "PM_hash" cache; it stays null
     * until setDefaults runs, so generateConfiguration must not be called before that.
     */
    private JMSHashtable portData = null;   // holds most current data from the server
    /**
     * The port whose data portData holds; it starts empty so the first setDefaults call always
     * loads a table.
     */
    private String portNum = "";

    private TextField portNameTF;
    private JMChoice charSizeCH;
    private JMChoice flowCH;
    private JMChoice parityCH;
    private JMChoice stopBitsCH;
    private JMChoice speedCH;
    private JMChoice dedicateCH;

    /**
     * Stored flow-control words, indexed by position in flowCH: index 0 "NONE" saves "None", index
     * 1 "XON/XOFF" saves "xon" and index 2 "CTS/RTS" saves "cts". Both lists must keep the same
     * order.
     */
    private String [] flowValues = {"None", "xon", "cts"};

    public MaintPRTAdvGeneralTab () { super(); }

    public void buttonClicked (Object target, String name) {
	super.buttonClicked(target, name);
    }

    public void generateConfiguration() {
        JMSHashtable portInfo = (JMSHashtable) script.getDatabaseItem("PM_hash");
        int num;

        portData.put("name", portNameTF.getText());
        portData.put("character size", charSizeCH.getSelectedItem());
        portData.put("stop bits", stopBitsCH.getSelectedItem());
        num = flowCH.getSelectedIndex();
        // The visible labels differ from the stored words, so the selected index, not the selected
        // text, picks the value to save.
        portData.put("flow control", flowValues[num]);
        portData.put("parity", parityCH.getSelectedItem());
        portData.put("speed", speedCH.getSelectedItem());

        // commit the data back into the portInfo, in case a different
        // port num is being viewed before applying
        portInfo.put(portNum, portData);
    }

    public String getDisplayName() { return "";}

    public void layoutPage() {
	super.layoutPage();

	LinkLabel primaryPrompt = new LinkLabel("Port General Parameters", 10, 10, 1);
        primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));

	LinkLabel portNamePrompt = new LinkLabel("<PortName|Port Name>:", 2, 2, 0);
	LinkLabel charSizePrompt = new LinkLabel("<CharSize|Character Size>:", 2, 2, 0);
	LinkLabel sbPrompt 	 = new LinkLabel("<StopBits|Stop Bits>:", 2, 2, 0);
	LinkLabel flowPrompt 	 = new LinkLabel("<PortFlow|Flow Control>:", 2, 2, 0);
	LinkLabel parityPrompt   = new LinkLabel("<PortParity|Parity>:", 2, 2, 0);
	LinkLabel speedPrompt 	 = new LinkLabel("<PortSpeed|Speed>:", 2, 2, 0);
	LinkLabel dedicatePrompt = new LinkLabel("<dedicatePort|Dedicated>\nPacket Mode:", 2, 2, 1);

	portNameTF = new TextField(10);

	charSizeCH = new JMChoice ();
	charSizeCH.add("7");
	charSizeCH.add("8");

	stopBitsCH = new JMChoice ();
	stopBitsCH.add("1");
	stopBitsCH.add("2");

	flowCH = new JMChoice();
	flowCH.add("NONE");
	flowCH.add("XON/XOFF");
	flowCH.add("CTS/RTS");

	parityCH = new JMChoice();
	parityCH.add("NONE");
	parityCH.add("ODD");
	parityCH.add("EVEN");

	speedCH = new JMChoice ();
	speedCH.add("300");
	speedCH.add("600");
	speedCH.add("1200");
	speedCH.add("2400");
	speedCH.add("4800");
	speedCH.add("9600");
	speedCH.add("19200");
	speedCH.add("38400");
	speedCH.add("57600");
	speedCH.add("115200");

	// The 230400 entry is offered only when the server reports support for it.
	if (((LRSServer) server).supports230kbaud ())
	    speedCH.add("230400");
                                                       
        dedicateCH = new JMChoice ();
        dedicateCH.add ("NONE");
        dedicateCH.add ("PPP");
        dedicateCH.add ("SLIP");


	// Labels go in columns 0 and 2 and their inputs in columns 1 and 3. This gives three rows,
	// name/flow, character size/stop bits and parity/speed, under a title that spans six columns.
	gbc.insets = new Insets(2, 4, 2, 4);
	setToGrid(new Rectangle (0, 0, 6, 1), primaryPrompt);
	setToGrid(new Rectangle (0, 1, 1, 1), portNamePrompt,  GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle (0, 2, 1, 1), charSizePrompt, GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL);

	setToGrid(new Rectangle (2, 2, 1, 1), sbPrompt, GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL);
	setToGrid(new Rectangle (2, 1, 1, 1), flowPrompt, GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL);

	setToGrid(new Rectangle (0, 3, 1, 1), parityPrompt, GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL);
        setToGrid(new Rectangle (2, 3, 1, 1), speedPrompt, GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL);

	setToGrid(new Rectangle (1, 1, 1, 1), portNameTF,  GridBagConstraints.WEST,  GridBagConstraints.NONE);
	setToGrid(new Rectangle (1, 2, 1, 1), charSizeCH, GridBagConstraints.WEST,  GridBagConstraints.NONE);

	setToGrid(new Rectangle (3, 2, 1, 1), stopBitsCH, GridBagConstraints.WEST,  GridBagConstraints.NONE);
	setToGrid(new Rectangle (3, 1, 1, 1), flowCH, GridBagConstraints.WEST,  GridBagConstraints.NONE);

	setToGrid(new Rectangle (1, 3, 1, 1), parityCH, GridBagConstraints.WEST,  GridBagConstraints.NONE);
	setToGrid(new Rectangle (3, 3, 1, 1), speedCH, GridBagConstraints.WEST,  GridBagConstraints.NONE);
    }

    public Page nextPage() { return null; }

    public void setDefaults() {
        String checkPortNum = (String) script.getDatabaseItem("PM_portNum");
        // Reloads only when the selected port has changed; otherwise the widgets are refilled from
        // the table already held, which keeps edits that have not been applied yet.
        if (!checkPortNum.equals(portNum)) {
            JMSHashtable portInfo = (JMSHashtable) script.getDatabaseItem("PM_hash");
            // A port that is not yet cached is read from the server under "port." plus its number,
            // for example "port.3", and then cached so later tabs see the same table.
            if ((portData = (JMSHashtable) portInfo.get(checkPortNum)) == null) {
	    	portData = (JMSHashtable) server.get(new StringBuffer("port.").append(checkPortNum).toString());
                portInfo.put(checkPortNum, portData);
            } portNum = checkPortNum;
        }
        portNameTF.setText((String) portData.get("name"));
        charSizeCH.select((String) portData.get("character size"));
        stopBitsCH.select((String) portData.get("stop bits"));
        String value = (String) portData.get("flow control");
        // Matching ignores case, so "CTS" or "Xon" from the server still selects the right entry;
        // any other value falls back to NONE.
        if (value.equalsIgnoreCase("cts")) {
            flowCH.select(2);
        } else if (value.equalsIgnoreCase("xon")) {
            flowCH.select(1);
        } else {
            flowCH.select(0);                      // NONE
        }
        value = (String) portData.get("parity");
        // Upper-cased to match the NONE/ODD/EVEN items, so a stored "odd" selects ODD.
        parityCH.select(value.toUpperCase());
        value = (String) portData.get("speed");
        speedCH.select(value);
    }

    // General Tab
    public boolean validateInputs() {
        // Only the port name is checked, against the server's "port.name" type spec. On failure
        // the field gets focus with its text selected so it can be retyped, and returning false
        // stops the caller.
        if (!(server.getTypeSpec("port.name")).check(portNameTF)) {
            TypeSpec.DisplayErrorDialog(window, "port name");
            portNameTF.requestFocus();
            portNameTF.selectAll();
            return false;
        }
        return true;
    }
}
