/*
 * Creates and checks the port sub-nodes of a site. addChildren caches the server's port number
 * range, createKeyNode accepts only decimal names inside that range, and createKeyNodesFromServer
 * lists the site's ports and builds a SitePortNKN for each one.
 */
package dorladex.lrs.server;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.Node;

public class SitePortFact extends FactoryNode {
        private int startingPort;
        private int endingPort;
     
        public void addChildren() {
                startingPort = ((LRSServer)server).getStartingPortNumber();
                endingPort = ((LRSServer)server).getEndingPortNumber();
        }
        public void addGrandChildrenTypeSpecs() {
        }
        /**
         * The range check uses the cached fields, so addChildren must run first; before that both
         * fields are 0 and only "0" would pass. Bounds are inclusive: with a range of 1 to 8, "1"
         * and "8" pass, while "9" or "x" are logged and return null.
         */
        public KeyNode createKeyNode(String name) {
                int tempInt;

                try {
                        tempInt = (new Integer(name)).intValue();
                } catch ( NumberFormatException e ) {
                        Debug.report("Illegal port key node name: " + name);
                        return null;
                }

                if ( (tempInt < startingPort) || (tempInt > endingPort) ) {
                        Debug.report("Illegal port key node name: " + name);
                        return null;
                }

                return createChildKeyNode("SitePortNKN", name, true);
        }
        public void createKeyNodesFromServer() {
                String[] theServsLines = null;
                int parms[] = { 1 };
		
                try {
                        // keyNames[0] supplies the site name for the listing; in demo mode no
                        // ports are created.
                        theServsLines = ((GordianServer)server).GetTokensEachLine("list site \"" + keyNames[0] + "\" port", 6, parms, " \t\r\n");
                } catch ( InDemoModeException e ) {
                        theServsLines = null;
                }

                if ( theServsLines == null)
                        return;

                for (int lines = 0; lines < theServsLines.length; lines++) {
                        Node knode = createKeyNode(theServsLines[lines]);
                        addChildNode(knode);
                }
        }
        public TypeSpec getKeyNodeNameTypeSpec() {
                return TypeSpec.decimal(startingPort, endingPort);
        }
}
