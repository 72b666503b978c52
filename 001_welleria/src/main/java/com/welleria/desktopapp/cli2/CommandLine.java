/*
 * Parses the program's command-line arguments and dispatches the chosen subcommand to rendering,
 * listing, licensing or help output. parseArguments must run first: it builds the shared parser,
 * registers one options object per subcommand, and records the subcommand name in static state.
 * execute then reads that state to pick a single action. Every image-processing command first
 * checks for an active subscription. A false result from execute means the command-line path
 * handled the run; true is returned only when no command matched outside headless mode.
 */
package com.welleria.desktopapp.cli2;

import com.beust.jcommander.JCommander;
import com.beust.jcommander.MissingCommandException;
import com.beust.jcommander.Parameter;
import com.beust.jcommander.ParameterException;
import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.RenderType;
import com.welleria.desktopapp.SubscriptionManager;
import com.welleria.desktopapp.cli.ActivateOptions;
import com.welleria.desktopapp.cli.ArtFilterRenderOptions;
import com.welleria.desktopapp.cli.ColorizeOptions;
import com.welleria.desktopapp.cli.GenerateOptions;
import com.welleria.desktopapp.cli.ImageStyleRenderOptions;
import com.welleria.desktopapp.cli.ListArtFiltersCommand;
import com.welleria.desktopapp.cli.ListGeneratorsCommand;
import com.welleria.desktopapp.cli.RemoveBackgroundOptions;
import com.welleria.desktopapp.cli.StyleRenderOptions;
import com.welleria.desktopapp.cli.StyleTransferOptions;
import com.welleria.desktopapp.cli.UpscaleOptions;
import com.welleria.desktopapp.cli.VideoRenderOptions;
import com.welleria.desktopapp.util.ConsoleRedirect;

import java.util.ArrayList;
import java.util.List;

public class CommandLine {

    /**
     * Collects positional arguments that match no named option; the parser fills it, and nothing
     * in this class reads it.
     */
    @Parameter
    private static List<String> unnamedArgs = new ArrayList<>();
    @Parameter(names ="-no-menu", description = "Disable Menubar", hidden = true)
    public static boolean noMenu = false;
    @Parameter(names = "-force-mirror", description = "Force and disable mirror option", hidden = true)
    public static boolean forceMirror = false;
    @Parameter(names = "-help", help = true)
    public static boolean showHelp = false;
    @Parameter(names = "-version", help = true)
    public static boolean showVersion = false;
    @Parameter(names = "-verbose", description = "Print logs to the command line")
    public static boolean verbose = false;

    /**
     * Holds the subcommand name the parser matched, or null when no subcommand was given; all
     * dispatch in execute compares against this value.
     */
    public static String parsedCommand;

    /**
     * Assigned only in parseArguments; execute and rejectUnregistered call usage() on it, so
     * calling them before parsing would throw a NullPointerException.
     */
    private static JCommander commander;
    /**
     * Each options object is registered under one subcommand name below. execute reads the parsed
     * values through static fields of these option classes rather than through the instances.
     */
    private final static ArtFilterRenderOptions artFilterCommand = new ArtFilterRenderOptions();
    private final static StyleRenderOptions abstractCommand = new StyleRenderOptions();
    private final static ImageStyleRenderOptions vincentCommand = new ImageStyleRenderOptions();
    private final static StyleTransferOptions artisticCommand = new StyleTransferOptions();
    private final static UpscaleOptions superResolutionCommand = new UpscaleOptions();
    private final static ActivateOptions licenseCommand = new ActivateOptions();
    private final static ListArtFiltersCommand listStylesCommand = new ListArtFiltersCommand();
    private final static ListGeneratorsCommand listGenerativeCommand = new ListGeneratorsCommand();
    private final static VideoRenderOptions videoCommand = new VideoRenderOptions();
    private final static RemoveBackgroundOptions removeBackgroundCommand = new RemoveBackgroundOptions();
    private final static ColorizeOptions colorizeCommand = new ColorizeOptions();
    private final static GenerateOptions generateCommand = new GenerateOptions();

    /**
     * These strings are both the subcommand names users type and the keys execute compares with
     * parsedCommand, so renaming one changes the accepted syntax.
     */
    public final static String LICENSE_COMMAND = "license";
    public static final String SUPER_RESOLUTION_COMMAND = "superresolution";
    public static final String ART_FILTER_COMMAND = "artfilter";
    public static final String ABSTRACT_COMMAND = "abstract";
    public static final String VINCENT_COMMAND = "vincent";
    public static final String ARTISTIC_COMMAND = "artistic";
    public static final String LIST_STYLES_COMMAND = "liststyles";
    public static final String VIDEO_COMMAND = "video";
    public static final String REMOVE_BACKGROUND_COMMAND = "removebackground";
    public static final String COLORIZE_COMMAND = "colorize";
    public static final String GENERATE_COMMAND = "generate";
    public static final String LIST_GENERATIVE_COMMAND = "listgenerative";

