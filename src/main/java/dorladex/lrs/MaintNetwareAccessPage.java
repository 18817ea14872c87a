package dorladex.lrs;

import java.awt.Button;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

/* This class sets netware.access to all, local or user defined.
	if all, sets netware.access.all
	if local, sets netware.access.local
	if user listed, sets netware.access.<filelist>
*/
public final class MaintNetwareAccessPage extends Page
{
/** String literals */
private static final
String allCBLabel = "Access list contains all file servers.";
private static final
String localCBLabel = "Access list contains all <NWAccessLocal|local file servers>.";
private static final
String manualCPLabel = "Access list contains:";
private static final String addLabel = "Add...";
private static final String deleteLabel = "Delete";
private static final
String addPrompt = "Add a new file server to the access list:";
private static final
String deletePrompt = "Delete selected file server from access list below:";

private Button addButton;
private Button deleteButton;
private ConditionalPanel manualCP;
private JMCheckboxGroup accessCBG;
private JMCheckbox allCB;
private JMCheckbox localCB;
private TextField fileServerTF;
private List list;

public void
buttonClicked(Object target, String name)
{
    // An entry that matches an existing one, ignoring case, is dropped without notice, and the
    // return ends the whole handler.
    if (target==addButton)
    {
		String fileserver = AddNetWareServerDialog.ask(script, window,
								super.server);
		if (fileserver!=null)
		{
			for(int i=0;i<list.getItemCount();i++)
			{
				if (list.getItem(i).equalsIgnoreCase(fileserver))
					return;
			}
			list.add(fileserver);
		}
    }
    else if (target==deleteButton)
    {
		int[] sel = list.getSelectedIndexes();
		if (sel!=null)
		{
			// Walks from the last selected index back, so each removal doesn't shift the positions
			// of the items still to be removed.
			for(int i=sel.length-1;i>=0;i--)
			{
				list.remove(sel[i]);
			}
		}
		// No item is left selected after a delete, so the button stays off until the next
		// LIST_SELECT.
		deleteButton.setEnabled(false);
    }
}

/** Inherited method from Page.  Adds/Removes configuration
** information from server object.  Clears "netware.access" and, if form
** on this page is all, sets "netware.access.all"; otherwise sets
** "netware.access.local" when local is checked and one entry per
** listed file server.
*/
public void
generateConfiguration()
{
    String name = getClass().getName();
    String key = "netware.access";

    //first delete everything currently set
    super.server.deleteAllChildren(key);

    //now set what we want
    if (!allCB.getState())
    {
		//Accept list, figure out local setting and the names
		if (localCB.getState())
		{
			//Write local
			super.server.set(key +".local", null);
		}
		//Write each name manually
		for(int i=0;i<list.getItemCount();i++)
		{
			// Each server becomes a child key whose presence is the setting, e.g. "FS1" gives
			// "netware.access.FS1" with a null value. A server named "local" or "all" in any case
			// is read back by setDefaults as that flag, not as a list entry.
			super.server.set(key+"."+list.getItem(i), null);
		}
    }
    else
    {
		//Write all
		super.server.set(key + ".all", null);
    }
}

/** Inherited method from Page.  Returns Netware Access as
** name of page on tree.
*/
public String
getDisplayName()
{
	return "Netware Access";
}

/** User changed controls within page.  Need to handle radio buttons for
** all vs manual, and if user selects all, manual goes away.  Also enables
** or disables the delete button as list items are selected or deselected.
*/
public void
handleUserAction(Event evt)
{
    if (evt.target == allCB)
    {
		// allCB and manualCP share accessCBG, so choosing all must also collapse the manual panel.
		if (manualCP.getState())
		{
	    	manualCP.setState(false);
		}
    }

    if (evt.id==Event.LIST_SELECT)
    {
		deleteButton.setEnabled(true);
    }
    else if (evt.id==Event.LIST_DESELECT)
    {
		deleteButton.setEnabled(list.getSelectedIndexes().length>0);
    }
}

/** Part of the layout of the page.  Lays out the local checkbox, the
**	file server list and its add and delete buttons.
*/
private void
layoutManualCP(Panel panel)
{
    localCB = new JMCheckbox(localCBLabel);
    addButton = new Button(addLabel);
    deleteButton = new Button(deleteLabel);
    // Three visible rows with multiple selection, which is why delete handles an array of indexes.
    list = new List(3, true);

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.ipady = 2;

    panel.setLayout(gridbag);

    c.fill = GridBagConstraints.NONE;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.WEST;

    gridbag.setConstraints(localCB, c);
    panel.add(localCB);

    LinkLabel prompt = new LinkLabel(addPrompt,
					3, 0,0);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = 1;
    gridbag.setConstraints(prompt, c);
    panel.add(prompt);

    c.fill = GridBagConstraints.NONE;
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(addButton, c);
    panel.add(addButton);

    gridbag.setConstraints(list, c);
    panel.add(list);

    prompt = new LinkLabel(deletePrompt, 3, 0,0);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = 1;
    gridbag.setConstraints(prompt, c);
    panel.add(prompt);

    c.fill = GridBagConstraints.NONE;
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(deleteButton, c);
    panel.add(deleteButton);
}

/** Inherited method from Page.  Lays out the prompt, the all checkbox
** and the manual list panel.
*/
public void
layoutPage()
{

    LinkLabel prompt = new LinkLabel(
	"The fileserver <NetwareAccess|access list> controls which fileservers the "
	+ script.getFamily()  + " will " +
	"contact when scanning\nNetWare <NWQueue|" +
	"queues." , 5, 10,0);
    accessCBG = new JMCheckboxGroup();
    allCB = new JMCheckbox(allCBLabel, accessCBG, false);
    manualCP = new ConditionalPanel(manualCPLabel);
	// Joining the group makes the manual panel and the all checkbox mutually exclusive.
	manualCP.addToCheckboxGroup(accessCBG);
	layoutManualCP(manualCP);

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.ipady = 2;
    setLayout(gridbag);

	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(prompt, c);
    add(prompt);

    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.WEST;
    c.insets.left = 13;
    gridbag.setConstraints(allCB, c);
    add(allCB);
    c.insets.left = 0;

    gridbag.setConstraints(manualCP, c);
    add(manualCP);
}

/** Inherited method from Page.  Sets configuration information from
** backend reflected in server object onto page.
*/
public void
setDefaults()
{
	boolean selectedallCB = false;
    // so far these attributes are not used
    int nums[] = {1};

    // Cleared first so repeated calls don't append the same servers twice.
    list.clear();
    localCB.setState(false);
    String[] servers = server.listChildren("netware.access");
    if (servers!=null)
    {
		for(int i=0;i<servers.length;i++)
		{
	    	// LOCAL and ALL are reserved child names, compared ignoring case; every other child is
	    	// a server name.
	    	if (servers[i].equalsIgnoreCase("LOCAL"))
	    	{
				localCB.setState(true);
	    	}
	    	else if (servers[i].equalsIgnoreCase("ALL"))
	    	{
				allCB.setState(true);
				selectedallCB = true;
	    	}
	    	else
	    	{
				list.add(servers[i]);
	    	}
		}
    }

    // Without an ALL child, including when there are no children at all, the manual panel is
    // selected even if the list is empty.
    if (selectedallCB)
    {
		allCB.requestFocus();
		allCB.setState(true);
    }
    else
    {
		manualCP.requestFocus();
		manualCP.setState(true);
    }

    if (list.getItemCount()>0)
    {
		deleteButton.setEnabled(true);
    }
    else
    {
		deleteButton.setEnabled(false);
    }
}

/** Inherited method from Page.  Nothing to validate on this page.
*/
public boolean
validateInputs()
{
	return true;
}
}
