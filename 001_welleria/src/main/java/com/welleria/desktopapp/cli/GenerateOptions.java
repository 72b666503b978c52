/*
 * Parses the generate command and runs it. generate() checks the requested name against the
 * generators list and waits until the asset core is ready. It then makes sure the artwork model is
 * present, fetches one generated image and writes it to the output path, printing progress and
 * errors to the console.
 */
package com.welleria.desktopapp.cli;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;
import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.RenderType;
import com.welleria.desktopapp.cli2.Renderer;
import com.welleria.desktopapp.util.FileFormats;
import com.welleria.desktopapp.util.Utils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@Parameters(commandDescription = "Let the GAN generate an image")
public class GenerateOptions {

    /**
     * Names accepted by generate(); ListGeneratorsCommand prints this same array, so the help list
     * and the accepted names stay in step.
     */
    public static final String[] generators = {"artwork"};

    @Parameter
    private List<String> unnamedArgs = new ArrayList<>();

    @Parameter(names = {"-output"}, required = true, description = "Declare path where the generated image should be saved")
    public static String outputPath;

    @Parameter(names = {"-name"}, required = true, description = "specify the GAN to be used")
    public static String generatorName;

    public static void generate() {

        // Normalizes the name so that, for example, " Artwork " becomes "artwork" and matches.
        String name = generatorName.toLowerCase().trim();

        if (Arrays.asList(generators).contains(name)) {

            System.out.println("Generating...");

            DesktopApp.initAssetManager();
            // the model is requested once the core watches the assets folder, so that it becomes a session
            while (!DesktopApp.assetManager.isCoreReady()) {
                // Polls readiness with Utils.sleep(100) between checks, so the model request below
                // runs only after the core reports ready.
                Utils.sleep(100);
            }
            DesktopApp.styleManager.ensureModelDownloaded(RenderType.ganArtwork, false, null);
            BufferedImage img = DesktopApp.assetManager.getGanArtwork();

            System.out.println("Generated image. Saving...");

            // Leading slashes are stripped from the path that is written to, while the image
            // format below is taken from the unstripped outputPath.
            File destination = new File(Renderer.stripLeadingSlashes(outputPath));

            // getAbsoluteFile is needed because a bare file name has no parent, and getParentFile
            // would then return null.
            destination.getAbsoluteFile().getParentFile().mkdirs();

            try {

                ImageIO.write(img, FileFormats.getExtension(outputPath, "png"), destination);

            } catch (IOException e) {

                System.err.println("Could not save image!");
                System.err.println(e.getMessage());
                // Returns early so "Finished!" is printed only when the write did not throw.
                return;
            }

            System.out.println("Finished!");

        } else {

            System.err.println("no generator available for \"" + name + "\"!");

            ListGeneratorsCommand.printGenerators();
        }
    }


}
