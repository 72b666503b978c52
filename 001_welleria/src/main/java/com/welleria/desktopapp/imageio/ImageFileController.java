/*
 * Moves images and videos between disk and the shared DesktopApp state. openFile sends video files
 * to openVideoFile and all other files to loadImageFile, each of which loads into the asset
 * manager and updates the main window. currentFile remembers the last image opened successfully
 * and is cleared when a video opens, so readCurrentImage can re-read that image from disk. Both
 * save methods write JPEG with an explicit compression quality when one is given and a JPEG writer
 * exists, and otherwise use ImageIO.write. Failures are logged and shown to the user instead of
 * being thrown.
 */
package com.welleria.desktopapp.imageio;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.gui.components.JpegQualityDialog;
import com.welleria.desktopapp.gui.components.io.FileDialog;
import com.welleria.desktopapp.util.FileFormats;
import com.welleria.desktopapp.util.Localization;
import com.welleria.desktopapp.util.Utils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.image.Image;
import javafx.stage.Stage;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageFileController {

    private static final Logger LOG = LoggerFactory.getLogger(ImageFileController.class);

    /**
     * Null until an image loads, and set back to null when a video opens; a failed image load
     * leaves the previous value.
     */
    private File currentFile;

    private void loadImageFile(File file) {

        try {

            LOG.debug("opening image from file: " + file);

            BufferedImage bf = ImageIO.read(file);

            // No installed reader decodes the file.
            if (bf == null) throw new IOException(Localization.getText("io_not_opened"));

            LOG.debug("successfully opened image from file!");

            // The reset and setSourceImage run only after a successful decode, so a failed open
            // leaves the current asset untouched.
            DesktopApp.assetManager.reset();

            DesktopApp.assetManager.setSourceImage(bf);

            currentFile = file;

            DesktopApp.httpClient.trackEvent("Main Window", "image", "image_open");

            DesktopApp.mainWindow.refreshView();

        } catch (IOException ex) {

            LOG.error("FAILED to load image from file: " + file);

            Utils.showError(ex, Localization.getText("io_not_opened_title"), Localization.getText("io_not_opened"));


        }

    }

    public static Image loadFxImage(String path) {

        // Passing null lets SwingFXUtils allocate a new JavaFX image of matching size.
        return SwingFXUtils.toFXImage(readResourceImage(path), null);
    }

    public static BufferedImage readResourceImage(String path) {

        try {

            return ImageIO.read(ImageFileController.class.getResourceAsStream(path));

        } catch (IOException e) {

            LOG.error("Could not read Image!", e);

            // Returns null instead of throwing when reading fails.
            return null;
        }
    }

    public BufferedImage readCurrentImage() {

        try {

            // No file is remembered when nothing has loaded yet or a video is open, so null is
            // returned.
            if (currentFile == null) {

                return null;
            }

            return ImageIO.read(currentFile);

        } catch (IOException e) {

            LOG.error("Could not read Image!", e);

            return null;
        }
    }

    private void openVideoFile(File file) {

        // Without an active subscription nothing is reset or loaded; the light build shows its own
        // message, and other builds show an upgrade dialog.
        if (!DesktopApp.subscriptionManager.isSubscriptionActive()) {

            if (DesktopApp.isLight) {
                DesktopApp.mainWindow.showLightVersionMessage();

            } else {
                DesktopApp.mainWindow.showUpgradeDialog();
            }
            return;
        }

        LOG.debug("opening video from file: " + file);
        DesktopApp.assetManager.reset();
        DesktopApp.assetManager.loadFile(file);
        // Cleared so that readCurrentImage returns null while a video is the source.
        currentFile = null;
        DesktopApp.mainWindow.resetVideoSource();

    }

    public void openFile(File file) {

        if (FileFormats.isVideo(file)) {

            openVideoFile(file);

        } else {

            loadImageFile(file);
        }
    }

    public void saveVideo(File file) {

        DesktopApp.assetManager.getFileImage().renderVideo(file);

        DesktopApp.httpClient.trackEvent("Main Window", "video", "video_save");
    }

    public void saveImage(File file, int jpegQuality) {

        try {

            BufferedImage img = DesktopApp.assetManager.getCurrentImage().composeImage(true);

            // The extension test is case-sensitive, so a name ending in ".JPG" takes the generic
            // branch below.
            if (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg")) {

                Iterator<ImageWriter> iter = ImageIO.getImageWritersByFormatName("jpg");

                // A negative quality, or no installed JPEG writer, falls back to ImageIO.write
                // with its default settings.
                if (jpegQuality < 0 || !iter.hasNext()) {

                    // ImageIO.write returns false when no writer accepts the format; this is
                    // turned into an IOException so the user sees the error.
                    if (!ImageIO.write(img, "jpg", file)) throw new IOException(Localization.getText("io_not_saved"));

                } else {

                    ImageWriter writer = iter.next();
                    try (FileOutputStream fos = new FileOutputStream(file);
                         ImageOutputStream ios = ImageIO.createImageOutputStream(fos)) {
                        writer.setOutput(ios);

                        ImageWriteParam iwparam = writer.getDefaultWriteParam();
                        iwparam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                        // Quality arrives as 0–100 and the writer expects 0.0–1.0, so 90 becomes
                        // 0.9f.
                        iwparam.setCompressionQuality(jpegQuality / 100f);

                        writer.write(null, new IIOImage(img, null, null), iwparam);
                    } finally {
                        // Runs after the try-with-resources has closed both streams, and releases
                        // the writer even when writing fails.
                        writer.dispose();
                    }
                }

            } else {

                if (!ImageIO.write(img, FileFormats.getExtension(file.getName(), "png"), file))
                    throw new IOException(Localization.getText("io_not_saved"));
            }


            // Reached only when nothing threw, so only saves that completed are tracked.
            DesktopApp.httpClient.trackEvent("Main Window", "image", "image_save");

        } catch (IOException iox) {

            LOG.error("FAILED to save Image to file: " + file);

            Utils.showError(iox, Localization.getText("io_not_saved_title"), Localization.getText("io_not_saved"));
        }
    }


    public static void saveImageWithDialog(BufferedImage image, Stage primaryStage) {

        // A null result means the dialog produced no file, and the method then does nothing.
        File destination = new FileDialog().getImageSaveFile();

        if (destination != null) {

            // The default of 90 is never read for non-JPEG names, and for JPEG names it is
            // replaced by the quality the user picks.
            int jpegQuality = 90;

            if (destination.getName().endsWith(".jpg") || destination.getName().endsWith(".jpeg")) {

                JpegQualityDialog jpegQualityDialog = new JpegQualityDialog(primaryStage, Localization.getText("jpeg_quality"));

                // A negative pick makes the write below use the default JPEG settings.
                jpegQuality = jpegQualityDialog.pickQuality();
            }

            try {

                // Same write logic as saveImage, but for the caller's image rather than the
                // composed current one.
                if (destination.getName().endsWith(".jpg") || destination.getName().endsWith(".jpeg")) {

                    Iterator<ImageWriter> iter = ImageIO.getImageWritersByFormatName("jpg");

                    if (jpegQuality < 0 || !iter.hasNext()) {

                        if (!ImageIO.write(image, "jpg", destination)) throw new IOException(Localization.getText("io_not_saved"));

                    } else {

                        ImageWriter writer = iter.next();
                        try (FileOutputStream fos = new FileOutputStream(destination);
                             ImageOutputStream ios = ImageIO.createImageOutputStream(fos)) {
                            writer.setOutput(ios);

                            ImageWriteParam iwparam = writer.getDefaultWriteParam();
                            iwparam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                            iwparam.setCompressionQuality(jpegQuality / 100f);

                            writer.write(null, new IIOImage(image, null, null), iwparam);
                        } finally {
                            writer.dispose();
                        }
                    }

                } else {

                    if (!ImageIO.write(image, FileFormats.getExtension(destination.getName(), "png"), destination))
                        throw new IOException(Localization.getText("io_not_saved"));
                }

                DesktopApp.httpClient.trackEvent("Main Window", "image", "image_save");

            } catch (IOException iox) {

                LOG.error("FAILED to to save Image to file: " + destination);

                Utils.showError(iox, Localization.getText("io_not_saved_title"), Localization.getText("io_not_saved"));
            }
        }

    }

}
