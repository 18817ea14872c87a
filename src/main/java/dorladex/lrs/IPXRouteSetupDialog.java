/*
 * A modal-style dialog that adds or edits one IPX route: a destination, a next hop given either as
 * a site from a caller-supplied choice or as a router network number and node address, and hop and
 * tick counts. The static display method builds the dialog, shows it, then returns getResult. The
 * constructor seeds the result fields from the initial config or from defaults. The two checkboxes
 * switch which next-hop controls are enabled. OK checks each field against the server's type specs
 * before setResult copies the text back, and cancelled is cleared only when every check passes.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

class IPXRouteSetupDialog extends JMDialog implements ActionListener {

    private Script script;
    private Frame frame;

    /**
     * Result values, seeded in the constructor and overwritten by setResult when the dialog
     * closes.
     */
    private String route;
    private String site;
    private String net;
    private String addr;
    private String hop;
    private String tick;

    /**
     * Stays true unless OK passes all checks, so closing the dialog any other way reports a
     * cancel.
     */
    private boolean cancelled;
    /**
     * True when editing; the destination field is then neither laid out nor read back.
     */
    private boolean editDlog;
    private Server server;

    private JMCheckboxGroup nextCBG;
    private JMCheckbox nextRouterCB;
    private JMCheckbox siteCB;

    private TextField routeTF;
    private TextField netTF;
    private TextField addrTF;
    private TextField hopTF;
    private TextField tickTF;

    /**
     * The caller's choice, shared rather than copied; the casts to Choice and Component below
     * require it to be an AWT Choice at runtime.
     */
    private JMChoice siteCH;

    // Control
    private IconButton okBTN;
    private IconButton cancelBTN;

    public IPXRouteSetupDialog(Script script, Frame frame, Server server, IPXRouteConfig initial, JMChoice choice) {
	super(frame,
	      initial == null ? "Add Route" : "Edit Route",
	      true,
	      script,
	      script.getApplication(),
	      false,
	      false,
	      384,
	      256);

	this.script = script;
	this.frame = frame;
	this.server = server;
	this.siteCH = choice;

	editDlog = (initial != null);
	routeTF = new TextField(10);
	netTF = new TextField(10);
	addrTF = new TextField(20);
	hopTF = new TextField(4);
	tickTF = new TextField(4);

	nextCBG = new JMCheckboxGroup();
	nextRouterCB = new JMCheckbox("<IPXNextRouter|Next Router>:", nextCBG, true);
	nextRouterCB.addActionListener(this);

	siteCB = new JMCheckbox("<SiteDef|Site>:", nextCBG, false);
	siteCB.addActionListener(this);

	if (initial != null) {
	    route = initial.route;
	    routeTF.setText(route);
	    site = initial.site;
	    ((Choice)choice).select(site);
	    net = initial.net;
	    netTF.setText(net);
	    addr = initial.addr;
	    addrTF.setText(addr);
	    hop = initial.hop;
	    tick = initial.tick;
	    // Select the next hop checkbox matching the initial route
	    if (site.length() == 0) {
		nextRouterCB.setState(true);
		((Component)choice).setEnabled(false);
	    } else {
		siteCB.setState(true);
		netTF.setEnabled(false);
		addrTF.setEnabled(false);
	    }
	} else {
	    // New routes start in site mode with hop and tick counts of 1.
	    route = "";
	    site = "";
	    net = "";
	    addr = "";
	    hop = "1";
	    tick = "1";
	    siteCB.setState(true);
	    netTF.setEnabled(false);
	    addrTF.setEnabled(false);
	}
	hopTF.setText(hop);
	tickTF.setText(tick);

	setLayout(new BorderLayout());
	LinkLabel prompt = null;
	prompt = new LinkLabel((initial == null) ? "Add Route" :
			       (new StringBuffer("Edit Route to network ").append(route)).toString(),
			       20,
			       20,
			       Label.CENTER);
	prompt.setFont(new Font("Helvetica", Font.BOLD, 14));
	add("North", prompt);

	Panel p = new Panel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();

	p.setLayout(gridbag);
	constraints.ipady = 2;

	constraints.fill = GridBagConstraints.HORIZONTAL;
	// Only added when creating a route; when editing, the destination is fixed and appears in the
	// title instead.
	if (initial == null) {
	    prompt = new LinkLabel("Route desintation:", 5, 0, Label.LEFT);
	    constraints.gridwidth = 1;
	    gridbag.setConstraints(prompt, constraints);
	    p.add(prompt);
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    constraints.fill = GridBagConstraints.NONE;
	    constraints.anchor = GridBagConstraints.WEST;
	    gridbag.setConstraints(routeTF, constraints);
	    p.add(routeTF);
	}

	// Next hop
	constraints.gridwidth = 1;
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(siteCB, constraints);
	p.add(siteCB);
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(choice, constraints);
	p.add(choice);

	constraints.gridwidth = 1;
	gridbag.setConstraints(nextRouterCB, constraints);
	p.add(nextRouterCB);
	gridbag.setConstraints(netTF, constraints);
	p.add(netTF);
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(addrTF, constraints);
	p.add(addrTF);

	prompt = new LinkLabel("<IPXRouteHops|Hops>:", 5, 0, Label.LEFT);
	constraints.gridwidth = 1;
	gridbag.setConstraints(prompt, constraints);
	p.add(prompt);
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(hopTF, constraints);
	p.add(hopTF);

	prompt = new LinkLabel("<IPXRouteTicks|Ticks>:", 5, 0, Label.LEFT);
	constraints.gridwidth = 1;
	gridbag.setConstraints(prompt, constraints);
	p.add(prompt);
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(tickTF, constraints);
	p.add(tickTF);

	add("Center", p);

	// If creating a button throws, the trace is printed and the button field stays null.
	try {
	    okBTN = createOkButton();
	    cancelBTN = createCancelButton();
	} catch(Exception jme) {
	    Debug.printStackTrace(jme);
	}

	p = new Panel();
	p.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
	p.add(okBTN);
	p.add(cancelBTN);

	add("South", p);

	// Empty dialogs are cancelled dialogs
	cancelled = true;
    }

    /**
     * Both checkboxes share one group, so siteCB's state alone tells which next-hop mode is
     * active; all other events fall through to JMDialog.
     */
    public void actionPerformed(ActionEvent e) {
	if ((e.getSource() == siteCB) ||
	    (e.getSource() == nextRouterCB)) {
	    if (siteCB.getState()) {
		((Component)siteCH).setEnabled(true);
		netTF.setEnabled(false);
		addrTF.setEnabled(false);
	    } else {
		((Component)siteCH).setEnabled(false);
		netTF.setEnabled(true);
		addrTF.setEnabled(true);
	    }
	    return;
	}
	super.actionPerformed(e);
    }

    public void addNotify() {
	super.addNotify();
	// Packs once the native peer exists, sizing the dialog to its components.
	pack();
    }

    /**
     * For OK, checks run in order: destination, then network and node only in router mode, then
     * hops, then ticks. The first failure shows an error, focuses and selects that field and
     * returns with the dialog still open. Other buttons skip the checks; setResult and close run
     * either way, so a cancel still copies the fields but leaves cancelled true.
     */
    public void buttonClicked(Object src, String tag) {
	if (src == okBTN) {
	    // The destination is checked even when editing, where routeTF still holds the initial
	    // route text.
	    if (!server.getTypeSpec("ipx.route").check(routeTF)) {
		TypeSpec.DisplayErrorDialog(frame, "IPX route destination");
		routeTF.requestFocus();
		routeTF.selectAll();
		return;
	    }
	    if (nextRouterCB.getState()) {
		if (!server.getTypeSpec("ipx.route.router net").check(netTF)) {
		    TypeSpec.DisplayErrorDialog(frame, "IPX nextrouter network number");
		    netTF.requestFocus();
		    netTF.selectAll();
		    return;
		}
		if (!server.getTypeSpec("ipx.route.router node").check(addrTF)) {
		    TypeSpec.DisplayErrorDialog(frame, "IPX nextrouter node address");
		    addrTF.requestFocus();
		    addrTF.selectAll();
		    return;
		}
	    }
	    if (!server.getTypeSpec("ipx.route.hops").check(hopTF)) {
		TypeSpec.DisplayErrorDialog(frame, "IPX route hop count");
		hopTF.requestFocus();
		hopTF.selectAll();
		return;
	    }
	    if (!server.getTypeSpec("ipx.route.ticks").check(tickTF)) {
		TypeSpec.DisplayErrorDialog(frame, "IPX route tick count");
		tickTF.requestFocus();
		tickTF.selectAll();
		return;
	    }
	    cancelled = false;
	}
	setResult();
	close();
    }

    public static final IPXRouteConfig display(Script script,
					       Frame frame,
					       Server server,
					       IPXRouteConfig initial,
					       JMChoice choice) {
	IPXRouteSetupDialog dlog = new IPXRouteSetupDialog(script,
							   frame,
							   server,
							   initial,
							   choice);
	dlog.setVisible(true);
	return dlog.getResult();
    }

    /**
     * Builds a new config from the current fields on each call.
     */
    public IPXRouteConfig getResult() {
	return new IPXRouteConfig(route,
				  site,
				  net,
				  addr,
				  hop,
				  tick,
				  cancelled);
    }

    /**
     * Opens the script's help for the clicked link's tag.
     */
    public void linkClicked(Object src, String tag) {
	script.showHelp(tag);
    }

    /**
     * The unused next-hop form is set to Server.NO_VALUE, so the result carries only one of site
     * or network and node.
     */
    public void setResult() {
	// When editing, route keeps its initial value.
	if (!editDlog) {
	    route = routeTF.getText();
	}
	if (siteCB.getState()) {
	    site = ((Choice)siteCH).getSelectedItem();
	    net = Server.NO_VALUE;
	    addr = Server.NO_VALUE;
	} else {
	    site = Server.NO_VALUE;
	    net = netTF.getText();
	    addr = addrTF.getText();
	}
	hop = hopTF.getText();
	tick = tickTF.getText();
    }
}
