/*
 * Shows a scrolling line graph of the bandwidth of each ticked port on the target, with a text
 * field that sets how many seconds of time the graph spans. layoutPage must run first, because it
 * creates the graph, the checkboxes, the per-port arrays and the colour factory from the port
 * range that LRSServer gives for the target's product. Each updateMe call first syncs the
 * checkboxes with the ports' idle state. It then reads the counters of every ticked port and plots
 * the change in total bytes over the change in reported time. The lastData, lastTime and started
 * arrays share one index with portWatches, so index i always means port startingPort + i.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dorladex.dorladex.Debug;
import dorladex.dorladex.GordianScript;
import dorladex.dorladex.Graph;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.LineGraph;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.NumericGraph;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;
import dorladex.dorladex.SquareGraph;
import dorladex.dorladex.Updater;
import dorladex.lrs.server.LRSServer;

public final class StatsPortBandwidthPage extends Page
  implements  ActionListener, Updater {

  /**
   * Each plotted line is a group keyed by the port's index as a string, such as "0" for
   * startingPort.
   */
  private LineGraph PortBandwidthGraph;

  private LinkLabel prompt;
  private Label portLabel;
  private Checkbox portWatches[];
  private int numPorts;
  private int startingPort;
  private int endingPort;

  private ColorFactory colorFactory;
  private long num;

  /**
   * Previous byte total and reported time for each port index; they are meaningful only once
   * started[i] is true.
   */
  private double lastData[];
  private double lastTime[];
  private boolean started[];

  /**
   * Demo-mode clock, shared by all ports and advanced once per demo sample.
   */
  private long demoTime;
  private double startTime;

  private TextField scaleTF;
  /**
   * Right edge of the visible time range; it starts at 200 seconds and is later the current
   * minimum plus the width typed by the user.
   */
  private double scalingXMax;
  private int scalingXTicks;

  /**
   * Stops the graph; displayed and undisplayed only resume and pause it.
   */
  public void aboutToExitStatistics()
  {
    ((Graph)PortBandwidthGraph).stop();
  }

  public void actionPerformed(ActionEvent evt)
  {
    if (evt.getSource() == scaleTF) {
      // Only the width changes, and the left edge stays at the graph's current minimum. Text that
      // is not a number is left selected and the scale is kept.
      double width;
      try {
        // For example, typing "60" while the graph's minimum is 100 sets the range to 100..160 and
        // the title to "Time (Total Width = 60.0 seconds)".
        width = new Double(scaleTF.getText()).doubleValue();
      } catch (NumberFormatException e) {
        Debug.report("Total time is not a number: " + scaleTF.getText());
        scaleTF.selectAll();
        return;
      }
      double scalingXMin = ((NumericGraph) PortBandwidthGraph).getXMin(); 
      scalingXMax = scalingXMin + width;
      ((NumericGraph) PortBandwidthGraph).setXMinMax(scalingXMin, scalingXMax);
      setXAxisTitle(width);
    } else {
      super.actionPerformed(evt);
    }
  }

  /**
   * On tick, a colour is taken from colorFactory and stored as the checkbox background. On untick,
   * that same background is handed back to the factory, so each colour returns to the pool once
   * the line is hidden.
   */
  private void checkboxStateChange(int i)
  {
    String istr = Integer.toString(i);

    //
    // set line to be drawn
    //

    if (portWatches[i].getState() == true) {
      Color c = colorFactory.newColor();

      ((NumericGraph) PortBandwidthGraph).setGroupColor(istr, c);
      ((NumericGraph) PortBandwidthGraph).setGroupCanDraw(istr, true);
      portWatches[i].setBackground(c);
      portWatches[i].setForeground(Color.white);
    } else {
      ((NumericGraph) PortBandwidthGraph).setGroupColor(istr, Color.black);
      ((NumericGraph) PortBandwidthGraph).setGroupCanDraw(istr, false);
      colorFactory.freeColor(portWatches[i].getBackground());
      portWatches[i].setBackground(Color.white);
      portWatches[i].setForeground(Color.black);
    }
  }

  public void displayed()
  {
    ((Graph)PortBandwidthGraph).resume();
  }

  public void generateConfiguration()
  {
  }

  public String getDisplayName()
  {
    return "Port Usage";
  }

  /**
   * Only checkbox events are handled; the matching index is found by a linear search over
   * portWatches.
   */
  public void handleUserAction(Event evt)
  {
    if (evt.target instanceof Checkbox) {
      for (int i = 0; i < numPorts; i++)
        if (evt.target == portWatches[i]) {
          checkboxStateChange(i);
          return;
        }
    }
  }

  public void layoutPage()
  {
    setLayout(new BorderLayout());

    prompt = new LinkLabel("The graph below shows the total instantaneous <PortBandwidth|bandwidth> for each port you select using the\ncheckboxes under the graph (Disabled checkboxes correspond to idle ports).", 5, 2, 0);

    add("North", prompt);

    scaleTF = new TextField(4);
    scaleTF.addActionListener(this);
    scalingXMax = 200.0; 
    scalingXTicks = 10;

    startingPort = LRSServer.getStartingPortNumber(((GordianScript)script).getProductID(script.defaultTarget));
    endingPort = LRSServer.getEndingPortNumber(((GordianScript)script).getProductID(script.defaultTarget));
    // The range is inclusive, so ports 1 to 16 give 16 checkboxes.
    numPorts = (endingPort - startingPort) + 1;
        
    //
    // initialize data structures
    //

    portWatches = new Checkbox[numPorts];
    lastData = new double[numPorts];
    lastTime = new double[numPorts];
    started = new boolean[numPorts];

    int i; 
    for (i = 0; i < numPorts; i++) {
      portWatches[i] = new Checkbox(Integer.toString(startingPort + i)); 

      //
      // all checkboxes default to off
      //

      portWatches[i].setState(false);
    }

    demoTime = 0;
    startTime = -1;

    PortBandwidthGraph = new LineGraph(392, this, 100, 100, 600, 250, "Port Usage", true, 100);
    ((NumericGraph) PortBandwidthGraph).setScrolling(true, 0.0, scalingXMax);
    ((Graph) PortBandwidthGraph).setTitleFont(new Font("Palatino", Font.BOLD, 14));
    ((SquareGraph) PortBandwidthGraph).setAxisLabelFont(new Font("Palatino", Font.PLAIN, 8));
    ((SquareGraph) PortBandwidthGraph).setAxisColor(Color.blue);
    ((NumericGraph) PortBandwidthGraph).setXAxisScaling(1, 0.0, scalingXTicks + 1);
    setXAxisTitle(scalingXMax);
    ((SquareGraph) PortBandwidthGraph).setYAxisTitle("Bytes/second");

    //
    // set up checkboxes
    //

    num = 0;

    Panel boxPanel = new Panel();
    
    Color cc = null;
    int colorBlock = (numPorts < 3)? 1 : numPorts/3;
    int numRows = (numPorts < 8)? 1 : numPorts/8;

    int curBlock = 0;
    int curRedBlock = 0;
    int curGreenBlock = 0;
    int curBlueBlock = 0;
    int colorVal = 0;

    GridBagLayout lgb = new GridBagLayout();
    GridBagConstraints lgbc = new GridBagConstraints();

    lgbc.anchor = GridBagConstraints.CENTER;
    lgbc.fill = GridBagConstraints.HORIZONTAL;
    lgbc.gridwidth = 8;
    lgbc.gridheight = 1;
    lgbc.gridx = 0;
    lgbc.gridy = 0;

    boxPanel.setLayout(lgb);

    // The label spans row 0; checkboxes start on row 1.
    portLabel = new Label("Ports to measure:");
    lgb.setConstraints(portLabel, lgbc);
    boxPanel.add(portLabel);

    lgbc.gridy++;
    lgbc.gridwidth = 1;

    colorFactory = new ColorFactory();
    int j = 0;
    for (i = 0; i < numPorts; i++) {
      // A new grid row starts after 11 checkboxes, so 16 ports give 11 boxes on the first row and
      // 5 on the next.
      if (j+1 > 11) {
        lgbc.gridy++;
        lgbc.gridx = 0;
        j = 0;
      }

      // Every port starts unticked on white, with no previous reading.
      portWatches[i].setBackground(Color.white);
      portWatches[i].setForeground(Color.black);
      lastData[i] = 0.0;
      lastTime[i] = 0.0;
      started[i] = false;
     
      lgb.setConstraints(portWatches[i], lgbc);
      boxPanel.add(portWatches[i]);

      lgbc.gridx++;
      j++;
    }

    //
    // setup the scale text field
    //

    scaleTF.setText(String.valueOf(scalingXMax));
    
    Panel textFieldPanel = new Panel();

    textFieldPanel.setLayout(new BorderLayout());
    textFieldPanel.add("Center", new LinkLabel("Total\nTime (s):", 0, 0, 0));
    textFieldPanel.add("South", scaleTF);
  
    Panel southPanel = new Panel();
    southPanel.setLayout(new BorderLayout());

    southPanel.add("Center", boxPanel);
    southPanel.add("East", textFieldPanel);

    add("South", southPanel);
    add("Center", PortBandwidthGraph);
  }

  public void resume()
  {
  }

  public void setDefaults()
  {
  }

  /**
   * For example, width 200.0 gives "Time (Total Width = 200.0 seconds)".
   */
  public void setXAxisTitle(double width)
  {
    ((SquareGraph) PortBandwidthGraph).setXAxisTitle(new StringBuffer("Time (Total Width = ").append(width).append(" seconds)").toString());
  }

  /**
   * Enables both window navigation buttons, then revalidates the window so the change shows.
   */
  public void setupWindow()
  {
    ((ScriptPanel)this).window.leftButton.setEnabled(true);
    ((ScriptPanel)this).window.rightButton.setEnabled(true);
    ((Container)((ScriptPanel)this).window).validate();
  }

  public void undisplayed(boolean interrupted)
  {
    ((Graph)PortBandwidthGraph).pause();
  }

  /**
   * updateMe() - reads the counters of every selected port and plots
   * its bandwidth since the previous reading.
   */

  public void updateMe(Object obj)
  {
    double newData = 0.0;
    double newTime = 0.0;
    double grpVal;
    String istr;

    // The code reads the result as element 0 for the port status, element 1 for the time, and
    // elements 2 and 3 for the input and output byte counts.
    String[] searchTerms = {"Physical",
                            "Zeroed:",
                            "Input:",
                            "Output:"
                           };

    int[] searchNums = {3,
                        1,
                        1,
                        1
                       };

    // Runs first, so a port that has just gone idle is unticked and skipped by the loop below.
    updatePortStatus();
    for (int i = 0; i < numPorts; i++) {
      if (portWatches[i].getState() == true) {
        try {
          String[] resArray = ((GordianScript)script).GetTokenAfterTokens(script.defaultTarget,"show port "+portWatches[i].getLabel()+" counters\r", searchTerms, searchNums, "\r\n ");

          if (resArray != null) {
            // An idle reading is skipped and the previous sample kept, so the next rate spans the
            // idle gap.
            if (resArray[0].equals("(Idle)") == false) {
              portWatches[i].setEnabled(true);
              newData = Double.valueOf(resArray[2]).doubleValue()+Double.valueOf(resArray[3]).doubleValue();
              newTime = Double.valueOf(resArray[1]).doubleValue();
            } else {
              continue;
            }
          } else {
            // A missing reply drops this port for this call only.
            Debug.report("*!*!*!*!*!*!*!* got null resArray!!!!");
            continue;
          }
        } catch(InDemoModeException e) {
          //
          // generate fake data
          //

          newData = (Math.random())*400.0;
          // Fake bytes fall in 0..400, and each sample takes the next demoTime value.
          newTime = demoTime++;
        }

        //
        // add the data point
        //

        if (started[i] == false) {
          lastData[i] = newData;
          lastTime[i] = newTime;

          if (lastTime[i] > startTime) {
            startTime = lastTime[i];
          }

          started[i] = true;
        } else {
          istr = Integer.toString(i);

          //
          // the NumericGraph scrolls continuously
          //

          grpVal = (newData-lastData[i])/(newTime-lastTime[i]);

          ((NumericGraph) PortBandwidthGraph).setDataValue(istr, newTime, Math.abs(grpVal), false);

          lastData[i] = newData;
          lastTime[i] = newTime;
        }
      }
    }
  }

  /**
   * Asks for the status of all ports and expects at least numPorts entries, taken in port order.
   * When a port's idle state disagrees with its checkbox's enabled state, the box is unticked, its
   * line hidden and its colour freed, and it is enabled only if the port is not idle. In demo mode
   * nothing changes.
   */
  protected void updatePortStatus()
  {
    String resArray[];
    int[] nums = {3};

    try {
		resArray = ((GordianScript)script).GetTokensEachLine(script.defaultTarget, "show port all", 2, nums, " ");
		if (resArray == null || resArray.length < numPorts) {
			Debug.report("FAILURE: Unable to get ports.");
			return;
		}

		for (int i = 0; i < numPorts; i++) {
			boolean bool = !resArray[i].equals("Idle");
			if (bool != portWatches[i].isEnabled()) {
				portWatches[i].setState(false);
				checkboxStateChange(i);
				portWatches[i].setEnabled(bool);
			}
		}
	} catch (InDemoModeException e) {
	}
}

  public boolean validateInputs()
  {
    return(true);
  }

}
