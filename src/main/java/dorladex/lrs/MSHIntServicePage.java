package dorladex.lrs;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.Debug;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.NoSuchKeyNodeError;
import dorladex.dorladex.server.Server;

/**
 *  This class implements the page of the Modem Sharing Wizard
 *  which asks for the name of the service which is being
 *  configured, and the protocols (SPX and/or TCP) over which
 *  modem sharing is done. When a service name is entered, the
 *  existing settings of that service are offered as defaults.
 *
 */
public final class MSHIntServicePage extends Page {

    // private variables

    private TextField serviceNameTF;	// text field holding the
                                        // service name

    private JMCheckbox spxEnabledCB;	// checkbox which determines
                                        // whether SPX modem-sharing is
                                        // to be enabled

    private ConditionalPanel tcpCP;	// panel containing controls
                                        // for setting up modem-sharing
                                        // over TCP

    private JMCheckboxGroup tcpTypeCBG;	// group of checkboxes for
                                        // specifying what TCP sockets
                                        // to use - a raw socket or a
                                        // Telnet socket

    private JMCheckbox rawCB;		// enable TCP modem sharing using
                                        // a raw socket

    private JMCheckbox telnetCB;	// enable TCP modem sharing using
                                        // a Telnet socket

    private TextField socketTF;		// text field for entering the
                                        // TCP socket number

    /***************************************************************
    *
    *  This method causes the configuration action for the page to be
    *  generated. This method is called during the finishing stages of
    *  the interview, after the user has completed the interview and
    *  clicked the "Do It" or "Finish" button. This method normally
    *  needs to call the configuration functions appropriate to its
    *  function. If this method does not need to set the server's
    *  configuration or take some other action, it can simply return
    *  without doing anything.
    *
    *  Parameters:   none
    *
    *  Returns:      none
    *
    ***************************************************************/
    public void generateConfiguration()
        {
        // Tags every summary entry that this page adds.
        String pageName = this.getClass().getName();
        String name, socket, spxState;

        // First, get the name of the service 
        name           = serviceNameTF.getText().toUpperCase();

        // get the TCP port, if one was entered
        socket         = socketTF.getText();

        // Then, stuff it into the database
        super.server.addItemToDatabase("MSHIntService", name);

        // Add the summary header describing the controls
        int ref = super.server.addSummaryHeader(0, "Service Setup", pageName);

        // Next add a row for the name of the service and generate
        // a change action for it
        ref = super.server.addSummaryValue(1, "Service Name", name, pageName);
        // Lets the summary row send focus back to the service name field.
        super.server.addFocusAction(ref, serviceNameTF);

        // Now add a row for SPX modem-sharing
        spxState = spxEnabledCB.getState() ? "Enabled" : "Disabled";
        ref = super.server.addSummaryValue(1,
                                    "Sharing over SPX",
                                     spxState, pageName);
        super.server.addFocusAction(ref, spxEnabledCB);

        // Tell the server whether to use modem sharing on this
        // service using SPX
        super.server.set("service." + name + ".spx", spxState);

        // Next, add a row for TCP modem-sharing. What we show depends
        // on whether or not TCP modem-sharing is enabled.
        if (tcpCP.getState() == true)
            {
            // Raw and Telnet are exclusive. The chosen type gets the socket and the other key is
            // cleared to NO_VALUE, which setServiceDefaults reads back as "not this type".
            if (rawCB.getState() == true)
                {
                // Set the raw TCP socket, and clear the Telnet
                // socket
                super.server.set("service." + name + ".tcpport",
                                 socket);
                super.server.set("service." + name + ".telnetport", 
                                 Server.NO_VALUE);
                ref = super.server.
                          addSummaryValue(1,
                                          "Sharing over TCP",
                                          "Raw TCP port "+socket,
                                          pageName);
                }
            else
                {
                // Clear the raw TCP socket, and set the Telnet
                // socket
                super.server.set("service." + name + ".tcpport",
                                 Server.NO_VALUE);
                // The same pairing, mirrored for a Telnet socket.
                super.server.set("service." + name + ".telnetport", 
                                 socket);

                ref = super.server.
                           addSummaryValue(1,
                                           "Sharing over TCP",
                                           "Telnet port "+socket,
                                           pageName);
                }
            // Finally, generate the focus event
            super.server.addFocusAction(ref, socketTF);
            }
        else
            {
            // With TCP off, the focus action points at the conditional panel, since no socket was
            // used.
            ref = super.server.addSummaryValue(1,
                                        "Sharing over TCP",
                                        "Disabled",
                                        pageName);
            super.server.addFocusAction(ref, tcpCP);

            // set both sockets to none, which will
            // disable TCP
            super.server.set("service." + name + ".tcpport",
                             "none");
            // Both keys are set to "none". setServiceDefaults treats that pair, and only that
            // pair, as TCP disabled.
            super.server.set("service." + name + ".telnetport",
                             "none");
            }
        }

