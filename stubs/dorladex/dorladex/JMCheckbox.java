// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class JMCheckbox extends java.awt.Checkbox {
    public JMCheckbox() { }
    public JMCheckbox(String a0) { }
    public JMCheckbox(String a0, JMCheckboxGroup a1) { }
    public JMCheckbox(String a0, CheckboxGroup a1, boolean a2) { }
    public void addActionListener(ActionListener a0) { }
}
