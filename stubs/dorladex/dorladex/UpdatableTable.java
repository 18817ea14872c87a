// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class UpdatableTable extends dorladex.dorladex.Table {
    public UpdatableTable(int a0, int[] a1, String[] a2, int a3, Updater a4, boolean a5, int a6) { super(a0, a1, a2, a3); }
    public void pause() { }
    public void resume() { }
    public void stop() { }
}
