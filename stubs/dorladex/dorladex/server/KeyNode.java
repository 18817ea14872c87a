// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import dorladex.dorladex.*;

public class KeyNode extends dorladex.dorladex.server.ParentNode {
    public void clearNew() { isNew = false; }
    /** Hook: the key's own command text, for factories that send their keys themselves. */
    protected String getCommandString() { return null; }
}
