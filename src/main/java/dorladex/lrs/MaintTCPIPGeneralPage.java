/*
 * Edits the server's general TCP/IP settings: IP address, netmask, domain suffix, Telnet host
 * limit, an optional address pool and proxy ARP. layoutPage builds the controls, setDefaults fills
 * them from the server keys, validateInputs checks them against the server's type specs, and
 * generateConfiguration writes them back. The pool is kept on the server as a single string.
 * setDefaults parses that string into the pool panel, the start and end fields and the 'to'
 * checkbox, and generateConfiguration rebuilds it in the same form.
 */
package dorladex.lrs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.TextField;
import java.util.StringTokenizer;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.FormattedEntryField;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.TypeSpec;

public final class MaintTCPIPGeneralPage extends Page {

    private TextField domainTF, hostLimitTF;
    private IPAddressEntryField ipAddressEF, netMaskEF, addressStartEF;
    private IPAddressEntryField addressEndEF;
    private JMCheckbox toCB, proxyCB;
    private ConditionalPanel poolCP;

    /**
     * Writes the fields back without checking them; validateInputs is what rejects bad values.
     */
    public void generateConfiguration() {
        String range;

        if (!poolCP.getState()) {
            range = "none";
			}
        else {
            range = addressStartEF.getText();
            if (toCB.getState()) {
                range = range+" "+addressEndEF.getText();
			}
            else {
                range = range+" "+addressStartEF.getText();
            }
        }
        server.set("ip.ethernet.pool",range);
        server.set("ip.ethernet.proxy-arp",
                                 proxyCB.getState() ? "Enabled" : "Disabled");
        server.set("ip.address",ipAddressEF.getText());
        server.set("ip.netmask",netMaskEF.getText());
        server.set("ip.domain",domainTF.getText());
        server.set("ip.host limit",hostLimitTF.getText());
	}

    public String getDisplayName() {
		return "";
    }

    public void handleUserAction(Event evt) {
        // The end field can be edited only while 'to' is checked.
        if (evt.id == Event.ACTION_EVENT && evt.target == toCB) {
        	((FormattedEntryField)addressEndEF).setEnabled(toCB.getState());
        }
    }

    public void layoutPage() {

        // the controls are laid out in a grid bag
        ipAddressEF = new IPAddressEntryField();
        netMaskEF = new IPAddressEntryField();
        domainTF = new TextField(20);
        hostLimitTF = new TextField(20);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(gridbag);

        // These constraints are defaults that work for 
        // all elements in the layout.
        c.ipady = 2;
        c.gridwidth = GridBagConstraints.REMAINDER;
        LinkLabel prompt = 
            new LinkLabel("Enter the <IPAddress|IP address> for this "+
                          script.getFamily()+
                          " and the <Netmask|network mask> for "+
                          "its network:",5,2,0);
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(prompt, c);
        add(prompt);

        //
        // label for the 1st entry field
        //
        c.gridwidth = 1;
        // With gridwidth 1, the two labels and two fields share one row, and REMAINDER on the
        // netmask field ends that row.
        c.fill = GridBagConstraints.HORIZONTAL;
        prompt = new LinkLabel("<IPAddress|IP address>:", 5,10,0);
        gridbag.setConstraints(prompt, c);
        add(prompt);
        //
        // A single Typed Entry Field
        //
        c.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(ipAddressEF, c);
        add(ipAddressEF);
        //
        // label for the 2nd Entry Field
        //
        prompt = new LinkLabel("<Netmask|network mask>:", 5,10,0);
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(prompt, c);
        add(prompt);
        //
        // An accompanying Typed Entry Field ending the row
        //
        c.gridwidth = GridBagConstraints.REMAINDER;
        // gridwidth stays REMAINDER from here on, so each later component takes a whole row.
        c.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(netMaskEF, c);
        add(netMaskEF);
        //
        // 3rd entry is a label at the beginning of a new line
        //
        prompt = new LinkLabel("Enter the default <IPDomain|domain name> "+
                          "suffix appended to names given to the IP name "+
                          "resolver:",5,0,0);
        // A top inset of 10 separates each section prompt from the control above it; the inset is
        // set back to 0 for the field that follows.
        c.insets.top = 10;
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(prompt, c);
        add(prompt);
        //
        // 3rd entry field takes the rest of the row
        //
        c.insets.top = 0;
        c.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(domainTF, c);
        add(domainTF);
        //
        // 4th Entry Field is not in a label
        //
        prompt = new LinkLabel("Enter the <HostLimit|host limit> for Telnet " +
                                "hosts:",5,0,0);
        c.insets.top = 10;
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(prompt, c);
        add(prompt);
        //
        // An accompanying entry field for the host limit
        //
        c.insets.top = 0;
        c.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(hostLimitTF, c);
        add(hostLimitTF);
        //
        // A conditional panel for address pool.
        //
        poolCP = new ConditionalPanel("Define IP Address Pool");
        //
        // beginning of Address range
        //
        LinkLabel ASPrompt = new LinkLabel("<AddressRange|IP Address\nRange " +
                                    "Start>:",2,2,0);
        addressStartEF = new IPAddressEntryField();
        LinkLabel AEPrompt = new LinkLabel("<AddressRange|IP Address\nRange " +
                                    "End>:",2,2,0);
        addressEndEF = new IPAddressEntryField();
        toCB = new JMCheckbox("to");

        poolCP.add(ASPrompt);
        poolCP.add(addressStartEF);
        poolCP.add(toCB);
        poolCP.add(AEPrompt);
        poolCP.add(addressEndEF);

        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(poolCP, c);
        add(poolCP);
        //
        // Finally, the label and checkbox for proxy ARP
        //
        proxyCB = new JMCheckbox("Enable <ProxyArp|proxy ARP> on this "
                                 +server.getProductName ());
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(proxyCB, c);

        add(proxyCB);
    }

