/*
 * Recolours an image by keeping its own Lab lightness and taking the a and b channels from a
 * TensorFlow model that sees only the lightness of a 224×224 copy. The constructor fetches the
 * session and makes the resized copy. process converts both images to Lab and feeds the tiled
 * lightness through runModel. It then scales the prediction back to full size and joins it to the
 * full-resolution lightness before converting back to BGR.
 */
package com.welleria.core.plugin;

import static org.bytedeco.opencv.global.opencv_imgproc.COLOR_BGR2Lab;
import static org.bytedeco.opencv.global.opencv_imgproc.COLOR_Lab2BGR;
import static org.bytedeco.opencv.global.opencv_imgproc.cvtColor;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.bytedeco.opencv.opencv_core.Mat;
import org.opencv.core.CvType;
import org.tensorflow.Operand;
import org.tensorflow.Session;
import org.tensorflow.op.Ops;
import org.tensorflow.op.core.ClipByValue;
import org.tensorflow.op.core.Tile;
import org.tensorflow.op.image.ResizeBilinear;
import org.tensorflow.types.TFloat32;

import com.welleria.core.crypto.PayloadCipher;
import com.welleria.core.imaging.ImageUtils;
import com.welleria.core.imaging.MatTensorConverter;
import com.welleria.core.session.SessionManager;

/**
 * Combines the lightness channel of the input image with the colour channels predicted by a colorization model.
 */
public class LuminanceColorTransfer implements ImageProcessor {

    /**
     * Graph feed name, passed through PayloadCipher.unscramble at each use; outputName is handled
     * the same way.
     */
    private final static String inputName = "ydfkj$1";

    private final static String outputName = "kf$iqcfbydw2t$3%RuiypuNuqhuijNuywxreh";

    private final BufferedImage sourceImage;

    private BufferedImage resizedImage;

    private final Session session;

    /**
     * Side length of the square copy the model is run on.
     */
    private final static int inputSize = 224;

    private static final String sessionKey = "hudtuh$sebehypu";

    /**
     * Creates an instance of LuminanceColorTransfer.
     * @param sourceImage Input image
     * @param sessionManager SessionManager
     */
    public LuminanceColorTransfer(BufferedImage sourceImage, SessionManager sessionManager) {
        this.sourceImage = sourceImage;
        this.session = sessionManager.getSession(PayloadCipher.unscramble(sessionKey));
        // The resized copy is made once here, so process always feeds the model a 224×224 input
        // whatever the source size.
        this.resizedImage = ImageUtils.resizeTo(this.sourceImage, inputSize, inputSize);
    }

    /**
     * Runs the colorization model.
     * @param session Tensorflow session
     * @param resizedImagePlane Tensor with 'L' channel of resized input image
     * @return Tensor with two channel output image (LAB space)
     */
    private TFloat32 runModel(Session session, TFloat32 resizedImagePlane) {
        // Feeds one tensor and returns the first fetched tensor; process owns the result and
        // closes it.
        TFloat32 result = (TFloat32) session
                .runner()
                .feed(PayloadCipher.unscramble(inputName), resizedImagePlane)
                .fetch(PayloadCipher.unscramble(outputName)).run().get(0);
        return result;
    }

    @Override
    public BufferedImage process() {
        Ops tf = Ops.create();
        // The BGR-to-Lab conversions below require TYPE_3BYTE_BGR.
        assert(sourceImage.getType() == BufferedImage.TYPE_3BYTE_BGR);
        Mat matrix = ImageUtils.toMat(sourceImage);
        assert(resizedImage.getType() == BufferedImage.TYPE_3BYTE_BGR);
        Mat resizedMatrix = ImageUtils.toMat(this.resizedImage);
        Mat resizedImageLab = new Mat(resizedMatrix.rows(), resizedMatrix.cols(), CvType.CV_8UC3);

        cvtColor(resizedMatrix, resizedImageLab, COLOR_BGR2Lab);
        Mat matrixLab = new Mat(matrix.rows(), matrix.cols(), CvType.CV_8UC3);
        cvtColor(matrix, matrixLab, COLOR_BGR2Lab);

        TFloat32 inputTensor = MatTensorConverter.matToTensor(matrixLab, false, true);
        TFloat32 luminancePlaneInput = MatTensorConverter.matToTensor(resizedImageLab, true, true);
        // Takes channel 0 (lightness) along the last axis, adds that axis back and repeats it
        // three times, so the model receives three identical L channels; the multiples {1,1,1,3}
        // require a rank-four tensor.
        Tile luminancePlaneInputTiled = tf.tile(tf.expandDims(tf.gather(tf.constant(luminancePlaneInput), tf.constant(0), tf.constant(-1)), tf.constant(-1)),
                tf.constant(new int[]{1, 1, 1, 3}));
        TFloat32 result = runModel(session, (TFloat32)luminancePlaneInputTiled.asTensor());
        // Bilinear resize to the full image's rows and cols, so for an 800×1000 source the 224×224
        // prediction becomes 800×1000.
        ResizeBilinear resizedResult = tf.image.resizeBilinear(tf.constant(result), tf.constant(new int[]{matrix.rows(), matrix.cols()}));
        // Multiplies by 255 and clips to 0..255: 0.5 becomes 127.5 and 1.2 becomes 255.
        ClipByValue resultClipped = tf.clipByValue(tf.math.mul(resizedResult, tf.constant(255f)), tf.constant(0f), tf.constant(255f));
        // The output channels, joined on the last axis, are the full-resolution L taken from
        // inputTensor, then prediction channels 0 and 1 as a and b.
        TFloat32 output = (TFloat32) tf.concat(Arrays.<Operand<TFloat32>>asList(tf.expandDims(tf.gather(tf.constant(inputTensor), tf.constant(0), tf.constant(-1)), tf.constant(-1)),
                tf.expandDims(tf.gather(resultClipped, tf.constant(0), tf.constant(-1)), tf.constant(-1)),
                tf.expandDims(tf.gather(resultClipped, tf.constant(1), tf.constant(-1)), tf.constant(-1))), tf.constant(-1)).asTensor();
        Mat resultMat = MatTensorConverter.tensorToMat(output, false);
        Mat resultMatRGB = new Mat(resultMat.rows(), resultMat.cols(), CvType.CV_8UC3);
        cvtColor(resultMat, resultMatRGB, COLOR_Lab2BGR);
        BufferedImage combinedImage = ImageUtils.toBufferedImage(resultMatRGB);
        output.close();
        inputTensor.close();
        luminancePlaneInput.close();
        result.close();
        return combinedImage;
    }

}
