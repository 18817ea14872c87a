/*
 * The statistics menu page shows one icon button for each monitoring tool. The static arrays are
 * parallel, so entry i of btnIcons, btnPrompts, btnTitles and btnPages describes button i.
 * layoutMenuPage builds the buttons in array order. buttonClicked finds the pressed button's index
 * and either switches the statistics page or, for a page name beginning with "~", opens a separate
 * window. The configuration, defaults and validation hooks of MenuPage do nothing here.
 */
package dorladex.lrs;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.MenuPage;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptPanel;

/******************************************************************************
 *StatsMainPage()--------Main Statistics Page
 *
 ******************************************************************************/

public final class StatsMainPage extends MenuPage
{
    /**
     * Image names for the buttons. All four parallel arrays must keep the same length and order,
     * because layoutMenuPage and buttonClicked index them together.
     */
    private static String[] btnIcons = {
        "ProtocolUseBM",
        "SiteBWBM",
        "PortBWBM",
        "PortSumBM",
    	};

    private static String[] btnPrompts = {
        "Click here to display a pie graph\n"+
            "depicting protocol usage.",
        "Click here to display site bandwidth.",
        "Click here to display port bandwidth\n" +
            "on desired serial ports.",
        "Click here to display a summary table\n" +
            "serial port status."
        };

    private static String[] btnTitles = {
        "Protocol Traffic on Ethernet",
        "Active Site Bandwidth",
        "Selected Serial Ports' Bandwidth",
        "Serial Port Status Table"
        };

    /**
     * Page names passed to changeStatisticsPage. A name beginning with "~" is read as an index
     * into the window arrays.
     */
    private static String[] btnPages = {
        "StatsProtocolUsePage",
        "StatsSiteBandwidthPage",
        "StatsPortBandwidthPage",
        "StatsPortSummaryPage"
        };

    /**
     * Used only for "~" page entries: "~1" would open a window titled btnWinTitles[1] showing
     * btnWinPages[1], so these must be filled before any such entry is added.
     */
    private static String[] btnWinTitles = null;
    private static String[] btnWinPages = null;

    private IconButton[] btn;

    /******************************************************************************
     *buttonClicked()
     ******************************************************************************/

    public void buttonClicked (Object target, String command)
    {
        // Linear search for the pressed button; break stops after the first match, and a target
        // that matches no button does nothing.
        for (int i = 0; i < btn.length; i++)
        {
            if (target == btn[i])
            {
                String pageName = btnPages[i];

                if (pageName.startsWith("~"))
                {
                    // The text after "~" is parsed as a decimal index, so "~0" selects entry 0 of
                    // btnWinTitles and btnWinPages.
                    int winIndex =
                        new Integer(
                        pageName.substring(1)).intValue();
                    script.createWindow(btnWinTitles[winIndex],
                        btnWinPages[winIndex]);
                }
                else
                {
                    try
                    {
                        // If switching the page throws, the trace is printed and the menu stays as
                        // it is.
                        changeStatisticsPage(pageName);
                    }
                    catch (Exception e)
                    {
                        Debug.printStackTrace(e);
                    }
                }
                break;
            }
        }
    }

    /******************************************************************************
     *generateConfiguration()
     ******************************************************************************/

    public void generateConfiguration()
    {
    }

    /******************************************************************************
     *getDisplayName()
     ******************************************************************************/

    public String getDisplayName()
    {
        return null;
    }

    /******************************************************************************
     *layoutMenuPage()
     ******************************************************************************/

    public void layoutMenuPage()
    {
        Panel p = new Panel();
        // FlowLayout with alignment 0, which is FlowLayout.LEFT, and no gaps keeps the prompt
        // flush left in the title panel.
        p.setLayout(new FlowLayout(0, 0, 0));
        Label prompt = new Label(
            "Select a statistics/monitoring tool by clicking on one of the buttons below.",
            Label.LEFT);
        prompt.setFont(new Font("Helvetica", Font.PLAIN, 14));
        p.add(prompt);
        addTitle(p);

        // The array is sized from btnIcons, so its length matches the parallel arrays even if a
        // button fails to build.
        btn = new IconButton[btnIcons.length];
        Font f = new Font("Helvetica", Font.PLAIN, 12);

        try
        {
            // A missing image ends the loop at that button. Later slots stay null and are not
            // added, and buttonClicked's comparisons still work because a real target is never
            // null.
            for (int i = 0; i < btnIcons.length; i++)
            {
                btn[i] = new IconButton(btnTitles[i], (long)4, "lrs",
                    btnIcons[i], btnPrompts[i]);
                btn[i].setFont(f);
                addButton(btn[i]);
            }
        }
        catch (NoSuchImageException e)
        {
            Debug.printStackTrace(e);
        }
    }

    /******************************************************************************
     *setDefaults()
     ******************************************************************************/

    public void setDefaults()
    {
    }

    /******************************************************************************
     *setupWindow()
     ******************************************************************************/

    public void setupWindow()
    {
        // Both navigation buttons of the enclosing window are enabled for this page, and validate
        // re-lays out the window after the change.
        window.leftButton.setEnabled(true);
        window.rightButton.setEnabled(true);
        window.validate();
    }

    /******************************************************************************
     *validateInputs()
     ******************************************************************************/

    public boolean validateInputs()
    {
        // The page has no input fields, so there is nothing to reject.
        return true;
    }

}
