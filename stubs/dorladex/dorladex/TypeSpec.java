// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.*;
import java.awt.event.*;

/**
 * The value type of a setting; check() tells whether a text is valid for it. Flag bits: 0x01
 * letters, 0x04 decimal digits, 0x10 hexadecimal digits, 0x20 IP address, 0x40|0x200 port
 * list, 0x80 "none" also accepted, 0x10000 host name characters, 0x20000 any character. With
 * only digit bits (and no other characters than an 'x' prefix) min/max are a value range,
 * otherwise a length range.
 */
public class TypeSpec {
    static final int WORDS = 0, FLAGS = 1, IP = 2, ETHER = 3, TIME = 4, PASSWORD = 5;
    long flags, min, max;
    char[] others;
    String[] words;
    boolean ignoreCase, range;
    int kind = FLAGS;
    /** 1 the login password, 2 the privileged password: sending such a value changes the session's password. */
    public int authLevel;

    /** The message of the last error dialog (for tests and logs). */
    public static String lastError;
    /** When above 0, error dialogs close themselves after this many milliseconds. */
    public static int autoCloseMillis;

    public TypeSpec(long flags) { this(flags, null, 0, 0, null, true); }
    public TypeSpec(String[] words, boolean ignoreCase) { this(0, null, 0, 0, words, ignoreCase); kind = WORDS; }
    public TypeSpec(int flags, int min, int max) { this(flags, null, min, max, null, true); }
    public TypeSpec(long flags, char[] others, long min, long max) { this(flags, others, min, max, null, true); }
    public TypeSpec(long flags, char[] others, long min, long max, String[] words, boolean ignoreCase) {
        this.flags = flags; this.others = others; this.min = min; this.max = max; this.words = words; this.ignoreCase = ignoreCase;
        range = min != 0 || max != 0;
    }

    static TypeSpec kind(int kind, long flags, long min, long max) { TypeSpec t = new TypeSpec(flags, null, min, max); t.kind = kind; return t; }

    public static TypeSpec enableddisabled() { return new TypeSpec(new String[] { "Enabled", "Disabled" }, true); }
    public static TypeSpec operatorcodes() { return new TypeSpec(new String[] { "GT", "GE", "EQ", "NE", "LE", "LT" }, true); }
    public static TypeSpec decimal(long min, long max) { return new TypeSpec(0x04, null, min, max); }
    public static TypeSpec decimalornone(long min, long max) { return new TypeSpec(0x84, null, min, max); }
    public static TypeSpec hexadecimal(long min, long max) { return new TypeSpec(0x10, null, min, max); }
    public static TypeSpec alphanumeric(int min, int max, char[] others) { return new TypeSpec(0x05, others, min, max); }
    public static TypeSpec alphanumericOrNone(int min, int max, char[] others) { return new TypeSpec(0x85, others, min, max); }
    /** anyPrintable: every printable character but '"'; else letters, digits and others. */
    public static TypeSpec alphanumericpassword(boolean anyPrintable, int min, int max, char[] others) {
        TypeSpec t = new TypeSpec(0x05, others, min, max);
        if (anyPrintable) t.kind = PASSWORD;
        return t;
    }
    public static TypeSpec ipaddress() { return kind(IP, 0x20, 0, 0); }
    /** A node (MAC) address: 12 hexadecimal digits, '-' or ':' allowed between them. */
    public static TypeSpec ethernet() { return kind(ETHER, 0, 0, 0); }
    public static TypeSpec fullhost(int min, int max, boolean orNone) { return new TypeSpec(orNone ? 0x10085 : 0x10005, null, min, max); }
    /** hh:mm, 24-hour clock. */
    public static TypeSpec time(boolean orNone) { return kind(TIME, orNone ? 0x80 : 0, 0, 0); }

    public static boolean checkType(TextField tf, long flags, char[] others, long min, long max) { return new TypeSpec(flags, others, min, max).check(tf); }

