/*
 * Checks that the main window's left adjustment panel changes what the image view shows, by
 * comparing the view's pixels and its ColorAdjust effect with the current image's source pixels.
 * Each test renders a filter on a freshly opened image, starts the window, then finds the panel's
 * sliders, check boxes, buttons and split buttons by type and by their order among the panel's
 * children. Controls are driven on the FX thread, and results are read back through onFx. The
 * tests therefore depend on the panel's child order, and the pixel helpers read a fixed 96 by 64
 * region of the opened image.
 */
package com.welleria.desktopapp.gui;

import static com.welleria.desktopapp.gui.WindowFixture.field;
import static com.welleria.desktopapp.gui.WindowFixture.mouse;
import static com.welleria.desktopapp.gui.WindowFixture.onFx;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.welleria.desktopapp.DesktopApp;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Slider;
import javafx.scene.effect.ColorAdjust;
import javafx.scene.image.ImageView;
import javafx.scene.image.PixelFormat;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The left adjustment panel on a rendered art filter, read from the shown image and its effect. */
@Timeout(120)
class AdjustmentPanelTest {

    /**
     * Static, so JUnit creates one temporary directory that every test in this class shares.
     */
    @TempDir
    static Path dir;

    /**
     * Reads the ARGB value of one pixel of the image now set on the view, on the FX thread, so it
     * sees the latest render.
     */
    private static int shown(int x, int y) throws Exception {
        ImageView view = field("imageView");
        return onFx(() -> view.getImage().getPixelReader().getArgb(x, y));
    }

    /**
     * Fills a row-major array with a scanline stride of 96, so pixel (x, y) sits at index y * 96 +
     * x; for example, (20, 20) is at 1940.
     */
    private static int[] shown() throws Exception {
        ImageView view = field("imageView");
        return onFx(() -> {
            int[] pixels = new int[96 * 64];
            view.getImage().getPixelReader().getPixels(0, 0, 96, 64, PixelFormat.getIntArgbInstance(), pixels, 0, 96);
            return pixels;
        });
    }

    /**
     * Cast, not checked: it throws ClassCastException if the view carries any effect other than a
     * ColorAdjust.
     */
    private static ColorAdjust effect() throws Exception {
        return (ColorAdjust) ((ImageView) field("imageView")).getEffect();
    }

    /**
     * ORs in a full alpha byte so the value compares equal to the opaque ARGB that shown returns
     * for the same colour.
     */
    private static int source(int x, int y) throws Exception {
        return onFx(() -> DesktopApp.assetManager.getCurrentImage().getSourceImage().getRGB(x, y) | 0xff000000);
    }

