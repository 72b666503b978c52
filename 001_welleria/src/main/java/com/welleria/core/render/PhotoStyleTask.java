/*
 * TileSource that squares the reference image once and runs a new AlignedStyleTransfer per tile
 * with that square as style. Unlike the other style sources, it takes no weight.
 */
package com.welleria.core.render;

import java.awt.image.BufferedImage;

import com.welleria.core.imaging.ImageUtils;
import com.welleria.core.plugin.AlignedStyleTransfer;
import com.welleria.core.session.SessionManager;

/**
 * Photo style transfer of each tile after the reference image with AlignedStyleTransfer.
 */
public class PhotoStyleTask extends TileSource {

    private final SessionManager sessionManager;

    private final BufferedImage style;

    /**
     * @param brush brush size, see ImageUtils.tileToSquare
     */
    public PhotoStyleTask(SessionManager sessionManager, BufferedImage reference, int tileSize, double brush) {
        this.sessionManager = sessionManager;
        // Computed once and shared by all tiles.
        this.style = ImageUtils.tileToSquare(reference, tileSize, brush);
    }

    @Override
    protected BufferedImage render(BufferedImage tile) {
        return new AlignedStyleTransfer(tile, style, sessionManager).process();
    }
}
