/*
 * Collects the AppleTalk settings for remote-node dial-in: a default zone, a remote zone and a
 * remote network number, each in its own text field. layoutPage creates the fields, so it must run
 * before the other methods that read or write them. setDefaults fills the fields from the server's
 * appletalk keys, and validateInputs checks each field against the server's type spec.
 * generateConfiguration writes the values back, turns AppleTalk routing on and adds summary lines
 * whose entries focus the matching field.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;

/**
  * This page is used to get the Remote Node default zone/network number
  * configuration. In addition, the default zone is set.
  */
public final class RNDIntATPage extends GBGridPage {
    /**
     * Holds the remote zone (appletalk.remote.zone), shown in row 3 beside the Remote Node Zone
     * label.
     */
    private TextField zoneField;
    /**
     * Holds the default zone (appletalk.zone), shown in row 2 beside the Default Zone label.
     */
    private TextField rnDefZoneField;
    private TextField netNumberField;

    public void generateConfiguration() {
        String pageName = this.getClass().getName();
        String str;
        int ref;

        // Routing is switched on every time this page is generated, whatever the fields contain.
        server.set("appletalk.routing","Enabled");
        server.addSummaryHeader(0, "AppleTalk Setup", pageName);

        // setWithSummary stores the value and adds its summary line in one call; the returned
        // reference lets addFocusAction send focus back to rnDefZoneField from that summary entry.
        ref = server.setWithSummary(1,"Default zone:","appletalk.zone",
                                    rnDefZoneField.getText(), pageName);
        server.addFocusAction(ref,rnDefZoneField);

        str = zoneField.getText();
        // The remote zone and network are stored with set and summarized with addSummaryValue in
        // two separate steps, each returning a reference for the focus link.
        server.set("appletalk.remote.zone", str);
        ref = server.addSummaryValue(1,"Remote zone:",str, pageName);
        server.addFocusAction(ref, zoneField);

        str = netNumberField.getText();
        server.set("appletalk.remote.network", str);
        ref = server.addSummaryValue(1, "Remote network number:",str,pageName);
        server.addFocusAction(ref, netNumberField);
    }

    public String getDisplayName() {
        return "AppleTalk Setup";
    }

    public void layoutPage() {
        LinkLabel prompt = new LinkLabel(new StringBuffer().
   append("Set the <AppleTalkZone|zone> which this ").
   append(script.getFamily()).append( " should reside in ").
   append("on the Ethernet network. In addition, set the\n").
   append("<RemoteZone|remote zone> and <RemoteNetNum|remote network ").
   append("number> which dial-in users will be assigned to.").toString(),10,10,0);

        LinkLabel zonePrompt = new LinkLabel("Default <AppleTalkZone|Zone>:", 5, 5, 0);
        LinkLabel rnZonePrompt = new LinkLabel("<AppleTalkRemoteNodeDefaultZone|Remote Node Zone>:", 5,5,0);
        LinkLabel nnPrompt = new LinkLabel("<AppleTalkNetNumber|Remote Net Number>:",5,5,0);

        zoneField = new TextField(12);
        rnDefZoneField = new TextField(12);
        netNumberField = new TextField(12);

        Panel p1 = new Panel();
        Panel p2 = new Panel();
        Panel p3 = new Panel();

        // We'll layout out all the top stuff...
        setToGrid(new Rectangle(0,0,2,2),prompt);
        // now let's add the zone, remote node zone, and remote network number
        setToGrid(new Rectangle(1,3,1,1), zoneField,GridBagConstraints.WEST, GridBagConstraints.NONE);
        // The default zone goes in row 2 and the remote zone in row 3, matching the labels placed
        // in those rows below.
        setToGrid(new Rectangle(1,2,1,1), rnDefZoneField,GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(new Rectangle(1,4,1,1), netNumberField,GridBagConstraints.WEST, GridBagConstraints.NONE);
        // overload the layout to put our labels
        super.gbc.insets.left = 60;
        // The 60-pixel left inset set just above applies to these labels but not to the fields
        // placed earlier, and it stays on the shared constraints for any later placement.
        setToGrid(new Rectangle(0,2,1,1),zonePrompt,GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(new Rectangle(0,3,1,1),rnZonePrompt,GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(new Rectangle(0,4,1,1),nnPrompt,GridBagConstraints.WEST, GridBagConstraints.NONE);
    }

    public Page nextPage() {
        // Continues the dial-in setup with the page registered under this name.
        Page p = super.getPage("RNDIntLineProtoPage");
        return p;
    }

    public void setDefaults() {
        rnDefZoneField.setText((String)server.get("appletalk.zone"));
        zoneField.setText((String)server.get("appletalk.remote.zone"));
        netNumberField.setText((String)server.get("appletalk.remote.network"));
    }

    /**
     * Checks the three fields in on-screen order and stops at the first failure, showing an error
     * and focusing that field; returns true only when all three pass.
     */
    public boolean validateInputs() {
        if (!server.getTypeSpec("appletalk.zone").check(rnDefZoneField)) {
            TypeSpec.DisplayErrorDialog(window,"AppleTalk default zone name");
            rnDefZoneField.requestFocus();
            return false;
        } else if (!server.getTypeSpec("appletalk.remote.zone").check(zoneField)) {
            TypeSpec.DisplayErrorDialog(window, "AppleTalk remote zone name");
            zoneField.requestFocus();
            return false;
        } else if (!server.getTypeSpec("appletalk.remote.network").check(netNumberField)) {
            TypeSpec.DisplayErrorDialog(window, "AppleTalk remote network number");
            netNumberField.requestFocus();
            return false;
        }
        return true;
    }
}
