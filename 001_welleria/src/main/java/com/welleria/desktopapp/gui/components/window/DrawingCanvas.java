/*
 * Freehand sketch canvas where a press stamps one round dab and each drag event fills the gap from
 * the previous point with dabs. The press and drag handlers share lastX and lastY. Listeners can
 * follow a stroke through setOnStrokeChange, which runs after every press or drag, and
 * setOnStrokeEnd, which runs on release. exportImage and drawImage move the contents out as an
 * image and back in.
 */
package com.welleria.desktopapp.gui.components.window;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.SnapshotParameters;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;
import javafx.scene.image.PixelReader;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

/**
 * Canvas painted with round dabs of brushSize, black by default; erasing switches the fill colour
 * to white, the sketch's background.
 */
public class DrawingCanvas extends Canvas {

    private final DoubleProperty brushSize = new SimpleDoubleProperty(3);
    private final BooleanProperty erasing = new SimpleBooleanProperty(false);

    private GraphicsContext graphics;

    /**
     * Last mouse position of the current stroke; a drag draws from here to the new point before
     * this is updated.
     */
    private double lastX;
    private double lastY;

    private Runnable strokeEndHandler;
    private Runnable strokeChangeHandler;


    public DrawingCanvas(int width, int height) {
        super(width, height);

        setUpHandlers();
        setEffect(null);
    }

    private void setUpHandlers() {
        // Get the graphics context of the canvas
        graphics = getGraphicsContext2D();
        graphics.setFill(Color.BLACK);

        // A press with no drag still leaves a dot, centred on the cursor by offsetting it by half
        // the brush size.
        addEventHandler(MouseEvent.MOUSE_PRESSED, e -> {
            lastX = e.getX();
            lastY = e.getY();

            double squareSize = brushSize.doubleValue();
            graphics.fillOval(lastX - squareSize / 2, lastY - squareSize / 2, squareSize, squareSize);

            if (strokeChangeHandler != null) {
                strokeChangeHandler.run();
            }

        });

        addEventHandler(MouseEvent.MOUSE_DRAGGED, e -> {
            drawStroke(lastX, lastY, e.getX(), e.getY());
            lastX = e.getX();
            lastY = e.getY();

            if (strokeChangeHandler != null) {
                strokeChangeHandler.run();
            }
        });

        addEventHandler(MouseEvent.MOUSE_RELEASED, e -> {
            if (strokeEndHandler != null) {
                strokeEndHandler.run();  // Notify the controller that the stroke finished
            }
        });

        // Only the fill colour changes, so erasing paints opaque white over the canvas rather than
        // clearing it to transparent.
        erasing.addListener((obs, oldValue, newValue) -> {
            graphics.setFill(newValue ? Color.WHITE : Color.BLACK);
        });

        // Line width follows brushSize, though the dabs read brushSize directly when drawn.
        brushSize.addListener((obs, oldValue, newValue) -> graphics.setLineWidth(newValue.doubleValue()));

        // Runs after the handlers are set up; clearRect leaves every pixel transparent, not white.
        clear();
    }

    /**
     * Stamps dots about one pixel apart so fast drags leave no gaps. The distance is truncated to
     * an int, e.g. (0,0) to (3,4) gives 5, a step of (0.6,0.8) and six dots for i = 0 to 5; a move
     * under one pixel gives one dot at the previous point.
     */
    private void drawStroke(double x1, double y1, double x2, double y2) {
        int dist = (int) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
        double deltaX = (x2 - x1) / Math.max(dist, 1);
        double deltaY = (y2 - y1) / Math.max(dist, 1);

        double squareSize = brushSize.doubleValue();
        for (int i = 0; i <= dist; i++) {
            graphics.fillOval(x1 + deltaX * i - squareSize / 2, y1 + deltaY * i - squareSize / 2, squareSize, squareSize);
        }
    }

    public void clear() {
        graphics.clearRect(0, 0, getWidth(), getHeight());
    }

    /**
     * Opacity is forced to 1 for the snapshot and restored afterwards, so a faded canvas still
     * exports at full strength; the transparent fill keeps cleared areas transparent in the image.
     */
    public WritableImage exportImage() {
        double originalOpacity = getOpacity();
        setOpacity(1);
        SnapshotParameters parameters = new SnapshotParameters();
        parameters.setFill(Color.TRANSPARENT);
        WritableImage image = snapshot(parameters, null);
        setOpacity(originalOpacity);
        return image;
    }

    /**
     * A null image clears the canvas without changing its size.
     */
    public void drawImage(Image image) {
        if (image == null) {
            clear();
            return;
        }
        // The canvas is resized to the image before the copy, and the sizes are truncated to int
        // for the pixel transfer.
        setWidth(image.getWidth());
        setHeight(image.getHeight());
        int width = (int) image.getWidth();
        int height = (int) image.getHeight();
        PixelReader pixelReader = image.getPixelReader();
        GraphicsContext gc = getGraphicsContext2D();
        gc.getPixelWriter().setPixels(0, 0, width, height, pixelReader, 0, 0);
    }

    public DoubleProperty brushSizeProperty() {
        return brushSize;
    }

    public BooleanProperty erasingProperty() {
        return erasing;
    }

    public void setOnStrokeEnd(Runnable handler) {
        this.strokeEndHandler = handler;
    }

    public void setOnStrokeChange(Runnable handler) {
        this.strokeChangeHandler = handler;
    }
}
