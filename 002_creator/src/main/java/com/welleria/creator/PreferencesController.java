/*
 * Runs the modal preferences dialog: its controls mirror the stored preferences, and changes reach
 * them only when OK is pressed. initialize sets the control ranges, wires listeners and loads the
 * stored values; OK writes the controls back, saves, and has GenerationService rescale its images;
 * Cancel closes and reloads the stored values; Reset puts defaults into the controls without
 * saving them. useRandomSeed is shared by the seed formatter, the seed icon and applySettings, and
 * settingCombos mutes the combo box listeners while code, not the user, sets them.
 */
package com.welleria.creator;

import java.util.function.UnaryOperator;

import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Slider;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.image.ImageView;

import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

@Component
public class PreferencesController extends FxmlDialogController {
    private static final String RANDOM_SEED_TEXT = "-1";
    public final AppPreferences settings;
    private final GenerationService imageService;
    @FXML
    public Spinner<Integer> numImagesSpinner;
    @FXML
    public Spinner<Integer> batchSizeSpinner;
    @FXML
    public Spinner<Integer> resSpinner;
    @FXML
    public Spinner<Integer> numStepsSpinner;
    @FXML
    public Slider textStrengthSlider;
    @FXML
    public TextField seedTextField;
    @FXML
    public TextField textStrengthTextField;
    @FXML
    public ImageView randomizeSeed;
    @FXML
    public ComboBox<String> languageComboBox;
    @FXML
    public ComboBox<String> modelComboBox;
    private final AnalyticsTracker analytics;
    private final MessageService messages;
    /**
     * The dialog's random-seed mode; it reaches the preferences only in applySettings.
     */
    boolean useRandomSeed;
    private boolean settingCombos;

    public PreferencesController(@Value("classpath:/view/preferences.fxml") Resource fxmlResource,
                                 ApplicationContext applicationContext,
                                 AppContext appContext,
                                 GenerationService imageService,
                                 AnalyticsTracker analytics,
                                 MessageService messages) {
        super(fxmlResource, applicationContext, appContext, appContext.getResourceBundle().getString("menu.preferences"));
        this.imageService = imageService;
        this.analytics = analytics;
        this.messages = messages;
        this.settings = AppConfig.getPreferences();
        setModal(true);
    }

