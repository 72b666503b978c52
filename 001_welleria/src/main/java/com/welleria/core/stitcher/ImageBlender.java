package com.welleria.core.stitcher;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bytedeco.opencv.global.opencv_core;
import org.bytedeco.opencv.global.opencv_imgproc;
import org.bytedeco.opencv.opencv_core.Mat;
import org.bytedeco.opencv.opencv_core.Point;
import org.bytedeco.opencv.opencv_core.Rect;
import org.bytedeco.opencv.opencv_core.Scalar;
import org.bytedeco.opencv.opencv_core.Size;
import org.bytedeco.opencv.opencv_stitching.MultiBandBlender;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gets the splited images from the ImageConverter and merges them back
 * together. Seams can be blended together.
 * <p>
 * To merge the tiles into an image call load and then compose; to blend
 * the seams call load and then blend. <br>
 * The tiles are kept in this object, so call clear after merging an image.
 */
public class ImageBlender {

    /**
     * Tiles and masks stay loaded until clear is called; cached masks are never released.
     */
    private static final Logger logger = LoggerFactory.getLogger(ImageBlender.class);

    private List<Mat> tiles = new ArrayList<>();
    private RectData data;
    /**
     * Masks are reused across tiles that have the same size and the same edge flags, for the
     * smoothing in maskSmoothing.
     */
    private HashMap<Long, Mat> maskCache = new HashMap<>();
    private double maskSmoothing;

    /**
     * loads the spited input image into this object
     *
     * @param   converter implementation to load data into.
     *          In not Mat based implementations performance is reduced strongly because
     *          it will most likely involve heavy hard disk IO.
     * @param   data the spited image
     * @param   scale scale the tiles to their rectangle size if needed
     */
    public void load(ImageConverter converter, RectData data, boolean scale) {
        this.data = data;

        int i = 0;
        for (Object obj : this.data.representations) {
            Mat mat = converter.toMat(obj);

            if (scale) {
                int width = this.data.rectangles.get(i).width;
                int height = this.data.rectangles.get(i).height;

                // Uses non-short-circuit OR, so both sizes are always read; either mismatch
                // triggers a resize.
                if ((mat.size().width() != width) | (mat.size().height() != height)) {
                    opencv_imgproc.resize(mat, mat, new Size(width, height), 0, 0, opencv_imgproc.INTER_CUBIC);
                }

            }

            tiles.add(mat);
            i++;
        }
    }

    /**
     * Merges the in paramater loaded images back together
     *
     * @param   imageWidth width of the source image.
     * @param   imageHeight height of the source image
     * @param   samplingFactor factor to rescale the result to a different size.
     */
    public BufferedImage composeFiltered(int imageWidth, int imageHeight, int samplingFactor, int minTileSize) {

        Mat target = new Mat(new Size(imageWidth * samplingFactor, imageHeight * samplingFactor), opencv_core.CV_8UC3);

        for (int i = 0; i < tiles.size(); i++) {
            Mat tile = tiles.get(i);

            Rectangle rectangle = data.rectangles.get(i);
            // location of tile in image
            Rect targetPosition = new Rect(rectangle.x * samplingFactor, rectangle.y * samplingFactor, rectangle.width * samplingFactor, rectangle.height * samplingFactor);

            // constraint for minimum tile size
            if ((rectangle.getWidth() < minTileSize) | (rectangle.getHeight() < minTileSize)) {
                Rect sourcePosition = new Rect(0, 0, rectangle.width * samplingFactor, rectangle.height * samplingFactor);
                tile = new Mat(tile, sourcePosition);
            }

            Mat targetWindow = new Mat(target, targetPosition);
            tile.copyTo(targetWindow);
            // Closes the tiles while they are still held in tiles; clear skips them only when
            // isNull reports them as released.
            tile.close();

        }

        BufferedImage image = toBufferedImage(target);
        target.close();
        return image;

    }

    public BufferedImage composeScaled(int imageWidth, int imageHeight, int samplingFactor) {

        Mat target = new Mat(new Size(imageWidth * samplingFactor, imageHeight * samplingFactor), opencv_core.CV_8UC3);

        for (int i = 0; i < tiles.size(); i++) {
            Mat tile = tiles.get(i);
            Rectangle rectangle = data.rectangles.get(i);
            // location of tile in image
            Rect targetPosition = new Rect(rectangle.x * samplingFactor, rectangle.y * samplingFactor, rectangle.width * samplingFactor, rectangle.height * samplingFactor);
            Mat targetWindow = new Mat(target, targetPosition);
            tile.copyTo(targetWindow);
        }

        BufferedImage image = toBufferedImage(target);
        target.close();
        return image;

    }

    public BufferedImage compose(int imageWidth, int imageHeight) {

        Mat target = new Mat(new Size(imageWidth, imageHeight), opencv_core.CV_8UC3);

        for (int i = 0; i < tiles.size(); i++) {
            Mat tile = tiles.get(i);
            Rectangle rectangle = data.rectangles.get(i);
            // window of tile in result
            Rect targetPosition = new Rect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
            Mat targetWindow = new Mat(target, targetPosition);
            tile.copyTo(targetWindow);
        }

        BufferedImage image = toBufferedImage(target);
        target.close();
        return image;

    }

