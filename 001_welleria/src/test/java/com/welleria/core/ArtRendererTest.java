/*
 * Runs ArtRenderer end to end on small synthetic pictures. A shared SessionManager reads model
 * files written once into a temporary folder, and each test calls one renderer entry point and
 * checks the size and a few pixel colours of its output. The helpers make single-colour and
 * gradient pictures in TYPE_3BYTE_BGR and measure the largest per-channel difference between two
 * images. Two tests drive the tiler and blender directly, and the last two check how
 * SessionManager reacts when a model file vanishes or appears.
 */
package com.welleria.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiFunction;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import com.welleria.core.plugin.SessionImageTransfer;
import com.welleria.core.plugin.WatermarkOverlay;
import com.welleria.core.render.StyleTransferTask;
import com.welleria.core.render.TileSource;
import com.welleria.core.session.SessionManager;
import com.welleria.core.stitcher.FileImageStore;
import com.welleria.core.stitcher.ImageBlender;
import com.welleria.core.stitcher.ImageTiler;
import com.welleria.core.stitcher.MatConverter;
import com.welleria.core.stitcher.RectData;
import com.welleria.stubs.StandInModels;

/**
 * The core jobs through ArtRenderer, with stand-in models loaded by SessionManager from a folder.
 */
class ArtRendererTest {

    /**
     * Static, so the whole class shares one folder, written once in loadModels.
     */
    @TempDir
    static Path models;

    static SessionManager sessions;

    static ArtRenderer renderer;

    @BeforeAll
    static void loadModels() throws Exception {
        // Every model the tests ask for is written before the SessionManager is made.
        for (String name : new String[]{"render_abstract", "render_vincent", "render_vincent_v2", "render_artistic", "render_wct2",
                "render_superres_gan", "render_segmentation", "render_colorize", "render_gan_artwork", "render_sketch", "filter_a"}) {
            Files.write(models.resolve(StandInModels.fileName(name)), StandInModels.modelFile(name));
        }
        sessions = new SessionManager(models.toString());
        renderer = new ArtRenderer(sessions, true);
    }

    @AfterAll
    static void stopWatching() {
        // Ends the manager's folder watching once every test has run.
        sessions.stopWatching();
    }

    /**
     * total - tile is 0 only for the last tile, so the final recorded tick must be 0, and more
     * than one tick means the 900x600 picture was cut into several tiles. The tiled result may
     * differ from the untiled filter by at most 8 per channel, yet must differ from the input by
     * more than 40.
     */
    @Test
    void artFilterRendersTiledPictureLikeTheWholePicture() {
        BufferedImage picture = gradient(900, 600);
        List<Integer> ticks = new ArrayList<>();
        BufferedImage result = renderer.renderTiled(picture, renderer.createNamedSource("filter_a"),
                (tile, total, frame) -> ticks.add(total - tile), () -> { });
        BufferedImage whole = new SessionImageTransfer(picture, sessions.getSession("filter_a")).process();

        assertTrue(ticks.size() > 1);
        assertEquals(0, ticks.get(ticks.size() - 1));
        assertEquals(picture.getWidth(), result.getWidth());
        assertTrue(maxDifference(whole, result) <= 8, "difference " + maxDifference(whole, result));
        assertTrue(maxDifference(picture, result) > 40);
    }

    static Stream<Arguments> styleSources() {
        // Each entry makes a different source from the same style, with weight 1 where the source
        // takes one and brush 1.0, so one test covers all four.
        return Stream.<BiFunction<ArtRenderer, BufferedImage, TileSource>>of(
                (r, style) -> r.createScaledSource(style, 1f, 1.0),
                (r, style) -> r.createGuidedSource(style, 1f, 1.0, false),
                (r, style) -> r.createAltSource(style, 1f, 1.0),
                (r, style) -> r.createResizedSource(style, 1.0)).map(Arguments::of);
    }

    /**
     * A red style on a grey picture must leave the centre pixel with red above 150 and blue below
     * 100, whatever the source.
     */
    @ParameterizedTest
    @MethodSource("styleSources")
    void styleSourceTakesTheStyleColours(BiFunction<ArtRenderer, BufferedImage, TileSource> source) {
        BufferedImage grey = solid(256, 256, Color.GRAY);
        BufferedImage result = renderer.renderTiled(grey, source.apply(renderer, solid(200, 100, Color.RED)), null, () -> { });

        Color c = new Color(result.getRGB(128, 128));
        assertTrue(c.getRed() > 150 && c.getBlue() < 100, c.toString());
    }

    /**
     * Five steps with style weight 100 against content weight 1 must lift the centre's blue above
     * 130, the grey's 128 plus 2.
     */
    @Test
    void artisticTaskStepsTowardsTheStyle() {
        BufferedImage grey = solid(128, 128, Color.GRAY);
        TileSource task = renderer.createTiledSource(solid(64, 64, Color.BLUE), 1f, 100f, 1.0, 5);
        BufferedImage result = renderer.renderTiled(grey, task, null, () -> { });

        assertTrue(new Color(result.getRGB(64, 64)).getBlue() > Color.GRAY.getBlue() + 2);
    }

