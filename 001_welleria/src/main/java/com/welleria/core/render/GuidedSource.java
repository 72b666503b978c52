/*
 * TileSource that squares the guide image once at construction. It then runs a new
 * WeightedStyleTransfer per tile, passing that style, the weight and the guideFirst flag straight
 * through.
 */
package com.welleria.core.render;

import java.awt.image.BufferedImage;

import com.welleria.core.imaging.ImageUtils;
import com.welleria.core.plugin.WeightedStyleTransfer;
import com.welleria.core.session.SessionManager;

/**
 * Styles each tile after the guide image with WeightedStyleTransfer.
 */
public class GuidedSource extends TileSource {

    private final SessionManager sessionManager;

    private final BufferedImage style;

    private final float weight;

    private final boolean guideFirst;

    /**
     * @param weight style weight
     * @param brush brush size, see ImageUtils.tileToSquare
     * @param guideFirst the model's boolean input
     */
    public GuidedSource(SessionManager sessionManager, BufferedImage guide, int tileSize, float weight, double brush, boolean guideFirst) {
        this.sessionManager = sessionManager;
        // Made once in the constructor; every tile reuses this square.
        this.style = ImageUtils.tileToSquare(guide, tileSize, brush);
        this.weight = weight;
        this.guideFirst = guideFirst;
    }

    @Override
    protected BufferedImage render(BufferedImage tile) {
        // A fresh plugin for each tile, so no plugin object is reused between tiles.
        return new WeightedStyleTransfer(tile, style, sessionManager, weight, guideFirst).process();
    }
}
