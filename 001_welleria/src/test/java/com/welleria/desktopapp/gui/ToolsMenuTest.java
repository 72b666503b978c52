/*
 * Checks the Tools and Generate menu actions and Save for print on one window shared by all tests,
 * started in @BeforeAll. open writes a 60x40 image whose two halves differ and opens it, then
 * waits for the segmentation mask. Each test starts an action on MainWindow or the asset manager,
 * usually with later so that this thread can answer dialogs. It then waits for the result:
 * awaitImage polls for an output file, and other tests poll the current image every 50 ms. The
 * sketch tests open a SketchWindow, draw on its DrawingCanvas with mouse events built by mouse and
 * read the result with awaitArtwork.
 */
package com.welleria.desktopapp.gui;

import static com.welleria.desktopapp.gui.WindowFixture.awaitNoDialog;
import static com.welleria.desktopapp.gui.WindowFixture.awaitWindow;
import static com.welleria.desktopapp.gui.WindowFixture.chooseFile;
import static com.welleria.desktopapp.gui.WindowFixture.later;
import static com.welleria.desktopapp.gui.WindowFixture.menuItem;
import static com.welleria.desktopapp.gui.WindowFixture.onFx;
import static com.welleria.desktopapp.gui.WindowFixture.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.util.Localization;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import com.welleria.desktopapp.gui.components.window.DrawingCanvas;
import com.welleria.desktopapp.gui.components.window.SketchWindow;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Slider;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The Tools and Generate menus and Save for print, with the stand-in models (behind the licence gate). */
@Timeout(120)
class ToolsMenuTest {

    @TempDir
    static Path dir;
    static MainWindow window;

    @BeforeAll
    static void startWindow() throws Exception {
        window = WindowFixture.start();
    }

