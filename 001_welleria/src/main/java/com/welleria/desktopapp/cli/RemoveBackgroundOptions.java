/*
 * Declares the required input and output paths of the background-removal command, which JCommander
 * writes into static fields.
 */
package com.welleria.desktopapp.cli;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

@Parameters(commandDescription = "Detect the Background of the image and remove it.")
public class RemoveBackgroundOptions {

    @Parameter(names = {"-input"}, required = true, description = "Declare path to image to get the background removed")
    public static String inputPath;

    @Parameter(names = {"-output"}, required = true, description = "Declare path where edited image should be saved")
    public static String outputPath;
}
