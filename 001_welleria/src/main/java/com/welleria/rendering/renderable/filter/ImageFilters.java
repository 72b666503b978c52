/*
 * Image operations built on OpenCV Gaussian blur: plain blur, unsharp masking, and turning a
 * computed mask into per-pixel transparency. Each method converts its BufferedImage inputs to Mat
 * through ImageUtils, works on the Mat, and converts back. The mask methods then copy the blurred
 * mask's red channel into the alpha byte of an ARGB copy of the image. blendBlurredMask also draws
 * that masked copy over a blurred version of the image.
 */
package com.welleria.rendering.renderable.filter;

import com.welleria.core.imaging.ImageUtils;
import com.welleria.desktopapp.util.Utils;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.bytedeco.opencv.global.opencv_core;
import org.bytedeco.opencv.global.opencv_imgproc;
import org.bytedeco.opencv.opencv_core.Mat;
import org.bytedeco.opencv.opencv_core.Size;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageFilters {
    private static final Logger log = LoggerFactory.getLogger(ImageFilters.class);
    private static boolean initialized = false;

    /**
     * Only the first call logs; after that the flag makes every call return without doing
     * anything.
     */
    public static void initOpenCv() {
        if (!initialized) {
            initialized = true;
            log.debug("initializing OpenCV...");
            log.debug("initialized OpenCV!");
        }
    }

    public static BufferedImage gaussianBlur(BufferedImage image, float value) {
        Mat imageBGR = ImageUtils.toMat(image);
        // A zero kernel size lets OpenCV derive the kernel from the sigma, so value alone sets the
        // blur strength; the blur runs in place on the converted Mat.
        Size size = new Size(0, 0);
        opencv_imgproc.GaussianBlur(imageBGR, imageBGR, size, value);
        return ImageUtils.toBufferedImage(imageBGR);
    }

    public static BufferedImage unsharpMask(BufferedImage image, float value) {
        
        Mat imageBGR = ImageUtils.toMat(image);
        Mat imageBlurred = ImageUtils.toMat(image);
        Size size = new Size(0, 0);

        opencv_imgproc.GaussianBlur(imageBlurred, imageBlurred, size, value);
        // Computes 1.5 × original − 0.5 × blurred per channel, which boosts the difference from
        // the blur: an original value of 100 next to a blurred 80 gives 150 − 40 = 110.
        opencv_core.addWeighted(imageBGR, 1.5, imageBlurred, -0.5, 0.0, imageBGR);

        return ImageUtils.toBufferedImage(imageBGR);
    }

    public static BufferedImage blendBlurredMask(BufferedImage image, BufferedImage computedMask, float value) {
        
                
        Mat computedMaskMat = ImageUtils.toMat(computedMask);
        Mat imageMat = ImageUtils.toMat(image);
        Size size = new Size(0, 0);

        // The mask is blurred with a tenth of the image's sigma, which softens its edges without
        // spreading it as far; value 20 blurs the image with sigma 20 and the mask with sigma 2.
        opencv_imgproc.GaussianBlur(computedMaskMat, computedMaskMat, size, value / 10);
        opencv_imgproc.GaussianBlur(imageMat, imageMat, size, value);
        BufferedImage blurred = ImageUtils.toBufferedImage(imageMat);
        computedMask = ImageUtils.toBufferedImage(computedMaskMat);

        // the mask's red channel becomes the alpha channel of the unblurred image
        BufferedImage result = Utils.convertImageType(image, BufferedImage.TYPE_INT_ARGB);
        // Both bounds are checked, so a mask smaller than the image changes only the overlapping
        // corner, and the rest of the copy keeps the alpha it got from the conversion.
        for (int x = 0; x < image.getWidth() && x < computedMask.getWidth(); x++)
            for (int y = 0; y < image.getHeight() && y < computedMask.getHeight(); y++) {
                // The mask keeps red bits 16–23 and the shift moves them to bits 24–31, so a red
                // of 0x80 becomes alpha 0x80, about half opaque.
                int ax = (computedMask.getRGB(x, y) & 0x00ff0000) << 8;
                int rgb = result.getRGB(x, y);
                // & binds tighter than |, so the old alpha is cleared before the mask alpha is put
                // in.
                result.setRGB(x, y, rgb & 0x00ffffff | ax);
            }

        // draw the masked sharp image over the blurred one
        Graphics2D g = blurred.createGraphics();
        // Drawn over the blurred image, opaque mask areas show the sharp pixels and transparent
        // ones let the blur through; the returned image is the blurred one with this drawing on
        // it.
        g.drawImage(result, 0, 0, null);
        g.dispose();

        return blurred;
    }

    public static BufferedImage blurredMask(BufferedImage image, BufferedImage computedMask) {

        //Check for zero
        if(computedMask.getHeight()==0 || computedMask.getWidth()==0) {
            // An empty mask returns the input object itself, not an ARGB copy.
            return image;
        }

        Mat computedMaskMat = ImageUtils.toMat(computedMask);
        Size size = new Size(0, 0);
        // Sigma scales with the mask width: an 800-pixel-wide mask is blurred with sigma 8.
        opencv_imgproc.GaussianBlur(computedMaskMat, computedMaskMat, size, computedMask.getWidth() / 100f);

        computedMask = ImageUtils.toBufferedImage(computedMaskMat);

        // the mask's red channel becomes the alpha channel
        BufferedImage result = Utils.convertImageType(image, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < image.getWidth() && x < computedMask.getWidth(); x++)
            for (int y = 0; y < image.getHeight() && y < computedMask.getHeight(); y++) {
                int ax = (computedMask.getRGB(x, y) & 0x00ff0000) << 8;
                int rgb = result.getRGB(x, y);
                result.setRGB(x, y, rgb & 0x00ffffff | ax);
            }
        // Unlike blendBlurredMask, nothing is drawn underneath, so low mask values leave pixels
        // see-through.
        return result;
    }


    /**
     * Same as blurredMask but with the mask inverted first, so formerly masked areas become
     * transparent.
     */
    public static BufferedImage invertedBlurredMask(BufferedImage image, BufferedImage computedMask) {
        
        //Check for zero
        if(computedMask.getHeight()==0 || computedMask.getWidth()==0) {
            return image;
        }

        Mat computedMaskMat = ImageUtils.toMat(computedMask);
        // Flips every bit of each channel in place before the blur, so red 255 becomes 0 and 0x40
        // becomes 0xBF.
        opencv_core.bitwise_not(computedMaskMat,computedMaskMat);

        Size size = new Size(0, 0);
        opencv_imgproc.GaussianBlur(computedMaskMat, computedMaskMat, size, computedMask.getWidth() / 100f);

        computedMask = ImageUtils.toBufferedImage(computedMaskMat);

        // the inverted mask's red channel becomes the alpha channel
        BufferedImage result = Utils.convertImageType(image, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < image.getWidth() && x < computedMask.getWidth(); x++)
            for (int y = 0; y < image.getHeight() && y < computedMask.getHeight(); y++) {
                int ax = (computedMask.getRGB(x, y) & 0x00ff0000) << 8;
                int rgb = result.getRGB(x, y);
                result.setRGB(x, y, rgb & 0x00ffffff | ax);
            }
        return result;
    }

}
