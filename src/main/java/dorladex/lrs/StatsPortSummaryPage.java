/*
 * Shows a table with one row per port of the target: bytes in and out, accesses, state, last
 * connect speed and seconds since counters were zeroed, plus a button that zeroes the selected
 * port's counters. layoutPage builds the table from the LRSServer port range and must run first.
 * Each updateMe call sends "show port N counters" and "show port N" for each port, plus "show port
 * N modem stat" when modem control is enabled. It pulls each value out by finding a label and
 * taking the run of digits after it, then writes the values into that port's row.
 * aboutToExitStatistics sets the terminate flag, which stops table updates, and setDefaults clears
 * it.
 */
package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Panel;

import dorladex.dorladex.GordianScript;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.UpdatableTable;
import dorladex.dorladex.Updater;
import dorladex.lrs.server.LRSServer;

public final class StatsPortSummaryPage extends Page
  implements Updater {

  private UpdatableTable table;
  private Button zeroBtn;
  private int startingPort;
  private int endingPort;
  private int numPorts;
  /**
   * Checked after each port in updateMe and again in its finally block.
   */
  private boolean terminate;

  public void aboutToExitStatistics()
  {
    terminate = true;
  }

  public void buttonClicked(Object target, String name)
  {
    if (target == zeroBtn) {
      // A row of -1 means nothing is selected, so nothing is sent.
      int row = ((Table) table).getSelectedRow();

      if (row == -1) {
        return;
      }

      try {
        // Row r is port startingPort + r. In demo mode the command is skipped, but the cells below
        // are still reset.
        script.sendCommand(script.defaultTarget,
                           "zero counters port "+(startingPort+row));
      } catch (InDemoModeException e) {
      }

      ((Table) table).setCellString(row, 1, "0");
      ((Table) table).setCellString(row, 2, "0");
    }
  }

  public void displayed()
  {
    table.resume();
  }

  public void generateConfiguration()
  {
  }

  public String getDisplayName()
  {
    return "";
  }

  public void handleUserAction(Event evt)
  {
    if (evt.id == 5016) {
      zeroBtn.setEnabled(true);
    } else if (evt.id == 5005) {
      zeroBtn.setEnabled(false);
    }
  }

  public void layoutPage()
  {
    // Widths and headers follow column order 0..6, the same indices updateMe writes to.
    int[] colWidths = {6, 12, 12, 12, 20, 13, 12};
    String[] colHeaders = {"Serial\nPort",
                           "Bytes In",
                           "Bytes Out",
                           "Number of\nAccesses",
                           "State",
                           "Last Connect\nSpeed",
                           "Seconds\nSince Zero"
                          };

    setLayout(new BorderLayout());

    LinkLabel prompt = new LinkLabel("Port Summary", 1,
                                    10, 4);

    prompt.setFont(new Font("Helvetica", Font.BOLD, 12));

    Panel promptPanel = new Panel();

    promptPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    promptPanel.add(prompt);
  
    add("North", promptPanel);

    //
    // initialise the table
    //

    startingPort = LRSServer.getStartingPortNumber(((GordianScript)script).getProductID(script.defaultTarget));
    endingPort = LRSServer.getEndingPortNumber(((GordianScript)script).getProductID(script.defaultTarget));
    numPorts = (endingPort - startingPort) + 1;

    Font cellFont = new Font("Helvetica", Font.PLAIN, 12);

    table = new UpdatableTable(7, colWidths, colHeaders, 1, this, true, 200);
    ((Table) table).setContentCellFont(cellFont);
    ((Table) table).setHeaderRowBackground(Color.lightGray);
    ((Table) table).addRows(numPorts);

    // Column 0 holds the port number; column 4 (state) gets its own alignment.
    for (int i = 0, port = startingPort; i < numPorts; i++, port++) {
      ((Table) table).setCellString(i, 0, String.valueOf(port));
      ((Table) table).setCellAlignment(i, 4, 0);
    }

    add("Center", table);

    Panel buttonPanel = new Panel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

    zeroBtn = new Button("Zero Port's Counters");
    zeroBtn.setEnabled(false);
    buttonPanel.add(zeroBtn);

    add("South", buttonPanel);
  }

  public void setDefaults()
  {
    terminate = false;
  }

  public void setupWindow()
  {
  }

  public void undisplayed(boolean interrupted)
  {
    table.pause();
  }

  /**
   * Reads the counters, state and speed of every port into the table.
   */

  public void updateMe(Object obj)
  {
    int row, port;
    int start,end;
    long accesses;
    String speed;

    try {
      for (row = 0, port = startingPort; port <= endingPort; port++, row++) {
        //
        // get counters: username, state, zeroed, accesses, bytes
        //

        String res = script.sendCommand(script.defaultTarget, "show port "+port+" counters");

        // The +9 skips the "Username:" label. A non-empty name found before "Physical Port" is
        // appended to the state as " (name)".
        start = res.indexOf("Username:") + 9;
        end = res.indexOf("Physical Port");

        String user = "";
        if (start > 0 && end > 0 && end > start) {
          String temp = res.substring(start, end).trim();
          if (temp.length() != 0) {
            user = new StringBuffer(" (").append(temp).append(")").toString();
          }
        }

        //
        // State of port
        //

        start = 35;
        // The state is the first parenthesised text at or after offset 35 of the counters reply.
        start = res.indexOf('(', start) + 1;
        end = res.indexOf(')', start);
        ((Table) table).setCellString(row, 4, new StringBuffer(String.valueOf(res.substring(start, end))).append(user).toString());

        //
        // local accesses, remote accesses, and zeroed
        //

        end += 14;
        start = res.indexOf("Zeroed:", end) + 7;

        // Skips to the first digit after the label, then takes the whole digit run, so "Zeroed:
        // 3600" gives "3600".
        while (Character.isDigit(res.charAt(start)) == false) {
          start++;
        }

        end = start;
        while (Character.isDigit(res.charAt(end))) {
          end++;
        }

        ((Table) table).setCellString(row, 6, res.substring(start, end));

        end += 15;
        start = res.indexOf("Local Accesses:", end) + 15;

        while (Character.isDigit(res.charAt(start)) == false) {
          start++;
        }

        end = start;
        while (Character.isDigit(res.charAt(end))) {
          end++;
        }

        // Local and remote accesses are added, so 4 local and 2 remote show 6 in column 3.
        accesses = new Long(res.substring(start, end)).longValue();

        end += 14;
        start = res.indexOf("Remote Accesses:", end) + 16;

        while (Character.isDigit(res.charAt(start)) == false) {
          start++;
        }

        end = start;
        while (Character.isDigit(res.charAt(end))) {
          end++;
        }

        accesses += new Long(res.substring(start, end)).longValue();

        ((Table) table).setCellString(row, 3, String.valueOf(accesses));

        //
        // bytes In and Out
        //

        end += 64;
        // The preceding end += 64 only moves where the search for "Bytes Input:" begins.
        start = res.indexOf("Bytes Input:", end) + 12;

        while (Character.isDigit(res.charAt(start)) == false) {
          start++;
        }

        end = start;
        while (Character.isDigit(res.charAt(end))) {
          end++;
        }

        ((Table) table).setCellString(row, 1, res.substring(start, end));

        // The offset of 12 stops before the colon; the digit skip moves past it.
        start = res.indexOf("Bytes Output:", end) + 12;

        while (Character.isDigit(res.charAt(start)) == false) {
          start++;
        }

        end = start;
        while (Character.isDigit(res.charAt(end))) {
          end++;
        }

        ((Table) table).setCellString(row, 2, res.substring(start, end));

        //
        // get nominal speed
        //

        res = script.sendCommand(script.defaultTarget, "show port "+port);

        // The nominal speed is the text from the first digit after "Speed:" up to the end of that
        // line.
        start = 61;
        start = res.indexOf("Speed:", start)+6;

        while (Character.isDigit(res.charAt(start)) == false) {
          start++;
        }

        end = start;
        while (res.charAt(end) != '\n') {
          end++;
        }

        speed = res.substring(start, end);

        //
        // Get Last connect speed
        // 'show port N modem stat'
        //

        end += 30;
        // The modem control value is the run of letters after the label and any whitespace.
        start = res.indexOf("Modem Control:", end) + 14;

        while (Character.isWhitespace(res.charAt(start))) {
          start++;
        }

        end = start;
        while (end < res.length() && Character.isLetter(res.charAt(end))) {
          end++;
        }

        String modemControl = res.substring(start, end);

        // Only when modem control is enabled is the nominal speed replaced by the last connect
        // speed, read up to '/' or the end of the line.
        if (modemControl.equalsIgnoreCase("Enabled")) {
          res = script.sendCommand(script.defaultTarget, "show port " + port + " modem stat");

          start = 36;
          start = res.indexOf("Last Connect Speed:", start)+19;

          while (res.charAt(start) == ' ') {
            start++;
          }

          end = start;
          while ((res.charAt(end) != '/') && (res.charAt(end) != '\n')) {
            end++;
          }

          speed = res.substring(start, end);
        }

        ((Table) table).setCellString(row, 5, speed);

        //
        // stop the table updates if terminate was set on leaving the statistics
        //

        if (terminate) {
          table.stop();
          break;
        }
      }
    } catch(InDemoModeException e) {
      // Demo rows get placeholder values, such as 500 bytes in and 600 out for row 0, rising by
      // one per row.
      for (int i = 0; i < numPorts; i++) {
        ((Table) table).setCellString(i, 1, String.valueOf(500+i));
        ((Table) table).setCellString(i, 2, String.valueOf(600+i));
        ((Table) table).setCellString(i, 3, "0");
        ((Table) table).setCellString(i, 4, "Idle");
        ((Table) table).setCellString(i, 5, "9600");
      }
    } finally {
      // Stops the table even when the demo branch ran or a query ended the loop early.
      if (terminate) {
        table.stop();
      }
    }
  }

  public boolean validateInputs()
  {
    return(true);
  }

}
