// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import dorladex.dorladex.*;

public class NamedKeyNode extends dorladex.dorladex.server.KeyNode {
    /** Hook: true = send the children after the create command. */
    public boolean callChildrenLocalToServer() { return false; }
    /** Hook: complete line(s) creating the object (false = def form, true = set form), or null. */
    public String createCommand(boolean current) { return null; }
    /** Hook: complete line(s) deleting the object (false = purge, true = clear), or null. */
    public String purgeCommand(boolean current) { return null; }

    public void localToServer(boolean sendSets, StatusInfo info) {
        if (!shouldBeSent()) return;
        String c = createCommand(false);
        if (c != null) send(subst(c, null));
        if (sendSets && (c = createCommand(true)) != null) send(subst(c, null));
        if (callChildrenLocalToServer() && customLocalToServer(sendSets, info)) sendChildren(sendSets, info);
        settle();
    }

    void purge(boolean sendSets) {
        String c = purgeCommand(false);
        if (c != null) send(subst(c, null));
        if (sendSets && (c = purgeCommand(true)) != null) send(subst(c, null));
    }
}
