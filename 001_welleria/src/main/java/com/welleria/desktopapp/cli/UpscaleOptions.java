/*
 * Declares the required input and output paths of the 4x upscale command, which JCommander writes
 * into static fields.
 */
package com.welleria.desktopapp.cli;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

@Parameters(commandDescription = "Intelligently upscale an image by factor 4.")
public class UpscaleOptions {

    @Parameter(names = {"-input"}, required = true, description = "Declare path to image to be upscaled")
    public static String inputPath;

    @Parameter(names = {"-output"}, required = true, description = "Declare path where upscaled image should be saved")
    public static String outputPath;

}
