/*
 * Renders the content image in the style of a second image by gradient descent on a canvas that
 * starts as a copy of the content. A TensorFlow graph returns the loss and its gradient for the
 * canvas. An ND4J Adam updater turns the gradient into a step, which is subtracted from the canvas
 * and written back into the canvas tensor. Callers run step as often as wanted, then process to
 * read the canvas as an image, then close to release the tensors. The canvas is held in synced
 * forms: canvasArray, canvasValues with canvasBuffer, and canvasTensor.
 */
package com.welleria.core.plugin;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.nd4j.linalg.api.ndarray.INDArray;
import org.nd4j.linalg.factory.Nd4j;
import org.nd4j.linalg.learning.GradientUpdater;
import org.nd4j.linalg.learning.config.Adam;
import org.nd4j.linalg.schedule.ExponentialSchedule;
import org.nd4j.linalg.schedule.ScheduleType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.tensorflow.Session;
import org.tensorflow.Tensor;
import org.tensorflow.ndarray.buffer.DataBuffer;
import org.tensorflow.ndarray.buffer.DataBuffers;
import org.tensorflow.op.Ops;
import org.tensorflow.types.TFloat32;

import com.welleria.core.crypto.PayloadCipher;
import com.welleria.core.imaging.TensorUtils;
import com.welleria.core.session.SessionManager;

public class StyleOptimizer implements ImageProcessor {
    static private final Logger logger = LoggerFactory.getLogger(StyleOptimizer.class);

    private static final String sessionKey = "hudtuh$qhjyijys";

    private final static String contentInputName = "yd$rqiu$ycqwu";

    private final static String styleInputName = "yd$ijobu$ycqwu";

    private final static String contentInputLabelName = "yd$secrydqjyed$ycqwu";

    private final static String variationWeightName = "yd$jejqb$lqhyqjyed$muywxj";

    private final static String contentWeightName = "yd$ijobu$muywxj";

    private final static String styleWeightName = "yd$sedjudj$muywxj";

    private final static String lossFetchName = "ekj$beii";

    private final static String gradientFetchName = "ekj$whqti";

    /**
     * Per-channel means subtracted from pixels on the way in and added back in process.
     */
    private static final float[] channelMeans = new float[]{103.939f, 116.779f, 123.68f};

    private final TFloat32 canvasTensor;

    private final TFloat32 styleTensor;

    private final TFloat32 contentTensor;

    private TFloat32 variationWeight;

    private TFloat32 styleWeight;

    private TFloat32 contentWeight;

    private final Session session;

    /**
     * Staging buffers of height×width×3 floats that move data between the tensors and the boxed
     * arrays.
     */
    private final DataBuffer<Float> canvasBuffer;

    private final DataBuffer<Float> gradientBuffer;

    /**
     * Set by runInference and written to the debug log.
     */
    private float loss;
    private final Float[] canvasValues;
    private final Float[] gradientValues;

    private final int width;
    private final int height;

    private final float learningRate = 0.001f;

    private final float defaultContentWeight = 100f;

    private final float defaultStyleWeight = 1f;

    private static final int channelCount = 3;

    private int iteration = 0;

    private final GradientUpdater updater;
    /**
     * Canvas as a 1×N row vector; Adam steps are subtracted from it, and its values are what gets
     * copied into canvasTensor.
     */
    private INDArray canvasArray;

    /**
     * Style-transfer for artistic rendering
     * @param contentImage Input image to be styled
     * @param styleImage Style image
     * @param sessionManager Session manager
     */
    public StyleOptimizer(BufferedImage contentImage,
                          BufferedImage styleImage,
                          SessionManager sessionManager){
        this.session = sessionManager.getSession(PayloadCipher.unscramble(sessionKey));
        this.height = contentImage.getHeight();
        this.width = contentImage.getWidth();
        // A style image of a different size is redrawn at the content size so both tensors have
        // the same shape.
        if (styleImage.getHeight() != this.height || styleImage.getWidth() != this.width ){
            Image resizedFrame = styleImage.getScaledInstance(this.width, this.height, Image.SCALE_SMOOTH);
            styleImage = new BufferedImage(this.width, this.height, BufferedImage.TYPE_3BYTE_BGR);
            Graphics styleImageGraphics = styleImage.getGraphics();
            styleImageGraphics.drawImage(resizedFrame, 0, 0, null );
        }
        Ops tf = Ops.create();
        this.contentTensor = TensorUtils.toMeanSubtractedTensor(contentImage,channelMeans, true);
        this.styleTensor = TensorUtils.toMeanSubtractedTensor(styleImage,channelMeans, true);
        this.canvasTensor = TensorUtils.toMeanSubtractedTensor(contentImage,channelMeans, true);
        this.variationWeight = tf.constant(0.001f).asTensor();
        this.contentWeight = tf.constant(100.0f).asTensor();
        this.styleWeight = tf.constant(1.0f).asTensor();
        // Learning rate is 10 × 0.1^epoch; step always passes epoch 1, which gives 1.0.
        ExponentialSchedule schedule = new ExponentialSchedule(ScheduleType.EPOCH, 10, 0.1);
        Adam adamOptimizer = Adam.builder().beta1(0.8).beta2(0.999).epsilon(1e-1).learningRateSchedule(schedule).build();
        // Example: a 200×100 content image gives 200×100×3 = 60000 values; the product is taken in
        // long, then cast to int to size the arrays.
        long tensorSize = (long) this.height * this.width * channelCount;
        this.gradientBuffer = DataBuffers.ofFloats(tensorSize);
        this.canvasBuffer = DataBuffers.ofFloats(tensorSize);
        this.gradientValues = new Float[(int)tensorSize];
        this.canvasValues = new Float[(int)tensorSize];

        canvasTensor.read(canvasBuffer);
        canvasBuffer.read(canvasValues);
        this.canvasArray = Nd4j.create(Arrays.asList(canvasValues)).reshape(1, -1);
        // Adam's moment estimates start as zeros in this array, which the updater uses as its
        // state view (the true argument).
        INDArray state = Nd4j.zeros(1, (int)adamOptimizer.stateSize(tensorSize));
        this.updater = adamOptimizer.instantiate(state, true);
    }

