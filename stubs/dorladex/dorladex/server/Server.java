// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import java.io.*;
import java.awt.*;
import dorladex.dorladex.*;

public class Server {
    /** "No value": one constant object, compared by identity. */
    public static final String NO_VALUE = "";
    public Script script;
    /** The session; null in demo mode. */
    public Target target;
    public ParentNode root;
    public String productID, version;
    HashMap<String, String> database = new HashMap<>();
    Vector<SummaryEntry> summary = new Vector<>();
    StringBuffer status = new StringBuffer();
    Vector<String> orderList = new Vector<>();

    /** One summary row: a header when value is null; its page, and the control or table row there, lead back to where it was set. */
    public static class SummaryEntry {
        public int level, row = -1; public String label, value, page;
        public Component focus; public Table table;
    }

    /** Hook: the family's root node. */
    protected ParentNode createRootNode(Script script, Server server) { return null; }

    /** Builds the tree afresh and reads it from the device (demo values without one); pending changes are dropped. */
    public void reload() {
        root = createRootNode(script, this);
        root.addChildren();
        load(root);
    }

    /** Reads a node once: its own values, a factory's keys, then its eager children (lazy ones when first reached). */
    void load(Node n) {
        if (!(n instanceof ParentNode) || n.loaded) return;
        ParentNode p = (ParentNode) n;
        p.loaded = true;
        try {
            p.getValuesFromServer();
            if (p instanceof FactoryNode) ((FactoryNode) p).createKeyNodesFromServer();
        } catch (RuntimeException e) { Debug.report("reading " + p.name + " failed: " + e); }
        for (Object o : new Vector(p.children)) if (!((Node) o).lazy) load((Node) o);
    }

    Node resolve(ParentNode from, String path, boolean load, boolean create) {
        Node n = from;
        if (load) load(n);
        for (String seg : Node.split(path)) {
            if (!(n instanceof ParentNode)) return null;
            Node c = ((ParentNode) n).child(seg);
            if (c == null && create && n instanceof FactoryNode) c = ((FactoryNode) n).newKey(seg);
            if (c == null) return null;
            if (load) load(c);
            n = c;
        }
        return n;
    }

    Node node(String path, boolean load) {
        Node n = resolve(root, path, load, false);
        if (n == null) throw new NoSuchKeyNodeError();
        return n;
    }

    Object value(Node n, boolean load) {
        if (n instanceof DataNode) return ((DataNode) n).value == null ? NO_VALUE : ((DataNode) n).value;
        JMSHashtable h = new JMSHashtable(10);
        for (Object o : ((ParentNode) n).children) {
            if (o instanceof ActionNode) continue;
            if (load) load((Node) o);
            h.put(((Node) o).name, value((Node) o, load));
        }
        return h;
    }

    /** A value, or for a parent a snapshot table (child name -> value or table). */
    public Object get(String path) { return value(node(path, true), true); }
    /** Like get, but reads nothing from the device. */
    public Object getLocal(String path) { return value(node(path, false), false); }

    /** A user change; a table is merged; a missing key is created. */
    public void set(String path, Object value) {
        Node n = resolve(root, path, true, true);
        if (n == null) throw new NoSuchKeyNodeError();
        put(n, value);
    }

    void put(Node n, Object v) {
        if (n instanceof DataNode) { if (!(v instanceof Hashtable)) ((DataNode) n).userSet(v); return; }
        if (!(v instanceof Hashtable)) return;
        for (Map.Entry e : ((Hashtable<?, ?>) v).entrySet()) {
            ParentNode p = (ParentNode) n;
            Node c = p.child((String) e.getKey());
            try {
                if (c == null && p instanceof FactoryNode) c = ((FactoryNode) p).newKey((String) e.getKey());
            } catch (NoSuchKeyNodeError x) { c = null; }
            if (c == null) { Debug.report("set: no node " + e.getKey() + " under " + p.name); continue; }
            load(c);
            put(c, e.getValue());
        }
    }

    public int setWithSummary(int level, String label, String path, String value, String pageName) {
        set(path, value);
        Node n = resolve(root, path, false, false);
        return addSummaryValue(level, label, n != null && (n.flags & 8) != 0 ? "< Not displayed >" : value, pageName);
    }

    public String[] listChildren(String path) { return root.listChildren(new StringBuffer(path), true); }

    public void markForDelete(String path) {
        Node n = resolve(root, path, true, false);
        if (n != null && n.parent instanceof FactoryNode) ((FactoryNode) n.parent).delete(n);
        else Debug.report("markForDelete: no key " + path);
    }

    public void deleteAllChildren(String path) {
        Node n = node(path, true);
        if (!(n instanceof FactoryNode)) return;
        for (Object o : new Vector(((FactoryNode) n).children)) ((FactoryNode) n).delete((Node) o);
        n.changed = true;
    }