    /** Checks the text of a TextField, DecWithUnitsEntryField or String. */
    public boolean check(Object o) {
        String s = o instanceof TextField ? ((TextField) o).getText()
                 : o instanceof DecWithUnitsEntryField ? ((DecWithUnitsEntryField) o).getText()
                 : o == null ? null : o.toString();
        if (s == null) return false;
        String t = s.trim();
        if (words != null) for (String w : words) if (ignoreCase ? w.equalsIgnoreCase(t) : w.equals(t)) return true;
        if ((flags & 0x80) != 0 && t.equalsIgnoreCase("none")) return true;
        switch (kind) {
            case WORDS: return false;
            case IP: return ip(t);
            case ETHER: return t.replaceAll("[-:]", "").matches("[0-9a-fA-F]{12}");
            case TIME: return t.matches("([01]?[0-9]|2[0-3]):[0-5][0-9]");
            case PASSWORD: return s.length() >= min && s.length() <= max && s.matches("[\\x21-\\x7e&&[^\"]]*");
        }
        if ((flags & 0x40) != 0) return portList(t);
        if ((flags & 0x20) != 0 && ip(t)) return true;
        boolean xOnly = others == null || new String(others).matches("[xX]*");
        if ((flags & 0x30001) == 0 && (flags & 0x14) != 0 && xOnly) return number(t);
        if ((flags & 0x30015) == 0) return false;
        if (range && (s.length() < min || s.length() > max)) return false;
        for (char c : s.toCharArray()) if (!allowed(c)) return false;
        return true;
    }

    boolean allowed(char c) {
        if ((flags & 0x20000) != 0) return true;
        if ((flags & 0x01) != 0 && Character.isLetter(c)) return true;
        if ((flags & 0x04) != 0 && Character.isDigit(c)) return true;
        if ((flags & 0x10) != 0 && Character.digit(c, 16) >= 0) return true;
        if ((flags & 0x10000) != 0 && (Character.isLetterOrDigit(c) || c == '.' || c == '-')) return true;
        if (others != null) for (char a : others) if (a == c) return true;
        return false;
    }

    boolean number(String t) {
        boolean hex = (flags & 0x10) != 0;
        if (others != null && t.matches("0[xX].+")) t = t.substring(2);
        long v;
        try {
            if ((flags & 0x04) != 0 && t.matches("[0-9]{1,18}")) v = Long.parseLong(t);
            else if (hex && t.matches("[0-9a-fA-F]{1,15}")) v = Long.parseLong(t, 16);
            else return false;
        } catch (NumberFormatException e) { return false; }
        return !range || v >= min && v <= max;
    }

    static boolean ip(String t) {
        String[] p = t.split("\\.", -1);
        if (p.length != 4) return false;
        for (String q : p) if (!q.matches("[0-9]{1,3}") || Integer.parseInt(q) > 255) return false;
        return true;
    }

    /** Ports as "n", "a-b", joined by ',', each within min..max, optionally then enabled/disabled. */
    boolean portList(String t) {
        String l = t.replaceAll("(?i)\\s+(enabled|disabled)$", "").replaceAll("\\s", "");
        if (l.isEmpty()) return false;
        for (String item : l.split(",", -1)) {
            String[] ab = item.split("-", -1);
            if (ab.length > 2) return false;
            for (String n : ab) if (!n.matches("[0-9]{1,9}") || Long.parseLong(n) < min || Long.parseLong(n) > max) return false;
        }
        return true;
    }

    /**
     * Shows the standard "invalid value" message for a field, modal over parent, until OK is
     * pressed or autoCloseMillis have passed.
     */
    public static void DisplayErrorDialog(Frame parent, String field) {
        lastError = "The " + field + " you entered is not valid. Please correct it.";
        Debug.report(lastError);
        if (GraphicsEnvironment.isHeadless()) return;
        final Dialog d = new Dialog(parent, "Invalid " + field, true);
        d.add(new Label(lastError), BorderLayout.CENTER);
        Button ok = new Button("OK");
        ok.addActionListener(e -> d.dispose());
        Panel p = new Panel();
        p.add(ok);
        d.add(p, BorderLayout.SOUTH);
        d.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) { d.dispose(); } });
        d.pack();
        d.setLocationRelativeTo(parent);
        if (autoCloseMillis > 0) {
            Thread th = new Thread(() -> { try { Thread.sleep(autoCloseMillis); } catch (InterruptedException e) { } d.dispose(); });
            th.setDaemon(true);
            th.start();
        }
        d.setVisible(true);
    }
}
