/*
 * Shows a dialog for entering an IPX service's name, type, provider network, node address and
 * socket, and returns the values as an LTLIPXServiceConfig. The static display method builds the
 * dialog, shows it, and then reads getResult. Clicking OK runs buttonClicked, which checks each
 * field against a TypeSpec and stops at the first one that fails. Once every check passes, or on
 * any other button, it calls setResult to copy the field text into the instance strings and then
 * closes. In edit mode the name and type come from the initial config and cannot be changed.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

/**
 *
 *  Dialog for adding or editing an IPX service
 *
 */

class LTLIPXServiceSetupDialog extends JMDialog
{
    private Script script;
    private Frame frame;
    /**
     * These strings hold the starting values until setResult overwrites them, and getResult packs
     * them into the config it returns.
     */
    private String service, network, type, nodeID, socket;
    /**
     * The cancelled flag ends up true when the constructor finishes, and only an OK click that
     * passes every check sets it to false. editDlog is true exactly when an initial config was
     * passed in.
     */
    private boolean cancelled, editDlog;
    private Server server;

    // Instance components of dialog box.

    private TextField serviceTF, networkTF, nodeIDTF;
    /**
     * Both combo boxes are read and written only as text through getText and setText, so a typed
     * value is handled the same way as a listed one.
     */
    private JMComboBox typeCO, socketCO;
    private IconButton okBTN ;
    private IconButton cancelBTN;



// Build the dialog box.

