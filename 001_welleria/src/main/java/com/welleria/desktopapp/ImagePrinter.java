/*
 * Prints a single image on the first page, scaled down so that it fits within the printable width
 * of the printer job's default page while keeping its aspect ratio.
 */
package com.welleria.desktopapp;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

public class ImagePrinter implements Printable {

    /**
     * Captured from the job's default page at construction; print ignores the PageFormat it is
     * passed.
     */
    private double imageableX;
    private double imageableY;
    private double imageableWidth;
    private int orientation;
    private BufferedImage image;
    final PrintController printController;

    public ImagePrinter(PrintController parent, PrinterJob printerJob, BufferedImage img) {
        printController = parent;
        PageFormat defaultPage = printerJob.defaultPage();
        imageableX = defaultPage.getImageableX();
        imageableY = defaultPage.getImageableY();
        imageableWidth = defaultPage.getImageableWidth();
        orientation = defaultPage.getOrientation();

        image = img;
    }

    @Override
    public int print(final Graphics g, final PageFormat pageFormat, final int pageIndex) {

        // Only index 0 produces output, and returning NO_SUCH_PAGE afterwards ends the print job.
        if (pageIndex == 0) {
            int pWidth = 0;
            int pHeight = 0;
            if (orientation == PageFormat.PORTRAIT) {
                // Never scales up. For example, with a printable width of 468 and a 936x624 image,
                // the result is 468 wide and 468*624/936 = 312 high.
                pWidth = (int) Math.min(imageableWidth, image
                        .getWidth());
                pHeight = pWidth * image.getHeight()
                        / image.getWidth();
            } else {
                // In landscape the imageable width bounds the image height, and then its width.
                pHeight = (int) Math.min(imageableWidth, image
                        .getHeight());
                pWidth = pHeight * image.getWidth()
                        / image.getHeight();
                // A wide image can still exceed the bound after the height is capped, so its width
                // is clamped and its height recomputed from the aspect ratio.
                if (pWidth > imageableWidth) {
                    pWidth = (int) imageableWidth;
                    pHeight = pWidth * image.getHeight() / image.getWidth();
                }
            }
            // Drawn at the imageable origin, so the printer's margins are respected.
            g.drawImage(image, (int)imageableX, (int)imageableY, pWidth,
                    pHeight, null);

            return (Printable.PAGE_EXISTS);
        } else {
            return (Printable.NO_SUCH_PAGE);
        }

    }
}
