/*
 * Runs the edit jobs (rotate, crop, reset, change resolution, zoom and pan) on images opened in
 * one shared main window and checks the current source image's size and pixels. Each test opens
 * its own image, so earlier edits do not carry over. The crop helper turns image-pixel coordinates
 * into mouse events on the crop window's image view. Tests that reload the image wait for its
 * segmentation mask first, so the check sees a mask built for the current orientation.
 */
package com.welleria.desktopapp.gui;

import static com.welleria.desktopapp.gui.WindowFixture.awaitWindow;
import static com.welleria.desktopapp.gui.WindowFixture.field;
import static com.welleria.desktopapp.gui.WindowFixture.menuItem;
import static com.welleria.desktopapp.gui.WindowFixture.mouse;
import static com.welleria.desktopapp.gui.WindowFixture.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.util.Localization;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

import net.kurobako.gesturefx.GesturePane;

import org.imgscalr.Scalr.Rotation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The edit jobs on an open image: rotate, crop, reset, resolution, zoom and pan. */
@Timeout(120)
class EditTest {

    /**
     * One temporary directory shared by the whole class; openImage writes its test image here.
     */
    @TempDir
    static Path dir;

    @BeforeAll
    static void startWindow() throws Exception {
        WindowFixture.start();
    }

    /**
     * Reads the size of the source image as it is stored now, after any rotation, crop or rescale,
     * not the size shown on screen.
     */
    private static int[] size() throws Exception {
        return onFx(() -> {
            BufferedImage source = DesktopApp.assetManager.getCurrentImage().getSourceImage();
            return new int[]{source.getWidth(), source.getHeight()};
        });
    }

    /**
     * Opens the crop window, presses at the first point (image pixels), drags through the others,
     * releases at the last one and cuts; returns the crop window.
     */
    private static Stage cropAlong(int... xy) throws Exception {
        // Expects an even number of coordinates, at least one pair; with a single pair the press
        // and release fall on the same point.
        onFx(() -> menuItem("edit_cut_image").fire());
        Stage crop = awaitWindow(Localization.getText("crop_title"));
        onFx(() -> {
            Node image = crop.getScene().lookup(".image-view");
            // The crop view shows the 96-wide image scaled, so image pixels are multiplied by the
            // drawn width over 96; for example, at a width of 480 the scale is 5 and (10, 10)
            // becomes (50, 50).
            double scale = image.getBoundsInParent().getWidth() / 96;
            mouse(image, MouseEvent.MOUSE_PRESSED, xy[0] * scale, xy[1] * scale);
            for (int i = 2; i < xy.length; i += 2)
                mouse(image, MouseEvent.MOUSE_DRAGGED, xy[i] * scale, xy[i + 1] * scale);
            mouse(image, MouseEvent.MOUSE_RELEASED, xy[xy.length - 2] * scale, xy[xy.length - 1] * scale);
            // get() throws NoSuchElementException if no button carries the localized cut text.
            crop.getScene().getRoot().lookupAll(".button").stream().map(Button.class::cast)
                    .filter(b -> b.getText().equals(Localization.getText("crop_cut"))).findFirst().get().fire();
        });
        return crop;
    }

    @Test
    void rotateCropAndResetChangeTheImage() throws Exception {
        WindowFixture.openImage(dir);
        // A quarter turn swaps the 96 by 64 image to 64 wide; turning left brings it back to 96.
        onFx(() -> menuItem("edit_rot_right").fire());
        assertEquals(64, size()[0]);
        onFx(() -> menuItem("edit_rot_left").fire());
        assertEquals(96, size()[0]);

        // a selection from (10, 10) to (50, 40) in image pixels, dragged on the crop window
        Stage crop = cropAlong(10, 10, 50, 40);
        int[] cropped = size();
        // 50 - 10 = 40 wide and 40 - 10 = 30 high, with one pixel of slack for rounding in the
        // scale mapping.
        assertEquals(40, cropped[0], 1);
        assertEquals(30, cropped[1], 1);
        assertTrue(onFx(() -> !crop.isShowing()));

        // Reset must bring back the full 96-pixel width without reopening the file.
        onFx(() -> menuItem("edit_reset").fire());
        assertEquals(96, size()[0]);
    }

    @Test
    void aSelectionDraggedPastItsStartAndBackStartsThere() throws Exception {
        WindowFixture.openImage(dir);
        // pressed at (30, 20), dragged left and up to (10, 10), then right and down to (40, 30)
        cropAlong(30, 20, 10, 10, 40, 30);
        // The selection runs from the press at x 30 to the release at 40, so it is 10 wide; the
        // detour to (10, 10) must not widen it.
        assertEquals(10, size()[0], 1);
        // the test image's red is 2 * x and its green 3 * y, so its top-left pixel shows where the crop starts
        int rgb = onFx(() -> DesktopApp.assetManager.getCurrentImage().getSourceImage().getRGB(0, 0));
        // The top-left pixel should be (30, 20), so red 2 * 30 = 60 and green 3 * 20 = 60; the
        // tolerances 4 and 6 allow a two-pixel shift on each axis.
        assertEquals(60, rgb >> 16 & 0xff, 4);
        assertEquals(60, rgb >> 8 & 0xff, 6);
    }

