/*
 * In-memory ImageConverter: a Mat is passed through as its own representation, and BufferedImages
 * are converted by copying raw bytes.
 */
package com.welleria.core.stitcher;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

import org.bytedeco.opencv.opencv_core.Mat;

// Handles bitmap representation via Mat
public class MatConverter implements ImageConverter {

    @Override
    public Object wrapMat(Mat mat) {

        // Returns the same instance, so closing the representation also frees the tile.
        return identity(mat);

    }

    public Mat identity(Mat mat) {
        return mat;
    }

    @Override
    public Mat toMat(Object image) {
        return (Mat) image;
    }

    @Override
    public BufferedImage toBufferedImage(Object image) {
        Mat mat = (Mat) image;
        // Reads cols × rows × 3 bytes into a BGR image, so the Mat is expected to hold 8-bit,
        // three-channel pixels.
        BufferedImage bi = new BufferedImage(mat.cols(), mat.rows(), BufferedImage.TYPE_3BYTE_BGR);
        byte[] data = ((DataBufferByte) bi.getRaster().getDataBuffer()).getData();
        mat.data().get(data);
        return bi;
    }

    public Mat imageToMat(BufferedImage image) {
        // Needs a BufferedImage whose raster has a DataBufferByte.
        return ImageTiler.toMat(image);
    }

    @Override
    public Object wrapImage(BufferedImage image) {

        return imageToMat(image);
    }

}
