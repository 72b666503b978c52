/*
 * Builds a non-resizable, window-modal dialog that stacks the given nodes above a row of buttons
 * ending in an OK button, and shows it on the JavaFX application thread. The shorter constructors
 * use the main window's primary stage when no owner is given, and pass null for any close action
 * or OK text they lack. The scene is built at once. The stage is created, wired and shown later in
 * a Platform.runLater task, so the public closeAction field is only set once that task has run. OK
 * runs the caller's close action first and then closes the stage.
 */
package com.welleria.desktopapp.gui.components;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.gui.MainWindow;
import com.welleria.desktopapp.util.Localization;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

public class AlertDialog {

    /**
     * Null until the queued show task runs, then the dialog stage's close method. The
     * constructor's closeAction parameter shadows this field, so OK runs the parameter, never this
     * field.
     */
    public Runnable closeAction;

    public AlertDialog(String title, Node... children) {
        this(DesktopApp.mainWindow.getPrimaryStage(), title, null, null, children);
    }

    public AlertDialog(Stage owningStage, String title, Node... children) {
        this(owningStage, title, null, null, children);
    }

    public AlertDialog(String title, Node[] children, Button... additionalButtons) {
        this(DesktopApp.mainWindow.getPrimaryStage(), title, null, null, children, additionalButtons);
    }

    public AlertDialog(String title, Runnable closeAction, String okText, Node[] children,
                       Button... additionalButtons) {
        this(DesktopApp.mainWindow.getPrimaryStage(), title, closeAction, okText, children, additionalButtons);
    }

    public AlertDialog(final Stage owner,
                       final String title,
                       final Runnable closeAction,
                       final String okText,
                       final Node[] children,
                       final Button... additionalButtons) {

        String finalOkText = okText;
        // A null or empty OK text falls back to the localized "ok" string.
        if (finalOkText == null || finalOkText.equals("")) {
            finalOkText = Localization.getText("ok");
        }

        Button okButton = new Button(finalOkText);
        okButton.setMinWidth(75);


        GridPane bottom = new GridPane();

        Pane pane = new Pane();
        HBox hBox = new HBox(5.0);
        // The empty pane grows to take all spare width, which pushes every button to the right
        // edge; its minimum width of 10 keeps a gap on the left.
        HBox.setHgrow(pane, Priority.ALWAYS);
        pane.setMinSize(10, 1);
        hBox.getChildren().add(pane);
        if (additionalButtons != null) {
            hBox.getChildren().addAll(additionalButtons);
        }
        // Added last, so OK is always the rightmost button.
        hBox.getChildren().add(okButton);

        VBox vBox = new VBox(5.0);
        vBox.getChildren().addAll(children);

        // A 25-pixel gap separates the content nodes from the button row.
        bottom.getChildren().addAll(new VBox(25.0, vBox, hBox));

        ColumnConstraints column2 = new ColumnConstraints();
        column2.setFillWidth(true);

        bottom.setId("alert");
        bottom.setPadding(new Insets(20, 20, 20, 20));

        Scene scene = new Scene(bottom);
        scene.getStylesheets().add("style.css");

        // These caps match the maximum size set on the stage below.
        bottom.setMaxWidth(1320.0);
        bottom.setMaxHeight(818.4);

        // The stage is made later on the FX thread, so the constructor returns before the dialog
        // is visible.
        Platform.runLater(() -> {
            Stage dialogStage = new Stage();
            dialogStage.setResizable(false);

            // The caller's action runs before the close, so it still sees an open dialog.
            okButton.setOnAction(event -> {
                if (closeAction != null) {
                    closeAction.run();
                }
                dialogStage.close();

            });

            this.closeAction = dialogStage::close;


            dialogStage.initOwner(owner);
            dialogStage.initModality(Modality.WINDOW_MODAL);
            dialogStage.getIcons().add(MainWindow.launcherIcon);
            dialogStage.setTitle(title);

            dialogStage.setScene(scene);

            dialogStage.setMaxWidth(1320.0);
            dialogStage.setMaxHeight(818.4);
            dialogStage.show();

        });

    }

}
