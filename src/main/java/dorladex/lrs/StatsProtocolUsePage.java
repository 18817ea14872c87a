/*
 * Shows the share of IP, IPX and AppleTalk frames as a three-piece pie, along with the time since
 * the counters were zeroed. layoutPage builds the pie and the labels. updateMe sends "show
 * protocol", parses the received and sent counts for each protocol from the reply, and writes
 * their sums into pie pieces 0 to 2 (IP, IPX, AppleTalk) and the elapsed time into the label.
 * displayed, undisplayed and aboutToExitStatistics resume, pause and stop the graph.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.PieGraph;
import dorladex.dorladex.Updater;

/**
 * Displays the volume of IP, Netware and Apple talk frames
 * received and sent by the router
 *
 */

public final class StatsProtocolUsePage extends Page 
	           implements Updater { 
	private LinkLabel   timeZeroed;
	private PieGraph    theGraph;
	private long        timeSinceZeroed = 0;
	/**
	 * The totals start at 1 so the three pieces added in layoutPage begin equal and non-zero;
	 * updateMe later overwrites them with received plus sent counts.
	 */
	private long        totalIP         = 1;
	private long        totalIPX        = 1;
	private long        totalAT         = 1;
	private boolean     countingUp      = true;

	public StatsProtocolUsePage() {}


	public void aboutToExitStatistics() {
		theGraph.stop();
	}

	public void displayed() {
		theGraph.resume();
	}

	public void generateConfiguration() {}
	public String getDisplayName() {  return null; }

	/**
	 * Skips spaces and tabs, then reads up to the next space, tab, CR or LF, parses that text as a
	 * Long into longRes.l and returns the index of the terminator. For example, "   3600\r\n"
	 * gives 3600 and points at the '\r'. A non-numeric token throws NumberFormatException, and a
	 * token that reaches the end of buff without a terminator throws
	 * StringIndexOutOfBoundsException.
	 */
	private final int getNextLong(String buff, int i, LongRes longRes) {
		for (; (buff.charAt(i) == ' ') || (buff.charAt(i) == '\t'); i++);
		int start = i;
		while ((buff.charAt(i) != ' ') && (buff.charAt(i) != '\t') &&
					(buff.charAt(i) != '\r') && (buff.charAt(i) != '\n')) i++;
		longRes.l = new Long(buff.substring(start, i));
		return i;
	}

	public void layoutPage() {
		setLayout(new BorderLayout());

		LinkLabel timeZeroedL = new LinkLabel(
			"Percentage of Ethernet frames of each protocol received in last:",
			0, 0, 1);
		timeZeroed = new LinkLabel(" ", 0, 0, 1);

		theGraph = new PieGraph(5, this, 300, 300, 300, 300,
			"Packet Volume, by Protocol", true, 1000);
		theGraph.setLegendFont(new Font("Palatino", Font.PLAIN, 10));

		// The order of these calls fixes the indices that updateMe passes to setPiece: 0 is IP, 1
		// is IPX and 2 is AppleTalk.
		theGraph.addPiece(totalIP, "TCP/IP");
		theGraph.addPiece(totalIPX, "Netware");
		theGraph.addPiece(totalAT, "Appletalk");

		theGraph.autoGenerateLegend();

		add("Center", theGraph); 

		Panel south = new Panel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.ipady = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 0;
		south.setLayout(gridbag);
		gridbag.setConstraints(timeZeroedL, c);
		south.add(timeZeroedL);
		gridbag.setConstraints(timeZeroed, c);
		south.add(timeZeroed);
		add("South", south);
	}

	public void resume() {}
	public void setDefaults() {}

	public void undisplayed(boolean closing) {
		theGraph.pause();
	}
	
	public void updateMe(Object extraData) {
		String      buff;
		LongRes     longRes  = new LongRes();
		long        received;

		try {
			buff = script.sendCommand(script.defaultTarget, "show protocol\r");
			// Time since zeroed (seconds)
			int i = buff.indexOf("since zeroed:") + 13;
			// The +13 above is the length of "since zeroed:", so the scan starts just after the
			// colon.
			i = getNextLong(buff, i, longRes);
			timeSinceZeroed = longRes.l;
			// IP received
			i = buff.indexOf("IP Frames:", i) + 11;
			// The +11 skips "IP Frames:" (10 characters) plus one more character; the next two
			// numbers read are the received count, then the sent count.
			i = getNextLong(buff, i, longRes);
			received = longRes.l;
			// IP sent
			i = getNextLong(buff, i, longRes);
			totalIP = received + longRes.l;
			// AT received
			i = buff.indexOf("APPL", i) + 4;
			i = buff.indexOf("Frames:", i) + 7;
			i = getNextLong(buff, i, longRes);
			received = longRes.l;
			// AT sent
			i = getNextLong(buff, i, longRes);
			totalAT = received + longRes.l;
			// IPX received
			i = buff.indexOf("IPX", i) + 3;
			i = buff.indexOf("Frames:", i) + 7;
			i = getNextLong(buff, i, longRes);
			received = longRes.l;
			// IPX sent
			i = getNextLong(buff, i, longRes);
			totalIPX = received + longRes.l;
		} catch (InDemoModeException e) {
			// Fabricate results during demo mode
			totalIP  += (long) (5.0 * Math.random() + 5.0);
			// Each demo call adds 5 to 9 to IP and 2 to 4 to IPX, and always exactly 1 to
			// AppleTalk, because Math.random() is below 1; the elapsed time gains one second.
			totalIPX += (long) (3.0 * Math.random() + 2.0);
			totalAT  += (long) (1.0 * Math.random() + 1.0);
			timeSinceZeroed++;
		}
		theGraph.setPiece(0, totalIP);
		theGraph.setPiece(1, totalIPX);
		theGraph.setPiece(2, totalAT);

		StringBuffer tsz = new StringBuffer();
		long secs = timeSinceZeroed;
		// Breaks seconds into units from largest to smallest, each branch keeping the remainder;
		// for example, 90061 gives "1 day 1 hour 1 minute 1 second".
		if (secs >= 24 * 60 * 60) {
			long dys = secs / (24 * 60 * 60);
			secs = secs % (24 * 60 * 60);
			tsz.append(dys + " day");
			if ((dys>1) || (dys==0))  tsz.append("s");
		}
		if (secs >= 60L * 60) {
			long hrs = secs / (60L * 60);
			secs = secs % (60 * 60);
			if (tsz.length()>0)  tsz.append(" ");
			tsz.append(hrs + " hour");
			if ((hrs>1) || (hrs==0))  tsz.append("s");
		}
		if (secs >= 60L) {
			long mis = secs / (60L);
			secs = secs % (60);
			if (tsz.length()>0)  tsz.append(" ");
			tsz.append(mis + " minute");
			if ((mis>1) || (mis==0))  tsz.append("s");
		}
		// This branch always runs, since secs can only be negative when no earlier unit was
		// written, so seconds always appear, even as "0 seconds": 3600 gives "1 hour 0 seconds".
		if ((secs >= 0) || (tsz.length()==0)) {
			if (tsz.length()>0)  tsz.append(" ");
			tsz.append(secs + " second");
			if ((secs>1) || (secs==0))  tsz.append("s");
		}

		// timeZeroed is null until layoutPage has run.
		if (timeZeroed != null) {
			if (tsz.length()>0)  timeZeroed.setLabel(tsz.toString());
		}
		doLayout();
	}

	public boolean validateInputs() {
		return true;
	}

}
