/*
 * Shows and edits the server's boot settings as AWT widgets. layoutPage builds every widget and
 * must run before setDefaults, handleUserAction, validateInputs or generateConfiguration, since
 * they all use those fields. setDefaults reads the server.boot.* values into the widgets, and
 * handleUserAction keeps each entry field disabled while its None or Default checkbox is checked.
 * validateInputs checks the enabled fields against the server's TypeSpecs, and
 * generateConfiguration writes the widgets back as server.boot.* values. The startup value is
 * split into protocol, host and file on load and rejoined with a ProtoPrefix separator on save, so
 * the two directions must agree.
 */
package dorladex.lrs;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TextField;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.FormattedEntryField;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

final public class MaintBootParamsPage extends Page
{
    /**
     * Separators placed between the startup host and file name; the index is the selected index of
     * startupProtoCB, and the entries follow the "IP Host", "NetWare Host", "Other Host (::)" order
     * set in setupStartupCP. setDefaults splits a stored value on these same separators, so change both
     * places together.
     */
    static final String ProtoPrefix[] = { ":", "\\", "::" };

    private Checkbox ipLoadHostNoneCB;		
    private Checkbox ipBackupLoadHostNoneCB;	
    private Checkbox nwLoadHostNoneCB;
    /**
     * Its state decides whether the startup host, file and retry count are written; when off,
     * generateConfiguration stores "NONE" and Server.NO_VALUE instead.
     */
    private ConditionalPanel startupFileCP;
    private IPAddressEntryField ipLoadHostEF;
    private IPAddressEntryField ipBackupLoadHostEF;
    private TextField nwLoadHostTF;
    private TextField loadFileTF;
    private TextField retryCountTF;
    private TextField startupFileTF, startupHostTF;
    private JMCheckbox bootpCB, rarpCB;
    /**
     * When checked, the retry count is saved as "5" whatever retryCountTF holds; setDefaults
     * checks it for an empty or "5" stored value.
     */
    private JMCheckbox retryCountDefCB;
    /**
     * Item indexes 0 to 2 match ProtoPrefix and the select calls in setDefaults.
     */
    private JMChoice startupProtoCB;


    /**
     * Writes every boot key from the current widget states without reading the server first, so
     * each key is overwritten on every call.
     */
    public void generateConfiguration()
    {
        String value;

        if (ipLoadHostNoneCB.getState())
            value = "0.0.0.0";
        else
            value = ipLoadHostEF.getText();
        server.set("server.boot.loadhost", value);

        if (ipBackupLoadHostNoneCB.getState())
            value = "0.0.0.0";
        else
            value = ipBackupLoadHostEF.getText();
        server.set("server.boot.backuploadhost", value);

        // An empty NetWare host is stored as "NONE", the same as checking None, so setDefaults
        // reads both cases back with the checkbox checked.
        if (nwLoadHostNoneCB.getState())
            value = "NONE";
        else
        {
            value = nwLoadHostTF.getText();
            if (value.length() == 0)
                value = "NONE";
        }
        server.set("server.boot.netwareLoadHost", value);

        server.set("server.boot.software", loadFileTF.getText());

        // Do the StartupFile stuff.
        String retryCount;
        if (!startupFileCP.getState())
        {
            value = "NONE";
            retryCount = Server.NO_VALUE;
        }
        else
        {
            value = startupFileTF.getText();
            String host = startupHostTF.getText();

            // An empty host or file name turns the whole startup value into "NONE" even with the
            // panel on, while the retry count is still written.
            if (value.length() == 0 || host.length() == 0)
                value = "NONE";
            else
            {
                // The separator comes from the selected protocol; for example host "hostA", file
                // "start.cmd" and NetWare Host (index 1) give "hostA\start.cmd".
                value = host + ProtoPrefix[((Choice) startupProtoCB).getSelectedIndex()] +
                        value;
            }

            if (retryCountDefCB.getState())
                retryCount = "5";
            else
                retryCount = retryCountTF.getText();
        }
        server.set("server.boot.startup", value);
        server.set("server.boot.retryCount", retryCount);

        // Get the state of the RARP and BOOTP button
        if (rarpCB.getState())
            server.set("server.boot.rarp", "Enabled");
        else
            server.set("server.boot.rarp", "Disabled");

        if (bootpCB.getState())
            server.set("server.boot.bootp", "Enabled");
        else
            server.set("server.boot.bootp", "Disabled");
    }

