/*
 * Shows a window-modal progress dialog for a background job, with a progress bar, an optional
 * preview image, a remaining-time estimate and a stop button. show starts the start runnable on
 * its own thread and opens the dialog on the FX thread; the job then calls setNumTicks once and
 * tick after each finished step, and each tick's update runs on the FX thread. A ticker thread
 * refreshes the estimate every 500 ms while running is true. The finished flag, set by the stop
 * button, close or the final tick, is what waitAndBlock polls from another thread.
 */
package com.welleria.desktopapp.gui.components;

import com.welleria.desktopapp.gui.MainWindow;
import com.welleria.desktopapp.util.Localization;
import com.welleria.desktopapp.util.Utils;

import javafx.application.Platform;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.image.Image;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;
import javafx.scene.text.TextAlignment;
import javafx.stage.Modality;
import javafx.stage.Stage;

public class ProgressView {
    private final Stage stage;
    /**
     * Created in show; close and the final tick call close on it, so show must have run first.
     */
    private Stage progressStage;
    /**
     * Holds -1 until setNumTicks is called; ticksSet tests for this value.
     */
    private int numTicks;
    private int currentTick;

    private final GridPane pane;
    private final Label ticksLabel;
    private final Label stopLabel;
    private final ProgressBar progress;
    private final Button stopButton;
    private final ScalableImageView imagePreview;
    private final String title;

    private final Runnable start;
    private final Runnable stop;

    /**
     * Volatile because waitAndBlock reads it on another thread while FX-thread code sets it.
     */
    private volatile boolean finished;

    private long startmillis;
    private long lastTick;

    private volatile boolean running;
    /**
     * Milliseconds counted by the ticker since the last tick; reset to zero on each tick and
     * subtracted from the estimate so the shown time counts down between ticks.
     */
    private int timePassed;


    // Refreshes the remaining-time estimate every 500 ms while running
    private final Runnable ticker = () -> {
        // Exits within about 500 ms after running turns false; each pass posts the label refresh
        // to the FX thread, where controls must be changed.
        while(running) {
            Platform.runLater(this::updateLabel);
            Utils.sleep(500);
            timePassed += 500;
        }
    };

    public ProgressView(Stage stage, String title, boolean withPreview, Runnable start, Runnable stop) {
        this.stage = stage;
        this.title = title;
        this.numTicks = -1;
        this.start = start;
        this.stop = stop;
        this.finished = false;

        pane = new GridPane();
        pane.setMaxWidth(265);
        pane.setPadding(new Insets(20, 20, 20, 20));
        pane.setHgap(20);
        pane.setVgap(10);

        imagePreview = new ScalableImageView();
        imagePreview.setFitWidth(240);
        imagePreview.setFitHeight(240);
        imagePreview.setPreserveRatio(true);

        stopLabel = new Label("");
        stopLabel.setTranslateY(3);
        ticksLabel = new Label(Localization.getText("render_please_wait"));
        ticksLabel.setAlignment(Pos.BASELINE_LEFT);
        ticksLabel.setTextAlignment(TextAlignment.LEFT);

        progress = new ProgressBar();
        progress.setMaxWidth(240);
        progress.setPrefWidth(240);

        stopButton = new Button(Localization.getText("stop"));
        stopButton.setPrefWidth(75);

        stopButton.setOnAction(event -> {
            stopLabel.setText(Localization.getText("render_stopping"));
            // Stops the ticker and runs the stop callback on a new thread so a slow stop does not
            // freeze the dialog; finished is set right away, so waitAndBlock returns without
            // waiting for the stop runnable.
            running = false;
            new Thread(stop).start();
            finished = true;
        });

        RowConstraints imageRow = new RowConstraints();
        imageRow.setPrefHeight(240);
        imageRow.setMaxHeight(240);
        imageRow.setMinHeight(240);
        imageRow.setVgrow(Priority.ALWAYS);
        imageRow.setValignment(VPos.CENTER);

        RowConstraints progressRow = new RowConstraints();
        progressRow.setMaxHeight(50);
        progressRow.setVgrow(Priority.NEVER);
        progressRow.setValignment(VPos.CENTER);

        RowConstraints buttonsRow = new RowConstraints();
        buttonsRow.setMaxHeight(50);
        buttonsRow.setValignment(VPos.CENTER);
        buttonsRow.setVgrow(Priority.NEVER);

        ColumnConstraints stretchColumn = new ColumnConstraints();
        stretchColumn.setHalignment(HPos.CENTER);
        stretchColumn.setHgrow(Priority.ALWAYS);

        ColumnConstraints smallColumn = new ColumnConstraints();
        smallColumn.setHalignment(HPos.CENTER);
        smallColumn.setHgrow(Priority.SOMETIMES);

        ColumnConstraints buttonColumn = new ColumnConstraints();
        buttonColumn.setHalignment(HPos.RIGHT);
        buttonColumn.setHgrow(Priority.NEVER);


        if(withPreview)
            pane.getRowConstraints().add(imageRow);
        pane.getRowConstraints().addAll(progressRow, buttonsRow);
        pane.getColumnConstraints().addAll(stretchColumn, smallColumn);

        if(withPreview)
            pane.add(imagePreview, 0, 0, 2, 1);
        pane.add(progress, 0, 1, 2, 1);
        Pane p1 = new Pane();
        HBox boxLabels = new HBox();
        HBox.setHgrow(p1, Priority.ALWAYS);
        p1.setMinSize(10, 1);
        boxLabels.getChildren().addAll(ticksLabel);


        HBox boxButton = new HBox();
        HBox.setHgrow(p1, Priority.ALWAYS);
        p1.setMinSize(10, 1);
        boxButton.getChildren().addAll(stopButton, UiFactory.createSpacer(10, 0), stopLabel, p1);
        pane.add(boxLabels, 0, 2);
        pane.add(boxButton, 0, 3, 2, 1);
        pane.autosize();
    }

