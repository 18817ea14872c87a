// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class HelpDatabase {
    public HelpDatabase() { }
    public void putLocal(String a0, String a1) { }
    public void putRelative(String a0, String a1) { }
}
