package com.welleria.core.plugin;

import java.awt.image.BufferedImage;

import org.tensorflow.Session;
import org.tensorflow.types.TFloat32;

import com.welleria.core.crypto.PayloadCipher;
import com.welleria.core.imaging.TensorUtils;

/**
 * Uses a session supplied by the caller rather than one looked up by key, so this class does not
 * own the session.
 */
public class SessionImageTransfer implements ImageProcessor {

    private final static String inputName = "ycw$j$duj%ycw$fbqsuxebtuh";

    private final static String outputName = "ycw$j$duj%fhuti";

    private final BufferedImage sourceImage;

    private final Session session;

    /**
     * Creates an instance of SessionImageTransfer.
     * @param sourceImage Input image
     * @param session Tensorflow session
     */
    public SessionImageTransfer(BufferedImage sourceImage, Session session) {
        this.sourceImage = sourceImage;
        this.session = session;
    }

    /**
     * Runs the model of the given session on the input tensor.
     * @param session Tensorflow session
     * @param resizedImagePlane Tensor with the input image
     * @return Tensor with the output image
     */
    private TFloat32 runModel(Session session, TFloat32 resizedImagePlane) {
        TFloat32 result = (TFloat32) session
                .runner()
                .feed(PayloadCipher.unscramble(inputName), resizedImagePlane)
                .fetch(PayloadCipher.unscramble(outputName)).run().get(0);
        return result;
    }

    @Override
    public BufferedImage process() {
        // The false flag is passed to both tensor conversions, so input and output use the same
        // layout.
        TFloat32 inputTensor = TensorUtils.toTensor(sourceImage, false);
        TFloat32 outputTensor = runModel(this.session, inputTensor);
        BufferedImage outputImage = TensorUtils.toImage(outputTensor, false);
        // Both tensors are closed only after the output image has been built.
        inputTensor.close();
        outputTensor.close();
        return outputImage;
    }

}
