// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import dorladex.dorladex.*;

public class DataNode extends dorladex.dorladex.server.Node {
    public boolean canUseSetCommand;
    public String cmd;
    public Object value;
    TypeSpec typeSpec;

    /** The value; with consume true the pending change counts as sent. */
    public Object getValue(boolean consume) {
        if (consume) changed = false;
        return value;
    }

    /** Stores a value read from the device (not a change). */
    public void setValue(Object v) { value = v; }

    public String substituteCmdParams(String cmd, String value) { return subst(cmd, value); }

    static boolean none(Object v) { return v == null || "".equals(v); }

    /** A user change: pending only when it differs; a value that cannot be read back always counts. */
    void userSet(Object v) {
        if ((flags & 2) != 0 ? !none(v) : !(none(v) && none(value) || v != null && v.equals(value))) changed = true;
        value = v;
    }

    public boolean shouldBeSent() { return changed && (flags & 4) == 0; }

    /** Hook: true = done; false = done if it sent a command itself, else the value goes out by its template. */
    public boolean customLocalToServer(boolean sendSets, StatusInfo info) { return false; }

    public void localToServer(boolean sendSets, StatusInfo info) {
        if (!shouldBeSent()) return;
        int before = server.sent;
        if (!customLocalToServer(sendSets, info) && server.sent == before && cmd != null && value instanceof String) {
            String line = subst(cmd, (String) value);
            send(script.defCommand() + " " + line);
            if (sendSets) {
                if (canUseSetCommand) send(script.setCommand() + " " + line);
                else needReboot = true;
            }
            if (server.target != null && typeSpec != null && typeSpec.authLevel == 1) server.target.password = (String) value;
            if (server.target != null && typeSpec != null && typeSpec.authLevel == 2) server.target.privileged = (String) value;
        }
        changed = false;
    }
}
