// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class JMComboBox extends java.awt.Component {
    public JMComboBox(String a0, String[] a1, String[] a2, int a3) { }
    public String getText() { return null; }
    public void setText(String a0) { }
}
