/*
 * Runs an image through a TensorFlow model at a fixed SIZE×SIZE square and scales the output back
 * to the input's proportions. The constructor remembers the original width and height, then
 * squashes the image to the square with resize. process encodes the image, runs the session and
 * decodes the output. It then resizes that output by the ratio of its width to SIZE.
 */
package com.welleria.core.plugin;

import java.awt.image.BufferedImage;

import org.tensorflow.Session;
import org.tensorflow.types.TFloat32;

import com.welleria.core.crypto.PayloadCipher;
import com.welleria.core.imaging.TensorUtils;
import com.welleria.core.session.SessionManager;

public class ScaledTensorProcessor implements ImageProcessor {
    private static final String MODEL_NAME = "hudtuh$ikfuhhui$wqd";
    private static final String INPUT_NAME = "ydfkj";
    private static final String OUTPUT_NAME = "fhuti";
    private static final int SIZE = 512;

    private final Session session;
    private final BufferedImage scaledImage;
    private final int width;
    private final int height;

    public ScaledTensorProcessor(final BufferedImage image, final SessionManager sessionManager) {
        this.width = image.getWidth();
        this.height = image.getHeight();
        // The aspect ratio is not kept here; process restores it later from the stored width and
        // height.
        this.scaledImage = resize(image, SIZE, SIZE);
        this.session = sessionManager.getSession(PayloadCipher.unscramble(MODEL_NAME));
    }

    private BufferedImage resize(final BufferedImage image, final int width, final int height) {
        final java.awt.Image originalScaledImage = image.getScaledInstance(width, height, java.awt.Image.SCALE_SMOOTH);
        // getScaledInstance returns a plain java.awt.Image, so it is drawn into a new
        // TYPE_3BYTE_BGR BufferedImage.
        final BufferedImage scaledImage = new BufferedImage(originalScaledImage.getWidth(null), originalScaledImage.getHeight(null), BufferedImage.TYPE_3BYTE_BGR);
        scaledImage.getGraphics().drawImage(originalScaledImage, 0, 0, null);
        scaledImage.getGraphics().dispose();

        return scaledImage;
    }

    private TFloat32 runSession(final Session session, final TFloat32 inputTensor) {
        return (TFloat32) session.runner().feed(PayloadCipher.unscramble(INPUT_NAME), inputTensor).fetch(PayloadCipher.unscramble(OUTPUT_NAME)).run().get(0);
    }

    @Override
    public BufferedImage process() {
        // The flags given to toTensor are repeated for toImage, so the output is decoded the same
        // way the input was encoded.
        final TFloat32 inputTensor = TensorUtils.toTensor(scaledImage, true, false);
        final TFloat32 outputTensor = runSession(session, inputTensor);

        final BufferedImage image = TensorUtils.toImage(outputTensor, true, false);

        inputTensor.close();
        outputTensor.close();

        // the model works on a square; its scale k brings the result back to the input's proportions
        final double k = (double) image.getWidth() / SIZE;
        // For a 1000×600 input and a 1024-wide output, k is 2 and the result is 2000×1200. An
        // output 512 wide gives back 1000×600.
        return resize(image, (int) Math.round(width * k), (int) Math.round(height * k));
    }
}
