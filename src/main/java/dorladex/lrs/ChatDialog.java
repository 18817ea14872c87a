/*
 * Edits one chat script line, made of a command (Send, Expect or Fail), an argument and a timeout,
 * and returns it as a ChatConfig through the static display method. A null initial config opens an
 * add dialog with the defaults Send, "0" and empty; otherwise the fields are filled from the
 * config. Choosing Fail (index 2) disables the argument field and its label, and both OK
 * validation and result skip the argument for Fail. OK checks the timeout and, for Send and
 * Expect, the argument against the server's chat script type specs.
 */
package dorladex.lrs;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

public class ChatDialog extends JMDialog implements ItemListener
{
	private Script script;
	private Frame frame;
	private Server server;
	private boolean cancelled;

	private LinkLabel argumentPrompt;
	private TextField timeoutTF, argumentTF;
	private JMChoice commandCH;
	private IconButton okBTN, cancelBTN;

	public ChatDialog(Script script, Server server, ChatConfig initial)
	{
		// A null initial config selects the add title, otherwise the edit title; the prompt below
		// follows the same rule.
		super(script.getScriptWindow(), (initial == null ? "Add Chat Script Line" : "Edit Chat Script Line"), true, script, script.getApplication(), false, false, 384, 256);
		this.script = script;
		this.frame = script.getScriptWindow();
		this.server = server;

		// The argument field is built before the listener is attached, since itemStateChanged
		// enables and disables it.
		argumentTF = new TextField(25);
		timeoutTF = new TextField(8);
		commandCH = new JMChoice();
		commandCH.addItemListener(this);
		commandCH.add("Send");
		commandCH.add("Expect");
		commandCH.add("Fail");
		if (initial != null)
		{
			timeoutTF.setText(initial.timeout);
			// Selects by label; result stores getSelectedItem, so a config produced by this dialog
			// selects the same command again.
			commandCH.select(initial.command);
			argumentTF.setText(initial.argument);
		}
		else
		{	// defaults
			commandCH.select("Send");
			timeoutTF.setText("0");
			argumentTF.setText("");
		}

		LinkLabel prompt = new LinkLabel(initial == null ? "Add Chat Script Line" : "Edit Chat Script Line",
			20, 20, 1);
		prompt.setFont(new Font("Helvetica", Font.BOLD, 14));
		add("North", prompt);

		Panel center = new Panel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		center.setLayout(gridbag);
		constraints.ipady = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		prompt = new LinkLabel("<ChatCommand|Command>:", 5, 0, 0);
		constraints.gridwidth = 1;
		gridbag.setConstraints(prompt, constraints);
		center.add(prompt);
		// REMAINDER ends the grid row, so each label and its control form one row.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(commandCH, constraints);
		center.add(commandCH);

		argumentPrompt = new LinkLabel("<ChatArg|Argument>:", 5, 0, 0);
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridwidth = 1;
		gridbag.setConstraints(argumentPrompt, constraints);
		center.add(argumentPrompt);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(argumentTF, constraints);
		center.add(argumentTF);
		// Sets the starting state for an edited Fail line, matching what itemStateChanged does on
		// later changes.
		if (commandCH.getSelectedIndex() == 2)
		{	// Fail
			argumentTF.setEnabled(false);
			argumentPrompt.setEnabled(false);
		}

		prompt = new LinkLabel("<ChatTimeout|Timeout>:", 5, 0, 0);
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridwidth = 1;
		gridbag.setConstraints(prompt, constraints);
		center.add(prompt);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(timeoutTF, constraints);
		center.add(timeoutTF);

		add("Center", center);

		try
		{
			okBTN = createOkButton();
			cancelBTN = createCancelButton();
		}
		catch (Exception e)
		{
			Debug.printStackTrace(e);
		}
		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
		buttonPanel.add(cancelBTN);
		buttonPanel.add(okBTN);
		add("South", buttonPanel);
		// Only a passing OK clears this, so Cancel or any other close reports cancelled.
		cancelled = true;
	}

	public void addNotify()
	{
		super.addNotify();
		pack();
	}

	public void buttonClicked(Object target, String arg)
	{
		if (target == okBTN)
		{
			// Timeout is checked first; on failure its text is selected and the dialog stays open.
			if (!server.getTypeSpec("site.chat script.line.timeout").check(timeoutTF))
			{
				TypeSpec.DisplayErrorDialog(frame, "Timeout");
				timeoutTF.requestFocus();
				timeoutTF.selectAll();
				return;
			}
			// Fail ignores the argument, so it is validated only for Send and Expect.
			if (commandCH.getSelectedIndex() != 2)
			{	// Send and Expect take an argument
				if (!server.getTypeSpec("site.chat script.line.string").check(argumentTF))
				{
					TypeSpec.DisplayErrorDialog(frame, "Command argument");
					argumentTF.requestFocus();
					argumentTF.selectAll();
					return;
				}
			}
			cancelled = false;
		}
		close();
	}

	/**
	 * Never returns null; on cancel the config still carries the field texts with cancelled true,
	 * so callers must test that flag.
	 */
	public static final ChatConfig display(Script script, Server server, ChatConfig initial)
	{
		ChatDialog dlog = new ChatDialog(script, server, initial);
		dlog.setVisible(true);
		return dlog.result();
	}

	public void itemStateChanged(ItemEvent itemEvent)
	{
		if (itemEvent.getSource() == commandCH)
		{
			if (commandCH.getSelectedIndex() == 2)
			{	// Fail
				argumentTF.setEnabled(false);
				argumentPrompt.setEnabled(false);
			}
			else
			{
				argumentTF.setEnabled(true);
				argumentPrompt.setEnabled(true);
			}
		}
	}

	public void linkClicked(Object target, String href)
	{
		// Receives the tag of a clicked label link and opens that help topic.
		script.showHelp(href);
	}

	public ChatConfig result()
	{
		// For Fail the argument is always "", whatever text is left in the disabled field; e.g.
		// Fail with "abc" typed gives an empty argument.
		String argument = (commandCH.getSelectedIndex() == 2 ? "" : argumentTF.getText());
		return new ChatConfig(timeoutTF.getText(), commandCH.getSelectedItem(), argument, cancelled);
	}
}
