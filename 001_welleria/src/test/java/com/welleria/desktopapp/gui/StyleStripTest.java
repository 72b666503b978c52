package com.welleria.desktopapp.gui;

import static com.welleria.desktopapp.gui.WindowFixture.await;
import static com.welleria.desktopapp.gui.WindowFixture.field;
import static com.welleria.desktopapp.gui.WindowFixture.mouse;
import static com.welleria.desktopapp.gui.WindowFixture.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.rendering.style.ArtFilter;
import com.welleria.rendering.style.Style;

import java.nio.file.Path;

import javafx.scene.Node;
import javafx.scene.control.ListView;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The style strip: the art filters of the style list, a free one rendered, the premium one locked. */
@Timeout(120)
class StyleStripTest {

    @TempDir
    static Path dir;

    /** Starts the window, opens the test image and returns the style strip once the art filters are in. */
    static ListView<Style> openImage(Path dir) throws Exception {
        WindowFixture.start();
        WindowFixture.openImage(dir);
        ListView<Style> list = field("styleList");
        await(() -> list.getItems().size() == 3);
        return list;
    }

    static void click(ListView<Style> list, Style style) throws Exception {
        onFx(() -> {
            list.getSelectionModel().select(style);
            mouse(list, MouseEvent.MOUSE_CLICKED, 0, 0);
        });
    }

    /** Clicks the first free art filter and waits until it is rendered. */
    static ArtFilter renderFreeFilter(ListView<Style> list) throws Exception {
        ArtFilter free = onFx(() -> (ArtFilter) list.getItems().stream().filter(s -> !((ArtFilter) s).isPremium()).findFirst().get());
        click(list, free);
        await(() -> DesktopApp.assetManager.isStyleApplicable(free));
        return free;
    }

    @Test
    void aFreeFilterRendersAndThePremiumOneIsLocked() throws Exception {
        ListView<Style> list = openImage(dir);
        assertEquals(1L, (long) onFx(() -> list.getItems().stream().filter(s -> ((ArtFilter) s).isPremium()).count()));
        assertEquals(1L, (long) onFx(() -> list.lookupAll(".style-locked-button").stream().filter(Node::isVisible).count()));

        int before = onFx(() -> DesktopApp.assetManager.getCurrentImage().composeImage(false).getRGB(40, 30));
        renderFreeFilter(list);
        assertNotEquals(before, (int) onFx(() -> DesktopApp.assetManager.getCurrentImage().composeImage(false).getRGB(40, 30)));
        // the render's progress window took its icon, the main window kept its one
        assertEquals(1, (int) onFx(() -> list.getScene().getWindow() instanceof Stage s ? s.getIcons().size() : 0));
    }
}
