/*
 * Converts images to and from the nested arrays and constants that TensorFlow models consume,
 * using a [1][height][width][3] layout with channels last. Pixels are read through getRGB, so
 * channel order is set by each method and does not depend on the image type. The plain float and
 * byte arrays are RGB; toMeanCenteredArray writes BGR and floatTensorToImage reads it back the
 * same way. The reverse direction builds TYPE_3BYTE_BGR images from float arrays or from a label
 * map, clamping only where a scale factor or mean values are given.
 */
package com.welleria.core.imaging;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.tensorflow.ndarray.NdArray;
import org.tensorflow.op.Ops;
import org.tensorflow.op.core.Constant;
import org.tensorflow.types.TFloat32;
import org.tensorflow.types.TUint8;

public class ImageArrayConverter {

    /**
     * data is indexed [y][x][channel] in RGB, with no batch index. With a non-zero scaleFactor,
     * each value is clamped to 0..1 and multiplied, e.g. 0.5 with 255 gives 127.5, truncated to
     * 127. With 0, values are used unclamped and must already lie in 0..255.
     */
    public static BufferedImage floatArrayToImage(float[][][] data, int height, int width, float scaleFactor) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);

        for(int y = 0; y < image.getHeight(); y++) {
            for(int x = 0; x < image.getWidth(); x++) {

                float red = data[y][x][0];
                float green = data[y][x][1];
                float blue = data[y][x][2];

                if(scaleFactor != 0) {
                    // Clip to valid range
                    red = clamp(red, 0, 1) * scaleFactor;
                    green = clamp(green, 0, 1) * scaleFactor;
                    blue = clamp(blue, 0, 1) * scaleFactor;
                }

                int rgb = 0xFF << 24 | ((int) red << 16) | ((int) green << 8) | ((int) blue);
                image.setRGB(x, y, rgb);
            }
        }

        return image;
    }

    /**
     * outputData is read at (0, y, x), so its first index must be the batch. The ignored label
     * wins over the selection. With ignore 0 and selection 15, label 15 becomes white while labels
     * 0 and 3 become black; with selection 0, every label except 0 is white.
     */
    public static BufferedImage labelMapToImage(NdArray<Long> outputData, int height, int width, int ignoreLabelIndex, int selectedLabelIndex) {
        BufferedImage selectionMask = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);

        for(int y = 0; y < selectionMask.getHeight(); y++) {
            for(int x = 0; x < selectionMask.getWidth(); x++) {
                float r=0f,g=0f,b=0f;
                // Ignored label have black background color
                if(ignoreLabelIndex == outputData.getObject(0, y, x)) {
                    r=0; g=0; b=0;
                }
                // If any label except the ignored one is selected, it is colorized to white
                else if (selectedLabelIndex > 0 && selectedLabelIndex != outputData.getObject(0, y, x)) {
                    r=0; g=0; b=0;
                }
                // If no label is selected (=0), everything except the ignored label is white
                else {
                    r = 255;
                    g = 255;
                    b = 255;
                }

                int outR = (int) r & 0xFF;
                int outG = (int) g & 0xFF;
                int outB = (int) b & 0xFF;
                int rgb = 0xFF << 24 | (outR << 16) | (outG << 8) | (outB);
                selectionMask.setRGB(x, y, rgb);
            }
        }

        return selectionMask;
    }

    /**
     * Values at or below min return min; all others are capped at max.
     */
    private static float clamp(float var, float min, float max) {
        if (var <= min)
            return min;
        else return Math.min(var, max);
    }

    /**
     * Each call creates its own eager scope through Ops.create() and builds a constant from the
     * RGB array, scaled as in toFloatArray.
     */
    public static Constant<TFloat32> toFloatConstant(BufferedImage image, float scaleFactor) {
        float[][][][] data = toFloatArray(image, scaleFactor);
        Ops scope = Ops.create();

        return scope.constant(data);
    }

    public static Constant<TUint8> toByteConstant(BufferedImage image) {
        byte[][][][] data = toByteArray(image);
        Ops scope = Ops.create();

        return scope.constant(data);
    }

    /**
     * Writes the image into the top-left corner of a maxDim square and fills the rest with black,
     * which is 0 before scaling. Pixels beyond maxDim are dropped. Example: a 300x200 image with
     * maxDim 512 fills rows 0..199 and columns 0..299, and the rest stays 0.
     */
    public static float[][][][] toPaddedFloatArray(BufferedImage image, float scaleFactor, int maxDim) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getRGB(0, 0, w, h, pixels, 0, w);
        float[][][][] result = new float[1][maxDim][maxDim][3];

        int paddingRed = Color.black.getRed();
        int paddingGreen = Color.black.getGreen();
        int paddingBlue = Color.black.getBlue();

        for(int y = 0; y < maxDim; y++)
            for(int x = 0; x < maxDim; x++) {
                float red;
                float green;
                float blue;

                // Padded until right and bottom end
                if (y < h && x < w) {
                    final Color c = new Color(pixels[y * w + x]);

                    red = c.getRed();
                    green = c.getGreen();
                    blue = c.getBlue();
                } else {
                    red = paddingRed;
                    green = paddingGreen;
                    blue = paddingBlue;
                }

                // Dividing by the factor, e.g. 255, maps 0..255 to 0..1; a factor of 0 keeps the
                // raw values.
                if(scaleFactor != 0) {
                    red = red / scaleFactor;
                    green = green / scaleFactor;
                    blue = blue / scaleFactor;
                }

                result[0][y][x][0] = red;
                result[0][y][x][1] = green;
                result[0][y][x][2] = blue;
            }

        return result;
    }

    public static float[][][][] toFloatArray(BufferedImage image, float scaleFactor) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getRGB(0, 0, w, h, pixels, 0, w);
        float[][][][] result = new float[1][h][w][3];

        for(int y = 0; y < h; y++)
            for(int x = 0; x < w; x++) {
                // new Color(int) ignores the alpha byte, so transparency is dropped.
                final Color c = new Color(pixels[y * w + x]);

                float red = c.getRed();
                float green = c.getGreen();
                float  blue = c.getBlue();

                if(scaleFactor != 0) {
                    red = red / scaleFactor;
                    green = green / scaleFactor;
                    blue = blue / scaleFactor;
                }

                result[0][y][x][0] = red;
                result[0][y][x][1] = green;
                result[0][y][x][2] = blue;
            }

        return result;
    }

    public static float[][][][] toMeanCenteredArray(BufferedImage image, float[] meanValues) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getRGB(0, 0, w, h, pixels, 0, w);
        float[][][][] result = new float[1][h][w][3];

        for(int y = 0; y < h; y++)
            for(int x = 0; x < w; x++) {
                final Color c = new Color(pixels[y * w + x]);

                float red = c.getRed();
                float green = c.getGreen();
                float  blue = c.getBlue();

                // meanValues is indexed in RGB order even though storage below is BGR. For
                // example, red 200 with meanValues[0] of 123 is stored as 77 at channel index 2.
                if(meanValues != null) {
                    // Zero-center by mean pixel
                    red -= meanValues[0];
                    green -= meanValues[1];
                    blue -= meanValues[2];
                }

                // Note : stored in inverted order blue, green, red
                result[0][y][x][0] = blue;
                result[0][y][x][1] = green;
                result[0][y][x][2] = red;
            }

        return result;
    }

    /**
     * Inverse of toMeanCenteredArray. Note that width comes before height here, unlike
     * floatArrayToImage. Without meanValues no clamping happens, so the data must already be in
     * 0..255.
     */
    public static BufferedImage floatTensorToImage(float[][][][] data, int w, int h, float[] meanValues) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);

        for(int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Note : read in inverted order blue, green, red
                float red = data[0][y][x][2];
                float green = data[0][y][x][1];
                float blue = data[0][y][x][0];

                if(meanValues != null) {
                    // Invert mean centering by adding mean pixel
                    red += meanValues[0];
                    green += meanValues[1];
                    blue += meanValues[2];

                    // Clip back to valid range
                    red = clamp(red, 0, 255);
                    green = clamp(green, 0, 255);
                    blue = clamp(blue, 0, 255);
                }

                int rgb = 0xFF << 24 | ((int) red << 16) | ((int) green << 8) | ((int) blue);
                image.setRGB(x, y, rgb);
            }
        }

        return image;
    }

    public static byte[][][][] toByteArray(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getRGB(0, 0, w, h, pixels, 0, w);
        byte[][][][] result = new byte[1][h][w][3];

        for(int y = 0; y < h; y++)
            for(int x = 0; x < w; x++) {
                final Color c = new Color(pixels[y * w + x]);

                // The cast keeps the bit pattern: 200 is stored as -56 and reads back as 200 when
                // treated as unsigned 8-bit data, as the TUint8 constant in toByteConstant does.
                byte red = (byte) c.getRed();
                byte green = (byte) c.getGreen();
                byte blue = (byte) c.getBlue();

                result[0][y][x][0] = red;
                result[0][y][x][1] = green;
                result[0][y][x][2] = blue;
            }

        return result;
    }
}
