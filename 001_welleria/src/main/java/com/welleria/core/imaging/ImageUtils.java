/*
 * Bridges AWT images and OpenCV Mats by copying raw pixel bytes, and builds filtering, resizing,
 * square tiling, overlay and planar mean-subtracted float conversion on top of that. The Mat paths
 * assume byte-backed images with three interleaved bytes per pixel, such as TYPE_3BYTE_BGR,
 * matching CV_8UC3; int-backed images fail the DataBufferByte cast. Methods that go through Mats
 * close their native Mats after copying the result into a new BufferedImage.
 */
package com.welleria.core.imaging;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

import org.bytedeco.opencv.global.opencv_core;
import org.bytedeco.opencv.global.opencv_imgproc;
import org.bytedeco.opencv.global.opencv_photo;
import org.bytedeco.opencv.global.opencv_ximgproc;
import org.bytedeco.opencv.opencv_core.Mat;

public class ImageUtils {



    /**
     * Runs non-local-means denoising, then a bilateral filter on its output. The source Mat and
     * both intermediates are closed only after toBufferedImage has copied the pixels out.
     */
    public static BufferedImage denoise(BufferedImage image) {
        Mat src = toMat(image);
        Mat dst = new Mat();

        opencv_photo.fastNlMeansDenoising(src, dst, 15.0f, 7, 21);

        Mat filtered = new Mat();
        opencv_imgproc.bilateralFilter(dst, filtered, 5, 25.0, 25.0);

        BufferedImage result = toBufferedImage(filtered);
        src.close();
        dst.close();
        filtered.close();
        return result;
    }

    /**
     * Fills a new TYPE_3BYTE_BGR raster from the Mat's bytes, so the Mat must hold CV_8UC3 data
     * with the same size and byte order.
     */
    public static BufferedImage toBufferedImage(Mat m){
        BufferedImage image = new BufferedImage(m.cols(),m.rows(), BufferedImage.TYPE_3BYTE_BGR);
        m.data().get(((DataBufferByte) image.getRaster().getDataBuffer()).getData());
        return image;
    }

    /**
     * Allocates a CV_8UC3 Mat with the image's height as rows and width as columns, then fills it
     * from the raster bytes.
     */
    public static Mat toMat(BufferedImage bufferedImage) {
        Mat mat = new Mat(bufferedImage.getHeight(), bufferedImage.getWidth(), opencv_core.CV_8UC3);
        byte[] data = ((DataBufferByte) bufferedImage.getRaster().getDataBuffer()).getData();
        mat.data().put(data);
        return mat;
    }

    /**
     * guide steers the filter and src is the image that gets smoothed, with radius 50 and eps of
     * 5.1 squared, about 26.01.
     */
    public static BufferedImage guidedFilter(BufferedImage src, BufferedImage guide) {
        Mat guideMat = toMat(guide);
        Mat srcMat = toMat(src);

        Mat dstMat = new Mat();
        opencv_ximgproc.guidedFilter(guideMat, srcMat, dstMat, 50, Math.pow(5.1000000000000005, 2d));
        BufferedImage result = toBufferedImage(dstMat);

        srcMat.close();
        guideMat.close();
        dstMat.close();
        return result;
    }

    /**
     * Dimensions are truncated, e.g. 333x201 at 0.5 gives 166x100. A factor small enough to give 0
     * makes the BufferedImage constructor throw. The result is always TYPE_3BYTE_BGR.
     */
    public static BufferedImage scaleByFactor(BufferedImage image, float factor) {
        int scaledWidth = (int) (image.getWidth() * factor);
        int scaledHeight = (int) (image.getHeight() * factor);

        Image tmpImage = image.getScaledInstance(scaledWidth, scaledHeight, Image.SCALE_SMOOTH);
        BufferedImage scaledImage = new BufferedImage(scaledWidth, scaledHeight, BufferedImage.TYPE_3BYTE_BGR);
        scaledImage.getGraphics().drawImage(tmpImage, 0,0,null);
        return scaledImage;
    }

