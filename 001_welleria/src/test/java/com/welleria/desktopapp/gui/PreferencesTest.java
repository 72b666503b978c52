/*
 * Checks that the preferences window stores its changes and shows them again. It opens the window
 * from the menu, turns off the update check, moves the slider and confirms with OK. The stored
 * values are then checked twice: once by deserializing DesktopApp.SETTINGS_FILE directly as a
 * UserPreferences object, and once by reopening the window. Controls are found by CSS class and by
 * their localized text rather than by id, so the lookups rely on Localization.getText returning
 * the same strings the window uses.
 */
package com.welleria.desktopapp.gui;

import static com.welleria.desktopapp.gui.WindowFixture.awaitWindow;
import static com.welleria.desktopapp.gui.WindowFixture.menuItem;
import static com.welleria.desktopapp.gui.WindowFixture.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.UserPreferences;
import com.welleria.desktopapp.util.Localization;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Slider;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The preferences window: OK stores the changes in the settings file and the next opening shows them. */
@Timeout(60)
class PreferencesTest {

    /**
     * Returns the Stage, found by its localized title, so that callers can look up its controls.
     */
    private static Stage open() throws Exception {
        onFx(() -> menuItem("file_preferences").fire());
        return awaitWindow(Localization.getText("settings_title"));
    }

    private static CheckBox box(Stage stage, String key) throws Exception {
        // findFirst().get() throws NoSuchElementException when no checkbox carries that text,
        // which makes the test fail with that exception.
        return onFx(() -> stage.getScene().getRoot().lookupAll(".check-box").stream().map(CheckBox.class::cast)
                .filter(b -> b.getText().equals(Localization.getText(key))).findFirst().get());
    }

    @Test
    void changesAreSavedAndShownAgain() throws Exception {
        WindowFixture.start();
        Stage stage = open();
        CheckBox watermark = box(stage, "settings_watermark");
        // without a licence the watermark stays on
        assertTrue(onFx(() -> watermark.isSelected() && watermark.isDisabled()));
        CheckBox updates = box(stage, "settings_check_for_updates");
        // The update check starts out on, so the fire below turns it off.
        assertTrue(onFx(updates::isSelected));
        onFx(() -> {
            updates.fire();
            ((Slider) stage.getScene().getRoot().lookup(".slider")).setValue(4);
            stage.getScene().getRoot().lookupAll(".button").stream().map(Button.class::cast)
                    .filter(b -> b.getText().equals(Localization.getText("ok"))).findFirst().get().fire();
        });
        assertFalse(onFx(stage::isShowing));
        // The settings file holds one serialized UserPreferences. Reading it here proves that OK
        // wrote the changes to disk and did not only keep them in memory.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(DesktopApp.SETTINGS_FILE))) {
            UserPreferences saved = (UserPreferences) in.readObject();
            assertFalse(saved.checkForUpdates);
            // The slider value 4 must be stored as a chunkSize of 2048.
            assertEquals(2048, saved.chunkSize);
        }
        // Any windows still open are cleared before the second opening, so awaitWindow finds the
        // new preferences window.
        onFx(() -> WindowFixture.closeDialogs());

        Stage again = open();
        // The reopened window must show the saved values and not the defaults.
        assertFalse(onFx(box(again, "settings_check_for_updates")::isSelected));
        assertEquals(4.0, onFx(() -> ((Slider) again.getScene().getRoot().lookup(".slider")).getValue()));
    }
}
