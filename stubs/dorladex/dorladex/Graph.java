// Stand-in for the console framework that loads the LRS family.
package dorladex.dorladex;

import java.util.*;
import java.io.*;
import java.awt.*;
import java.awt.event.*;
import dorladex.dorladex.server.*;
import mlsoft.mct.*;

public class Graph extends java.awt.Component {
    public void pause() { }
    public void resume() { }
    public void setLegendFont(Font a0) { }
    public void setTitleFont(Font a0) { }
    public void stop() { }
}
