/*
 * Stylizes a content image with a style image through a TensorFlow session, using a float strength
 * and a boolean colour flag as extra model inputs. Both constructors fetch the session. process
 * builds four input tensors, feeds them by name in runSession, decodes the single output and
 * closes all five tensors it created. Strength defaults to 0.8 and the colour flag to false,
 * unless the five-argument constructor sets them.
 */
package com.welleria.core.plugin;

import java.awt.image.BufferedImage;

import org.tensorflow.Session;
import org.tensorflow.op.Ops;
import org.tensorflow.types.TBool;
import org.tensorflow.types.TFloat32;

import com.welleria.core.crypto.PayloadCipher;
import com.welleria.core.imaging.TensorUtils;
import com.welleria.core.session.SessionManager;

public class WeightedStyleTransfer implements ImageProcessor {
    private static final String MODEL_NAME = "hudtuh$lydsudj";
    private static final String PRESERVE_COLOR_NAME = "fhuiuhlu$sebeh";
    private static final String STYLE_NAME = "ijobu";
    private static final String STRENGTH_NAME = "ijhudwjx";
    private static final String CONTENT_NAME = "sedjudj";
    private static final String OUTPUT_NAME = "ekjfkj";
    private float strength = 0.8f;
    private boolean preserveColor = false;

    private final Session session;
    private final BufferedImage content;
    private final BufferedImage style;

    public WeightedStyleTransfer(final BufferedImage content, final BufferedImage style, final SessionManager sessionManager) {
        this.content = content;
        this.style = style;
        this.session = sessionManager.getSession(PayloadCipher.unscramble(MODEL_NAME));
    }

    public WeightedStyleTransfer(final BufferedImage content, final BufferedImage style, final SessionManager sessionManager, final float strength, final boolean preserveColor) {
        this.content = content;
        this.style = style;
        this.strength = strength;
        this.preserveColor = preserveColor;
        this.session = sessionManager.getSession(PayloadCipher.unscramble(MODEL_NAME));
    }

    /**
     * All four inputs are fed under their unscrambled names, and the result is the first and only
     * fetched tensor.
     */
    private TFloat32 runSession(final Session session, final TFloat32 content, final TFloat32 style, final TFloat32 strength, final TBool preserveColor) {
        return (TFloat32) session.runner()
                                 .feed(PayloadCipher.unscramble(CONTENT_NAME), content)
                                 .feed(PayloadCipher.unscramble(STYLE_NAME), style)
                                 .feed(PayloadCipher.unscramble(STRENGTH_NAME), strength)
                                 .feed(PayloadCipher.unscramble(PRESERVE_COLOR_NAME), preserveColor)
                                 .fetch(PayloadCipher.unscramble(OUTPUT_NAME))
                                 .run()
                                 .get(0);
    }

    @Override
    public BufferedImage process() {
        // An eager Ops instance is used only to turn strength and preserveColor into scalar
        // tensors.
        final Ops tf = Ops.create();

        final TFloat32 contentTensor = TensorUtils.toTensor(content, true);
        final TFloat32 styleTensor = TensorUtils.toTensor(style, true);
        final TFloat32 strengthTensor = tf.constant(strength).asTensor();
        final TBool preserveColorTensor = tf.constant(preserveColor).asTensor();
        final TFloat32 outputTensor = runSession(session, contentTensor, styleTensor, strengthTensor, preserveColorTensor);

        // Decoding happens before any tensor is closed, because toImage reads the output tensor;
        // the output is closed last.
        final BufferedImage image = TensorUtils.toImage(outputTensor, true);

        contentTensor.close();
        styleTensor.close();
        strengthTensor.close();
        preserveColorTensor.close();
        outputTensor.close();

        return image;
    }
}
