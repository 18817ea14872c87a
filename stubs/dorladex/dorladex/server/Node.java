// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.*;
import mlsoft.mct.*;

public class Node {
    public String[] keyNames;
    public boolean needReboot;
    public Server server;
    public boolean customLocalToServer(boolean a0, StatusInfo a1) { return false; }
    public void localToServer(boolean a0, StatusInfo a1) { }
    public boolean shouldBeSent() { return false; }
}
