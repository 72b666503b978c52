/*
 * Starts the window and checks its first state, before and after an image is loaded. It checks
 * that the stage shows with the localized title and that the activate-licence menu is visible.
 * Every action that needs an image must be disabled until WindowFixture.openImage has loaded one
 * and enabled afterwards. Once an image is loaded, the remove-watermark button must also show.
 */
package com.welleria.desktopapp.gui;

import static com.welleria.desktopapp.gui.WindowFixture.field;
import static com.welleria.desktopapp.gui.WindowFixture.menuItem;
import static com.welleria.desktopapp.gui.WindowFixture.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welleria.desktopapp.util.Localization;

import java.nio.file.Path;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The start as MainLauncher does it: the window, the first-start dialogs, the empty state and the free state. */
@Timeout(90)
class StartupTest {

    @TempDir
    static Path dir;

    @Test
    void theWindowOpensInTheFreeState() throws Exception {
        // start returns the MainWindow, whose stage and licence menu the assertions below read.
        MainWindow window = WindowFixture.start();
        Stage stage = window.getPrimaryStage();
        assertTrue(onFx(stage::isShowing));
        assertEquals(Localization.getText("title"), onFx(stage::getTitle));
        // no licence: the activate-licence menu shows, and with an image the remove-watermark button
        assertTrue(onFx(() -> window.activateLicenseMenu.isVisible()));
        // no image yet: what needs one is disabled
        List<MenuItem> needImage = onFx(() -> List.of(menuItem("file_image_save"), menuItem("file_print_image"),
                menuItem("tools_oil_filter"), ((MenuBar) ((BorderPane) stage.getScene().getRoot()).getTop()).getMenus().stream()
                        .filter(m -> m.getText().equals(Localization.getText("menu_edit"))).findFirst().orElseThrow()));
        // With no image loaded, every one of these items must be disabled.
        assertTrue(onFx(() -> needImage.stream().allMatch(MenuItem::isDisable)));
        WindowFixture.openImage(dir);
        // Loading an image must enable all of them.
        assertTrue(onFx(() -> needImage.stream().noneMatch(MenuItem::isDisable)));
        Button watermark = field("removeWatermarkButton");
        // The button must be visible and also managed, so that it takes up room in the layout.
        assertTrue(onFx(() -> watermark.isVisible() && watermark.isManaged()));
    }
}
