// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class PasswordPanel extends java.awt.Panel {
    public PasswordPanel(Script a0, String a1, int a2, TypeSpec a3, String a4) { }
    public String getText() { return null; }
    public void setButtonLabel(String a0) { }
    public void setConfirmLabel(String a0) { }
    public void setEnterLabel(String a0) { }
    public void setTitle(String a0) { }
}
