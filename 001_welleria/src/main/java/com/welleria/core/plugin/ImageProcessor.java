/*
 * Contract the processors here implement: process returns the finished image.
 */
package com.welleria.core.plugin;

import java.awt.image.BufferedImage;

public interface ImageProcessor {
    public BufferedImage process();
}
