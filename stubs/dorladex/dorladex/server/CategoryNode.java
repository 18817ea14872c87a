// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.*;
import mlsoft.mct.*;

public class CategoryNode extends dorladex.dorladex.server.ParentNode {
    public CategoryNode() { }
    public void CNinit(Script a0, String a1, Object a2, boolean a3, Server a4) { }
    public void addChildActionNode(String a0, String a1) { }
    public void addChildCustomDataNode(String a0, String a1, TypeSpec a2, String a3, int a4) { }
    public int preSend(StringBuffer a0, StatusInfo a1) { return 0; }
}
