/*
 * Shared helpers for the advanced service tabs: they convert between booleans and the
 * "Enabled"/"Disabled" strings kept in a service hash, and they read the service name from the
 * server database.
 */
package dorladex.lrs;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.server.JMSHashtable;

/**
 * Common helpers for the advanced service settings tabs.
 */
public abstract class MaintSRVAdvBaseTab extends GBGridPage
{
    protected static String boolToEnabDisab( boolean b )
    {
	return b ? "Enabled" : "Disabled";
    }

    protected String getServiceName()
    {
	return server.getItemFromDatabase( "SM_serviceName" );
    }
    protected static boolean hashValueToBool( JMSHashtable hash, String key )
    {
	// Any stored value other than "Enabled", ignoring case, yields false.
	return ((String)hash.findInHash(key)).equalsIgnoreCase("Enabled");
    }
}
