package dorladex.lrs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.awt.Rectangle;

import dorladex.dorladex.GBGridPage;

/**
 * Base for the port tabs. Content goes into pagePanel on the inherited grid bag, and the Restore
 * button sits in its own panel at a BorderLayout edge.
 */
public abstract class MaintPRTAdvBaseTab extends GBGridPage
{
Button restoreButton;
private Panel buttonPanel;
protected Panel pagePanel;

public void
buttonClicked(Object target, String arg)
{
    if (target == restoreButton)
    {
        // Restore reloads the values through setDefaults, discarding edits not yet generated, then
        // lays the page out again.
        setDefaults();
        validate();
    }
}

/** Inherited method from GBPage.  Calls layoutPageSpecial with default
** parameters.
*/
public void
layoutPage()
{
    layoutPageSpecial(FlowLayout.CENTER, "South");
}

/** Lays out page with placement of restore button determined by parameters.
*/
public void
layoutPageSpecial(int align, String position)
{
    // Must run before any setToGrid call, because pagePanel is created here.
    setLayout(new BorderLayout());

    restoreButton = new Button("Restore");

    buttonPanel = new Panel();
    buttonPanel.setLayout(new FlowLayout(align));

    pagePanel = new Panel();
    pagePanel.setLayout(gb);

    buttonPanel.add(restoreButton);

    // position is a BorderLayout constraint such as "South" or "North".
    add(position, buttonPanel);
    add("Center", pagePanel);
}

/** Sets component to appropriate place in grid on page using default
** anchor and fill values.
*/
public void
setToGrid(int x, int y, int w, int h, Component comp)
{
    GBGridPage.setToGrid(pagePanel, gb, gbc, x, y, w, h, comp,
								GridBagConstraints.CENTER,
								GridBagConstraints.NONE);
}

/** Sets component to appropriate place in grid on page using values supplied.
*/
public void
setToGrid(int x, int y, int w, int h, Component comp, int anchor, int fill)
{
    GBGridPage.setToGrid(pagePanel, gb, gbc, x, y, w, h, comp, anchor, fill);
}

/** Sets component to appropriate place in grid on page using default
** anchor and fill values.
*/
public void
setToGrid(Rectangle loc, Component comp)
{
    GBGridPage.setToGrid(pagePanel, gb, gbc, loc, comp, GridBagConstraints.CENTER,
								GridBagConstraints.NONE);
}

/** Sets component to appropriate place in grid on page using values supplied.
*/
public void
setToGrid(Rectangle loc, Component comp, int anchor, int fill)
{
    GBGridPage.setToGrid(pagePanel, gb, gbc, loc, comp, anchor, fill);
}
}
