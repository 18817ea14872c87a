// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.*;
import mlsoft.mct.*;

public class NamedKeyNode extends dorladex.dorladex.server.KeyNode {
    public NamedKeyNode() { }
    public boolean callChildrenLocalToServer() { return false; }
    public String createCommand(boolean a0) { return null; }
    public String purgeCommand(boolean a0) { return null; }
}
