/*
 * Declares the options of the style-image render command. It has the same fields as the art-filter
 * render options, plus a required style weight. JCommander fills the static fields, and options
 * left out keep the defaults shown.
 */
package com.welleria.desktopapp.cli;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

import java.util.ArrayList;
import java.util.List;

@Parameters(commandDescription = "Render a file using the ArtFilter AI.")
public class ImageStyleRenderOptions {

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
     * Stays -1 when omitted, outside the described 0–100 range, so a missing option differs from
     * an explicit 0.
     */
    @Parameter(names = {"-intensity"}, required = false, description = "set the intensity of the ArtFilter from 0 to 100")
    public static int intensity = -1;

    @Parameter(names = {"-bokeh"}, required = false, description = "add a bokeh blur to the image")
    public static float bokeh = 0f;

    /**
     * Required, so parsing fails if it is missing; a required int has no usable default.
     */
    @Parameter(names = {"-styleweight"}, required = true, description = "the style weight applied by this AI")
    public static int styleWeight;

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
