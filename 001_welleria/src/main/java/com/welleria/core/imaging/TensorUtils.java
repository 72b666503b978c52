/*
 * Wraps ImageArrayConverter and MatTensorConverter to move images into TFloat32 tensors and back.
 * The three-argument forms build on the two-argument ones and change channel order only by
 * flipping the finished tensor. The mean forms take their means in B, G, R order and reverse them
 * to the R, G, B order that the mean-centred pair expects. Every intermediate tensor a flip makes
 * is closed here; a tensor the caller passes in or gets back is the caller's to close.
 */
package com.welleria.core.imaging;

import java.awt.image.BufferedImage;
import java.util.function.DoubleUnaryOperator;
import java.util.function.Function;

import org.tensorflow.ndarray.StdArrays;
import org.tensorflow.types.TFloat32;

/**
 * Converts images to [1,H,W,3] float tensors and back, on top of ImageArrayConverter and
 * MatTensorConverter. Every toImage returns a TYPE_3BYTE_BGR image.
 * <p>
 * normalize: pixels 0..255 become 0..1 going in, and values are scaled by 255 coming out; values
 * outside 0..255 are clamped either way. The second flag of the three-argument forms is the
 * channel order: R, G, B when set, else B, G, R.
 */
public class TensorUtils {

    /** Channels R, G, B. */
    public static TFloat32 toTensor(BufferedImage image, boolean normalize) {
        return TFloat32.tensorOf(StdArrays.ndCopyOf(ImageArrayConverter.toFloatArray(image, normalize ? 255f : 0f)));
    }

    /** Channels R, G, B. */
    public static BufferedImage toImage(TFloat32 tensor, boolean normalize) {
        // array4dCopyOf copies, so the clamping below never changes the caller's tensor.
        float[][][][] data = StdArrays.array4dCopyOf(tensor);
        if (!normalize) {
            // Without normalization, values are clamped here before they reach the byte image,
            // e.g. -3 becomes 0 and 300 becomes 255.
            map(data, v -> Math.max(0, Math.min(v, 255)));
        }
        // For a [1,H,W,3] array, data[0].length is H and data[0][0].length is W.
        return ImageArrayConverter.floatArrayToImage(data[0], data[0].length, data[0][0].length, normalize ? 255f : 0f);
    }

    public static TFloat32 toTensor(BufferedImage image, boolean normalize, boolean rgb) {
        // The unflipped tensor is closed inside flip, so only the returned tensor needs closing.
        return rgb ? toTensor(image, normalize) : flip(toTensor(image, normalize));
    }

    public static BufferedImage toImage(TFloat32 tensor, boolean normalize, boolean rgb) {
        return rgb ? toImage(tensor, normalize) : flipped(tensor, t -> toImage(t, normalize));
    }

    /** Pixels minus meanRGB, channels B, G, R. */
    public static TFloat32 toTensor(BufferedImage image, float[] meanRGB, boolean normalize) {
        float[][][][] data = ImageArrayConverter.toMeanCenteredArray(image, meanRGB);
        if (normalize) {
            // The division comes after the mean is subtracted, e.g. pixel 200 with mean 100
            // becomes 100/255, about 0.39.
            map(data, v -> v / 255);
        }
        return TFloat32.tensorOf(StdArrays.ndCopyOf(data));
    }

    /** Inverse of {@link #toTensor(BufferedImage, float[], boolean)}. */
    public static BufferedImage toImage(TFloat32 tensor, float[] meanRGB, boolean normalize) {
        float[][][][] data = StdArrays.array4dCopyOf(tensor);
        if (normalize) {
            // Undoes the division before the means are added back.
            map(data, v -> v * 255);
        }
        // Here data[0][0].length is W and data[0].length is H.
        return ImageArrayConverter.floatTensorToImage(data, data[0][0].length, data[0].length, meanRGB);
    }

    /** Pixels 0..255 minus meanBGR (given B, G, R), channels B, G, R when bgr is set, else R, G, B. */
    public static TFloat32 toMeanSubtractedTensor(BufferedImage image, float[] meanBGR, boolean bgr) {
        // Means given as B, G, R are reversed to R, G, B, e.g. {10, 20, 30} becomes {30, 20, 10}.
        // The tensor that results is in B, G, R, so it is flipped only when R, G, B is wanted.
        TFloat32 tensor = toTensor(image, reverse(meanBGR), false);
        return bgr ? tensor : flip(tensor);
    }

    /** Inverse of {@link #toMeanSubtractedTensor}: adds the means back and clamps to 0..255. */
    public static BufferedImage toMeanSubtractedImage(TFloat32 tensor, float[] meanBGR, boolean bgr) {
        Function<TFloat32, BufferedImage> toImage = t -> toImage(t, reverse(meanBGR), false);
        return bgr ? toImage.apply(tensor) : flipped(tensor, toImage);
    }

    /**
     * Reads only the first three elements; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    private static float[] reverse(float[] values) {
        return new float[]{values[2], values[1], values[0]};
    }

    /** Swaps the channel order, closing the given tensor. */
    private static TFloat32 flip(TFloat32 tensor) {
        TFloat32 flipped = MatTensorConverter.flipChannels(tensor);
        tensor.close();
        return flipped;
    }

    private static BufferedImage flipped(TFloat32 tensor, Function<TFloat32, BufferedImage> toImage) {
        // The flipped copy exists only for the conversion and is closed here; the caller's tensor
        // is left open.
        try (TFloat32 flipped = MatTensorConverter.flipChannels(tensor)) {
            return toImage.apply(flipped);
        }
    }

    /**
     * Applies f in place to every channel value of every pixel, going through double and back to
     * float.
     */
    private static void map(float[][][][] data, DoubleUnaryOperator f) {
        for (float[][][] plane : data) {
            for (float[][] row : plane) {
                for (float[] pixel : row) {
                    for (int c = 0; c < pixel.length; c++) {
                        pixel[c] = (float) f.applyAsDouble(pixel[c]);
                    }
                }
            }
        }
    }
}
