/*
 * Builds and opens a window-modal dialog for entering a license key, with buttons to validate it,
 * open a purchase page or continue without a license. Validation asks
 * DesktopApp.subscriptionManager for the key's status and then checks whether a subscription is
 * active. On success the key is stored and saved and the dialog closes; otherwise the error line
 * describes the response. When a subscription is already active on opening, the key is prefilled
 * and the purchase and free-trial parts are hidden.
 */
package com.welleria.desktopapp.gui.components;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.SubscriptionManager;
import com.welleria.desktopapp.gui.MainWindow;
import com.welleria.desktopapp.gui.components.window.util.visibility.VisibilityManager;
import com.welleria.desktopapp.util.Localization;

import java.util.Locale;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

public class LicenseDialog {

    public LicenseDialog() {

        Stage stageCurrent = new Stage();

        HBox hboxPrimary = new HBox(10);

        Label labelKey = new Label(Localization.getText("license_enter_key"));
        TextField textKey = new TextField();
        textKey.setPrefWidth(250);

        // Each edit's inserted text, typed or pasted, is upper-cased with Locale.ROOT, so the case
        // mapping does not depend on the user's default locale.
        textKey.setTextFormatter(new TextFormatter<>(change -> {
            change.setText(change.getText().toUpperCase(Locale.ROOT));
            return change;
        }));

        Button buttonValidate = new Button(Localization.getText("ok"));

        Label labelError = new Label(Localization.getText("license_invalid_key"));

        Hyperlink linkResetKey = new Hyperlink();
        linkResetKey.setText(Localization.getText("license_reset"));
        // Made visible only after a validation returns IN_USE; opens a web page through the main
        // window's host services.
        linkResetKey.setOnAction(ae -> DesktopApp.mainWindow.getHostServices()
                .showDocument("https://www.app-vendor.example/subscription/index"));
        linkResetKey.setTranslateY(-2);
        linkResetKey.setVisible(false);

        Button buttonBuy = new Button(Localization.getText("license_buy"));

        labelError.setVisible(false);
        // Any key release hides the error line again, so a shown error only lasts until the next
        // edit.
        textKey.setOnKeyReleased(event -> {
            labelError.setVisible(false);
        });

        HBox.setHgrow(textKey, Priority.ALWAYS);
        Pane spacerPane = new Pane();
        // The spacer takes the free width, pushing the continue button to the right edge of its
        // row.
        HBox.setHgrow(spacerPane, Priority.ALWAYS);

        buttonBuy.setPrefWidth(100);
        buttonValidate.setPrefWidth(75);
        hboxPrimary.getChildren().addAll(textKey, buttonValidate, buttonBuy);

        VBox vboxPrimary = new VBox(15);
        vboxPrimary.getChildren().addAll(labelKey, hboxPrimary, labelError, linkResetKey);

        Label labelNoLicense = new Label(Localization.getText("license_try_free"));
        Button buttonContinue = new Button(Localization.getText("license_free_button"));

        HBox hboxSecondary = new HBox();
        hboxSecondary.getChildren().addAll(spacerPane, buttonContinue);
        buttonContinue.setPrefWidth(125);

        VBox vboxSecondary = new VBox(30);
        Separator sep = new Separator();
        vboxSecondary.getChildren().addAll(sep, labelNoLicense, hboxSecondary);

        VBox vbox = new VBox(15);
        vbox.getChildren().addAll(vboxPrimary, vboxSecondary);
        vbox.setPadding(new Insets(20, 20, 20, 20));

        Pane root = new Pane();
        root.getChildren().addAll(vbox);
        root.setId("keyregistration");

        Scene scene = new Scene(root);
        scene.getStylesheets().add("style.css");

        // Calling setManaged(false) as well as setVisible(false) makes the hidden free-trial
        // section take no space in the VBox.
        if (DesktopApp.subscriptionManager.isSubscriptionActive()) {
            textKey.setText(DesktopApp.preferences.KEY);
            buttonBuy.setVisible(false);
            vboxSecondary.setVisible(false);
            vboxSecondary.setManaged(false);
        }

        buttonValidate.setOnAction(e -> {

            String key = textKey.getText().trim();
            SubscriptionManager.LICENSE_RESPONSE rcLicence = DesktopApp.subscriptionManager.requestLicenseStatus(key);
            // Success is decided by isSubscriptionActive after the request, not by the returned
            // code; the code is only used for the error text and the reset-link choice.
            if (DesktopApp.subscriptionManager.isSubscriptionActive()) {
                // pro
                VisibilityManager.getInstance().reset();

                // The key is assigned to the preferences before savePreferences runs, so the save
                // call sees it; the dialog closes only after the styles are refreshed.
                DesktopApp.preferences.KEY = key;
                DesktopApp.httpClient.trackEvent("Main Window", "app", "successful_registered");
                DesktopApp.savePreferences();
                DesktopApp.mainWindow.refreshStyles();

                stageCurrent.close();
            } else {
                labelError.setText(SubscriptionManager.describeResponse(rcLicence));
                if (rcLicence == SubscriptionManager.LICENSE_RESPONSE.IN_USE) {
                    // The reset link is only ever made visible, never hidden again, so after one
                    // IN_USE response it stays shown through later failures.
                    linkResetKey.setVisible(true);
                }
                labelError.setVisible(true);
            }
        });

        buttonBuy.setOnAction(e -> DesktopApp.mainWindow.getHostServices()
                .showDocument("https://www.app-vendor.example/subscription/fastaccess"));

        buttonContinue.setOnAction(e -> {
            stageCurrent.close();
        });

        // Owner, modality and scene are set before show, because JavaFX requires initOwner and
        // initModality before a stage is first shown; all of it runs on a later turn of the FX
        // thread.
        Platform.runLater(() -> {
            stageCurrent.initOwner(DesktopApp.mainWindow.getPrimaryStage());
            stageCurrent.initModality(Modality.WINDOW_MODAL);
            stageCurrent.getIcons().add(MainWindow.launcherIcon);
            stageCurrent.setTitle(Localization.getText("license_welcome") + " " + Localization.getText("title") + "!");
            stageCurrent.setScene(scene);
            stageCurrent.show();
        });
    }
}
