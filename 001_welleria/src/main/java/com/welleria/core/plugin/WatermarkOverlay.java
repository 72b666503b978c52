/*
 * Stamps a watermark into the bottom-right corner of a copy of the source image, sized relative to
 * the source. Without a supplied watermark, process loads the watermark_old.png resource, and a
 * read failure returns the source image itself.
 */
package com.welleria.core.plugin;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Objects;

import javax.imageio.ImageIO;

public class WatermarkOverlay implements ImageProcessor {

    private BufferedImage sourceImage;

    private BufferedImage watermarkImage;

    /**
     * watermark size relative to the source image
     */
    private float watermarkScale = 0.5f;

    /**
     * Constructs WatermarkOverlay plugin
     * @param sourceImage Original image for watermarking
     */
    public WatermarkOverlay(BufferedImage sourceImage){
        this.sourceImage = sourceImage;
    }

    /**
     * Constructs WatermarkOverlay plugin
     * @param sourceImage Original image for watermarking
     * @param watermarkImage Watermark image to apply
     * @param watermarkScale Watermark size relative to the size of the original image.
     */
    public WatermarkOverlay(BufferedImage sourceImage, BufferedImage watermarkImage, float watermarkScale){
        this.sourceImage = sourceImage;
        this.watermarkImage = watermarkImage;
        this.watermarkScale = watermarkScale;
    }

    private static BufferedImage resize(BufferedImage img, int width, int height) {
        BufferedImage dimg = null;
        if (img != null) {
            // A BufferedImage cannot be created with TYPE_CUSTOM, so such images are redrawn as
            // ARGB while other types are kept; a null image gives null.
            dimg = new BufferedImage(width, height, img.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : img.getType());
            Graphics2D g2d = dimg.createGraphics();
            g2d.drawImage(img, 0, 0, width, height, null);
            g2d.dispose();
        }
        return dimg;
    }

    @Override
    public BufferedImage process() {
        BufferedImage watermarkImg = null;
        if (this.watermarkImage != null){
            watermarkImg = this.watermarkImage;
        }
        else {
            try {
                // A missing resource makes requireNonNull throw NullPointerException, which the
                // IOException catch does not handle.
                watermarkImg = ImageIO.read(Objects.requireNonNull(ClassLoader.getSystemResourceAsStream("watermark_old.png")));
            } catch (IOException e) {
                e.printStackTrace();
                return sourceImage;
            }
        }
        // Drawing onto a TYPE_3BYTE_BGR copy leaves the source untouched and drops any alpha.
        BufferedImage outputImage = new BufferedImage(sourceImage.getWidth(), sourceImage.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
        outputImage.getGraphics().drawImage(sourceImage, 0, 0, null);
        // The smaller ratio fits the whole watermark inside the source. For example, a 1000×800
        // source with a 200×100 watermark gives min(8, 5) = 5, and watermarkScale 0.5 then yields
        // a 500×250 mark.
        double scale = Math.min((double) sourceImage.getHeight() / watermarkImg.getHeight(), (double) sourceImage.getWidth() / watermarkImg.getWidth());
        int watermarkWidth = (int)(watermarkImg.getWidth() * scale * this.watermarkScale);
        int watermarkHeight = (int)(watermarkImg.getHeight() * scale * this.watermarkScale);
        // Clamped to at least one pixel, since a zero size cannot be used to create the image in
        // resize.
        watermarkWidth = (watermarkWidth < 1) ? 1 : watermarkWidth;
        watermarkHeight = (watermarkHeight < 1)? 1: watermarkHeight;
        watermarkImg = resize(watermarkImg, watermarkWidth, watermarkHeight);
        Graphics2D g2d = (Graphics2D) outputImage.getGraphics();
        // Placing the top-left at source size minus mark size puts the mark flush with the
        // bottom-right corner.
        g2d.drawImage(watermarkImg, sourceImage.getWidth() - watermarkWidth, sourceImage.getHeight() - watermarkHeight, null);
        return outputImage;
    }

}
