/*
 * Runs an image-to-image model picked by the artist's style through a DJL predictor. The
 * constructor wraps the input and builds the predictor with ImageTranslator, and process predicts
 * on the wrapped image and unwraps the result as a BufferedImage.
 */
package com.welleria.core.plugin;

import ai.djl.inference.Predictor;
import ai.djl.modality.cv.Image;
import ai.djl.modality.cv.ImageFactory;
import com.welleria.core.session.SessionManager;
import lombok.SneakyThrows;

import java.awt.image.BufferedImage;

/**
 * Wraps the input once at construction; process runs the predictor on that wrapped image and then
 * closes the predictor.
 */
public class CycleGanStyleTransfer implements ImageProcessor {
    private final Image inputImage;
    private final Predictor<Image, Image> predictor;

    public CycleGanStyleTransfer(BufferedImage image, Artist artist, SessionManager sessionManager) {
        inputImage = ImageFactory.getInstance().fromImage(image);
        ImageTranslator translator = new ImageTranslator();
        predictor = sessionManager.getModel(artist.style).newPredictor(translator);
    }

    @Override
    @SneakyThrows
    public BufferedImage process() {
        // The predictor is closed as soon as this prediction returns or throws.
        try (predictor) {
            return (BufferedImage) predictor.predict(inputImage).getWrappedImage();
        }
    }

}
