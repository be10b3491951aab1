package org.belnobex.lib.image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * A picture read from a file.
 */
public class ImageFactory {

	private BufferedImage myImage;

	private ImageFactory(BufferedImage image) {
		myImage = image;
	}

	/** Throws when the file cannot be read as a picture. */
	public static ImageFactory makeImage(File file) throws IOException {
		// ImageIO.read returns null when no reader knows the file; that becomes an IOException, so
		// callers handle one kind of failure.
		BufferedImage image = ImageIO.read(file);
		if (image == null) {
			throw new IOException("Not a picture: " + file);
		}
		return new ImageFactory(image);
	}

	public BufferedImage getImage() {
		return myImage;
	}
}
