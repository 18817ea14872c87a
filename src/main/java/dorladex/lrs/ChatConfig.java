/*
 * Holds one chat script line as entered text (timeout, command name and argument) plus whether its
 * dialog was cancelled; the three-argument constructor sets cancelled to false.
 */
package dorladex.lrs;

public class ChatConfig
{
	public boolean cancelled;
	public String timeout;
	public String command;
	public String argument;

	public ChatConfig(String timeout, String command, String argument)
	{
		init(timeout, command, argument, false);
	}

	public ChatConfig(String timeout, String command, String argument, boolean cancelled)
	{
		init(timeout, command, argument, cancelled);
	}

	private void init(String timeout, String command, String argument, boolean cancelled)
	{
		this.timeout = timeout;
		this.command = command;
		this.argument = argument;
		this.cancelled = cancelled;
	}
}
