// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;

/** Nested tables of String values (NO_VALUE kept by reference). */
public class JMSHashtable extends java.util.Hashtable {
    public JMSHashtable(int capacity) { super(Math.max(capacity, 1)); }

    /** Sets every leaf, recursively, to value. */
    public static void fillHash(JMSHashtable h, String value) {
        for (Object k : h.keySet()) {
            if (h.get(k) instanceof JMSHashtable) fillHash((JMSHashtable) h.get(k), value);
            else h.put(k, value);
        }
    }

    /** True when every leaf, recursively, is NO_VALUE. */
    public boolean blank() {
        for (Object v : values())
            if (v instanceof JMSHashtable ? !((JMSHashtable) v).blank() : !Server.NO_VALUE.equals(v)) return false;
        return true;
    }

    /** Creates the tables along path (when create) and puts value at its end. */
    public void buildHashFromSpec(JMSHashtable root, String path, boolean create, String value) {
        Vector<String> s = Node.split(path);
        JMSHashtable h = root;
        for (int i = 0; i < s.size() - 1; i++) {
            Object o = h.get(s.get(i));
            if (!(o instanceof JMSHashtable)) {
                if (!create) return;
                h.put(s.get(i), o = new JMSHashtable(5));
            }
            h = (JMSHashtable) o;
        }
        h.put(s.lastElement(), value);
    }

    /** The value or table at a dotted path, or null. */
    public Object findInHash(String path) {
        Object o = this;
        for (String k : Node.split(path)) {
            if (!(o instanceof Hashtable)) return null;
            o = ((Hashtable) o).get(k);
        }
        return o;
    }

    /** Puts value at a dotted path whose tables exist; returns the last key, or null when it cannot. */
    public String putToHash(String path, Object value) {
        Vector<String> s = Node.split(path);
        if (s.isEmpty()) return null;
        Object h = findInHash(String.join(".", s.subList(0, s.size() - 1)));
        if (!(h instanceof Hashtable) || value == null) return null;
        ((Hashtable) h).put(s.lastElement(), value);
        return s.lastElement();
    }

    /** A deep copy: nested tables are copied, leaf values shared. */
    public synchronized Object clone() {
        JMSHashtable c = (JMSHashtable) super.clone();
        for (Object k : c.keySet()) if (c.get(k) instanceof JMSHashtable) c.put(k, ((JMSHashtable) c.get(k)).clone());
        return c;
    }

    static JMSHashtable intern(JMSHashtable h) {
        for (Object k : h.keySet()) {
            Object v = h.get(k);
            h.put(k, v instanceof JMSHashtable ? intern((JMSHashtable) v) : v instanceof String ? ((String) v).intern() : v);
        }
        return h;
    }
}
