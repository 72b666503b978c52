/*
 * Drives the preferences dialog bean from a Spring context scanned over the creator package. It
 * checks what the OK, Cancel and Reset handlers write to the java.util.prefs node of
 * AppPreferences, or put back into the controls. One context and one dialog are shared by every
 * test, so each test calls show or onCancel first. That way it starts from the current settings
 * rather than from whatever an earlier test left in the controls.
 */
package com.welleria.creator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.prefs.Preferences;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class PreferencesControllerTest {
    private static AnnotationConfigApplicationContext context;
    private static PreferencesController dialog;
    private final AppPreferences settings = AppConfig.getPreferences();
    /**
     * Reads the persisted node directly, so the assertions see what onOk actually wrote and not
     * only the in-memory settings object.
     */
    private final Preferences stored = Preferences.userNodeForPackage(AppPreferences.class);

    @BeforeAll
    static void showDialog() throws Exception {
        context = new AnnotationConfigApplicationContext("com.welleria.creator");
        dialog = context.getBean(PreferencesController.class);
        Fx.call(() -> {
            dialog.show();
            return null;
        });
    }

    @AfterAll
    static void closeContext() {
        context.close();
    }

    @Test
    void okSavesTheControls() throws Exception {
        Fx.call(() -> {
            dialog.show();
            dialog.numImagesSpinner.getValueFactory().setValue(4);
            dialog.resSpinner.getValueFactory().setValue(768);
            dialog.textStrengthTextField.setText("50");
            // The handler is called only when useRandomSeed is set, and the later assertFalse
            // expects the flag to have been cleared so that the typed seed 1234 is stored.
            if (dialog.useRandomSeed) {
                dialog.onRandomizeSeedClicked();
            }
            dialog.seedTextField.setText("1234");
            dialog.onOk();
            return null;
        });

        // The fallbacks make a missing key fail: 0 for the numbers and true for isRandomSeed,
        // which assertFalse rejects.
        assertEquals(4, stored.getInt("numImages", 0));
        assertEquals(768, stored.getInt("resolution", 0));
        assertEquals(50, stored.getInt("textStrength", 0));
        assertEquals(1234, stored.getLong("seed", 0));
        assertFalse(stored.getBoolean("isRandomSeed", true));
    }

    @Test
    void cancelRefillsFromTheSettingsWithoutMessage() throws Exception {
        settings.setLanguage("english");
        Fx.call(() -> {
            dialog.show();
            dialog.numImagesSpinner.getValueFactory().setValue(9);
            dialog.onCancel();
            return null;
        });

        assertEquals(settings.getNumImages(), dialog.numImagesSpinner.getValue());
        assertEquals("english", dialog.languageComboBox.getValue());
        assertTrue(Fx.call(Fx::alerts).isEmpty());
        // Falling back to settings.getNumImages() lets this pass whether or not the key exists, as
        // long as the 9 typed before cancelling was not written.
        assertEquals(settings.getNumImages(), stored.getInt("numImages", settings.getNumImages()));
    }

    @Test
    void resetRestoresDefaultsInTheControlsOnly() throws Exception {
        settings.setLanguage("german");
        settings.setSteps(40);
        Fx.call(() -> {
            // onCancel then show refills the controls from the changed settings, so onReset has to
            // overwrite german and 40. The last assertion checks that the settings object itself
            // still holds 40.
            dialog.onCancel();
            dialog.show();
            dialog.onReset();
            return null;
        });

        assertEquals(3, dialog.numStepsSpinner.getValue());
        assertEquals(512, dialog.resSpinner.getValue());
        assertEquals("35", dialog.textStrengthTextField.getText());
        assertEquals("-1", dialog.seedTextField.getText());
        assertEquals("default", dialog.languageComboBox.getValue());
        assertTrue(Fx.call(Fx::alerts).isEmpty());
        assertEquals(40, settings.getSteps());
    }

    @Test
    void textStrengthFieldAndSliderFollowEachOther() throws Exception {
        Fx.call(() -> {
            // Both directions are checked: text to slider at once, then slider to text even after
            // the field was emptied, with 60 coming back as "60" without a decimal part.
            dialog.textStrengthTextField.setText("40.5");
            assertEquals(40.5, dialog.textStrengthSlider.getValue());
            dialog.textStrengthTextField.setText("");
            dialog.textStrengthSlider.setValue(60);
            return null;
        });

        assertEquals("60", dialog.textStrengthTextField.getText());
    }
}
