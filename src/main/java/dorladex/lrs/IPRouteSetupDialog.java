package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

/**
 * This class defines a "Setup" dialog for entering a
 * new IP static route or changing an existing one.
 */
class IPRouteSetupDialog extends JMDialog
	implements ActionListener
{
	private Script script;
	private Frame frame;
	private String route, site, nrouter, metric;
	private boolean cancelled;
	private boolean editDlog;
	private Server server;

	private JMCheckboxGroup nextCBG;
	private JMCheckbox defaultRouteCB, nextRouterCB, siteCB;
	private IPAddressEntryField routeEF, nrouterEF;
	private TextField metricTF;
	private JMChoice siteCH;
	private IconButton okBTN, cancelBTN;

	/**
	 * Constructor.
	 *
	 * <p>If <code>initial</code> is not null, the dialog is
	 * opened for editing the values of the supplied
	 * <code>IPRouteConfig</code>.</p>
	 */
	public IPRouteSetupDialog(Script script,
					  Frame frame,
					  Server server,
					  IPRouteConfig initial,
					  JMChoice siteCH)
	{
		// Pass on up to superclass.
		super(frame,
			  initial == null ? "Add Route" : "Edit Route",
			  true,
			  script, script.getApplication(),
			  false,
			  false,
			  384, 256);

		// Save values.
		this.script = script;
		this.frame = frame;
		this.server = server;
		this.siteCH = siteCH;

		// Fixed at construction. In edit mode the route row is not shown, and setResult keeps the
		// original route.
		editDlog = (initial != null);

		// Create components.
		routeEF = new IPAddressEntryField();

		defaultRouteCB = new JMCheckbox("<DefaultRoute|Default Route>");
		defaultRouteCB.addActionListener(this);

		nrouterEF = new IPAddressEntryField();

		metricTF = new TextField(4); // ~3 chars

		nextCBG = new JMCheckboxGroup();
		nextRouterCB = new JMCheckbox("<IPNextRouter|Next Router>:",
										 nextCBG, true);
		nextRouterCB.addActionListener(this);
		siteCB = new JMCheckbox("<SiteDef|Site>:",
									nextCBG, false);
		siteCB.addActionListener(this);

		if (editDlog)
		{
			// Initialize values from 'initial'.
			route = initial.route;

			site = initial.site;
			// siteCH belongs to the caller and is added to this dialog below. Selecting here
			// changes the caller's component, and adding it moves it out of any previous
			// container.
			siteCH.select(site); // Sets choice
										  // to desired value.

			nrouter = initial.nrouter;
			nrouterEF.setText(nrouter);

			metric = initial.metric;

			// An empty site means next-router mode; any other site selects Site mode and disables
			// the router field.
			if (site.length() == 0)
			{
				nextRouterCB.setState(true);
				siteCH.setEnabled(false);
			}
			else
			{
				siteCB.setState(true);
				nrouterEF.setEnabled(false);
			}
		}
		else
		{
			// Initialize values to defaults.
			route = "";
			defaultRouteCB.setState(false);

			site = "";
			nrouter = "";
			metric = "1";
			// New routes start in Site mode with the router field disabled and a metric of "1".
			siteCB.setState(true);
			nrouterEF.setEnabled(false);
		}

		// Set unedited values.
		metricTF.setText(metric);

		// Configure this dialog.
		setLayout(new BorderLayout());

		// Dialog title and caption.
		LinkLabel prompt = new LinkLabel(
			  (initial == null ? "Add Route" : "Edit Route " + route),
			  20, 20, 1);

		prompt.setFont(new Font("Helvetica", Font.BOLD, 14));
		add("North", prompt);

		// Add following controls in GridBag.
		Panel  center = new Panel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		center.setLayout(gridbag);

		c.ipady = 2; // Add ys for height between controls
		c.fill = GridBagConstraints.HORIZONTAL;

		// The destination row and Default Route box appear only when adding, since an edited route
		// keeps its destination.
		if (initial == null)
		{
			// Route
			prompt = new LinkLabel("Route desintation:",
									 5, 0, 0);
			c.gridwidth = 1;
			gridbag.setConstraints(prompt, c);
			center.add(prompt);

			gridbag.setConstraints(routeEF, c);
			center.add(routeEF);

			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.WEST;

			gridbag.setConstraints(defaultRouteCB, c);
			center.add(defaultRouteCB);
		}

		// Site
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(siteCB, c);
		center.add(siteCB);

		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(siteCH, c);
		center.add(siteCH);

		// Router
		c.gridwidth = 1;
		gridbag.setConstraints(nextRouterCB, c);
		center.add(nextRouterCB);

		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(nrouterEF, c);
		center.add(nrouterEF);

		// Metric
		prompt = new LinkLabel("<IPRouteMetric|Metric>:",
								 5, 0, 0);
		c.gridwidth = 1;
		gridbag.setConstraints(prompt, c);
		center.add(prompt);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(metricTF, c);
		center.add(metricTF);

		// Add to panel.
		add("Center", center);

		// Need to create OK and Cancel buttons.
		try
		{
			// A failure here is only logged, and construction carries on.
			okBTN = createOkButton();
			cancelBTN = createCancelButton();
		}
		catch (Exception e)
		{
			Debug.printStackTrace(e);
		}

		// Add OK and Cancel buttons to a panel in the flow layout
		// and add to the bottom ("South") of this page.
		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
		buttonPanel.add(okBTN);
		buttonPanel.add(cancelBTN);
		add("South", buttonPanel);

		// Set the cancel flag to true in case user cancels.
		cancelled = true;
	}

	// ActionListener method.

	/**
	 * Handles OK, Cancel, and checkbox notification.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		// These three boxes are handled locally; every other event goes to JMDialog.
		if (evt.getSource() == defaultRouteCB ||
			evt.getSource() == siteCB || evt.getSource() == nextRouterCB)
		{
			handleCheckboxClick((JMCheckbox)evt.getSource());
		}
		else
		{
			// pass upstairs
			super.actionPerformed(evt);
		}
	}

	/**
	 * Override superclass method to call
	 * dialog's pack method.
	 */
	public void addNotify()
	{
		// pack runs after the peer exists, so component sizes are known when the dialog is sized.
		super.addNotify();
		pack();
	}

	/**
	 * Checks whether the "Metric" field or a new
	 * destination contains an invalid value, then stores
	 * the result and closes the dialog.
	 */
	public void buttonClicked(Object target, String name)
	{
		// An invalid metric or destination returns early; the dialog stays open with the field
		// selected and nothing stored.
		if (target == okBTN)
		{
			// Check that the metric field is valid.
			if (!server.getTypeSpec("ip.route.metric").check(metricTF))
			{
				// Metric is not valid.
				TypeSpec.DisplayErrorDialog(frame, "IP route metric");
				  metricTF.requestFocus();
				  metricTF.selectAll();
				  return;
			}

			// The destination is entered only when adding, and not for the default route.
			if (!editDlog && !defaultRouteCB.getState() &&
				!server.getTypeSpec("ip.route").check(routeEF))
			{
				TypeSpec.DisplayErrorDialog(frame, "IP route destination");
				routeEF.requestFocus();
				routeEF.selectAll();
				return;
			}

			// Only a checked OK clears cancelled. Any other button leaves it true as set at the
			// end of the constructor.
			cancelled = false;

		}

		// Runs on cancel too, so the result always carries the dialog values and callers must
		// check cancelled.
		setResult();
		close();
	}

	/**
	 * Creates and shows the dialog, and returns
	 * the route configuration entered by the user.
	 */
	public static final IPRouteConfig display(Script script,
	  									   Frame frame,
	  									   Server server,
	  									   IPRouteConfig initial,
	  									   JMChoice siteCH)
	{
		// Create dialog.
		IPRouteSetupDialog dlog = new IPRouteSetupDialog(script, frame, server, initial, siteCH);

		// Show dialog and return result.
		dlog.setVisible(true); // Blocks until the modal dialog is closed.
		// Runs after the modal dialog closes, so the result reflects the last setResult.
		return dlog.getResult();
	}

	/**
	 * Creates a RouteConfig object from the current
	 * values of the dialog and returns it.
	 */
	public IPRouteConfig getResult()
	{
		return new IPRouteConfig(route, site, nrouter, metric, cancelled);
	}

	/**
	 * Handles clicks on the "Default Route",
	 * "Site" and "Next Route" checkboxes.
	 */
	private void handleCheckboxClick(JMCheckbox box)
	{	
		// Site and Next Router share nextCBG, so exactly one is checked and exactly one of siteCH
		// or nrouterEF is enabled.
		if (box == defaultRouteCB)
		{
			// Toggle whether routeEF is editable.
			if (defaultRouteCB.getState())
				routeEF.setEnabled(false);
			else
				routeEF.setEnabled(true);
		}
		else // A site/route radio button (not the default route checkbox).
		{
			// Toggle whether siteCH or nrouterEF is editable.
			if (siteCB.getState())
			{
				siteCH.setEnabled(true);
				nrouterEF.setEnabled(false);
			}
			else // nextRouterCB.getState() == true
			{
				siteCH.setEnabled(false);
				nrouterEF.setEnabled(true);
			}
		}
	}

	// Shows the help topic for a clicked link.
	public void linkClicked(Object target, String tag)
	{
		script.showHelp(tag);
	}

	/**
	 * Sets the member values to match the
	 * the fields in the dialog (to be used
	 * as the result when the dialog is closed).
	 */
	public void setResult()
	{
		// A checked Default Route stores the literal "default" instead of the field text.
		if (!editDlog)
		{
			if (defaultRouteCB.getState())
				route = "default";
			else
				route = routeEF.getText();
		}

		// Exactly one of site and nrouter gets a real value; the other gets Server.NO_VALUE.
		if (siteCB.getState())
		{
			site = siteCH.getSelectedItem();
			nrouter = Server.NO_VALUE;
		}
		else
		{
			site = Server.NO_VALUE; // No site specified
			nrouter = nrouterEF.getText();
		}

		// Checked against the ip.route.metric type spec only on the OK path; after a cancel the
		// text is stored unchecked.
		metric = metricTF.getText();
	}
}
