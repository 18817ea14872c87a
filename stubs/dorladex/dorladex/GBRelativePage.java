// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class GBRelativePage extends dorladex.dorladex.Page {
    public GridBagConstraints c;
    public GridBagLayout gridbag;
    public GBRelativePage() { }
    public void addCenterComponent(Component a0) { }
    public void addLeftPrompt(String a0) { }
    public void addLineComponent(Component a0, int a1) { }
    public void addLinePrompt(LinkLabel a0) { }
    public void addLinePrompt(String a0, int a1) { }
    public void addRightComponent(Component a0) { }
}
