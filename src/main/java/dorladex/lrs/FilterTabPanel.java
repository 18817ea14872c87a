package dorladex.lrs;

import java.awt.Dimension;

import dorladex.dorladex.TabPanel;

//
//Tab panel with a fixed preferred size for the filter rule dialog.
//

class FilterTabPanel extends TabPanel {
  public Dimension getPreferredSize() {
    // The size is fixed whatever tabs are shown, so the edit dialog's pack() keeps the same tab
    // area.
    return new Dimension(500, 256);
  }
}
