/*
 * Runs command-line rendering jobs against the shared DesktopApp asset manager, style manager and
 * preferences. render expands the input path and the style list into a batch, and renders each
 * input with each style by the chosen RenderType. For every image, a prepare step writes global
 * preferences and sets the source image before the core renders it. The result is post-processed,
 * then written either to the output path or to a generated name in an output directory.
 * renderVideo, colorizeImage and segmentImage each handle one file the same way: initialise, poll
 * until the core is ready, process, write. Each entry point rethrows any failure unchecked through
 * sneakyThrow.
 */
package com.welleria.desktopapp.cli2;

import com.welleria.core.imaging.ImageUtils;
import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.RenderType;
import com.welleria.desktopapp.UserPreferences;
import com.welleria.desktopapp.cli.ArtFilterRenderOptions;
import com.welleria.desktopapp.cli.ColorizeOptions;
import com.welleria.desktopapp.cli.ImageStyleRenderOptions;
import com.welleria.desktopapp.cli.RemoveBackgroundOptions;
import com.welleria.desktopapp.cli.StyleRenderOptions;
import com.welleria.desktopapp.cli.StyleTransferOptions;
import com.welleria.desktopapp.cli.VideoRenderOptions;
import com.welleria.desktopapp.util.FileFormats;
import com.welleria.desktopapp.util.Utils;
import com.welleria.rendering.renderable.filter.ImageFilters;
import com.welleria.rendering.renderable.image.DAEImage;
import com.welleria.rendering.style.ArtFilter;
import com.welleria.rendering.style.ImageStyle;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class Renderer {

    /**
     * Renders every input image with every style and counts the work as styles times inputs. For
     * example, 3 inputs and 2 style files give 6 renders, written as separate files into a
     * directory. A null style list is replaced by an empty one, and superResolution then adds a
     * placeholder entry so that each image still runs once.
     */
    public static void render(RenderType renderType, String optionHasInput, String optionHasOutput, String optionHasEncoding, boolean optionColorPreserve, List<String> optionHasStyles, String optionHasResolution){

        DesktopApp.initAssetManager();
        System.out.println("rendering...");

        ArrayList<File> inputFiles = new ArrayList<>();

        if(optionHasStyles == null){
            optionHasStyles = new ArrayList<>();
        }

        // Only the input is made absolute here; the output stays relative until it is written, and
        // its parent folder is created below.
        File inputFile = new File(optionHasInput).getAbsoluteFile();
        File outputFile = new File(optionHasOutput);

        try {
            if(!inputFile.exists()){
                throw new Exception("input is no valid Imagefile!");
            }

            // getAbsoluteFile is needed because a bare name such as "out.png" has no parent of its
            // own, and getParentFile would return null.
            outputFile.getAbsoluteFile().getParentFile().mkdirs();

            // A directory input takes each listed entry, unfiltered, as an input file; anything
            // that cannot be read is skipped later in the loop.
            if(inputFile.isDirectory()){
                System.out.println("INPUT FILES:");
                for(File f : inputFile.listFiles()){
                    inputFiles.add(f);
                    System.out.println(f);
                }
            }
            else{
                inputFiles.add(inputFile);
            }
            // Zero means that no resolution option was given. Each named level picks a fixed index
            // into SOURCE_SCALE_VALUES.
            int maxDimension = 0;
            if(optionHasResolution != null) {
                switch (optionHasResolution.toLowerCase()) {
                    case "preview":
                        maxDimension = UserPreferences.SOURCE_SCALE_VALUES[0];
                        break;
                    case "sd":
                        maxDimension = UserPreferences.SOURCE_SCALE_VALUES[1];
                        break;
                    case "hd":
                        maxDimension = UserPreferences.SOURCE_SCALE_VALUES[2];
                        break;
                    case "fullhd":
                        maxDimension = UserPreferences.SOURCE_SCALE_VALUES[3];
                        break;
                    case "ultrahd":
                        maxDimension = UserPreferences.SOURCE_SCALE_VALUES[4];
                        break;
                    // An unknown name is reported and renamed to "original", then falls through
                    // into the "original" case, so it scales like "original" rather than staying
                    // at zero.
                    default:
                        System.out.println("unknown resolution! (" + optionHasResolution + ")" +
                                "\nAvailable: preview, sd, hd, fullhd, ultrahd, original");
                        optionHasResolution = "original";
                    case "original":
                        maxDimension = UserPreferences.SOURCE_SCALE_VALUES[5];
                        break;
                }
                System.out.println("scaling to " + optionHasResolution + "!");
            }

            // An encoding given explicitly is kept only if supported; otherwise each input's own
            // extension is used later, with "png" as the fallback. With no encoding and a single
            // input, the output path's extension decides.
            String encoding = optionHasEncoding;
            boolean encodingSupported = FileFormats.isSupported(encoding);

            // catch unknown extensions:
            if (encoding != null) {
                if (!encodingSupported) {
                    String extensions = "Unknown image extension! Currently supported: [";
                    for (String s : FileFormats.imageFormats)
                        extensions += s + ", ";
                    extensions += "]\nDefaulting to '.png'! if none is given by source image";
                    System.out.println(extensions);
                }
            } else {
                if (inputFiles.size() == 1) {
                    encoding = FileFormats.getExtension(optionHasOutput, "png");
                    encodingSupported = FileFormats.isSupported(encoding);
                }
            }

            // catch multiple styles or styles in a directory:
            switch (renderType) {
                case superResolutionAI:
                    optionHasStyles.add("dummy");
                    break;
                case abstractAI:
                case vincentAI:
                case artisticAI:
                    // For the three style-file renderers, a directory given as the first style is
                    // replaced by all the entries inside it. Otherwise only the first style file
                    // is kept, even if several were given.
                    File firstStyle = new File(optionHasStyles.get(0));
                    if (firstStyle.isDirectory()) {
                        optionHasStyles.clear(); // remove --style option path
                        System.out.println("Styles:");
                        for (File f : firstStyle.listFiles()) {
                            optionHasStyles.add(f.getAbsolutePath());
                            System.out.println(f.getAbsolutePath());
                        }
                    } else if (optionHasStyles.size() > 1) {
                        optionHasStyles.clear();
                        optionHasStyles.add(firstStyle.getAbsolutePath()); // keep only the first style file of multiple styles
                    }
                    break;
                default:
                    if (optionHasStyles.size() > 1) {
                        System.out.println("Styles:");
                        for (String key : optionHasStyles) {
                            System.out.println(key);
                        }
                    }
                    break;
            }

            System.out.println("waiting for core...");
            // Polls every 100 ms until the core reports ready, with no upper bound on the wait.
            while (!DesktopApp.assetManager.isCoreReady()) {
                Utils.sleep(100);
            }
            System.out.println("core initialized!");


            BufferedImage selectedImage;
            BufferedImage output;
            int current = 1;
            int total = optionHasStyles.size() * inputFiles.size();

            for (File f : inputFiles) {

                // Chosen per input, so a folder of mixed files keeps each file's own extension,
                // e.g. "a.jpg" gives "jpg".
                if (!encodingSupported)
                    encoding = FileFormats.getExtension(f.getName(), "png");

                try {
                    BufferedImage img = ImageIO.read(f);
                    // The loaded image is copied before any scaling, and this copy is what the
                    // prepare and post-process steps use as the source.
                    selectedImage = Utils.copyImage(img);

                    // A maximum dimension of 0 means no resolution option was given, and the image
                    // keeps its size.
                    if (maxDimension > 0) {
                        selectedImage = ImageUtils.fitWithin(selectedImage, maxDimension);
                    }

                    for (String s : optionHasStyles) {
                        output = null;
                        switch (renderType) {
                            case superResolutionAI:
                                System.out.println("starting to render " + f.getName() + " with Superresolution (" + current + " of " + total + ")");
                                output = renderSuperResolution(selectedImage, s);
                                break;
                            case abstractAI:
                            case vincentAI:
                            case artisticAI:
                                System.out.println("starting to render " + f.getName() + " with " + new File(s).getName() + " (" + current + " of " + total + ")");
                                // The model check runs inside the style loop, so it happens before
                                // every style-file render, not once per batch.
                                DesktopApp.styleManager.ensureModelDownloaded(renderType, false, null);
                                try{
                                    output = renderStyleFile(selectedImage, new File(s), renderType, optionColorPreserve);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    System.err.println("Could not render image with this style... skipping");
                                    // A failed style skips both the write and the progress
                                    // counter, so "current" can end below "total".
                                    continue; // jump to next style image
                                }
                                break;
                            case artstyleAI:
                                System.out.println("starting to render " + f.getName() + " with " + s + " (" + current + " of " + total + ")");
                                output = renderArtStyle(selectedImage, s, optionColorPreserve);
                                break;
                        }
                        // A single input with a single style writes straight to the output path.
                        // Several inputs or styles need the output path to be a directory, and each
                        // result gets its own name from buildOutputPath.
                        if (inputFiles.size() == 1 && optionHasStyles.size() == 1) {
                            ImageIO.write(output, encoding, outputFile);
                        } else {
                            // This exception is not an IOException, so the per-file catch below
                            // misses it; it reaches the outer catch and ends the whole batch.
                            if (outputFile.isFile()) {
                                throw new Exception("Please specify an output directory for multiple inputs!");
                            }
                            outputFile.mkdirs();
                            ImageIO.write(output, encoding, new File(buildOutputPath(renderType, f, outputFile, encoding, s)));
                        }
                        System.out.println("finished!");
                        current++;
                    }
                }catch (IOException | NullPointerException e){
                    System.out.println("Could not load File \"" + f.getName() + "\"... skipping");
                }
            }
        } catch (Throwable e) {
            // Written as "throw sneakyThrow(e)" so the compiler sees the method end here. The call
            // itself already throws the original Throwable unchanged.
            throw sneakyThrow(e);
        }
    }


    /**
     * Shared by every renderer, and sets global state that the core reads during the next render.
     * A chunk size of 128 or less leaves the preference unchanged; larger sizes are capped, so
     * 4096 becomes 2048. setSourceImage must run last, after the preferences it depends on are
     * set.
     */
    private static void prepareCore(BufferedImage selectedImage, int chunkSize, float optionHasBokehLevel) {
        if (chunkSize > 128) {
            DesktopApp.preferences.chunkSize = Math.min(chunkSize, 2048);
        }
        new DAEImage().setMaskStrength(optionHasBokehLevel);
        DesktopApp.assetManager.setSourceImage(selectedImage);
    }

    private static void prepareAbstractStyle(BufferedImage selectedImage, int chunkSize, float optionHasBokehLevel, float optionHasStyleWeight){
        prepareCore(selectedImage, chunkSize, optionHasBokehLevel);
        // Options are given as percentages and stored as fractions, so a style weight of 75
        // becomes 0.75.
        DesktopApp.preferences.abstractStyleWeight = optionHasStyleWeight / 100f;
    }

    private static void prepareVincentStyle(BufferedImage selectedImage, int chunkSize, float optionHasBokehLevel, float optionHasStyleWeight){
        prepareCore(selectedImage, chunkSize, optionHasBokehLevel);
        DesktopApp.preferences.vincentStyleWeight = optionHasStyleWeight / 100f;
    }
    /**
     * The iterations value is stored unchanged as the epoch count, while both weights are divided
     * by 100 like the other style weights.
     */
    private static void prepareArtisticStyle(BufferedImage selectedImage, int chunkSize, float optionHasBokehLevel, float optionHasStyleWeight, float optionHasContentWeight, int optionHasIterations){
        prepareCore(selectedImage, chunkSize, optionHasBokehLevel);
        DesktopApp.preferences.artisticStyleWeight = optionHasStyleWeight / 100f;
        DesktopApp.preferences.artisticContentWeight = optionHasContentWeight / 100f;
        DesktopApp.preferences.artisticStyleEpochs = optionHasIterations;
    }


    /**
     * Runs three steps in a fixed order, each one working on the previous result: color
     * preservation, then an intensity blend, then the bokeh blur. An intensity of 40 blends the
     * source over the styled image with alpha 0.4, and a value of 0 or less skips the blend. The
     * bokeh step reads the segmentation mask computed for the source set in prepareCore.
     */
    private static BufferedImage postProcess(BufferedImage sourceImage, BufferedImage styledImage, float optionHasIntensity, float optionHasBokehLevel, boolean optionColorPreserve){
        BufferedImage output = styledImage;

        if(optionColorPreserve){
            output = DesktopApp.assetManager.getRenderer().runPairPlugin(sourceImage, output);
        }

        if(optionHasIntensity > 0){
            output = ImageUtils.overlayWithAlpha(sourceImage, output, optionHasIntensity / 100f);
        }

        if(optionHasBokehLevel > 0){
            output = ImageFilters.blendBlurredMask(output, DesktopApp.assetManager.getSegmentation().getSegmentationMask(), optionHasBokehLevel);
        }
        return output;
    }

    private static BufferedImage renderArtStyle(BufferedImage selectedImage, String optionHasStyleName, boolean optionColorPreserve) {
        // Art filter options come from static ArtFilterRenderOptions fields, not from parameters,
        // so every image in a batch uses the same settings.
        prepareCore(selectedImage, ArtFilterRenderOptions.chunkSize, ArtFilterRenderOptions.bokeh);

        System.out.println("loading style...");
        ArtFilter filter = DesktopApp.styleManager.findArtFilter(optionHasStyleName.trim());
        // Busy-waits in 100 ms steps until the filter reports updated, so that rendering never
        // starts with a half-loaded filter.
        while(!filter.updated()){Utils.sleep(100);}
        System.out.println("style loaded...");

        return postProcess(selectedImage, DesktopApp.assetManager.renderSilently(filter, null), ArtFilterRenderOptions.intensity, ArtFilterRenderOptions.bokeh, optionColorPreserve);
    }

    private static BufferedImage renderStyleFile(BufferedImage selectedImage, File optionHasStyleFile, RenderType renderType, boolean optionColorPreserve) throws Exception {

        // Both stay 0 for any other render type, which turns off the intensity blend and the bokeh
        // step in postProcess.
        float bokeh = 0;
        float intensity = 0;

        switch (renderType){
            case abstractAI:
                bokeh = StyleRenderOptions.bokeh;
                intensity = StyleRenderOptions.intensity;
                prepareAbstractStyle(selectedImage, StyleRenderOptions.chunkSize, bokeh, StyleRenderOptions.styleWeight);
                break;
            case vincentAI:
                bokeh = ImageStyleRenderOptions.bokeh;
                intensity = ImageStyleRenderOptions.intensity;
                prepareVincentStyle(selectedImage, ImageStyleRenderOptions.chunkSize, bokeh, ImageStyleRenderOptions.styleWeight);
                break;
            case artisticAI:
                bokeh = StyleTransferOptions.bokeh;
                intensity = StyleTransferOptions.intensity;
                prepareArtisticStyle(selectedImage, StyleTransferOptions.chunkSize, bokeh, StyleTransferOptions.styleWeight, StyleTransferOptions.contentWeight, StyleTransferOptions.iterations);
                break;
        }
        System.out.println("loading style...");
        // The style is loaded only after the preferences and source image are set; an invalid file
        // throws, and render catches this and skips to the next style.
        ImageStyle selectedStyle = new ImageStyle(optionHasStyleFile);
        if(!selectedStyle.isValid()){
            throw new Exception("Style image path not valid!");
        }
        System.out.println("style loaded...");
        System.out.println("starting AI...");
        BufferedImage output = DesktopApp.assetManager.renderSilently(selectedStyle, null);
        System.out.println("Image processed!");

        // post-process
        output = postProcess(selectedImage, output, intensity, bokeh, optionColorPreserve);

        return output;
    }



    /**
     * Uses the default chunk size and a bokeh level of 0, so the user's chunk option has no effect
     * here. The model download is checked before the core filter runs on the image.
     */
    private static BufferedImage renderSuperResolution(BufferedImage selectedImage, String optionHasStyleFile) {
        prepareCore(selectedImage, DesktopApp.defaultPreferences.chunkSize, 0);
        System.out.println("loading style...");
        DesktopApp.styleManager.ensureModelDownloaded(RenderType.superResolutionAI,false, null);
        System.out.println("style loaded...");

        // the style argument is not used
        return DesktopApp.assetManager.runCoreFilter(selectedImage);
    }

    public static void renderVideo(){

        DesktopApp.initAssetManager();

        System.out.println("rendering...");
        System.out.println("input: " + VideoRenderOptions.inputPath);
        System.out.println("output: " + VideoRenderOptions.outputPath);

        File inputFile = null;

        try {
            // Input and output paths go through stripLeadingSlashes, unlike render, so relative
            // paths with leading "./" or "../" resolve under the working directory.
            inputFile = new File(stripLeadingSlashes(VideoRenderOptions.inputPath)).getAbsoluteFile();
            File outputFile = new File(stripLeadingSlashes(VideoRenderOptions.outputPath));
            if(!inputFile.exists()){
                throw new Exception("input is no valid Video file!");
            }

            outputFile.getAbsoluteFile().getParentFile().mkdirs();

            String optionHasStyleName = VideoRenderOptions.styleName;

            // The renderer choice is set before loadFile; the file is loaded and the core becomes
            // ready only after it.
            DesktopApp.preferences.chosenRenderer = RenderType.artstyleAI;

            DesktopApp.assetManager.loadFile(inputFile, true);

            System.out.println("initializing core...");
            while(!DesktopApp.assetManager.isCoreReady()){
                Utils.sleep(100);
            }
            System.out.println("core initialized!");
            ArtFilter filter;

            System.out.println("loading style...");
            filter = DesktopApp.styleManager.findArtFilter(optionHasStyleName);
            while(!filter.updated()){Utils.sleep(100);}

            System.out.println("style loaded...");

            // Same limits as prepareCore: the chunk size applies only above 128 and is capped at
            // 2048.
            if (VideoRenderOptions.chunkSize > 128) {
                DesktopApp.preferences.chunkSize = VideoRenderOptions.chunkSize > 2048 ? 2048 : VideoRenderOptions.chunkSize;
            }
            System.out.println("Rendering video...");

            // Two steps on the loaded file: renderStyled applies the filter first, and renderVideo
            // then writes the styled result to the output path.
            DesktopApp.assetManager.getFileImage().renderStyled(filter);

            System.out.println("Video rendered!");

            System.out.println("Saving...");

            DesktopApp.assetManager.getFileImage().renderVideo(outputFile);

            System.out.println("finished!");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void colorizeImage(){

        DesktopApp.initAssetManager();

        System.out.println("rendering...");
        String inputPath;
        File inputFile = null;

        try {
            inputPath = stripLeadingSlashes(ColorizeOptions.inputPath);

            inputFile = new File(inputPath).getAbsoluteFile();
            File outputFile = new File(stripLeadingSlashes(ColorizeOptions.outputPath));
            if(!inputFile.exists()){
                throw new Exception("input is no valid Imagefile!");
            }

            outputFile.getAbsoluteFile().getParentFile().mkdirs();


            // The image is read before the core wait, so an unreadable file fails early, before
            // any waiting on the core.
            BufferedImage input = ImageIO.read(inputFile);


            BufferedImage image = Utils.copyImage(input);
            System.out.println("initializing core...");
            while(!DesktopApp.assetManager.isCoreReady()){
                Utils.sleep(100);
            }
            System.out.println("core initialized!");
            // requested once the core watches the assets folder, so that the download becomes a session
            DesktopApp.styleManager.ensureModelDownloaded(RenderType.colorizeAI, false, null);
            // Takes the text after the last dot, lowercased. "out.jpg" gives "jpg" and is renamed
            // "out.jpg.png"; "out.PNG" is kept; a name with no dot yields the whole name and gets
            // ".png" added.
            String encoding = outputFile.getName().substring(outputFile.getName().lastIndexOf(".")+1).toLowerCase();
            if(!encoding.equals("png")){
                encoding = "png";
                outputFile = new File(outputFile.getAbsolutePath() + ".png");
                System.out.println("using .png encoding to keep transparency!");
            }
            System.out.println("starting Colorization");
            BufferedImage output = DesktopApp.assetManager.colorizeWithCore(image);
            ImageIO.write(output, encoding, outputFile);
            System.out.println("finished!");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void segmentImage(){

        DesktopApp.initAssetManager();
        String inputPath = null;

        System.out.println("rendering...");
        File inputFile = null;

        try {
            inputPath = stripLeadingSlashes(RemoveBackgroundOptions.inputPath);

            inputFile = new File(inputPath).getAbsoluteFile();
            File outputFile = new File(stripLeadingSlashes(RemoveBackgroundOptions.outputPath));
            if(!inputFile.exists()){
                throw new Exception("input is no valid Imagefile!");
            }

            outputFile.getAbsoluteFile().getParentFile().mkdirs();


            BufferedImage input = ImageIO.read(inputFile);

            BufferedImage selectedImage = Utils.copyImage(input);
            System.out.println("initializing core...");
            while(!DesktopApp.assetManager.isCoreReady()){
                Utils.sleep(100);
            }
            System.out.println("core initialized!");
            // Same extension rule as colorizeImage: any output that is not png gets ".png"
            // appended, keeping the alpha channel of the cut-out.
            String encoding = outputFile.getName().substring(outputFile.getName().lastIndexOf(".")+1).toLowerCase();
            if(!encoding.equals("png")){
                encoding = "png";
                outputFile = new File(outputFile.getAbsolutePath() + ".png");
                System.out.println("using .png encoding to keep transparency!");
            }

            System.out.println("starting Segmentation");

            // Mask strength 1 is set before setSourceImage, so the segmentation for this image is
            // computed with it. The mask is then read back from the segmentation.
            new DAEImage().setMaskStrength(1f);
            DesktopApp.assetManager.setSourceImage(selectedImage);

            System.out.println("removing Background");

            BufferedImage sourceImage = DesktopApp.assetManager.getSegmentation().getSourceImage();
            BufferedImage mask = DesktopApp.assetManager.getSegmentation().getSegmentationMask();

            BufferedImage output = ImageFilters.blurredMask(sourceImage, mask);

            ImageIO.write(output, encoding, outputFile);
            System.out.println("finished!");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }


    /**
     * Builds "<dir>/<input stem>_<suffix>.<encoding>", cutting the stem at the first dot, so
     * "a.b.jpg" gives "a". Input "cat.jpg" with style "/s/wave.png" and png gives "cat_wave.png".
     * An art filter name is used as given, as in "cat_<name>.png", and super resolution uses
     * "cat_sr.png". Any other render type yields null.
     */
    private static String buildOutputPath(RenderType type, File input, File outputDir, String encoding, String optionHasStyleName){
        String output = null;
        switch(type){
            case abstractAI:
            case vincentAI:
            case artisticAI:
                output = outputDir.getAbsolutePath() + File.separator + input.getName().substring(0, input.getName().indexOf(".")) + "_" + new File(optionHasStyleName).getName().substring(0, new File(optionHasStyleName).getName().indexOf(".")) + "." + encoding;
                break;
            case artstyleAI:
                output = outputDir.getAbsolutePath() + File.separator + input.getName().substring(0, input.getName().indexOf(".")) + "_" + optionHasStyleName + "." + encoding;
                break;
            case superResolutionAI:
                output = outputDir.getAbsolutePath() + File.separator + input.getName().substring(0, input.getName().indexOf(".")) + "_sr" + "." + encoding;
                break;
        }
        return output;
    }


    public static String stripLeadingSlashes(String in) {
        String result = in;
        // An absolute path is kept as given. Otherwise all leading dots and slashes are removed,
        // so "../x" becomes "x" and the path is resolved against the working directory. An input
        // made only of these characters becomes empty, and a null input throws
        // NullPointerException.
        if (new File(in).isAbsolute())
            return in;
        while (result.startsWith(".") || result.startsWith("/")) {
            result = result.substring(1);
        }
        return result;
    }

    // rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast check happens at run time, and the
        // original Throwable is thrown as it is, even if checked.
        throw (T) thrown;
    }
}
