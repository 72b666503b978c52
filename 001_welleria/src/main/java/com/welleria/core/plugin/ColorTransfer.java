/*
 * Combines the brightness of one image with the colour of another in YUV space, using OpenCV.
 * process copies each BufferedImage's bytes into a three-channel Mat with toMat and converts both
 * to YUV. It resizes the content to the style's size and builds a new image from channels of each,
 * using splitChannels and mergeChannels. The merged image is min-max normalized and converted back
 * to RGB, so the result always has the style image's dimensions.
 */
package com.welleria.core.plugin;

import static org.bytedeco.opencv.global.opencv_core.CV_8UC3;
import static org.bytedeco.opencv.global.opencv_core.NORM_MINMAX;
import static org.bytedeco.opencv.global.opencv_core.merge;
import static org.bytedeco.opencv.global.opencv_core.normalize;
import static org.bytedeco.opencv.global.opencv_core.split;
import static org.bytedeco.opencv.global.opencv_imgproc.COLOR_RGB2YUV;
import static org.bytedeco.opencv.global.opencv_imgproc.COLOR_YUV2RGB;
import static org.bytedeco.opencv.global.opencv_imgproc.cvtColor;
import static org.bytedeco.opencv.global.opencv_imgproc.resize;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

import org.bytedeco.opencv.opencv_core.Mat;
import org.bytedeco.opencv.opencv_core.MatVector;
import org.bytedeco.opencv.opencv_core.Size;

import com.welleria.core.imaging.ImageUtils;

public class ColorTransfer implements ImageProcessor {
    private final BufferedImage content;
    private final BufferedImage style;

    public ColorTransfer(final BufferedImage content, final BufferedImage style) {
        this.content = content;
        this.style = style;
    }

    /**
     * The output is allocated at the given size, so every channel passed in must have that size;
     * this is why the content is resized to the style's size before splitting.
     */
    private static Mat mergeChannels(final MatVector channels, final int height, final int width) {
        final Mat merged = new Mat(height, width, CV_8UC3);
        merge(channels, merged);
        return merged;
    }

    /**
     * The vector is created with three slots to receive the Y, U and V planes.
     */
    private static MatVector splitChannels(final Mat image) {
        final MatVector channels = new MatVector(3);
        split(image, channels);
        return channels;
    }

    /**
     * The raster bytes are copied as they are into a CV_8UC3 Mat. The image must therefore be
     * backed by a DataBufferByte, or the cast throws, and hold three bytes per pixel to match the
     * Mat's layout.
     */
    private static Mat toMat(final BufferedImage image) {
        final Mat mat = new Mat(image.getHeight(), image.getWidth(), CV_8UC3);
        final DataBufferByte dataBuffer = (DataBufferByte) image.getRaster().getDataBuffer();
        final byte[] bytes = dataBuffer.getData();
        mat.data().put(bytes);

        return mat;
    }

    @Override
    public BufferedImage process() {
        final Mat source = toMat(content);
        final Mat reference = toMat(style);

        final Mat sourceYuv = new Mat(content.getHeight(), content.getWidth(), CV_8UC3);
        final Mat referenceYuv = new Mat(style.getHeight(), style.getWidth(), CV_8UC3);

        // Both Mats are read as RGB here, and the final COLOR_YUV2RGB step writes the same order
        // back.
        cvtColor(source, sourceYuv, COLOR_RGB2YUV);
        cvtColor(reference, referenceYuv, COLOR_RGB2YUV);
        // The content's channels are brought to the style size, which the merged result has
        resize(sourceYuv, sourceYuv, new Size(style.getWidth(), style.getHeight()));

        final MatVector sourceChannels = splitChannels(sourceYuv);
        final MatVector referenceChannels = splitChannels(referenceYuv);

        // First channel from the style image, the other two from the content image
        final MatVector mergedChannels = new MatVector(3);
        mergedChannels.put(0, referenceChannels.get(0));
        mergedChannels.put(1, sourceChannels.get(1));
        mergedChannels.put(2, sourceChannels.get(2));
        final Mat mergedImage = mergeChannels(mergedChannels, style.getHeight(), style.getWidth());

        final Mat normalizedImage = new Mat(style.getHeight(), style.getWidth(), CV_8UC3);
        // NORM_MINMAX stretches the merged values to 0–255. For example, values spanning 20 to 220
        // map 20 to 0, 220 to 255 and 120 to about 128.
        normalize(mergedImage, normalizedImage, 0, 255, NORM_MINMAX, -1, null);
        final Mat result = new Mat(style.getHeight(), style.getWidth(), CV_8UC3);
        cvtColor(normalizedImage, result, COLOR_YUV2RGB);
        return ImageUtils.toBufferedImage(result);
    }
}
