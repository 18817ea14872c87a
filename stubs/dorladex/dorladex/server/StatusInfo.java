// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex.server;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.*;
import mlsoft.mct.*;

public class StatusInfo {
    public boolean checkCancel() { return false; }
}
