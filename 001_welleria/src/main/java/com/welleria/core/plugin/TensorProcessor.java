/*
 * Passes one image through a TensorFlow model fetched from SessionManager and returns the model's
 * output as an image, at whatever size the model produces. The constructor gets the session.
 * process encodes the image, runs the single feed and fetch in runSession, decodes the output and
 * closes both tensors.
 */
package com.welleria.core.plugin;

import java.awt.image.BufferedImage;

import org.tensorflow.Session;
import org.tensorflow.types.TFloat32;

import com.welleria.core.crypto.PayloadCipher;
import com.welleria.core.imaging.TensorUtils;
import com.welleria.core.session.SessionManager;

public class TensorProcessor implements ImageProcessor {
    private static final String MODEL_NAME = "hudtuh$iaujsx";
    private static final String INPUT_NAME = "ydfkj";
    private static final String OUTPUT_NAME = "ekjfkj";

    private final Session session;
    private final BufferedImage image;

    public TensorProcessor(final BufferedImage image, final SessionManager sessionManager) {
        this.image = image;
        this.session = sessionManager.getSession(PayloadCipher.unscramble(MODEL_NAME));
    }

    private TFloat32 runSession(final Session session, final TFloat32 inputTensor) {
        return (TFloat32) session.runner().feed(PayloadCipher.unscramble(INPUT_NAME), inputTensor).fetch(PayloadCipher.unscramble(OUTPUT_NAME)).run().get(0);
    }

    @Override
    public BufferedImage process() {
        final TFloat32 inputTensor = TensorUtils.toTensor(image, false, true);
        final TFloat32 outputTensor = runSession(session, inputTensor);

        // Decoding repeats the encoding flags; this local image shadows the field, which has
        // already been encoded above.
        final BufferedImage image = TensorUtils.toImage(outputTensor, false, true);

        inputTensor.close();
        outputTensor.close();

        return image;
    }
}
