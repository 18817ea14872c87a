// Stand-in for the third-party grid component that the LRS family's tables use.
package mlsoft.mct;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.*;
import dorladex.dorladex.server.*;

public class MlGrid extends mlsoft.mct.MlPanel {
    public Object getCellValue(int a0, int a1, String a2) { return null; }
}
