// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.*;
import mlsoft.mct.*;

public class FactoryNode extends dorladex.dorladex.server.ParentNode {
    public Vector children;
    public Vector delChildren;
    public Hashtable typeSpecs;
    public FactoryNode() { }
    public void addChildNode(Node a0) { }
    public void addGrandChildrenTypeSpecs() { }
    public KeyNode createChildKeyNode(String a0, String a1, boolean a2) { return null; }
    public KeyNode createKeyNode(String a0) { return null; }
    public void createKeyNodesFromServer() { }
    public TypeSpec getKeyNodeNameTypeSpec() { return null; }
    public void placeKeyNode(String a0) { }
}