    /***************************************************************
    *
    *  This method should return the name that should be displayed by
    *  this page in the table of contents.
    *
    *  Parameters:   none
    *
    *  Returns:      (String) ... a <CODE>java.lang.String</CODE>
    *                holding the name that should be displayed by this
    *                page in the table of contents
    *
    ***************************************************************/
    public String getDisplayName()
        { return "General Server Setup"; } 

    /***************************************************************
    *
    *  This method handles user input events that require
    *  processing. In some document interview programs, it may be
    *  permissable for the user to select and deselect buttons and
    *  radio buttons on the screen in any order, and to generate
    *  events while this option is being used which require the
    *  page to carry out some action before the events can be
    *  delivered to the Java environment for further processing.
    *
    *  Parameters:   Event evt - the user action event
    *
    *  Returns:      none
    *
    ***************************************************************/
    public void handleUserAction(Event evt)
        {
        // when the service name field loses focus, we must attempt to
        // retrieve the defaults for the modem sharing service using that name
        if (evt.id == Event.LOST_FOCUS && evt.target == serviceNameTF)
            {
            // When the named service exists, its stored values replace the SPX, TCP and socket
            // controls, discarding what the user had set. The field text is also rewritten in
            // upper case.
            String serviceName = serviceNameTF.getText();
            setServiceDefaults(serviceName);
            }
        }

    /***************************************************************
    *
    *  This method is used by the interview engine to create the page
    *  under construction. Derived classes must implement this method
    *  so that it constructs the page's user interface components. This
    *  method will be called before <CODE>setDefaults</CODE>. Classes
    *  which derive from <CODE>Page</CODE> implement this method by
    *  creating AWT user interface elements and adding them to the
    *  panel (represented to these page objects by the <CODE>this</CODE>
    *  keyword.
    *
    *  Parameters:   none
    *
    *  Returns:      none
    *
    ***************************************************************/
    public void layoutPage()
        {
        // First, create all of the user interface components
        serviceNameTF = new TextField(20);

        // a checkbox for SPX enabling/disabling
        spxEnabledCB = new JMCheckbox(
                               "Modem sharing using " +
                               "<ServiceSPX|SPX protocol>:");
        
        // enable/disable radio button group for TCP modem-sharing, with the
        // associated panel and controls
        tcpCP    = new ConditionalPanel(
                                     "Modem sharing using " +
                                        "<ServiceTCP|TCP protocol>:");
        // rawCB starts selected, so Raw is the socket type when no stored service says otherwise.
        tcpTypeCBG = new JMCheckboxGroup();
        rawCB      = new JMCheckbox(
                                     "Raw",
                                     tcpTypeCBG, true);
        telnetCB   = new JMCheckbox(
                                     "Telnet",
                                     tcpTypeCBG, false);

        socketTF = new TextField(10);

        // Next, generate the GUI
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        this.setLayout(gridbag);
        c.ipady = 2;

        LinkLabel
            prompt  = new LinkLabel("Enter the <ServiceName|service name> "+
                                        "to use\nfor modem sharing:",
                                     5,
                                     0,
                                     0);
        c.gridwidth  = 1;
        c.fill       = GridBagConstraints.HORIZONTAL;
        // insets is one shared object, so this bottom gap also applies to every later component
        // until it is reset before tcpCP.
        c.insets.bottom = 10;
        gridbag.setConstraints(prompt, c);
        this.add(prompt);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill      = GridBagConstraints.NONE;
        gridbag.setConstraints(serviceNameTF, c);
        this.add(serviceNameTF);

	c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill      = GridBagConstraints.NONE;
        c.anchor    = GridBagConstraints.WEST;
        // The left indent applies only to the SPX checkbox and is reset to 0 just below.
        c.insets.left = 10;
        gridbag.setConstraints(spxEnabledCB, c);
        this.add(spxEnabledCB);

        c.insets.left = 0;

        // The TCP controls use their own grid bag inside the conditional panel.
        GridBagLayout cpgb = new GridBagLayout();
        GridBagConstraints cpc = new GridBagConstraints();
        tcpCP.setLayout(cpgb);
        cpc.ipady = 2;

        Panel typePanel = new Panel();
        // Left-aligned, with 10 pixels between the label and the two type checkboxes.
        typePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
        prompt  = new LinkLabel("<ServiceTCPType|Socket Type>:",
                                 2,
                                 0,
                                 0);
        typePanel.add(prompt);
        typePanel.add(rawCB);
        typePanel.add(telnetCB);
        cpc.gridwidth = GridBagConstraints.REMAINDER;
        cpc.fill      = GridBagConstraints.HORIZONTAL;
        cpc.anchor    = GridBagConstraints.WEST;
        cpgb.setConstraints(typePanel, cpc);
        tcpCP.add(typePanel);

        prompt = new LinkLabel("<ServiceSocket|Socket Number>:",
                                        2,
                                             0,
                                             0);
        cpc.fill = GridBagConstraints.HORIZONTAL;
        // The socket label takes one cell, and the field ends the row.
        cpc.gridwidth = 1;
        cpgb.setConstraints(prompt, cpc);
        tcpCP.add(prompt);
        cpc.gridwidth = GridBagConstraints.REMAINDER;
        cpgb.setConstraints(socketTF, cpc);
        tcpCP.add(socketTF);

        // Clears the bottom gap so the TCP panel sits without it.
        c.insets.bottom = 0;
        gridbag.setConstraints(tcpCP, c);
        this.add(tcpCP);
        }

