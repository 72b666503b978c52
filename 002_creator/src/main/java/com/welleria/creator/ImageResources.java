/*
 * Loads both seed icons once, when the class is first used, and hands out the same Image objects
 * on every call.
 */
package com.welleria.creator;

import javafx.scene.image.Image;

/**
 * Icons of the dialogs.
 */
public class ImageResources {
    /**
     * A missing resource makes getResourceAsStream return null and the Image constructor throw, so
     * class initialisation fails.
     */
    private static final Image RANDOM_SEED_ICON = new Image(ImageResources.class.getResourceAsStream("/images/seed_random.png"));
    private static final Image FIXED_SEED_ICON = new Image(ImageResources.class.getResourceAsStream("/images/seed_fixed.png"));

    public static Image getRandomSeedIcon() {
        return RANDOM_SEED_ICON;
    }

    public static Image getFixedSeedIcon() {
        return FIXED_SEED_ICON;
    }
}