    public String getDisplayName()
    {
        return "Boot Settings";
    }

    /**
     * Handles only action events from checkboxes. For the three None checkboxes and the retry
     * Default checkbox, evt.arg carries the new checked state as a Boolean, and the paired field
     * is disabled when checked and enabled when cleared. No server value changes here;
     * generateConfiguration reads the checkbox states later.
     */
    public void handleUserAction(Event evt)
    {
        if (evt.id == Event.ACTION_EVENT && evt.target instanceof Checkbox)
        {
            if (evt.target == ipLoadHostNoneCB)
            {
                boolean checked = ((Boolean) evt.arg).booleanValue();
                if (checked)
                    ((FormattedEntryField) ipLoadHostEF).setEnabled(false);
                else
                    ((FormattedEntryField) ipLoadHostEF).setEnabled(true);
            }
            else if (evt.target == ipBackupLoadHostNoneCB)
            {
                boolean checked = ((Boolean) evt.arg).booleanValue();
                if (checked)
                    ((FormattedEntryField) ipBackupLoadHostEF).setEnabled(false);
                else
                    ((FormattedEntryField) ipBackupLoadHostEF).setEnabled(true);
            }
            else if (evt.target == nwLoadHostNoneCB)
            {
                boolean checked = ((Boolean) evt.arg).booleanValue();
                if (checked)
                    nwLoadHostTF.setEnabled(false);
                else
                    nwLoadHostTF.setEnabled(true);
            }
        }
        else if (evt.id == Event.ACTION_EVENT && evt.target instanceof JMCheckbox)
        {
            if (evt.target == retryCountDefCB)
            {
                boolean checked = ((Boolean) evt.arg).booleanValue();
                if (checked)
                    retryCountTF.setEnabled(false);
                else
                    retryCountTF.setEnabled(true);
            }
        }
    }



