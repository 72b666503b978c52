/*
 * TileSource that squares the reference once at construction. It then runs a new
 * ReferenceStyleTransfer on each tile with that square and the fixed style weight.
 */
package com.welleria.core.render;

import java.awt.image.BufferedImage;

import com.welleria.core.imaging.ImageUtils;
import com.welleria.core.plugin.ReferenceStyleTransfer;
import com.welleria.core.session.SessionManager;

/**
 * Styles each tile after the reference image with ReferenceStyleTransfer.
 */
public class ScaledSource extends TileSource {

    private final SessionManager sessionManager;

    private final BufferedImage style;

    private final float weight;

    /**
     * @param weight style weight
     * @param brush brush size, see ImageUtils.tileToSquare
     */
    public ScaledSource(SessionManager sessionManager, BufferedImage reference, int tileSize, float weight, double brush) {
        this.sessionManager = sessionManager;
        // Done here rather than in render, so the reference is squared only once however many
        // tiles there are.
        this.style = ImageUtils.tileToSquare(reference, tileSize, brush);
        this.weight = weight;
    }

    @Override
    protected BufferedImage render(BufferedImage tile) {
        return new ReferenceStyleTransfer(tile, style, sessionManager, weight).process();
    }
}
