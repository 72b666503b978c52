/*
 * Applies a TensorFlow model to an image tile by tile. process splits the image into tiles of
 * tileSize with ImageTiler, converts each tile to a BufferedImage, runs it through the session and
 * stores the result in that tile's slot. ImageBlender then composes the tiles into an image of the
 * original width and height. Both constructors go through initSession, which requires the session
 * lookup to succeed.
 */
package com.welleria.core.plugin;

import com.welleria.core.stitcher.ImageBlender;
import com.welleria.core.stitcher.ImageConverter;
import com.welleria.core.stitcher.ImageTiler;
import com.welleria.core.stitcher.MatConverter;
import com.welleria.core.stitcher.RectData;

import java.awt.image.BufferedImage;

import org.bytedeco.opencv.opencv_core.Mat;
import org.tensorflow.Session;
import org.tensorflow.types.TFloat32;

import com.welleria.core.crypto.PayloadCipher;
import com.welleria.core.imaging.TensorUtils;
import com.welleria.core.session.SessionManager;

public class TiledStyleTransfer implements ImageProcessor {
    private static final String MODEL_NAME = "";
    private static final String MISSING_SESSION_MESSAGE = "";
    private static final String INPUT_NAME = "";
    private static final String OUTPUT_NAME = "";
    private static final float MAX_VALUE = 255.0f;
    private static final int CHANNELS = 4;

    /**
     * Tile size passed to ImageTiler; it is 400 unless the three-argument constructor sets another
     * value.
     */
    private int tileSize = 400;
    private BufferedImage image;
    private org.tensorflow.Session session;

    public TiledStyleTransfer(final BufferedImage image, final SessionManager sessionManager) {
        initSession(image, sessionManager);
    }

    public TiledStyleTransfer(final BufferedImage image, final SessionManager sessionManager, final int tileSize) {
        this.tileSize = tileSize;
        initSession(image, sessionManager);
    }

    /**
     * Both constructors share this method. A null session fails construction at once with a
     * RuntimeException, rather than failing later in process.
     */
    private void initSession(final BufferedImage image, final SessionManager sessionManager) {
        this.image = image;
        this.session = sessionManager.getSession(PayloadCipher.unscramble(MODEL_NAME));
        if (session == null) {
            throw new RuntimeException(PayloadCipher.unscramble(MISSING_SESSION_MESSAGE));
        }
    }

    private TFloat32 runSession(final Session session, final TFloat32 inputTensor) {
        return (TFloat32) session.runner().feed(PayloadCipher.unscramble(INPUT_NAME), inputTensor).fetch(PayloadCipher.unscramble(OUTPUT_NAME)).run().get(0);
    }

    @Override
    public BufferedImage process() {
        final ImageConverter converter = new MatConverter();
        final RectData tiledImageData = ImageTiler.tile(converter, image, tileSize, 0.0);

        for (int i = 0, m = tiledImageData.representations.size(); i < m; i++) {
            final BufferedImage chunk = converter.toBufferedImage(tiledImageData.representations.get(i));
            final TFloat32 inputTensor = TensorUtils.toTensor(chunk, true);
            final TFloat32 outputTensor = runSession(session, inputTensor);

            final BufferedImage outputImage = TensorUtils.toImage(outputTensor, true);
            // Writing back at the same index keeps each output where its input tile was, and the
            // blender reads the tiles from tiledImageData.
            tiledImageData.representations.set(i, (Mat) converter.wrapImage(outputImage));

            // Tensors are closed on each pass, so only one tile's tensors are open at a time.
            inputTensor.close();
            outputTensor.close();
        }

        final ImageBlender blender = new ImageBlender();
        blender.load(converter, tiledImageData, false);
        // The composed image is requested at the source image's size with CHANNELS channels.
        return blender.composeScaled(image.getWidth(), image.getHeight(), CHANNELS);
    }
}
