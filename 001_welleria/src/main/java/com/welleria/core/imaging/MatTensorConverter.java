/*
 * Moves pixel data between OpenCV Mats and TFloat32 tensors by building TensorFlow ops in an eager
 * scope created on each call. matToTensor turns 8-bit Mat bytes into a [height, width, channels]
 * float tensor, optionally divided by 255 and given a leading batch dimension. tensorToMat
 * reverses this for a 3-channel tensor with or without a batch of one, and flipChannels reverses
 * the last axis to swap RGB and BGR order.
 */
package com.welleria.core.imaging;

import org.bytedeco.opencv.global.opencv_core;
import org.bytedeco.opencv.opencv_core.Mat;
import org.tensorflow.ndarray.Shape;
import org.tensorflow.ndarray.buffer.ByteDataBuffer;
import org.tensorflow.ndarray.buffer.DataBuffers;
import org.tensorflow.op.Ops;
import org.tensorflow.op.core.ClipByValue;
import org.tensorflow.op.core.ExpandDims;
import org.tensorflow.op.core.Reshape;
import org.tensorflow.op.core.Reverse;
import org.tensorflow.op.math.Div;
import org.tensorflow.op.math.Mul;
import org.tensorflow.types.TFloat32;
import org.tensorflow.types.TUint8;

public class MatTensorConverter {

    /**
     * Copies exactly rows*cols*channels bytes from the start of the Mat data, so the Mat must be
     * continuous with 8 bits per channel. Example: with normalize, a byte of 255 becomes 1.0 and
     * 51 becomes 0.2; expandDims turns [h, w, 3] into [1, h, w, 3].
     */
    public static TFloat32 matToTensor(Mat mat, boolean normalize, boolean expandDims){
        // Reshape the Mat bytes to image size, clip to 0-255, optionally normalize to 0-1
        Ops tf = Ops.create();
        float normFactor = 1;
        if(normalize)
            normFactor = 255.0f;

        int height = mat.rows();
        int width = mat.cols();
        int channels = mat.channels();

        long[] shape = new long[]{height, width, channels};

        // Original shape
        int srcSize = height*width*channels;
        byte [] pixelBuffer = new byte[srcSize];
        mat.data().get(pixelBuffer,0, srcSize);

        Reshape<TUint8> reshaped = tf.reshape(tf.constant(pixelBuffer), tf.constant(Shape.of(shape)));

        // Clip values
        ClipByValue<TFloat32> clipped = tf.clipByValue(tf.dtypes.cast(reshaped, TFloat32.class), tf.constant(0f), tf.constant(255.0f));

        // Normalize
        Div<TFloat32> normalized = tf.math.div(clipped, tf.constant(normFactor));

        if(expandDims){
            // Expand Dims to Batch input
            ExpandDims<TFloat32> inputBatch = tf.expandDims(normalized, tf.constant(0));
            return inputBatch.asTensor();
        }

        return normalized.asTensor();
    }

    public static Mat tensorToMat(TFloat32 data, boolean unNormalize) {
        Ops tf = Ops.create();

        int bufferSize = (int) data.shape().size();
        ByteDataBuffer imageBuffer = DataBuffers.ofBytes(bufferSize);

        float unNormFactor = 1;
        if(unNormalize) unNormFactor = 255.0f;

        Shape dataShape = data.shape();
        // These reads assume a [h, w, c] shape and are replaced below when a batch dimension is
        // present.
        int height = (int) dataShape.size(0);
        int width = (int) dataShape.size(1);
        int channels = (int) dataShape.size(2);

        if (dataShape.numDimensions() == 4) {
            // Expect batch size 1
            assert dataShape.size(0) == 1;

            height = (int) dataShape.size(1);
            width = (int) dataShape.size(2);
            channels = (int) dataShape.size(3);
        }

        // The asserts run only with assertions enabled. The output Mat is CV_8UC3 either way, so
        // callers must pass three channels.
        assert bufferSize == (height * width * channels);
        assert channels == 3;

        // Unnormalize
        Mul<TFloat32> unnormalized = tf.math.mul(tf.constant(data), tf.constant(unNormFactor));

        // Clipping
        ClipByValue<TFloat32> clipped = tf.clipByValue(unnormalized, tf.constant(0.0f), tf.constant(255.0f));

        // Reshaped to image dims
        Reshape<TUint8> reshaped = tf.reshape(tf.dtypes.cast(clipped, TUint8.class), tf.constant(new long[]{bufferSize}));
        TUint8 image = reshaped.asTensor();
        assert image.shape().size() == bufferSize;

        image.read(imageBuffer);
        byte[] output = new byte[bufferSize];
        assert imageBuffer.size() == bufferSize;
        imageBuffer.read(output);
        // The uint8 tensor is closed once its bytes are in the Java array.
        image.close();

        Mat outputMat = new Mat(height, width, opencv_core.CV_8UC3);
        outputMat.data().put(output);

        return outputMat;
    }

    public static TFloat32 flipChannels(TFloat32 data){
        Ops tf = Ops.create();
        // Flip RGB <-> BGR
        int[] swapColorDims = new int[]{-1};
        Reverse<TFloat32> swapped = tf.reverse(tf.constant(data), tf.constant(swapColorDims));

        return swapped.asTensor();
    }
}
