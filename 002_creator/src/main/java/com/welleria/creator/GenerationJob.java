package com.welleria.creator;

import java.awt.image.BufferedImage;

/**
 * One image to generate, with the settings it was created from.
 */
public record GenerationJob(long seed, float strength, float cfgScale, String prompt, String negativePrompt,
                            BufferedImage input, BufferedImage mask, int steps, String model) {
}