    public static void parseArguments(final String[] args) {
        CommandLine commandLine = new CommandLine();
        commander = JCommander.newBuilder()
                .programName("").addObject(commandLine)
                .addCommand(ART_FILTER_COMMAND, artFilterCommand)
                .addCommand(ABSTRACT_COMMAND, abstractCommand)
                .addCommand(VINCENT_COMMAND, vincentCommand)
                .addCommand(ARTISTIC_COMMAND, artisticCommand)
                .addCommand(SUPER_RESOLUTION_COMMAND, superResolutionCommand)
                .addCommand(LICENSE_COMMAND, licenseCommand)
                .addCommand(LIST_STYLES_COMMAND, listStylesCommand)
                .addCommand(VIDEO_COMMAND, videoCommand)
                .addCommand(REMOVE_BACKGROUND_COMMAND, removeBackgroundCommand)
                .addCommand(COLORIZE_COMMAND, colorizeCommand)
                .addCommand(GENERATE_COMMAND, generateCommand)
                .addCommand(LIST_GENERATIVE_COMMAND, listGenerativeCommand).build();
        // An unknown subcommand is fatal only in headless mode; otherwise the exception is
        // swallowed and parsing state is read as it stands.
        try {
            commander.parse(args);
        } catch (MissingCommandException ex) {
            if (DesktopApp.isHeadless) {
                ConsoleRedirect.disableConsoleLogging();
                System.err.println("Unknown Command:");
                // Echoes the rejected arguments separated by spaces, e.g. "foo -x" prints "foo -x
                // " after the header line.
                for (final String arg : args) {
                    System.err.print(arg+" ");
                }
                System.err.println("\n\nFor a List of available Commands try \"PixelMuse.exe help\" or Visit our Forums for a Guide.");
                // Exits with a failure status, so scripts can tell the rejected input from success.
                System.exit(1);
            }
        } catch (ParameterException ex) {
            // Console logging is disabled before printing so that only the parser's message and
            // the hint appear; this path exits with status 1 in both headless and windowed modes.
            ConsoleRedirect.disableConsoleLogging();
            System.out.println(ex.getMessage());
            System.out.println("For a help use \"PixelMuse.exe help\" or visit our Forums for a Guide.");
            System.exit(1);
        }
        parsedCommand = commander.getParsedCommand();

        // When headless and -verbose is absent, console logging is switched off; in any other
        // case, including every windowed run, the notice is printed.
        if (!verbose && DesktopApp.isHeadless) {
            ConsoleRedirect.disableConsoleLogging();
        } else {
            System.out.println("verbosing output!");
        }
    }

