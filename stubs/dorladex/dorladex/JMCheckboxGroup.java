// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class JMCheckboxGroup extends java.awt.CheckboxGroup {
    public JMCheckboxGroup() { }
    public void setSelectedCheckbox(ConditionalPanel a0) { }
}
