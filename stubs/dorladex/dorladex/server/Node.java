// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import dorladex.dorladex.*;

public class Node {
    public String[] keyNames;
    public boolean needReboot;
    public Server server;
    public Script script;
    public String name;
    ParentNode parent;
    int flags;
    boolean lazy, loaded, isNew, changed;

    /** Hook: true = go on with the default send, false = handled here. */
    public boolean customLocalToServer(boolean sendSets, StatusInfo info) { return true; }
    public void localToServer(boolean sendSets, StatusInfo info) { }
    public boolean shouldBeSent() { return false; }

    /** Splits a dotted path; a double-quoted segment may hold dots; empty segments are ignored. */
    static Vector<String> split(String path) {
        Vector<String> v = new Vector<>();
        StringBuilder b = new StringBuilder();
        boolean q = false;
        for (int i = 0; i <= path.length(); i++) {
            char c = i < path.length() ? path.charAt(i) : '.';
            if (c == '"') q = !q;
            else if (c == '.' && !q) { if (b.length() > 0) v.add(b.toString()); b.setLength(0); }
            else b.append(c);
        }
        return v;
    }

    /** Fills %v/$v with the value and %1..%9 with the key names, in one pass. */
    String subst(String cmd, String value) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < cmd.length(); i++) {
            char c = cmd.charAt(i), d = i + 1 < cmd.length() ? cmd.charAt(i + 1) : 0;
            if (value != null && (c == '%' || c == '$') && d == 'v') { b.append(value); i++; }
            else if (c == '%' && d >= '1' && d <= '9' && keyNames != null && d - '1' < keyNames.length) { b.append(keyNames[d - '1']); i++; }
            else b.append(c);
        }
        return b.toString();
    }

    /** Sends a complete command line (the session sends its ';'-parts one by one). */
    void send(String cmd) {
        if (cmd == null) return;
        try { server.sendCommand(cmd); } catch (InDemoModeException e) { }
    }

    /** Marks this node and everything below it as sent (or as read, for new nodes). */
    void settle() { changed = false; isNew = false; }
}

/** A named command without a value, run from the order list or by name. */
class ActionNode extends Node {
    String cmd;
    void run(boolean sendSets) {
        if (cmd.indexOf("%d") < 0) { send(cmd); return; }
        GordianScript gs = (GordianScript) script;
        send(cmd.replace("%d", gs.purgeCommand()));
        if (sendSets) send(cmd.replace("%d", gs.clearCommand()));
    }
}