    public LTLIPXServiceSetupDialog(Script script, Frame frame, Server server, 
            LTLIPXServiceConfig initial)
    {
        super(frame, (initial == null ? "Add Service" : "Edit Service"), true, 
            script, script.getApplication(), false, false, 384, 256);
        
    // Grab some instance variable values.

        this.script = script;
        this.frame = frame;
        this.server = server;
        editDlog = (initial != null);

        // Set up the individual interface components.

        serviceTF = new TextField(40);
        networkTF = new TextField(10);
        typeCO = new JMComboBox("Enter Value", IPXServiceFact.types,
            IPXServiceFact.typesVals, 5);
        nodeIDTF = new TextField(20);
        socketCO = new JMComboBox("Enter Value", IPXServiceFact.sockets,
            IPXServiceFact.socketsVals, 5);

        // The initial config cannot be null here, because editDlog was derived from initial !=
        // null.
        if (editDlog)
        {
            service = initial.service;
            network = initial.network;
            type = initial.type;
            nodeID = initial.nodeID;
            socket = initial.socket;
        } 
        else 
        {
            // These prefilled defaults for a new service show up in the fields and are returned
            // unchanged if the user accepts them.
            service = "";
            network = "0";
            type = "4";
            nodeID = "00-00-00-00-00-01";
            socket = "451";
        }

        // The fields are filled in both modes, so setResult reads back the starting text for any
        // field the user leaves alone.
        serviceTF.setText(service);
        networkTF.setText(network);
        typeCO.setText(type);
        nodeIDTF.setText(nodeID);
        socketCO.setText(socket);

    // Set the layout for the entire thing.

        setLayout(new BorderLayout());

        // In edit mode the title shows the service name and the type name that IPXServiceFact
        // looks up from the type string.
        LinkLabel prompt = new LinkLabel(
                editDlog ? "Edit Service " + service + " (" + 
                    IPXServiceFact.getServiceTypeName(type) + ")" : 
                "Add Service",
            20, 20, 1);
        prompt.setFont(new Font("Helvetica", Font.BOLD, 14));
        add("North", prompt);

    // Set up the center panel with the entry fields

        Panel center = new Panel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        center.setLayout(gridbag);

        // One constraints object is reused for every row. Each label gets gridwidth 1 and each
        // field gets REMAINDER, so each label and field pair fills one grid row.
        c.ipady = 2;
        c.fill = GridBagConstraints.HORIZONTAL;

        // The name and type rows are added only when adding a service. An edited service keeps the
        // name and type from its initial config.
        if (!editDlog)
        {
            prompt = new LinkLabel("Service Name:", 5, 0, 0);
            c.gridwidth = 1;
            gridbag.setConstraints(prompt, c);
            center.add(prompt);
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.fill = GridBagConstraints.NONE;
            c.anchor = GridBagConstraints.WEST;
            gridbag.setConstraints(serviceTF, c);
            center.add(serviceTF);

            prompt = new LinkLabel("<IPXServiceType|Service Type>:",
                5, 0, 0);
            c.gridwidth = 1;
            gridbag.setConstraints(prompt, c);
            center.add(prompt);
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.fill = GridBagConstraints.NONE;
            c.anchor = GridBagConstraints.WEST;
            gridbag.setConstraints(typeCO, c);
            center.add(typeCO);
        }

        prompt = new LinkLabel("Provider's <IPXNetwork|Network Number>:",
            5, 0, 0);
        c.gridwidth = 1;
        gridbag.setConstraints(prompt, c);
        center.add(prompt);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(networkTF, c);
        center.add(networkTF);

        prompt = new LinkLabel("Provider's <IPXNode|Node Address>:", 5,
            0, 0);
        c.gridwidth = 1;
        gridbag.setConstraints(prompt, c);
        center.add(prompt);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(nodeIDTF, c);
        center.add(nodeIDTF);

        prompt = new LinkLabel("Provider <IPXSocket|Socket Number>:",
            5, 0, 0);
        c.gridwidth = 1;
        gridbag.setConstraints(prompt, c);
        center.add(prompt);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(socketCO, c);
        center.add(socketCO);

        add("Center", center);

    // Add the button panel to the bottom to the dialog box.

        try {
            // If creating the buttons throws, only the stack trace is printed.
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
        // Calling pack after addNotify sizes the dialog from the preferred sizes of its
        // components, so the fixed 384 by 256 size passed to the superclass is not what decides
        // the final size.
        super.addNotify();
        pack();
    }


// Handle button click

    public void buttonClicked(Object target, String name)
    {
    // Did they hit OK?

        if (target == okBTN)
        {
        // Handle the service's name.

            if (!editDlog)
            {
                // The checks run in this order: name (only when adding), network, type, node and
                // socket. Each failure shows an error, focuses the bad field and returns without
                // closing, so the dialog stays open and cancelled stays true.
                if (!server.getTypeSpec("ipx.service").
                        check(serviceTF))
                {
                    TypeSpec.DisplayErrorDialog(frame,
                        "service name");
                    serviceTF.requestFocus();
                    serviceTF.selectAll();
                    return;
                }
            }

        // Check the provider's network number.

            if (!server.getTypeSpec("ipx.route").check(networkTF))
            {
                TypeSpec.DisplayErrorDialog(frame, "IPX route destination");
                networkTF.requestFocus();
                networkTF.selectAll();
                return;
            }

        // Handle the service type.

            TypeSpec typeCheck = TypeSpec.hexadecimal(0L, 65535L);
            // The type is checked against a TypeSpec built right here with bounds 0 and 65535, not
            // one fetched from the server, and it is given the combo box's text rather than a text
            // field.
            if (!typeCheck.check(typeCO.getText()))
            {
                // Combo box failures only move the focus, because there is no text selection to
                // highlight the way the text field failures do.
                TypeSpec.DisplayErrorDialog(frame, "ipx service type");
                typeCO.requestFocus();
                return;
            }

            // Handle the node ID.

            if (!server.getTypeSpec("ipx.service.node").
                    check(nodeIDTF))
            {
                TypeSpec.DisplayErrorDialog(frame, "ipx node number");
                nodeIDTF.requestFocus();
                nodeIDTF.selectAll();
                return;
            }

            // Handle the socket ID.

            if (!server.getTypeSpec("ipx.service.socket").
                    check(socketCO.getText()))
            {
                // The socket, like the type, is checked as a plain string taken from the combo
                // box.
                TypeSpec.DisplayErrorDialog(frame, "ipx socket");
                socketCO.requestFocus();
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

    static public final LTLIPXServiceConfig display(Script script, Frame frame,
            Server server, LTLIPXServiceConfig initial)
    {
        LTLIPXServiceSetupDialog dlog = new LTLIPXServiceSetupDialog(script,
            frame, server, initial);
        // getResult is read as soon as setVisible returns, so the result reflects whatever
        // buttonClicked last stored.
        dlog.setVisible(true);
        return(dlog.getResult());
    }



// Return the current settings to the caller.

    public LTLIPXServiceConfig getResult()
    {
        // A config is built whether or not the dialog was cancelled, so callers must test its
        // cancelled flag before using the values.
        return(new LTLIPXServiceConfig(service, network, type,
            nodeID, socket, cancelled));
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
        // setResult also runs when Cancel is clicked, so the returned strings can hold edited text
        // even when cancelled is true. The name and type are read only when adding, because their
        // fields are not shown in edit mode.
        if (!editDlog)
        {
            service = serviceTF.getText();
            type = typeCO.getText();
        }

        // The network, node and socket are always read back, since they can be edited in both
        // modes.
        network = networkTF.getText();
        nodeID = nodeIDTF.getText();
        socket = socketCO.getText();
    }
}
