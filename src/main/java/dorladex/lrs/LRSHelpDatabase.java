/*
 * Fills a help lookup table, inherited from HelpDatabase, that pairs topic keys with help
 * documents for this package. The whole table is written once in the constructor through two
 * inherited registration calls. putLocal pairs a key with a bare ".html" file name. putRelative
 * pairs a key with an ".htm" page that usually carries a "#" anchor. Most keys are setting or
 * feature names; two are built from the package root plus a class name, and a leading block of
 * keys ends in "PageDesc".
 */
package dorladex.lrs;

import dorladex.dorladex.HelpDatabase;
import dorladex.dorladex.Script;

/**
 * The subclass adds no fields or methods of its own; its only work is the constructor. A new help
 * topic is added by writing one more registration call there, choosing putLocal or putRelative by
 * the form of target that the neighbouring calls use.
 */
public class LRSHelpDatabase extends HelpDatabase {
  /**
   * Every instance registers the same fixed set of entries when it is built. Apart from
   * Script.getRootPackageName() in the first two keys, no argument or outside state feeds into any
   * key or target.
   */
  public LRSHelpDatabase() {
    // These two keys are built from Script.getRootPackageName() plus a class name, so they follow
    // the package root rather than hard-coding it. No separator is added, so the root must carry
    // its own trailing dot. If the root were "dorladex.", the first key would be
    // "dorladex.lrs.InterviewSelect".
    putLocal(Script.getRootPackageName()+"lrs.InterviewSelect","InterviewSelect.html");
    // Each class-name key points at an HTML file named after the same class, as StatsMainPage does
    // here with StatsMainPage.html. Renaming either class therefore changes the key built on this
    // line or the one above.
    putLocal(Script.getRootPackageName()+"lrs.StatsMainPage","StatsMainPage.html");

    // Keys in this block end in "PageDesc" and name maintenance pages. Three of them, for ports,
    // IPX general and TCP/IP general, point at a whole page with no "#" anchor. The rest point at
    // an anchor inside a shared page such as scrty.htm, getst.htm or atalk.htm.
    putRelative("MaintAuthenticationPageDesc","scrty.htm#JAuthMaintenance");
    putRelative("MaintBootParamsPageDesc","getst.htm#JBootParamsPage");
    putRelative("MaintDialbackPageDesc","scrty.htm#JDialbackPage");
    putRelative("MaintChangeNamePageDesc","getst.htm#JChangeName");
    putRelative("MaintPasswordPageDesc","getst.htm#JPasswordPage");
    putRelative("MaintLoggingPageDesc","scrty.htm#JLoggingPage");
    putRelative("MaintPortsPageDesc","ports.htm");
    putRelative("MaintATZonePageDesc","atalk.htm#JATZonePage");
    putRelative("MaintATRoutingPageDesc","atalk.htm#JATRoutingPage");
    putRelative("MaintATRoutePageDesc","atalk.htm#JATRoutePage");
    putRelative("MaintATDialInPageDesc","atalk.htm#JATDialInPage");
    putRelative("MaintIPXGeneralPageDesc","ipx.htm");
    putRelative("MaintIPXRoutePageDesc","ipx.htm#JIPXRoutePage");
    putRelative("MaintIPXServicePageDesc","ipx.htm#JIPXServicePage");
    putRelative("MaintNetwareGeneralPageDesc","ipx.htm#JNetwareGeneralPage");
    putRelative("MaintNetwareAccessPageDesc","comm3.htm#JNetwareAccessPage");
    putRelative("MaintTCPIPGeneralPageDesc","ip.htm");
    putRelative("MaintTCPIPNetServPageDesc","ip.htm#JTCPIPNetServPage");
    putRelative("MaintTCPIPRoutingPageDesc","ip.htm#JTCPIPRoutingPage");

    // Setting keys follow in near-alphabetical order, ignoring case. These three frame-type keys
    // share the anchor ipx.htm#JFrameTypes, as do EthernetII, Frame8022 through FrameSNAP,
    // IPXEtherNetNumber and NetwareEncap further down, so all of them lead to one help section.
    putRelative("802.2Snap","ipx.htm#JFrameTypes");
    putRelative("802.2Tag","ipx.htm#JFrameTypes");
    putRelative("802.3Native","ipx.htm#JFrameTypes");
    putRelative("AccessTimes","addrm.htm#JAccessTimes");
    putRelative("accessType","ports.htm#JaccessType");
    putRelative("accm","ppp.htm#Jaccm");
    putRelative("AddBandwidth","ppp.htm#JAddBandwidth");
    putRelative("AddressRange","ip.htm#JAddressRange");
    // AltPrompt takes a bare file name rather than a page and anchor. The other putLocal calls
    // scattered through the list do the same: breakKeyProcessing, the three Chat keys,
    // IncomingTelnet, PortDedicated, PortPreferred and SNMP.
    putLocal("AltPrompt","AltPrompt.html");
    putRelative("AppleLogging","scrty.htm#JAppleLogging");
    putRelative("AppleTalkNetNumber","atalk.htm#JATNetNumber");
    putRelative("AppleTalkRemoteNodeDefaultZone","atalk.htm#JATRemoteNodeDefaultZone");
    putRelative("AppleTalkZone","atalk.htm#JATZone");
    // ATNetNumber and AppleTalkNetNumber both end in the anchor JATNetNumber but on different
    // pages, comm21.htm here versus atalk.htm above. The anchor name alone does not identify a
    // page.
    putRelative("ATNetNumber","comm21.htm#JATNetNumber");
    putRelative("ATRemoteNetNumber","atalk.htm#JATRemoteNetNumber");
    putRelative("ATRoute","atalk.htm#JATRoute");
    putRelative("ATRouteMetric","comm21.htm#JATRouteMetric");
    putRelative("ATRouting","atalk.htm#JATRouting");
    putRelative("ATSeed","atalk.htm#JATSeed");
    // ATZone and AppleTalkZone are two keys for the same target, atalk.htm#JATZone. The list holds
    // several such aliases, so moving one help location may mean editing more than one line.
    putRelative("ATZone","atalk.htm#JATZone");
    putRelative("Authentication","scrty.htm#JAuthentication");
    putRelative("AuthenticationLogging","scrty.htm#JAuthenticationLogging");
    putRelative("AuthKerberos","scrty.htm#JAuthKerberos");
    putRelative("AuthLocal","scrty.htm#JAuthLocal");
    putRelative("AuthLocalPassword","scrty.htm#JAuthLocalPassword");
    putRelative("AuthLocalUserDatabase","scrty.htm#JAuthLocalUserDB");
    putRelative("AuthNetware","scrty.htm#JAuthNetware");
    putRelative("AuthPrecedence","scrty.htm#JAuthPrecedence");
    putRelative("AuthRadius","scrty.htm#JAuthRadius");
    putRelative("AuthSecurID","scrty.htm#JAuthSecurID");
    putRelative("AuthTFTP","scrty.htm#JAuthTFTP");
    putRelative("AutoDetect","ports.htm#JAutodetect");
    putRelative("backwardSwitch","ports.htm#JBackwardSwitch");
    putRelative("BandwidthEstimate","ppp.htm#JBandwidthEstimate");
    putRelative("BandwidthInitial","ppp.htm#JBandwidthInitial");
    putRelative("BandwidthMax","ppp.htm#JBandwidthMax");
    // BandwidthStats points into comm2.htm, while the other Bandwidth keys around it (Estimate,
    // Initial, Max, Time) point into ppp.htm.
    putRelative("BandwidthStats","comm2.htm#JBandwidthStats");
    putRelative("BandwidthTime","ppp.htm#JBandwidthTime");
    putRelative("BootP","appb.htm#JBootP");
    putLocal("breakKeyProcessing","BreakKey.html");
    // chap and PPPCHAP both lead to ppp.htm#JPPPCHAP, and pap and PPPPAP share ppp.htm#JPPPPAP.
    // The lowercase and the prefixed spelling of each protocol therefore reach the same section.
    putRelative("chap","ppp.htm#JPPPCHAP");
    putRelative("CharModeDialback","scrty.htm#JCharModeDialback");
    putRelative("CharModeLogins","scrty.htm#JCharModeLogins");
    putRelative("CharSize","comm31.htm#JCharSize");
    putLocal("ChatCommand","ChatCommand.html");
    putLocal("ChatArg","ChatArg.html");
    putRelative("ChatScript","addrm.htm#JChatScript");
    putLocal("ChatTimeout","ChatTimeout.html");
    putRelative("CommandsLogging","scrty.htm#JCommandsLogging");
    putRelative("CustomUser","scrty.htm#JCustomUser");
    putRelative("dedicatedService","ports.htm#JDedicatedService");
    putRelative("dedicatePort","ports.htm#JDedicatePort");
    putRelative("DefaultRoute","comm2a.htm#JDefaultRoute");
    putRelative("deviceType","ports.htm#JdeviceType");
    putRelative("Dialback","scrty.htm#JDialback");
    putRelative("DialbackBypass","scrty.htm#JDialbackBypass");
    putRelative("DialbackLogging","scrty.htm#JDialbackLogging");
    putRelative("DNS","ip.htm#JDNS");
    putRelative("EthernetII","ipx.htm#JFrameTypes");
    putRelative("EventLogging","scrty.htm#JEventLogging");
    putRelative("FailureTimer","addrm.htm#JFailureTimer");
    // Filter keys are spread over several pages. FilterAny and the three FilterGeneric keys use
    // comm23.htm, FilterDef has its own addrm.htm anchor, and FilterRules goes to scrty.htm. Most
    // other filter fields land on addrm.htm#JFiltersMisc, as do the Idle, Incoming, Outgoing,
    // Startup, SiteIn and FW filter keys.
    putRelative("Filter","addrm.htm#JFiltersMisc");
    putRelative("FilterAny","comm23.htm#JFilterAny");
    putRelative("FilterDef","addrm.htm#JFilterDef");
    putRelative("FilterGeneric","comm23.htm#JFilterGeneric");
    // FilterGenericOffset and FilterGenericMask reuse the FilterGeneric anchor rather than having
    // anchors of their own.
    putRelative("FilterGenericOffset","comm23.htm#JFilterGeneric");
    putRelative("FilterGenericMask","comm23.htm#JFilterGeneric");
    putRelative("FilterProto","addrm.htm#JFiltersMisc");
    putRelative("FilterProtoSourcePort","addrm.htm#JFiltersMisc");
    putRelative("FilterProtoDestPort","addrm.htm#JFiltersMisc");
    putRelative("FilterProtoTCPAck","addrm.htm#JFiltersMisc");
    putRelative("FilterTOS","addrm.htm#JFiltersMisc");
    putRelative("FilterSrc","addrm.htm#JFiltersMisc");
    putRelative("FilterDst","addrm.htm#JFiltersMisc");
    putRelative("FilterSrcMask","addrm.htm#JFiltersMisc");
    putRelative("FilterDstMask","addrm.htm#JFiltersMisc");
    putRelative("FilterPacketType","addrm.htm#JFiltersMisc");
    putRelative("FilterSSOCK","addrm.htm#JFiltersMisc");
    putRelative("FilterDSOCK","addrm.htm#JFiltersMisc");
    putRelative("FilterSNET","addrm.htm#JFiltersMisc");
    putRelative("FilterDNET","addrm.htm#JFiltersMisc");
    putRelative("FilterSNETMask","addrm.htm#JFiltersMisc");
    putRelative("FilterDNETMask","addrm.htm#JFiltersMisc");
    putRelative("FilterRules","scrty.htm#JFilterRules");
    putRelative("Finger","comm2.htm#JFinger");
    putRelative("forwardSwitch","ports.htm#JForwardSwitch");
    putRelative("Frame8022","ipx.htm#JFrameTypes");
    putRelative("Frame8023","ipx.htm#JFrameTypes");
    putRelative("FrameEtherII","ipx.htm#JFrameTypes");
    putRelative("FrameSNAP","ipx.htm#JFrameTypes");
    putRelative("FTP","comm23.htm#JFTP");
    putRelative("FWFilter","addrm.htm#JFiltersMisc");
    putRelative("headerCompression","comm2.htm#JheaderCompression");
    putRelative("HostLimit","comm32.htm#JHostLimit");
    putRelative("HTTP","comm23.htm#JHTTP");
    putRelative("ICMP","ip.htm#JICMP");
    putRelative("IdleFilter","addrm.htm#JFiltersMisc");
    // IdleTime and IdleTimer are alias keys for addrm.htm#JIdleTimer, matching the SessionTime and
    // SessionTimer pair further down. Both spellings are registered.
    putRelative("IdleTime","addrm.htm#JIdleTimer");
    putRelative("IdleTimer","addrm.htm#JIdleTimer");
    putRelative("InactiveTimer","ports.htm#JInactiveTimer");
    putRelative("IncomingFilter","addrm.htm#JFiltersMisc");
    putRelative("IncomingLTL","basrm.htm#JIncomingLTL");
    putLocal("IncomingTelnet","IncomingTelnet.html");
    putRelative("InternalNetworkNumber","ipx.htm#JInternalNetworkNumber");
    putRelative("InternalRouting","ipx.htm#JInternalRouting");
    // IP and IPX both point into intro.htm, not into ip.htm and ipx.htm, which hold many of the
    // other IP and IPX keys.
    putRelative("IP","intro.htm#JIP");
    putRelative("IPAddress","ip.htm#JIPAddress");
    putRelative("IPAddressRange","ip.htm#JIPAddressRange");
    putRelative("IPDomain","ip.htm#JIPDomain");
    putRelative("IPHComp","addrm.htm#JIPHComp");
    putRelative("IPHCompSlots","comm2a.htm#JIPHCompSlots");
    putRelative("IPLogging","scrty.htm#JIPLogging");
    // The key spells IPNameServer with a capital S, but its anchor is JIPNameserver; IPTimeServer
    // and JIPTimeserver differ the same way. Keys and anchors are spelled independently, so an
    // anchor cannot be derived from its key.
    putRelative("IPNameServer","ip.htm#JIPNameserver");
    putRelative("IPNBNSServer","ip.htm#JIPNBNSServer");
    putRelative("IPNextRouter","ip.htm#JIPNextRouter");
    putRelative("IPRouteMetric","ip.htm#JIPRouteMetric");
    putRelative("IPRoutes","ip.htm#JIPRoutes");
    putRelative("IPSpoof","addrm.htm#JIPSpoof");
    putRelative("IPStaticRoutes","ip.htm#JIPStaticRoutes");
    putRelative("IPTimeServer","comm24.htm#JIPTimeserver");
    putRelative("IPX","intro.htm#JIPX");
    putRelative("IPXCompressSlots","comm2a.htm#JIPXCompressSlots");
    putRelative("IPXEtherNetNumber","ipx.htm#JFrameTypes");
    putRelative("IPXHeaderCompress","addrm.htm#JIPXHeaderCompress");
    putRelative("IPXHops","comm24.htm#JIPXHops");
    putRelative("IPXLog","scrty.htm#JIPXLog");
    putRelative("IPXLogging","scrty.htm#JIPXLogging");
    putRelative("IPXNetRange","ipx.htm#JIPXNetRange");
    putRelative("IPXNetwork","comm24.htm#JIPXNetwork");
    putRelative("IPXNetworkNumber","ipx.htm#JIPXNetworkNumber");
    putRelative("IPXNextRouter","comm24.htm#JIPXNextRouter");
    putRelative("IPXNode","comm24.htm#JIPXNode");
    putRelative("IPXRIP","addrm.htm#JIPXRIP");
    putRelative("IPXRouteHops","comm24.htm#JIPXRouteHops");
    putRelative("IPXRouteTicks","comm24.htm#JIPXRouteTicks");
    putRelative("IPXRoutes","ipx.htm#JIPXRoutes");
    putRelative("IPXSAP","addrm.htm#JIPXSAP");
    putRelative("IPXService","ipx.htm#JIPXService");
    putRelative("IPXServiceName","comm24.htm#JIPXServiceName");
    putRelative("IPXServiceType","ipx.htm#JIPXServiceType");
    putRelative("IPXSocket","ipx.htm#JIPXSocket");
    putRelative("IPXStaticRoutes","ipx.htm#JIPXStaticRoutes");
    putRelative("IPXTimeServer","comm24.htm#JIPXTimeServer");
    putRelative("KerberosAuth","scrty.htm#JKerberosAuth");
    // Kerberos keys are split between two pages. Encryption, MaxT, Port and TMO go to comm22.htm,
    // while the server, realm and identity keys go to scrty.htm. The SecurID keys below split the
    // same way. RadiusMaxTries and RadiusTimeout also use comm22.htm, but RadiusPort stays on
    // scrty.htm.
    putRelative("KerberosEncryption","comm22.htm#JKerberosEncryption");
    putRelative("KerberosInstance","scrty.htm#JKerberosInstance");
    putRelative("KerberosKVNO","scrty.htm#JKerberosKVNO");
    putRelative("KerberosMaxT","comm22.htm#JKerberosMaxT");
    putRelative("KerberosPort","comm22.htm#JKerberosPort");
    putRelative("KerberosPrimary","scrty.htm#JKerberosPrimary");
    putRelative("KerberosPrinciple","scrty.htm#JKerberosPrinciple");
    putRelative("KerberosRealm","scrty.htm#JKerberosRealm");
    putRelative("KerberosSecond","scrty.htm#JKerberosSecond");
    putRelative("KerberosTMO","comm22.htm#JKerberosTMO");
    putRelative("LinkProtocols","basrm.htm#JLinkProtocols");
    putRelative("LocalPassword","scrty.htm#JLocalPassword");
    putRelative("localSwitch","ports.htm#JLocalSwitch");
    putRelative("LocalUsers","scrty.htm#JLocalUser");
    putRelative("LoggingDestination","scrty.htm#JLoggingDestination");
    // LoggingHostname reuses the LoggingDestination anchor on the line above instead of having its
    // own.
    putRelative("LoggingHostname","scrty.htm#JLoggingDestination");
    putRelative("LoginPassword","getst.htm#JLoginPassword");
    putRelative("LUDPassword","scrty.htm#JLUDPassword");
    putRelative("LUDUserName","scrty.htm#JLUDUserName");
    putRelative("magicNumber","comm2.htm#JmagicNumber");
    putRelative("Modem","modms.htm#JModem");
    putRelative("ModemAnswerRings","modms.htm#JModemAnswerRings");
    putRelative("ModemAutoAnswer","modms.htm#JModemAutoAnswer");
    putRelative("ModemCalledID","modms.htm#JModemCalledID");
    putRelative("ModemCommandStrings","modms.htm#JModemCommandStrings");
    putRelative("ModemCompression","modms.htm#JModemCompression");
    // ModemErrCorrect and ModemErrorCorrect look alike, but each has a separate anchor. They are
    // distinct entries, not aliases of each other.
    putRelative("ModemErrCorrect","modms.htm#JModemErrCorrect");
    putRelative("ModemErrorCorrect","modms.htm#JModemErrorCorrect");
    putRelative("ModemFunctionStrings","modms.htm#JModemFunctionStrings");
    putRelative("ModemInitString","modms.htm#JModemInitString");
    putRelative("ModemLogging","scrty.htm#JModemLogging");
    putRelative("ModemResponseStrings","modms.htm#JModemResponseStrings");
    putRelative("ModemSpeaker","modms.htm#JModemSpeaker");
    putRelative("ModemStringAnswer","modms.htm#JModemStringAnswer");
    putRelative("ModemStringAttention","modms.htm#JModemStringAttention");
    putRelative("ModemStringBusy","modms.htm#JModemStringBusy");
    putRelative("ModemStringCarrierWait","modms.htm#JModemStringCarrierWait");
    putRelative("ModemStringCommandPrefix","modms.htm#JModemStringCommandPrefix");
    putRelative("ModemStringConnectString","modms.htm#JModemStringConnectString");
    putRelative("ModemStringDial","modms.htm#JModemStringDial");
    putRelative("ModemStringError","modms.htm#JModemStringError");
    putRelative("ModemStringGetSetup","modms.htm#JModemStringGetSetup");
    putRelative("ModemStringNoCarrier","modms.htm#JModemStringNoCarrier");
    putRelative("ModemStringNoDialTone","modms.htm#JModemStringNoDialTone");
    putRelative("ModemStringOK","modms.htm#JModemStringOK");
    putRelative("ModemStringResetReload","modms.htm#JModemStringResetReload");
    putRelative("ModemStringRing","modms.htm#JModemStringRing");
    putRelative("ModemStringSave","modms.htm#JModemStringSave");
    putRelative("ModemStringStatistics","modms.htm#JModemStringStatistics");
    // ModemType shares modms.htm#JModem with the Modem key, so the two reach the same section.
    putRelative("ModemType","modms.htm#JModem");
    putRelative("MTU","comm2a.htm#JMTU");
    putRelative("multilink","ppp.htm#Jmultilink");
    // NetAddr is an alias for the IPAddress target, ip.htm#JIPAddress.
    putRelative("NetAddr","ip.htm#JIPAddress");
    putRelative("Netmask","ip.htm#JNetmask");
    putRelative("NetwareAccess","comm3.htm#JNetwareAccess");
    putRelative("NWAccessLocal","comm3.htm#JNWAccessLocal");
    putRelative("NWQueue","comm3.htm#JNWQueue");
    putRelative("NetwareBindery","scrty.htm#JNetwareBindery");
    putRelative("NetwareEncap","ipx.htm#JFrameTypes");
    putRelative("NetworkBuffering","comm32.htm#JNetworkBuffering");
    putRelative("NetworkLogging","scrty.htm#JNetworkLogging");
    putRelative("NetwareAuthPrimary","scrty.htm#JNetwarePrimary");
    putRelative("NetwareAuthSecond","scrty.htm#JNetwareSecond");
    putRelative("NNTP","comm23.htm#JNNTP");
    putRelative("NWLoadhost","appb.htm#JNWLoadhost");
    putRelative("OutgoingFilter","addrm.htm#JFiltersMisc");
    putRelative("OutgoingLTL","basrm.htm#JOutgoingLTL");
    putRelative("pap","ppp.htm#JPPPPAP");
    putRelative("PasswordLimit","comm4.htm#JPasswordLimit");
    putRelative("PasswordRetry","comm4.htm#JPasswordRetry");
    putRelative("Passwords","getst.htm#JPasswords");
    putRelative("PhoneBypass","scrty.htm#JPhoneBypass");
    putRelative("PortBandwidth","addrm.htm#JPortBandwidth");
    // All PortChar keys use ports.htm except PortCharPrinter (comm32.htm), PortCharCommand
    // Completion (getst.htm) and PortCharModem Control (modms.htm).
    putRelative("PortCharAuthenticate","ports.htm#JPortCharAuthenticate");
    putRelative("PortCharBroadcast","ports.htm#JPortCharBroadcast");
    putRelative("PortCharDTRwait","ports.htm#JPortCharDTRwait");
    putRelative("PortCharMenu","ports.htm#JPortCharMenu");
    putRelative("PortCharPrinter","comm32.htm#JPortCharPrinter");
    // Several PortChar keys keep a space, such as "PortCharTelnet Pad", while their anchors run
    // the words together. The key is registered with the space included.
    putRelative("PortCharTelnet Pad","ports.htm#JPortCharTelnetPad");
    putRelative("PortCharAutobaud","ports.htm#JPortCharAutoBaud");
    putRelative("PortCharCommand Completion","getst.htm#JPortCharCommandComp");
    putRelative("PortCharInactivity Logout","ports.htm#JPortCharInactivityLogout");
    putRelative("PortCharModem Control","modms.htm#JPortCharModem");
    putRelative("PortCharSecurity","ports.htm#JPortCharSecurity");
    putRelative("PortCharVerification","ports.htm#JPortCharVerification");
    putRelative("PortCharAutoconnect","ports.htm#JPortCharAutoConnect");
    putRelative("PortCharDialback","ports.htm#JPortCharDialback");
    putRelative("PortCharPassword","ports.htm#JPortCharPassword");
    putRelative("PortCharSignal Check","ports.htm#JPortCharSignalCheck");
    putRelative("PortCharAutostart","ports.htm#JPortCharAutoStart");
    putRelative("PortCharDSRlogout","ports.htm#JPortCharDSRLogout");
    putRelative("PortCharLoss Notify","ports.htm#JPortCharLossNotify");
    putRelative("PortCharPPP Detect","ports.htm#JPortCharPPPDetect");
    putRelative("PortCharSLIP Detect","ports.htm#JPortCharSLIPDetect");
    // PortDedicated and PortPreferred are local ".html" entries among the ports.htm entries. By
    // contrast, dedicatePort and dedicatedService above use putRelative with ports.htm anchors.
    putLocal("PortDedicated","PortDedicated.html");
    putRelative("PortFlow","ports.htm#JPortFlow");
    putRelative("PortName","ports.htm#JPortName");
    putRelative("PortParity","comm31.htm#JPortParity");
    putLocal("PortPreferred","PortPreferred.html");
    putRelative("Ports","basrm.htm#JPorts");
    putRelative("PortSpeed","comm32.htm#JPortSpeed");
    putRelative("portUsername","ports.htm#JportUsername");
    putRelative("PPP","basrm.htm#JPPP");
    putRelative("PPPAuth","scrty.htm#JPPPAuth");
    putRelative("PPPAuthType","scrty.htm#JPPPAuthType");
    putRelative("PPPAutoDetect","ports.htm#JPPPAutoDetect");
    putRelative("PPPCHAP","ppp.htm#JPPPCHAP");
    putRelative("PPPChars","ports.htm#JPPPChars");
    putRelative("PPPConfigCounter","comm2.htm#JPPPConfigCounter");
    putRelative("PPPConfigureNaks","comm2.htm#JPPPConfigureNaks");
    putRelative("PPPConfigureRequests","comm2.htm#JPPPConfigureRequests");
    putRelative("PPPFailureCounter","comm2.htm#JPPPFailureCounter");
    putRelative("PPPLogging","scrty.htm#JPPPLogging");
    putRelative("PPPPAP","ppp.htm#JPPPPAP");
    putRelative("PPPPassword","basrm.htm#JPPPPassword");
    putRelative("PPPTerminateCounter","comm2.htm#JPPPTerminateCounter");
    putRelative("PPPTerminateRequests","comm2.htm#JPPPTerminateRequests");
    putRelative("PPPTimeout","comm2.htm#JPPPTimeout");
    putRelative("PPPUsername","basrm.htm#JPPPUsername");
    putRelative("PrecedenceList","scrty.htm#JPrecedenceList");
    putRelative("PrinterLogging","scrty.htm#JPrinterLogging");
    putRelative("PrintServer","comm4.htm#JPrintServer");
    putRelative("PrivPassword","getst.htm#JPrivPassword");
    putRelative("Prompt","getst.htm#JPrompt");
    putRelative("ProxyArp","");
    putRelative("protocolCompression","comm2.htm#JprotocolCompression");
    putRelative("RadiusAccounting","scrty.htm#JRadiusAccounting");
    putRelative("RadiusAccountingPort","scrty.htm#JRadiusAccountingPort");
    // RadiusAccountingPrimary uses the short anchor scrty.htm#JRadius rather than a
    // JRadiusAccounting anchor like its neighbours.
    putRelative("RadiusAccountingPrimary","scrty.htm#JRadius");
    putRelative("RadiusAccountingSecond","scrty.htm#JRadiusAccountingSecond");
    putRelative("RadiusMaxTries","comm22.htm#JRadiusMaxTries");
    putRelative("RadiusPort","scrty.htm#JRadiusPort");
    putRelative("RadiusPrimary","scrty.htm#JRadiusPrimary");
    putRelative("RadiusSecond","scrty.htm#JRadiusSecond");
    putRelative("RadiusSecret","scrty.htm#JRadiusSecret");
    putRelative("RadiusTimeout","comm22.htm#JRadiusTimeout");
    putRelative("RARP","ip.htm#JRARP");
    putRelative("RemoteNetNum","atalk.htm#JATRemoteNetNum");
    putRelative("RemoteNodeDef","intro.htm#JRemoteNodeDef");
    putRelative("RemoteZone","atalk.htm#JATRemoteZone");
    putRelative("RemoveBandwidth","ppp.htm#JRemoveBandwidth");
    putRelative("RetransLimit","comm4.htm#JRetransLimit");
    putRelative("RIP","addrm.htm#JRIP");
    putRelative("RIPMetric","addrm.htm#JRIPMetric");
    putRelative("Route","basrm.htm#JRoute");
    putRelative("Routing","basrm.htm#JRouting");
    putRelative("RTMP","atalk.htm#JRTMP");
    putRelative("RuleComponent","comm23.htm#JRuleComponent");
    putRelative("SecurIDEncryption","comm22.htm#JSecurIDEncryption");
    putRelative("SecurIDMaxT","comm22.htm#JSecurIDMaxT");
    putRelative("SecurIDPort","comm22.htm#JSecurIDPort");
    putRelative("SecurIDPrimary","scrty.htm#JSecurIDPrimary");
    putRelative("SecurIDSecond","scrty.htm#JSecurIDSecond");
    putRelative("SecurIDTMO","comm22.htm#JSecurIDTMO");
    putRelative("SeedNetRange","atalk.htm#JSeedNetRange");
    putRelative("SerialPorts","basrm.htm#JSerialPorts");
    putRelative("ServerName","getst.htm#JServerName");
    putRelative("ServiceAppleTalk","comm4.htm#JServiceAppleTalk");
    putRelative("ServiceBanner","comm4.htm#JServiceBanner");
    putRelative("ServiceBinary","comm4.htm#JServiceBinary");
    putRelative("ServiceDef","mdmsh.htm#JServiceDef");
    putRelative("ServiceFormfeed","comm4.htm#JServiceFormfeed");
    putRelative("ServiceIdentification","mdmsh.htm#JServiceIdent");
    putRelative("ServiceName","mdmsh.htm#JServiceName");
    putRelative("ServiceNetWare","comm41.htm#JServiceNetWare");
    putRelative("ServicePostscript","comm41.htm#JServicePostscript");
    putRelative("ServicePSConvert","comm41.htm#JServicePSConvert");
    putRelative("ServiceRtel","comm41.htm#JServiceRtel");
    putRelative("ServiceSocket","mdmsh.htm#JServiceSocket");
    putRelative("ServiceSOJ","comm41.htm#JServiceSOJ");
    putRelative("ServiceSPX","mdmsh.htm#JServiceSPX");
    // ServiceTCP and ServiceTCPType share mdmsh.htm#JServiceTCPType. ServiceTCPSocket likewise
    // reuses the ServiceSocket anchor two lines below.
    putRelative("ServiceTCP","mdmsh.htm#JServiceTCPType");
    putRelative("ServiceTCPPort","mdmsh.htm#JServiceTCPPort");
    putRelative("ServiceTCPSocket","mdmsh.htm#JServiceSocket");
    putRelative("ServiceTCPType","mdmsh.htm#JServiceTCPType");
    putRelative("ServiceTelnetPort","mdmsh.htm#JServiceTelnetPort");
    // sessionLimit and SessionLimit differ only in the case of the first letter, and both point at
    // ports.htm#JSessionLimit. They are registered as two distinct key strings.
    putRelative("sessionLimit","ports.htm#JSessionLimit");
    putRelative("SessionLimit","ports.htm#JSessionLimit");
    putRelative("SessionTime","comm2a.htm#JSessionTimer");
    putRelative("SessionTimer","comm2a.htm#JSessionTimer");
    putRelative("Site","basrm.htm#JSite");
    putRelative("SiteAppleTalk","comm2.htm#JSiteAppleTalk");
    putRelative("SiteAuth","scrty.htm#JSiteAuth");
    putRelative("SiteBandwidth","addrm.htm#JSiteBandwidth");
    putRelative("SiteDef","basrm.htm#JSiteDef");
    putRelative("SiteDefaultPhone","basrm.htm#JSiteDefaultPhone");
    putRelative("SiteDialback","scrty.htm#JSiteDialback");
    putRelative("SiteIdleTime","addrm.htm#JSiteIdleTime");
    putRelative("SiteInFilter","addrm.htm#JFiltersMisc");
    putRelative("SiteIPAddr","ip.htm#JSiteIPAddr");
    putRelative("SiteIPNetmask","ip.htm#JSiteIPNetmask");
    putRelative("SiteIPRange","ip.htm#JSiteIPRange");
    putRelative("SiteLocalPass","scrty.htm#JSiteLocalPass");
    putRelative("SiteLogging","scrty.htm#JSiteLogging");
    putRelative("SiteName","basrm.htm#JSiteName");
    putRelative("SitePhone","basrm.htm#JSitePhone");
    putRelative("SitePhoneNumber","basrm.htm#JSitePhoneNumber");
    putRelative("SitePortPriority","addrm.htm#JSitePortPriority");
    putRelative("SitePorts","basrm.htm#JSitePorts");
    putRelative("SitePrompt","basrm.htm#JSitePrompt");
    putRelative("SiteRemotePass","scrty.htm#JSiteRemotePass");
    putRelative("SiteUsername","scrty.htm#JSiteUsername");
    putRelative("SLIP","basrm.htm#JSLIP");
    putRelative("SLIPUsers","scrty.htm#JSLIPUsers");
    putRelative("SMTP","comm23.htm#JSMTP");
    // SNMP is the only protocol-acronym key registered with putLocal. FTP, HTTP, NNTP, SMTP and
    // the other acronyms use putRelative with an anchor.
    putLocal("SNMP","SNMP.html");
    putRelative("SoftwareFile","getst.htm#JSoftwareFile");
    putRelative("Speaker","modms.htm#JSpeaker");
    putRelative("SPXKeepAlive","addrm.htm#JSPXKeepalive");
    putRelative("StartupFile","getst.htm#JStartupFile");
    putRelative("StartupfileRetry","getst.htm#JStartupfileRetry");
    putRelative("StartupFilter","addrm.htm#JFiltersMisc");
    putRelative("StopBits","comm32.htm#JStopBits");
    putRelative("SuccessTimer","addrm.htm#JSuccessTimer");
    putRelative("SystemLogging","scrty.htm#JSystemLogging");
    putRelative("Telnet","ip.htm#JTelnet");
    putRelative("termType","ports.htm#JtermType");
    // TFTPAuth reuses scrty.htm#JAuthTFTP, the target of the AuthTFTP key in the Auth block above.
    putRelative("TFTPAuth","scrty.htm#JAuthTFTP");
    putRelative("TFTPFile","scrty.htm#JTFTPFile");
    putRelative("TFTPLoadhost","appb.htm#JTFTPLoadhost");
    putRelative("TFTPPrimary","scrty.htm#JTFTPPrimary");
    putRelative("TFTPSecond","scrty.htm#JTFTPSecond");
    // This is the last registration. A help key not listed in the constructor is not registered by
    // this class.
    putRelative("XWindows","comm23.htm#JXWindows");
  }
}
