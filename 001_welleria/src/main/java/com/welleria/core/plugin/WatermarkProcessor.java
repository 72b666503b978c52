/*
 * Stamps a repeated watermark over an image by blending each covered pixel toward a
 * colour-inverted version of itself. process uses the supplied watermark, or loads watermark.png
 * from the classpath, and copies the image into a new three-byte BGR image. It then scales the
 * watermark into a square tile and walks every pixel, repeating the tile by modulo. The
 * watermark's alpha sets how strongly each pixel changes.
 */
package com.welleria.core.plugin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

public class WatermarkProcessor implements ImageProcessor {
    private BufferedImage image;
    private BufferedImage watermark;
    private float opacity = 0.5f;
    private static final int SIZE = 256;
    private static final float ALPHA_SCALE = 0.75f;

    public WatermarkProcessor(final BufferedImage image) {
        this.image = image;
    }

    public WatermarkProcessor(final BufferedImage image, final BufferedImage watermark, final float opacity) {
        this.image = image;
        this.watermark = watermark;
        this.opacity = opacity;
    }

    @Override
    public BufferedImage process() {
        final BufferedImage watermarkImage;
        if (watermark != null) {
            watermarkImage = watermark;
        } else {
            // With no watermark given, a classpath resource is read; if that throws IOException,
            // the unchanged input image is returned.
            try {
                watermarkImage = ImageIO.read(getClass().getClassLoader().getResourceAsStream("watermark.png"));
            } catch (IOException e) {
                e.printStackTrace();
                return image;
            }
        }

        final BufferedImage finalImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
        final Graphics2D graphics2D = finalImage.createGraphics();
        graphics2D.drawImage(image, 0, 0, null);
        graphics2D.dispose();

        // The tile side is the image's shorter side capped at SIZE, so 1920×1080 gives 256 and
        // 200×150 gives 150.
        int size = image.getWidth() > image.getHeight() ? image.getHeight() : image.getWidth();
        int imageSize = size < SIZE ? size : SIZE;
        final BufferedImage watermarkTile = new BufferedImage(imageSize, imageSize, BufferedImage.TYPE_INT_ARGB);

        final Graphics2D g2 = watermarkTile.createGraphics();
        g2.drawImage(watermarkImage, 0, 0, imageSize, imageSize, null);
        g2.dispose();

        for (int i = 0; i < image.getWidth(); i++) {
            for (int j = 0; j < image.getHeight(); j++) {
                // Modulo repeats the tile across the image; with a 256 tile, pixel (300, 10) reads
                // tile pixel (44, 10).
                int x = i % watermarkTile.getWidth();
                int y = j % watermarkTile.getHeight();

                int rgbWatermark = watermarkTile.getRGB(x, y);
                Color colorWatermark = new Color(rgbWatermark, true);
                float watermarkAlpha = colorWatermark.getAlpha();

                // Fully transparent watermark pixels leave the copied original pixel in place.
                if (watermarkAlpha == 0) {
                    continue;
                }

                // Alpha 255 gives a blend weight of 0.75 and alpha 128 about 0.38, so the
                // watermark never fully replaces a pixel.
                float alpha = watermarkAlpha / 255 * ALPHA_SCALE;

                int rgb = image.getRGB(i, j);
                Color color = new Color(rgb);

                int R, G, B;
                float[] hsb = new float[3];
                Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), hsb);
                // The new saturation is the old brightness, the new brightness is its inverse, and
                // the hue turns half a circle. HSBtoRGB uses only the fractional part of the hue,
                // so sums above 1 wrap. White comes out black and black comes out white.
                hsb[1] = hsb[2];
                hsb[2] = 1 - hsb[2];
                hsb[0] += 0.5;

                int newRGB = Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]);
                Color newColor = new Color(newRGB);

                R = (int) (newColor.getRed() * alpha + color.getRed() * (1.0f - alpha));
                G = (int) (newColor.getGreen() * alpha + color.getGreen() * (1.0f - alpha));
                B = (int) (newColor.getBlue() * alpha + color.getBlue() * (1.0f - alpha));

                // The caps keep values at or below 255, which the Color constructor requires.
                R = Integer.min(R, 255);
                G = Integer.min(G, 255);
                B = Integer.min(B, 255);

                color = new Color(R, G, B);
                finalImage.setRGB(i, j, color.getRGB());
            }
        }

        return finalImage;
    }
}
