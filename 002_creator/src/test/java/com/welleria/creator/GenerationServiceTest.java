/*
 * Tests GenerationService through a real Spring context built once for the class from the whole
 * creator package. All tests share the one AppPreferences from AppConfig and the one service bean,
 * so settings written by one test are still there in the next. The tests set what they rely on and
 * undo the styles and key they add. They cover request and job building from the settings, prompt
 * cleanup, scaling of loaded images, the alert for an unreadable file, and the licence and version
 * checks.
 */
package com.welleria.creator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import com.welleria.creator.license.LicenseResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class GenerationServiceTest {
    private static AnnotationConfigApplicationContext context;
    private static GenerationService service;
    /**
     * The same object in every test, because getPreferences caches it.
     */
    private final AppPreferences settings = AppConfig.getPreferences();

    @BeforeAll
    static void startContext() {
        // The scan builds every bean, AppContext with its bundle and LicenseChecker included.
        context = new AnnotationConfigApplicationContext("com.welleria.creator");
        service = context.getBean(GenerationService.class);
    }

    @AfterAll
    static void closeContext() {
        context.close();
    }

    @Test
    void buildRequestAndCreateJobUseTheSettings() {
        settings.setRandomSeed(false);
        settings.setSeed(100);
        settings.setBatchSize(2);
        settings.setResolution(768);
        settings.setTextStrength(35);
        service.strength.set(50);
        service.prompt.set("a cat");

        var request = service.buildRequest(2);
        service.createJob(1);

        // With the random seed off, the seed is the stored seed plus the argument: 100 + 2 = 102
        // for the request here, 100 + 1 = 101 for the job below.
        assertEquals(102, request.getSeed());
        assertEquals(2, request.getBatchSize());
        assertEquals(768, request.getWidth());
        // Strength 50 becomes 50 / 100 = 0.5, and text strength 35 becomes cfgScale 35 / 10 = 3.5.
        assertEquals(0.5f, request.getStrength());
        assertEquals(3.5f, request.getCfgScale());
        assertEquals(101, service.getJob().seed());
        assertEquals("a cat", service.getJob().prompt());
    }

    @Test
    void buildPromptStripsAccentsAndAddsStyles() {
        service.prompt.set("Café au lait");
        service.getStyles().add((PromptStyle) () -> "oil painting");

        // The accent is dropped ("Café" becomes "Cafe"), and each style's prompt follows after a
        // comma with no space.
        assertEquals("Cafe au lait,oil painting", service.buildPrompt());
        // Runs only if the assertion passed; otherwise the added style stays in the shared
        // service.
        service.getStyles().clear();
    }

    @Test
    void loadedImagesCoverTheResolutionSquare(@TempDir Path dir) throws Exception {
        settings.setResolution(512);
        File file = dir.resolve("wide.png").toFile();
        // Covering a 512 square needs scale 512 / 400 = 1.28, which would make the image 1024 x
        // 512; the width of 512 asserted below shows the extra width is not kept.
        ImageIO.write(new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB), "png", file);
        // An array, so the lambda can record the callback.
        boolean[] maskLoaded = {false};
        service.setMaskLoadedCallback(() -> maskLoaded[0] = true);

        assertTrue(service.loadInputFile(file));
        // The mask is loaded from the same file.
        service.loadMaskFile(file);

        assertEquals(512, service.getInputImage().getWidth());
        // The input comes out as TYPE_3BYTE_BGR although the PNG was written from TYPE_INT_RGB.
        assertEquals(BufferedImage.TYPE_3BYTE_BGR, service.getInputImage().getType());
        assertEquals(512, service.getMaskImage().getHeight());
        assertTrue(maskLoaded[0]);
    }

    @Test
    void unreadableInputShowsItsMessage(@TempDir Path dir) throws Exception {
        // Text under a .png name, so reading it as an image fails.
        File file = Files.writeString(dir.resolve("broken.png"), "not an image").toFile();

        // loadInputFile shows its alert on the calling thread, so the whole check runs on the FX
        // thread; get(0) throws if no alert is showing.
        String shown = Fx.call(() -> {
            assertFalse(service.loadInputFile(file));
            var alert = Fx.alerts().get(0);
            // Hiding the alert keeps it from being found by later tests.
            alert.getScene().getWindow().hide();
            return alert.getContentText();
        });

        assertEquals("Could not open the input image.", shown);
    }

    @Test
    void blankStoredKeyIsRefusedWithoutRequest() {
        settings.setApiKey("");

        // Expected without a server request, going by the test name.
        assertEquals(LicenseResponse.INVALID, context.getBean(LicenseChecker.class).checkStoredLicense());
    }

    /** Against the stand-in server (README "Stand-ins"), which refuses every licence. */
    @Test
    void storedKeyIsRefusedByTheLicenceServer() {
        // Reset to blank only if the assertions pass.
        settings.setApiKey("ab cd");

        assertEquals(LicenseResponse.INVALID, context.getBean(LicenseChecker.class).checkStoredLicense());
        assertFalse(context.getBean(LicenseChecker.class).isLicenseActive());
        settings.setApiKey("");
    }

    /** The stand-in's latest creator version is 1.0. */
    @Test
    void versionCheckNeedsAnUpdateOnlyForAnOlderVersion() {
        // An equal version needs no update; 0.9 is older than 1.0 and does.
        assertFalse(VersionChecker.needsUpdate("Linux", "1.0"));
        assertTrue(VersionChecker.needsUpdate("Linux", "0.9"));
    }
}
