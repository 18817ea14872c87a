// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

public class OEMInfo {
    public static String getCompanyName() { return "Dorladex"; }
    /** No tech-support mail address: the status window offers only to save its log. */
    public static Object getTechSupportAddress() { return null; }
}
