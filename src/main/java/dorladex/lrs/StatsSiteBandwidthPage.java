/*
 * Polls for the active sites and draws each site's input and output bandwidth as red and blue
 * bars, with red and blue lines at the averages. layoutPage builds the graph and the "no sites"
 * label. Each updateMe call clears the graph, lists sites with "show sites", asks for each site's
 * bandwidth, adds its bars, and swaps the centre component between graph and label depending on
 * whether a site list came back. In demo mode, three fixed site names get random values.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Panel;
import java.util.StringTokenizer;

import dorladex.dorladex.BarGraph;
import dorladex.dorladex.GordianScript;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Updater;

public final class StatsSiteBandwidthPage extends Page 
                              implements Updater { 
	private BarGraph	barGraph;
	/**
	 * sum_in, sum_out and num are reset only in layoutPage, so the average lines cover every site
	 * reading since layout, not just the last poll; two polls of three sites, for example, give
	 * num 6.
	 */
	private double 		sum_in;
	private double 		sum_out;
	private long   		num;
	/**
	 * Records whether barGraph or inactiveL currently fills the centre, so updateMe swaps them
	 * only when the state changes.
	 */
	private Component	cur;
	private LinkLabel	prompt;
	private LinkLabel	inactiveL;

	public StatsSiteBandwidthPage() {}

	public void aboutToExitStatistics() {
		barGraph.stop();
	}

	public void displayed() {
		barGraph.resume();
	}

	public void generateConfiguration() {}
	public String getDisplayName() {  return "Active Site Bandwidth"; }

	public void layoutPage() {
		setLayout(new BorderLayout());
		Panel topPanel = new Panel();
		topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		prompt = new LinkLabel("The graph below depicts input and output <SiteBandwidth|bandwidths> for each active site. The red\n"+
							"bars show the input bandwidth. Blue bars show the output bandwidth.",
						5, 2, 0);
		topPanel.add(prompt);
		add("North", topPanel);

		barGraph = new BarGraph(43L, this, 100, 100, 600, 300,
							"Active Site Bandwidth", true, 100);
		barGraph.setTitleFont(new Font("Palatino", Font.BOLD, 14));
		barGraph.setLegendFont(new Font("Palatino", Font.PLAIN, 10));
		barGraph.setAxisLabelFont(new Font("Palatino", Font.PLAIN, 10));
		barGraph.setDesiredBarSpacing(10);
		barGraph.setLegendItem("in",  Color.red,  true);
		barGraph.setLegendItem("out",  Color.blue, true);
		barGraph.setLegendItem("average in",  Color.red,  false);
		barGraph.setLegendItem("average out",  Color.blue, false);
		barGraph.setAxisTitleFont(new Font("Palatino", Font.BOLD, 12));
		barGraph.setXAxisTitle("Active Site Name");
		barGraph.setYAxisTitle("Bandwidth\n(Bytes\\sec)");

		sum_in = 0;
		sum_out = 0;
		num = 0;
		add("Center", barGraph); 
		cur = barGraph;
		inactiveL = new LinkLabel("No sites are currently active.",
						5, 5, 1);

		LinkLabel details = new LinkLabel(
					"This graph depicts the input and output bandwidth for each active site over the\n"+
					"previous 4 seconds.", 5, 2, 0);
		add("South", details);
	}

	public void resume() {}
	public void setDefaults() {}

	public void undisplayed(boolean closing) {
		barGraph.pause();
	}

	// Poll for updates
	public void updateMe(Object extraData) {
		String 	lines[], temp;
		int		i;
		int		bandwidth_in = 0;
		int		bandwidth_out = 0;
		int		num_tokens = 2;
		int 	tokens[] = { 1 };
		boolean	gotData = false;
		boolean	inDemoMode = false;
  		
		// Bars and lines are cleared on every poll, so a site that disappears loses its bars,
		// while the running sums are kept.
		barGraph.clearAllDataValues();
		barGraph.clearAllLines();
		
		// Get a list of the sites on the router
		try {
			lines = ((GordianScript)script).GetTokensEachLine(script.defaultTarget,
								"show sites\r", num_tokens, tokens, " ");
		} catch ( InDemoModeException e ) {
			// Generate fake data during demo mode
			lines = new String[3];
			lines[0] = "Atlanta";
			lines[1] = "Paris";
			lines[2] = "Boston";
			inDemoMode = true;
			gotData = true;
		}
		// A null list switches to the inactive label; any non-null list, even an empty one, shows
		// the graph.
		if (lines != null) {
			if (cur != barGraph) {
				remove(inactiveL);
				add("Center", barGraph);
				cur = barGraph;
				// validate re-lays out the page so the swapped-in component gets its size.
				validate();
			}
			// Cycle through the sites to get each's usage
			for (i=0; i<lines.length; i++) {
			    if (!inDemoMode) {
					// Real mode, so ask the router for the bandwidth for each site
					try {
						temp = script.sendCommand(script.defaultTarget,
												"Show site " + lines[i] + " bandwidth\r");
					} catch ( InDemoModeException e ) {
						// Returning here keeps whatever bars this poll has already set and skips
						// the average lines.
						return;
					}
				    // A reply containing "%Info: " sets gotData to false, which keeps that site
				    // off the graph and out of the sums.
				    if (temp.indexOf("%Info: ") < 0) {
						gotData = true;
						int j=1;
						String line_out="", line_in="";
						// The +12 skips "Site Total:" (11 characters) and the character after it.
						temp = temp.substring( temp.indexOf("Site Total:")+12 );
						StringTokenizer babbler = new StringTokenizer(temp, " \r\n");
						// Tokens are counted from 1; the second is the input and the third the
						// output, so "x 1200 340" gives 1200 in and 340 out. With fewer than three
						// tokens, a field stays empty and parseInt throws NumberFormatException.
						while (babbler.hasMoreTokens()) {
							temp = babbler.nextToken();
							if (j==2) line_in = temp;
							if (j==3) {
								line_out = temp;
								break;
							}
							j++;
						}
						bandwidth_in =  Integer.parseInt(line_in, 10);
						bandwidth_out =  Integer.parseInt(line_out, 10);
					} else {
						gotData = false;
					}
				} else {
					// Fake data during demo mode
					bandwidth_in = (int)(Math.random()*1001);
					// Demo values range from 0 to 1000 inclusive.
					bandwidth_out = (int)(Math.random()*1001);
				}
				if (gotData) {
					sum_in += bandwidth_in;
					sum_out += bandwidth_out;
					barGraph.setDataValue(lines[i], "in",
									bandwidth_in, Color.red); 
					barGraph.setDataValue(lines[i], "out",
								bandwidth_out, Color.blue);
					num++;
				}
			}
			// num is zero only until some site has reported, so the lines are skipped rather than
			// averaging over zero readings.
			if (num!=0) {
				barGraph.addLine("Average in", sum_in/num, Color.red);
				barGraph.addLine("Average out",sum_out/num, Color.blue);
			}
		} else {
			if (cur != inactiveL) {
				remove(barGraph);
				add("Center", inactiveL);
				cur = inactiveL;
				validate();
			}
		}
	}

	public boolean validateInputs() {
		return true;
	}

}