    /**
     * Looks only at direct children and keeps their order, so list indices follow the panel's
     * layout; controls nested in an HBox are not found here.
     */
    private static <T> List<T> all(Pane panel, Class<T> type) {
        return panel.getChildren().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** Moves the slider as a mouse drag ending in a release does. */
    private static void slide(Slider slider, double value) throws Exception {
        // Both steps run in one FX task, so the release is fired only after the new value is set
        // and whatever handles the release reads it.
        onFx(() -> {
            slider.setValue(value);
            mouse(slider, MouseEvent.MOUSE_RELEASED, 0, 0);
        });
    }

    @Test
    void aNewImageWithoutStyleIsShownAsItIs() throws Exception {
        StyleStripTest.renderFreeFilter(StyleStripTest.openImage(dir));
        MainWindow window = WindowFixture.start();
        // The panel is the first child of the node with id left-pane; the lookup throws if that
        // layout changes.
        Pane panel = onFx(() -> (Pane) ((Pane) window.getPrimaryStage().getScene().lookup("#left-pane")).getChildren().get(0));
        // Split buttons sit inside HBoxes, so the rows are flattened in child order to give one
        // index per button.
        List<ButtonBase> splits = onFx(() -> all(panel, HBox.class).stream().flatMap(h -> h.getChildren().stream())
                .filter(ButtonBase.class::isInstance).map(ButtonBase.class::cast).toList());
        // the style's preview overlaid on the styled image stays chosen for the next image, which has no style yet
        onFx(() -> splits.get(4).fire());
        // Reopening gives a new current image, which has no style yet, while split 4 stays
        // selected.
        WindowFixture.openImage(dir);
        // Compares every pixel of the 96 by 64 region, so any overlay or watermark would fail the
        // test.
        assertArrayEquals(sourcePixels(), shown());
        // Puts the split choice back to the first button before the preview check.
        onFx(() -> splits.get(0).fire());

        // a withdrawn preview request leaves no watermark
        onFx(() -> {
            DesktopApp.assetManager.getCurrentImage().markPreviewRequested(true);
            DesktopApp.assetManager.getCurrentImage().markPreviewRequested(false);
            window.renderPreview();
        });
        assertArrayEquals(sourcePixels(), shown());
    }

    /**
     * Passing null makes getRGB allocate the array; the stride of 96 gives the same layout as
     * shown(), so the two arrays can be compared element by element.
     */
    private static int[] sourcePixels() throws Exception {
        return onFx(() -> DesktopApp.assetManager.getCurrentImage().getSourceImage().getRGB(0, 0, 96, 64, null, 0, 96));
    }

    @Test
    void theAdjustmentsChangeTheShownImage() throws Exception {
        StyleStripTest.renderFreeFilter(StyleStripTest.openImage(dir));
        // bokeh and the areas need the segmentation mask
        WindowFixture.await(() -> DesktopApp.assetManager.getCurrentImage().getSegmentationMask() != null);
        MainWindow window = WindowFixture.start();
        Pane panel = onFx(() -> (Pane) ((Pane) window.getPrimaryStage().getScene().lookup("#left-pane")).getChildren().get(0));
        List<Slider> sliders = onFx(() -> all(panel, Slider.class));
        List<CheckBox> boxes = onFx(() -> all(panel, CheckBox.class));
        List<ButtonBase> splits = onFx(() -> all(panel, HBox.class).stream().flatMap(h -> h.getChildren().stream())
                .filter(ButtonBase.class::isInstance).map(ButtonBase.class::cast).toList());
        // Kept so the reset at the end can be checked against the pixel as first rendered.
        int styled = shown(20, 20);

        // The first slider at 0 must give exactly the source pixel at (20, 20), and at 100 a
        // different one.
        slide(sliders.get(0), 0);
        assertEquals(source(20, 20), shown(20, 20));
        slide(sliders.get(0), 100);
        assertNotEquals(source(20, 20), shown(20, 20));

        // blur, sharpen and bokeh (the mask of the segmentation model) each change the shown image
        for (int i = 5; i <= 7; i++) {
            int[] before = shown();
            // Each slider is set back to 0 after its check, so the next one is measured against a
            // baseline without it.
            slide(sliders.get(i), 100);
            assertFalse(Arrays.equals(before, shown()));
            slide(sliders.get(i), 0);
        }
        // the foreground area keeps the style inside the mask only
        int[] complete = shown();
        // Split 7 must change the full-style image; split 5 is fired afterwards, before the colour
        // checks.
        onFx(() -> splits.get(7).fire());
        assertFalse(Arrays.equals(complete, shown()));
        onFx(() -> splits.get(5).fire());

        // The ColorAdjust contrast is expected to be 0.8 for a slider value of 90, within 1e-9.
        slide(sliders.get(1), 90);
        assertEquals(0.8, onFx(() -> effect().getContrast()), 1e-9);
        onFx(() -> boxes.get(0).fire());
        assertEquals(-1.0, onFx(() -> effect().getSaturation()), 1e-9);

        // Box 2 must move the colour at x 90 to x 5, which fits a left-right mirror of a 96-wide
        // image (95 - 90 = 5); firing it again switches it back off.
        int right = shown(90, 10);
        onFx(() -> boxes.get(2).fire());
        assertEquals(right, shown(5, 10));
        onFx(() -> boxes.get(2).fire());

        // vertical split: source on the left, style on the right
        onFx(() -> splits.get(2).fire());
        assertEquals(source(5, 10), shown(5, 10));
        assertNotEquals(source(90, 10), shown(90, 10));

        // Reset is the first plain Button among the panel's direct children; it must restore the
        // first styled pixel and a saturation of 0.
        Button reset = onFx(() -> all(panel, Button.class).get(0));
        onFx(() -> reset.fire());
        assertEquals(styled, shown(20, 20));
        assertEquals(0.0, onFx(() -> effect().getSaturation()), 1e-9);
    }
}
