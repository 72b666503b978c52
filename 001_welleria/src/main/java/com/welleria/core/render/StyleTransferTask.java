/*
 * TileSource that builds a StyleOptimizer for each tile from the tile and the squared style image.
 * It runs up to epochs steps, returns the optimizer's current result and closes it. The flag is
 * checked before each step, so cancel() from another thread ends the loop after the running step
 * and the tile still gets a result.
 */
package com.welleria.core.render;

import java.awt.image.BufferedImage;

import com.welleria.core.imaging.ImageUtils;
import com.welleria.core.plugin.StyleOptimizer;
import com.welleria.core.session.SessionManager;

/**
 * Artistic rendering: optimizes each tile towards the style image with StyleOptimizer for a number
 * of epochs. A cancelled tile keeps the canvas reached so far.
 */
public class StyleTransferTask extends TileSource {

    private final SessionManager sessionManager;

    private final BufferedImage style;

    private final float contentWeight;

    private final float styleWeight;

    private final int epochs;

    /**
     * volatile because cancel() runs on a thread other than the render loop. It is never cleared,
     * so later tiles of a cancelled task run no steps.
     */
    private volatile boolean cancelled;

    /**
     * @param brush brush size, see ImageUtils.tileToSquare
     * @param epochs optimizer steps per tile
     */
    public StyleTransferTask(SessionManager sessionManager, BufferedImage styleImage, int tileSize, float contentWeight, float styleWeight, double brush, int epochs) {
        this.sessionManager = sessionManager;
        this.style = ImageUtils.tileToSquare(styleImage, tileSize, brush);
        this.contentWeight = contentWeight;
        this.styleWeight = styleWeight;
        this.epochs = epochs;
    }

    @Override
    protected BufferedImage render(BufferedImage tile) {
        StyleOptimizer optimizer = new StyleOptimizer(tile, style, sessionManager, 0.001f, contentWeight, styleWeight);
        try {
            for (int i = 0; i < epochs && !cancelled; i++) {
                optimizer.step();
            }
            return optimizer.process();
        } finally {
            // Runs even when step or process throws.
            optimizer.close();
        }
    }

    /**
     * Stops the optimization after the current step.
     */
    public void cancel() {
        // An overload only: TileSource.cancel(Runnable) leaves this flag untouched.
        cancelled = true;
    }
}
