/*
 * Opens each help-menu entry in one shared main window and checks the dialog it brings up: update
 * check, tutorial, licence entry and about with its log and cache actions. Before each test every
 * open dialog is closed, so awaitWindow and logText see only the dialog the test opens. Buttons
 * and labels are found by their localized text, so the helpers take localization keys, not literal
 * strings. The version override in the update test is restored in a finally block so the other
 * tests see the real version.
 */
package com.welleria.desktopapp.gui;

import static com.welleria.desktopapp.gui.WindowFixture.awaitWindow;
import static com.welleria.desktopapp.gui.WindowFixture.menuItem;
import static com.welleria.desktopapp.gui.WindowFixture.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.util.Localization;

import java.io.File;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The help menu: update check, tutorial, licence dialog and about dialog (log, cache). */
@Timeout(60)
class HelpMenuTest {

    @BeforeAll
    static void startWindow() throws Exception {
        WindowFixture.start();
    }

    @BeforeEach
    void closeDialogs() throws Exception {
        onFx(() -> WindowFixture.closeDialogs());
    }

    /** The button of the dialog with the text of the key (call on the FX thread). */
    private static Button button(Stage stage, String key) {
        // get() throws NoSuchElementException if the dialog has no button with that text.
        return stage.getScene().getRoot().lookupAll(".button").stream().map(Button.class::cast)
                .filter(b -> b.getText().equals(Localization.getText(key))).findFirst().get();
    }

    /** Whether the dialog shows a label with the text of the key (call on the FX thread). */
    private static boolean shows(Stage stage, String key) {
        // Hidden labels are skipped, so a message only counts once it is visible; the match is by
        // contains, not equality.
        return stage.getScene().getRoot().lookupAll(".label").stream().map(Label.class::cast)
                .anyMatch(l -> l.isVisible() && l.getText().contains(Localization.getText(key)));
    }

    /** The text of the debug log dialog, if open (call on the FX thread). */
    private static String logText() {
        // Returns the text of the first open dialog that holds a TextArea, or null if none does,
        // which lets await poll for the log window.
        return WindowFixture.dialogs().stream().map(s -> (TextArea) s.getScene().getRoot().lookup(".text-area"))
                .filter(a -> a != null).map(TextArea::getText).findFirst().orElse(null);
    }

    @Test
    void theUpdateCheckReportsTheNewestVersion() throws Exception {
        onFx(() -> menuItem("info_checkUpdates").fire());
        // The answer window has the same localized title as the menu item that opened it.
        Stage answer = awaitWindow(Localization.getText("info_checkUpdates"));
        assertTrue(onFx(() -> shows(answer, "update_newest_version")));
    }

    @Test
    void theUpdateCheckOffersTheNewVersionToAnOlderOne() throws Exception {
        String version = DesktopApp.appVersion;
        // An older version number, so the check must offer an update.
        DesktopApp.appVersion = "1.2.7";
        try {
            onFx(() -> menuItem("info_checkUpdates").fire());
            Stage offer = awaitWindow(Localization.getText("update_new"));
            // the stand-in's latest 001 version is the one the program has
            assertTrue(onFx(() -> offer.getScene().getRoot().lookupAll(".label").stream()
                    .anyMatch(l -> ((Label) l).getText().contains("(V " + version + ")"))));
        } finally {
            DesktopApp.appVersion = version;
        }
    }

    @Test
    void theTutorialStepsThroughItsSlides() throws Exception {
        onFx(() -> menuItem("help_first_steps").fire());
        Stage tutorial = awaitWindow(Localization.getText("tutorial"));
        ProgressBar progress = onFx(() -> (ProgressBar) tutorial.getScene().getRoot().lookup(".progress-bar"));
        // The first slide shows no progress; one click on next must raise it above 0.
        assertEquals(0.0, onFx(progress::getProgress));
        onFx(() -> button(tutorial, "next").fire());
        assertTrue(onFx(progress::getProgress) > 0);
    }

    @Test
    void theLicenceDialogRefusesAKey() throws Exception {
        onFx(() -> menuItem("info_license").fire());
        // The title is built from two keys with a space between them and a closing exclamation
        // mark.
        Stage dialog = awaitWindow(Localization.getText("license_welcome") + " " + Localization.getText("title") + "!");
        onFx(() -> {
            ((TextField) dialog.getScene().getRoot().lookup(".text-field")).setText("ABCD-1234");
            button(dialog, "ok").fire();
        });
        // The refused key leaves the dialog open with the no_connection message, no active
        // subscription and the key not saved to preferences.
        assertTrue(onFx(() -> shows(dialog, "no_connection") && dialog.isShowing()));
        assertFalse(DesktopApp.subscriptionManager.isSubscriptionActive());
        assertNotEquals("ABCD-1234", DesktopApp.preferences.KEY);
    }

    @Test
    void aboutShowsTheLogAndDeletesTheCache() throws Exception {
        onFx(() -> menuItem("info_about").fire());
        Stage about = awaitWindow(Localization.getText("info_about"));
        onFx(() -> button(about, "info_view_debug").fire());
        WindowFixture.await(() -> logText() != null);
        // The debug log must already hold the start-up line written when the program started.
        assertTrue(onFx(HelpMenuTest::logText).contains("Starting PixelMuse"));

        onFx(() -> button(about, "info_delete_cache").fire());
        Stage done = awaitWindow(Localization.getText("cache_delete"));
        assertTrue(onFx(() -> shows(done, "cache_sucessful")));
        // list() returns null if the directory is gone, so this also requires the assets directory
        // to still exist, only empty.
        assertEquals(0, new File(DesktopApp.ASSETS_DIR).list().length);
    }
}