    private void updateLabel() {
        // Estimates only once a tick is done and while ticks remain, which also keeps currentTick
        // from being zero in the division.
        if (currentTick > 0 && currentTick < numTicks) {
            long tickDuration = lastTick - startmillis;
            // Average time per finished tick, times the ticks left, minus the time since the last
            // tick. Example: 2 of 10 ticks done 4000 ms after start, 1000 ms later: 4000 / 2 * 8 -
            // 1000 = 15000 ms.
            long overallEstimated = (long) ((double) tickDuration / currentTick * (numTicks - currentTick)) - timePassed;
            ticksLabel.setText(currentTick + " / " + numTicks
                    + " - (" + Utils.formatDuration(overallEstimated) + " " + Localization.getText("render_remaining") + ")");
        }
    }

    public void close() {
        running = false;
        finished = true;
        // Closing is posted to the FX thread because close may be called from the worker thread.
        Platform.runLater(() -> progressStage.close());
    }

    public void show() {
        // The job is started on its own thread before the dialog is built.
        new Thread(start).start();
        Runnable runnable = () -> {
            Scene scene = new Scene(pane);
            scene.getStylesheets().add("style.css");
            progressStage = new Stage();
            progressStage.setTitle(title);
            progressStage.setResizable(false);
            progressStage.setScene(scene);
            progressStage.initOwner(stage);
            progressStage.initModality(Modality.WINDOW_MODAL);
            progressStage.getIcons().add(MainWindow.launcherIcon);
            // Closing the window only requests a stop: the event is consumed, so the dialog stays
            // open until close or the final tick closes it.
            progressStage.setOnCloseRequest(event -> {
                if(!stopButton.isDisabled()) {
                    stopLabel.setText(Localization.getText("render_stopping"));
                }
                new Thread(stop).start();
                event.consume();
            });
            startmillis = System.currentTimeMillis();
            progressStage.sizeToScene();
            // Blocks until the dialog closes, after which the ticker loop is ended.
            progressStage.showAndWait();
            running = false;
        };
        // The stage is built directly when already on the FX thread and posted otherwise, because
        // a Stage must be created on the FX thread.
        if (Platform.isFxApplicationThread()) {
            runnable.run();
        } else {
            Platform.runLater(runnable);
        }
    }

    public void waitAndBlock() {
        // Polls every 20 ms and blocks its caller; on the FX thread it would also stop the posted
        // tick updates that set finished.
        while (!finished) {
            Utils.sleep(20);
        }
    }

    public void setNumTicks(int numTicks) {
        this.numTicks = numTicks;
        // Until the first tick, lastTick equals startmillis, the time the dialog was shown.
        lastTick = startmillis;
        String ticksToSet = currentTick + " " + Localization.getText("render_of") + " " + numTicks;
        Platform.runLater(() -> ticksLabel.setText(ticksToSet));
        running = true;
        // running is set first so the ticker's loop does not exit at once.
        new Thread(ticker).start();
    }

    public boolean ticksSet() {
        return numTicks != -1;
    }

    public void tick() {
        Runnable run = () -> {
            // Runs on the FX thread, so currentTick and the progress bar are changed only there.
            currentTick++;
            progress.setProgress((double) currentTick / numTicks);
            running = true;
            timePassed = 0;
            lastTick = System.currentTimeMillis();
            Platform.runLater(this::updateLabel);
            // The dialog closes once currentTick exceeds numTicks, that is on call numTicks + 1;
            // with 10 ticks, the eleventh call closes it.
            if (currentTick > numTicks) {
                running = false;
                finished = true;
                progressStage.close();
            }
        };
        Platform.runLater(run);
    }

    public void tick(Image preview) {
        Runnable run = () -> {
            currentTick++;
            // Same steps as tick(), plus showing the given preview image.
            imagePreview.setImage(preview);
            progress.setProgress((double) currentTick / numTicks);
            running = true;
            lastTick = System.currentTimeMillis();
            Platform.runLater(this::updateLabel);
            timePassed = 0;
            if (currentTick > numTicks) {
                running = false;
                finished = true;
                progressStage.close();
            }
        };
        Platform.runLater(run);
    }

    public Button getStop() {
        return stopButton;
    }

    public Label getTicksLabel() {
        return ticksLabel;
    }

    public boolean isFinished() {
        return finished;
    }
}
