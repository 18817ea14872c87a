// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

/** One sent command and its reply; error when the reply starts with %Error. */
public class ResultMessage {
    public String command;
    public boolean error;
    public boolean handled;
    public String result;
    public String toString() { return command + " ==> " + result; }
}