    /** Opens a 60x40 image: the left half bright yellow (the stand-in's "person"), the right half dark blue. */
    static BufferedImage open() throws Exception {
        // Dialogs a previous test left open are closed first, because all tests share the window.
        onFx(WindowFixture::closeDialogs);
        BufferedImage img = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                // The left half is one flat colour. The right half is blue 0x80 plus a green level
                // of (x*7 + y*13) % 50; for example x=30, y=0 gives 210 % 50 = 10, which is
                // 0x000A80.
                img.setRGB(x, y, x < 30 ? 0xC8C83C : (0x000080 + ((x * 7 + y * 13) % 50 << 8)));
            }
        }
        File file = dir.resolve("in.png").toFile();
        ImageIO.write(img, "png", file);
        chooseFile(file);
        onFx(() -> menuItem("file_image_open").fire());
        // opening computes the segmentation mask in the background (downloading its model once)
        for (int i = 0; i < 600 && DesktopApp.assetManager.getCurrentImage().getSegmentationMask() == null; i++) {
            Thread.sleep(50);
        }
        awaitNoDialog();
        return img;
    }

    /** Waits until no dialog shows and the file can be read. */
    static BufferedImage awaitImage(File file) throws Exception {
        // Up to 600 × 50 ms = 30 s. ImageIO.read gives null when no reader recognises the content,
        // so an incomplete file is simply read again on the next round.
        for (int i = 0; i < 600; i++) {
            if (file.length() > 0 && onFx(() -> WindowFixture.dialogs().isEmpty())) {
                BufferedImage img = ImageIO.read(file);
                if (img != null) {
                    return img;
                }
            }
            Thread.sleep(50);
        }
        // Reached only when no readable file appeared within the 30 s.
        throw new IllegalStateException("no " + file);
    }

    @Test
    void upscaleWritesTheImageEnlargedByTheModel() throws Exception {
        open();
        File out = dir.resolve("up.png").toFile();
        chooseFile(out);
        // later queues the upscale, so this thread can poll the output file while it runs.
        later(window::upscaleImage);
        BufferedImage img = awaitImage(out);
        // the stand-in model scales by 4; the 60x40 picture keeps its proportions
        assertEquals(240, img.getWidth());
        assertEquals(160, img.getHeight());
    }

    @Test
    void saveForPrintResizesTheUpscaledImageToThePrintSize() throws Exception {
        open();
        File out = dir.resolve("print.png").toFile();
        chooseFile(out);
        later(window::saveForPrint);
        BufferedImage img = awaitImage(out);
        // The print size 3000x2000 keeps the 3:2 proportion of the 60x40 input.
        assertEquals(3000, img.getWidth());
        assertEquals(2000, img.getHeight());
    }

    @Test
    void removeBackgroundPutsThePersonOnTheChosenColour() throws Exception {
        open();
        File out = dir.resolve("cut.png").toFile();
        chooseFile(out);
        later(window::removeBackground);
        // Presses the button for white in the dialog titled by the remove-background text.
        press(awaitWindow(Localization.getText("tools_removeBackground")), Localization.getText("white"));
        BufferedImage img = awaitImage(out);
        // (5, 20) lies in the left half and keeps its colour at full alpha; (55, 20) lies in the
        // right half and becomes white.
        assertEquals(0xFFC8C83C, img.getRGB(5, 20));
        assertEquals(0xFFFFFFFF, img.getRGB(55, 20));
    }

    @Test
    void removeBackgroundWithACancelledFileChooserDoesNothing() throws Exception {
        open();
        // With null the file dialog answers with no file, as if cancelled.
        chooseFile(null);
        // onFx waits for removeBackground to return, so the dialog check below sees its final
        // state.
        onFx(window::removeBackground);
        assertTrue(onFx(() -> WindowFixture.dialogs().isEmpty()));
    }

    @Test
    void colorizeReplacesTheImageWithTheColourisedOne() throws Exception {
        open();
        // The image object is remembered so the loop can tell when colorizeImage has swapped in a
        // new one.
        Object before = DesktopApp.assetManager.getCurrentImage();
        later(() -> DesktopApp.assetManager.colorizeImage(true));
        // Waits up to 1200 × 50 ms = 60 s for the current image to be a new object.
        for (int i = 0; i < 1200 && DesktopApp.assetManager.getCurrentImage() == before; i++) {
            Thread.sleep(50);
        }
        awaitNoDialog();
        BufferedImage after = DesktopApp.assetManager.getCurrentImage().getSourceImage();
        assertEquals(60, after.getWidth());
        // The new image keeps the 60-pixel width, but its left half no longer has the original
        // colour.
        assertNotEquals(0xFFC8C83C, after.getRGB(5, 20));
    }

    @Test
    void batchRendersEveryFreeArtFilterIntoTheChosenFolder() throws Exception {
        open();
        Path out = dir.resolve("batch");
        // The folder must exist; list() on a missing folder returns null, and the loop below would
        // then throw.
        out.toFile().mkdirs();
        // The chosen name b.png sets the b_ prefix that the output files are checked for below.
        chooseFile(out.resolve("b.png").toFile());
        later(window::exportImage);
        // Polls up to 60 s for at least two files in the folder.
        for (int i = 0; i < 1200 && out.toFile().list().length < 2; i++) {
            Thread.sleep(50);
        }
        awaitNoDialog();
        // one of the stand-in's three filters is premium and is skipped without a licence
        File[] files = out.toFile().listFiles();
        // Exactly two files, one for each free filter.
        assertEquals(2, files.length);
        for (File f : files) {
            assertTrue(f.getName().startsWith("b_"));
            assertEquals(60, ImageIO.read(f).getWidth());
        }
    }

    @Test
    void oilFilterDialogFiltersTheImage() throws Exception {
        BufferedImage before = open();
        // The dialog is opened from the asset manager's current image, on the FX thread.
        onFx(() -> DesktopApp.assetManager.getCurrentImage().openOilFilterDialog());
        Stage oil = awaitWindow(Localization.getText("oil_filter"));
        // a preview leaves the image as it is
        press(oil, Localization.getText("preview"));
        // The preview window is closed before the shown image is read.
        onFx(awaitWindow(Localization.getText("preview"))::close);
        BufferedImage shown = DesktopApp.assetManager.getCurrentImage().getDisplayImage();
        for (int x = 30; x < 60; x++) {
            // After the preview, every pixel of row 20 in the right half is unchanged.
            assertEquals(before.getRGB(x, 20), shown.getRGB(x, 20));
        }
        // OK applies the filter to the source image.
        press(oil, Localization.getText("ok"));
        BufferedImage after = DesktopApp.assetManager.getCurrentImage().getSourceImage();
        boolean changed = false;
        for (int x = 30; x < 60; x++) {
            // A single pixel that changed in row 20 of the right half is enough to pass.
            changed |= after.getRGB(x, 20) != before.getRGB(x, 20);
        }
        assertTrue(changed);
        assertEquals(60, after.getWidth());
    }

    @Test
    void painterShowsAGeneratedArtwork() throws Exception {
        open();
        later(DesktopApp.assetManager::startGanArtwork);
        // Polls up to 60 s while the source image is still 60 wide, that is, until the artwork has
        // replaced it.
        for (int i = 0; i < 1200 && DesktopApp.assetManager.getCurrentImage().getSourceImage().getWidth() == 60; i++) {
            Thread.sleep(50);
        }
        awaitNoDialog();
        assertEquals(64, DesktopApp.assetManager.getCurrentImage().getSourceImage().getWidth());
        // The ImageView must show the 64-wide artwork too, not only the asset manager.
        assertEquals(64, onFx(() -> (int) ((javafx.scene.image.ImageView) WindowFixture.field("imageView")).getImage().getWidth()));
    }

    /** A mouse event at the node's local (x, y). */
    static void mouse(Node node, javafx.event.EventType<MouseEvent> type, double x, double y) {
        // Local coordinates are turned into scene coordinates; the event has the primary button
        // held, so a press and a drag read as one left-button stroke.
        javafx.geometry.Point2D p = node.localToScene(x, y);
        Event.fireEvent(node, new MouseEvent(type, p.getX(), p.getY(), 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, false, null));
    }

    /** The artwork's grey at (150, 100) once it turns bright (or dark), at most 10 s later. */
    static int awaitArtwork(ImageView artwork, boolean bright) throws Exception {
        int grey = 0;
        for (int i = 0; i < 200; i++) {
            // The low byte of the ARGB value is the blue channel, which stands for the grey level;
            // above 127 counts as bright. Polls up to 200 × 50 ms = 10 s and returns the last
            // value read even on timeout, so the caller makes the assertion.
            grey = onFx(() -> artwork.getImage().getPixelReader().getArgb(150, 100) & 0xff);
            if (bright == grey > 127) {
                break;
            }
            Thread.sleep(50);
        }
        return grey;
    }

    @Test
    void sketchWindowRendersTheDrawingAndErasesAndClearsIt() throws Exception {
        later(() -> new SketchWindow().show());
        Stage sketch = awaitWindow(Localization.getText("tools_sketch"));
        BorderPane root = (BorderPane) sketch.getScene().getRoot();
        StackPane center = (StackPane) root.getCenter();
        // Nodes are taken by their position in the StackPane: index 3 is the canvas and index 1 is
        // the artwork.
        DrawingCanvas canvas = (DrawingCanvas) center.getChildren().get(3);
        ImageView artwork = (ImageView) center.getChildren().get(1);
        // The tool buttons in the left VBox are used by position: 1 before the stroke that darkens
        // the artwork, 0 before drawing again, 2 to clear.
        List<Node> tools = ((VBox) root.getLeft()).getChildren();
        Runnable draw = () -> {
            mouse(canvas, MouseEvent.MOUSE_PRESSED, 100, 100);
            mouse(canvas, MouseEvent.MOUSE_DRAGGED, 200, 100);
        };
        Runnable release = () -> mouse(canvas, MouseEvent.MOUSE_RELEASED, 200, 100);
        // The bottom slider is set to 20 before the stroke from (100, 100) to (200, 100) is drawn.
        onFx(() -> {
            ((Slider) root.getBottom().lookup(".slider")).setValue(20);
            draw.run();
        });
        // The release comes 100 ms after the drag, in a separate FX task.
        Thread.sleep(100);
        onFx(release);
        // the stand-in sketch model inverts the grey: the black stroke on white turns white on black
        assertTrue(awaitArtwork(artwork, true) > 127);
        // (150, 300) lies away from the stroke and stays dark.
        assertTrue(onFx(() -> artwork.getImage().getPixelReader().getArgb(150, 300) & 0xff) < 128);

        onFx(() -> {
            ((Button) tools.get(1)).fire();
            draw.run();
        });
        Thread.sleep(100);
        onFx(release);
        // The same stroke drawn after tool 1 makes (150, 100) dark again.
        assertTrue(awaitArtwork(artwork, false) < 128);

        onFx(() -> ((Button) tools.get(0)).fire());
        onFx(draw);
        Thread.sleep(100);
        onFx(release);
        awaitArtwork(artwork, true);
        onFx(() -> ((Button) tools.get(2)).fire());
        // After tool 2 the artwork shows white at (150, 300), a point the stroke never covered.
        assertEquals(0xFFFFFFFF, onFx(() -> artwork.getImage().getPixelReader().getArgb(150, 300)));
        onFx(sketch::close);
    }

    @Test
    void sketchWindowChangesItsShownImagesOnlyOnTheFxThread() throws Exception {
        later(() -> new SketchWindow().show());
        Stage sketch = awaitWindow(Localization.getText("tools_sketch"));
        BorderPane root = (BorderPane) sketch.getScene().getRoot();
        StackPane center = (StackPane) root.getCenter();
        DrawingCanvas canvas = (DrawingCanvas) center.getChildren().get(3);
        ImageView sketchView = (ImageView) center.getChildren().get(0);
        // a stroke ends while the FX thread stays busy for 2 s: the shown sketch must not change meanwhile
        boolean changedOffFx = onFx(() -> {
            ((Slider) root.getBottom().lookup(".slider")).setValue(20);
            mouse(canvas, MouseEvent.MOUSE_PRESSED, 100, 100);
            mouse(canvas, MouseEvent.MOUSE_DRAGGED, 200, 100);
            mouse(canvas, MouseEvent.MOUSE_RELEASED, 200, 100);
            for (int i = 0; i < 40; i++) {
                if ((sketchView.getImage().getPixelReader().getArgb(150, 100) & 0xff) < 128) {
                    return true;
                }
                Thread.sleep(50);
            }
            return false;
        });
        assertFalse(changedOffFx);
        // Once the task has ended, the sketch view must pick up the stroke.
        WindowFixture.await(() -> (sketchView.getImage().getPixelReader().getArgb(150, 100) & 0xff) < 128);
        // The artwork, child 1 of the StackPane, must turn bright at (150, 100) as well.
        assertTrue(awaitArtwork((ImageView) center.getChildren().get(1), true) > 127);
        onFx(sketch::close);
    }
}
