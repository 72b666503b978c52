/*
 * Renders a large image piece by piece. renderTiled splits the input into overlapping tiles,
 * passes each tile to a TileSource, writes each result back into the tile list and blends the list
 * into one image. The painting and finished flags are shared with other threads: interruptPainting
 * clears painting to stop the tile loop, and isFinished reports whether a run is still going. The
 * create methods build tile sources bound to the same SessionManager; the sized ones also get the
 * current tileSize. The run and segment methods wrap single-pass plugins and turn any exception
 * into a null result.
 */
package com.welleria.core;

import com.welleria.core.render.AltSource;
import com.welleria.core.render.GuidedSource;
import com.welleria.core.render.NamedSource;
import com.welleria.core.render.PhotoStyleTask;
import com.welleria.core.render.ScaledSource;
import com.welleria.core.render.StyleTransferTask;
import com.welleria.core.render.TileSource;
import com.welleria.core.plugin.ColorTransfer;
import com.welleria.core.plugin.LuminanceColorTransfer;
import com.welleria.core.plugin.NoiseImageGenerator;
import com.welleria.core.plugin.ScaledTensorProcessor;
import com.welleria.core.plugin.SegmentationPlugin;
import com.welleria.core.plugin.TensorProcessor;
import com.welleria.core.plugin.WatermarkProcessor;
import com.welleria.core.session.SessionManager;
import com.welleria.core.stitcher.ImageBlender;
import com.welleria.core.stitcher.ImageConverter;
import com.welleria.core.stitcher.ImageTiler;
import com.welleria.core.stitcher.MatConverter;
import com.welleria.core.stitcher.RectData;

import java.awt.image.BufferedImage;

