/*
 * Declares the options of the style-transfer command. It has the common render fields, plus three
 * required numbers: the iteration count, the style weight and the content weight. JCommander fills
 * the static fields, and options left out keep the defaults shown.
 */
package com.welleria.desktopapp.cli;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

import java.util.ArrayList;
import java.util.List;

@Parameters(commandDescription = "Render a file using the ArtFilter AI.")
public class StyleTransferOptions {

    /**
     * Receives any positional arguments given without an option name.
     */
    @Parameter
    private List<String> unnamedArgs = new ArrayList<>();

    @Parameter(names = {"-input"}, required = true, description = "Declare path to image to be rendered")
    public static String inputPath;

    @Parameter(names = {"-output"}, required = true, description = "Declare path where rendered image should be saved")
    public static String outputPath;

    /**
     * Holds one or more style names rather than a single one.
     */
    @Parameter(names = {"-stylename"}, required = true, description = "specify the style image to be used")
    public static List<String> styleNames;

    /**
     * Stays 0 when omitted, outside the described 128–2048 range.
     */
    @Parameter(names = {"-chunksize"}, required = false, description = "set the chunksize between 128 and 2048")
    public static int chunkSize;

    /**
     * Stays -1 when omitted, outside the described 0–100 range, marking that no intensity was
     * given.
     */
    @Parameter(names = {"-intensity"}, required = false, description = "set the intensity of the ArtFilter from 0 to 100")
    public static int intensity = -1;

    @Parameter(names = {"-bokeh"}, required = false, description = "add a bokeh blur to the image")
    public static float bokeh = 0f;

    /**
     * The option is spelled -iteration in the singular, though the field is named iterations;
     * parsing fails if it is missing.
     */
    @Parameter(names = {"-iteration"}, required = true, description = "how many iterations of the artistic style should be applied")
    public static int iterations;

    @Parameter(names = {"-styleweight"}, required = true, description = "the style weight applied by this AI")
    public static int styleWeight;

    /**
     * Required like the style weight, so both weights must always be supplied together.
     */
    @Parameter(names = {"-contentweight"}, required = true, description = "the content weight applied by this AI")
    public static int contentWeight;

    @Parameter(names = {"-extension"}, required = false, description = "define the image type for the result")
    public static String extension;

    /**
     * A flag that takes no value; giving it sets true.
     */
    @Parameter(names = {"-originalcolors"}, required = false, description = "use original colors")
    public static boolean originalColors;

    @Parameter(names = {"-resolution"}, required = false, description = "final resolution: [preview, sd, hd, fullhd, ultrahd, original]")
    public static String resolution = "original";


}
