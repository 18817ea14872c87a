package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

/**
 *
 *  Dialog for adding or editing an AppleTalk route's settings.
 *
 */

class LTLATRouteSetupDialog extends JMDialog implements ItemListener
{
    private Script script;
    private Frame frame;
    private String netRange, zone, site, metric;
    private boolean cancelled, editDlog;
    private Server server;

    // Instance components of dialog box.

    private TextField netRange1TF, netRange2TF, zoneTF, metricTF;
    private Checkbox netRangeToCB;
    private IconButton okBTN ;
    private IconButton cancelBTN;



// Build the dialog box.

    public LTLATRouteSetupDialog(Script script, Frame frame, Server server, 
            LTLATRouteConfig initial)
    {
        // The title and the prompt below both depend only on whether an existing route was passed
        // in.
        super(frame, (initial == null ? "Add Route" : "Edit Route"), true, 
            script, script.getApplication(), false, false, 384, 256);
        
    // Grab some instance variable values.

        this.script = script;
        this.frame = frame;
        this.server = server;
        // In edit mode the network range and zone fields are never shown, and they keep the values
        // from initial.
        editDlog = (initial != null);

        // Set up the individual interface components.

        netRange1TF = new TextField(8);
        netRange2TF = new TextField(8);
        netRangeToCB = new Checkbox("to ");
        netRangeToCB.addItemListener(this);

        zoneTF = new TextField(32);
        metricTF = new TextField(4);

        if (initial != null)
        {
            netRange = initial.net;
            zone = initial.zone;
            metric = initial.metric;
        } 
        else 
        {
            netRange = "";
            zone = "";
            metric = "1";
            // A new route starts with the "to" box checked, so the upper bound field is enabled
            // and gets validated.
            netRangeToCB.setState(true);
        }

        // Only the metric field is pre-filled. The range and zone fields appear only when adding,
        // and then their values are empty.
        metricTF.setText(metric);

    // Set the layout for the entire thing.

        setLayout(new BorderLayout());

    // Find the prompt given the configuration

        LinkLabel prompt = new LinkLabel((initial == null ? "Add Route" :
            ("Edit Route for network " + netRange + " / Zone " + zone)),
            20, 20, 1);
        prompt.setFont(new Font("Helvetica", Font.BOLD, 14));
        add("North", prompt);

    // Set up the center panel with the entry fields

        Panel center = new Panel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        center.setLayout(gridbag);

        // Every row shares this one constraints object, so any setting made for one row carries
        // over to the rows after it.
        c.ipady = 2;
        c.fill = GridBagConstraints.HORIZONTAL;

        if (initial == null)
        {
            Panel netRangeP = new Panel();
            netRangeP.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

            prompt = new LinkLabel("<ATNetNumber|Network number> (range):",
                5, 0, 0);
            netRangeP.add(prompt);
            netRangeP.add(netRange1TF);
            netRangeP.add(netRangeToCB);
            netRangeP.add(netRange2TF);
            // The 10-pixel bottom gap is never reset, so the zone and metric rows below keep it
            // too.
            c.insets.bottom = 10;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.gridwidth = GridBagConstraints.REMAINDER;
            gridbag.setConstraints(netRangeP, c);
            center.add(netRangeP);

            prompt = new LinkLabel("Network's <ATZone|zone>:", 5, 0, 0);
            // A label takes one cell; the following REMAINDER makes its field end the row.
            c.gridwidth = 1;
            gridbag.setConstraints(prompt, c);
            center.add(prompt);
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.fill = GridBagConstraints.NONE;
            c.anchor = GridBagConstraints.WEST;
            gridbag.setConstraints(zoneTF, c);
            center.add(zoneTF);
        }

        prompt = new LinkLabel("<ATRouteMetric|Metric>:", 5, 0, 0);
        c.gridwidth = 1;
        gridbag.setConstraints(prompt, c);
        center.add(prompt);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(metricTF, c);
        center.add(metricTF);


        add("Center", center);

    // Add the button panel to the bottom to the dialog box.

        try {
            okBTN = createOkButton();
            cancelBTN = createCancelButton();
        }
        catch (Exception e) {
            Debug.printStackTrace(e);
        }

        Panel buttonPanel = new Panel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
        buttonPanel.add(okBTN);
        buttonPanel.add(cancelBTN);
        add("South", buttonPanel);

    // Set the cancelled variable to True if dialog is closed early.

        cancelled = true;
    }



// Preferred size will be based on our contents.

