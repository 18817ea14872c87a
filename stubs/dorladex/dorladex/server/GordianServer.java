// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import dorladex.dorladex.*;

/** A server reached through a command-line session, with the screen-reading helpers. */
public class GordianServer extends dorladex.dorladex.server.Server {
    /** The nth token after the first occurrence of label, or null. */
    public String GetTokenAfterToken(String cmd, String label, int n, String delims) throws InDemoModeException {
        String r = sendCommand(cmd);
        int i = r == null ? -1 : r.indexOf(label);
        if (i < 0) return null;
        return GordianScript.tokensAfter(r, i + label.length(), n, delims, null);
    }

    public String[] GetTokenAfterTokens(String cmd, String[] labels, int[] nth, String delims) throws InDemoModeException {
        return GordianScript.tokensAfterTokens(sendCommand(cmd), labels, nth, delims);
    }

    /** The tokens after label to the end of the reply (n > 1 skips n-1 of them); empty when missing. */
    public Vector GetTokenListAfterToken(String cmd, String label, int n, String delims) throws InDemoModeException {
        String r = sendCommand(cmd);
        Vector v = new Vector();
        int i = r == null ? -1 : r.indexOf(label);
        if (i < 0) return v;
        StringTokenizer st = new StringTokenizer(r.substring(i + label.length()), delims);
        for (int k = 1; st.hasMoreTokens(); k++) { String t = st.nextToken(); if (k >= n) v.add(t); }
        return v;
    }

    public String[] GetTokensEachLine(String cmd, int skip, int[] idx, String delims) throws InDemoModeException {
        return GordianScript.tokensEachLine(sendCommand(cmd), skip, idx, delims, false);
    }

    public String[] GetTokensEachLine(String cmd, int skip, int[] idx, String delims, boolean pad) throws InDemoModeException {
        return GordianScript.tokensEachLine(sendCommand(cmd), skip, idx, delims, pad);
    }

    /** Sets the session's privilege level: 1 login, 2 privileged. */
    public void authenticate(int level) { if (target != null) ((GordianScript) script).authenticate(target, level); }

    /** Login password, then privileged password. */
    public Vector getAuthInfo() {
        Vector v = new Vector();
        v.add(target == null ? "" : target.password);
        v.add(target == null ? "" : target.privileged);
        return v;
    }

    public String getProductID() { return productID; }
}
