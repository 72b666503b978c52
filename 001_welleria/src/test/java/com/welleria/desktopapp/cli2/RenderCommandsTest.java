/*
 * Runs each render command of the headless build end to end. A one-time setup fills DesktopApp's
 * statics and writes a 200x150 gradient as in.png under user.home/cli-jobs. Each test then parses
 * a command line and makes the renderer call for the parsed command, or calls execute itself.
 * capture swaps System.out for a buffer, and results are judged from the written files: the format
 * is sniffed from the bytes, the size must match the input, and a mean channel difference above a
 * threshold shows the picture changed. The class timeout runs each test on its own thread.
 */
package com.welleria.desktopapp.cli2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.RenderType;
import com.welleria.desktopapp.SubscriptionManager;
import com.welleria.desktopapp.UserPreferences;
import com.welleria.desktopapp.cli.ArtFilterRenderOptions;
import com.welleria.desktopapp.cli.GenerateOptions;
import com.welleria.desktopapp.cli.ImageStyleRenderOptions;
import com.welleria.desktopapp.cli.StyleRenderOptions;
import com.welleria.desktopapp.cli.StyleTransferOptions;
import com.welleria.desktopapp.cli.UpscaleOptions;
import com.welleria.desktopapp.tracking.Tracker;
import com.welleria.desktopapp.util.Localization;
import com.welleria.rendering.StyleManager;
import com.welleria.rendering.renderable.filter.ImageFilters;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Java2DFrameConverter;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The command-line jobs of the headless build against the stand-in server (see the README): the
 * statics are set as DesktopApp.main sets them, each command line is parsed as main parses it, and
 * the render commands then run what CommandLine.execute runs once the licence gate is passed.
 * The files lie under user.home, inside the working folder, and are named relative to it; video,
 * colorize, removebackground and generate cut leading dots and slashes off relative paths.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class RenderCommandsTest {

    /**
     * These are set once in startProgram and only read by the tests: dir is the job folder
     * relative to the working directory, input is the path of in.png inside it, and picture is the
     * image written there.
     */
    private static Path dir;
    private static String input;
    private static BufferedImage picture;

    @BeforeAll
    static void startProgram() throws Exception {
        // Every test goes through these statics, so all of them are filled once here before any
        // command line is parsed.
        Properties props = DesktopApp.loadProperties("props.properties");
        DesktopApp.appVersion = props.getProperty("version");
        DesktopApp.isGpuBuild = Boolean.parseBoolean(props.getProperty("gpu_build"));
        DesktopApp.isHeadless = true;
        DesktopApp.isLight = Boolean.parseBoolean(props.getProperty("is_light"));
        DesktopApp.preferences = new UserPreferences();
        DesktopApp.defaultPreferences = new UserPreferences();
        DesktopApp.subscriptionManager = new SubscriptionManager();
        DesktopApp.httpClient = new Tracker("test");
        DesktopApp.styleManager = new StyleManager();
        // Localization and OpenCV are loaded once, before the first render.
        Localization.load();
        ImageFilters.initOpenCv();

        // relativize turns the absolute user.home/cli-jobs into a path relative to the current
        // directory, which only works because user.home lies inside the working folder.
        dir = Path.of("").toAbsolutePath().relativize(Files.createDirectories(Path.of(System.getProperty("user.home"), "cli-jobs")));
        // dark at the top left, bright at the bottom right
        picture = new BufferedImage(200, 150, BufferedImage.TYPE_3BYTE_BGR);
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 200; x++) {
                // Red rises with x, green with y and blue with x+y, each scaled into 0..255. At
                // (100, 75), red is 100*255/200 = 127, green is 75*255/150 = 127 and blue is
                // 175*255/350 = 127, so the centre is mid grey 0x7f7f7f.
                picture.setRGB(x, y, (x * 255 / 200) << 16 | (y * 255 / 150) << 8 | (x + y) * 255 / 350);
            }
        }
        input = file("in.png");
        ImageIO.write(picture, "png", new File(input));
    }

    /**
     * Names are resolved against the relative dir, so every path handed to a command is relative
     * too.
     */
    private static String file(String name) {
        return dir.resolve(name).toString();
    }

    private static String capture(Runnable job) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush makes everything printed land in the buffer before it is decoded. The finally
        // block restores stdout even when the job throws, which the failure tests rely on, since
        // assertThrows catches the exception through capture.
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            job.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /**
     * @return what CommandLine.execute printed for the command line
     */
    private static String execute(String... args) {
        // Only the licence test uses this; there execute performs its gate itself and must return
        // false.
        return capture(() -> {
            CommandLine.parseArguments(args);
            assertFalse(CommandLine.execute());
        });
    }

    /**
     * Parses the command line and runs what execute() runs for it after the licence gate; commands
     * without a gate run through execute() itself.
     *
     * @return what the command printed
     */
    private static String run(String... args) {
        // Parsing runs before capture, so anything it prints goes to the real console.
        // parsedCommand then selects the call to make, reading the option values from the static
        // fields of the matching options class.
        CommandLine.parseArguments(args);
        return capture(() -> {
            switch (CommandLine.parsedCommand) {
                case CommandLine.ART_FILTER_COMMAND -> render(RenderType.artstyleAI, ArtFilterRenderOptions.inputPath, ArtFilterRenderOptions.outputPath, ArtFilterRenderOptions.extension, ArtFilterRenderOptions.originalColors, ArtFilterRenderOptions.styleNames, ArtFilterRenderOptions.resolution);
                case CommandLine.ABSTRACT_COMMAND -> render(RenderType.abstractAI, StyleRenderOptions.inputPath, StyleRenderOptions.outputPath, StyleRenderOptions.extension, StyleRenderOptions.originalColors, StyleRenderOptions.styleNames, StyleRenderOptions.resolution);
                case CommandLine.VINCENT_COMMAND -> render(RenderType.vincentAI, ImageStyleRenderOptions.inputPath, ImageStyleRenderOptions.outputPath, ImageStyleRenderOptions.extension, ImageStyleRenderOptions.originalColors, ImageStyleRenderOptions.styleNames, ImageStyleRenderOptions.resolution);
                case CommandLine.ARTISTIC_COMMAND -> render(RenderType.artisticAI, StyleTransferOptions.inputPath, StyleTransferOptions.outputPath, StyleTransferOptions.extension, StyleTransferOptions.originalColors, StyleTransferOptions.styleNames, StyleTransferOptions.resolution);
                // Superresolution has no extension, colour or style options, so those are passed
                // as null and false.
                case CommandLine.SUPER_RESOLUTION_COMMAND -> render(RenderType.superResolutionAI, UpscaleOptions.inputPath, UpscaleOptions.outputPath, null, false, null, null);
                case CommandLine.GENERATE_COMMAND -> GenerateOptions.generate();
                case CommandLine.REMOVE_BACKGROUND_COMMAND -> Renderer.segmentImage();
                case CommandLine.COLORIZE_COMMAND -> Renderer.colorizeImage();
                case CommandLine.VIDEO_COMMAND -> Renderer.renderVideo();
                // Commands with no branch here, such as liststyles, go through execute, which must
                // return false.
                default -> assertFalse(CommandLine.execute());
            }
        });
    }

    private static void render(RenderType type, String in, String out, String extension, boolean originalColors, List<String> styles, String resolution) {
        // The preferences' chosen renderer is set to the same type before Renderer.render runs, so
        // both agree.
        DesktopApp.preferences.chosenRenderer = type;
        Renderer.render(type, in, out, extension, originalColors, styles, resolution);
    }

    private static BufferedImage read(String path, String format) throws Exception {
        try (ImageInputStream stream = ImageIO.createImageInputStream(new File(path))) {
            // The format is taken from the first reader that recognises the file's bytes, not from
            // its name, so a png written under a .jpg name would fail the check.
            assertEquals(format, ImageIO.getImageReaders(stream).next().getFormatName().toLowerCase());
        }
        return ImageIO.read(new File(path));
    }

    /**
     * @return the mean difference of the two pictures' colour channels (0..255)
     */
    private static double difference(BufferedImage a, BufferedImage b) {
        long sum = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                int p = a.getRGB(x, y), q = b.getRGB(x, y);
                // A shift of 0, 8 and 16 visits blue, green and red, and alpha is skipped. For
                // example, 0x102030 and 0x122030 differ by 2 in red only, which adds 2 to the sum.
                for (int shift = 0; shift < 24; shift += 8) {
                    sum += Math.abs((p >> shift & 0xff) - (q >> shift & 0xff));
                }
            }
        }
        // Dividing by 3 channels times the pixel count gives the mean per-channel difference; b
        // must be at least as large as a, or getRGB would go out of bounds.
        return sum / (3.0 * a.getWidth() * a.getHeight());
    }

    private static void assertStyled(String path, String format) throws Exception {
        BufferedImage result = read(path, format);
        assertEquals(picture.getWidth(), result.getWidth());
        assertEquals(picture.getHeight(), result.getHeight());
        // The size is checked first so that the pixel-by-pixel comparison lines up; a mean change
        // above 4 out of 255 counts as styled.
        assertTrue(difference(picture, result) > 4, "unchanged: " + path);
    }

    @Test
    void artfilterWritesThePictureFilteredByTheNamedStyleInTheOutputsFormat() throws Exception {
        // The three art filters are listed after a header line, one per line.
        assertEquals(List.of("Available Artfilters:", "Ink Wash", "Pastel", "Mosaic"), run("liststyles").lines().toList());

        // The style name matches regardless of case ("ink wash" against "Ink Wash"). The unknown
        // resolution falls back to the original size, which is why assertStyled's size check
        // passes.
        String log = run("artfilter", "-input", input, "-output", file("ink.jpg"), "-stylename", "ink wash", "-resolution", "huge");
        assertTrue(log.contains("unknown resolution! (huge)") && log.contains("scaling to original!"), log);
        // The output is sniffed as jpeg, following the .jpg name given for the output.
        assertStyled(file("ink.jpg"), "jpeg");

        // After the render, Ink Wash counts as downloaded, while Mosaic, never used, does not.
        List<String> downloaded = run("liststyles", "-downloaded").lines().toList();
        assertTrue(downloaded.contains("Ink Wash") && !downloaded.contains("Mosaic"), downloaded.toString());
    }

    @Test
    void anUnknownStyleNameSkipsThePicture() {
        String log = run("artfilter", "-input", input, "-output", file("unknown.png"), "-stylename", "No Such Style");
        // An unknown style skips the input with this message and writes no file.
        assertTrue(log.contains("Could not load File \"in.png\"... skipping"), log);
        assertFalse(new File(file("unknown.png")).exists());
    }

    @ParameterizedTest
    @ValueSource(strings = {"abstract -styleweight 80", "vincent -styleweight 80", "artistic -styleweight 80 -contentweight 20 -iteration 10"})
    void styleImageCommandsMoveThePictureTowardsTheStyle(String command) throws Exception {
        // A 32x32 image in solid magenta is written to style.png, and its path is then passed as
        // the style name.
        BufferedImage style = new BufferedImage(32, 32, BufferedImage.TYPE_3BYTE_BGR);
        Graphics graphics = style.getGraphics();
        graphics.setColor(Color.MAGENTA);
        graphics.fillRect(0, 0, 32, 32);
        ImageIO.write(style, "png", new File(file("style.png")));
        // The first word of each parameter is the command name, which also names the output file.
        String name = command.split(" ")[0];

        // The whole line is joined and then split on single spaces into the argument array,
        // weights and iterations included.
        run((command + " -input " + input + " -output " + file(name + ".png") + " -stylename " + file("style.png")).split(" "));
        assertStyled(file(name + ".png"), "png");
        int rgb = ImageIO.read(new File(file(name + ".png"))).getRGB(100, 75);
        // The input is grey 0x7f7f7f at the centre, so red exceeding green by more than 16 shows
        // the pixel was pulled towards magenta, which is high in red and low in green.
        assertTrue((rgb >> 16 & 0xff) - (rgb >> 8 & 0xff) > 16, "grey in, not magenta: " + Integer.toHexString(rgb));
    }

    @Test
    void severalStylesOnOnePictureWriteOneFileEach() throws Exception {
        // With two styles the output is a folder, and each file is named after the input's base
        // name, an underscore and the style name, keeping png.
        run("artfilter", "-input", input, "-output", file("styles"), "-stylename", "Ink Wash", "-stylename", "Pastel");
        assertStyled(file("styles/in_Ink Wash.png"), "png");
        assertStyled(file("styles/in_Pastel.png"), "png");
    }

    @Test
    void superresolutionRendersEachPictureOfAFolderLargerIntoTheOutputFolder() throws Exception {
        Path inputs = Files.createDirectories(dir.resolve("inputs"));
        ImageIO.write(picture, "png", inputs.resolve("a.png").toFile());
        ImageIO.write(picture, "jpg", inputs.resolve("b.jpg").toFile());

        // Each file of the input folder gets _sr before its extension and keeps its own format.
        run("superresolution", "-input", inputs.toString(), "-output", file("larger"));
        for (String result : List.of("larger/a_sr.png", "larger/b_sr.jpg")) {
            BufferedImage larger = ImageIO.read(new File(file(result)));
            assertTrue(larger.getWidth() > picture.getWidth() && larger.getHeight() > picture.getHeight(), result);
        }

        // A single file given as the output for a folder input is refused with this message.
        Exception e = assertThrows(Exception.class, () -> run("superresolution", "-input", inputs.toString(), "-output", input));
        assertEquals("Please specify an output directory for multiple inputs!", e.getMessage());
    }

    @Test
    void removebackgroundMakesTheDarkBackgroundTransparentInAPng() throws Exception {
        // The cut-out is written as a png by appending .png to the given name, since jpeg holds no
        // alpha.
        run("removebackground", "-input", input, "-output", file("cut.jpg"));
        BufferedImage cut = read(file("cut.jpg.png"), "png");
        assertTrue(cut.getColorModel().hasAlpha());
        // The top left is the dark corner of the gradient and must be mostly transparent (alpha
        // below 64); the bright bottom right must stay opaque (alpha above 192).
        assertTrue(cut.getRGB(5, 5) >>> 24 < 64, "background kept");
        assertTrue(cut.getRGB(195, 145) >>> 24 > 192, "foreground removed");
    }

    @Test
    void absolutePathsAreKept() throws Exception {
        // Both paths are absolute, and the result must land at exactly the given output path.
        String out = new File(file("absolute.png")).getAbsolutePath();
        run("removebackground", "-input", new File(input).getAbsolutePath(), "-output", out);
        assertTrue(read(out, "png").getColorModel().hasAlpha());
    }

    @Test
    void colorizeColoursAGreyPicture() throws Exception {
        BufferedImage grey = new BufferedImage(120, 90, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 120; x++) {
                // x*2*0x010101 puts the same value 2x into all three channels; for example x = 60
                // gives 0x787878, and values run from 0 to 238.
                grey.setRGB(x, y, x * 2 * 0x010101);
            }
        }
        ImageIO.write(grey, "png", new File(file("grey.png")));

        run("colorize", "-input", file("grey.png"), "-output", file("coloured.png"));
        BufferedImage coloured = read(file("coloured.png"), "png");
        assertEquals(120, coloured.getWidth());
        int colouredPixels = 0;
        for (int x = 0; x < 120; x++) {
            int rgb = coloured.getRGB(x, 45), r = rgb >> 16 & 0xff, g = rgb >> 8 & 0xff, b = rgb & 0xff;
            // A pixel counts as coloured when its largest and smallest channels differ by more
            // than 16; more than half of the 120 pixels on the middle row must qualify.
            colouredPixels += Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 16 ? 1 : 0;
        }
        assertTrue(colouredPixels > 60, "coloured pixels: " + colouredPixels);
    }

    @Test
    void generateMakesANewPictureWithTheNamedGenerator() throws Exception {
        // An unknown generator name lists the available ones, artwork among them, and writes no
        // file.
        assertTrue(run("generate", "-name", "painting", "-output", file("none.png")).contains("artwork"));
        assertFalse(new File(file("none.png")).exists());

        // The name matches regardless of case, and the picture must not be a single colour, judged
        // by two points.
        run("generate", "-name", "Artwork", "-output", file("generated.png"));
        BufferedImage generated = read(file("generated.png"), "png");
        assertTrue(generated.getRGB(0, 0) != generated.getRGB(63, 63));
    }

    @Test
    void videoWritesTheStyledFramesAsMp4() throws Exception {
        Java2DFrameConverter converter = new Java2DFrameConverter();
        // Five 64x48 frames at 10 fps, each one the gradient shifted one pixel further left, make
        // a short clip to style.
        try (FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(file("clip.mp4"), 64, 48)) {
            recorder.setFormat("mp4");
            recorder.setVideoCodec(avcodec.AV_CODEC_ID_MPEG4);
            recorder.setFrameRate(10);
            recorder.start();
            for (int i = 0; i < 5; i++) {
                BufferedImage frame = new BufferedImage(64, 48, BufferedImage.TYPE_3BYTE_BGR);
                frame.getGraphics().drawImage(picture, -i, 0, null);
                recorder.record(converter.convert(frame));
            }
        }

        // The -chunksize value ends up in the preferences, as the next line checks.
        run("video", "-input", file("clip.mp4"), "-output", file("styled.mp4"), "-stylename", "Pastel", "-chunksize", "256");
        assertEquals(256, DesktopApp.preferences.chunkSize);
        try (FFmpegFrameGrabber source = new FFmpegFrameGrabber(file("clip.mp4")); FFmpegFrameGrabber styled = new FFmpegFrameGrabber(file("styled.mp4"))) {
            source.start();
            styled.start();
            assertEquals(64, styled.getImageWidth());
            // At least 4 frames are required, rather than exactly the 5 that were recorded.
            assertTrue(styled.getLengthInFrames() >= 4, "frames: " + styled.getLengthInFrames());
            BufferedImage first = converter.convert(source.grabImage());
            // The first styled frame must differ from the first source frame by a mean above 8.
            assertTrue(difference(first, new Java2DFrameConverter().convert(styled.grabImage())) > 8);
        }

        // an output the recorder cannot write, a folder, fails the command
        String folder = Files.createDirectories(dir.resolve("folder.mp4")).toString();
        // The failure comes out of run as an exception, not as a printed message.
        assertThrows(Exception.class, () -> run("video", "-input", file("clip.mp4"), "-output", folder, "-stylename", "Pastel"));
    }

    @Test
    void aMissingInputEndsWithTheCommandsMessage() {
        // Each image command reports a missing input with the same message; video has a message of
        // its own.
        assertEquals("input is no valid Imagefile!", assertThrows(Exception.class, () -> run("artfilter", "-input", file("missing.png"), "-output", file("x.png"), "-stylename", "Pastel")).getMessage());
        assertEquals("input is no valid Imagefile!", assertThrows(Exception.class, () -> run("removebackground", "-input", file("missing.png"), "-output", file("x.png"))).getMessage());
        assertEquals("input is no valid Imagefile!", assertThrows(Exception.class, () -> run("colorize", "-input", file("missing.png"), "-output", file("x.png"))).getMessage());
        assertEquals("input is no valid Video file!", assertThrows(Exception.class, () -> run("video", "-input", file("missing.mp4"), "-output", file("x.mp4"), "-stylename", "Pastel")).getMessage());
    }

    @Test
    void aModelThatCannotBeDownloadedEndsTheWaitForIt() throws Exception {
        // the download cannot be written where the model goes
        File model = new File(DesktopApp.ASSETS_DIR, "render_sketch.model");
        // A folder at the model's .tmp path blocks the download from writing there, so the wait
        // has to end on its own instead of running into the 60-second timeout.
        File tmp = new File(model.getPath() + ".tmp");
        model.delete();
        tmp.mkdirs();
        try {
            // The asset manager is set up before the download call; the call returns, and no model
            // file appears.
            DesktopApp.initAssetManager();
            DesktopApp.styleManager.ensureModelDownloaded(RenderType.sketchToArtworkAI, false, null);
            assertFalse(model.exists());
        } finally {
            // Removing the blocking folder afterwards lets later downloads of this model proceed.
            tmp.delete();
        }
    }

    @Test
    void withoutALicenceTheRenderCommandsAreRefused() {
        for (String command : List.of("artfilter -stylename Pastel -input %s -output %s", "removebackground -input %s -output %s",
                "colorize -input %s -output %s", "video -stylename Pastel -input %s -output %s", "generate -name artwork -output %2$s")) {
            // Each line is formatted with input and refused.png; generate uses only the second
            // argument, through %2$s.
            String out = execute(String.format(command, input, file("refused.png")).split(" "));
            assertTrue(out.startsWith("This Software is not yet registered."), out);
        }
        // None of the refused commands may have written the output file.
        assertFalse(new File(file("refused.png")).exists());
    }
}