    public void addNotify()
    {
        super.addNotify();
        // Packing waits until the peer exists, so the fixed 384x256 size passed to super gives way
        // to the components' preferred sizes.
        pack();
    }


// Handle button click

    public void buttonClicked(Object target, String name)
    {
    // Did they hit OK?

        if (target == okBTN)
        {
        // If adding a route, verify network/zone

            if (!editDlog)
            {
                // Verify the network number range

                if (!server.getTypeSpec("appletalk.seed.network.low").check(netRange1TF))
                {
                    // The first failed check leaves the dialog open with the bad field focused and
                    // selected; later fields are not checked.
                    TypeSpec.DisplayErrorDialog(frame, "appletalk network number low");
                    netRange1TF.requestFocus();
                    netRange1TF.selectAll();
                    return;
                }
    
                // The upper bound is checked only when a range is requested.
                if (netRangeToCB.getState())
                {
                    if (!server.getTypeSpec("appletalk.seed.network.high").check(netRange2TF))
                    {
                        TypeSpec.DisplayErrorDialog(frame, "appletalk network number high");
                        netRange2TF.requestFocus();
                        netRange2TF.selectAll();
                        return;
                    }
                }
    
                // Verify the zone

                if (!server.getTypeSpec("appletalk.zone").check(zoneTF))
                {
                    TypeSpec.DisplayErrorDialog(frame, "appletalk zone");
                    zoneTF.requestFocus();
                    zoneTF.selectAll();
                    return;
                }
            }

        // Verify the metric

            if (!server.getTypeSpec("appletalk.route.metric").
                    check(metricTF))
            {
                TypeSpec.DisplayErrorDialog(frame,
                    "appletalk route metric");
                metricTF.requestFocus();
                metricTF.selectAll();
                return;
            }

        // Cancelled will be false

            cancelled = false;
        }

    // Set the result variables according to the values in the interface components.

        setResult();

    // Close the dialog to unblock us.

        close();
    }



// Display the Dialog box and return a structure with the results.

    static public final LTLATRouteConfig display(Script script, Frame frame,
            Server server, LTLATRouteConfig initial)
    {
        LTLATRouteSetupDialog dlog = new LTLATRouteSetupDialog(script, frame, server,
            initial);
        dlog.setVisible(true);
        // The result is read after setVisible returns, which follows the close() in buttonClicked.
        return(dlog.getResult());
    }



// Return the current settings to the caller.

    public LTLATRouteConfig getResult()
    {
        // The range and zone are joined with "|". For example, "100-200" and "Zone1" give
        // "100-200|Zone1".
        return(new LTLATRouteConfig(netRange + "|" + zone, metric, cancelled));
    }



// Handle state changes to widgets.

    public void itemStateChanged(ItemEvent evt)
    {
    // Turn on or off the 2nd range field.

        if (evt.getSource() == netRangeToCB)
        {
            // The second field can be typed in only while the "to" box is checked.
            if (netRangeToCB.getState())
                netRange2TF.setEnabled(true);
            else
                netRange2TF.setEnabled(false);
        }
    }



// Handle link click.

    public void linkClicked(Object target, String tag)
    {
        script.showHelp(tag);
    }



    /**
     *  Use the user info in the various interface components to set the
     *  current instance data.
     *
     **/

    public void setResult()
    {
        // In edit mode netRange and zone keep the values taken from initial.
        if (!editDlog)
        {
            netRange = netRange1TF.getText();
            // "100" with the box checked and "200" gives "100-200". With the box unchecked it
            // stays "100".
            if (netRangeToCB.getState())
                netRange = netRange + "-" + netRange2TF.getText();
            zone = zoneTF.getText();
        }

        metric = metricTF.getText();
    }
}
