// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import dorladex.dorladex.*;

public class FactoryNode extends dorladex.dorladex.server.ParentNode {
    public Vector delChildren = new Vector();
    /** Type specs of the descendants: path from here, key segments left out, names joined by '.'. */
    public Hashtable typeSpecs;

    public void addChildNode(Node n) { if (n != null) { n.parent = this; children.add(n); } }

    /** Makes a key node (children made, not yet added). */
    public KeyNode createChildKeyNode(String cls, String key, boolean lazy) { return (KeyNode) make(cls, key, lazy, true); }

    /** Hooks a factory defines. */
    public void addGrandChildrenTypeSpecs() { }
    public KeyNode createKeyNode(String key) { return null; }
    public void createKeyNodesFromServer() { }
    public TypeSpec getKeyNodeNameTypeSpec() { return null; }
    public void placeKeyNode(String key) { }

    /** A key that a page writes through but that does not exist yet: new, never read. */
    Node newKey(String key) {
        KeyNode k = createKeyNode(key);
        if (k == null) throw new NoSuchKeyNodeError();
        fresh(k);
        k.isNew = true;
        addChildNode(k);
        return k;
    }

    static void fresh(Node n) {
        n.loaded = true;
        if (n instanceof ParentNode) for (Object o : ((ParentNode) n).children) fresh((Node) o);
    }

    void delete(Node n) {
        children.remove(n);
        if (!n.isNew) delChildren.add(n);
    }

    public boolean shouldBeSent() { return super.shouldBeSent() || !delChildren.isEmpty(); }

    public void localToServer(boolean sendSets, StatusInfo info) {
        if (!shouldBeSent()) return;
        int before = server.sent;
        if (customLocalToServer(sendSets, info)) {
            for (Object o : delChildren) if (o instanceof NamedKeyNode) ((NamedKeyNode) o).purge(sendSets);
            delChildren.clear();
            // its own code purged every key ("purge ... all"): every key goes out again
            if (server.sent != before) for (Object o : children) ((Node) o).changed = true;
            sendChildren(sendSets, info);
        }
        settle();
    }

    void settle() { super.settle(); delChildren.clear(); }
}