    @Test
    void aReloadedImageKeepsItsRotationAndGetsAMaskLyingAsIt() throws Exception {
        WindowFixture.openImage(dir);
        WindowFixture.await(() -> DesktopApp.assetManager.getCurrentImage().getSegmentationMask() != null);
        // a half turn, then the image read again as a new resolution reads it: the right half (red 200) is on the left
        onFx(() -> DesktopApp.assetManager.rotateImage(Rotation.CW_180));
        onFx(() -> DesktopApp.assetManager.getCurrentImage().setSourceImage(DesktopApp.fileController.readCurrentImage(), false));
        assertEquals(200, (int) onFx(() -> DesktopApp.assetManager.getCurrentImage().getSourceImage().getRGB(5, 5) >> 16 & 0xff));

        // Waiting again means the mask work started by the first reload has finished before the
        // quarter turn.
        WindowFixture.await(() -> DesktopApp.assetManager.getCurrentImage().getSegmentationMask() != null);
        onFx(() -> menuItem("edit_rot_right").fire());
        onFx(() -> DesktopApp.assetManager.getCurrentImage().setSourceImage(DesktopApp.fileController.readCurrentImage(), false));
        WindowFixture.await(() -> DesktopApp.assetManager.getCurrentImage().getSegmentationMask() != null);
        // After a right turn of the 96 by 64 image the source is 64 wide, and the rebuilt mask
        // must be 64 wide as well.
        assertEquals(size()[0], (int) onFx(() -> DesktopApp.assetManager.getCurrentImage().getSegmentationMask().getWidth()));
    }

    @Test
    void resolutionZoomAndPan() throws Exception {
        File big = dir.resolve("big.png").toFile();
        // A black 1000 by 700 PNG, larger than the size the program stores on opening.
        ImageIO.write(new BufferedImage(1000, 700, BufferedImage.TYPE_INT_RGB), "png", big);
        onFx(() -> DesktopApp.fileController.openFile(big));
        // On opening, the source is stored 480 wide, not at its full 1000.
        assertEquals(480, size()[0]);
        ComboBox<String> scale = field("scaleComboBox");
        // scale_0 keeps the source at its file size and is saved as a sourceScale of 0.
        onFx(() -> scale.setValue(Localization.getText("scale_0")));
        assertEquals(1000, size()[0]);
        assertEquals(0, DesktopApp.preferences.sourceScale);
        // larger than the source on both sides: a warning and back to the source size
        onFx(() -> scale.setValue(Localization.getText("scale_1280")));
        awaitWindow(Localization.getText("center_sourceResTooLow_title"));
        // Waits for the combo box to return to scale_0 by itself after the warning.
        WindowFixture.await(() -> scale.getValue().equals(Localization.getText("scale_0")));
        onFx(() -> WindowFixture.closeDialogs());

        // a fresh image (the view fits it again once its segmentation mask is in)
        onFx(() -> DesktopApp.fileController.openFile(big));
        WindowFixture.await(() -> DesktopApp.assetManager.getCurrentImage().getSegmentationMask() != null);
        GesturePane pane = field("gesturePane");
        double fitted = onFx(() -> {
            // Forces a layout pass so the pane has fitted the new image before its scale is read
            // as the baseline.
            pane.getScene().getRoot().layout();
            return pane.getCurrentScale();
        });
        // A scroll at (300, 300) with a vertical delta and total delta of 200 and no horizontal
        // movement must zoom in past the fitted scale.
        onFx(() -> pane.fireEvent(new ScrollEvent(ScrollEvent.SCROLL, 300, 300, 300, 300, false, false, false, false,
                false, false, 0, 200, 0, 200, ScrollEvent.HorizontalTextScrollUnits.NONE, 0,
                ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null)));
        double zoomed = onFx(() -> pane.getCurrentScale());
        assertTrue(zoomed > fitted);
        // Splitting at the first digit keeps only the label's prefix, which must be the localized
        // zoom word followed by ": ".
        assertEquals(Localization.getText("zoom") + ": ", onFx(() -> ((Label) field("zoomLabel")).getText()).split("[0-9]")[0]);
        String at = onFx(() -> pane.getCurrentX() + " " + pane.getCurrentY());
        Node image = field("imageView");
        // A press at (300, 250) dragged to (200, 300) must move the pane's position away from the
        // one recorded before.
        onFx(() -> {
            mouse(image, MouseEvent.MOUSE_PRESSED, 300, 250);
            mouse(image, MouseEvent.MOUSE_DRAGGED, 200, 300);
            mouse(image, MouseEvent.MOUSE_RELEASED, 200, 300);
        });
        assertNotEquals(at, onFx(() -> pane.getCurrentX() + " " + pane.getCurrentY()));
    }
}
