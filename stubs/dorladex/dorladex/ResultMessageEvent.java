// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;

/** The replies of sent commands, handed to the script's authEvent hooks. */
public class ResultMessageEvent extends dorladex.dorladex.AuthEvent {
    Vector<ResultMessage> msgs = new Vector<>();
    ResultMessageEvent(ResultMessage m) { msgs.add(m); }
    public Enumeration messages() { return msgs.elements(); }
}
