// Stand-in for the third-party grid component that the LRS family's tables use.
package mlsoft.mct;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.*;
import dorladex.dorladex.server.*;

public class MlPanel extends java.awt.Panel {
}
