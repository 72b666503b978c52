/*
 * Starts the desktop application and keeps its process-wide state in public static fields that
 * other classes read and write directly. main reads the build flags from a classpath properties
 * resource and parses the command line. It then pins TLS to 1.2, logs system and JVM details,
 * loads the serialized preferences, creates the subscription manager, starts machine
 * fingerprinting on a background thread, and builds the user agent, HTTP tracker, style manager,
 * localization and OpenCV filters, in that order. If CommandLine.execute returns true, the
 * rendering manager is created and JavaFX launches MainWindow; otherwise the process exits.
 * savePreferences writes the preferences back with Java serialization, and exitApplication calls
 * it before shutting down.
 */
package com.welleria.desktopapp;

import com.welleria.desktopapp.cli2.CommandLine;
import com.welleria.desktopapp.tracking.Tracker;
import com.welleria.desktopapp.gui.MainWindow;
import com.welleria.desktopapp.gui.components.AlertDialog;
import com.welleria.desktopapp.gui.components.UiFactory;
import com.welleria.desktopapp.imageio.ImageFileController;
import com.welleria.desktopapp.util.ConsoleRedirect;
import com.welleria.desktopapp.util.Localization;
import com.welleria.desktopapp.util.Utils;
import com.welleria.rendering.RenderingManager;
import com.welleria.rendering.StyleManager;
import com.welleria.rendering.renderable.filter.ImageFilters;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.control.Button;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import oshi.SystemInfo;
import oshi.software.os.OperatingSystem;

/**
 * @description: Main Class, handles everything
 */
public class DesktopApp {

    public static final Logger LOG = LoggerFactory.getLogger(DesktopApp.class);
    public static final Object LOCK = new Object();

    /**
     * Ends with a separator, so the settings, assets and cache paths below are formed by plain
     * concatenation.
     */
    public static final String APP_DIR = System.getProperty("user.home") + File.separator + ".pixelmuse" + File.separator;
    public static final String SETTINGS_FILE = APP_DIR + "settings";
    public static final String ASSETS_DIR = APP_DIR + "assets" + File.separator;
    public static final String CACHE_DIR = APP_DIR + "cache";

    public static final String OS_WINDOWS = "windows";
    public static final String OS_MACOS = "macintosh";
    public static final String OS_LINUX = "linux";

    public static final String DOWNLOAD_URL = "https://www.pixelmuse.example/page/download";
    public static final String WEBSITE_URL = "https://www.pixelmuse.example";
    public static final String SUBSCRIPTION_URL = "https://www.pixelmuse.example/subscription/index";
    public static final String FAST_ACCESS_URL = "https://www.pixelmuse.example/subscription/fastaccess";
    public static final String DESKTOP_GUIDE_URL = "https://forum.pixelmuse.example/t/how-to-use-pixelmuse-for-desktop/";
    public static final String FORUM_URL = "https://forum.pixelmuse.example/";
    public static final String RELEASES_URL = "https://forum.pixelmuse.example/c/announcements/releases";
    public static final String GPU_GUIDE_URL = "https://forum.pixelmuse.example/t/how-to-install-pixelmuse-gpu/97";
    public static final String JAVA_DOWNLOAD_URL = "https://java.com/de/download/";
    public static final String PAINTER_URL = "http://painter.pixelmuse.example/";
    /**
     * Set only by detectOperatingSystem; it stays null on a system that is not Windows, macOS or
     * Linux. The user agent and MachineIdentifier both read it.
     */
    static String osName;
    public static String userAgent;

    /**
     * Stays null until the background thread started by startFingerprinting finishes constructing
     * the identifier.
     */
    public static MachineIdentifier fingerprint = null;

    public static MainWindow mainWindow;
    public static ImageFileController fileController = new ImageFileController();
    public static UserPreferences preferences;
    public static UserPreferences defaultPreferences;
    public static RenderingManager assetManager;
    public static StyleManager styleManager;
    public static Tracker httpClient;
    public static SubscriptionManager subscriptionManager;

    public static boolean startupComplete;
    public static boolean shutdownRequested;
    public static boolean isGpuBuild;
    public static boolean isHeadless;
    public static boolean isLight;

    /**
     * main overwrites this default with the resource's version value, which becomes null if that
     * key is absent.
     */
    public static String appVersion = "1.2.8";
    /**
     * Cleared by logSystemInfo when available RAM or usable disk space is below the minimums.
     */
    public static boolean hasEnoughResources = true;

    /**
     * Both thresholds are in megabytes and compare against the truncated MB figures computed in
     * logSystemInfo.
     */
    public static final int MIN_RAM_MB = 4096;
    public static final int MIN_DISK_MB = 2048;
    public static long availableRamMb;
    public static long usableDiskMb;

    private static boolean is64Bit;
    private static int jvmBitness;

    private DesktopApp() {}

