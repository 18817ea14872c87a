// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class JMFrame extends java.awt.Frame {
    public Script script;
    public JMFrame(Script a0, Object a1, String a2, int a3, int a4) { }
}
