package com.welleria.core.stitcher;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

import org.bytedeco.opencv.global.opencv_core;
import org.bytedeco.opencv.opencv_core.Mat;
import org.bytedeco.opencv.opencv_core.Rect;
import org.bytedeco.opencv.opencv_core.Scalar;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Splits imagees into tiles
public class ImageTiler {

    private static final Logger logger = LoggerFactory.getLogger(ImageTiler.class);

    /**
     * convert image to matrix
     */
    public static Mat toMat(BufferedImage image) {
        // Expects a 3-byte BGR image; other raster types either fail the cast or give a buffer of
        // the wrong size.
        Mat mat = new Mat(image.getHeight(), image.getWidth(), opencv_core.CV_8UC3);
        byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        mat.data().put(data);
        return mat;
    }

    /**
     * Breaks the image into tiles of the given size.
     *
     * @param toSplit        image to be split
     * @param tileSize       size of a tile in pixels along the x and y axis
     * @param overlap        fraction of the tile size to overlap adjacent tiles
     * @param converter      implementation to convert to Mat or store the image in files
     * @return the tiles with their positions
     */
    public static RectData tile(ImageConverter converter, BufferedImage toSplit, int tileSize, double overlap) {
        RectData data = new RectData();
        Mat src = toMat(toSplit);

        int width = src.size().width();
        int height = src.size().height();
        int shiftx = 0;
        int shifty = 0;
        int overlay = 0;

        if (overlap > 0) {
            // With tileSize 512 and overlap 0.25 this gives overlay 128, so a new tile starts
            // every 384 pixels.
            overlay = (int) (tileSize * overlap);
        }

        logger.debug(String.format("Source width: %d, height: %d ", width, height));

        // The x == 0 test forces at least one column even when width is not larger than overlay.
        for (int x = 0; (x == 0 || x < width - overlay); x += (tileSize - overlay)) {

            int xSize = 0;

            for (int y = 0; (y == 0 || y < height - overlay); y += (tileSize - overlay)) {

                shiftx = x;
                shifty = y;

                // Edge tiles are clipped: width 1000, x 768, tileSize 512 gives a tile width of
                // 232.
                xSize = shiftx + tileSize > width ? width - shiftx : tileSize;
                int ySize = shifty + tileSize > height ? height - shifty : tileSize;

                Rect rect = new Rect(shiftx, shifty, xSize, ySize);
                logger.debug(String.format("x: %d, y: %d, width: %d, height: %d ", shiftx, shifty, xSize, ySize));

                Mat roi = new Mat(src, rect);
                // Mat takes rows first, so this gets xSize rows and ySize columns; copyTo then
                // reallocates window to match the roi.
                Mat window = new Mat(xSize, ySize, src.type(), new Scalar(0.0));
                roi.copyTo(window);

                // The converter may replace the Mat with a File, so representations holds whatever
                // wrapMat returns.
                data.representations.add(converter.wrapMat(window));
                Rectangle rectangle = new Rectangle(shiftx, shifty, xSize, ySize);
                data.rectangles.add(rectangle);

                // roi is only a view into src; closing it leaves the copied window intact.
                if (!roi.isNull()) {
                    roi.close();
                }
            }

        }

        if (!src.isNull()) {
            src.close();
        }

        data.width = width;
        data.height = height;
        return data;
    }

}
