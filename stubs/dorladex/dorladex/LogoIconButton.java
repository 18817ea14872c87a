// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class LogoIconButton extends dorladex.dorladex.IconButton {
    public LogoIconButton(Script a0, Object a1, String a2, LogoIconButtonClient a3) throws NoSuchImageException { super(null, 0, null, null, null); }
}
