/*
 * Models one named LRS site as a key node. addChildren registers a data node for each site
 * setting, each tied to a site command template, plus port, chat script, time, bandwidth, IP, IPX
 * and optional AppleTalk sub-nodes. getValuesFromServer reads the settings back by issuing list
 * site for this site's name and taking the token after each label, and uses fixed sample values in
 * demo mode. The server's capabilities decide which children exist and which parsing path runs, so
 * the permanent child is present exactly when getValuesFromServer_Perm is chosen. createCommand
 * and purgeCommand build the def and purge commands for the site.
 */
package dorladex.lrs.server;

import java.util.StringTokenizer;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.NamedKeyNode;
import dorladex.dorladex.server.Server;

/**
Mappings for the options and commands available for managing sites in LRS devices.
*/

public class SiteNKN extends NamedKeyNode {

        /**
         * The supportsSitePermanent check here and the one in getValuesFromServer must stay in
         * step, because only the _Perm reader sets a permanent value. In every template %1 sits
         * where the site name goes and %v where the value goes.
         */
        public void addChildren() {
                addChildDataNode("username", null, "site \"%1\" auth username \"%v\"", 1);
                addChildDataNode("local", null, "site \"%1\" auth local \"%v\"", 11);
                addChildDataNode("remote", null, "site \"%1\" auth remote \"%v\"", 11);
                addChildDataNode("chap", null, "site \"%1\" auth chap %v", 1);
                addChildDataNode("pap", null, "site \"%1\" auth pap %v", 1);
                addChildDataNode("prompt", null, "site \"%1\" auth prompt %v", 1);
                addChildDataNode("dialback", null, "site \"%1\" auth dialback %v", 1);
                addChildDataNode("idle time", null, "site \"%1\" idle %v", 1);
                addChildDataNode("telephone", null, "site \"%1\" telephone \"%v\"", 1);
                if (((LRSServer)server).supportsSitePermanent()) {
                    addChildDataNode("permanent", null, "site \"%1\" permanent %v", 1);
                }
                addChildDataNode("protocol", null, "site \"%1\" protocol %v", 1);
                addChildDataNode("MTU", null, "site \"%1\" mtu %v", 1);
                addChildDataNode("outgoing filter", null, "site \"%1\" filter outgoing %v", 1);
                addChildDataNode("incoming filter", null, "site \"%1\" filter incoming %v", 1);
                addChildDataNode("idle filter", null, "site \"%1\" filter idle %v", 1);
                addChildDataNode("startup filter", null, "site \"%1\" filter startup %v", 1);
                addChildFactoryNode("SitePortFact", "port", true);
                addChildCategoryNode("SiteChatScriptCN", "chat script", false);
                addChildCategoryNode("SiteTimeCN", "time", false);
                addChildCategoryNode("SiteBandwidthCN", "bandwidth", false);
                addChildCategoryNode("SiteIPCN", "ip", true);
                addChildCategoryNode("SiteIPXCN", "ipx", false);
                if (((LRSServer)server).hasAppleTalk()) {
                    addChildCategoryNode("SiteATCN", "appletalk", false);
                }
        }
        public boolean callChildrenLocalToServer() {
                return true;
        }
        /**
         * Returns null when myOpt is true; otherwise the define command, e.g. a site named office
         * yields def site "office".
         */
        public String createCommand(boolean myOpt) {
                if (myOpt)
                        return null;

                return "def site \"" + name + "\"";
        }
        /**
         * Servers with the permanent setting are handed to getValuesFromServer_Perm, whose listing
         * has one extra field; the rest of this method handles the thirteen-field listing.
         */
        public boolean getValuesFromServer() {

            if (((LRSServer)server).supportsSitePermanent()) {
                return getValuesFromServer_Perm();
            }
            // Labels are searched in this order and the result array uses the same indexes, so
            // index 8 is the idle filter and index 9 the incoming filter, even though the children
            // were added in a different order.
            String terms[] = {
                            "Line Protocol:",
                            "Requested Remote MTU (MRU):",
                            "Username:",
                            "CHAP on outgoing calls:",
                            "PAP on outgoing calls:",
                            "Prompt for Password:",
                            "Dialback:",
                            "Outgoing Packet Filter:",
                            "Idle Time Filter:",
                            "Incoming Packet Filter:",
                            "Startup Filter:",
                            "Maximum idle time:",
                            "Telephone:"
            };
            int offsets[] = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
            
            // Software below B1.3/101 labels the MTU line differently, so only the search label at
            // index 1 is swapped; the value still lands in line[1].
            if (Script.lantronixVersionCompare(server.getServerSoftwareVersion(), "B1.3/101") < 0) {
            	terms[1] = "Maximum Packet Size (MTU):";
            }
            
            String[] line = null;
            try {
                    line = ((GordianServer)server).GetTokenAfterTokens("list site \"" + name + "\"", terms, offsets, " \t\r\n");
            } catch ( InDemoModeException e ) {
                    // In demo mode these fixed sample values are used instead of a device listing;
                    // idle time "600" has no colon, so the conversion below leaves it unchanged.
                    line = new String[13];
                    line[0] = "PPP";
                    line[1] = "1522";
                    line[2] = "NONE";
                    line[3] = "Disabled";
                    line[4] = "Disabled";
                    line[5] = "Disabled";
                    line[6] = "Disabled";
                    line[7] = "NONE";
                    line[8] = "NONE";
                    line[9] = "NONE";
                    line[10] = "NONE";
                    line[11] = "600";
                    line[12] = "NONE";
            }
            
            //Fix the timeout
            int timeout;
            // The device reports idle time as minutes:seconds; e.g. "10:00" splits into 10 and 0
            // and becomes 10*60+0 = 600. A value that does not split into exactly two
            // colon-separated tokens, such as "600" or NONE, is kept as it is.
            StringTokenizer toke = new StringTokenizer(line[11], ":");
            if ( toke.countTokens() == 2 ) {
	                int minutes;
	                int seconds;
	                try {
	                        minutes = (new Integer( toke.nextToken().toString() )).intValue();
	                        seconds = (new Integer( toke.nextToken().toString() )).intValue();
	                } catch ( NumberFormatException e ) {
	                        Debug.report("SiteKeyNode (" + name + "): ");
	                        Debug.printStackTrace(e);
	                        // A non-numeric part ends the read after logging and returns true,
	                        // with none of the children updated by this call.
	                        return true;
	                }
	
	                timeout = minutes*60 + seconds;
	                line[11] = String.valueOf( timeout );
            }

            setChildValue("protocol", line[0]);
            setChildValue("MTU", line[1]);
            setChildValue("username", line[2]);
            setChildValue("chap", line[3]);
            setChildValue("pap", line[4]);
            setChildValue("prompt", line[5]);
            setChildValue("dialback", line[6]);
            setChildValue("outgoing filter", line[7]);
            setChildValue("idle filter", line[8]);
            setChildValue("incoming filter", line[9]);
            setChildValue("startup filter", line[10]);
            setChildValue("idle time", line[11]);
            setChildValue("telephone", line[12]);
            // The list output has no fields for the local and remote auth settings, so both are
            // given Server.NO_VALUE on each read.
            setChildValue("local", Server.NO_VALUE);
            setChildValue("remote", Server.NO_VALUE);

            return true;
		}

