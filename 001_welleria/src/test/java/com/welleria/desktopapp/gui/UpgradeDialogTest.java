/*
 * Checks that, after StyleStripTest.openImage has loaded a picture, each licence-gated step brings
 * up the window titled with the upgrade text and changes nothing: nine menu commands, opening an
 * mp4, the visible lock of a premium style and choosing the second renderer. Every step goes
 * through showsUpgrade, which posts the action, waits for that window and closes all dialogs
 * before the next step. A dialog left open by one step therefore can't satisfy the wait of the
 * next one.
 */
package com.welleria.desktopapp.gui;

import static com.welleria.desktopapp.gui.WindowFixture.awaitWindow;
import static com.welleria.desktopapp.gui.WindowFixture.later;
import static com.welleria.desktopapp.gui.WindowFixture.menuItem;
import static com.welleria.desktopapp.gui.WindowFixture.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.RenderType;
import com.welleria.desktopapp.util.Localization;
import com.welleria.rendering.style.Style;

import java.nio.file.Path;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.ToggleButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Without a licence every gated action shows the upgrade dialog and does nothing else. */
@Timeout(120)
class UpgradeDialogTest {

    /**
     * JUnit fills this folder once for the class; clip.mp4 is resolved in it, but this test never
     * writes that file.
     */
    @TempDir
    static Path dir;

    /** Runs the action and closes the upgrade dialog it must show. */
    private static void showsUpgrade(Runnable action) throws Exception {
        // The action must be posted rather than run with onFx, because the modal dialog would hold
        // the FX thread and onFx would time out after 20 s.
        later(action);
        // Throws after 10 s if no window carries the localized upgrade title, which fails the
        // test.
        awaitWindow(Localization.getText("buy_UPGRADE_NOW"));
        // Closing the dialog also lets the blocked action return on the FX thread.
        onFx(() -> WindowFixture.closeDialogs());
    }

    @Test
    void gatedActionsShowTheUpgradeDialog() throws Exception {
        // Each key below is a localization key; menuItem compares its translated text with the
        // top-level menu items and throws if none matches.
        ListView<Style> list = StyleStripTest.openImage(dir);
        for (String key : List.of("tools_batch", "tools_oil_filter", "tools_colorize", "tools_sketch", "tools_superRes",
                "tools_removeBackground", "tools_webcam_start", "gan_dae_painter", "file_save_print")) {
            // menuItem runs inside the posted task, so the scene is read on the FX thread.
            showsUpgrade(() -> menuItem(key).fire());
        }
        // opening a video
        showsUpgrade(() -> DesktopApp.fileController.openFile(dir.resolve("clip.mp4").toFile()));
        // VideoTest sees mode 20 once an mp4 is really loaded, so 10 here shows that the video did
        // not get loaded.
        assertEquals(10, DesktopApp.assetManager.getMode());

        // the lock of the premium art filter
        Button lock = onFx(() -> (Button) list.lookupAll(".style-locked-button").stream().filter(Node::isVisible).findFirst().get());
        // get() throws if no lock button in the list is visible.
        showsUpgrade(lock::fire);

        // a renderer other than the fast one: the fast one stays chosen
        List<ToggleButton> renderers = onFx(() -> list.getScene().getRoot().lookupAll(".center-button").stream()
                .map(ToggleButton.class::cast).toList());
        // The renderer buttons are every node with the center-button class in the whole scene, in
        // lookup order; index 1 is the one that must be refused.
        showsUpgrade(() -> renderers.get(1).fire());
        // The toggle must fall back to the first button after the dialog is dismissed.
        assertTrue(onFx(() -> renderers.get(0).isSelected() && !renderers.get(1).isSelected()));
        // The stored preference must also still name the first renderer.
        assertEquals(RenderType.artstyleAI, DesktopApp.preferences.chosenRenderer);
    }
}
