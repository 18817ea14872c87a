// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class JMDialog extends java.awt.Dialog {
    public Frame parent;
    public Script script;
    public JMDialog(Frame a0, String a1, boolean a2, Script a3, Object a4, boolean a5, boolean a6, int a7, int a8) { super(a0, a1, a2); }
    public void actionPerformed(ActionEvent a0) { }
    public void buttonClicked(Object a0, String a1) { }
    public void close() { }
    public IconButton createCancelButton() { return null; }
    public IconButton createOkButton() { return null; }
    public void linkClicked(Object a0, String a1) { }
}
