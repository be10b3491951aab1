package org.belnobex.lib.image;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class ImageChangeUtil {

	/** Scaled down to fit in width x height with its aspect kept; never enlarged. */
	public static BufferedImage fitAspectDown(BufferedImage image, int width, int height) {
		// A 2000x1000 picture in 500x500 gives min(0.25, 0.5) = 0.25, so 500x250; the factor is
		// capped at 1.
		double factor = Math.min(1.0, Math.min((double) width / image.getWidth(), (double) height / image.getHeight()));
		// The same image comes back, not a copy.
		if (factor == 1.0) {
			return image;
		}
		return scale(image, factor);
	}

	public static BufferedImage scale(BufferedImage image, double factor) {
		// Rounded and at least 1 pixel, so heavy shrinking never gives an empty image.
		int width = (int) Math.max(1, Math.round(image.getWidth() * factor));
		int height = (int) Math.max(1, Math.round(image.getHeight() * factor));
		BufferedImage rtnMe = blank(image, width, height);
		Graphics2D g = rtnMe.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, width, height, null);
		g.dispose();
		return rtnMe;
	}

	/** Turned 90 degrees, clockwise when right is true. */
	public static BufferedImage rotate(BufferedImage image, boolean right) {
		int width = image.getWidth();
		int height = image.getHeight();
		BufferedImage rtnMe = blank(image, height, width);
		Graphics2D g = rtnMe.createGraphics();
		if (right) {
			// Rotate about the origin, then shift back into view: clockwise, a point (x, y) lands
			// at (height - y, x).
			g.translate(height, 0);
			g.rotate(Math.PI / 2);
		} else {
			// Counter-clockwise, a point (x, y) lands at (y, width - x).
			g.translate(0, width);
			g.rotate(-Math.PI / 2);
		}
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return rtnMe;
	}

	/** A new image that keeps the alpha, or its lack, of the old one, so it saves in the same format. */
	private static BufferedImage blank(BufferedImage image, int width, int height) {
		int type = image.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
		return new BufferedImage(width, height, type);
	}
}
