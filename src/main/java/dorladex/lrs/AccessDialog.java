/*
 * Collects an SNMP community name and its access level, either adding a new name (a name field is
 * shown) or editing the access of an existing one (no name field). After the dialog closes, the
 * caller reads the public fields valid, commName, accessType and overwrite. On OK, a new name is
 * checked against the server's "snmp" type spec and then against column 0 of the passed table. A
 * duplicate name asks the user whether to overwrite it and records the matching row.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.Table;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

class AccessDialog extends JMDialog 
{
	/**
	 * Becomes true only when OK passes validation; any other way of closing leaves it false.
	 */
	public boolean valid = false;
	public String commName;
	public String accessType;
	/**
	 * Row of the existing entry that the user agreed to overwrite; stays -1 when the name is new
	 * or in edit mode.
	 */
	public int overwrite = -1;
	
	private Script script;
	private Table tableRef = null;

	private TextField commNameTF;
	private JMChoice accessTypeCH;
	private IconButton okBTN, cancelBTN;
	
	public AccessDialog(Script aScript, String comm, String access, Table snmpTable)
	{
		super(aScript.getScriptWindow(), "SNMP Community Name Access", true, aScript, aScript.getApplication(), false, false, 384, 256);
		script = aScript;
		tableRef = snmpTable;
		setLayout(new BorderLayout());

		LinkLabel prompt;
		// A null comm means add mode, and only add mode builds commNameTF, so a null commNameTF
		// later marks edit mode.
		if (comm == null)
			prompt = new LinkLabel("Add new community name", 5, 5, 1);
		else
			prompt = new LinkLabel("Edit access for community name '" + comm + "'", 5, 5, 1);
		add("North", prompt);
		
		Panel centerPanel = new Panel();
		centerPanel.setLayout(new GridLayout(0, 1));
		if (comm == null)
		{
			Panel commFlow = new Panel();
			commFlow.setLayout(new FlowLayout(FlowLayout.LEFT));
			commFlow.add(new Label("Community Name:"));
			commNameTF = new TextField(12);
			commFlow.add(commNameTF);
			centerPanel.add(commFlow);
		}

		Panel accessPanel = new Panel();
		accessPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		accessPanel.add(new Label("Access Type:"));
		accessTypeCH = new JMChoice();
		accessTypeCH.add("Read Only");
		accessTypeCH.add("Read/Write");
		accessTypeCH.add("None");
		// Selects by label, so access must match one of the three items above to preselect it.
		if (access != null)
			accessTypeCH.select(access);
		accessPanel.add(accessTypeCH);
		centerPanel.add(accessPanel);
		add("Center", centerPanel);

		try
		{
			okBTN = createOkButton();
			cancelBTN = createCancelButton();
		}
		catch (Exception e)
		{
			Debug.report("Could not load needed image.");
		}
		Panel southPanel = new Panel();
		southPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
		southPanel.add(okBTN);
		southPanel.add(cancelBTN);
		add("South", southPanel);
		pack();
	}

	public void buttonClicked(Object target, String arg)
	{
		if (target == okBTN)
		{
			if (!validInput())
				return;
			// In edit mode commName is left null, so the caller keeps using the name it passed in.
			if (commNameTF != null)
			{
				commName = commNameTF.getText();
				accessType = accessTypeCH.getSelectedItem();
			}
			else
				{ commName = null; accessType = accessTypeCH.getSelectedItem(); }
			valid = true;
		}
		close();
	}

	/**
	 * Scans rows in order and returns the first whose column 0 equals compareTo exactly
	 * (case-sensitive), else -1; e.g. rows "public", "private" and input "private" gives 1.
	 */
	private int commExistsInTable(String compareTo)
	{
		for (int i = 0; i < tableRef.countRows(); ++i)
		{
			if (tableRef.getCellString(i, 0).equals(compareTo))
				return i;
		}
		return -1;
	}

	private boolean validInput()
	{
		Server server = script.getMainServer();
		if (commNameTF != null)
		{
			// On a failed check the text is selected for retyping and the dialog stays open.
			if (!server.getTypeSpec("snmp").check(commNameTF))
			{
				TypeSpec.DisplayErrorDialog(script.getScriptWindow(), "SNMP community name");
				commNameTF.requestFocus();
				commNameTF.selectAll();
				return false;
			}
			int oldrow;
			if ((oldrow = commExistsInTable(commNameTF.getText())) >= 0)
			{
				String rv = ButtonDialog.YesNoDialog(script.getScriptWindow(), "Warning", "The community name " +
					commNameTF.getText() + " is already defined.\nDo you wish to " +
					"overwrite this name?", false);
				// Any answer other than Yes (any case) keeps the dialog open so the name can be
				// changed.
				if (!rv.equalsIgnoreCase("Yes"))
					return false;
				else
					overwrite = oldrow;
			}
		}
		return true;
	}
}
