// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.Choice;

public class JMChoice extends Choice {
    public JMChoice() { }
    public JMChoice(String[] items) { for (String s : items) add(s); }
}