    /**
     * Only shrinks. The scale is the larger of width/maxDim and height/maxDim: 2000x1000 with
     * maxDim 1000 gives 2 and a 1000x500 result. Images already within maxDim are returned as the
     * same object.
     */
    public static BufferedImage fitWithin(BufferedImage bufferedImage, int maxDim) {
        double scaleX = Math.max(1.0 * bufferedImage.getWidth() / maxDim, 1.0 * bufferedImage.getHeight() / maxDim);
        double scaleY = scaleX;

        if(scaleX > 1) {
            int scaledWidth = (int) Math.round(bufferedImage.getWidth() / scaleX);
            int scaledHeight = (int) Math.round(bufferedImage.getHeight() / scaleY);

            // Create empty canvas
            int imageType = bufferedImage.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_3BYTE_BGR : bufferedImage.getType();
            BufferedImage scaledImg = new BufferedImage(scaledWidth, scaledHeight, imageType);
            Graphics2D g = scaledImg.createGraphics();
            g.drawImage(bufferedImage, 0, 0, scaledWidth, scaledHeight, null);
            g.dispose();

            return scaledImg;
        }

        return bufferedImage;
    }

    // Scales the image and repeats it to fill a square canvas of tileSize
    public static BufferedImage tileToSquare(BufferedImage inputImage, int tileSize, double brush) {

        // Example: an 800x400 input with tileSize 512 and brush 0.5 fits to 512x256, is scaled to
        // 256x128, and is drawn eight times, at x 0 and 256 and y 0, 128, 256 and 384.
        double aspectRatio = 1.0 * inputImage.getWidth() / inputImage.getHeight();
        int scaledWidth = aspectRatio >= 1 ? tileSize : (int) (tileSize * aspectRatio);
        int scaledHeight = aspectRatio >= 1 ? (int) (tileSize / aspectRatio) : tileSize;

        // brush scales the fitted size; values below 1 leave room that is filled by repeating the
        // image.
        int tileWidth = (int) (scaledWidth * brush);
        int tileHeight = (int) (scaledHeight * brush);

        int leftOffset = (int) ((tileSize - scaledWidth * brush) / 2.0);
        int topOffset = (int) ((tileSize - scaledHeight * brush) / 2.0);

        // Create empty canvas
        BufferedImage squaredImg = new BufferedImage(tileSize, tileSize, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = squaredImg.createGraphics();

        // Harmonize image dimensions
        Image resizedImg;
        // Only images at least as large as the fitted size are scaled to it; smaller ones are
        // scaled by brush from their own size and re-centred.
        if (inputImage.getWidth() >= scaledWidth && inputImage.getHeight() >= scaledHeight) {
            resizedImg = inputImage.getScaledInstance(tileWidth, tileHeight, Image.SCALE_SMOOTH);
        } else {
            resizedImg = inputImage.getScaledInstance((int) (inputImage.getWidth() * brush), (int) (inputImage.getHeight() * brush), Image.SCALE_SMOOTH);

            tileWidth = resizedImg.getWidth(null);
            tileHeight = resizedImg.getHeight(null);

            // Keep centering
            leftOffset = (scaledWidth - tileWidth) / 2;
            topOffset = (scaledHeight - tileHeight) / 2;
        }

        // A single centred draw needs both sides larger than tileSize; otherwise the repeat below
        // runs and the offsets go unused. For example, brush 2 on 800x400 gives 1024x512, whose
        // height is not larger than 512, so the image is repeated from the top-left.
        if (tileWidth > tileSize && tileHeight > tileSize) {
            g.drawImage(resizedImg, leftOffset, topOffset, null);
        } else {
            // Repeat the image to fill the canvas
            for (int x = 0; x < tileSize; x += tileWidth) {
                for (int y = 0; y < tileSize; y += tileHeight) {
                    g.drawImage(resizedImg, x, y, null);
                }
            }
        }
        g.dispose();

        return squaredImg;
    }

    /**
     * The result keeps the input's type, so a TYPE_CUSTOM input makes the BufferedImage
     * constructor throw.
     */
    public static BufferedImage resizeTo(BufferedImage inputImage, int targetWidth, int targetHeight) {
        Image tmp = inputImage.getScaledInstance(targetWidth, targetHeight, Image.SCALE_SMOOTH);
        BufferedImage dimg = new BufferedImage(targetWidth, targetHeight, inputImage.getType());
        Graphics2D g2d = dimg.createGraphics();
        g2d.drawImage(tmp, 0, 0, null);
        g2d.dispose();
        return dimg;
    }

    /**
     * The result has the bottom image's size. A larger top image gets negative offsets and is
     * cropped evenly on both sides. alpha must lie in 0..1, as AlphaComposite.derive requires.
     */
    public static BufferedImage overlayWithAlpha(BufferedImage bottom, BufferedImage top, float alpha) {
        BufferedImage combined = new BufferedImage(bottom.getWidth(), bottom.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = combined.createGraphics();

        // Center the top layer
        int centerX = (combined.getWidth() - top.getWidth()) / 2;
        int centerY = (combined.getHeight() - top.getHeight())/ 2;

        g.drawImage(bottom, 0,0,null);
        g.setComposite(AlphaComposite.SrcOver.derive(alpha));
        g.drawImage(top, centerX, centerY, null);
        g.dispose();

        return combined;
    }

    /**
     * Output is planar: first byte 0 of every pixel, then byte 1, then byte 2. For TYPE_3BYTE_BGR
     * those bytes are blue, green, red, so the 104 mean is subtracted from blue; e.g. bytes 110,
     * 117, 130 give 6, 0, 7.
     */
    public static float[] toMeanSubtractedFloats(BufferedImage squaredImg, int channels) {
        float[] mean = new float[] {104.0F, 117.0F, 123.0F};
        float[] floats = new float[squaredImg.getHeight() * squaredImg.getWidth() * channels];
        byte[] rgbData = ((DataBufferByte) squaredImg.getRaster().getDataBuffer()).getData();

        // Convert interleaved pixel data into one plane per channel
        assert squaredImg.getAlphaRaster() == null;
        int ptr = 0;
        for (int c = 0; c < channels; c++) {
            for (int i = 0; i < rgbData.length; i += channels) {
                floats[ptr++] = (rgbData[i + c] & 0xFF) - mean[c];
            }
        }

        return floats;
    }

    public static BufferedImage fromMeanSubtractedFloats(float[] floats, BufferedImage img, int channels) {
        ColorModel cm = img.getColorModel();
        boolean isAlphaPremultiplied = img.isAlphaPremultiplied();
        // copyData(null) returns a new raster, so img itself is not changed; it only supplies
        // size, layout and color model.
        WritableRaster raster = img.copyData(null);
        float[] mean = new float[] {104.0F, 117.0F, 123.0F};
        byte[] rgbData = ((DataBufferByte) raster.getDataBuffer()).getData();

        // Convert per-channel planes back into interleaved pixel data
        assert (img.getWidth() * img.getHeight() * channels) <= floats.length;
        int ptr = 0;
        for (int c = 0; c < channels; c++) {
            for (int i = 0; i < rgbData.length; i += channels) {
                float col = (floats[ptr++] + mean[c]);

                // Sums are clamped to 0..255 before the byte cast, e.g. -20 + 104 = 84, and 200 +
                // 123 = 323 becomes 255.
                col = col < 0 ? 0 : col;
                col = col > 0xFF ? 0xFF : col;
                rgbData[i + c] = (byte) (col);
            }
        }

        return new BufferedImage(cm, raster, isAlphaPremultiplied, null);
    }

}