    public BufferedImage blend(double smoothing) {

        long t = System.currentTimeMillis();
        logger.debug("Start blending");

        // Multi-band blending with 5 bands; tiles are fed at their original positions on a canvas
        // of the source size.
        MultiBandBlender multiBandBlender = new MultiBandBlender(1, 5, 5);

        // Masks cached for another smoothing have the wrong width
        if (smoothing != maskSmoothing) {
            maskCache.clear();
            maskSmoothing = smoothing;
        }

        multiBandBlender.prepare(new Rect(0, 0, data.width, data.height));

        for (int i = 0; i < tiles.size(); i++) {
            Mat tile = tiles.get(i);

            // Crops each tile to its rectangle in case processing enlarged it.
            Mat roi = new Mat(tile, new Rect(0, 0, data.rectangles.get(i).width, data.rectangles.get(i).height));
            multiBandBlender.feed(roi, createMask(roi, smoothing, edgesOf(i)), new Point(data.rectangles.get(i).x, data.rectangles.get(i).y));

        }
        logger.debug("Blender feeding: " + (System.currentTimeMillis() - t) + " ms");

        t = System.currentTimeMillis();
        Mat target = new Mat();
        Mat targetMask = new Mat();
        multiBandBlender.blend(target, targetMask);
        logger.debug("Blending: " + (System.currentTimeMillis() - t) + " ms");

        t = System.currentTimeMillis();
        BufferedImage image = toBufferedImage(target);
        if (!target.isNull()) {
            target.close();
        }
        if (!targetMask.isNull()) {
            targetMask.close();
        }
        logger.debug("Writing: " + (System.currentTimeMillis() - t) + " ms");

        return image;

    }

    public static Mat toMat(BufferedImage image) {
        Mat mat = new Mat(image.getHeight(), image.getWidth(), opencv_core.CV_8UC3);
        byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        mat.data().put(data);
        return mat;
    }

    public static BufferedImage toBufferedImage(Mat mat) {
        // convertTo brings float or 16-bit blender output down to 8-bit before the bytes are
        // copied.
        Mat mat2 = new Mat(mat.rows(), mat.cols(), opencv_core.CV_8UC3);
        mat.convertTo(mat2, opencv_core.CV_8UC3);
        BufferedImage bi = new BufferedImage(mat.cols(), mat.rows(), BufferedImage.TYPE_3BYTE_BGR);
        byte[] data = ((DataBufferByte) bi.getRaster().getDataBuffer()).getData();
        mat2.data().get(data);
        mat2.close();
        return bi;
    }

    /**
     * Marks which sides of a tile lie on the image border; seams are never expected there.
     */
    private TileEdges edgesOf(int index) {
        Rectangle rectangle = data.rectangles.get(index);
        TileEdges edges = new TileEdges(this);
        if (rectangle.x == 0) {
            edges.left = true;
        }
        if (rectangle.y == 0) {
            edges.top = true;
        }
        if (rectangle.x + rectangle.width == data.width) {
            edges.right = true;
        }
        if (rectangle.y + rectangle.height == data.height) {
            edges.bottom = true;
        }
        return edges;
    }

    private Mat createMask(Mat in, double anchorFactor, TileEdges edges) {

        // Inner sides shrink the mask: smoothing 0.2 with no vertical border gives 1 - 0.2*2 =
        // 0.6, so 60% of the rows.
        int anchorArrayHeight = (int) (in.rows() * (1 - anchorFactor * edges.verticalAnchor()));
        int anchorArrayWidth = (int) (in.cols() * (1 - anchorFactor * edges.horizontalAnchor()));

        int verticalEmptyRow = in.rows() - anchorArrayHeight;
        int horizontalEmptyCol = in.cols() - anchorArrayWidth;

        int maskX;

        if (edges.left) {

            maskX = 0;

        } else {

            if (edges.right) {

                maskX = horizontalEmptyCol;

            } else {

                // An inner tile centres the opaque area, leaving an equal margin on both sides.
                maskX = horizontalEmptyCol / 2;

            }

        }

        int maskY;

        if (edges.top) {

            maskY = 0;

        } else {

            if (edges.bottom) {

                maskY = verticalEmptyRow;

            } else {

                maskY = verticalEmptyRow / 2;

            }

        }

        try (Rect roi = new Rect(maskX, maskY, anchorArrayWidth, anchorArrayHeight)) {

            // Combines tile size and edge flags into one key; edge code 5 on a 1000x800 image adds
            // 5*800000 on top of the size term.
            long cacheKey = ((long) in.rows() * data.width + in.cols()) + edges.cacheKey() * data.width * data.height;

            Mat out = null;

            if (maskCache.containsKey(cacheKey)) {
                out = maskCache.get(cacheKey);
            } else {
                // The window is copied into a zero mask of the full tile size, so only the
                // anchored area feeds the blender.
                out = new Mat(roi.height(), roi.width(), 0, new Scalar(255.0));
                Mat out2 = new Mat(in.rows(), in.cols(), 0, new Scalar(0.0));

                Mat window = new Mat(out2, roi);
                out.copyTo(window);

                maskCache.put(cacheKey, out2);
                out = out2;
            }

            return out;
        }
    }

    /**
     * Mats are released here, but RectData and the mask cache are kept.
     */
    public void clear() {
        for (Mat mat : tiles) {
            if (!mat.isNull()) {
                mat.close();
            }
        }
        tiles.clear();
    }

}
