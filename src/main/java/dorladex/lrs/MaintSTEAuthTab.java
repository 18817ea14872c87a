/*
 * Edits a site's authentication settings (username, PAP, CHAP, prompting and the local and remote
 * passwords) against the site hash stored in the script database as currSiteHash. layoutPage
 * builds the controls, and setDefaults copies the hash into them and keeps the hash in siteInfo.
 * validateInputs checks the entries against the server's type specs, and generateConfiguration
 * writes them back into siteInfo, so setDefaults must run before generateConfiguration.
 * handleUserAction keeps the username field's enabled state in step with the None checkbox.
 */
package dorladex.lrs;

import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.PasswordPanel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

public final class MaintSTEAuthTab extends MaintSTEAdvBaseTab
{
    // site hash downloaded earlier from the server
    private JMSHashtable siteInfo;

    private JMCheckbox papCB;
    private JMCheckbox chapCB;
    private JMCheckbox promptCB;

    /**
     * When ticked, the username is stored as NONE and the text field is disabled and skipped by
     * validation.
     */
    private JMCheckbox usernameNoneCB;

    private TextField usernameTF;

    private PasswordPanel localPasswordPP;
    private PasswordPanel remotePasswordPP;

    /**
     * Writes every toggle as Enabled or Disabled; the username becomes NONE when None is ticked,
     * otherwise the field's text exactly as typed.
     */
    public void generateConfiguration()
    {
        // write back all entity data
        if (usernameNoneCB.getState())
            siteInfo.put("username", "NONE");
        else 
            siteInfo.put("username", usernameTF.getText());
        siteInfo.put("prompt", 
                      promptCB.getState() ? "Enabled" : "Disabled");
        siteInfo.put("pap",    
                      papCB.getState() ? "Enabled" : "Disabled");
        siteInfo.put("chap",   
                      chapCB.getState() ? "Enabled" : "Disabled");
        // A null from getText skips the put, so the password already in siteInfo stays as it was;
        // an empty string is not null and is written as it is.
        if (localPasswordPP.getText() != null)
        {
            siteInfo.put("local", localPasswordPP.getText());
        }
        if (remotePasswordPP.getText() != null)
        {
            siteInfo.put("remote", remotePasswordPP.getText());
        }
    }

    public String getDisplayName()
    {
        return "Site Maintenance: Authentication";
    }

    /**
     * Reacts only to ACTION_EVENTs from the None checkbox, disabling the username field while it
     * is ticked and enabling it when cleared; the field keeps its text either way, but
     * generateConfiguration ignores that text while None is ticked.
     */
    public void handleUserAction(Event evt)
    {
        if (evt.id == Event.ACTION_EVENT)
        {
            if (evt.target == usernameNoneCB)
            {
                if (usernameNoneCB.getState())
                {
                    usernameTF.setEnabled(false);
                }
                else
                {
                    usernameTF.setEnabled(true);
                }
            }
        }
    }

