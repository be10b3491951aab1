package org.belnobex.lib.util;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The program's icons. The art is missing, so every number gives a blank 16x16 placeholder.
 */
public class Icons {

	public static Icon icon(int number) {
		// The number is ignored; each call makes a new, fully transparent image.
		return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
	}
}
