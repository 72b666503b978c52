/*
 * Segments an image with a TensorFlow model and turns the per-pixel labels into an image.
 * initialize is shared by both constructors: it stores the image and looks up the session, failing
 * at once if none is found. process shrinks an image whose longer side exceeds maxSize and runs
 * the model. It renders the label map with label 0 ignored and an optional foreground label
 * selected, then scales the rendering back up by the inverse factor.
 */
package com.welleria.core.plugin;

import java.awt.image.BufferedImage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.tensorflow.Session;
import org.tensorflow.ndarray.LongNdArray;
import org.tensorflow.ndarray.NdArrays;
import org.tensorflow.types.TInt64;
import org.tensorflow.types.TUint8;

import com.welleria.core.crypto.PayloadCipher;
import com.welleria.core.imaging.ImageArrayConverter;
import com.welleria.core.imaging.ImageUtils;
import com.welleria.core.session.SessionManager;

/**
 * Runs a segmentation model on an image and renders the resulting label map.
 */
public class SegmentationPlugin implements ImageProcessor {

    private final static Logger logger = LoggerFactory.getLogger(SegmentationPlugin.class);

    private final static String inputName = "IcqwuTudieh:0";

    private final static String outputName = "SucqdjysPhutysjyedi:0";

    /**
     * Upper bound on the longer side of the image fed to the model.
     */
    private static int maxSize = 512;

    private BufferedImage image;

    private Session session;

    private ForegroundLabel foregroundLabel;

    private final static String sessionKey = "hudtuh$iuwcudjqjyed";

    /**
     * Exception text, passed through PayloadCipher.unscramble when thrown.
     */
    private final static String missingSessionMessage = "sekbt dej vydt vehuwhekdt iuwcudjqjyed cetub";

    public SegmentationPlugin(BufferedImage image, SessionManager sessionManager) {
        initialize(image, sessionManager);
    }

    public SegmentationPlugin(BufferedImage image, SessionManager sessionManager, ForegroundLabel foregroundLabel) {
        initialize(image, sessionManager);
        // The shorter constructor leaves this null, in which case process passes -1 as the
        // selected label.
        this.foregroundLabel = foregroundLabel;
    }

    private void initialize(BufferedImage image, SessionManager sessionManager){
        this.image = image;
        this.session = sessionManager.getSession(PayloadCipher.unscramble(sessionKey));
        // Throwing here keeps a null session from reaching runModel later.
        if (this.session == null) throw new RuntimeException(PayloadCipher.unscramble(missingSessionMessage));
    }

    /**
     * Runs the segmentation model using Tensorflow
     * @param session Tensorflow session
     * @param input Input image as byte tensor
     * @return Tensor with a label value per pixel
     */
    private TInt64 runModel(Session session, TUint8 input) {
        return (TInt64) session.runner()
                .feed(PayloadCipher.unscramble(inputName), input)
                .fetch(PayloadCipher.unscramble(outputName)).run().get(0);
    }

    @Override
    public BufferedImage process() {
        int currentMax = Math.max(image.getWidth(), image.getHeight());
        BufferedImage imageScaled = image;
        float scale = 1.0f;
        if (currentMax > maxSize) {
            // Example: a 1024×768 image gives scale 512/1024 = 0.5 and is scaled to 512×384;
            // images at or below 512 keep scale 1.
            scale = (float)maxSize / (float)currentMax;
            imageScaled = ImageUtils.scaleByFactor(image, scale);
        }
        TUint8 input = ImageArrayConverter.toByteConstant(imageScaled).asTensor();
        TInt64 result = this.runModel(session, input);
        input.close();
        long[] dimensions = result.shape().asArray();
        int ignoredLabel = 0;
        int selectedLabel = -1;
        if (this.foregroundLabel != null){
            selectedLabel = this.foregroundLabel.getValue();
        }
        LongNdArray values = NdArrays.ofLongs(result.shape());
        // The labels are copied into a heap array so the result tensor can be closed before
        // rendering.
        result.copyTo(values);
        result.close();
        BufferedImage resultImage = ImageArrayConverter
                .labelMapToImage(values, (int)dimensions[1], (int)dimensions[2], ignoredLabel, selectedLabel);
        // Undoes the shrink: scale 0.5 means a factor of 2, so the 512×384 rendering goes back to
        // about 1024×768; images that were not shrunk skip this.
        if (scale < 1.0f && scale > 0.0f){
            resultImage = ImageUtils.scaleByFactor(resultImage, 1.0f / scale);
        }
        return resultImage;
    }

    /**
     * Classes of the segmentation model that can be picked out as foreground.
     */
    public enum ForegroundLabel {
        PERSON(15);

        private final int value;

        ForegroundLabel(int value) {
            this.value = value;
        }

        /**
         * The class id the model gives this label.
         */
        public int getValue() {
            return value;
        }
    }
}