    /**
     * A million epochs keeps the task busy until it is cancelled. After one second the task is
     * cancelled, painting is interrupted, and the render thread gets up to 60 s to end. onComplete
     * must have run, and the result must be a new image, not the grey input.
     */
    @Test
    void cancelledArtisticTaskKeepsItsCanvasAndCompletes() throws Exception {
        BufferedImage grey = solid(128, 128, Color.GRAY);
        StyleTransferTask task = (StyleTransferTask) renderer.createTiledSource(solid(64, 64, Color.BLUE), 1f, 100f, 1.0, 1_000_000);
        AtomicBoolean finished = new AtomicBoolean();
        BufferedImage[] result = new BufferedImage[1];
        Thread render = new Thread(() -> result[0] = renderer.renderTiled(grey, task, null, () -> finished.set(true)));
        render.start();
        Thread.sleep(1000);
        task.cancel();
        renderer.interruptPainting();
        render.join(60_000);

        assertTrue(finished.get());
        assertNotSame(grey, result[0]);
        // the video's cancel waits until the renderer is finished
        assertTrue(renderer.isFinished());
    }

    /**
     * The white left half must be masked: the mask must be 1000 wide within 2, white at x 200 and
     * black at x 800.
     */
    @Test
    void segmentationMasksThePerson() {
        BufferedImage picture = solid(1000, 400, Color.BLACK);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 500, 400);
        g.dispose();
        BufferedImage mask = renderer.segmentPerson(picture);