    /** The spec of a value path written without key segments; a factory path gives its key spec. */
    public TypeSpec getTypeSpec(String path) {
        Vector<String> segs = Node.split(path);
        Node n = root;
        int i = 0;
        while (n != null && i < segs.size()) {
            if (n instanceof FactoryNode) {
                FactoryNode f = (FactoryNode) n;
                Object ts = f.typeSpecs == null ? null : f.typeSpecs.get(String.join(".", segs.subList(i, segs.size())));
                if (ts != null) return (TypeSpec) ts;
                load(f);
                n = f.children.isEmpty() ? null : (Node) f.children.get(0);
            } else n = n instanceof ParentNode ? ((ParentNode) n).child(segs.get(i++)) : null;
        }
        if (n instanceof FactoryNode) return ((FactoryNode) n).getKeyNodeNameTypeSpec();
        if (n instanceof DataNode) return ((DataNode) n).typeSpec;
        throw new NoSuchKeyNodeError();
    }

    /** True when something pending under path goes out with def only (so needs a reboot or logout). */
    public boolean sendButCantSet(String path) {
        Node n = node(path, true);
        return n instanceof ParentNode ? ((ParentNode) n).cantSet() : n.shouldBeSent() && !((DataNode) n).canUseSetCommand;
    }

    public void addNodeToOrderList(String path) { orderList.add(path); }

    /** Runs a root action node by name ("reboot", "factory reset", "delete all communities"). */
    public void runAction(String name) {
        Node n = resolve(root, name, false, false);
        if (n instanceof ActionNode) ((ActionNode) n).run(true);
    }

    /**
     * Sends every pending change (def, and set where the node allows it): the order list first,
     * then the tree. Afterwards the tree is read again from the device. Returns true when a
     * change needs a reboot to take effect.
     */
    public boolean localToServer() {
        status.setLength(0);
        if (target == null) postInfoMessageToStatus("Demo mode: no changes are sent.");
        StatusInfo info = new StatusInfo();
        for (String p : orderList) {
            Node n = resolve(root, p, false, false);
            if (n instanceof ActionNode) ((ActionNode) n).run(true);
            else if (n != null) n.localToServer(true, info);
        }
        orderList.clear();
        root.localToServer(true, info);
        boolean reboot = root.rebootWanted();
        if (target != null) reload();
        return reboot;
    }

    /** Commands sent (or tried) so far. */
    int sent;

    public String sendCommand(String cmd) throws InDemoModeException {
        sent++;
        return script.sendCommand(target, cmd);
    }

    public String getServerSoftwareVersion() { return version; }
    public String getServerIPAddress() { return target == null ? "" : target.host; }
    public String getProductName() { String f = script.getFamily(); return f == null ? productID : f; }

    /** Status lines of the current send; getStatusText returns them. */
    public void postInfoMessageToStatus(String msg) {
        msg = msg.replaceAll("\\s+$", "");
        Debug.report("STATUS: " + msg);
        status.append(msg).append('\n');
        Frame w = script == null ? null : script.getScriptWindow();
        if (w instanceof ScriptWindow) ((ScriptWindow) w).setStatus(msg);
    }
    public String getStatusText() { return status.toString(); }

    public String getItemFromDatabase(String key) { return database.get(key); }
    public void addItemToDatabase(String key, String value) { database.put(key, value); }

    public int addSummaryHeader(int level, String text, String pageName) { return addSummaryValue(level, text, null, pageName); }
    public int addSummaryValue(int level, String label, String value, String pageName) {
        SummaryEntry e = new SummaryEntry();
        e.level = level; e.label = label; e.value = value; e.page = pageName;
        summary.add(e);
        return summary.size() - 1;
    }
    /** Choosing summary row ref returns to its page and focuses c. */
    public void addFocusAction(int ref, Component c) { summary.get(ref).focus = c; }
    /** Choosing summary row ref returns to its page and selects the (0-based) row of t. */
    public void addSetAction(int ref, Table t, int row) { summary.get(ref).table = t; summary.get(ref).row = row; }
    /** The same with the row's 1-based key. */
    public void addSetAction(int ref, Table t, String row) { addSetAction(ref, t, Integer.parseInt(row) - 1); }
    /** The summary rows added since the last clearSummary. */
    public Vector<SummaryEntry> getSummary() { return summary; }
    public void clearSummary() { summary.clear(); }

    /** Saves a table to a plain file, headed by its type. */
    public boolean saveToDiskHash(File f, JMSHashtable h, String type) {
        try (ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(f))) {
            o.writeUTF(type);
            o.writeObject(h);
            return true;
        } catch (IOException e) { Debug.report("save failed: " + e); return false; }
    }

    /** Loads a table saved by saveToDiskHash; null when the file holds another type. */
    public JMSHashtable loadFromDiskHash(File f, String type) throws IOException {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            if (!type.equals(in.readUTF())) return null;
            return JMSHashtable.intern((JMSHashtable) in.readObject());
        } catch (ClassNotFoundException | ClassCastException e) { return null; }
    }
}
