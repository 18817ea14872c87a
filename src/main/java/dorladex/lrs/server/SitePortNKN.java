/*
 * Represents one port of a site, holding its bandwidth, telephone and priority.
 * getValuesFromServer lists all ports of the site and copies the fields from the row whose port
 * matches this node's name.
 */
package dorladex.lrs.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.NamedKeyNode;
import dorladex.dorladex.server.Node;

public class SitePortNKN extends NamedKeyNode {
        public void addChildren() {
                addChildDataNode("bandwidth", null, "site \"%1\" port %2 bandwidth %v", 0);
                addChildDataNode("telephone", null, "site \"%1\" port %2 telephone \"%v\"", 0);
                addChildDataNode("priority", null, "site \"%1\" port %2 priority %v", 0);
        }
        public boolean callChildrenLocalToServer() {
                return true;
        }
        public String createCommand(boolean current) {
                return null;
        }
        public boolean getValuesFromServer() {
                // Each row contributes four tokens, taken at offsets 1, 2, 3 and 5, so the flat
                // result is read in groups of four: port, bandwidth, priority, telephone.
                int offsets[] = { 1, 2, 3, 5 };

                String[] theResults = null;
                try {
                        theResults = ((GordianServer)server).GetTokensEachLine("list site \"" + keyNames[0] + "\" port",
                                        ((LRSServer)server).getSitePortDataOffset(), offsets, " \t\r\n");
                } catch ( InDemoModeException e ) {
                        theResults = null;
                }

                if ( theResults == null )
                        return true;

                // Port names are compared case-insensitively and only the first matching row is
                // used; if no row matches, or demo mode yields no rows, the children keep their
                // values.
                for (int i = 0; i < theResults.length; i+=4) {
                        if (theResults[i].equalsIgnoreCase(name)) {
                                setValue("bandwidth", theResults[i+1]);
                                setValue("priority", theResults[i+2]);

                                // Any casing of none in the telephone field is stored as lowercase
                                // none, e.g. NONE becomes none.
                                String tel = "none";
                                if ( !theResults[i+3].equalsIgnoreCase("none") )
                                    tel = theResults[i+3];
                                setValue("telephone", tel);
				
                                break;
                        }
                }

                return true;
        }
        public String purgeCommand(boolean myOpt) {
                if (myOpt)
                        return null;

                // The site name stays as the %1 template placeholder, while the port number is
                // inserted directly.
                return "purge site \"%1\" port " + name;
        }
        private void setValue(String nodeName, String val) {
                Node tmpNode = getChildNodeByName(nodeName);
                ((DataNode)tmpNode).setValue(val);
        }
}
