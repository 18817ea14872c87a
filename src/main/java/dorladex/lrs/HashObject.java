package dorladex.lrs;

import dorladex.dorladex.server.JMSHashtable;

/**
 * Class to hold an interface object's hashtable data.
 */
class HashObject {
    /**
     * All three fields start null until the owner fills them.
     */
    public String proto = null;
    public String ruleType = null;
    public JMSHashtable data = null;
}
