package com.welleria.core.plugin;

import java.awt.image.BufferedImage;

import org.tensorflow.Session;
import org.tensorflow.op.Ops;
import org.tensorflow.op.core.ExpandDims;
import org.tensorflow.op.math.Add;
import org.tensorflow.op.math.Div;
import org.tensorflow.op.random.RandomStandardNormal;
import org.tensorflow.types.TFloat32;

import com.welleria.core.crypto.PayloadCipher;
import com.welleria.core.imaging.TensorUtils;
import com.welleria.core.session.SessionManager;

/**
 * Generates synthetic image from normal noise
 */
public class NoiseImageGenerator implements ImageProcessor {

    private final static String inputName = "ydfkj";

    private final static String outputName = "fhuti";

    /**
     * Length of the latent vector; the model input becomes shape [1, 512].
     */
    private final static int noiseSize = 512;

    private final Session session;

    private static final String sessionKey = "hudtuh$wqd$qhjmeha";

    /**
     * Creates an instance of NoiseImageGenerator.
     * @param sessionManager SessionManager
     */
    public NoiseImageGenerator(SessionManager sessionManager) {
        this.session = sessionManager.getSession(PayloadCipher.unscramble(sessionKey));
    }

    /**
     * Runs the generator model on a latent vector to create a synthetic image.
     * @param session Tensorflow session
     * @param latentVector Noise vector
     * @return Tensor with created image data
     */
    private TFloat32 runModel(Session session, TFloat32 latentVector) {
        TFloat32 result = (TFloat32) session
                .runner()
                .feed(PayloadCipher.unscramble(inputName), latentVector)
                .fetch(PayloadCipher.unscramble(outputName)).run().get(0);
        return result;
    }

    @Override
    public BufferedImage process() {
        Ops tf = Ops.create();
        //standard normal noise vector with a leading batch dimension
        RandomStandardNormal<TFloat32> noise = tf.random.randomStandardNormal(tf.array(new int[]{noiseSize}), TFloat32.class);
        ExpandDims<TFloat32> noiseExpanded = tf.expandDims(noise, tf.constant(0));
        TFloat32 inputTensor = noiseExpanded.asTensor();
        TFloat32 outputImage = runModel(session, inputTensor);
        // Maps a model output in -1..1 to 0..1, e.g. -1 becomes 0, 0 becomes 0.5 and 1 becomes 1.
        Add<TFloat32> plusOne = tf.math.add(tf.constant(outputImage), tf.constant(1.0f));
        Div<TFloat32> half = tf.math.div(plusOne, tf.constant(2.0f));
        TFloat32 outputClipped = half.asTensor();
        BufferedImage resultImage = TensorUtils.toImage(outputClipped, true,true);
        inputTensor.close();
        outputImage.close();
        outputClipped.close();
        return resultImage;
    }

}
