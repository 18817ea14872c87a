// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

/** Registration data of a family; the console finds the family's package and script from it. */
public class ScriptInfo {
    /** Directory (and package under the root package) of the family, e.g. "lrs". */
    public String getDirectoryName() { return null; }
    /** Family name in prose; the script class is this name + "Script". */
    public String getFamilyName() { return null; }
    public String getIconLabel() { return getFamilyName(); }
    public String getOnlineHelpURLSuffix() { return ""; }
}