    /**
     * Style-transfer for artistic rendering
     * @param contentImage Input image to be styled
     * @param styleImage Style image
     * @param sessionManager Session manager
     * @param variationWeight weight of the variation term
     * @param contentWeight weight of the content term
     * @param styleWeight weight of the style term
     */
    public StyleOptimizer(BufferedImage contentImage,
                          BufferedImage styleImage,
                          SessionManager sessionManager,
                          float variationWeight,
                          float contentWeight,
                          float styleWeight){
        this(contentImage, styleImage, sessionManager);
        Ops tf = Ops.create();
        // The weight tensors made by the main constructor are closed before being replaced.
        this.variationWeight.close();
        this.contentWeight.close();
        this.styleWeight.close();
        this.variationWeight = tf.constant(variationWeight).asTensor();
        this.contentWeight = tf.constant(contentWeight).asTensor();
        this.styleWeight = tf.constant(styleWeight).asTensor();
    }

    /**
     * Computes the loss and the gradient for the current canvas
     */
    private void runInference() {
        // Feeds are keyed by graph name, so the unordered HashMap does not change the result.
        Map<String, TFloat32> feedDict = new HashMap<>();
        feedDict.put(PayloadCipher.unscramble(variationWeightName), variationWeight);
        feedDict.put(PayloadCipher.unscramble(contentWeightName), contentWeight);
        feedDict.put(PayloadCipher.unscramble(styleWeightName), styleWeight);
        feedDict.put(PayloadCipher.unscramble(contentInputName), contentTensor);
        feedDict.put(PayloadCipher.unscramble(styleInputName), styleTensor);
        feedDict.put(PayloadCipher.unscramble(contentInputLabelName), canvasTensor);
        logger.debug("Starting inference...");
        long start = System.currentTimeMillis();
        Session.Runner runner = session
                .runner();
        for (Map.Entry<String, TFloat32> entry : feedDict.entrySet()){
            runner = runner.feed(entry.getKey(), entry.getValue());
        }
        // Results come back in fetch order, so index 0 is the loss and index 1 is the gradient.
        List<Tensor> result = runner
                .fetch(PayloadCipher.unscramble(lossFetchName))
                .fetch(PayloadCipher.unscramble(gradientFetchName))
                .run();
        logger.debug("done (" + (System.currentTimeMillis() - start) + "ms)");
        TFloat32 lossTensor = (TFloat32) result.get(0);
        TFloat32 gradientTensor = (TFloat32) result.get(1);
        // The gradient is copied out to gradientValues before its tensor is closed; step reads it
        // from there.
        gradientTensor.read(gradientBuffer);
        gradientBuffer.read(gradientValues);
        gradientTensor.close();
        loss = lossTensor.getObject();
        logger.debug("Loss: " + loss);
        lossTensor.close();
    }

    /**
     * One optimization step: computes the gradient for the current canvas and lets Adam rewrite it
     * in place into the update. It then subtracts that from canvasArray and pushes the new canvas
     * through canvasValues and canvasBuffer into canvasTensor, which the next step and process
     * read.
     */
    public void step() {
        runInference();
        this.iteration ++;   // starts with 1 per instance
        INDArray gradientVector = Nd4j.create(Arrays.asList(gradientValues)).reshape(1, -1);
        // applyUpdater overwrites gradientVector with the scaled step, which the next line
        // subtracts.
        updater.applyUpdater(gradientVector, iteration, 1);
        this.canvasArray.subi(gradientVector);
        float[] canvasArrayFloats = this.canvasArray.toFloatVector();
        // Copies element by element because canvasValues holds boxed Floats, the form
        // canvasBuffer.write takes here.
        for (int i=0; i<canvasArrayFloats.length; i++){
            this.canvasValues[i] = canvasArrayFloats[i];
        }
        canvasBuffer.write(this.canvasValues);
        canvasTensor.write(canvasBuffer);
    }

    @Override
    public BufferedImage process() {
        // Adds channelMeans back to turn the mean-subtracted canvas into an image; it must run
        // before close.
        return TensorUtils.toMeanSubtractedImage(canvasTensor,channelMeans, true);
    }

    /**
     * Releases the six tensors; the session comes from the SessionManager and is left open.
     */
    public void close(){
        if (canvasTensor!= null) canvasTensor.close();
        if (styleTensor!= null) styleTensor.close();
        if (contentTensor!= null) contentTensor.close();
        if (variationWeight!= null) variationWeight.close();
        if (styleWeight!= null) styleWeight.close();
        if (contentWeight!= null) contentWeight.close();

    }

}
