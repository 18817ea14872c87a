/*
 * A filter-rule panel for IPX source-socket matching, with an operator choice, a socket-type
 * choice and a free-text value field. Entry 0 of the type choice stands for a custom value typed
 * into typeTF; any other entry supplies its own text as the value. itemStateChanged, setDefaults,
 * generateConfiguration and validateInput all branch on that index 0, so the text field is only
 * enabled, saved or checked when index 0 is selected.
 */
package dorladex.lrs;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;

class SsockPanel extends FilterPanel implements ItemListener
{
	FilterChoice operCH, typeCH;
	LinkLabel label;
	TextField typeTF;

	/***********************************************************************
	 *SsockPanel()
	 ***********************************************************************/

	public SsockPanel(Script s)
	{
		super(s);

		setName("Source Socket");
		setSpec("ipx.ssock");
			   
		LinkLabel prompt = new LinkLabel(
			"The source socket filter rule type allows or denies passage of " +
			"packets based on\n" +
		     "the source socket value of the packet's IPX header. Common " +
			 "source socket types\n" +
		     "include NCP, SAP, RIP, NetBIOS, and DIAGnostic.", 5, 5, 0);
		prompt.addActionListener(this);
		promptPanel.add(prompt);

		label = new LinkLabel("<FilterSSOCK|Socket Numer/Type>:", 2, 2, 0);
		label.addActionListener(this);
		operCH = new FilterChoice("OPER");
			typeCH = new FilterChoice("IPXSOCK");
			// Only the type choice is watched, because it alone decides whether the text field is
			// usable.
			typeCH.addItemListener(this);
		typeTF = new TextField(4);

		gbc.insets = new Insets(2, 4, 2, 4);
		// Label, operator, type and text field sit side by side in columns 0-3 of row 3.
		setToGridFillWest(new Rectangle(0,3,1,1), label);
 		setToGridFillWest(new Rectangle(1,3,1,1), operCH);
		setToGridFillWest(new Rectangle(2,3,1,1), typeCH);
		setToGridFillWest(new Rectangle(3,3,1,1), typeTF);
	}

	/***********************************************************************
	 *generateConfiguration()
	 ***********************************************************************/

	public void generateConfiguration(JMSHashtable ruleHash, boolean state)
	{
		String hspec = getSpec();

		if (state)
		{
			// With index 0 the typed text is saved; otherwise the selected item's text, for
			// example a named socket type, becomes the value.
			String value = (typeCH.getSelectedIndex() == 0 ?
				typeTF.getText() : typeCH.getSelectedItem());

			ruleHash.putToHash(hspec + ".value", value);
			ruleHash.putToHash(hspec + ".operator", operCH.getSelectedItem());
		}
		else
		{
			ruleHash.putToHash(hspec + ".value", Server.NO_VALUE);
			ruleHash.putToHash(hspec + ".operator", Server.NO_VALUE);
		}
	}

	/***********************************************************************
	 *itemStateChanged()
	 ***********************************************************************/

	public void itemStateChanged(ItemEvent e)
	{
		// Enables the value field only while index 0 is selected, and disables it for any named
		// type.
		typeTF.setEnabled(typeCH.getSelectedIndex() == 0);
	}

	/***********************************************************************
	 *setDefaults()
	 ***********************************************************************/

	public void setDefaults(JMSHashtable base)
	{
		String type = (String)base.get("value");
		String oper = (String)base.get("operator");

		// A stored value that matches a choice entry selects that entry. Any other value, such as
		// a raw number, selects index 0 and is put in the enabled text field.
		if (typeCH.contains(type))
		{
			typeCH.select(type);
			typeTF.setEnabled(false);
		}
		else
		{
			typeCH.select(0);
			typeTF.setText(type);
			typeTF.setEnabled(true);
		}

		operCH.select(oper);
	}

	/***********************************************************************
	 *validateInput()
	 ***********************************************************************/

	public boolean validateInput(Script s)
	{
		Server server = s.getMainServer();

		// Named types need no check. Only a typed value is validated against the socket type spec;
		// the operator is not checked.
		if (typeCH.getSelectedIndex() == 0)
		{
			if (!server.getTypeSpec("filter.rule.ipx.ssock.value").check(typeTF))
			{
				TypeSpec.DisplayErrorDialog(s.getScriptWindow(),
					"ipx source socket type value");
				typeTF.requestFocus();
				return false;
			}
		}

		return true;
	}
}
