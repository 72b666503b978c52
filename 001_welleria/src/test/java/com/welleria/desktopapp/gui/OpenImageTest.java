/*
 * Drives the running main window to check that every way of opening an image loads it. Each test
 * writes a blank PNG of a known size into the shared folder and passes it to
 * WindowFixture.chooseFile, so the file dialog answers with that file. It then fires the control
 * on the FX thread through onFx and reads back the width of the loaded image. The window is
 * started once for the class, so the tests share its state, and each one opens its own image with
 * a width no other test uses.
 */
package com.welleria.desktopapp.gui;

import static com.welleria.desktopapp.gui.WindowFixture.awaitWindow;
import static com.welleria.desktopapp.gui.WindowFixture.chooseFile;
import static com.welleria.desktopapp.gui.WindowFixture.field;
import static com.welleria.desktopapp.gui.WindowFixture.menuItem;
import static com.welleria.desktopapp.gui.WindowFixture.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.javafx.scene.input.DragboardHelper;
import com.sun.javafx.tk.Toolkit;
import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.util.Localization;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.control.Button;
import javafx.scene.input.DataFormat;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.GridPane;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Opening an image: File > Open, the drop zone's click and drag and drop. */
@Timeout(90)
class OpenImageTest {

    /**
     * One folder serves the whole class; each test writes files under names no other test uses, so
     * nothing is overwritten.
     */
    @TempDir
    static Path dir;

    @BeforeAll
    static void startWindow() throws Exception {
        WindowFixture.start();
    }

    /**
     * TYPE_INT_RGB starts zero-filled, so the PNG is all black; only its width and height matter
     * to the assertions.
     */
    private static File image(String name, int width, int height) throws Exception {
        File file = dir.resolve(name).toFile();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * The width of the current source image tells which file is open, because each test gives its
     * image a width of its own (64, 80, 30, 50).
     */
    private static int shownWidth() throws Exception {
        return onFx(() -> (int) DesktopApp.assetManager.getCurrentImage().getSourceImage().getWidth());
    }

    /** Fires the drag event on the canvas and returns the drop zone's id. */
    private static String drag(GridPane canvas, EventType<DragEvent> type, Dragboard board, Button dropButton) {
        // The event has COPY mode and no gesture source or target. It must run on the FX thread,
        // which is why every caller wraps it in onFx.
        Event.fireEvent(canvas, new DragEvent(type, board, 0, 0, 0, 0, TransferMode.COPY, null, null, null));
        return dropButton.getGraphic().getId();
    }

    @Test
    void fileOpenAndTheDropZoneLoadTheChosenImage() throws Exception {
        chooseFile(image("a.png", 64, 48));
        Button dropButton = field("dropButton");
        onFx(() -> dropButton.fire());
        // After the drop zone opens an image, the asset manager's mode must read 10.
        assertEquals(10, DesktopApp.assetManager.getMode());
        assertEquals(64, shownWidth());
        // Checking the ImageView as well shows that the view itself received the new image, not
        // only the asset manager.
        assertEquals(48, onFx(() -> (int) ((javafx.scene.image.ImageView) field("imageView")).getImage().getHeight()));

        // A second width, 80, proves that File > Open replaced the image the drop zone had loaded.
        chooseFile(image("b.png", 80, 40));
        onFx(() -> menuItem("file_image_open").fire());
        assertEquals(80, shownWidth());
    }

    @Test
    void droppingOneFileOpensIt() throws Exception {
        File file = image("c.png", 30, 20);
        GridPane canvas = field("canvasGrid");
        Button dropButton = field("dropButton");
        // Dragboard has no public constructor, so one is built through the JavaFX toolkit helpers
        // over a local clipboard.
        Dragboard board = onFx(() -> DragboardHelper.createDragboard(Toolkit.getToolkit().createLocalClipboard()));
        onFx(() -> board.setContent(Map.of(DataFormat.FILES, List.of(file))));
        // the drop zone lights up while a file is dragged over it
        assertEquals("dropRect-dropping", onFx(() -> drag(canvas, DragEvent.DRAG_ENTERED, board, dropButton)));
        // Leaving the canvas puts the drop zone's graphic back to its default id.
        assertEquals("dropRect-default", onFx(() -> drag(canvas, DragEvent.DRAG_EXITED, board, dropButton)));
        // A drop with a single file opens it, so the shown width becomes 30.
        onFx(() -> drag(canvas, DragEvent.DRAG_DROPPED, board, dropButton));
        assertEquals(30, shownWidth());
    }

    @Test
    void aFileNoReaderDecodesShowsTheOpenErrorAndKeepsTheImage() throws Exception {
        // A valid 50-wide image is opened first so that there is a current image for the failed
        // open to keep.
        chooseFile(image("d.png", 50, 30));
        onFx(() -> menuItem("file_image_open").fire());
        // The name ends in .png but the content is plain text, so no image reader decodes it.
        File text = dir.resolve("notes.png").toFile();
        Files.writeString(text.toPath(), "not an image");
        chooseFile(text);
        onFx(() -> menuItem("file_image_open").fire());
        awaitWindow(Localization.getText("io_not_opened_title"));
        // Still 50 wide: a failed open leaves the current image in place.
        assertEquals(50, shownWidth());
        // The error dialog is closed because the later tests in this class share the same window.
        onFx(WindowFixture::closeDialogs);
    }
}
