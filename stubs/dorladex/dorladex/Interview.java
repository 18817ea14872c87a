// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class Interview extends dorladex.dorladex.ScriptPanel {
    public Interview() { }
    public Page firstPage() { return null; }
    public Page getFirstPage(String a0) { return null; }
}
