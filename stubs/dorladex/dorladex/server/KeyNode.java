// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.*;
import mlsoft.mct.*;

public class KeyNode extends dorladex.dorladex.server.ParentNode {
    public KeyNode() { }
    public void clearNew() { }
    protected String getCommandString() { return null; }
}
