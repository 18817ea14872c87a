/*
 * Draws a one-row legend for the clock grid: a swatch in the grid's off colour beside the first
 * label, then a swatch in its on colour beside the second. getPreferredSize derives the swatch
 * size, the gaps and both text offsets from the font height and widths and stores them in fields
 * that paint reads, so paint relies on getPreferredSize having run first.
 */
package dorladex.lrs;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

class ClockGridLegend extends Canvas {

private int swatchSize;
private int swatchGap;
private int legendGap;
private int xOffset;
private int yOffset;

public ClockGridLegend ()
{
  // Uses the default labels.
}

public ClockGridLegend (String s1, String s2)
{
  // Field initializers run before this body, so these assignments replace the default labels.
  this.s1 = s1;
  this.s2 = s2;
}

public Dimension getPreferredSize ()
{
FontMetrics fm;
int fontH;
int h, w;
int s1W, s2W;

	fm = getFontMetrics (getFont ());
	fontH = fm.getHeight ();
	swatchSize = fontH;
	swatchGap = 4;
	legendGap = 3 * fontH;
	s1W = fm.stringWidth (s1);
	s2W = fm.stringWidth (s2);
	h = (3 * fontH) / 2;
	w = swatchSize + swatchGap + s1W + legendGap +
		swatchSize + swatchGap + s2W;
	yOffset = 1 + fm.getAscent ();
	xOffset = swatchSize + swatchGap + s1W + legendGap;
	return (new Dimension (w, h));
} // getPreferredSize


public void paint (Graphics g)
{
	g.setColor (ClockGrid.offColor);
	g.fillRect (0, 0, swatchSize, swatchSize);
	g.setColor (ClockGrid.lineColor);
	g.drawRect (0, 0, swatchSize, swatchSize);
	g.drawString (s1, swatchSize+swatchGap, yOffset);	
	g.setColor (ClockGrid.onColor);
	g.fillRect (xOffset, 0, swatchSize, swatchSize);
	g.setColor (ClockGrid.lineColor);
	g.drawRect (xOffset, 0, swatchSize, swatchSize);
	g.drawString (s2, xOffset+swatchSize+swatchGap, yOffset);
} // paint


	private String s1 = "Allow outgoing calls to this site";
	private String s2 = "Do NOT allow outgoing calls to this site";
} // ClockGridLegend
