/*
 * Declares the two required paths of the colorize command, the grayscale input and the output
 * location, which JCommander writes into static fields.
 */
package com.welleria.desktopapp.cli;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

@Parameters(commandDescription = "Colorize a grayscale image.")
public class ColorizeOptions {

    @Parameter(names = {"-input"}, required = true, description = "Declare path to the grayscale image ")
    public static String inputPath;

    @Parameter(names = {"-output"}, required = true, description = "Declare path where colorized image should be saved")
    public static String outputPath;
}