    public static void main(String[] args) {
        ConsoleRedirect.redirectStandardStreams();
        try {
            // Boolean.parseBoolean returns false for a missing key, so an absent flag means a CPU,
            // non-headless, non-light build.
            Properties props = loadProperties( "props.properties");
            appVersion = props.getProperty("version");
            isGpuBuild = Boolean.parseBoolean(props.getProperty("gpu_build"));
            isHeadless = Boolean.parseBoolean(props.getProperty("is_headless"));
            isLight = Boolean.parseBoolean(props.getProperty("is_light"));
        } catch (IOException e) {
            LOG.error("Could not read prop.properties",e);
            // Without the build properties, main stops here and the window is never launched.
            return;
        }
        CommandLine.parseArguments(args);
        // Set before any HTTP client is created below, so those connections are limited to TLS
        // 1.2.
        System.setProperty("https.protocols", "TLSv1.2");
        System.setProperty("jdk.tls.client.protocols", "TLSv1.2");
        // Must run before startFingerprinting and the user agent line, because it assigns osName,
        // which both depend on.
        logStartupInfo();
        loadPreferences();
        // Created before fingerprinting starts because the MachineIdentifier constructor queries
        // the subscription state.
        subscriptionManager = new SubscriptionManager();
        startFingerprinting();
        // For example, version 1.2.8 on Linux gives an agent ending in "/1.2.8 (linux)".
        userAgent = "PixelMuse-Desktop/" + appVersion + " (" + osName + ")";
        System.setProperty("http.agent", userAgent);
        LOG.debug("User Agent: " + userAgent);
        httpClient = new Tracker(userAgent);
        styleManager = new StyleManager();
        Localization.load();
        ImageFilters.initOpenCv();
        if (CommandLine.execute()) {
            initAssetManager();
            // Application.launch blocks until the JavaFX application exits.
            Application.launch(MainWindow.class, args);
        }else{
            // Stops the rendering client only if something created the manager before this point.
            if(assetManager!=null){
                assetManager.stopClient();
            }
            System.exit(0);
        }
    }

    private static void logStartupInfo() {
        String buildType = isGpuBuild ? "GPU" : "CPU";
        LOG.info("Starting PixelMuse for Desktop - " + buildType);
        logSystemInfo();
        detectOperatingSystem();
        try {
            // If sun.arch.data.model is absent, parseInt(null) throws NumberFormatException, which
            // is caught here and leaves the bitness at 0.
            jvmBitness = Integer.parseInt(System.getProperty("sun.arch.data.model"));
        }catch(Exception e){
            LOG.error("could not parse jvm bitness",e);
            jvmBitness = 0;
        }
        LOG.info("JAVA: " + System.getProperty("java.version") + " - " + jvmBitness + "bit JVM");
    }

    public static void initAssetManager() {
        assetManager = new RenderingManager(ASSETS_DIR);
    }

    /**
     * The path is resolved against the context class loader, so it names a classpath resource and
     * not a file on disk.
     */
    public static Properties loadProperties(String filePath) throws IOException {
        ClassLoader cldr = Thread.currentThread().getContextClassLoader();
        Properties props = new Properties();
        try (InputStream prop = cldr.getResourceAsStream(filePath)) {
            props.load(prop);
        }
        return props;
    }

    /**
     * Returns true only when it has just assigned a visitor id. preferences and httpClient must
     * both be initialised first.
     */
    public static boolean ensureTrackingId() {
        if (preferences.trid == null) {
            preferences.trid = httpClient.getVisitorId();
            return true;
        }
        return false;
    }

    /**
     * Replaces preferences with a fresh instance that keeps only these five fields, so every other
     * setting returns to its UserPreferences default. Nothing is written to disk until
     * savePreferences runs.
     */
    public static void copyPreferences() {
        UserPreferences newPrefs = new UserPreferences();
        newPrefs.KEY = preferences.KEY;
        newPrefs.trid = preferences.trid;
        newPrefs.validUntil = preferences.validUntil;
        newPrefs.trackingActive = preferences.trackingActive;
        newPrefs.checkForUpdates = preferences.checkForUpdates;
        preferences = newPrefs;
    }

    public static void showCudaError() {
        LOG.debug("Core crashed!");
        Button gpuButton = new Button(Localization.getText("init_cuda_guide"));
        // The click handler uses mainWindow's host services, so mainWindow must be set by the time
        // the button is pressed.
        gpuButton.setOnAction(e -> mainWindow.getHostServices().showDocument(DesktopApp.GPU_GUIDE_URL));
        // The dialog is created on the JavaFX thread, because this method may be called from
        // another thread.
        Platform.runLater(() -> new AlertDialog(Localization.getText("init_no_cuda_title"), UiFactory.toNodes(UiFactory.createLabel(Localization.getText("init_no_cuda"))), gpuButton));
    }

