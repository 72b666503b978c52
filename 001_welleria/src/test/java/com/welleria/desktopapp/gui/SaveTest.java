/*
 * Checks File > Save for PNG, JPEG and a format that cannot be written. save passes the target
 * file to chooseFile and queues the menu item with later. For a .jpg it waits for the quality
 * dialog, then either sets the slider and presses the button or sends a close request. It then
 * waits for the FX thread with an empty onFx call. The image that WindowFixture.openImage opens is
 * 96 wide and 64 high, which the assertions compare against.
 */
package com.welleria.desktopapp.gui;

import static com.welleria.desktopapp.gui.WindowFixture.awaitWindow;
import static com.welleria.desktopapp.gui.WindowFixture.chooseFile;
import static com.welleria.desktopapp.gui.WindowFixture.later;
import static com.welleria.desktopapp.gui.WindowFixture.menuItem;
import static com.welleria.desktopapp.gui.WindowFixture.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welleria.desktopapp.util.Localization;

import java.io.File;
import java.nio.file.Path;

import javafx.scene.control.Button;
import javafx.scene.control.Slider;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** File > Save: a PNG at once, a JPEG at the quality picked in the quality dialog; closing that dialog saves at the default quality. */
@Timeout(120)
class SaveTest {

    /**
     * One folder serves both tests; the output names differ, so no file is overwritten.
     */
    @TempDir
    static Path dir;

    /** Saves to the file; for a JPEG picks the quality (or closes the dialog for -1). */
    private static File save(String name, int quality) throws Exception {
        File file = dir.resolve(name).toFile();
        chooseFile(file);
        // later queues the save without waiting for it, so this thread stays free to find and
        // answer the quality dialog the save opens.
        later(() -> menuItem("file_image_save").fire());
        if (name.endsWith(".jpg")) {
            Stage dialog = awaitWindow(Localization.getText("jpeg_quality"));
            onFx(() -> {
                if (quality < 0) {
                    // A WINDOW_CLOSE_REQUEST is what closing the window from its title bar sends,
                    // so the dialog is dismissed without pressing its button.
                    dialog.fireEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSE_REQUEST));
                } else {
                    ((Slider) dialog.getScene().getRoot().lookup(".slider")).setValue(quality);
                    ((Button) dialog.getScene().getRoot().lookup(".button")).fire();
                }
            });
        }
        // The FX thread runs queued tasks in order, so once this empty task returns, the work
        // queued before it has run.
        onFx(() -> null);
        return file;
    }

    @Test
    void imagesAreSavedAtThePickedQuality() throws Exception {
        WindowFixture.start();
        WindowFixture.openImage(dir);
        // For a PNG the quality argument is never used; the saved file keeps the open image's
        // width of 96.
        assertEquals(96, ImageIO.read(save("out.png", 0)).getWidth());
        File low = save("low.jpg", 5);
        File high = save("high.jpg", 100);
        assertEquals(64, ImageIO.read(low).getHeight());
        // Quality 5 must give a smaller file than quality 100 of the same image.
        assertTrue(low.length() < high.length());
        // Closing the quality dialog still writes a file that is not empty.
        assertTrue(save("closed.jpg", -1).length() > 0);
    }

    @Test
    void aFormatWithoutAWriterShowsTheSaveError() throws Exception {
        WindowFixture.start();
        WindowFixture.openImage(dir);
        // The standard ImageIO has no WebP writer, so the save fails and shows its error dialog.
        save("out.webp", 0);
        awaitWindow(Localization.getText("io_not_saved_title"));
        // The error dialog is closed so that it does not remain open once the test ends.
        onFx(WindowFixture::closeDialogs);
    }
}
