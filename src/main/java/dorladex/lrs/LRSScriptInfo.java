package dorladex.lrs;

import dorladex.dorladex.OEMInfo;
import dorladex.dorladex.ScriptInfo;

/**
 * Registration data for the LRS family. The balloon text takes the company name from OEMInfo.
 */
public class LRSScriptInfo extends ScriptInfo {
	public String getDirectoryName() { return "lrs"; }
	public String getFamilyName() { return "LRS";}
	public String getIconBalloonString() { return "Click here to manage a "+OEMInfo.getCompanyName()+"\n"+"Remote access Server (LRS1, LRS2\nLRS16, or LRS32F)."; }
	// This is the name under the icons in the StartPage
	public String getIconLabel() { return "Remote Access Servers"; }
	public String getIconName() { return "LRS"; }
	// This is appended to the base url for the help for this product family.
	public String getOnlineHelpURLSuffix() { return "lrs_ref/html/"; }
	public int getOrderWeight() { return 75; }
	public boolean supportsIPDiscovery() { return true; }
}
