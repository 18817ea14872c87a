// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class LinkLabel extends java.awt.Component {
    public LinkLabel(String a0, int a1, int a2, int a3) { }
    public void addActionListener(ActionListener a0) { }
    public void setLabel(String a0) { }
}
