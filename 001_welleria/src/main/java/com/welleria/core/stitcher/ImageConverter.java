package com.welleria.core.stitcher;

import java.awt.image.BufferedImage;

import org.bytedeco.opencv.opencv_core.Mat;

// Handles Mat, BufferedImage or File representation of image
public interface ImageConverter {

    /**
     * Wraps the given Mat instance into the implementation specific type.
     * This block is either the same as the input or stored in resources like a file.
     *
     * @param mat the Mat
     * @return the wrapped image
     */
    Object wrapMat(Mat mat);

    /**
     * Converts the given image into a Mat
     *
     * @param image the type specific wrapped image
     * @return the Mat of the image
     */
    Mat toMat(Object image);

    /**
     * Wraps a Java BufferedImage into the implementation specific type.
     * This block is either converted to Mat first or stored in resources like a file.
     *
     * @param image the Java BufferedImage
     * @return the wrapped image
     */
    Object wrapImage(BufferedImage image);

    /**
     * Converts the given image into a BufferedImage.
     *
     * @param image the type specific wrapped image
     * @return the BufferedImage of the image
     */
    BufferedImage toBufferedImage(Object image);

}
