// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

/** Debug output on standard error; reports only when the system property "debug" is true. */
public class Debug {
    static final boolean ON = Boolean.getBoolean("debug");

    public static void printStackTrace(Throwable t) { t.printStackTrace(); }
    public static void report(String message) { if (ON) System.err.println(message); }
    public static void report(String category, int level, String message) { if (ON) System.err.println(category + " " + level + ": " + message); }
}
