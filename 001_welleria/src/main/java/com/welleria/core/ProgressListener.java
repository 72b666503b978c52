/*
 * Callback for tile rendering progress: current tile, total tiles and a frame.
 */
package com.welleria.core;

import java.awt.image.BufferedImage;

public interface ProgressListener {

    void tick(int currentTile, int totalTiles, BufferedImage currentFrame);
}
