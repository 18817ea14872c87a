/*
 * Offers one checkbox that turns SPX keepalive spoofing on or off for the current site. layoutPage
 * picks the initial state from the all-direct-connects flag stored by the ports page: it is
 * checked unless every port is a direct connect. setDefaults then replaces that state with the
 * site's stored setting, if there is one, so layoutPage must run first because it creates the
 * checkbox. generateConfiguration writes the state under the site's ipx keep alive key and adds
 * one summary line.
 */
package dorladex.lrs;

import java.awt.Rectangle;

import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.server.NoSuchKeyNodeError;

public final class LTLIntSPXSpoofAdvPage extends GBGridPage {

    private JMCheckbox spoofBox ;

    public void generateConfiguration()
    {
	Debug.report("Generating config for LTLIntIPXSpoofAdvPage") ;
	String pageString = this.getClass().getName() ;
	// The site name comes from the wizard database item written by the site page.
	String currentSite = server.getItemFromDatabase("LTLIntSiteName") ;
	String state = spoofBox.getState() ? "Enabled" : "Disabled" ;
	server.set("site." +currentSite+ ".ipx.keep alive",state) ;
	
        server.addSummaryHeader(0, "Advanced NetWare Options", pageString) ;
	server.addSummaryValue(1, "SPX Keepalive Spoofing", state, pageString) ;
    }

    public String getDisplayName()
    {
	return "SPX Keepalive" ;
    }

    public void layoutPage()
    {
	String all = server.getItemFromDatabase("LTLIntAllDirectConnects") ;
	String pString =
"When <SPXKeepAlive|Keepalive Spoofing> is enabled the router will spoof SPX keepalive\n" +
"messages, preventing them from going across the link. This prevents the link\n" +
"from staying up when there is no traffic going across it.\n\n" ;

	spoofBox = new JMCheckbox("Enable keepalive spoofing") ;
	// A missing flag is treated like "0". The box starts checked unless every port is a direct
	// connect.
	if (all == null || all.equals("0")) {
	    pString = pString +
"You have selected at least one port for this site with a " +
"modem attached;\n" +
"therefore, enabling keepalive spoofing " +
"is recommended." ;
	    spoofBox.setState(true) ;
	} else {
	    spoofBox.setState(false) ;
	}
	LinkLabel prompt = new LinkLabel(pString, 5, 5, 0) ;
	setToGrid(new Rectangle(0,0,5,5), prompt) ;
	setToGrid(new Rectangle(0,5,3,1), spoofBox) ;
    }
    
    public void setDefaults()
    {
	String currentSite = server.getItemFromDatabase("LTLIntSiteName") ;
	try {
	    String state = (String)server.get("site." +currentSite+ ".ipx."+
					      "keep alive") ;
	    spoofBox.setState( state.equals("Enabled") ? true : false) ;
	} catch (NoSuchKeyNodeError e) {}
    }
    
    public boolean validateInputs()
    {
	return true ;
    }
}
