/*
 * Runs a content image and a style image through a TensorFlow session together with a scalar
 * weight, and converts the result back to an image. Both images are encoded with the MEAN_RGB
 * triple, and the same triple is given to toImage when the output is decoded. The weight is 1
 * unless the four-argument constructor sets it.
 */
package com.welleria.core.plugin;

import java.awt.image.BufferedImage;

import org.tensorflow.Session;
import org.tensorflow.op.Ops;
import org.tensorflow.types.TFloat32;

import com.welleria.core.crypto.PayloadCipher;
import com.welleria.core.imaging.TensorUtils;
import com.welleria.core.session.SessionManager;

public class MeanSubtractedTransfer implements ImageProcessor {
    private static final String MODEL_NAME = "hudtuh$lydsudj$l2";
    private static final String INPUT_NAME = "sedjudj";
    private static final String OUTPUT_NAME = "fhuti";
    private static final String STYLE_NAME = "ijobu";
    private static final String WEIGHT_NAME = "muywxj";

    /**
     * These per-channel values are handed to TensorUtils for both encoding and decoding, so a
     * change here affects both conversions together.
     */
    private static final float[] MEAN_RGB = {123.68f, 116.78f, 103.94f};

    private final Session session;
    private final BufferedImage content;
    private final BufferedImage style;

    private float weight = 1;

    public MeanSubtractedTransfer(final BufferedImage content, final BufferedImage style, final SessionManager sessionManager) {
        this.content = content;
        this.style = style;
        // The session is fetched once per instance; its name and all feed and fetch names go
        // through PayloadCipher.unscramble.
        this.session = sessionManager.getSession(PayloadCipher.unscramble(MODEL_NAME));
    }

    public MeanSubtractedTransfer(final BufferedImage content, final BufferedImage style, final SessionManager sessionManager, final float weight) {
        this.content = content;
        this.style = style;
        this.weight = weight;
        this.session = sessionManager.getSession(PayloadCipher.unscramble(MODEL_NAME));
    }

    private TFloat32 runSession(final Session session, final TFloat32 contentTensor, final TFloat32 styleTensor, final TFloat32 weightTensor) {
        return (TFloat32) session.runner()
                                 .feed(PayloadCipher.unscramble(INPUT_NAME), contentTensor)
                                 .feed(PayloadCipher.unscramble(STYLE_NAME), styleTensor)
                                 .feed(PayloadCipher.unscramble(WEIGHT_NAME), weightTensor)
                                 .fetch(PayloadCipher.unscramble(OUTPUT_NAME))
                                 .run().get(0);
    }

    @Override
    public BufferedImage process() {
        // Ops.create() gives an eager environment, used here only to build the scalar weight
        // tensor.
        final Ops tf = Ops.create();

        final TFloat32 contentTensor = TensorUtils.toTensor(content, MEAN_RGB, false);
        final TFloat32 styleTensor = TensorUtils.toTensor(style, MEAN_RGB, false);
        final TFloat32 weightTensor = tf.constant(weight).asTensor();
        final TFloat32 outputTensor = runSession(session, contentTensor, styleTensor, weightTensor);

        // The output is decoded before any tensor is closed, since toImage reads the output
        // tensor's data.
        final BufferedImage image = TensorUtils.toImage(outputTensor, MEAN_RGB, false);

        contentTensor.close();
        styleTensor.close();
        weightTensor.close();
        outputTensor.close();

        return image;
    }
}
