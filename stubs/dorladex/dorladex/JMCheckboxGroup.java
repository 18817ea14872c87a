// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.awt.CheckboxGroup;

public class JMCheckboxGroup extends CheckboxGroup {
    public void setSelectedCheckbox(JMCheckbox c) { c.setState(true); }
    public void setSelectedCheckbox(ConditionalPanel p) { p.setState(true); }
}
