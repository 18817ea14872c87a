// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import dorladex.dorladex.*;

public class CategoryNode extends dorladex.dorladex.server.ParentNode {
    /** Initialises a node built directly (the root); the server builds its children next. */
    public void CNinit(Script script, String name, Object parent, boolean lazy, Server server) {
        this.script = script; this.name = name; this.parent = (ParentNode) parent; this.lazy = lazy; this.server = server;
        keyNames = parent == null ? new String[0] : ((ParentNode) parent).keyNames;
    }

    public void addChildActionNode(String name, String cmd) {
        ActionNode a = new ActionNode();
        a.script = script; a.server = server; a.name = name; a.parent = this; a.keyNames = keyNames; a.cmd = cmd;
        children.add(a);
    }

    public void addChildCustomDataNode(String cls, String name, TypeSpec ts, String cmd, int flags) {
        children.add(data((DataNode) instance(cls), name, ts, cmd, flags));
    }

    /** Dry run of a send: 1 when something would go out, else 0. */
    public int preSend(StringBuffer configCommands, StatusInfo info) { return shouldBeSent() ? 1 : 0; }
}