    public void setDefaults() {
        String first = null, second = null;

        ipAddressEF.setText((String)server.get("ip.address"));
        netMaskEF.setText((String)server.get("ip.netmask"));
        domainTF.setText((String)server.get("ip.domain"));
        hostLimitTF.setText((String)server.get("ip.host limit"));
        proxyCB.setState(((String)
                         (server.get("ip.ethernet.proxy-arp"))).equals("Enabled"));

        String range = ((String) server.get("ip.ethernet.pool")).trim();
        StringTokenizer st = new StringTokenizer(range," ");

       	if (range.equalsIgnoreCase("none") ||
      	    !((st.countTokens() >= 1) && (st.countTokens() <= 2))) {
     	           toCB.setState(false);

     	           ((FormattedEntryField)addressEndEF).setEnabled(toCB.getState());
     	           poolCP.setState(false);
       	       }
     	       else {
      	        first = st.nextToken();
      	        if (st.hasMoreTokens())
        	        second = st.nextToken();

       	        addressStartEF.setText(first);
      	        // Equal start and end, compared ignoring case, are shown as a single address,
      	        // matching what generateConfiguration writes when 'to' is unchecked.
      	        if (second == null || first.equalsIgnoreCase(second))
                	    toCB.setState(false);
             	else {
                	    addressEndEF.setText(second);
                	    toCB.setState(true);
            	    }

        	    ((FormattedEntryField)addressEndEF).setEnabled(toCB.getState());
        	    poolCP.setState(true);
        	}
	}

    /**
     * Return true if inputs were valid
     */

    public boolean validateInputs() {

    String raStart, raEnd;

        // Fields are checked in display order. The first failure shows an error, moves focus to
        // that field and returns false, so each call reports only one problem.
        if (!(server.getTypeSpec("ip.address").check(ipAddressEF))) {
            TypeSpec.DisplayErrorDialog(window, "IP address");
            ipAddressEF.requestFocus();
            return false;
		}
        else if (!(server.getTypeSpec("ip.netmask").check(netMaskEF))) {
			TypeSpec.DisplayErrorDialog(window, "network mask");
            netMaskEF.requestFocus();
            return false;
        }
        else if (!(server.getTypeSpec("ip.domain").check(domainTF))) {
			TypeSpec.DisplayErrorDialog(window, "domain name");
            domainTF.requestFocus();
            domainTF.selectAll();
            return false;
        }
        else if (!(server.getTypeSpec("ip.host limit").check(hostLimitTF))) {
			TypeSpec.DisplayErrorDialog(window, "host limit");
            hostLimitTF.requestFocus();
            hostLimitTF.selectAll();
            return false;
        }
        if (poolCP.getState()) {
            raStart = addressStartEF.getText(); 
            raEnd = addressEndEF.getText(); 
            if (raStart.equals("0.0.0.0") ||
                raStart.equals("255.255.255.255") ||
                ((toCB.getState()) && (raEnd.equals("0.0.0.0") ||
                                       (raEnd.equals("255.255.255.255"))))) {
                ButtonDialog.Report(script.getScriptWindow(),
                    "Address Pool Error", 
                    "The IP address range you entered is illegal.\n \n"+
                    "To enter a range of IP addresses, enable the"+
                    " 'to' checkbox"+
                    " and enter the starting\nIP address in the first entry "+
                    "field and the ending IP address in the second one."+
                    "\n \nTo enter a single IP address, disable the 'to' "+
                    "checkbox and enter the address in\nthe first entry field.");
                return false;
            }
        }
        return true;
	}

}