    // Runs the parsed command; returns true only when nothing was handled and the app is not headless.
    public static boolean execute() {
        // The checks run in a fixed priority order: version, the two list commands, help, then
        // license, and all of these skip the subscription check. For example, "liststyles -help"
        // lists the styles and never prints usage, because the list check comes first.
        if (showVersion) {
            System.out.println("PixelMuse v. " + DesktopApp.appVersion );
            return false;
        }
        if (LIST_STYLES_COMMAND.equals(parsedCommand)) {
            ListArtFiltersCommand.printArtFilters();
            return false;
        }
        if (LIST_GENERATIVE_COMMAND.equals(parsedCommand)) {
            ListGeneratorsCommand.printGenerators();
            return false;
        }
        if (showHelp) {
            commander.usage();
            return false;
        }
        if (LICENSE_COMMAND.equals(parsedCommand)) {
            System.out.println("checking key: " + ActivateOptions.productKey);
            System.out.println("answer: " + SubscriptionManager.describeResponse(DesktopApp.subscriptionManager.requestLicenseStatus(ActivateOptions.productKey)));
            System.out.println(DesktopApp.subscriptionManager.isSubscriptionActive()?"sucessfull registered your copy!":"failed to register your copy...");
            // Preferences are saved whether or not activation succeeded.
            DesktopApp.savePreferences();
            return false;
        }

        // Non-null only for the five style and upscale commands; every other command falls through
        // to the name checks below.
        RenderType type = resolveRenderType();

        if (type != null) {
            // The rejection returns false, so an unregistered run still counts as handled and
            // renders nothing.
            if (!DesktopApp.subscriptionManager.isSubscriptionActive()) {
               return rejectUnregistered();
            }
            try {
                // The renderer choice is stored in shared preferences before rendering starts, so
                // it stays set even if the render throws.
                DesktopApp.preferences.chosenRenderer = type;
                switch (type) {
                    case artstyleAI:
                        Renderer.render(RenderType.artstyleAI, ArtFilterRenderOptions.inputPath, ArtFilterRenderOptions.outputPath, ArtFilterRenderOptions.extension, ArtFilterRenderOptions.originalColors, ArtFilterRenderOptions.styleNames, ArtFilterRenderOptions.resolution);
                        break;
                    case abstractAI:
                        Renderer.render(RenderType.abstractAI, StyleRenderOptions.inputPath, StyleRenderOptions.outputPath, StyleRenderOptions.extension, StyleRenderOptions.originalColors, StyleRenderOptions.styleNames, StyleRenderOptions.resolution);
                        break;
                    case vincentAI:
                        Renderer.render(RenderType.vincentAI, ImageStyleRenderOptions.inputPath, ImageStyleRenderOptions.outputPath, ImageStyleRenderOptions.extension, ImageStyleRenderOptions.originalColors, ImageStyleRenderOptions.styleNames, ImageStyleRenderOptions.resolution);
                        break;
                    case artisticAI:
                        Renderer.render(RenderType.artisticAI, StyleTransferOptions.inputPath, StyleTransferOptions.outputPath, StyleTransferOptions.extension, StyleTransferOptions.originalColors, StyleTransferOptions.styleNames, StyleTransferOptions.resolution);
                        break;
                    case superResolutionAI:
                        // Super resolution uses only input and output paths; extension, colour,
                        // style and resolution arguments are passed as null or false.
                        Renderer.render(RenderType.superResolutionAI, UpscaleOptions.inputPath, UpscaleOptions.outputPath, null, false, null, null);
                        break;
                }
            } catch (Exception ex) {
                System.err.println(ex.getMessage());
                System.out.println("For a help use \"PixelMuse.exe help\" or visit our Forums for a Guide.");
            }
            return false;
        }
        // Generation gives its exception handling over to GenerateOptions.generate; unlike the
        // branches below, nothing here catches exceptions.
        if (GENERATE_COMMAND.equals(parsedCommand)) {
            if (!DesktopApp.subscriptionManager.isSubscriptionActive()) {
                return rejectUnregistered();
            }
            GenerateOptions.generate();
            return false;
        } else if (REMOVE_BACKGROUND_COMMAND.equals(parsedCommand)) {
            if (!DesktopApp.subscriptionManager.isSubscriptionActive()) {
                return rejectUnregistered();
            }
            try {
                Renderer.segmentImage();
            } catch (Exception ex) {
                System.err.println(ex.getMessage());
                System.out.println("For a help use \"PixelMuse.exe help\" or visit our Forums for a Guide.");
            }
            return false;
        } else if (COLORIZE_COMMAND.equals(parsedCommand)) {
            if (!DesktopApp.subscriptionManager.isSubscriptionActive()) {
                return rejectUnregistered();
            }
            try {
                Renderer.colorizeImage();
            } catch (Exception ex) {
                System.err.println(ex.getMessage());
                System.out.println("For a help use \"PixelMuse.exe help\" or visit our Forums for a Guide.");
            }
            return false;
        } else if (VIDEO_COMMAND.equals(parsedCommand)) {
            if (!DesktopApp.subscriptionManager.isSubscriptionActive()) {
                return rejectUnregistered();
            }
            try {
                Renderer.renderVideo();
            } catch (Exception ex) {
                // The video branch prints the full stack trace instead of only the message used by
                // the other branches.
                ex.printStackTrace();
                System.out.println("For a help use \"PixelMuse.exe help\" or visit our Forums for a Guide.");
            }
            return false;
        }
        // Reached when no command matched, including when parsedCommand is null: headless runs
        // print usage and return false, while windowed runs print nothing and return true.
        if (DesktopApp.isHeadless) {
            commander.usage();
        }
        return !DesktopApp.isHeadless;
    }

    /**
     * Maps the five render subcommand names to their render types; a null or other name yields
     * null. For example "abstract" gives abstractAI, and "colorize" gives null.
     */
    private static RenderType resolveRenderType() {
        if (parsedCommand!=null) {
            if (parsedCommand.equals(ART_FILTER_COMMAND))
                return RenderType.artstyleAI;
            else if (parsedCommand.equals(ABSTRACT_COMMAND))
                return RenderType.abstractAI;
            else if (parsedCommand.equals(VINCENT_COMMAND))
                return RenderType.vincentAI;
            else if (parsedCommand.equals(ARTISTIC_COMMAND))
                return RenderType.artisticAI;
            else if (parsedCommand.equals(SUPER_RESOLUTION_COMMAND))
                return RenderType.superResolutionAI;
        }
        return null;
    }

    /**
     * Null-safe comparison: returns false whenever no subcommand was parsed, whatever the
     * argument.
     */
    public static boolean isCommand(String command) {
        return parsedCommand != null && parsedCommand.equals(command);
    }

    /**
     * Prints the registration notice and the full usage text, then returns false so the caller
     * treats the run as handled.
     */
    private static boolean rejectUnregistered() {
        System.out.println("This Software is not yet registered. Please register your PixelMuse version.");
        commander.usage();
        return false;
    }
}
