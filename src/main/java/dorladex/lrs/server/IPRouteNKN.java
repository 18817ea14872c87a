package dorladex.lrs.server;

import dorladex.dorladex.server.NamedKeyNode;
import dorladex.dorladex.server.Server;

/**
 * One IP route, sent as a single command built from its children.
 */
public class IPRouteNKN extends NamedKeyNode
{

    /** Children of this keynode are not sent to the server one by one.
     */
    public boolean callChildrenLocalToServer()
    {
	return(false);
    }

    /** Values are filled in by IPRouteFact when the route is created.
     */
    public boolean getValuesFromServer()
    {
	return(false);
    }


    /** Creates the command that purges and recreates this route
     *  (set if current is true, def otherwise).
     * @returns a command appropriate for GordianScript.
     */
    public String createCommand(boolean change)
    {
	String command = purgeCommand(change)+";";
	
	if (change)
	    command = command+"set ";
	else
	    command = command+"def ";
	
	String sit = getChildValue("site");
	String route  = getChildValue("next router");
	String m     = getChildValue("metric");

	command = command+"ip route "+name;
	// A site of NO_VALUE selects the next-router form; otherwise the site is quoted.
	if (sit.equals(Server.NO_VALUE))
	    command = command+" nextrouter "+route;
	else
	    command = command+" site \""+sit+"\"";

	// The metric is left out when it is NO_VALUE.
	if (!m.equals(Server.NO_VALUE))
	    command = command+" "+m;

	return(command);

    }

    /** Creates the command that removes this route.
     * @returns a command appropriate for GordianScript.
     */
    public String purgeCommand(boolean change)
    {
	String command = "";

	if (change)
	    command = "clear ";
	else
	    command = "purge ";
	command = command+"ip route "+name;
	return(command);

    }

    /** Children are manually specified here.
     */
    public void addChildren()
    {
	// No TypeSpec or command template here; createCommand builds the whole route command from
	// these values.
	addChildDataNode("site", null, null, 0);
	addChildDataNode("next router",    null,     null, 0);
	addChildDataNode("metric",   null,     null, 0);
    }

}
