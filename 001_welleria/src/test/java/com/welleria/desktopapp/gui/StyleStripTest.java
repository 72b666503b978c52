/*
 * Tests the style strip and holds helpers that RendererToolbarTest reuses. openImage starts the
 * window, opens the test image and waits for the three art filters. click selects a style and
 * sends a mouse click to the list. renderFreeFilter combines the two and waits for the render.
 * threadsIn takes a snapshot of the live threads whose stack has a frame in a given class and
 * method, which lets the tests see whether background work is still running.
 */
package com.welleria.desktopapp.gui;

import static com.welleria.desktopapp.gui.WindowFixture.await;
import static com.welleria.desktopapp.gui.WindowFixture.awaitNoDialog;
import static com.welleria.desktopapp.gui.WindowFixture.awaitWindow;
import static com.welleria.desktopapp.gui.WindowFixture.field;
import static com.welleria.desktopapp.gui.WindowFixture.later;
import static com.welleria.desktopapp.gui.WindowFixture.mouse;
import static com.welleria.desktopapp.gui.WindowFixture.onFx;
import static com.welleria.desktopapp.gui.WindowFixture.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.gui.components.StylePreviewCell;
import com.welleria.desktopapp.util.Localization;
import com.welleria.rendering.StyleManager;
import com.welleria.rendering.style.ArtFilter;
import com.welleria.rendering.style.Style;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.control.ListView;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The style strip: the art filters of the style list, a free one rendered, the premium one locked. */
@Timeout(120)
class StyleStripTest {

    /**
     * Each test opens its image from here through openImage.
     */
    @TempDir
    static Path dir;

    /** Starts the window, opens the test image and returns the style strip once the art filters are in. */
    static ListView<Style> openImage(Path dir) throws Exception {
        WindowFixture.start();
        WindowFixture.openImage(dir);
        ListView<Style> list = field("styleList");
        // The art filters arrive after the image opens, so the strip is polled until it holds
        // exactly three items.
        await(() -> list.getItems().size() == 3);
        return list;
    }

    static void click(ListView<Style> list, Style style) throws Exception {
        onFx(() -> {
            // The style is selected before the click because the click goes to the list itself at
            // (0, 0) and not to a cell.
            list.getSelectionModel().select(style);
            mouse(list, MouseEvent.MOUSE_CLICKED, 0, 0);
        });
    }

    /** Clicks the first free art filter and waits until it is rendered. */
    static ArtFilter renderFreeFilter(ListView<Style> list) throws Exception {
        // Every item is cast to ArtFilter, so any other kind of Style in the strip throws. get()
        // throws when no filter is free.
        ArtFilter free = onFx(() -> (ArtFilter) list.getItems().stream().filter(s -> !((ArtFilter) s).isPremium()).findFirst().get());
        click(list, free);
        // Waits until the asset manager reports the free filter as applicable, meaning it has been
        // rendered.
        await(() -> DesktopApp.assetManager.isStyleApplicable(free));
        return free;
    }

    /** The threads now running a method of the class whose name contains the text. */
    static List<Thread> threadsIn(Class<?> type, String method) {
        // A thread matches when one of its frames has exactly the class's name and a method name
        // that contains the text. The result is a snapshot, so callers poll it with await.
        return Thread.getAllStackTraces().entrySet().stream().filter(e -> Arrays.stream(e.getValue())
                .anyMatch(f -> f.getClassName().equals(type.getName()) && f.getMethodName().contains(method)))
                .map(Map.Entry::getKey).toList();
    }

    @Test
    void aFreeFilterRendersAndThePremiumOneIsLocked() throws Exception {
        ListView<Style> list = openImage(dir);
        // Exactly one of the filters in the strip is premium.
        assertEquals(1L, (long) onFx(() -> list.getItems().stream().filter(s -> ((ArtFilter) s).isPremium()).count()));
        // Exactly one lock button is visible, matching the single premium filter.
        assertEquals(1L, (long) onFx(() -> list.lookupAll(".style-locked-button").stream().filter(Node::isVisible).count()));

        // The pixel at (40, 30) is read before rendering so it can be compared with the same pixel
        // afterwards.
        int before = onFx(() -> DesktopApp.assetManager.getCurrentImage().composeImage(false).getRGB(40, 30));
        renderFreeFilter(list);
        assertNotEquals(before, (int) onFx(() -> DesktopApp.assetManager.getCurrentImage().composeImage(false).getRGB(40, 30)));
        // the render's progress window took its icon, the main window kept its one
        assertEquals(1, (int) onFx(() -> list.getScene().getWindow() instanceof Stage s ? s.getIcons().size() : 0));
    }

    @Test
    void aFilterTheServerDoesNotKnowEndsItsDownloadAndPreviewWork() throws Exception {
        ListView<Style> list = openImage(dir);
        // Waiting until no dialog shows first keeps a leftover dialog from being taken for the
        // download error.
        awaitNoDialog();
        // The filter is built from JSON with an identifier the server does not know; isPremium is
        // 0, so no lock stands in the way of the download.
        ArtFilter unknown = new ArtFilter(new JSONObject("{\"id\":\"9\",\"identifier\":\"no_such_filter\",\"title\":\"No Such Filter\","
                + "\"modelUrl\":\"https://models.renderhost.example/f/no_such_filter.model\","
                + "\"url\":\"https://www.renderhost.example/no_such_filter.png\",\"isPremium\":0}"));

        // the download fails: its error is shown, and nothing waits on for the filter
        later(() -> DesktopApp.styleManager.prepareStyle(unknown));
        press(awaitWindow(Localization.getText("render_could_not_download_title")), Localization.getText("ok"));
        awaitNoDialog();
        // Polls until no thread runs the matched method inside StyleManager, that is, until
        // nothing waits on the failed download any more.
        await(() -> threadsIn(StyleManager.class, "lambda$prepareStyleWithProgress").isEmpty());

        // the preview cannot be had: what fetches it does not keep the program from exiting (asked
        // from this thread, which like the program's FX thread is no daemon)
        StylePreviewCell cell = onFx(() -> (StylePreviewCell) list.lookup(".list-cell"));
        // getPreview returns null at once, because the preview cannot be fetched.
        assertNull(unknown.getPreview(cell));
        // Waits for the fetching thread to appear first; without it, allMatch on an empty list
        // would pass even though no thread was checked.
        await(() -> !threadsIn(ArtFilter.class, "lambda$getPreview").isEmpty());
        assertTrue(threadsIn(ArtFilter.class, "lambda$getPreview").stream().allMatch(Thread::isDaemon));
    }

    @Test
    void aCellReusedForAFilterWithoutInfoHidesTheInfoButton() throws Exception {
        ListView<Style> list = openImage(dir);
        ArtFilter plain = new ArtFilter(new JSONObject("{\"id\":\"9\",\"identifier\":\"plain\",\"title\":\"Plain\","
                + "\"modelUrl\":\"https://models.renderhost.example/f/plain.model\","
                + "\"url\":\"https://www.renderhost.example/p/plain.png\",\"isPremium\":0}"));
        // the cell first shows a filter of the list, which all have info
        assertFalse(onFx(() -> {
            // A new cell is built on the FX thread, outside the list's own cells.
            StylePreviewCell cell = new StylePreviewCell(list);
            // The cell first shows a filter that has info, which makes the info button visible;
            // the plain filter shown next has none, so the reused cell must hide the button again.
            cell.updateItem(list.getItems().get(0), false);
            cell.updateItem(plain, false);
            return cell.getGraphic().lookup(".style-info-button").isVisible();
        }));
    }
}