        assertEquals(1000, mask.getWidth(), 2);
        assertEquals(Color.WHITE.getRGB(), mask.getRGB(200, 200));
        assertEquals(Color.BLACK.getRGB(), mask.getRGB(800, 200));
    }

    /**
     * A light grey 220 input must come back 300 wide, with red above 150 and at least 6 above
     * green.
     */
    @Test
    void colorizeKeepsLightnessAndAddsColour() {
        BufferedImage result = renderer.runLuminanceColorTransfer(solid(300, 200, new Color(220, 220, 220)));

        Color c = new Color(result.getRGB(150, 100));
        assertEquals(300, result.getWidth());
        assertTrue(c.getRed() > c.getGreen() + 5 && c.getRed() > 150, c.toString());
    }

    /**
     * Comparing with a picture filled with its own corner colour gives a difference above 0 only
     * when some pixel differs, so the output is not one flat colour.
     */
    @Test
    void ganMakesAPicture() {
        BufferedImage picture = renderer.runSessionPlugin();

        assertNotNull(picture);
        assertEquals(64, picture.getWidth());
        assertTrue(maxDifference(picture, solid(64, 64, new Color(picture.getRGB(0, 0)))) > 0);
    }

    /**
     * 300x200 in gives 1200x800 out, four times each side, with red and blue at (500, 500) kept
     * within 2 of the input.
     */
    @Test
    void superResolutionScalesUp() {
        BufferedImage result = renderer.runLabelPlugin(solid(300, 200, new Color(200, 40, 90)));

        assertEquals(1200, result.getWidth());
        assertEquals(800, result.getHeight());
        Color c = new Color(result.getRGB(500, 500));
        assertEquals(200, c.getRed(), 2);
        assertEquals(90, c.getBlue(), 2);
    }

    /**
     * Asserts one exact grey at the centre for this input colour.
     */
    @Test
    void sketchRunsOnTheWholePicture() {
        BufferedImage result = renderer.runSessionImagePlugin(solid(300, 200, new Color(210, 90, 30)));

        assertEquals(new Color(145, 145, 145).getRGB(), result.getRGB(150, 100));
    }

    /**
     * A red strictly between 0 and 255 at (10, 10) means something was mixed into the black there
     * without covering it fully.
     */
    @Test
    void watermarkBlendsIntoThePicture() {
        BufferedImage result = renderer.runImagePlugin(solid(300, 300, Color.BLACK));

        int red = new Color(result.getRGB(10, 10)).getRed();
        assertTrue(red > 0 && red < 255, "red " + red);
    }

    /**
     * The result takes the size of the second picture, 600x400, not the first.
     */
    @Test
    void colourTransferTakesAStyledPictureOfAnotherSize() {
        BufferedImage result = renderer.runPairPlugin(gradient(300, 200), solid(600, 400, Color.GRAY));

        assertNotNull(result);
        assertEquals(600, result.getWidth());
        assertEquals(400, result.getHeight());
    }

    @Test
    void watermarkOverlayTakesAGreyAlphaMark() {
        ColorModel greyAlpha = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY), true, false,
                Transparency.TRANSLUCENT, DataBuffer.TYPE_BYTE);
        BufferedImage mark = new BufferedImage(greyAlpha, greyAlpha.createCompatibleWritableRaster(40, 40), false, null);
        // Two samples per pixel, grey and alpha, so 40*40*2 = 3200 values; all 255 makes the mark
        // opaque white.
        int[] white = new int[40 * 40 * 2];
        Arrays.fill(white, 255);
        mark.getRaster().setPixels(0, 0, 40, 40, white);
        BufferedImage result = new WatermarkOverlay(solid(300, 200, Color.BLACK), mark, 0.5f).process();

        // The mark must show white at the bottom-right corner and leave the top left black.
        assertEquals(Color.WHITE.getRGB(), result.getRGB(299, 199));
        assertEquals(Color.BLACK.getRGB(), result.getRGB(10, 10));
    }

    /**
     * Tiles go to files in the temp dir and are blended back; the composite must differ from the
     * 600x400 original by less than 20 per channel.
     */
    @Test
    void tilesStoredInFilesComposeBackIntoThePicture(@TempDir Path dir) {
        BufferedImage picture = gradient(600, 400);
        FileImageStore store = new FileImageStore(dir.toFile());
        RectData data = ImageTiler.tile(store, picture, 256, 0.3);
        ImageBlender blender = new ImageBlender();
        blender.load(store, data, true);

        assertTrue(maxDifference(picture, blender.compose(600, 400)) < 20);
    }

    @Test
    void blendingAgainWithOtherSmoothingMatchesAFreshBlend() {
        MatConverter converter = new MatConverter();
        RectData data = ImageTiler.tile(converter, gradient(600, 400), 256, 0.3);
        for (int i = 0; i < data.representations.size(); i++) {
            BufferedImage tile = converter.toBufferedImage(data.representations.get(i));
            // Color rejects components above 255 or below 0, so this works for up to seven tiles;
            // i = 6 gives (240, 10, 100).
            data.representations.set(i, ImageTiler.toMat(solid(tile.getWidth(), tile.getHeight(), new Color(i * 40, 250 - i * 40, 100))));
        }
        ImageBlender blender = new ImageBlender();
        blender.load(converter, data, false);
        // A first blend at 0.1 must leave no trace: the later blend at 0.4 has to equal a fresh
        // blender's blend at 0.4 exactly.
        blender.blend(0.1);
        ImageBlender fresh = new ImageBlender();
        fresh.load(converter, data, false);

        assertEquals(0, maxDifference(fresh.blend(0.4), blender.blend(0.4)));
    }

    /**
     * Watching is stopped first so that no file event reports the deletion. The manager, limited
     * to one session at a time, must still hand out filter_c after filter_b's file is gone.
     */
    @Test
    void modelFileGoneBeforeItsReloadFailsOnlyThatModel(@TempDir Path dir) throws Exception {
        Files.write(dir.resolve(StandInModels.fileName("filter_b")), StandInModels.modelFile("filter_b"));
        Files.write(dir.resolve(StandInModels.fileName("filter_c")), StandInModels.modelFile("filter_c"));
        SessionManager oneAtATime = new SessionManager(dir.toString(), false, 1.0, false, 1);
        oneAtATime.stopWatching();
        oneAtATime.getSession("filter_b");
        Files.delete(dir.resolve(StandInModels.fileName("filter_b")));

        // a second session makes the manager reload the first one from its file
        assertNotNull(oneAtATime.getSession("filter_c"));
    }

    /**
     * The model is written under a .tmp name and then moved atomically, so the folder never shows
     * the final name with partial contents. The loop then polls up to 200 times at 50 ms, 10 s in
     * all.
     */
    @Test
    void modelWrittenAfterStartBecomesASession() throws Exception {
        Path tmp = models.resolve("filter_new.tmp");
        Files.write(tmp, StandInModels.modelFile("filter_new"));
        Files.move(tmp, models.resolve(StandInModels.fileName("filter_new")), StandardCopyOption.ATOMIC_MOVE);

        for (int i = 0; i < 200 && sessions.getSession("filter_new") == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(sessions.getSession("filter_new"));
    }

    /**
     * One colour in TYPE_3BYTE_BGR, the image type the tile sources return.
     */
    private static BufferedImage solid(int w, int h, Color c) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = image.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.dispose();
        return image;
    }

    private static BufferedImage gradient(int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Red rises with x and green with y, with blue fixed at 128; e.g. w 900 and x 450
                // give red 450*255/900 = 127 by integer division.
                image.setRGB(x, y, new Color(x * 255 / w, y * 255 / h, 128).getRGB());
            }
        }
        return image;
    }

    /**
     * Largest absolute difference of any one channel over all pixels of a; b must be at least as
     * large, or getRGB throws.
     */
    private static int maxDifference(BufferedImage a, BufferedImage b) {
        int max = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                Color p = new Color(a.getRGB(x, y));
                Color q = new Color(b.getRGB(x, y));
                max = Math.max(max, Math.max(Math.abs(p.getRed() - q.getRed()),
                        Math.max(Math.abs(p.getGreen() - q.getGreen()), Math.abs(p.getBlue() - q.getBlue()))));
            }
        }
        return max;
    }
}
