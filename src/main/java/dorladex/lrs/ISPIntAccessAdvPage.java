/*
 * A settings page that sets the times when outgoing ISP connections are allowed, using a
 * ClockGrid. layoutPage creates the grid, takes its four buttons and legend, and lays them out. It
 * must run first, because the other methods use cg. setDefaults loads the default access and
 * stored time ranges under the site named by the "ISPSiteName" database item.
 * generateConfiguration writes them back under the same prefix and adds summary lines.
 */
package dorladex.lrs;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.NoSuchKeyNodeError;

public final class ISPIntAccessAdvPage
extends Page
{
    private ClockGrid cg;
    private Button denyBTN;
    private Button permitBTN;
    private Button denyAllBTN;
    private Button permitALLBTN;
    private Canvas legend;

    /**
     * Database item holding the site name that prefixes every setting on this page.
     */
    private final static String dbSiteNameKey = "ISPSiteName";

    /**
     * The buttons are the grid's own instances, so comparing by identity matches clicks from them.
     */
    public void buttonClicked(Object item, String action){
	if( item == denyBTN )
	    cg.setHighlighted(true);
	else if( item == permitBTN )
	    cg.setHighlighted(false);
	else if( item == denyAllBTN )
	    cg.setAll();
	else if( item == permitALLBTN )
	    cg.clearAll();
    }

    public void generateConfiguration(){
	Debug.report("Generating config for ISPIntAccessAdvPage");
	String pn, defStr, baseSpec;
	int sumRef;

	pn = this.getClass().getName();
	defStr = server.getItemFromDatabase(dbSiteNameKey);
	baseSpec = "site." + defStr +".time.";
	server.addSummaryHeader(0, "Site Access Time", pn);

	// Any default other than "Enabled" (case ignored) counts as Disabled. The summary names the
	// opposite state because the listed ranges are the exceptions: a default of Enabled gives
	// "Site access is Disabled during:".
	defStr = cg.getDefault();
	String s1 = null, s2 = null;
	if( defStr.equalsIgnoreCase("Enabled") ){
	    s1 = "Enabled";
	    s2 = "Disabled";
	}
	else{
	    s1 = "Disabled";
	    s2 = "Enabled";
	}
	server.set(baseSpec + ".default access", s1);
	sumRef = server.addSummaryHeader(1, ("Site access is " + s2 +
			 " during:"), pn);
	// Each element is a String[4] of start day, start time, end day and end time. Ranges are
	// numbered from 1, so the second element is written under "range.2".
	Vector rangeVector = cg.getRanges();

	String range[];
	for(int i = 0; i < rangeVector.size(); i++){
	    range = (String []) rangeVector.elementAt(i);
	    server.set(baseSpec + ".range." + (i+1) + ".start day", range[0]);
	    server.set(baseSpec + ".range." + (i+1) + ".start time", range[1]);
	    server.set(baseSpec + ".range." + (i+1) + ".end day", range[2]);
	    server.set(baseSpec + ".range." + (i+1) + ".end time", range[3]);
	    sumRef = server.addSummaryValue(2, ("Range " + (i+1)), (range[0] +
	               " " + range[1] + " to " + range[2] + " " + range[3]), pn);
	    Debug.report("Range " + (i+1) + ": " +range[0] + " " + range[1] +
			    " to " + range[2] + " " + range[3]);
	}
    }

    public String getDisplayName(){
	return( "Access Time" );
    }

    public void layoutPage(){

	cg = new ClockGrid();
	denyBTN = cg.denyBTN();
	permitBTN = cg.permitBTN();
	denyAllBTN = cg.denyAllBTN();
	permitALLBTN = cg.permitALLBTN();
	legend = cg.Legend("ISP connections allowed", 
			   "ISP connections denied");

	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();
	this.setLayout(gridbag);
	constraints.ipady = 2;

	LinkLabel prompt = new LinkLabel("Configure when outgoing "+
	       "connections are allowed to the ISP (<AccessTimes|Site Access " +
	       "Times>) "  + "by\nhighlighting portions of the grid with the "+
	       "mouse and then clicking the Permit or Deny button.", 5, 10, 0);
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(prompt, constraints);
	this.add(prompt);
	
	Panel buttonPanel = new Panel();
	buttonPanel.setLayout(new GridLayout(5, 1));
	buttonPanel.add(permitBTN);
	buttonPanel.add(denyBTN);
	buttonPanel.add(permitALLBTN);
	buttonPanel.add(denyAllBTN);
	constraints.gridwidth = 1;
	gridbag.setConstraints(buttonPanel, constraints);
	this.add(buttonPanel);

	constraints.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(cg, constraints);
	this.add(cg);
	
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(legend, constraints);
	this.add(legend);
    }

    public void setDefaults(){
	String siteName = server.getItemFromDatabase(dbSiteNameKey);

	// With no site name, the grid keeps the state it was built with.
	if(siteName == null) return;
	else
	    try{
		String baseSpec = "site." + siteName + ".time.";
		String timeDefault = (String) server.get(baseSpec +
						     ".default access");
		cg.setDefault(timeDefault);
		// Ranges are read by whatever child names are stored, while generateConfiguration writes
		// them as 1 to n.
		String []items = server.listChildren("site."+siteName+".time.range");
		baseSpec = baseSpec + "range.";
		for( int i = 0; i < items.length; i++ ){
		    String sd = (String) server.get(baseSpec+items[i]+
						    ".start day");
		    String st = (String) server.get(baseSpec+items[i]+
						    ".start time");
		    String ed = (String) server.get(baseSpec+items[i]+
						    ".end day");
		    String et = (String) server.get(baseSpec+items[i]+
						    ".end time");
		    cg.setRange(sd, st, ed, et);
		}
	    }catch ( NoSuchKeyNodeError nsk ){
	    }
    }

    /**
     * The grid offers no input to reject, so the page always passes.
     */
    public boolean validateInputs(){
	return( true );
    }
}
