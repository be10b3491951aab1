/*
 * Copies the picture held by a Show to the system clipboard, previews it on a page-sized panel and
 * prints it. Every path reads the image through Show.getImage when it runs, so all three follow
 * the current picture, including unsaved edits. The Printable print method is shared: a printer
 * job calls it for real pages, and the preview panel calls it directly to paint.
 */
package org.belnobex.jibs.viewer.frame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.belnobex.jibs.Jibs;
import org.belnobex.lib.swing.SwingUtils;

/**
 * Copies and prints the shown picture.
 */
public class Saver implements Printable {

	private Show myShow;

	Saver(Show show) {
		myShow = show;
	}

	public void copy() {
		// The image is final so the anonymous Transferable keeps this exact image after the show
		// moves on.
		final BufferedImage image = myShow.getImage();
		if (image == null) {
			return;
		}
		// With a null owner, no notice comes when another program replaces the clipboard contents.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.imageFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.imageFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
				// Only the image flavor is offered; any other request throws, as the Transferable
				// contract asks.
				if (!isDataFlavorSupported(flavor)) {
					throw new UnsupportedFlavorException(flavor);
				}
				return image;
			}
		}, null);
	}

	/** The page as it would print on the default page. */
	public void preview() {
		// The default page gives the paper size and imageable area, in points at 72 per inch.
		final PageFormat pageFormat = PrinterJob.getPrinterJob().defaultPage();
		JPanel page = new JPanel() {
			protected void paintComponent(Graphics g) {
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, getWidth(), getHeight());
				// Painting reuses print for page 0, so preview and paper share one layout; with no
				// picture, the page stays white.
				Saver.this.print(g, pageFormat, 0);
			}
		};
		// Page points become panel pixels one to one, so a letter page is 612 by 792.
		page.setPreferredSize(new Dimension((int) pageFormat.getWidth(), (int) pageFormat.getHeight()));
		JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(myShow), Jibs.getString("SortScreen.menu.file.preview.label"));
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.getContentPane().add(page);
		dialog.pack();
		SwingUtils.centerOnScreen(dialog);
		dialog.setVisible(true);
	}

	public void print() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		try {
			// A cancelled print dialog prints nothing, and printer errors appear as a message.
			if (job.printDialog()) {
				job.print();
			}
		} catch (PrinterException ex) {
			JOptionPane.showMessageDialog(myShow, ex.toString());
		}
	}

	/** The picture fitted to the imageable area. */
	public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
		BufferedImage image = myShow.getImage();
		// Only page 0 exists, and none without a picture, so a job prints at most one page.
		if (pageIndex > 0 || image == null) {
			return NO_SUCH_PAGE;
		}
		// The smaller ratio keeps the aspect: a 468 by 648 area and a 936 by 1000 picture give
		// min(0.5, 0.648) = 0.5, drawn 468 by 500. Small pictures get a ratio above 1 and are
		// enlarged.
		double scale = Math.min(pageFormat.getImageableWidth() / image.getWidth(), pageFormat.getImageableHeight() / image.getHeight());
		// The picture is drawn at the imageable area's top-left corner, and the casts drop
		// fractions.
		g.drawImage(image, (int) pageFormat.getImageableX(), (int) pageFormat.getImageableY(),
				(int) (image.getWidth() * scale), (int) (image.getHeight() * scale), null);
		return PAGE_EXISTS;
	}
}
