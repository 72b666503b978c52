/*
 * The JavaFX entry point. start builds a Spring context from the creator package, runs the licence
 * and version checks on a background thread that only logs their results, and shows the
 * preferences dialog without waiting for those checks. stop closes the context, which ends the
 * beans' lifecycle.
 */
package com.welleria.creator;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javafx.application.Application;
import javafx.stage.Stage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Builds the Spring components, checks the stored licence and the version in the background and
 * shows the preferences dialog. The program ends when the dialog is closed.
 */
public class CreatorApp extends Application {
    private static final Logger LOGGER = LoggerFactory.getLogger(CreatorApp.class);
    /**
     * The version passed to needsUpdate; GenerationServiceTest shows that 1.0 needs no update.
     */
    private static final String VERSION = "1.0";
    private AnnotationConfigApplicationContext context;

    @Override
    public void start(Stage primaryStage) {
        context = new AnnotationConfigApplicationContext("com.welleria.creator");
        var licenseChecker = context.getBean(LicenseChecker.class);
        // The FX thread never waits on this thread; its only output is the log.
        var checks = new Thread(() -> {
            var license = licenseChecker.checkStoredLicense();
            LOGGER.info("Licence: {} {}", license, LicenseChecker.messageFor(license));
            // os.name is URL-encoded before it reaches needsUpdate, so "Windows 10" becomes
            // "Windows+10".
            var os = URLEncoder.encode(System.getProperty("os.name"), StandardCharsets.UTF_8);
            LOGGER.info("Update needed: {}", VersionChecker.needsUpdate(os, VERSION));
        }, "startup-checks");
        // A daemon, so a check that hangs cannot keep the JVM running after the dialog closes.
        checks.setDaemon(true);
        checks.start();
        // Runs on the FX thread; the first show builds the dialog's stage.
        context.getBean(PreferencesController.class).show();
    }

    @Override
    public void stop() {
        context.close();
    }
}
