/*
 * Provides a freehand drawing surface whose mouse handlers stroke black paths, or wide white erase
 * paths, straight onto the canvas, while an off-screen ARGB copy holds what has been captured.
 * captureSnapshot folds the current canvas pixels into the AWT buffer and mirrors it into the
 * JavaFX image, and clearBuffer wipes both copies. A clear requested through scheduleClear is
 * deferred on the FX thread but runs earlier if a press or drag arrives first, and a callback
 * fires at each mouse release.
 */
package com.welleria.desktopapp.gui.components;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javafx.application.Platform;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.SnapshotParameters;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

public class DrawingCanvas extends Canvas {
    Runnable strokeEndAction;
    /**
     * Set by scheduleClear and consumed by whichever comes first: the posted FX task or the next
     * press or drag.
     */
    boolean clearPending = false;
    /**
     * Accumulated drawing in AWT form, sized once from the constructor dimensions; fxBuffer is
     * refreshed from it after every capture or clear.
     */
    BufferedImage buffer;
    WritableImage fxBuffer;

    private int canvasWidth;
    private int canvasHeight;
    private int lineWidth;
    PAINT_MODE paintMode;

    public DrawingCanvas(int width, int height) {
        super(width, height);
        this.canvasWidth = width;
        this.canvasHeight = height;
        // Must be set before initHandlers, because setPaintMode(DRAW) there reads lineWidth to
        // configure the context.
        this.lineWidth = 1;
        initHandlers();
    }

    private void initHandlers() {
        setPaintMode(PAINT_MODE.DRAW);

        GraphicsContext context = this.getGraphicsContext2D();

        addEventHandler(MouseEvent.MOUSE_PRESSED, new EventHandler<Event>() {
            // Starts a new path at the press point; stroking a path with only a moveTo paints
            // nothing yet, but it opens the path that drags extend.
            public void onPressed(final MouseEvent e) {
                // A pending clear is applied here, before drawing, instead of waiting for the task
                // posted by scheduleClear.
                if(clearPending) {
                    clearPending = false;
                    clearBuffer();
                }
                switch (paintMode)  {
                    case DRAW:
                    case ERASE:
                        context.beginPath();
                        context.moveTo(e.getX(), e.getY());
                        context.stroke();
                }
            }

            @Override
            public void handle(Event event) {
                // The cast holds because this handler is registered for MOUSE_PRESSED only.
                onPressed((MouseEvent) event);
            }
        });

        addEventHandler(MouseEvent.MOUSE_DRAGGED, new EventHandler<Event>() {
            public void onDragged(final MouseEvent e) {
                if(clearPending) {
                    clearPending = false;
                    clearBuffer();
                }
                switch (paintMode)  {
                    case DRAW:
                    case ERASE:
                        context.lineTo(e.getX(), e.getY());
                        // Strokes the whole path built since the press, so segments already drawn
                        // are painted again on each drag event.
                        context.stroke();
                }
            }

            @Override
            public void handle(Event event) {
                onDragged((MouseEvent) event);
            }
        });

        addEventHandler(MouseEvent.MOUSE_RELEASED, new EventHandler<Event>() {
            public void onReleased(final MouseEvent event) {
                // Only the callback set by setOnStrokeEnd runs here; nothing is captured into the
                // buffer automatically.
                if(strokeEndAction != null)
                    strokeEndAction.run();
            }

            @Override
            public void handle(Event event) {
                onReleased((MouseEvent) event);
            }
        });

        buffer = new BufferedImage(canvasWidth, canvasHeight, BufferedImage.TYPE_INT_ARGB);
        fxBuffer = new WritableImage(canvasWidth, canvasHeight);

    }

    public void setBlackStroke() {
        this.getGraphicsContext2D().setStroke(Color.BLACK);
    }

    public void clearCanvas() {
        getGraphicsContext2D().clearRect(0, 0, getWidth(), getHeight());
    }

    // Clears the buffer later on the FX thread, unless a mouse event clears it first
    public void scheduleClear() {
        this.clearPending = true;
        Platform.runLater(() -> {
            if(clearPending) {
                clearPending = false;
                clearBuffer();
            }
        });
    }

    public void captureSnapshot() {
        SnapshotParameters params = new SnapshotParameters();
        params.setFill(Color.TRANSPARENT);
        // Transparent fill keeps untouched canvas areas at alpha zero, so drawing over the buffer
        // with the default SRC_OVER composite adds new strokes without hiding earlier content.
        WritableImage img = snapshot(params, null);
        Graphics2D g = buffer.createGraphics();
        g.drawImage(SwingFXUtils.fromFXImage(img, null), 0, 0, null);
        g.dispose();
        SwingFXUtils.toFXImage(buffer, fxBuffer);
    }

    public void clearBuffer() {
        Graphics2D g = buffer.createGraphics();
        // The CLEAR composite writes fully transparent pixels whatever the fill colour, resetting
        // every pixel of the buffer.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));
        g.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
        g.dispose();
        // Keeps the JavaFX image in step with the wiped buffer.
        SwingFXUtils.toFXImage(buffer, fxBuffer);
        System.out.println("CLEARED");
    }

    public BufferedImage getBufferedImage() {
        return buffer;
    }

    public WritableImage getFxBuffer() {
        return fxBuffer;
    }

    public void setOnStrokeEnd(Runnable onStrokeEnd) {
        this.strokeEndAction = onStrokeEnd;
    }

    public void setPaintMode(PAINT_MODE paintMode) {
        this.paintMode = paintMode;
        GraphicsContext gc = getGraphicsContext2D();
        if(paintMode == PAINT_MODE.DRAW) {
            gc.setStroke(Color.BLACK);
            gc.setLineWidth(this.lineWidth);
        }
        if(paintMode == PAINT_MODE.ERASE) {
            // Erasing paints white at a fixed width of 5 rather than removing pixels, so erased
            // areas appear white in later snapshots.
            gc.setStroke(Color.WHITE);
            gc.setLineWidth(5);
        }
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        // Only stored here; the context uses it at the next setPaintMode(DRAW) call.
        this.lineWidth = lineWidth;
    }

    public enum PAINT_MODE {
        DRAW, ERASE
    }
}
