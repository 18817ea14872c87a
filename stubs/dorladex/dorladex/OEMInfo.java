// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

public class OEMInfo {
    public static String getCompanyName() { return "Dorladex"; }
    /** The tech-support mail address (Support has no mail server to send to it here). */
    public static Object getTechSupportAddress() { return "support@localhost"; }
}
