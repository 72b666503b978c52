/*
 * Asks for a JPEG quality from 0 to 100 with a slider that starts at 90, in a window-modal dialog
 * that blocks until it is closed. A slider listener keeps the quality field current. OK only
 * closes the window, so pickQuality returns the last slider value, while closing the window
 * through its close request sets -1 to mark a cancel. The layout is built once in the constructor,
 * and pickQuality wraps it in a new scene and stage.
 */
package com.welleria.desktopapp.gui.components;

import com.welleria.desktopapp.gui.MainWindow;
import com.welleria.desktopapp.util.Localization;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * Dialog for quality selection when exporting to JPEG.
 */
public class JpegQualityDialog {

    private Stage ownerStage;

    private Stage dialogStage;

    private GridPane grid;

    private String title;

    /**
     * Holds the slider value truncated to an int, or -1 after the window is closed without OK.
     */
    private int quality = 90;

    private Button okButton;

    public JpegQualityDialog(Stage ownerStage, String title) {
        this.ownerStage = ownerStage;
        this.title = title;

        grid = new GridPane();
        grid.setMaxWidth(265);
        grid.setPadding(new Insets(20, 20, 20, 20));
        grid.setHgap(20);
        grid.setVgap(10);


        // Buttons
        okButton = new Button(Localization.getText("ok"));
        okButton.setPrefWidth(75);
        // dialogStage is only assigned in pickQuality, so this handler finds the stage because it
        // runs after the dialog is shown.
        okButton.setOnAction(event -> dialogStage.close());

        // Label
        Label label = new Label(Localization.getText("jpeg_quality"));

        // Slider
        Slider slider = new Slider();
        slider.setMin(0);
        slider.setMax(100);
        slider.setValue(90);
        slider.setShowTickLabels(true);
        slider.setShowTickMarks(true);
        slider.setMajorTickUnit(50);
        slider.setMinorTickCount(5);
        slider.setBlockIncrement(10);
        slider.setMinWidth(0);

        // intValue truncates, so a slider value of 89.9 is stored as 89.
        slider.valueProperty().addListener((observable, oldValue, newValue) -> this.quality = newValue.intValue());

        Pane p1 = new Pane();
        HBox.setHgrow(p1, Priority.ALWAYS);
        p1.setMinSize(10, 1);

        HBox bottom = new HBox();
        HBox.setHgrow(p1, Priority.ALWAYS);
        p1.setMinSize(10, 1);
        bottom.getChildren().addAll(p1, okButton);


        grid.add(label, 0, 0, 1, 1);
        grid.add(slider, 0, 1, 1, 1);
        grid.add(bottom, 0, 2, 1, 1);

        grid.autosize();

    }

    public int pickQuality() {

        Scene scene = new Scene(grid);
        scene.getStylesheets().add("style.css");
        dialogStage = new Stage();
        dialogStage.setTitle(title);
        dialogStage.setResizable(false);
        dialogStage.setScene(scene);
        dialogStage.initOwner(ownerStage);

        dialogStage.initModality(Modality.WINDOW_MODAL);
        dialogStage.getIcons().add(MainWindow.launcherIcon);

        // Closing the window cancels the selection
        dialogStage.setOnCloseRequest(event -> {
            quality = -1;
            dialogStage.close();
            event.consume();
        });

        dialogStage.sizeToScene();
        // Blocks until the stage closes, and like any showAndWait it must be called on the FX
        // application thread.
        dialogStage.showAndWait();

        // Either the last slider value or -1.
        return quality;

    }


}
