// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class DecWithUnitsEntryField extends java.awt.Panel {
    public DecWithUnitsEntryField(TypeSpec a0, int a1, String a2) { }
    public String getText() { return null; }
    public void setText(String a0) { }
}
