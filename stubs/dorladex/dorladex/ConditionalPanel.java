// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class ConditionalPanel extends java.awt.Panel {
    public ConditionalPanel(String a0) { }
    public void addToCheckboxGroup(JMCheckboxGroup a0) { }
    public boolean getState() { return false; }
    public void setState(boolean a0) { }
}
