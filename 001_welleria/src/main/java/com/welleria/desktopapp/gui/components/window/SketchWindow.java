/*
 * Lets the user draw strokes on a DrawingCanvas and turns the accumulated sketch into artwork
 * through DesktopApp.assetManager.processWithCore. When a stroke ends, the canvas is exported and
 * cleared. A background thread draws the export over a white sketch buffer and processes a copy of
 * that buffer. The FX thread then shows the result in the artwork layer. The updating and
 * redrawPending flags let only one update run at a time, and the cleared flag lets the trash
 * button discard a result that is still being computed. The stacked image views show the sketch,
 * the artwork and any strokes still waiting for processing.
 */
package com.welleria.desktopapp.gui.components.window;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.RenderType;
import com.welleria.desktopapp.gui.MainWindow;
import com.welleria.desktopapp.imageio.ImageFileController;
import com.welleria.desktopapp.util.Localization;
import com.welleria.desktopapp.util.Utils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.embed.swing.SwingFXUtils;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SketchWindow extends Stage {

    public static final Logger LOGGER = LoggerFactory.getLogger(SketchWindow.class);

    public static final int WIDTH = 512;
    public static final int HEIGHT = 512;

    /**
     * Set when a stroke ends while an update is running; the finishing update then starts one
     * more, which takes every stroke drawn in the meantime.
     */
    private boolean redrawPending = false;
    /**
     * True from the start of requestSketchUpdate until the FX thread runs the last step of
     * updateSketch.
     */
    private boolean updating;
    /** Set by the trash button, so an update started before it drops its old artwork. */
    private boolean cleared;

    private final DrawingCanvas canvas;

    /**
     * Not final, because updateSketch assigns it the image returned by toFXImage.
     */
    private WritableImage artworkImage;
    private final WritableImage sketchImage;
    /**
     * Strokes exported from the canvas, passed from the FX thread to the updater thread and shown
     * in strokeView until the artwork arrives.
     */
    private WritableImage snapshotImage;
    /**
     * Accumulated sketch on a white background; each update draws new strokes over it, and the
     * trash button refills it with white.
     */
    private final BufferedImage sketchBuffer;

    final ImageView sketchView = new ImageView();
    final ImageView artworkView = new ImageView();
    final ImageView strokeView = new ImageView();


    public SketchWindow() {
        this.setTitle(Localization.getText("tools_sketch"));
        initStyle(StageStyle.UTILITY);

        var centerPane = new StackPane();
        centerPane.setPadding(new Insets(16,16,8,16));
        canvas = new DrawingCanvas(WIDTH, HEIGHT);
        // Each finished stroke triggers an update of the sketch and the artwork.
        canvas.setOnStrokeEnd(this::requestSketchUpdate);

        sketchBuffer = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        Graphics2D sketchG2d = sketchBuffer.createGraphics();
        sketchG2d.setColor(Color.WHITE);
        sketchG2d.fillRect(0, 0, WIDTH, HEIGHT);
        sketchG2d.dispose();

        artworkImage = new WritableImage(WIDTH, HEIGHT);
        sketchImage = SwingFXUtils.toFXImage(sketchBuffer, null);
        artworkView.setImage(artworkImage);
        sketchView.setImage(sketchImage);
        // Later children are drawn on top, so the canvas with the current stroke covers the
        // pending strokes, the artwork and the sketch; hiding artworkView reveals the sketch
        // beneath.
        centerPane.getChildren().addAll(sketchView, artworkView, strokeView, canvas);

        final var eye = new Image("eye-fill.png", 28, 28,true, true);
        final var eyeSlash = new Image("eye-slash.png", 28, 28,true, true);
        final var eraser = new Image("eraser-fill.png", 28, 28,true, true);
        final var selectedEraser = new Image("eraser-fill-selected.png", 28, 28,true, true);
        final var brush = new Image("brush-fill.png", 28, 28,true, true);
        final var selectedBrush = new Image("brush-fill-selected.png", 28, 28,true, true);
        final var trash = new Image("trashbin.png", 28, 28,true, true);
        final var save = new Image("save.png", 28, 28,true, true);


        final var brushImage = new ImageView(brush);
        final var eraserImage = new ImageView(eraser);
        final var trashImage = new ImageView(trash);
        final var eyeImage = new ImageView(eye);
        final var eyeSlashImage = new ImageView(eyeSlash);
        final var saveImage = new ImageView(save);

        var brushButton = new Button();
        brushButton.setGraphic(brushImage);
        var eraserButton = new Button();
        eraserButton.setGraphic(eraserImage);
        var trashButton = new Button();
        trashButton.setGraphic(trashImage);
        var showArtwork = new Button();
        showArtwork.setGraphic(eyeImage);
        var hideArtwork = new Button();
        hideArtwork.setGraphic(eyeSlashImage);
        var saveButton = new Button();
        saveButton.setGraphic(saveImage);

        brushButton.setOnAction(e -> {
            canvas.erasingProperty().set(false);
            brushImage.setImage(selectedBrush);
            eraserImage.setImage(eraser);
        });

        eraserButton.setOnAction(e -> {
            canvas.erasingProperty().set(true);
            eraserImage.setImage(selectedEraser);
            brushImage.setImage(brush);
        });

        trashButton.setOnAction(e -> {
            clearCanvas();
            canvas.erasingProperty().set(false);
        });

        showArtwork.setOnAction(e -> {
            artworkView.setVisible(true);
        });

        hideArtwork.setOnAction(e -> {
            artworkView.setVisible(false);
        });

        saveButton.setOnAction(e -> {
            // Saves the artwork layer, not the sketch, with this window as the dialog owner, then
            // brings focus back to this window.
            ImageFileController.saveImageWithDialog(SwingFXUtils.fromFXImage(artworkImage, null), this);
            this.requestFocus();
        });

        var placeholder = new Pane();
        // The growing empty pane pushes the save button to the bottom of the toolbar.
        VBox.setVgrow(placeholder, Priority.ALWAYS);

        final var toolBar = new VBox();
        toolBar.setPadding(new Insets(16, 0, 16, 8));
        toolBar.setSpacing(8);
        toolBar.getChildren().addAll(
                brushButton,
                eraserButton,
                trashButton,
                showArtwork,
                hideArtwork,
                placeholder,
                saveButton);

        // Brush size ranges from 1 to 30 and starts at 1; the label shows it with one decimal, so
        // 12.345 reads 12.3.
        final var slider = new Slider(1,30,1);
        slider.setPrefWidth(250);
        canvas.brushSizeProperty().bind(slider.valueProperty());

        final var brushsizeLabel = new Label(Localization.getText("right_brushsize") + ":");
        final var brushsizeValue = new Label();
        final var binding = Bindings.createStringBinding(() -> String.format("%.1f", canvas.brushSizeProperty().get()), canvas.brushSizeProperty());
        brushsizeValue.textProperty().bind(binding);

        final var sliders = new HBox(8);
        sliders.setPadding(new Insets(8,8,8,64));
        sliders.getChildren().addAll(brushsizeLabel, brushsizeValue, slider);

        final var root = new BorderPane();
        root.setCenter(centerPane);
        root.setLeft(toolBar);
        root.setBottom(sliders);

        var scene = new Scene(root);
        scene.getStylesheets().add("style.css");
        this.setScene(scene);
        this.setResizable(false);
        getIcons().add(MainWindow.launcherIcon);

        DesktopApp.styleManager.ensureModelDownloaded(RenderType.sketchToArtworkAI, true, null);
    }


    private void clearCanvas() {
        canvas.clear();
        var g2d = sketchBuffer.createGraphics();
        g2d.setColor(Color.WHITE);
        g2d.fillRect(0, 0, WIDTH, HEIGHT);
        g2d.dispose();
        // Both FX images are overwritten in place with the white buffer, so the views keep showing
        // the same image objects.
        SwingFXUtils.toFXImage(sketchBuffer, artworkImage);
        SwingFXUtils.toFXImage(sketchBuffer, sketchImage);
        strokeView.setImage(null);
        // requestSketchUpdate resets this flag, so only the update in flight at clearing time
        // drops its result.
        cleared = true;
    }


    private void requestSketchUpdate() {
        // Example: a stroke ends while an update runs, so only redrawPending is set and the stroke
        // stays on the canvas; when that update ends, this method runs again and exports the
        // stroke together with any drawn since.
        if(updating) {
            redrawPending = true;
            return;
        }
        updating = true;
        redrawPending = false;
        cleared = false;
        // Exporting and then clearing the canvas means each update handles only the strokes drawn
        // since the last one, while strokeView keeps them visible.
        snapshotImage = canvas.exportImage();
        strokeView.setImage(snapshotImage);
        canvas.clear();
        // Compositing and processing run off the FX thread, so processWithCore does not block the
        // window.
        new Thread(this::updateSketch, "Sketch updater").start();
    }


    private void updateSketch() {
        // Runs on the updater thread; snapshotImage is not replaced during this run, because new
        // requests wait on the updating flag.
        var strokeBuffer = SwingFXUtils.fromFXImage(snapshotImage, null);

        var sketchG2d = sketchBuffer.createGraphics();
        // SrcOver keeps the sketch pixels wherever the stroke image is transparent, so strokes
        // accumulate across updates.
        sketchG2d.setComposite(AlphaComposite.SrcOver);
        sketchG2d.drawImage(strokeBuffer, 0, 0, null);
        sketchG2d.dispose();

        // The sketch layer is refreshed on the FX thread before processing, so the new strokes
        // appear in the sketch while the artwork is computed.
        Platform.runLater(() -> SwingFXUtils.toFXImage(sketchBuffer, sketchImage));

        BufferedImage stylizedImage = DesktopApp.assetManager.processWithCore(Utils.copyImage(sketchBuffer));
        // On a null result the error is only logged: the artwork stays as it was and strokeView
        // keeps showing the strokes, which the sketch already includes.
        if (stylizedImage != null) {
            Platform.runLater(() -> {
                // Skips the artwork if the trash button was pressed after this update began;
                // strokeView is cleared either way.
                if (!cleared)
                    artworkImage = SwingFXUtils.toFXImage(stylizedImage, artworkImage);
                strokeView.setImage(null);
            });
        } else {
            LOGGER.error("ERROR WHILE CREATING SKETCH!");
        }

        // Both flags are read and cleared on the FX thread, so a stroke ending meanwhile is not
        // lost; updating is cleared first so the re-queued request is not swallowed as a pending one.
        Platform.runLater(() -> {
            updating = false;
            if(redrawPending)
                requestSketchUpdate();
        });
    }
}
