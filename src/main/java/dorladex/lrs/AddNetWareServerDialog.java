/*
 * Asks for one NetWare file server name and hands it back through the static ask method, which
 * builds the dialog, shows it and reads the result. OK, or Enter in the text field, checks the
 * text against the server's "netware.access" type spec; a failing check keeps the dialog open with
 * the text selected. Because cancelled starts true and only a passing OK clears it, every other
 * way of closing yields null.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

class AddNetWareServerDialog extends JMDialog implements ActionListener
{
	private Script script;
	private Frame frame;
	private Server server;
	private boolean cancelled;

	private TextField entryTF;
	private String entryRV;
	private IconButton okBTN, cancelBTN;
	
	public AddNetWareServerDialog(Script script, Frame frame, Server server)
	{
		super(frame, "Add NetWare File Server", true, script, script.getApplication(), false, false, 384, 256);
		this.script = script;
		this.frame = frame;
		this.server = server;
		setLayout(new BorderLayout());

		LinkLabel prompt = new LinkLabel("Enter the name of the NetWare file " +
										 "server to add to the access list:",
										 5, 5, 0);
		add("North", prompt);

		entryTF = new TextField(15);
		entryTF.addActionListener(this);
		add("Center", entryTF);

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
		buttonPanel.add(okBTN);
		buttonPanel.add(cancelBTN);
		add("South", buttonPanel);
		// Starts as cancelled so closing through Cancel returns null.
		cancelled = true;
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		// Enter in the field is routed through the same OK path, including validation.
		if (actionEvent.getSource() == entryTF)
			buttonClicked(okBTN, null);
		else
			super.actionPerformed(actionEvent);
	}

	public void addNotify()
	{
		super.addNotify();
		// Packs once the native peer exists, so component sizes are known.
		pack();
	}

	public static String ask(Script script, Frame frame, Server server)
	{
		AddNetWareServerDialog dlog = new AddNetWareServerDialog(script, frame, server);
		dlog.setVisible(true);
		// A null result means the user cancelled.
		return dlog.getResult();
	}

	public void buttonClicked(Object target, String arg)
	{
		if (target == okBTN)
		{
			if (!server.getTypeSpec("netware.access").check(entryTF))
			{
				TypeSpec.DisplayErrorDialog(frame, "file server's name");
				entryTF.requestFocus();
				entryTF.selectAll();
				return;
			}
			cancelled = false;
		}
		// Stores the field text, or null when cancelled, in entryRV before closing; getResult only
		// returns that stored value.
		setResult();
		close();
	}

	public String getResult()
	{
		return entryRV;
	}

	public void linkClicked(Object target, String tag)
	{
		// The link tag is passed straight to the help system.
		script.showHelp(tag);
	}

	public void setResult()
	{
		if (cancelled)
			entryRV = null;
		else
			entryRV = entryTF.getText();
	}
}
