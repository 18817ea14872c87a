package dorladex.lrs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.Debug;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;

 /**
  * Service tab. None, Preferred and Dedicated belong to one checkbox group, so only one can be
  * selected.
  */
 public final class MaintPRTAdvServiceTab extends MaintPRTAdvBaseTab 
 {
 
 /**
  * Any value other than "telnet" (case ignored) selects Rlogin, including an empty or unknown
  * value.
  */
 private void choiceSelect(JMChoice choice, String value)
 {
    if (value.equalsIgnoreCase("telnet"))
       choice.select("Telnet");
    else
       choice.select("Rlogin");
 }
 
 
 // ------------------------------------------------------------
 // Data Members
 // ------------------------------------------------------------ 
 // During setDefaults(), portData may be set to a previously
 // changed configuration.
 private JMSHashtable portData;
 // Records the currently viewed port number. If unchanged in
 // setDefaults(), the port data is not looked up again.
 private String portNum = "";
 
 private TextField prefDestTF, dedDestTF;
 private ConditionalPanel preferredCP, dedicatedCP;
 private JMCheckbox noneCB, prefAutoConnectCB;
 private JMCheckboxGroup serviceCBG;
 
 private JMChoice prefProtoCH, dedProtoCH;
 
 
 
 // ------------------------------------------------------------
 // Public Methods 
 // ------------------------------------------------------------
 
 public void generateConfiguration()
 {
    // For None only the type is written. Protocol, destination and auto connect keep their earlier
    // values. "NONE" reads back because setDefaults() compares without case.
    JMSHashtable portInfo = (JMSHashtable)script.getDatabaseItem("PM_hash");
    String proto, dest;
    
    if (noneCB.getState()) 
    {
       portData.putToHash("service.type", "NONE");
    }
    else if (preferredCP.getState()) 
    {
       // Labels are lowercased, so "Telnet" is stored as "telnet". choiceSelect() maps it back.
       proto = prefProtoCH.getSelectedItem().toLowerCase();
       dest = prefDestTF.getText();
       
       Debug.report("!!ServiceTab ==> preferred: " + proto + "/" + dest);
       portData.putToHash("characteristics.auto connect", 
          (prefAutoConnectCB.getState()) ? "Enabled" : "Disabled");
       portData.putToHash("service.type", "preferred");
       portData.putToHash("service.protocol", proto);
       portData.putToHash("service.destination", dest);
    }
    else /* dedicated selected */
    {
       // Reached whenever neither None nor Preferred is set. Auto connect is left unchanged here.
       proto = dedProtoCH.getSelectedItem().toLowerCase();
       dest = dedDestTF.getText();
       Debug.report("!!ServiceTab ==> dedicated: " + proto + "/" + dest);
       
       portData.putToHash("service.type", "dedicated");
       portData.putToHash("service.protocol", proto);
       portData.putToHash("service.destination", dest);
    }
 
 
 	// Put this port data into the hashtable.
 	portInfo.put(portNum, portData);
 }
 
 
 public String getDisplayName() { return ""; }
 
 /**
  * One row holds the protocol choice and then the destination field, which runs to the right edge.
  */
 private void layoutDedicatedCP() {
    GridBagLayout dGridBag = new GridBagLayout();
    GridBagConstraints dC = new GridBagConstraints();
    
    dC.ipady = 2;
    dedicatedCP.setLayout(dGridBag);
    dC.anchor = GridBagConstraints.WEST;
    
    dC.gridwidth = 1;
    dGridBag.setConstraints(dedProtoCH, dC);
    dedicatedCP.add(dedProtoCH);
    
    // GridBagLayout keeps a copy of the constraints, so changing dC now affects only the
    // destination field.
    dC.insets.left = 10;
    dC.gridwidth = GridBagConstraints.REMAINDER;		// Fill to far right edge.
    dGridBag.setConstraints(dedDestTF, dC);
    dedicatedCP.add(dedDestTF);
 }
 
 
 public void layoutPage()
 {
 	// The parent does most of the work.
    super.layoutPage();
    
    // -- Create Some Descriptive Labels --
    LinkLabel primaryPrompt = new LinkLabel("Port Service Parameters", 10, 10, Label.CENTER);
    primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));
    
    // -- Create the Checkboxes --
    serviceCBG = new JMCheckboxGroup();
    // None starts selected, so the group has a selection before setDefaults() runs.
    noneCB = new JMCheckbox("None", serviceCBG, true);
    
    // -- Create the Preferred ConditionalPanel --
    preferredCP = new ConditionalPanel("<PortPreferred|Preferred>");
    preferredCP.addToCheckboxGroup(serviceCBG);
    prefProtoCH = new JMChoice();
    prefProtoCH.add("Telnet");
    prefProtoCH.add("Rlogin");
    prefDestTF = new TextField(40);
    prefAutoConnectCB = new JMCheckbox("<PortCharAutoconnect|Automatically\nConnect>");
    layoutPreferredCP();
    
    // -- Create the Dedicated ConditionalPanel --
    dedicatedCP = new ConditionalPanel("<PortDedicated|Dedicated>");
    dedicatedCP.addToCheckboxGroup(serviceCBG);
    dedProtoCH = new JMChoice();
    dedProtoCH.add("Telnet");
    dedProtoCH.add("Rlogin");
    dedDestTF = new TextField(40);
    layoutDedicatedCP();
    
    // -- Position Components using a GridBag --
    
    // Setting the primary prompt. --
    // Gridsize == 6
    setToGrid(new Rectangle(0,0,6,1), primaryPrompt);
    
    // Setting the None, Preferred, and Dedicated Checkboxes
    gbc.insets.left = 10;            // Offset init.
    setToGrid(new Rectangle(0,1,1,1), noneCB, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL);
    // Reset so that only noneCB gets the 10-pixel left offset.
    gbc.insets.left = 0;
    // Dedicated shares row 1 with None and spans columns 1 to 5. Preferred takes all six columns
    // of row 2.
    setToGrid(new Rectangle(1,1,5,1), dedicatedCP, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL);
    setToGrid(new Rectangle(0,2,6,1), preferredCP, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL);
 }
    
 
 private void layoutPreferredCP() {
    GridBagLayout pGridBag = new GridBagLayout();
    GridBagConstraints pC = new GridBagConstraints();
    
    pC.ipady = 2;
    preferredCP.setLayout(pGridBag);
    pC.gridwidth = 1;
    pC.anchor = GridBagConstraints.WEST;
    pGridBag.setConstraints(prefAutoConnectCB, pC);
    preferredCP.add(prefAutoConnectCB);
    pC.gridwidth = 1;
    pGridBag.setConstraints(prefProtoCH, pC);
    preferredCP.add(prefProtoCH);
    pC.insets.left = 10;
    pC.gridwidth = GridBagConstraints.REMAINDER;		// Fill to far right edge.
    pGridBag.setConstraints(prefDestTF, pC);
    preferredCP.add(prefDestTF);
 }
 
 
 
 public Page nextPage()
 {
 	return null;
 }
 
 
 public void setDefaults()
 {

    String checkPortNum =  (String) script.getDatabaseItem("PM_portNum");

    // Only look up the port data again when the port changed.
    if (!checkPortNum.equals(portNum))
    {
       JMSHashtable portInfo = (JMSHashtable)script.getDatabaseItem("PM_hash");
    
       // If this data was previously changed and just now accessed again,
       // use the modified version instead of downloading a fresh copy.
       portData = (JMSHashtable)portInfo.get(checkPortNum);
    
       if (portData == null) {
          // We don't have data for this port yet, so download it.
          portData
             = (JMSHashtable)server.get("port." + checkPortNum);
    
          // Store it so the table holds data for this port.
          portInfo.put(checkPortNum, portData);
       }
    
       // Set the current port viewed so we don't do it again.
       portNum = checkPortNum;
    }
    
    // Now, set up the UI using the appropriate hashtable item.
    String type, protocol, dest, val;
    
    // All four values must be non-null, since methods are called on them. Auto connect is loaded
    // whatever the type.
    type = (String) portData.findInHash("service.type");
    protocol = (String) portData.findInHash("service.protocol");
    dest = (String) portData.findInHash("service.destination");
    val = (String) portData.findInHash("characteristics.auto connect");
    prefAutoConnectCB.setState(val.equalsIgnoreCase("enabled"));
    
    // Any type other than "none" or "preferred" (case ignored) is shown as dedicated.
    if (type.equalsIgnoreCase("none")) {
       serviceCBG.setSelectedCheckbox(noneCB);
       dedicatedCP.setState(false);
       preferredCP.setState(false);
    }
    else if (type.equalsIgnoreCase("preferred")) {
       serviceCBG.setSelectedCheckbox(preferredCP);
       // The sibling states are cleared explicitly, as in the other two branches.
       dedicatedCP.setState(false);			// All others unset.
       noneCB.setState(false);
       
       choiceSelect(prefProtoCH, protocol);
       prefDestTF.setText(dest);
    }
    else {
       serviceCBG.setSelectedCheckbox(dedicatedCP);
       preferredCP.setState(false);
       noneCB.setState(false);
       
       choiceSelect(dedProtoCH, protocol);
       dedDestTF.setText(dest);
    }
 }
 
 
 
 /**
  * Only the destination of the selected service is checked, and both services use the same type
  * spec. None needs no check.
  */
 public boolean validateInputs()
 {
    // Checks the destination for the preferred service (if Preferred).

   if (preferredCP.getState()) 
   {
       if (!server.getTypeSpec("port.service.destination").check(prefDestTF.getText())) 
          {
             TypeSpec.DisplayErrorDialog(window, "preferred service destination");
             prefDestTF.requestFocus();
             prefDestTF.selectAll();
             return(false);
          }
   }
   
 	// ...or the destination for the dedicated service.
   else if (dedicatedCP.getState()) 
   {
       if (!server.getTypeSpec("port.service.destination").check(dedDestTF.getText()))
          {
             TypeSpec.DisplayErrorDialog(window, "dedicated service destination");
             dedDestTF.requestFocus();
             dedDestTF.selectAll();
             return false;
          }
   }
 
     return true;
 }
 
 }  // End -- MaintPRTAdvServiceTab
