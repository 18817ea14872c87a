/*
 * Holds a site's time settings: the session, failure and success timeouts, default access, an
 * optional force-dial time and a factory of access ranges. getValuesFromServer reads the list site
 * time output and turns minutes:seconds timeouts into seconds through getTimer. When the server
 * supports force dial it switches to getValuesFromServer_FD, which matches the extra child added
 * in addChildren.
 */
package dorladex.lrs.server;

import java.util.StringTokenizer;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;

public class SiteTimeCN extends CategoryNode {
	public void addChildren() {
		addChildDataNode("session", null, "site \"%1\" time session %v", 1);
			addChildDataNode("failure", null, "site \"%1\" time failure %v", 1);
		addChildDataNode("success", null, "site \"%1\" time success %v", 1);
		addChildDataNode("default access", null, "site \"%1\" time default %v", 1);
		if (((LRSServer)server).supportsSiteForceDial()) {
		    addChildDataNode("forcedial", null, "site \"%1\" time forcedial %v", 1);
		}
		addChildFactoryNode("AccessTimeFact", "range", true);
	}
	/**
	 * Expects minutes:seconds with at least two colon-separated tokens; e.g. "0:30" gives 30 and
	 * "2:05" gives 125. A non-numeric part is logged and yields "0".
	 */
	private String getTimer(String input) {			
		   StringTokenizer toke = new StringTokenizer(input, ":");
                String minutes = toke.nextToken();
                String seconds = toke.nextToken();

                int time = 0;
                try {
                        time = (new Integer(minutes)).intValue() * 60;
                        time += (new Integer(seconds)).intValue();
                } catch ( NumberFormatException e ) {
                        Debug.report("Failed to convert time value: " +
                                minutes + ":" + seconds + " ==> " + e);
                        time = 0;
                }

                return String.valueOf(time);
	}
	public boolean getValuesFromServer() {
		if (((LRSServer)server).supportsSiteForceDial()) {
		    return getValuesFromServer_FD();
		}
		// Values come back in label order, so the session limit is vals[3] here but vals[4] in the
		// force-dial variant.
		String terms[] = {
			"Access default:",
			"Success Timeout:",
			"Failure Timeout:",
			"Session Limit:"
		};
		int offsets[] = { 1, 1, 1, 1 };
	
		String vals[] = null;
		
		try {
			vals = ((GordianServer)server).GetTokenAfterTokens("list site \"" + keyNames[0] + "\" time", terms, offsets, " \t\r\n");
		} catch ( InDemoModeException e ) {
			// Demo values are used instead of a device listing; "0:01" converts to 1 second.
			vals = new String[4];
			vals[0] = "Enabled";
			vals[1] = "0:01";
			vals[2] = "0:30";
			vals[3] = "0:00";
		}
			
		setChildValue("default access", vals[0]);
		setChildValue("success", getTimer(vals[1]));
		setChildValue("failure", getTimer(vals[2]));
		setChildValue("session", getTimer(vals[3]));

		return true;
	}
    private boolean getValuesFromServer_FD() {
	    String terms[] = {
		    "Access default:",
		    "Success Timeout:",
		    "Failure Timeout:",
		    "Force Dial @:",
		    "Session Limit:"
	    };
	    int offsets[] = { 1, 1, 1, 1, 1 };
	    
	    String vals[] = null;
	    
	    try {
		    vals = ((GordianServer)server).GetTokenAfterTokens("list site \"" + keyNames[0] + "\" time", terms, offsets, " \t\r\n");
	    } catch ( InDemoModeException e ) {
		    vals = new String[5];
		    vals[0] = "Enabled";
		    vals[1] = "0:01";
		    vals[2] = "0:30";
		    vals[3] = "never";
		    vals[4] = "0:00";
	    }
	    
	    setChildValue("default access", vals[0]);
	    setChildValue("success", getTimer(vals[1]));
	    setChildValue("failure", getTimer(vals[2]));
	    // A force-dial time of never, in any casing, is stored as NONE; any other value is stored
	    // as read, without the seconds conversion applied to the timeouts.
	    if (vals[3].equalsIgnoreCase("never")) {
		    setChildValue("forcedial", "NONE");
	    }
	    else {
		    setChildValue("forcedial", vals[3]);
	    }
	    setChildValue("session", getTimer(vals[4]));

	    return true;
    }
}