    public void layoutPage()
    {
        LinkLabel primaryPrompt = new LinkLabel(new StringBuffer("Site ").
            append(getSiteName()).append(" Authentication Parameters").
            toString(), 5, 5, 0);
        primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));
        LinkLabel usernamePrompt = new LinkLabel("<SiteUsername|Site Username>: " + 
            "Sent to the remote site for " + 
            "authentication purposes.", 2, 2, 0);
        LinkLabel authPrompt = new LinkLabel("<SiteAuth|Authentication Type(s)>: " +
            "Used on outgoing calls from this site.", 2, 2, 0);
        LinkLabel localPasswordPrompt = new LinkLabel("<SiteLocalPass|" +
            "Local Password>: Received " +
            "from the remote site for authentication\npurposes.", 2, 2, 0);
        LinkLabel remotePasswordPrompt = new LinkLabel("<SiteRemotePass|" +
            "Remote Password>: Sent " +
            "to the remote site for authentication\npurposes.", 2, 2, 0);
        LinkLabel promptPrompt = new LinkLabel("Enable <SitePrompt|Prompting> " +
            "of users for the local " +
            "password before starting\nPPP or SLIP:", 2, 2, 0);

        usernameTF = new TextField(16);

        usernameNoneCB = new JMCheckbox("None");

        papCB  = new JMCheckbox("PAP");
        chapCB = new JMCheckbox("CHAP");

        // Each panel receives the same type spec that validateInputs later checks its text
        // against.
        localPasswordPP = new PasswordPanel(script,
            "<SiteLocalPass|Local " + 
            "Password>: Received from the remote site for authentication\n" + 
            "purposes.", 8, server.getTypeSpec("site.local"), 
            "No local password for this site");

        remotePasswordPP = new PasswordPanel(script,
            "<SiteRemotePass|" +
            "Remote Password>: Sent to the remote site for authentication\n" + 
            "purposes.", 8, 
            server.getTypeSpec("site.remote"), 
            "No remote password for this site");
        promptCB = new JMCheckbox();

        setToGrid(new Rectangle(0, 0, 5, 1), primaryPrompt);

        setToGrid(new Rectangle(0, 1, 3, 1), usernamePrompt, 
                  GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(new Rectangle(3, 1, 1, 1), usernameTF);
        setToGrid(new Rectangle(4, 1, 1, 1), usernameNoneCB);

        setToGrid(new Rectangle(0, 2, 3, 2), authPrompt, 
                  GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(new Rectangle(3, 2, 1, 1), papCB, GridBagConstraints.WEST, 
                  GridBagConstraints.NONE);
        setToGrid(new Rectangle(3, 3, 1, 1), chapCB, GridBagConstraints.WEST, 
                  GridBagConstraints.NONE);

        setToGrid(new Rectangle(0, 4, 3, 1), localPasswordPrompt, 
                  GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(new Rectangle(3, 4, 1, 1), localPasswordPP, 
                  GridBagConstraints.WEST, GridBagConstraints.NONE);

        setToGrid(new Rectangle(0, 5, 3, 1), remotePasswordPrompt, 
                  GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(new Rectangle(3, 5, 1, 1), remotePasswordPP, 
                  GridBagConstraints.WEST, GridBagConstraints.NONE);

        setToGrid(new Rectangle(0, 6, 3, 1), promptPrompt, 
                  GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(new Rectangle(3, 6, 1, 1), promptCB, 
                  GridBagConstraints.WEST, GridBagConstraints.NONE);
    }
    
    public Page nextPage()
    {
        return null;
    }

    public void setDefaults()
    {
        // retrieve the site hash as-downloaded previously from the server
        // so that we can place the username and authentication settings
        // in the evident fields
        siteInfo = (JMSHashtable)script.getDatabaseItem("currSiteHash");

        // The stored username is compared ignoring case, so none, None and the NONE written by
        // generateConfiguration all tick the checkbox and disable the field without copying the
        // word into it.
        String str = (String)siteInfo.get("username");
        if (str.equalsIgnoreCase("none")) 
        {
            usernameNoneCB.setState(true);
            usernameTF.setEnabled(false);
        }
        else 
        {
            usernameNoneCB.setState(false);
            usernameTF.setText(str);
        }

        // Each flag is ticked only for a value equal to enabled ignoring case; any other string
        // leaves it clear.
        promptCB.setState(((String)siteInfo.get("prompt")).equalsIgnoreCase("enabled"));
        papCB.setState(((String)siteInfo.get("pap")).equalsIgnoreCase("enabled"));
        chapCB.setState(((String)siteInfo.get("chap")).equalsIgnoreCase("enabled"));
    }

    /**
     * Checks the username, then the local password, then the remote password, and returns false at
     * the first failure, so only one error dialog appears at a time and later fields stay
     * unchecked until that one is corrected.
     */
    public boolean validateInputs()
    {
        // the username is only checked when "None" is not selected
        if (usernameNoneCB.getState() == false)
        {
            // The site.username spec checks the text field itself; on failure the field gets focus
            // with its text selected so the user can retype it straight away.
            if (!server.getTypeSpec("site.username").check(usernameTF))
            {
                TypeSpec.DisplayErrorDialog(window, "site username");
                usernameTF.requestFocus();
                usernameTF.selectAll();
                return false;
            }
        }

        // local, then remote password; empty passwords are not checked
        if (localPasswordPP.getText() != null && !localPasswordPP.getText().equals(""))
        {
            // Reached only for a non-empty password, so a blank password always passes; unlike the
            // username, a failure here moves no focus.
            if (!server.getTypeSpec("site.local").check(localPasswordPP.getText()))
            {
                TypeSpec.DisplayErrorDialog(window, "local site password");
                return false;
            }
        }

        if (remotePasswordPP.getText() != null  && !remotePasswordPP.getText().equals(""))
        {
            if (!server.getTypeSpec("site.remote").check(remotePasswordPP.getText()))
            {
                TypeSpec.DisplayErrorDialog(window, "remote site password");
                return false;
            }
        }

        // Reaching here means every field that was not skipped passed its type spec.
        return true;
    }
}