import org.bytedeco.opencv.opencv_core.Mat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArtRenderer {

    private static final Logger LOG = LoggerFactory.getLogger(ArtRenderer.class);

    private SessionManager session;

    /**
     * Volatile so that when interruptPainting clears it on another thread, the tile loop sees the
     * change before its next tile.
     */
    private volatile boolean painting;

    /**
     * Tile edge in pixels, 512 unless changed. Each source copies it when created, so setTileSize
     * affects only sources created afterwards and later renderTiled calls.
     */
    private int tileSize;

    private boolean enabled;

    /**
     * Volatile. It is false from the start of renderTiled until that method's finally block, and
     * true at all other times, including before the first run.
     */
    private volatile boolean finished;

    public ArtRenderer(SessionManager session, boolean enabled) {
        this.session = session;
        this.painting = false;
        this.finished = true;
        this.tileSize = 512;
        this.enabled = enabled;
    }

    /**
     * Returns the blended render, or the input image when rendering fails or is interrupted. The
     * one exception: an interrupted single-tile StyleTransferTask keeps its partial output.
     * onComplete is passed to tileSrc.cancel only on the failed and interrupted paths.
     */
    public BufferedImage renderTiled(BufferedImage inputImage, TileSource tileSrc, ProgressListener listener, Runnable onComplete) {
        // A null listener leaves whatever listener the source already has.
        if (listener != null) tileSrc.setProgressListener(listener);

        RectData data = null;
        ImageBlender blender = null;
        try {
            // Any interrupt requested before this point is overwritten, so interruptPainting only
            // stops a run that has already started.
            painting = true;
            finished = false;

            ImageConverter converter = new MatConverter();

            // Split the image into tiles
            data = ImageTiler.tile(converter, inputImage, tileSize, 0.3);

            // Tiles are replaced in place below, so the count stays fixed for the whole loop.
            final int iterations = data.representations.size();

            // Render tiles until done or interrupted
            for (int i = 0; i < iterations & painting; i++) {
                // painting is read again before each tile, so an interrupt lets the current tile
                // finish and skips the rest. Tile numbers passed to the source start at 1.
                int tileNumber = i + 1;

                BufferedImage inputTile = converter.toBufferedImage(data.representations.get(i));
                BufferedImage renderedTile = tileSrc.renderTile(inputTile, tileNumber, iterations);

                Mat result = (Mat) converter.wrapImage(renderedTile);
                // The blender reads the rendered tiles from these same slots. After an interrupt,
                // the slots the loop never reached still hold the untouched input tiles.
                data.representations.set(i, result);
                LOG.debug(String.format("Render tile %s of %s", tileNumber, iterations));
            }

            // The blend runs even after an interrupt, so a partial run gives a mix of rendered and
            // input tiles. The check below then decides whether to keep that mix.
            blender = new ImageBlender();
            blender.load(converter, data, true);
            BufferedImage result = blender.blend(0.1);

            // Cleanup
            blender.clear();

            // Painting was interrupted
            if (!painting) {
                tileSrc.cancel(onComplete);

                // Example: three tiles interrupted after the first return the input unchanged,
                // while one tile from a StyleTransferTask returns the blend.
                if ((iterations > 1) || !(tileSrc instanceof StyleTransferTask)) {
                    result = inputImage;
                }
            }
            // This line is reached only on the normal path. The catch block releases resources
            // itself because an exception may leave data or blender null.
            data.cleanUp();
            return result;
        } catch (Exception ex) {
            // The exception is printed and swallowed; callers see only the returned input image.
            ex.printStackTrace();

            // release the tiles of the failed render
            if (blender != null) blender.clear();
            if (data != null) data.cleanUp();

            // cancel
            tileSrc.cancel(onComplete);

            return inputImage;
        } finally {
            // Runs on every exit, normal, interrupted or failed, so isFinished always turns true
            // again.
            painting = false;
            finished = true;
        }
    }

    /**
     * Like each run and segment method below, this builds a one-shot plugin and calls process. On
     * any exception it prints the stack trace and returns null, so callers must check for null.
     */
    public BufferedImage runPairPlugin(BufferedImage inputImage, BufferedImage anotherImage) {
        try {
            return new ColorTransfer(inputImage, anotherImage).process();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public BufferedImage runImagePlugin(BufferedImage inputImage){
        try {
            return new WatermarkProcessor(inputImage).process();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public BufferedImage runSessionImagePlugin(BufferedImage inputImage){
        try {
            return new TensorProcessor(inputImage, session).process();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public BufferedImage runLuminanceColorTransfer(BufferedImage inputImage){
        try {
            return new LuminanceColorTransfer(inputImage, session).process();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public BufferedImage segmentPerson(BufferedImage inputImage){
        try {
            return new SegmentationPlugin(inputImage, session, SegmentationPlugin.ForegroundLabel.PERSON).process();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public BufferedImage runLabelPlugin(BufferedImage inputImage) {
        try {
            return new ScaledTensorProcessor(inputImage, session).process();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public BufferedImage runSessionPlugin(){
        try {
            return new NoiseImageGenerator(session).process();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Only clears the flag. renderTiled notices it between tiles, then still blends and calls
     * cancel before returning.
     */
    public void interruptPainting() {
        LOG.info("Interrupt painting");
        painting = false;
    }

    public SessionManager getSession() {
        return session;
    }

    /**
     * Every created source shares this renderer's session; the sized variants below also receive
     * the current tileSize.
     */
    public TileSource createNamedSource(String outputNode) {
        return new NamedSource(session, outputNode);
    }

    public TileSource createScaledSource(BufferedImage referenceImage, float weight, double brush) {
        return new ScaledSource(session, referenceImage, tileSize, weight, brush);
    }

    public TileSource createGuidedSource(BufferedImage guideImage, float weight, double brush, boolean guideFirst) {
        return new GuidedSource(session, guideImage, tileSize, weight, brush, guideFirst);
    }

    public TileSource createAltSource(BufferedImage referenceImage, float weight, double brush) {
        return new AltSource(session, referenceImage, tileSize, weight, brush);
    }

    public TileSource createTiledSource(BufferedImage styleImage, float contentWeight, float styleWeight, double brush, int epochs) {
        return new StyleTransferTask(session, styleImage, tileSize, contentWeight, styleWeight, brush, epochs);
    }

    public TileSource createResizedSource(BufferedImage referenceImage, double brush) {
        return new PhotoStyleTask(session, referenceImage, tileSize, brush);
    }

    public int getTileSize() {
        return tileSize;
    }

    public void setTileSize(int tileSize) {
        this.tileSize = tileSize;
    }

    /**
     * True before the first renderTiled call and after each one returns.
     */
    public boolean isFinished() {
        return finished;
    }
}
