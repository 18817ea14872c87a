// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class IconButton extends java.awt.Component {
    public IconButton(String a0, long a1, String a2, String a3, String a4) throws NoSuchImageException { }
    public void setImage(Image a0) { }
    public void setLabel(String a0) { }
}
