/*
 * Checks that styles made from the user's own images work with each renderer.
 * StyleStripTest.openImage starts the window, opens the test image and returns the style strip,
 * and StyleStripTest.click selects a style and clicks the list. Renderers are switched with
 * MainWindow.setRenderer. The strip's ADD_SOURCE and ADD_RANDOM items add a style from a file and
 * a random style. For every renderer the test waits until the asset manager reports the style from
 * the file as applicable. Item counts follow the strip: 2 after the switch, 3 after the file, 4
 * after the random style.
 */
package com.welleria.desktopapp.gui;

import static com.welleria.desktopapp.gui.WindowFixture.await;
import static com.welleria.desktopapp.gui.StyleStripTest.click;
import static com.welleria.desktopapp.gui.WindowFixture.chooseFile;
import static com.welleria.desktopapp.gui.WindowFixture.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.RenderType;
import com.welleria.desktopapp.gui.components.StylePreviewCell;
import com.welleria.rendering.style.Style;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javafx.scene.control.Labeled;
import javafx.scene.control.ListView;
import javafx.scene.control.Slider;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The renderers for own style images (behind the licence gate: setRenderer is what a subscriber's
 * toolbar click calls): a local image and a random style from the style service are added to the
 * strip, each renderer renders with them, and the renderer's options apply.
 */
@Timeout(180)
class RendererToolbarTest {

    @TempDir
    static Path dir;

    @Test
    void ownStylesAreAddedAndRenderedByEachRenderer() throws Exception {
        ListView<Style> list = StyleStripTest.openImage(dir);
        // start is used here for the MainWindow handle on which setRenderer is called.
        MainWindow window = WindowFixture.start();
        // The file name contains spaces; the cell must show it exactly as written.
        File styleImage = dir.resolve("my own style.png").toFile();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", styleImage);

        onFx(() -> window.setRenderer(RenderType.abstractAI));
        // After the switch to abstractAI, the strip holds two items.
        assertEquals(2, (int) onFx(() -> list.getItems().size()));
        chooseFile(styleImage);
        // Clicking ADD_SOURCE opens the file dialog, which answers with the file chosen above, so
        // that file becomes the third item.
        click(list, StylePreviewCell.ADD_SOURCE);
        assertEquals(3, (int) onFx(() -> list.getItems().size()));
        // its cell shows the file name as it is
        assertTrue(onFx(() -> list.lookupAll(".style-label").stream().filter(Labeled.class::isInstance)
                .anyMatch(l -> ((Labeled) l).getText().equals("my own style.png"))));
        click(list, StylePreviewCell.ADD_RANDOM);
        // Each added style grows the strip by one, so after the random style there are four.
        assertEquals(4, (int) onFx(() -> list.getItems().size()));

        for (RenderType type : new RenderType[]{RenderType.abstractAI, RenderType.vincentAI, RenderType.vincentV2AI,
                RenderType.artisticAI, RenderType.photoStyleTransferAI}) {
            onFx(() -> window.setRenderer(type));
            // The style from the file is read from position 2 again after each switch, the place
            // where it was added.
            Style own = onFx(() -> list.getItems().get(2));
            click(list, own);
            // await polls until the asset manager reports that the style is applicable, meaning
            // this renderer has rendered it.
            await(() -> DesktopApp.assetManager.isStyleApplicable(own));
        }

        // the options panel of a renderer: a new style weight is stored and drops the rendered image
        onFx(() -> window.setRenderer(RenderType.abstractAI));
        Style own = onFx(() -> list.getItems().get(2));
        click(list, own);
        await(() -> DesktopApp.assetManager.isStyleApplicable(own));
        // The second slider in the right pane (index 1) is set to 30.
        onFx(() -> ((Slider) list.getScene().lookup("#right-pane").lookupAll(".slider").stream().toList().get(1)).setValue(30));
        // The setting is read off the FX thread right after onFx returns: the slider value 30 is
        // kept as 0.3.
        assertEquals(0.3f, DesktopApp.preferences.abstractStyleWeight, 1e-6);
        // Changing the weight makes the style no longer applicable, so it has to be rendered
        // again.
        assertFalse(onFx(() -> DesktopApp.assetManager.isStyleApplicable(own)));
    }
}
