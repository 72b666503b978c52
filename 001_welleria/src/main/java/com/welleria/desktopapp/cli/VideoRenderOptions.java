/*
 * Declares the options of the video render command. Unlike the image render options, it takes
 * exactly one style name and has no extension, resolution or color options. JCommander fills the
 * static fields.
 */
package com.welleria.desktopapp.cli;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

import java.util.ArrayList;
import java.util.List;

@Parameters(commandDescription = "Render a file using the ArtFilter AI.")
public class VideoRenderOptions {

    @Parameter
    private List<String> unnamedArgs = new ArrayList<>();

    @Parameter(names = {"-input"}, required = true, description = "Declare path to video to be rendered")
    public static String inputPath;

    @Parameter(names = {"-output"}, required = true, description = "Declare path where rendered video should be saved")
    public static String outputPath;

    /**
     * A single String, so only one filter can be applied to a video.
     */
    @Parameter(names = {"-stylename"}, required = true, description = "specify the artfilter to be used")
    public static String styleName;

    /**
     * Stays 0 when omitted, outside the described 128–2048 range.
     */
    @Parameter(names = {"-chunksize"}, required = false, description = "set the chunksize between 128 and 2048")
    public static int chunkSize;

    /**
     * Stays -1 when omitted, outside the described 0–100 range.
     */
    @Parameter(names = {"-intensity"}, required = false, description = "set the intensity of the ArtFilter from 0 to 100")
    public static int intensity = -1;
}
