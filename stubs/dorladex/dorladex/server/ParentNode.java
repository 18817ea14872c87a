// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import dorladex.dorladex.*;

public class ParentNode extends dorladex.dorladex.server.Node {
    public Vector children = new Vector();

    /** Makes a node of the plug-in's class (short name in the server's package) and attaches it. */
    Node instance(String cls) {
        try {
            return (Node) Class.forName(server.getClass().getPackage().getName() + "." + cls).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) { throw new RuntimeException("cannot make " + cls, e); }
    }

    Node make(String cls, String name, boolean lazy, boolean key) {
        Node n = instance(cls);
        n.script = script; n.server = server; n.name = name; n.parent = this; n.lazy = lazy;
        n.keyNames = keyNames;
        if (key) { n.keyNames = Arrays.copyOf(keyNames, keyNames.length + 1); n.keyNames[keyNames.length] = name; }
        if (n instanceof ParentNode) ((ParentNode) n).addChildren();
        if (n instanceof FactoryNode) ((FactoryNode) n).addGrandChildrenTypeSpecs();
        return n;
    }

    public void addChildCategoryNode(String cls, String name, boolean lazy) { children.add(make(cls, name, lazy, false)); }
    public void addChildFactoryNode(String cls, String name, boolean lazy) { children.add(make(cls, name, lazy, false)); }
    public void addChildDataNode(String name, TypeSpec ts, String cmd, int flags) { children.add(data(new DataNode(), name, ts, cmd, flags)); }

    DataNode data(DataNode d, String name, TypeSpec ts, String cmd, int flags) {
        d.script = script; d.server = server; d.name = name; d.parent = this; d.keyNames = keyNames;
        d.typeSpec = ts; d.cmd = cmd; d.flags = flags; d.canUseSetCommand = (flags & 1) == 0;
        return d;
    }

    /** Hook: make the children; runs when the node is created. */
    public void addChildren() { }
    /** Hook: read this node's own values from the device. */
    public boolean getValuesFromServer() { return false; }
    /** Hook for building the order list of a whole-configuration copy. */
    public void customExtract(Server server, boolean isDown) { }

    Node child(String name) {
        for (Object o : children) if (name.equals(((Node) o).name)) return (Node) o;
        return null;
    }

    public Node getChildNodeByName(String path) { return server.resolve(this, path, false, false); }
    public Node getNodeRef(Object path) { return server.resolve(this, path.toString(), true, false); }

    public String getChildValue(String path) {
        Node n = server.resolve(this, path, true, false);
        return n instanceof DataNode && ((DataNode) n).value instanceof String ? (String) ((DataNode) n).value : null;
    }

    /** Stores a value read from the device (not a change). */
    public void setChildValue(String path, Object value) {
        Node n = server.resolve(this, path, false, false);
        if (n instanceof DataNode) ((DataNode) n).value = value;
        else Debug.report("setChildValue: no data node " + path + " under " + name);
    }

    public String[] listChildren(StringBuffer path, boolean b) {
        Node n = server.resolve(this, path.toString(), true, false);
        if (!(n instanceof ParentNode)) throw new NoSuchKeyNodeError();
        Vector<String> v = new Vector<>();
        for (Object o : ((ParentNode) n).children) if (!(o instanceof ActionNode)) v.add(((Node) o).name);
        return v.toArray(new String[0]);
    }

    public boolean shouldBeSent() {
        if (isNew || changed) return true;
        for (Object o : children) if (((Node) o).shouldBeSent()) return true;
        return false;
    }

    public void localToServer(boolean sendSets, StatusInfo info) {
        if (!shouldBeSent()) return;
        if (customLocalToServer(sendSets, info)) sendChildren(sendSets, info);
        settle();
    }

    void sendChildren(boolean sendSets, StatusInfo info) {
        for (Object o : new Vector(children)) ((Node) o).localToServer(sendSets, info);
    }

    void settle() {
        super.settle();
        for (Object o : children) ((Node) o).settle();
    }

    /** Any node below (or this one) that sets needReboot. */
    boolean rebootWanted() {
        if (needReboot) return true;
        for (Object o : children)
            if (o instanceof ParentNode ? ((ParentNode) o).rebootWanted() : ((Node) o).needReboot) return true;
        return false;
    }

    /** Anything pending below that goes out with def only. */
    boolean cantSet() {
        for (Object o : children)
            if (o instanceof ParentNode ? ((ParentNode) o).cantSet() : o instanceof DataNode && ((DataNode) o).shouldBeSent() && !((DataNode) o).canUseSetCommand) return true;
        return false;
    }
}