    /**
     * Creates every widget and lays them out in GridBagLayout rows: a centred prompt, a label,
     * field and None row for each loadhost, the software file row, the BootP and RARP row, then
     * the startup panel. REMAINDER on the last component ends each row, and the shared constraints
     * c carry their anchor and width into the next add.
     */
    public void layoutPage()
    {
        LinkLabel prompt;

        ipLoadHostEF = new IPAddressEntryField();
        ipLoadHostNoneCB = new Checkbox("None");
        ipBackupLoadHostEF  = new IPAddressEntryField();
        ipBackupLoadHostNoneCB = new Checkbox("None");
        nwLoadHostTF = new TextField(16);
        nwLoadHostNoneCB = new Checkbox("None");
        loadFileTF = new TextField(30);
        startupFileCP = new ConditionalPanel("<StartupFile|Use Startup File>");
        startupHostTF = new TextField(12);
        startupFileTF = new TextField(16);
        retryCountTF = new TextField(4);
        retryCountDefCB = new JMCheckbox("Default (5)");
        bootpCB = new JMCheckbox("<BootP|Enable BootP>");
        rarpCB = new JMCheckbox("<RARP|Enable RARP>");

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        setLayout(gridbag);
        c.ipady = 5;
        prompt = new LinkLabel("Edit the information that the " +
                               script.getFamily() + " uses at boot time below.", 5, 0, 0);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.CENTER;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(prompt, c);
        add(prompt);
        prompt = new LinkLabel("<TFTPLoadhost|TFTP Loadhost>:", 5, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 1;
        gridbag.setConstraints(prompt, c);
        add(prompt);
        gridbag.setConstraints(ipLoadHostEF, c);
        add(ipLoadHostEF);
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(ipLoadHostNoneCB, c);
        add(ipLoadHostNoneCB);
        prompt = new LinkLabel("<TFTPLoadhost|Backup TFTP Loadhost>:", 5, 0, 0);
        c.gridwidth = 1;
        gridbag.setConstraints(prompt, c);
        add(prompt);
        gridbag.setConstraints(ipBackupLoadHostEF, c);
        add(ipBackupLoadHostEF);
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(ipBackupLoadHostNoneCB, c);
        add(ipBackupLoadHostNoneCB);
        prompt = new LinkLabel("<NWLoadhost|NetWare Loadhost>:", 5, 0, 0);
        c.gridwidth = 1;
        gridbag.setConstraints(prompt, c);
        add(prompt);
        gridbag.setConstraints(nwLoadHostTF, c);
        add(nwLoadHostTF);
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(nwLoadHostNoneCB, c);
        add(nwLoadHostNoneCB);
        prompt = new LinkLabel("<SoftwareFile|Software File>:", 5, 0, 0);
        c.gridwidth = 1;
        gridbag.setConstraints(prompt, c);
        add(prompt);
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(loadFileTF, c);
        add(loadFileTF);
        c.gridwidth = 1;
        gridbag.setConstraints(bootpCB, c);
        add(bootpCB);
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(rarpCB, c);
        add(rarpCB);
        c.gridwidth = GridBagConstraints.REMAINDER;
        // setupStartupCP places the startup text fields and retry widgets created above, so it
        // must come after them and before the panel is added.
        setupStartupCP();
        gridbag.setConstraints(startupFileCP, c);
        add(startupFileCP);
    }


    public void setDefaults()
    {
        String value;

        value = (String)server.get("server.boot.loadhost");
        ipLoadHostEF.setText(value);
        if (value.equals("0.0.0.0"))
        {
            ipLoadHostNoneCB.setState(true);
            ((FormattedEntryField) ipLoadHostEF).setEnabled(false);
        }

        value = (String)server.get("server.boot.backuploadhost");
        ipBackupLoadHostEF.setText(value);
        if (value.equals("0.0.0.0"))
        {
            ipBackupLoadHostNoneCB.setState(true);
            ((FormattedEntryField) ipBackupLoadHostEF).setEnabled(false);
        }

        value = (String)server.get("server.boot.netwareLoadHost");
        // Empty, or "NONE" in any case, counts as no NetWare host, and the text field keeps its
        // empty initial text.
        if (value.length() == 0 || value.equalsIgnoreCase("NONE"))
        {
            nwLoadHostNoneCB.setState(true);
            nwLoadHostTF.setEnabled(false);
        }
        else
            nwLoadHostTF.setText(value);

        loadFileTF.setText((String)server.get("server.boot.software"));

        value = (String)server.get("server.boot.startup");
        if (value.length() == 0 || value.equalsIgnoreCase("none"))
            startupFileCP.setState(false);
        else
        {
            startupFileCP.setState(true);
            int rem, lastindex;

            // Separators are tried as backslash, then "::", then ":". "::" must come before ":"
            // because indexOf(':') would split "hostA::start.cmd" at the first colon and leave
            // ":start.cmd" as the file. With rem+2 the value gives host "hostA" and file
            // "start.cmd".
            if ((rem = value.indexOf('\\')) >= 0)
            {
                ((Choice) startupProtoCB).select(1);
                startupHostTF.setText(value.substring(0, rem));
                startupFileTF.setText(value.substring(rem+1, value.length()));
            }
            else if ((rem = value.indexOf("::")) >= 0)
            {
                ((Choice) startupProtoCB).select(2);
                startupHostTF.setText(value.substring(0, rem));
                startupFileTF.setText(value.substring(rem+2, value.length()));
            }
            else
            {
                lastindex = value.indexOf(':');
                ((Choice) startupProtoCB).select(0);
                if (lastindex >= 0)
                {
                    startupHostTF.setText(value.substring(0, lastindex));
                    startupFileTF.setText(value.substring(lastindex+1, value.length()));
                }
                else
                {
                    // A value with no recognised separator selects IP Host and sets both fields to
                    // Server.NO_VALUE.
                    startupHostTF.setText(Server.NO_VALUE);
                    startupFileTF.setText(Server.NO_VALUE);
                }
            }
        }

        value = (String)server.get("server.boot.retryCount");
        // An empty value or the default "5" is shown as the checked Default box with the field
        // disabled and empty; any other value fills the field.
        if (value.length() == 0 || value.equals(String.valueOf(5)) )
        {
            retryCountDefCB.setState(true);
            retryCountTF.setEnabled(false);
        }
        else
            retryCountTF.setText(value);

        // Get the state of the RARP and BOOTP button
        value = (String)server.get("server.boot.rarp");
        // Only "Enabled", in any case, turns the checkbox on; any other stored text turns it off.
        if(value.equalsIgnoreCase("Enabled"))
            rarpCB.setState(true);
        else
            rarpCB.setState(false);

        value = (String)server.get("server.boot.bootp");
        if(value.equalsIgnoreCase("Enabled"))
            bootpCB.setState(true);
        else
            bootpCB.setState(false);

    }

    /**
     * Builds a two-row layout inside startupFileCP. Row 0 holds the protocol choice, Hostname
     * label, host field, File label and file field in columns 0 to 4, with basex++ advancing one
     * column per call. Row 1 holds the retry label, retry field and Default checkbox in columns 0
     * to 2. It creates startupProtoCB itself but needs the other widgets already made by
     * layoutPage.
     */
    private void setupStartupCP()
    {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        int basex=0;
        startupFileCP.setLayout(gridbag);
        c.insets = new Insets(0, 1, 2, 1);
        startupProtoCB = new JMChoice();
        ((Choice) startupProtoCB).add("IP Host");
        ((Choice) startupProtoCB).add("NetWare Host");
        ((Choice) startupProtoCB).add("Other Host (::)");
        GBGridPage.setToGrid(startupFileCP, gridbag, c, basex++, 0, 1, 1,
            startupProtoCB, GridBagConstraints.WEST, GridBagConstraints.NONE);
        LinkLabel prompt  = new LinkLabel("<StartupFile|Hostname>:", 0, 0, 0);
        GBGridPage.setToGrid(startupFileCP, gridbag, c, basex++, 0, 1, 1,
            prompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
        GBGridPage.setToGrid(startupFileCP, gridbag, c, basex++, 0, 1, 1,
            startupHostTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
        prompt = new LinkLabel("<StartupFile|File>:", 0, 0, 0);
        GBGridPage.setToGrid(startupFileCP, gridbag, c, basex++, 0, 1, 1,
            prompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
        GBGridPage.setToGrid(startupFileCP, gridbag, c, basex++, 0, 1, 1,
            startupFileTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
        prompt = new LinkLabel("<StartupfileRetry|Startup Retry Count>:", 5, 0, 0);
        GBGridPage.setToGrid(startupFileCP, gridbag, c, 0, 1, 1, 1,
            prompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
        GBGridPage.setToGrid(startupFileCP, gridbag, c, 1, 1, 1, 1,
            retryCountTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
        GBGridPage.setToGrid(startupFileCP, gridbag, c, 2, 1, 1, 1,
            retryCountDefCB, GridBagConstraints.WEST, GridBagConstraints.NONE);
    }



    /**
     * Checks each enabled input in page order against the server's TypeSpec for its key. The first
     * failure shows an error dialog naming the field, focuses it (selecting the text for plain
     * text fields) and returns false, so later fields go unchecked. Fields switched off by a None
     * checkbox, the startup panel or the Default checkbox are skipped.
     */
    public boolean validateInputs()
    {
        if (!ipLoadHostNoneCB.getState() &&
                !server.getTypeSpec("server.boot.loadhost").check(ipLoadHostEF))
        {
            TypeSpec.DisplayErrorDialog(window, "IP loadhost");
            ((Component) ipLoadHostEF).requestFocus();
            return false;
        }

        if (!ipBackupLoadHostNoneCB.getState() && 
                !server.getTypeSpec("server.boot.backuploadhost")
              .check(ipBackupLoadHostEF))
        {
            TypeSpec.DisplayErrorDialog(window, "backup IP loadhost");
            ((Component) ipBackupLoadHostEF).requestFocus();
            return false;
        }
		
        if (!nwLoadHostNoneCB.getState() && 
                !server.getTypeSpec("server.boot.netwareLoadHost").check(nwLoadHostTF))
        {
            TypeSpec.DisplayErrorDialog(window, "Netware loadhost");
            nwLoadHostTF.requestFocus();
            nwLoadHostTF.selectAll();
            return false;
        }

        if (!server.getTypeSpec("server.boot.software").check(loadFileTF))
        {
            TypeSpec.DisplayErrorDialog(window, "software file");
            loadFileTF.requestFocus();
            loadFileTF.selectAll();
            return false;
        }

        // The server.boot.startup spec is applied to the file name field alone, before
        // generateConfiguration joins the host and separator to it.
        if (startupFileCP.getState() &&
                !server.getTypeSpec("server.boot.startup").check(startupFileTF))
        {
            TypeSpec.DisplayErrorDialog(window, "startup file");
            startupFileTF.requestFocus();
            startupFileTF.selectAll();
            return false;
        }

        if (startupFileCP.getState() && !retryCountDefCB.getState() &&
                !server.getTypeSpec("server.boot.retryCount").check(retryCountTF))
        {
            TypeSpec.DisplayErrorDialog(window, "retry count");
            retryCountTF.requestFocus();
            retryCountTF.selectAll();
            return false;
        }

        return true;
    }
}
