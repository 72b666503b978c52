/*
 * Runnable that sets up a PrinterJob with an ImagePrinter for the image, shows the print dialog
 * and prints only when the user confirms.
 */
package com.welleria.desktopapp;

import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Prints one image through ImagePrinter after the user confirmed the print dialog; run it on its
 * own thread.
 */
public class PrintController implements Runnable {

    private static final Logger LOGGER = LoggerFactory.getLogger(PrintController.class);
    private final BufferedImage image;

    public PrintController(BufferedImage image) {
        this.image = image;
    }

    @Override
    public void run() {
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        printerJob.setPrintable(new ImagePrinter(this, printerJob, image));
        // printDialog returns false when the user cancels, and then nothing is printed.
        if (printerJob.printDialog()) {
            try {
                printerJob.print();
            } catch (PrinterException e) {
                // Print failures are logged, not thrown, so run() ends normally either way.
                LOGGER.error("Could not print image!", e);
            }
        }
    }
}
