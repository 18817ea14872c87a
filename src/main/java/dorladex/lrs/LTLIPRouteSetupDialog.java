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

import dorladex.dorladex.Debug;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

/**
 *
 *  Dialog for adding or editing a route for the Layer 3 IP stack
 *
 */

class LTLIPRouteSetupDialog extends JMDialog
{
    private Script script;
    private Frame frame;
    private String route, metric;
    private boolean cancelled, editDlog;
    private Server server;

    // Instance components of dialog box.

    private IPAddressEntryField routeEF, nrouterEF;
    private TextField metricTF;
    private Checkbox netRangeToCB;
    private IconButton okBTN ;
    private IconButton cancelBTN;



// Build the dialog box.

    public LTLIPRouteSetupDialog(Script script, Server server, LTLIPRouteConfig initial)
    {
        super(script.getScriptWindow(), (initial == null ? "Add Route" : "Edit Route"),
                true, script, script.getApplication(), false, false, 384, 256);


    // Grab some instance variable values.

        this.script = script;
        // The error dialogs in buttonClicked use this window as their parent.
        this.frame = script.getScriptWindow();
        this.server = server;
        editDlog = (initial != null);

        // Set up the individual interface components.

        routeEF = new IPAddressEntryField();
        metricTF = new TextField(4);

        if (initial != null)
        {
            route = initial.route;
            // The route field is filled even though edit mode never shows it. setResult ignores it
            // then and keeps the initial route.
            routeEF.setText(route);
            metric = initial.metric;
        } 
        else 
        {
            route = "";
            // A new IP route starts with metric 2.
            metric = "2";
        }

        metricTF.setText(metric);

    // Set the layout for the entire thing.

        setLayout(new BorderLayout());

    // Find the prompt given the configuration

        LinkLabel prompt = new LinkLabel((initial == null ? "Add Route" :
            ("Edit Route " + route)), 20, 20, 1);
        prompt.setFont(new Font("Helvetica", Font.BOLD, 14));
        add("North", prompt);

    // Set up the center panel with the entry fields

        Panel center = new Panel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        center.setLayout(gridbag);

        c.ipady = 2;
        c.fill = GridBagConstraints.HORIZONTAL;

        // The destination can be entered only when adding a route; an existing route's destination
        // is fixed.
        if (initial == null)
        {
            prompt = new LinkLabel("<IPStaticRoutes|Route> desintation:",
                5, 0, 0);
            c.gridwidth = 1;
            gridbag.setConstraints(prompt, c);
            center.add(prompt);
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.fill = GridBagConstraints.NONE;
            c.anchor = GridBagConstraints.WEST;
            gridbag.setConstraints(routeEF, c);
            center.add(routeEF);
        }

        prompt = new LinkLabel("<Metric|Metric>:", 5, 0, 0);
        // fill and anchor are reset here because the add-mode block may or may not have run before
        // this row.
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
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
        // Packing waits until the peer exists, so the preferred sizes replace the 384x256 given to
        // super.
        pack();
    }


// Handle button click

    public void buttonClicked(Object target, String name)
    {
    // Did they hit OK?

        if (target == okBTN)
        {
            // Handle the metric.

            if (!server.getTypeSpec("ip.route.metric").  check(metricTF))
            {
                TypeSpec.DisplayErrorDialog(frame, "IP route metric");
                metricTF.requestFocus();
                metricTF.selectAll();
                return;
            }

            // Handle the destination, which is entered only when adding.

            if (!editDlog && !server.getTypeSpec("ip.route").check(routeEF))
            {
                TypeSpec.DisplayErrorDialog(frame, "IP route destination");
                routeEF.requestFocus();
                routeEF.selectAll();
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

    static public final LTLIPRouteConfig display(Script script, Server server,
            LTLIPRouteConfig initial)
    {
        LTLIPRouteSetupDialog dlog = new LTLIPRouteSetupDialog(script,
            server, initial);
        dlog.setVisible(true);
        return(dlog.getResult());
    }



// Return the current settings to the caller.

    public LTLIPRouteConfig getResult()
    {
        // The route and metric here come from setResult, or from initial's values in edit mode.
        return(new LTLIPRouteConfig(route, metric, cancelled));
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
        // The route is read back only when adding; edit mode returns initial's route unchanged.
        if (!editDlog)
            route = routeEF.getText();

        metric = metricTF.getText();
    }
}
