/*
 * Dialog that gathers one IPX service entry, new or edited, and returns it as a ServiceConfig. The
 * static display method constructs it, shows it and returns getResult once setVisible returns. Add
 * mode shows name and type rows and starts from fixed defaults. Edit mode hides those two rows,
 * keeps s.name and s.type, and lets the user change the network, node, socket and hops. On OK each
 * field is checked in screen order; then setResult copies the text and close ends the dialog, and
 * cancelled is cleared only when every check passes.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMComboBox;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;
import dorladex.lrs.server.IPXServiceFact;

class ServiceSetupDialog extends JMDialog {
    private Script script;
    private Frame frame;
    
    private String name;
    private String type;
    private String network;
    private String nodeID;
    private String socket;
    private String hops;

    /**
     * Stays true from the end of the constructor unless OK passes every check, so Cancel yields a
     * ServiceConfig with cancelled set.
     */
    private boolean cancelled;
    /**
     * Set when a ServiceConfig is passed in; it hides the name and type rows and stops setResult
     * from reading them.
     */
    private boolean editDlog;
    private Server server;

    private TextField nameTF;
    /**
     * Read through getText, so the checks and the stored result both use the combo box's text.
     */
    private JMComboBox typeCO;
    private TextField networkTF;
    private TextField nodeTF;
    private JMComboBox socketCO;
    private TextField hopsTF;

    private IconButton okBTN;
    private IconButton cancelBTN;
    
    public ServiceSetupDialog(Script script, Frame f, Server server,
			      ServiceConfig s) {
	super(f, (s == null ? "Add Service" : "Edit Service"), true, script,
	      script.getApplication(), false, false, 384, 256);

	this.script = script;
	this.frame = f;
	this.server = server;

	editDlog = (s != null);
	
	nameTF = new TextField(40);
	typeCO = new JMComboBox("Enter Value", IPXServiceFact.types,
				IPXServiceFact.typesVals, 5);
	networkTF = new TextField(10);
	nodeTF = new TextField(20);
	socketCO = new JMComboBox("Enter Value", IPXServiceFact.sockets,
				IPXServiceFact.socketsVals, 5);
	hopsTF = new TextField(5);
	
	// Edit mode copies the entry's strings, while add mode uses fixed starting values. Either way
	// the widgets are filled from these fields just below, so each box opens showing them.
	if (editDlog) {
	    name = s.name;
	    type = s.type;
	    network = s.network;
	    nodeID = s.nodeID;
	    socket = s.socket;
	    hops = s.hops;
	}
	else {
	    name = "";
	    type = "4";
	    network = "0";
	    nodeID = "00-00-00-00-00-01";
	    socket = "451";
	    hops = "1";
	}
	nameTF.setText(name);
	typeCO.setText(type);
	networkTF.setText(network);
	nodeTF.setText(nodeID);
	socketCO.setText(socket);
	hopsTF.setText(hops);
	
	/*
	* Build GUI
	*/
	setLayout(new BorderLayout());

	// Title
	LinkLabel prompt = new LinkLabel(editDlog ?
				    (new StringBuffer("Edit Service ").
				    append(name).append(" (").
				    append(IPXServiceFact.getServiceTypeName(type)).
				    append(")")).toString() : "Add Service", 20,20,Label.CENTER);
	// The edit title names the service and the type name that IPXServiceFact gives for the type
	// string.
	prompt.setFont(new Font("Helvetica", Font.BOLD, 14));
	add("North", prompt);
	
	Panel center = new Panel();
	GridBagLayout gridbag = new GridBagLayout();
	// One constraints object is reused throughout; each label uses gridwidth 1 and each field uses
	// REMAINDER to end its row. After the first field, fill NONE and anchor WEST carry over to
	// every later label.
	GridBagConstraints c = new GridBagConstraints();
	 
	// layout gui using grid bag layout

	// first: gridbag constraints setup
	c.ipady = 2;               //internal padding
	c.fill = GridBagConstraints.HORIZONTAL;

	center.setLayout(gridbag);
	
	// Name and type rows are built only in add mode; in edit mode they stay off screen, though
	// typeCO still holds s.type.
	if (!editDlog) {
	    // service name
	    prompt = new LinkLabel("<IPXServiceName|Service Name>:",5,0,0);
	    c.gridwidth = 1;
	    gridbag.setConstraints(prompt, c);
	    center.add(prompt);

	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.fill = GridBagConstraints.NONE;
	    c.anchor = GridBagConstraints.WEST;
	    gridbag.setConstraints(nameTF, c);
	    center.add(nameTF);

	    // service type
	    prompt = new LinkLabel("<IPXServiceType|Service Type>:",5,0,0);
	    c.gridwidth = 1;
	    gridbag.setConstraints(prompt, c);
	    center.add(prompt);

	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.fill = GridBagConstraints.NONE;
	    c.anchor = GridBagConstraints.WEST;
	    gridbag.setConstraints(typeCO, c);
	    center.add(typeCO);
	}

	// service network number
	prompt = new LinkLabel("Provider's <IPXNetwork|Network Number>:", 5,0,0);
	c.gridwidth = 1;
	gridbag.setConstraints(prompt, c);
	center.add(prompt);

	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(networkTF, c);
	center.add(networkTF);

	// service node id
	prompt = new LinkLabel("Provider's <IPXNode|Node Address>:", 5,0,0);
	c.gridwidth = 1;
	gridbag.setConstraints(prompt, c);
	center.add(prompt);

	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(nodeTF, c);
	center.add(nodeTF);

	// service socket
	prompt = new LinkLabel("Provider <IPXSocket|Socket Number>:",5,0,0);
	c.gridwidth = 1;
	gridbag.setConstraints(prompt, c);
	center.add(prompt);

	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(socketCO, c);
	center.add(socketCO);

	// service hops
	prompt = new LinkLabel("<IPXHops|Hop Count>:",5,0,0);
	c.gridwidth = 1;
	gridbag.setConstraints(prompt, c);
	center.add(prompt);

	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(hopsTF, c);
	center.add(hopsTF);

	add("Center", center);
	
	try {
	    okBTN = createOkButton();
	    cancelBTN = createCancelButton();
	} catch (Exception e) {
	    Debug.printStackTrace(e);
	}
	
	// south items
	Panel buttonPanel = new Panel();
	buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
	buttonPanel.add(okBTN);
	buttonPanel.add(cancelBTN);
	add("South",buttonPanel);
	
	cancelled = true;
    }
    
    public void addNotify() {
	super.addNotify();
	// pack runs after the peer exists so the dialog takes the preferred size of its components.
	pack();
    }

    public void buttonClicked(Object target, String name) {
	// A failing check shows an error, focuses the field and returns, which leaves the dialog open.
	// Any button other than OK skips the checks and goes straight to setResult and close with
	// cancelled still true.
	if (target==okBTN) {		// check inputed items from dialog
	    if (!editDlog) {
	    	// Only the name check depends on add mode; every later check runs in both modes.
	    	if (!(server.getTypeSpec("ipx.service")).
		    check(nameTF)) {
		    TypeSpec.DisplayErrorDialog(frame,"service name");
                    nameTF.requestFocus();
                    nameTF.selectAll();
		    return;
		}
	    }
	    // The type is checked here against the range 0 to FFFF, the 16-bit SAP service type,
	    // not through a server TypeSpec. The check runs in both modes, so in edit mode it
	    // tests the text set from s.type.
	    TypeSpec typeCheck = TypeSpec.hexadecimal(0L,65535L);
	    if (!typeCheck.check(typeCO.getText())) {
		TypeSpec.DisplayErrorDialog(frame, "ipx service type");
		// Combo boxes get focus but no selectAll on failure, unlike the text fields.
		typeCO.requestFocus();
		return;
	    }
	    if (!(server.getTypeSpec("ipx.service.network")).
		check(networkTF)) {
		TypeSpec.DisplayErrorDialog(frame,"ipx network number");
                networkTF.requestFocus();
                networkTF.selectAll();
		return;
	    }
	    if (!(server.getTypeSpec("ipx.service.node")).
		check(nodeTF)) {
		TypeSpec.DisplayErrorDialog(frame,"ipx node number");
                nodeTF.requestFocus();
                nodeTF.selectAll();
		return;
	    }
	    // The socket is checked by its text, like the type, while the plain text fields are passed
	    // to check directly.
	    if (!(server.getTypeSpec("ipx.service.socket")).
		check(socketCO.getText())) {
		TypeSpec.DisplayErrorDialog(frame,"ipx socket");
                socketCO.requestFocus();
		return;
	    }
	    if (!(server.getTypeSpec("ipx.service.hops")).
		check(hopsTF)) {
		TypeSpec.DisplayErrorDialog(frame,"ipx service hop count");
                hopsTF.requestFocus();
                hopsTF.selectAll();
		return;
	    }
	    // Reached only when every check above has passed.
	    cancelled = false;
	}
	
        // Runs on Cancel too, so the fields take the typed text even though the result is marked
        // cancelled.
        setResult();
        close();
    }

    /*
       This is a static method on <code>ServiceSetupDialog</code>
       that lets users invoke it and just waits for the
       ServiceSetupDialog to come back with a result.
    */
    public static final ServiceConfig display(Script script, Frame f,
					      Server server, 
					      ServiceConfig s) 
    {
	ServiceSetupDialog dlog = new ServiceSetupDialog(script, f, server, s);
	dlog.setVisible(true);	
	return dlog.getResult();
    }

    // get result of ServiceSetupDialog 
    public ServiceConfig getResult() {
	// In edit mode name and type come back exactly as given, because setResult never reads their
	// widgets there.
	return new ServiceConfig(name,type,network,nodeID,socket,hops,cancelled);
    }

    public void linkClicked(Object target, String tag) {
	// The tag from the clicked LinkLabel is passed to the script as a help topic.
	script.showHelp(tag);
    }
    
    public void setResult() {
	if (!editDlog) {
	    name = nameTF.getText();
	    type = typeCO.getText();
	}
	// Network, node, socket and hops are read in both modes.
	network = networkTF.getText();
	nodeID = nodeTF.getText();
	socket = socketCO.getText();
	hops = hopsTF.getText();
    }
}
