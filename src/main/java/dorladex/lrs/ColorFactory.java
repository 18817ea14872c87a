package dorladex.lrs;

import java.awt.Color;

/**
 *     This class hands out colors from a fixed palette, always picking
 * the least used one, so that objects asking for a color get distinct
 * colors as long as the palette lasts. If a color is no longer needed,
 * it can be returned to the pool for reuse.
 * 
 */

final class ColorFactory {

private Color [] colorList;
private int [] colorUsage;

public ColorFactory ()
{
	colorList = new Color [18];
	colorUsage = new int [18];
	colorList[0] = Color.red;
	colorList[1] = Color.green;
	colorList[2] = Color.blue;
	colorList[3] = Color.yellow;
	colorList[4] = Color.cyan;
	colorList[5] = Color.magenta;
	colorList[6] = new Color (255, 128, 0);
	colorList[7] = new Color (128, 192, 0);
	colorList[8] = new Color (128, 0, 192);
	colorList[9] = new Color (255, 0, 128);
	colorList[10] = new Color (0, 192, 128);
	colorList[11] = new Color (0, 128, 192);
	colorList[12] = new Color (180, 0, 0);
	colorList[13] = new Color (0, 180, 0);
	colorList[14] = new Color (0, 0, 180);
	colorList[15] = new Color (128, 128, 0);
	colorList[16] = new Color (0, 128, 128);
	colorList[17] = new Color (128, 0, 128);
} // ColorFactory


/**
 * Colors not in the palette are ignored, and counts never go below zero.
 */
public void freeColor (Color c)
{
	for (int i = 0; i < colorList.length; i++)
		if (c.equals (colorList[i]) == true)
		{
			if (colorUsage[i] > 0)
				colorUsage[i] --;
			return;
		}
} // freeColor


/*
 * Returns a color that represents the negative
 * of the passed color.
 */
    
public Color invert (Color c)
{	
    // XOR with 0xFFFFFF flips each RGB channel and drops alpha. For example, red becomes
    // (0,255,255).
    return new Color (c.getRGB () ^ 16777215); 
}


/*
 * Returns the least used color of the palette
 * and marks it as used once more.
 */

public Color newColor ()
{
Color c = null;

	// Tries usage level 0, then 1, and so on. Ties go to the lowest index, and a color is always
	// found because the palette is non-empty.
	for (int j = 0; c == null; j++)
		for (int i = 0; i < colorList.length; i++)
			if (colorUsage[i] == j)
			{
				colorUsage[i] ++;
				c = colorList[i];
				break;
			}
	return (c);
} // newColor


} // ColorFactory
