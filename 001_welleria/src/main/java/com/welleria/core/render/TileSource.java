/*
 * Base of the per-tile renderers: renderTile calls the subclass's render, then reports the
 * rendered tile to the optional listener.
 */
package com.welleria.core.render;

import java.awt.image.BufferedImage;

import com.welleria.core.ProgressListener;

/**
 * Renders the tiles of ArtRenderer.renderTiled, one plugin run per tile.
 */
public abstract class TileSource {

    /**
     * May stay null, in which case renderTile reports nothing.
     */
    private ProgressListener listener;

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Renders one tile (tileNo counts from 1) and reports it to the listener. The result is a
     * TYPE_3BYTE_BGR image and may differ in size from the tile.
     */
    public BufferedImage renderTile(BufferedImage tile, int tileNo, int totalTiles) {
        BufferedImage rendered = render(tile);
        if (listener != null) {
            listener.tick(tileNo, totalTiles, rendered);
        }
        return rendered;
    }

    /**
     * Called when rendering stops early; runs onComplete.
     */
    public void cancel(Runnable onComplete) {
        // The base class stops nothing itself; it only runs the callback at once, on the calling
        // thread.
        onComplete.run();
    }

    protected abstract BufferedImage render(BufferedImage tile);
}
