// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class MenuPage extends dorladex.dorladex.Page {
    public MenuPage() { }
    public void addButton(IconButton a0) { }
    public void addTitle(Panel a0) { }
    public void changeStatisticsPage(String a0) { }
    public void layoutMenuPage() { }
    public void setSubInterview(String a0, Object a1, boolean a2, boolean a3) { }
}
