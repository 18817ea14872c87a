package dorladex.lrs;

// LRS version number
public class Version {
    public static String value = "V2.0/1"; // version string
    public static String date = "4/27/2000"; // date of build
    /**
     * Build number is held as a long, apart from the version string.
     */
    public static long build = 77; // build number
}
