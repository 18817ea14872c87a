// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.*;
import mlsoft.mct.*;

public class ParentNode extends dorladex.dorladex.server.Node {
    public String name;
    public void addChildCategoryNode(String a0, String a1, boolean a2) { }
    public void addChildDataNode(String a0, Object a1, String a2, int a3) { }
    public void addChildFactoryNode(String a0, String a1, boolean a2) { }
    public void addChildren() { }
    public Node getChildNodeByName(String a0) { return null; }
    public String getChildValue(String a0) { return null; }
    public Node getNodeRef(Object a0) { return null; }
    public boolean getValuesFromServer() { return false; }
    public String[] listChildren(StringBuffer a0, boolean a1) { return null; }
    public void setChildValue(String a0, Object a1) { }
}
