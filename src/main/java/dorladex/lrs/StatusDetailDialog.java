package dorladex.lrs;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import dorladex.dorladex.ButtonPanel;
import dorladex.dorladex.ColoredListPanel;
import dorladex.dorladex.Debug;
import dorladex.dorladex.JMFrame;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.LogoIconButton;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.OEMInfo;
import dorladex.dorladex.Script;
import dorladex.dorladex.Support;

/**
 * Frame that shows status messages to the user, with an optional details
 * panel of coloured log lines that can be saved or sent to tech support.
 */

public class StatusDetailDialog extends JMFrame {
	private boolean 		detail = false;
	private volatile boolean 		stopped = false;
	private boolean 		closeNotified = false;
	private boolean 		isFront = false;
	private static final 	String	DETAIL_HIDE_STRING = "Hide Details";
	private static final 	String	DETAIL_SHOW_STRING = "Show Details";
	private ColoredListPanel	statusPanel;
	private ColoredListPanel	detailColoredPanel;
	private LinkLabel		textLink;
	private Button  		stopBTN;
	private Button  		closeBTN;
	private Button  		detailBTN;
	private Button  		saveBTN;
	private Button  		sendBTN;
	private ButtonPanel		detailButtonPanel;
	private ButtonPanel 	buttonPanel;
	private GridBagConstraints	constraints;
	private GridBagLayout		gridbag = new GridBagLayout();
	private LogoIconButton		logo0;
	private LogoIconButton		logo1;

/**
 * Constructs a <code>StatusDetailDialog</code> with the given
 * <code>title</code>.  An initial text message, if given, is shown and the
 * visual components are added onto this frame.  The frame is also
 * registered with the script.<p>
 * 
 * @param title the title string of the window
 * @param initialText The initial message to be displayed
 * @param script the script to which this frame is associated
 */
public StatusDetailDialog( String title, String initialText, Script script ) {
	super( script, script.getApplication(), title, 384, 400);
	constraints = new GridBagConstraints();

	setLayout( gridbag );
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.CENTER;
	// REMAINDER puts every component on its own row, so the frame stacks text, status list,
	// buttons and, when shown, the details vertically.
	constraints.gridwidth = GridBagConstraints.REMAINDER; 

	statusPanel = new ColoredListPanel( 8, 40 );
	if ( initialText != null ) {
		textLink = new LinkLabel(initialText, 0, 5, 5);
		gridbag.setConstraints( textLink, constraints );
		this.add( textLink );
	}

	// constraints is shared by every component, so fill and weighty are reset after each add. Only
	// the status panel, and later the details panel, take weighty 1.0 and absorb extra height.
	constraints.fill = GridBagConstraints.BOTH;
	constraints.weighty = 1.0;
	gridbag.setConstraints( statusPanel, constraints );
	this.add( statusPanel );

	constraints.fill = GridBagConstraints.NONE;

	// Done in either case
	stopBTN = new Button("Stop Test");
	closeBTN = new Button("Close");
	detailBTN = new Button(DETAIL_SHOW_STRING);

	try { 
		logo0 = new LogoIconButton(script, script.getApplication(), this.getClass().getName(), null);
		logo1 = new LogoIconButton(script, script.getApplication(), this.getClass().getName(), null);
	} catch ( NoSuchImageException e ) {
		Debug.report("IMAGE", 0, "StatusDetailDialog failed to get an image "+e);
		// A missing logo ends the constructor here. The button panels and details panel stay null,
		// and the frame is neither packed nor registered.
		return;
	}
	Component[] empty = {};
	Component[] list0 = { logo0 };
	Component[] list1 = { stopBTN, closeBTN, detailBTN };
	buttonPanel = new ButtonPanel(false, list0, list1);


	constraints.weighty = 0.0;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(buttonPanel, constraints);
	this.add(buttonPanel);

	constraints.fill = GridBagConstraints.NONE;

	saveBTN = new Button("Save log for Tech Support...");
	// The send button exists only when OEMInfo gives a tech-support address. Otherwise the details
	// bar holds the save button alone.
	if (OEMInfo.getTechSupportAddress() != null) {
		sendBTN = new Button("Send log to Tech Support...");
	} else {
		sendBTN = null;
	}

	Component[] list2 = { logo1 };
	Component[] list3 = { saveBTN, sendBTN };
	Component[] list4 = { saveBTN };
	Component[] list5 = (sendBTN != null ? list3 : list4);
	detailButtonPanel = new ButtonPanel(false, list2, list5 );

	// The details panel and its button bar are built now but added to the frame only when Show
	// Details is clicked.
	detailColoredPanel = new ColoredListPanel( 12, 40 );

	pack();
	script.registerWindow( this );
}

/**
 * Appends a line to the details panel, coloured by the kind of
 * message it contains.
 *
 * @param str The input string to be displayed on the area
 */
public void append( String str ) {
	// Resetting first gives an untagged line the default colour, not the previous line's colour. A
	// line with several tags takes the colour of the first tag tested.
	detailColoredPanel.resetStyle();
	if ( str.indexOf("SITE:") != -1 ) {
		detailColoredPanel.setForegroundColor( Color.blue );
	} else if ( str.indexOf("PPP:") != -1 ) {
		detailColoredPanel.setForegroundColor( Color.red );
	} else if ( str.indexOf("MODEM:") != -1 ) {
		detailColoredPanel.setForegroundColor( Color.cyan.darker() );
	} else if ( str.indexOf("IP:") != -1 ) {
		detailColoredPanel.setForegroundColor( Color.green.darker() );
	} else if ( str.indexOf("IPX:") != -1 ) {
		detailColoredPanel.setForegroundColor( Color.pink );
	} else if ( str.indexOf("AUTH:") != -1 ) {
		detailColoredPanel.setForegroundColor( Color.magenta);
	} else if ( str.indexOf("APPLE:") != -1 ) {
		detailColoredPanel.setForegroundColor( Color.orange);
	} else if ( str.indexOf("DIAL") != -1 ) {
		detailColoredPanel.setForegroundColor( Color.yellow);
	}
	detailColoredPanel.addString( str );
}

/**
 * Appends a line to the status message panel.  A "0|" prefix resets the
 * style, a "1|" prefix switches the text to red.
 *
 * @param str the string to be displayed. 
 */
public void appendInfo( String str ) {
	int windex;

	// Only the text before the first '|' is read as a prefix. Other prefixes are dropped without
	// changing style, and red stays in effect for later lines until a "0|" line resets it.
	if ((windex = str.indexOf('|')) != -1) {
		if ( str.substring(0, windex ).equals("0") ) {
			statusPanel.resetStyle();
		} else if ( str.substring(0, windex ).equals("1") ) {
			statusPanel.setForegroundColor( Color.red );
		}
		statusPanel.addString( str.substring(windex+1, str.length() ));
	}
	else {
		statusPanel.addString( str );
	}
}

/**
 * Handles button click events on this frame.<p>
 *
 * This makes sure the correct button is clicked and performs the correct
 * operation for it.
 *
 * @param actor the UI object that generated this event
 * @param label label of the UI object that got clicked
 */
public void buttonClicked( Object actor, String label ) {
	// detailBTN
	if ( actor == detailBTN ) {
		if ( detail ) {
			detailBTN.setLabel( DETAIL_SHOW_STRING );
			// The top logo is hidden while the details bar, which carries logo1, is shown. pack
			// resizes the frame after each switch.
			this.remove(detailColoredPanel);
			this.remove(detailButtonPanel);
			detail = false;
			logo0.setVisible(true);
			buttonPanel.invalidate();
			pack();
		} else {
			detailBTN.setLabel( DETAIL_HIDE_STRING );

			constraints.weighty = 1.0;
			constraints.fill = GridBagConstraints.BOTH;

			gridbag.setConstraints( detailColoredPanel, constraints );
			this.add( detailColoredPanel );

			constraints.fill = GridBagConstraints.NONE;
			constraints.weighty = 0.0;
			constraints.fill = GridBagConstraints.HORIZONTAL;

			gridbag.setConstraints( detailButtonPanel, constraints );
			this.add( detailButtonPanel );

			constraints.fill = GridBagConstraints.NONE;
			detailButtonPanel.invalidate();
			buttonPanel.invalidate();
			logo0.setVisible(false);
			detail = true;
			pack();
		} 
    } else if ( actor == stopBTN ) {
		// Stop only sets the flag read by isStopped, and the button stays disabled afterwards.
		stopped = true;
		stopBTN.setEnabled( false );
	} else if ( actor == closeBTN ) {
		close();
	} else if ( actor == saveBTN ) {
		String text = detailColoredPanel.getText();
		Support.saveReport(super.script, super.script.getApplication(),
					this.getClass().getName(), text);
	} else if ( sendBTN!=null && actor == sendBTN ) {
		String text = detailColoredPanel.getText(); 
		Support.sendMail(super.script, super.script.getApplication(),
					this.getClass().getName(), text);
	}
}

/**
 * Deletes all the text from the status panel.
 */
public void clearInfo() {
	statusPanel.clear();
}

/**
 * Deletes all the text from the details panel.
 */
public void clearText() {
	detailColoredPanel.clear();
}

/**
 * Stops the current process, waits for <code>notifyClose</code>, then
 * deregisters this frame from the script, hides and disposes it.
 */
protected boolean close() {
	// Blocks on this frame's monitor until notifyClose has been called (before or during the wait)
	// or the thread is interrupted. Only then is the frame deregistered and disposed.
	stopped = true;
	synchronized( this ) {
		try {
			if (!closeNotified) this.wait();
		} catch ( InterruptedException e ) {}
	}
	super.script.deregisterWindow( this );
	setVisible( false );
	dispose();
    return( true ); 
}

/**
 * Returns true if the current process is stopped by the user, false otherwise.
 */
public boolean isStopped() {
	return stopped;
}

/**
 * Displays some help relevant to the link which got clicked.
 *
 * @param actor the UI object that generates this event
 * @param label the label of the UI object that got clicked
 */ 
public void linkClicked( Object actor, String label ) {
	if ( super.script != null ) {
		super.script.showHelp( label );
	} else {
		Debug.report("FLOW",1,"StatusDialog has links but script wasn't specified.");
	}
}

/**
 * Wakes the thread waiting in close. A notify issued before close starts waiting is remembered.
 */
public void notifyClose() {
	synchronized( this ) {
		closeNotified = true;
		this.notify();
	}
}

public void setStatusText( String newText ) {
	// Without an initialText the constructor made no textLink, so the first call adds it on top.
	if ( textLink == null ) {
		textLink = new LinkLabel( newText, 0, 5, 5 );
		gridbag.setConstraints( textLink, constraints );
		this.add( textLink, 0 );
	}
	textLink.setLabel( newText );
	pack();
}
}
