/*
 * Shows a modal dialog with a preview and one button per color constant. The caller blocks in
 * show() until the window hides, then reads the choice from getSelectedColor(). The window is
 * built on the FX thread, and a latch counted down on hiding hands control back.
 */
package com.welleria.desktopapp.gui;

import com.welleria.desktopapp.util.Localization;

import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;

import javafx.application.Platform;
import javafx.embed.swing.SwingFXUtils;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * Lets the user pick the background of an image whose background was removed.
 */
public class BackgroundColorChooser {

    /**
     * Declaration order is the button order, and each name is also the Localization key of its
     * label.
     */
    public enum color { transparent, white, black }

    private final BufferedImage preview;

    /**
     * Closing the window keeps the transparent background.
     */
    private color selectedColor = color.transparent;

    public BackgroundColorChooser(BufferedImage preview) {
        this.preview = preview;
    }

    /**
     * Shows the dialog on the FX thread and blocks the calling worker thread until it closes.
     */
    public void show() {
        // show() must not run on the FX application thread: it would block there, so the queued
        // window would never open and await would never return.
        CountDownLatch closed = new CountDownLatch(1);
        Platform.runLater(() -> {
            Stage stage = new Stage();
            ImageView imageView = new ImageView(SwingFXUtils.toFXImage(preview, null));
            imageView.setPreserveRatio(true);
            imageView.setFitWidth(300);
            imageView.setFitHeight(300);

            HBox buttons = new HBox(5.0);
            for (color c : color.values()) {
                Button button = new Button(Localization.getText(c.name()));
                button.setMinWidth(75);
                button.setOnAction(event -> {
                    // Written on the FX thread and read by the caller after await; the latch
                    // orders the two.
                    selectedColor = c;
                    stage.close();
                });
                buttons.getChildren().add(button);
            }

            VBox root = new VBox(10.0, imageView, buttons);
            root.setPadding(new Insets(20, 20, 20, 20));
            Scene scene = new Scene(root);
            scene.getStylesheets().add("style.css");

            stage.setTitle(Localization.getText("tools_removeBackground"));
            stage.setResizable(false);
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.getIcons().add(MainWindow.launcherIcon);
            stage.setScene(scene);
            // Fires both for a button's close and for closing the window, so the latch is always
            // released once the stage hides.
            stage.setOnHidden(event -> closed.countDown());
            stage.show();
        });
        try {
            closed.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns at once, leaving the selection as chosen so
            // far, transparent by default.
            Thread.currentThread().interrupt();
        }
    }

    public color getSelectedColor() {
        return selectedColor;
    }
}
