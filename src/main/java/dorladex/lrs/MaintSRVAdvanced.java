package dorladex.lrs;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Debug;
import dorladex.dorladex.Script;

/**
 * The MaintSRVAdvanced panel allows a user to maintain a particular service.
 * It implements a tabbed panel.
 */

//----------------------------------------------------------------------------------------------

public final class MaintSRVAdvanced extends Advanced
{

	// constructors

	public MaintSRVAdvanced(Script script)
	{
		init(script, false);
	}

	//------------------------------------------------------------------

   /**
    * Creates all of the tabs and adds them to the panel.
    */

   public void createTabs()
   {
		  try {
		   // An exception from any addTab is logged and stops the remaining tabs from being added.
		   // Tabs added before it stay.
		   setTabRows(7);
		  		addTab("General", null, "MaintSRVAdvGeneralTab");
		   addTab("Protocols", null, "MaintSRVAdvProtocolTab");
		   addTab("Ports", null, "MaintSRVAdvPortsTab");
		  }
		  catch (Exception e)
		  {
		   Debug.report("FLOW", 0, "Exception in MaintSRVAdvanced: " + e);
		  }
   }

	//------------------------------------------------------------------

	public void generateConfiguration()
	{
	   // The flag is set before the base class writes the tab configurations.
	   script.setDatabaseItem("SM_serviceAdvancedOK", "true");
		super.generateConfiguration();
	}

	//------------------------------------------------------------------
	/**
	 * Defer to the restart method of Advanced.
	 */

	public void restart()
	{
		super.restart();
	}

	//-----------------------------------------------------------------

	public void restartPage()
	{
	    restart();
	    // validate() lays the components out again after restart.
	    validate();
	}

}