    @FXML
    public void initialize() {
        // Ranges: 1 to 16 images and batch size, 1 to 100 steps, resolution 256 to 1024 in steps
        // of 256, so only 256, 512, 768 and 1024 can be chosen.
        numImagesSpinner.setValueFactory(new SpinnerValueFactory.IntegerSpinnerValueFactory(1, 16, 1));
        batchSizeSpinner.setValueFactory(new SpinnerValueFactory.IntegerSpinnerValueFactory(1, 16, 1));
        resSpinner.setValueFactory(new SpinnerValueFactory.IntegerSpinnerValueFactory(256, 1024, 512, 256));
        numStepsSpinner.setValueFactory(new SpinnerValueFactory.IntegerSpinnerValueFactory(1, 100, 3));

        // The text field and the slider mirror each other, and each listener skips the write when
        // the other already matches so they don't loop. Text that is not a number leaves the
        // slider as it is.
        textStrengthTextField.textProperty().addListener((observable, oldValue, newValue) -> {
            if (NumberUtils.isParsable(newValue) && (int) Double.parseDouble(newValue) != textStrengthSlider.valueProperty().intValue()) {
                textStrengthSlider.valueProperty().set(Double.parseDouble(newValue));
            }
        });
        textStrengthSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
            String text = textStrengthTextField.textProperty().get();
            if (!NumberUtils.isParsable(text) || newValue.intValue() != (int) Double.parseDouble(text)) {
                textStrengthTextField.textProperty().set(String.valueOf(newValue.intValue()));
            }
        });

        seedTextField.setTextFormatter(createSeedFormatter());
        // populateFromSettings below sets the icon again from the stored flag.
        if (useRandomSeed) {
            randomizeSeed.setImage(ImageResources.getRandomSeedIcon());
        } else {
            randomizeSeed.setImage(ImageResources.getFixedSeedIcon());
        }

        languageComboBox.getItems().addAll(AppPreferences.getLanguageCodes());
        modelComboBox.getItems().addAll(AppPreferences.getModelNames());

        // The model and language listeners react to the user's choices only: values set by
        // populateFromSettings (first load, Cancel) and onReset show no alert or message.
        modelComboBox.valueProperty().addListener((observable, oldValue, newValue) -> {
            if (!settingCombos) {
                showRestartAlert(oldValue, newValue);
            }
        });

        languageComboBox.valueProperty().addListener((observable, oldValue, newValue) -> {
            if (!settingCombos && oldValue != null && !oldValue.equals(newValue)) {
                messages.createMessage("message.languageChange").show();
            }
        });

        populateFromSettings();
    }

    /**
     * Filters each edit of the seed field. Emptying it switches to random mode and is accepted; a
     * lone "-" clears the field, switches to random mode and rejects the edit; any other text must
     * parse as a long, so "12a" or a value past Long.MAX_VALUE is rejected and the old text stays.
     * Typing "-1" is accepted as a number without changing the mode.
     */
    private TextFormatter createSeedFormatter() {
        UnaryOperator<TextFormatter.Change> filter = t -> {
            String text = t.getControlNewText();
            if (text.isEmpty()) {
                if (!useRandomSeed) {
                    useRandomSeed = true;
                    randomizeSeed.setImage(ImageResources.getRandomSeedIcon());
                }
                return t;
            }

            if (text.trim().equals("-")) {
                seedTextField.setText("");
                if (!useRandomSeed) {
                    useRandomSeed = true;
                    randomizeSeed.setImage(ImageResources.getRandomSeedIcon());
                }

                return null;
            }

            try {
                Long.parseLong(text);
            } catch (NumberFormatException e) {
                return null;
            }

            return t;
        };
        return new TextFormatter<>(filter);
    }

    /**
     * Shown only on a real change: the first value set (old value null) and re-selecting the same
     * model show nothing. showAndWait blocks until the user closes the alert.
     */
    private void showRestartAlert(String oldValue, String newValue) {
        if (oldValue == null) {
            return;
        }

        if (!oldValue.equals(newValue)) {
            Alert alert = new Alert(Alert.AlertType.INFORMATION);
            alert.setTitle("Please restart application");
            alert.setHeaderText(null);
            alert.setContentText("You must restart the application for the changes to take effect.");
            alert.showAndWait();
        }
    }

    /**
     * In random mode the field shows "-1" rather than the stored seed, which stays in the
     * preferences for onRandomizeSeedClicked to bring back.
     */
    private void populateFromSettings() {
        numImagesSpinner.getValueFactory().setValue(settings.getNumImages());
        numStepsSpinner.getValueFactory().setValue(settings.getSteps());
        batchSizeSpinner.getValueFactory().setValue(settings.getBatchSize());
        textStrengthSlider.setValue(settings.getTextStrength());
        resSpinner.getValueFactory().setValue(settings.getResolution());

        useRandomSeed = settings.isRandomSeed();
        if (!useRandomSeed) {
            seedTextField.setText(String.valueOf(settings.getSeed()));
            randomizeSeed.setImage(ImageResources.getFixedSeedIcon());
        } else {
            randomizeSeed.setImage(ImageResources.getRandomSeedIcon());
            seedTextField.setText(RANDOM_SEED_TEXT);
        }

        setCombos(settings.getLanguage(), settings.getModel());
    }

    /**
     * The flag is reset only after both setValue calls, because the listeners run inside those
     * calls.
     */
    private void setCombos(String language, String model) {
        settingCombos = true;
        languageComboBox.setValue(language);
        modelComboBox.setValue(model);
        settingCombos = false;
    }

    /**
     * Switching to fixed mode restores the stored seed, not text typed earlier; switching to
     * random shows "-1". Nothing is saved until OK.
     */
    @FXML
    public void onRandomizeSeedClicked() {
        if (useRandomSeed) {
            randomizeSeed.setImage(ImageResources.getFixedSeedIcon());
            seedTextField.setText(String.valueOf(settings.getSeed()));
            useRandomSeed = false;
        } else {
            randomizeSeed.setImage(ImageResources.getRandomSeedIcon());
            seedTextField.setText(RANDOM_SEED_TEXT);
            useRandomSeed = true;
        }
    }

    @FXML
    public void onCancel() {
        // Reloading after closing drops unsaved edits, so the next opening shows the stored
        // values.
        close();
        populateFromSettings();
    }

    @FXML
    public void onOk() {
        // Settings are saved before refreshImages runs, because it reads the resolution from the
        // preferences to decide which images to rescale.
        applySettings();
        imageService.refreshImages();
        close();
    }

    private void applySettings() {
        settings.setNumImages(numImagesSpinner.getValue());
        settings.setSteps(numStepsSpinner.getValue());
        settings.setBatchSize(batchSizeSpinner.getValue());
        // The slider value is truncated, so 75.9 is stored as 75, which buildRequest turns into a
        // cfg scale of 7.5.
        settings.setTextStrength(textStrengthSlider.valueProperty().intValue());
        settings.setResolution(resSpinner.getValue());
        settings.setRandomSeed(useRandomSeed);
        // In fixed mode the typed seed is stored, and blank text leaves the stored seed as it was.
        // A fixed seed of -1 is still treated as random by GenerationService.buildRequest.
        if (!useRandomSeed) {
            if (seedTextField.getText().trim().isEmpty()) {
                useRandomSeed = true;
            } else {
                settings.setSeed(Long.parseLong(seedTextField.getText()));
            }
        }
        settings.setLanguage(languageComboBox.getValue());
        settings.setModel(modelComboBox.getValue());
        settings.save();
        analytics.trackAction("Preferences", "preferences", "preferences_saved");
    }

    @FXML
    public void onReset() {
        numImagesSpinner.getValueFactory().setValue(AppPreferences.defaultNumImages);
        numStepsSpinner.getValueFactory().setValue(AppPreferences.defaultSteps);
        batchSizeSpinner.getValueFactory().setValue(AppPreferences.defaultBatchSize);
        textStrengthSlider.setValue(AppPreferences.defaultTextStrength);
        resSpinner.getValueFactory().setValue(AppPreferences.defaultResolution);
        // Reset always ends in random-seed mode with "-1" shown; the defaults reach the
        // preferences only if OK follows, and setCombos keeps the restart alert and language
        // message from showing.
        useRandomSeed = true;
        if (!useRandomSeed) {
            seedTextField.setText(String.valueOf(AppPreferences.defaultSeed));
            randomizeSeed.setImage(ImageResources.getFixedSeedIcon());
        }else{
            randomizeSeed.setImage(ImageResources.getRandomSeedIcon());
            seedTextField.setText(RANDOM_SEED_TEXT);
        }

        setCombos(AppPreferences.defaultLanguage, AppPreferences.defaultModel);
        analytics.trackAction("Preferences", "preferences", "preferences_reset");
    }

    /**
     * Works on the preferences object, not on the controls: it calls reset and saves, and the
     * dialog shows the result only when populateFromSettings runs again.
     */
    public void persistPreferences() {
        settings.reset();
        settings.save();
    }
}