    private static void loadPreferences() {
        File settingsFile = new File(SETTINGS_FILE);
        if (settingsFile.exists() && settingsFile.isFile()) {
            // Any failure, including a class that no longer deserializes, falls through to a
            // default UserPreferences.
            try (FileInputStream fis = new FileInputStream(settingsFile); ObjectInputStream ois = new ObjectInputStream(fis)) {
                preferences = (UserPreferences) ois.readObject();
            } catch (Exception e) {
                LOG.error("Could not load Preferences from Disk!", e);
                preferences = new UserPreferences();
            }
        } else {
            preferences = new UserPreferences();
        }
        // Always a fresh instance, so it holds the defaults whatever was loaded from disk.
        defaultPreferences = new UserPreferences();
    }

    private static void detectOperatingSystem() {
        // The checks are independent, so if more than one flag were true, the last match would
        // win.
        if (SystemUtils.IS_OS_WINDOWS) osName = OS_WINDOWS;
        if (SystemUtils.IS_OS_MAC) osName = OS_MACOS;
        if (SystemUtils.IS_OS_LINUX) osName = OS_LINUX;

        //check if os is 64 bit or 32 bit
        is64Bit = false;
        String os = System.getProperty("os.name");
        if (os.contains("Windows")) {
            // On Windows, the ProgramFiles(x86) variable marks a 64-bit OS even under a 32-bit
            // JVM. On other systems os.arch reports the JVM's architecture.
            is64Bit = (System.getenv("ProgramFiles(x86)") != null);
        } else {
            is64Bit = (System.getProperty("os.arch").contains("64"));
        }

        if (is64Bit) {
            LOG.info("Running on 64bit - " + os + "!");
        } else {
            LOG.error("Running on 32bit - " + os + "! This could lead to Errors.");
        }

    }

    public static void savePreferences() {
        File settingsFile = new File(SETTINGS_FILE);
        // If the application directory does not exist, opening the stream throws, and the failure
        // is only logged.
        try (FileOutputStream fos = new FileOutputStream(settingsFile); ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(DesktopApp.preferences);
        } catch (IOException e) {
            LOG.error("could not save UserPreferences!", e);
        }
    }

    private static void startFingerprinting() {
        // The MachineIdentifier constructor can block until the main window starts, so it runs off
        // the main thread.
        new Thread(() -> {
            fingerprint = new MachineIdentifier();
        }).start();
    }


    private static void logSystemInfo() {
        SystemInfo systemInfo = new SystemInfo();
        OperatingSystem os = systemInfo.getOperatingSystem();
        // Integer division truncates, so, for example, 3,000,000 bytes is reported as 2 MB.
        int mb = 1024 * 1024;
        String osInfo = "OS: " + os.getManufacturer() + " " + os.getFamily() + " " + os.getBitness() + "Bit Version: " + os.getVersionInfo().getVersion();
        String ramInfo = "RAM: " + systemInfo.getHardware().getMemory().getAvailable() / mb + "MB of " + systemInfo.getHardware().getMemory().getTotal() / mb + "MB available";
        String cpuInfo = "CPU: " + systemInfo.getHardware().getProcessor().getProcessorIdentifier() + " with " + systemInfo.getHardware().getProcessor().getLogicalProcessorCount() + " cores";
        File file = new File(APP_DIR);
        String diskInfo = "DISK: " + file.getUsableSpace() / mb + "MB usable of " + file.getFreeSpace() / mb + "MB free of " + file.getTotalSpace() / mb + "MB total space";
        String javaHomeInfo = "%JAVA HOME%:" + System.getenv("JAVA_HOME");
        String pathInfo = "%PATH%: " + System.getenv("PATH");
        LOG.info("\n------------------------------------\n" + osInfo + "\n" + ramInfo + "\n" + cpuInfo + "\n" + diskInfo + "\n" + javaHomeInfo + "\n" + pathInfo + "\n------------------------------------");
        // These values are read again separately from the logged figures, so they can differ
        // slightly from the log.
        availableRamMb = systemInfo.getHardware().getMemory().getAvailable() / mb;
        usableDiskMb = file.getUsableSpace() / mb;
        // For example, 3500 MB of available RAM is below 4096 and clears the flag even when the
        // disk space is sufficient.
        if (availableRamMb < MIN_RAM_MB || usableDiskMb < MIN_DISK_MB) {
            hasEnoughResources = false;
        }
    }

    public static int getJvmBitness() {
        return jvmBitness;
    }

    public static boolean is64Bit() {
        return is64Bit;
    }

    /**
     * Saves on the calling thread first. The JavaFX thread then closes the window, stops the
     * rendering client and exits the platform. It polls every 20 ms until the style manager has no
     * unsaved changes, and then ends the JVM.
     */
    public static void exitApplication() {
        savePreferences();
        Platform.runLater(() -> {
            mainWindow.closeWindow();
            assetManager.stopClient();
            Platform.exit();
            while (styleManager.hasUnsavedChanges()) {
                Utils.sleep(20);
            }
            System.exit(0);
        });
    }

    public static String getOsName() {
        return osName;
    }
}