        /**
         * Same flow as getValuesFromServer, but for servers with the permanent setting: "Site
         * Always Up:" is read at index 12, which moves the telephone to index 13, and the demo
         * sample grows to fourteen entries.
         */
        private boolean getValuesFromServer_Perm() {
                String terms[] = {
                                "Line Protocol:",
                                "Requested Remote MTU (MRU):",
                                "Username:",
                                "CHAP on outgoing calls:",
                                "PAP on outgoing calls:",
                                "Prompt for Password:",
                                "Dialback:",
                                "Outgoing Packet Filter:",
                                "Idle Time Filter:",
                                "Incoming Packet Filter:",
                                "Startup Filter:",
                                "Maximum idle time:",
                                "Site Always Up:",
                                "Telephone:"
                };
                int offsets[] = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
     
                if (Script.lantronixVersionCompare(server.getServerSoftwareVersion(), "B1.3/101") < 0) {
                	terms[1] = "Maximum Packet Size (MTU):";
                }
                
                String[] line = null;
                try {
                        line = ((GordianServer)server).GetTokenAfterTokens("list site \"" + name + "\"", terms, offsets, " \t\r\n");
                } catch ( InDemoModeException e ) {
                        line = new String[14];
                        line[0] = "PPP";
                        line[1] = "1522";
                        line[2] = "NONE";
                        line[3] = "Disabled";
                        line[4] = "Disabled";
                        line[5] = "Disabled";
                        line[6] = "Disabled";
                        line[7] = "NONE";
                        line[8] = "NONE";
                        line[9] = "NONE";
                        line[10] = "NONE";
                        line[11] = "600";
                        line[12] = "Disabled";
                        line[13] = "NONE";
                }
                
                //Fix the timeout
                int timeout;
                // Converts the minutes:seconds idle time to seconds in the same way as
                // getValuesFromServer, e.g. "1:30" becomes 90.
                StringTokenizer toke = new StringTokenizer(line[11], ":");
                if ( toke.countTokens() == 2 ) {
                        int minutes;
                        int seconds;
                        try {
                                minutes = (new Integer( toke.nextToken().toString() )).intValue();
                                seconds = (new Integer( toke.nextToken().toString() )).intValue();
                        } catch ( NumberFormatException e ) {
                                Debug.report("SiteKeyNode (" + name + "): ");
                                Debug.printStackTrace(e);
                                return true;
                        }

                        timeout = minutes*60 + seconds;
                        line[11] = String.valueOf( timeout );
                }

                setChildValue("protocol", line[0]);
                setChildValue("MTU", line[1]);
                setChildValue("username", line[2]);
                setChildValue("chap", line[3]);
                setChildValue("pap", line[4]);
                setChildValue("prompt", line[5]);
                setChildValue("dialback", line[6]);
                setChildValue("outgoing filter", line[7]);
                setChildValue("idle filter", line[8]);
                setChildValue("incoming filter", line[9]);
                setChildValue("startup filter", line[10]);
                setChildValue("idle time", line[11]);
                setChildValue("permanent", line[12]);
                setChildValue("telephone", line[13]);
                setChildValue("local", Server.NO_VALUE);
                setChildValue("remote", Server.NO_VALUE);

                return true;
        }
        /**
         * Returns null when myOpt is true; otherwise purge site followed by the quoted name, e.g.
         * purge site "office".
         */
        public String purgeCommand(boolean myOpt) {
                if (myOpt)
                        return null;
                String com = "purge ";
                com += "site \"" + name + "\"";
                return com;
        }
}
