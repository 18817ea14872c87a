// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class EntryDialog extends java.awt.Dialog {
    public Vector responseVector;
    public EntryDialog(Script a0, ScriptWindow a1, String a2, String a3, String[] a4, TypeSpec[] a5, String[] a6) { super(a1); }
}
