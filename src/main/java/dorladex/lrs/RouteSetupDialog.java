/*
 * Dialog that collects one AppleTalk route entry, either new or edited, and returns it as a
 * RouteConfig. The static display method builds the dialog, shows it and returns getResult once
 * setVisible returns. In add mode the user enters a network number or range, a zone, a site and a
 * metric. In edit mode only the site and metric rows appear, and the network and zone come back
 * unchanged from the given RouteConfig. On OK, server TypeSpec checks run first; then setResult
 * copies the fields and close ends the dialog, and cancelled is cleared only when every check
 * passes.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

// use for add or edit of route information
class RouteSetupDialog extends JMDialog implements ActionListener {
    private Script script;
    private Frame frame;

    private String netRange;
    private String zone;
    private String site;   
    private String metric;

    /**
     * True from the end of the constructor until OK passes every check, so Cancel or any other
     * button yields a RouteConfig with cancelled set and callers must test it.
     */
    private boolean cancelled;
    /**
     * Set when a RouteConfig is passed in; it hides the network and zone rows, skips their checks
     * and stops setResult from overwriting netRange and zone.
     */
    private boolean editDlog;
    private Server server;

    private TextField netRange1TF;
    private TextField netRange2TF;
    private TextField zoneTF;
    private TextField metricTF;

    /**
     * Site choice supplied by the caller and placed directly into this dialog's layout; setResult
     * reads its current selection.
     */
    private JMChoice siteCH;
    
    private JMCheckbox netRangeToCB;

    private IconButton okBTN;
    private IconButton cancelBTN;
    
    public RouteSetupDialog(Script script, Frame f, Server server,
                            RouteConfig r,
    			    JMChoice siteCH) {
        super(f, (r != null ?  "Edit Route" : "Add Route"), true,
              script, script.getApplication(),
              false, false, 384, 256);

        this.script = script;
        this.frame = f;
        this.server = server;
        this.siteCH = siteCH;

        editDlog = (r != null);
        
        netRange1TF = new TextField(8);
        netRange2TF = new TextField(8);

        netRangeToCB = new JMCheckbox("to ");
        netRangeToCB.addActionListener(this);
        
        zoneTF = new TextField(32);
        metricTF = new TextField(4);

	// Edit mode preselects the route's site in the caller's choice; in add mode site stays empty
	// here and later takes whatever item the choice shows when setResult runs.
	if (r != null) {
	    netRange = r.net;
	    zone = r.zone;
	    site = r.site;
	    ((java.awt.Choice)siteCH).select(site);
            metric = r.metric;
	} else {
            netRange = "";
            zone = "";
	    site = "";   // use first choice
            metric = "1";

            // Add mode starts with the range box checked, which matches netRange2TF being enabled
            // by default, so both a low and a high number are expected.
            netRangeToCB.setState(true);
        }
        metricTF.setText(metric);
    
        /*
         * Build GUI
         */
        setLayout(new BorderLayout());

        // Title
        LinkLabel prompt = new LinkLabel((r == null) ?
                                         "Add Route" :
                                         new StringBuffer().append("Edit Route for network ").
                                                 append(netRange).
                                                 append(" / Zone ").
                                                 append(zone).toString(),
                                         20, 20, Label.CENTER);
        prompt.setFont(new Font("Helvetica", Font.BOLD, 14));
        add("North", prompt);
        
        Panel center = new Panel();
        GridBagLayout gridbag = new GridBagLayout();
	// One constraints object is reused for every component; setConstraints stores a copy, so later
	// changes leave placed components alone. Settings still carry forward: after the first field,
	// fill NONE and anchor WEST also apply to later labels, and in add mode the bottom inset of 10
	// spaces every following row.
	GridBagConstraints c = new GridBagConstraints();
        
        // layout gui using grid bag layout

        // first: gridbag constraints setup
	c.ipady = 2;               //internal padding
	c.fill = GridBagConstraints.HORIZONTAL;

        center.setLayout(gridbag);

	// The network range and zone rows exist only in add mode; each row is a label with gridwidth 1
	// followed by a field with REMAINDER, which ends the row.
	if (r == null) {
	    // network number range
	    Panel netRangeP = new Panel();
	    // The low field, the range checkbox and the high field share one left-aligned panel so
	    // they take a single grid row.
	    netRangeP.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

	    prompt = new LinkLabel("<ATNetNumber|Network number> (range):", 5,0,0); 
	    netRangeP.add(prompt);
	    netRangeP.add(netRange1TF);
	    netRangeP.add(netRangeToCB);
	    netRangeP.add(netRange2TF);
		    
	    c.insets.bottom = 10;

	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    gridbag.setConstraints(netRangeP, c);
	    center.add(netRangeP);

	    prompt = new LinkLabel("Network's <ATZone|zone>:",5,0,0);
	    c.gridwidth = 1;
	    gridbag.setConstraints(prompt, c);
	    center.add(prompt);

	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.fill = GridBagConstraints.NONE;
	    c.anchor = GridBagConstraints.WEST;
	    gridbag.setConstraints(zoneTF, c);
	    center.add(zoneTF);
        }

        prompt = new LinkLabel("<SiteDef|Site>:",5,0,0);
	c.gridwidth = 1;
	gridbag.setConstraints(prompt, c);
	center.add(prompt);

	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(siteCH, c);
	center.add(siteCH);
		
	// metric
	prompt = new LinkLabel("<ATRouteMetric|Metric>:",5,0,0);
	c.gridwidth = 1;
	gridbag.setConstraints(prompt, c);
	center.add(prompt);

	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(metricTF, c);
	center.add(metricTF);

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
    
    public void actionPerformed(ActionEvent evt) {
        // The range checkbox enables the high field only while it is checked; every other event
        // goes to JMDialog's own handling.
        if (evt.getSource() == netRangeToCB) {
            if (netRangeToCB.getState() == true) {
                netRange2TF.setEnabled(true);
            } else {
                netRange2TF.setEnabled(false);
            }
        } else {
            super.actionPerformed(evt);
        }
    }

    /**
     * pack runs after the peer exists so the dialog takes the preferred size of its laid-out
     * components.
     */
    public void addNotify() {
        super.addNotify();
        pack();
    }

    /**
     * Any button other than OK falls straight through to setResult and close with cancelled still
     * true. A failing check shows an error, focuses and selects the offending field and returns,
     * which leaves the dialog open for correction.
     */
    public void buttonClicked(Object target, String name) {
        if (target == okBTN) {        // check inputed items from dialog
            if (!editDlog) {
                if (!(server.getTypeSpec("appletalk.seed.network.low")).check(netRange1TF)) {
                    TypeSpec.DisplayErrorDialog(frame,"appletalk network number low");
                    netRange1TF.requestFocus();
                    netRange1TF.selectAll();
                    return;
                } else if (netRangeToCB.getState() == true &&
                           (!(server.getTypeSpec("appletalk.seed.network.high")).check(netRange2TF))) {
                    TypeSpec.DisplayErrorDialog(frame,"appletalk network number high");
                    netRange2TF.requestFocus();
                    netRange2TF.selectAll();
                    return;
                } else if (!(server.getTypeSpec("appletalk.zone")).check(zoneTF)) {
                    TypeSpec.DisplayErrorDialog(frame,"appletalk zone");
                    zoneTF.requestFocus();
                    zoneTF.selectAll();
                    return;
                }
            }
            // Metric is the only field checked in both modes.
            if (!(server.getTypeSpec("appletalk.route.metric")).check(metricTF)) {
                TypeSpec.DisplayErrorDialog(frame,"appletalk route metric");
                metricTF.requestFocus();
                metricTF.selectAll();
                return;
            } else {
                cancelled = false;
            }
        }	
        setResult();
        close();
    }
    
    /*
       This is a static method on <code>RouteSetupDialog</code>
       that lets users invoke it and just waits for the
       RouteSetupDialog to come back with a result.
    */
    public static final RouteConfig display(Script script, Frame f, Server server,
                                            RouteConfig r, JMChoice siteCH) {

	RouteSetupDialog dlog = new RouteSetupDialog(script, f, server, r,
						     siteCH);
	dlog.setVisible(true);	
	// getResult is read after setVisible returns, so it reflects whatever setResult stored on OK
	// or Cancel.
	return dlog.getResult();
    }

    // get result of RouteSetupDialog 
    public RouteConfig getResult() {
        // Network and zone travel as one string joined by a bar: netRange 100-110 and zone Lab
        // give 100-110|Lab. In edit mode this rebuilds the string from r.net and r.zone.
        return new RouteConfig(netRange + "|" + zone, site, metric, cancelled);
    }

    public void linkClicked(Object target, String tag) {
	// The tag comes from the clicked LinkLabel and is passed to the script as a help topic.
	script.showHelp(tag);
    }

    public void setResult() {
        if (!editDlog) {
            // netrange is either a single number or a "low-high" range.
            netRange = netRange1TF.getText();
            if (netRangeToCB.getState() == true) {
                // With low 100 and high 110 this yields 100-110; with the box unchecked netRange
                // stays 100.
                netRange = netRange + "-" + netRange2TF.getText();
            }
            zone = zoneTF.getText();
        }
        // Site and metric are read in both modes; the site is whatever item the shared choice
        // shows at this moment.
        site = ((java.awt.Choice)siteCH).getSelectedItem();
        metric = metricTF.getText();
     }
}
