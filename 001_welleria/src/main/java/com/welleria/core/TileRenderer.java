/*
 * Contract to render an image at a target size with progress, plus a completion action.
 */
package com.welleria.core;

import java.awt.image.BufferedImage;

public interface TileRenderer {

    BufferedImage renderTile(BufferedImage inputImage, int targetWidth, int targetHeight, ProgressListener listener);

    void setCompletionAction(Runnable onComplete);
}
