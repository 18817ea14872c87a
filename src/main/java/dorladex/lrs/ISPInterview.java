package dorladex.lrs;

import dorladex.dorladex.Debug;
import dorladex.dorladex.Interview;
import dorladex.dorladex.Page;

/** Interview specification for the ISP connection wizard.
	Declares the title, the first page and the icon name.
*/
public final class ISPInterview extends Interview{

public static final String title="ISP Connection Wizard";	
/**
 * Same image name as the ISP button on the interview selection menu.
 */
public static final String iconName="EarthBM";

/****************************************************************************
 * Return the first page of the interview.
 * @return	First page, or null if it could not be created.
 ****************************************************************************/
	
public Page firstPage(){
	// Any failure to build the first page is logged and null is returned. Callers must handle
	// null.
	try{
		return getFirstPage("ISPIntIntroPage");
	}catch(Exception e){
		Debug.printStackTrace(e);
		return null;
	}
}
		
/***************************************************************************
 * Get the display name for this interview object.
 * @return	String containing the display name.
 ***************************************************************************/
	
public String getDisplayName(){
	return title;
}

/****************************************************************************
 * Get the name of the icon associated with this interview
 * @returns	String to be used in cataloging script icons for this interview.
 ***************************************************************************/

public String specifyIconName(){
	return iconName;
}
}
