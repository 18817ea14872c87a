package dorladex.lrs;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *     This component represents a visual clock depicting
 * time from Sunday through Saturday. Blocks of time in the
 * clock can be marked for featuring or un-featuring simply
 * by dragging the mouse over the area to be changed and
 * hitting the appropriate button, or by specifying the starting
 * and ending points when using the setRange call.
 * Before the button is hit, those units that are highlighted
 * are drawn in a darker shade so the operator can see which
 * units are about to be changed. The shading is temporary however,
 * so if a new 'drag' operation is started, the old area will be unshaded,
 * and if the operation is ended (by pressing the 'Deny/Permit'
 * button) the new state is applied to that area.
 * 
 */

public class ClockGrid extends Canvas {
	
/**
 * The grid sizes and offsets are static, so every ClockGrid shares them and the last
 * getPreferredSize call sets them for all.
 */
static final Color lineColor = Color.black;
static final Color onColor = Color.red;
static final Color onColor2 = onColor.darker ();
static final Color offColor = Color.green;
static final Color offColor2 = offColor.darker ();
/**
 * cellH is replaced by the font height in getPreferredSize.
 */
static int cellH = 30;
static int cellW = 4;
/**
 * One hour is four 15-minute cells, 4*4 = 16 pixels wide.
 */
static int hourW = 4*cellW;
static int headerOffsetX, headerOffsetY, maxX, maxY;
static final int tick = 4;
static final String [] dayHeader = {"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};
static final String[] timeHeader = {"Mid.","2am","4am","6am","8am","10am",
									"Noon","2pm","4pm","6pm","8pm","10pm"};
/**
 * Width of a selection step, in cells. It stays 1 here, so selections follow single cells.
 */
private static int granularity = 1;
/**
 * Indexed [day][quarter hour], with 0 = Sunday and 0 = midnight. true is drawn in onColor (deny)
 * and false in offColor (permit).
 */
boolean[][] state = new boolean[7][96];
private boolean accessDefault = true;
Point startingPoint = null;
Point lastPoint = null;
Rectangle hilighted = null;
private Button theDenyBTN;
private Button thePermitBTN;

public ClockGrid ()
{
int d, t;

	// Default access is 'allow'

	for (d=0; d<7; d++)
		for (t=0; t<96; t++)
			state[d][t] = false;
	setFont (new Font ("Helvetica", Font.PLAIN, 12));
	// Called for its side effects, which set the offsets and limits used by painting and mouse
	// mapping.
	getPreferredSize ();
	setButtonState (false);
	// Without this, processMouseEvent and processMouseMotionEvent are not called when no listeners
	// are registered.
	enableEvents (AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
} // ClockGrid


public Canvas Legend ()
{
	return (new ClockGridLegend ());
} // Legend

// Creates a legend with custom labels.

public Canvas Legend (String s1, String s2)
{
	return (new ClockGridLegend (s1, s2));
}


public void clearAll ()
{
	accessDefault = true;
	// Rectangle x is the time cell and y is the day, so this covers all 96 x 7 cells.
	hilighted = new Rectangle (0, 0, 96, 7);
	setHighlighted (false);
} // clearAll


private int dayStringToI (String d)
{
int i;

	for (i=0; i<7; i++)
		if (d.equalsIgnoreCase (dayHeader[i]))
			return (i);
	// Matching is case-insensitive against the three-letter day names only.
	throw new IllegalArgumentException ("Bad day string \""+d+"\"");
} // dayStringToI


public Button denyAllBTN ()
{
	Button b = new Button ("Deny All");
	b.setBackground (onColor);
	return b;
} // denyAllBTN


public Button denyBTN ()
{
	// The button is kept so its enabled state can follow whether a highlight exists. The "All"
	// buttons are not kept and stay enabled.
	theDenyBTN = new Button ("Deny");
	theDenyBTN.setBackground (onColor);
	return (theDenyBTN);
} // denyBTN


public String getDefault ()
{
	return (accessDefault ? "Enabled" : "Disabled");
} // getDefault

public Dimension getPreferredSize ()
{
Font f;
FontMetrics fm;

	f = getFont ();
	if (f != null)
	{
		fm = getFontMetrics(f);
		if (fm != null)
		{
			cellH = fm.getHeight ();
			// The width of this sample string sets the day-label column.
			headerOffsetX = fm.stringWidth ("WenX");
		}
	}
	headerOffsetY = 1+cellH+tick;
	// Each hour takes hourW plus one line pixel, so the grid is 24*17 = 408 pixels past the
	// labels.
	maxX = headerOffsetX + 24*(hourW+1);
	maxY = headerOffsetY + 7*(cellH+1);
	// The +1 keeps the last grid line at maxX/maxY inside the component.
	return (new Dimension (maxX+1, maxY+1));
} // getPreferredSize


// Each cell covers 15 minutes,
// which gives us 7*24*60/15 = 672 states.

public Vector getRanges ()
{
Vector v = new Vector ();
int d, t;
boolean lastCell, insideRange;
String startDay="???", startTime="??:??", endDay;
String endTime;
String [] s;
 
	// Ranges are runs of cells equal to accessDefault, which is the opposite of what
	// clearAll/setAll fill the grid with.
	lastCell = (accessDefault == true ? false : true);
	insideRange = false;
	// Days are scanned in order without resetting, so a run can continue past midnight into the
	// next day.
	for (d=0; d<7; d++)
	{
		for (t=0; t<96; t++)
			if (state[d][t] != lastCell)
			{
				if (insideRange == true)
				{
					// d is at least 1 here, because a range cannot be open at the first cell of
					// Sunday.
					if (t == 0)
					{
						// The range ended at midnight, so it closes on the previous day.
						endDay = dayHeader[d-1];
						endTime = "23:59";
					} else
					{
						endDay = dayHeader[d];
						// The end is the last minute of the run. For example, t=8 gives 119, which
						// is "1:59".
						endTime = iToTimeString(t*15-1);
					}
					s = new String []{startDay, startTime, endDay, endTime};
					v.addElement (s);
					lastCell = (lastCell == true ? false : true);
					insideRange = false;
				} else
				{
					startDay = dayHeader[d];
					startTime = iToTimeString(t*15);
					lastCell = (lastCell == true ? false : true);
					insideRange = true;
				}
			}
	}
	if (insideRange == true)
	{
		// A run still open after Saturday ends at the end of the week.
		s = new String []{startDay, startTime, dayHeader[6], "23:59"};
		v.addElement (s);
	}
	return (v);
} // getRanges



private String iToTimeString (int t)
{
int hour, min;

	// Hours are not zero-padded. For example, 135 gives "2:15" and 0 gives "0:00".
	hour = t / 60;
	min = t % 60;
	if (min > 10)
		return (""+hour+":"+min);
	else
		return (""+hour+":0"+min);
} // iToTimeString


/*********  Mouse processing Section *****************/

private boolean inGrid (int x, int y)
{
	// The comparisons are strict, so the outer border lines fall outside the grid.
	if (x > headerOffsetX && y > headerOffsetY)
		if (x < maxX && y < maxY)
			return (true);
	return (false);
} // inGrid


public boolean mouseDown (int x, int y)
{
Rectangle r;
Graphics g;
int t, d;

	if (hilighted != null)
	{
		r = hilighted;
		// This is cleared before repainting, so paintCell draws the old cells in their normal
		// shade.
		hilighted = null;
		setButtonState (false);

		// Undo the hilighting.

		g = getGraphics ();
		for (t=r.x; t<r.x + r.width; t++)
			for (d=r.y; d<r.y + r.height; d++)
				paintCell (t, d, g);
		g.dispose ();
	}

	// Was the mouse clicked within the grid?

	if (inGrid (x, y))
	{
		startingPoint = new Point (translateX2Time (x), translateY2Day (y));

		if (granularity != 1)
		{
			startingPoint.x -= (startingPoint.x % granularity);
			lastPoint = startingPoint;
			hilighted = new Rectangle (startingPoint.x, startingPoint.y, granularity, 1);
			for (int i=0; i<granularity; i++)
				paintCell (startingPoint.x+i, startingPoint.y);
		} else
		{
			lastPoint = startingPoint;
			hilighted = new Rectangle (startingPoint.x, startingPoint.y, 1, 1);
			paintCell (startingPoint.x, startingPoint.y);
		}
		setButtonState (true);
		// Returning true consumes the press. Presses outside the grid go on to
		// super.processMouseEvent.
		return (true);

	} else
		return (false);
} // mouseDown


public boolean mouseDrag (int x, int y)
{
	Rectangle oldRect;
	int i, j, iMin, iMax, jMin, jMax;
	Point newPoint;

	if (startingPoint == null)
	{
		// A drag that starts outside the grid begins a selection once the pointer enters it.
		mouseDown (x, y);
	} else
	{
		// Clamping lets a drag past the edges extend the selection to the first or last cell.
		x = Math.max (0, Math.min (95, translateX2Time (x)));
		y = Math.max (0, Math.min (6, translateY2Day (y)));
		newPoint = new Point (x, y);
		if (granularity != 1)
		   newPoint.x -= newPoint.x % granularity;

		// Only repaint if we haven't just been here.

		if (lastPoint.equals (newPoint) == false)
		{
			// This bounding box of start, last and new points covers both the old and new
			// highlights. Only cells whose membership changed are repainted.
			iMin = Math.min (Math.min (lastPoint.x, newPoint.x), startingPoint.x);
			iMax = Math.max (Math.max (lastPoint.x, newPoint.x), startingPoint.x);
			jMin = Math.min (Math.min (lastPoint.y, newPoint.y), startingPoint.y);
			jMax = Math.max (Math.max (lastPoint.y, newPoint.y), startingPoint.y);
			if (granularity != 1)
			{
				iMin -= (iMin % granularity);
			    iMax += (granularity - (iMax % granularity)) - 1;
			}

			// Construct new hilighted rectangle.

			oldRect = hilighted;
			hilighted = new Rectangle (Math.min(startingPoint.x, newPoint.x), Math.min (startingPoint.y, newPoint.y),
								1 + Math.abs (startingPoint.x - newPoint.x), 1 + Math.abs (startingPoint.y - newPoint.y));
			setButtonState (true);
			if (granularity != 1)
			{
				hilighted.x -= hilighted.x % granularity;
				hilighted.width += (granularity - (hilighted.width % granularity));
			}
			for (i=iMin; i<=iMax; i++)
				for (j=jMin; j<=jMax; j++)
					if (hilighted.contains (i, j))
					{
						if (oldRect == null || (!oldRect.contains (i, j)))
							paintCell (i, j);
					} else
					{
						if (oldRect != null && oldRect.contains (i, j))
							paintCell (i, j);
					}
			lastPoint = newPoint;
			return true;
		}
	}
	return true;
} // mouseDrag


public boolean mouseUp (int x, int y)
{
	// The highlight stays after release so that Deny/Permit can apply it.
	startingPoint = null;
	return (true);
} // mouseUp


/*************  End Mouse processing ************************/


public void paint (Graphics g)
{
Font f = getFont ();
int i, yOffset, xOffset;

	g.setColor (lineColor);

	// Vertical hour lines.

	for (i=0; i<25; i++)
		g.drawLine (headerOffsetX + (i * (hourW+1)), headerOffsetY-((i%2==0) ? 4 : 0),
					headerOffsetX + (i * (hourW+1)), maxY);

	// Horizontal grid lines.

	for (i=0; i<8; i++)
		g.drawLine (headerOffsetX, headerOffsetY + (i * (cellH+1)),
					headerOffsetX+24*(hourW+1), headerOffsetY + (i * (cellH+1)));

	FontMetrics fm = g.getFontMetrics (f);

	// Time labels along the top of the grid.

	yOffset = 1 + fm.getAscent ();
	for (i=0; i<12; i++)
	{
		// Labels go every two hours (34 pixels), centered on the hour line.
		xOffset = 2*i*(hourW+1);
		xOffset -= fm.stringWidth (timeHeader[i])/2;
		g.drawString (timeHeader[i], headerOffsetX + xOffset, yOffset);
	}

	// Day labels along the left of the grid.

	for (i=0; i<7; i++)
	{
		xOffset = (headerOffsetX - fm.stringWidth (dayHeader[i])) / 2;
		g.drawString (dayHeader[i], xOffset, headerOffsetY + yOffset + (i * (cellH+1)));
	}

	// Paint grid.
	for (int time = 0; time < 96; time++)
		for (int day = 0; day < 7; day++)
			paintCell (time, day, g);
} // paint


private void paintCell (int time, int day)
{
	Graphics g = getGraphics ();
	paintCell (time, day, g);
	g.dispose ();
} // paintCell


private void paintCell (int time, int day, Graphics g)
{
	if (hilighted != null && hilighted.contains (time, day))
		g.setColor (state[day][time] ? onColor2 : offColor2);
	else
		g.setColor (state[day][time] ? onColor : offColor);
	
	// Add space between different hour rectangles.
	int hourOffsetX = (time/4)*(4*cellW+1);

	// The +1 skips the grid line. For example, time 5 on day 0 starts at headerOffsetX + 1 + 17 +
	// 4.
	g.fillRect (1+headerOffsetX + hourOffsetX + (time % 4)*cellW,
			    1+headerOffsetY + (day * (cellH+1)),
			    cellW, cellH);
} // paintCell


public Button permitALLBTN ()
{
	Button b = new Button ("Permit All");
	b.setBackground (offColor);
	return (b);
} // permitALLBTN


public Button permitBTN ()
{
	thePermitBTN = new Button ("Permit");
	thePermitBTN.setBackground (offColor);
	return (thePermitBTN);
} // permitBTN


protected void processMouseEvent (MouseEvent evt)
{
	if (evt.getID() == MouseEvent.MOUSE_PRESSED)
	{
		if (mouseDown (evt.getX(), evt.getY()) == true)
			return;
	} else if (evt.getID() == MouseEvent.MOUSE_RELEASED)
	{
		if (mouseUp (evt.getX(), evt.getY()) == true)
			return;
	}
	super.processMouseEvent (evt);
} // processMouseEvent


protected void processMouseMotionEvent (MouseEvent evt)
{

	if (evt.getID() == MouseEvent.MOUSE_DRAGGED)
	{
		if (mouseDrag (evt.getX(), evt.getY()) == true)
			return;
	}
	super.processMouseMotionEvent (evt);
} // processMouseMotionEvent


public void setAll ()
{
	accessDefault = false;
	hilighted = new Rectangle (0, 0, 96, 7);
	setHighlighted (true);
} // setAll


private void setButtonState (boolean state)
{
	if (theDenyBTN != null)
		theDenyBTN.setEnabled (state);
	if (thePermitBTN != null)
		thePermitBTN.setEnabled (state);
} // setButtonState


public void setDefault (String newDef)
{
	if (newDef.equalsIgnoreCase ("Enabled"))
		clearAll ();
	else
		setAll ();
} // setDefault


public void setHighlighted (boolean access)
{
Rectangle r;
int d, t;
Graphics g;

	if (hilighted != null)
	{
		r = hilighted;
		// This is cleared first so the repaint below uses the normal, not darker, shade.
		hilighted = null;

		g = getGraphics ();

		// Apply the new state to every hilighted cell and repaint it.

		for (t=r.x; t<r.x + r.width; t++)
			for (d=r.y; d<r.y + r.height; d++)
			{
				state[d][t] = access;
				// The state changes even when there is nothing to draw on.
				if (g != null)
					paintCell (t, d, g);
			}
		if (g != null)
			g.dispose ();
		setButtonState (false);
	}	
} // setHighlighted


public void setRange (String day1, String time1, String day2, String time2)
{
int start, end, d, t;

	// Calculate start time.

	d = dayStringToI (day1);
	// Minutes since Sunday midnight. For example, Mon 8:00 gives 1440 + 480 = 1920.
	start = d*1440 + timeStringToI(time1);

	// Calculate possible end time.

	d = dayStringToI (day2);
	end = d*1440 + timeStringToI (time2);
	if (start > end)
		throw new IllegalArgumentException ("Access end time before start time");

	// If end time is a multiple of 15, then subtract 1 because it represents
	// an end time, not a time slot inside the range.

	if (end % 15 == 0 && start != end)
		end--;

    // Now mark the range.

    for (start = start / 15, end = end / 15, d = start; d <= end; d++)
		state[d/96][d%96] = accessDefault;
} // setRange


private int timeStringToI (String t)
{
StringTokenizer tok;
String s;
int hr, min;

	// Accepts "8:00" or "8 00". A missing part throws NoSuchElementException, and a non-number
	// throws NumberFormatException.
	tok = new StringTokenizer (t, ": ");
	s = tok.nextToken ();
	hr = Integer.valueOf (s).intValue ();
	s = tok.nextToken ();
	min = Integer.valueOf (s).intValue ();
	return (hr*60 + min);
} // timeStringToI


private int translateX2Time (int x)
{
int col, colBase;

	// translate pixel into 'time', which will be 0 to 95.

	x -= headerOffsetX;
	// For example, offset 40 falls in hour 2 (base cell 8), at 40 % 17 = 6, giving cell (6-1)/4 = 1,
	// so time 9.
	col = (x / (hourW+1));
	colBase = col * 4;
	col = (x % (hourW+1));
	col = ((col - 1) / cellW);
	return (colBase+col);
} // translateX2Time


private int translateY2Day (int y)
{
int row;

	// This can fall outside 0..6 for points off the grid. mouseDrag clamps it.
	row = (y - headerOffsetY) / (cellH+1);
	return (row);
} // translateY2Day


} // ClockGrid