    /***************************************************************
    *
    *  This method stores the entered service name in the database
    *  and returns the page to display after this one in the
    *  interview.
    *
    *  Parameters:   none
    *
    *  Returns:      (Page) ... the next page to display in this
    *                interview
    *
    ***************************************************************/
    public Page nextPage()
        {
        String svc;

        // Uppercased to match the keys that generateConfiguration writes. The item is stored
        // before the ports page is fetched, because that page reads "MSHIntService" to find its
        // service.
        svc = serviceNameTF.getText().toUpperCase();
        super.server.addItemToDatabase("MSHIntService", svc);

        return super.getPage("MSHIntPortsPage");
        }

    /***************************************************************
    *
    *  This method places initial values in the user interface components
    *  that belong to this object but have not yet been initialized. This
    *  method is typically called by the interview engine just before the
    *  page is about to be displayed for the first time.
    *
    *  Parameters:   none
    *
    *  Returns:      none
    *
    ***************************************************************/
    public void setDefaults()
        { 
        // get the name of the server for the default for the name of
        // the modem sharing service
        String name = (String) super.server.get("server.name");
        // The default name is the server name plus "_MDM", which setServiceDefaults uppercases, so
        // a server named "fs1" offers "FS1_MDM".
        setServiceDefaults(name+"_MDM");
        }

   /***************************************************************
   *
   *  This method sets the various defaults for the specified service
   *  name. It is typically called when the user first enters the page,
   *  so that a more reasonable service name can be offered by default,
   *  and when the user changes the service name, to retrieve the
   *  settings of previous modem-sharing services with the given
   *  name.
   *
   *  Parameters:   String serviceName - the name of the service
   *                                     whose defaults are to be set
   *
   *  Returns:      none
   *
   ***************************************************************/
    private void setServiceDefaults(String serviceName)
        {
        // first, convert it to upper case so that it will fit in
        // with the lookup keys
        serviceName = serviceName.toUpperCase();

        // Second, set the value of the service field
        serviceNameTF.setText(serviceName);

        // Next, look up the service's SPX setting and TCP ports to
        // determine which defaults we should set
        try {
            // All three values are read before any control changes. A missing key therefore throws
            // before anything is set, and the controls keep their previous state.
            String spx, raw, telnet;
            spx = (String) super.server.
                           get("service." + serviceName + ".spx");
            raw = (String) super.server.
                           get("service." + serviceName + ".tcpport");
            telnet = (String) super.server.
                           get("service." + serviceName + ".telnetport");

            // First, set the SPX enabled/disabled CB
            spxEnabledCB.setState(spx.equalsIgnoreCase("Enabled"));

            // Then, determine what to set the TCP checkboxes as, and
            // what to set the socket to
            tcpCP.setState(true);
            if (raw.equalsIgnoreCase("none") &&
                telnet.equalsIgnoreCase("none"))
                {
                // Only the TCP panel is switched off; the socket field and socket type keep their
                // previous contents.
                tcpCP.setState(false);
                }
            else if (raw.equalsIgnoreCase("none") == false &&
                     raw.equalsIgnoreCase(Server.NO_VALUE) == false)
                {
                // A raw port counts as set when it is anything other than "none" or NO_VALUE. Raw
                // NO_VALUE with Telnet 4001 falls through to Telnet, while raw 4000 selects Raw.
                tcpTypeCBG.setSelectedCheckbox(rawCB);
                socketTF.setText(raw);
                }
            else
                {
                // Reached when raw is "none" or NO_VALUE and the pair is not both "none".
                tcpTypeCBG.setSelectedCheckbox(telnetCB);
                socketTF.setText(telnet);
                }
            }
        catch (NoSuchKeyNodeError e)
            {
            Debug.report("Entered service "+serviceName+
                                     " "+"doesn't exist.");
            }
        }

    /***************************************************************
    *
    *  This method is called before the page makes a transition to
    *  the next page, and gives the current page a chance to perform
    *  any error checking it feels is prudent using the input from
    *  the user.
    *
    *  Parameters:   none
    *
    *  Returns:      (boolean) ... <CODE>true</CODE> if the use of
    *                input was valid, and false if it was not
    *
    ***************************************************************/
    public boolean validateInputs()
        {
        // make sure they entered a valid service name
        if (super.server.getTypeSpec("service").
            check(serviceNameTF) == false)
            {
            // The name is checked first. Focus and selection go back to the field so the name can
            // be retyped.
            TypeSpec.DisplayErrorDialog(super.window,
                                        "service name");
            serviceNameTF.requestFocus();
            serviceNameTF.selectAll();
            return false;
            }

        // make sure that if they enabled TCP modem-sharing, that they
        // entered a valid TCP port in the proper range of ports
        if (tcpCP.getState() == true)
            {
            // An empty socket is reported on its own, before the type-specific check.
            if (socketTF.getText().length() == 0)
                {
                ButtonDialog.Report(super.script.getScriptWindow(),
                                    "No Socket",
                                    "Modem sharing using TCP requires " +
                                    "that the " +
                                    super.script.getFamily()+ " and " +
                                    "its clients\nagree " +
                                    "on a TCP socket to use to " +
                                    "communicate " +
                                    "Please enter\na valid, " +
                                    "unused socket " +
                                    "number from 4000 to 4999.");
                return false;
                }
            else
                {
                // Each socket type is checked against its own server type spec.
                if (telnetCB.getState() == true)
                    {
                    if (super.server.getTypeSpec("service.telnetport").
                        check(socketTF) == false)
                        {
                        TypeSpec.DisplayErrorDialog(super.window,
                                                    "telnet socket number");
                        socketTF.requestFocus();
                        socketTF.selectAll();
                        return false;
                        }
                    }
                else if (rawCB.getState())
                    {
                    if (super.server.getTypeSpec("service.tcpport").
                        check(socketTF) == false)
                        {
                        TypeSpec.DisplayErrorDialog(super.window,
                                                    "raw TCP socket number");
                        socketTF.requestFocus();
                        socketTF.selectAll();
                        return false;
                        }
                    }
                }
            }

        // With TCP off, the socket checks above are skipped, and at least one protocol must remain
        // enabled.
        if (tcpCP.getState() == false && spxEnabledCB.getState() == false)
            {
            ButtonDialog.Report(super.script.getScriptWindow(),
                                "No Protocols",
                                "Modem sharing must be done using either " +
                                "SPX or TCP. You\nmust enable at least " +
                                "one of them.");
            return false;
            }

        return true;
        }
}
