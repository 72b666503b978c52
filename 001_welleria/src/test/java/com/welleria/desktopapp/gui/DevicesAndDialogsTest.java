/*
 * Drives start-up checks and device errors through one main window and asserts which dialog
 * appears. The tests run in a fixed order and share the window started once in startWindow.
 * Several of them change static DesktopApp state, through reflection or directly, to imitate an
 * unknown system, a 32-bit JVM or the light edition, and put it back in finally blocks. Webcam,
 * printer and GPU failures are provoked by their absence or by a bad assets path. JavaFX dialogs
 * are found by localized title; the print message is a Swing dialog, found through AWT's window
 * list.
 */
package com.welleria.desktopapp.gui;

import static com.welleria.desktopapp.gui.WindowFixture.awaitWindow;
import static com.welleria.desktopapp.gui.WindowFixture.chooseFile;
import static com.welleria.desktopapp.gui.WindowFixture.later;
import static com.welleria.desktopapp.gui.WindowFixture.menuItem;
import static com.welleria.desktopapp.gui.WindowFixture.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.gui.components.window.util.visibility.VisibilityManager;
import com.welleria.desktopapp.util.Localization;
import com.welleria.rendering.RenderingManager;

import java.awt.Dialog;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.stage.Stage;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Webcam and printer (neither exists here), the GPU error, the start-up checks and the light edition. */
@Timeout(60)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DevicesAndDialogsTest {

    /**
     * Static, so every ordered test shares one temporary directory; the order-4 test leaves a
     * regular file named assets in it.
     */
    @TempDir
    static Path dir;
    static MainWindow window;

    @BeforeAll
    static void startWindow() throws Exception {
        window = WindowFixture.start();
    }

    /**
     * Writes a static field of DesktopApp even when it is private; the null target works because
     * the field is static. A missing name throws NoSuchFieldException.
     */
    static void setStatic(String name, Object value) throws Exception {
        Field f = DesktopApp.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Starts another main window (as the program does at start) and returns it. */
    static MainWindow startAnotherWindow() throws Exception {
        // Built inside onFx because JavaFX only lets a Stage be created on its application thread.
        return onFx(() -> {
            MainWindow w = new MainWindow();
            w.start(new Stage());
            return w;
        });
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException where the caller assigns
     * the result, not here.
     */
    static <T> T field(MainWindow w, String name) throws Exception {
        Field f = MainWindow.class.getDeclaredField(name);
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        T value = (T) f.get(w);
        return value;
    }

    @Test
    @Order(1)
    void batchWithoutAnImageWritesNothing() throws Exception {
        // A fresh, empty directory, so any file the export wrote would make the count above zero.
        Path out = Files.createDirectory(dir.resolve("batch"));
        chooseFile(out.resolve("b.png").toFile());
        onFx(window::exportImage);
        assertEquals(0, out.toFile().list().length);
        assertTrue(onFx(() -> WindowFixture.dialogs().isEmpty()));
    }

    @Test
    @Order(2)
    void webcamModeWithoutACameraEndsInTheNoWebcamDialog() throws Exception {
        // The toggle is queued rather than awaited, so the test thread stays free while the device
        // search runs.
        later(() -> DesktopApp.assetManager.toggleWebcam());
        // the capture device is sought for about ten seconds
        Thread.sleep(9000);
        Stage dialog = awaitWindow(Localization.getText("webcam_not_found_title"));
        // After the failure the mode must read -1000.
        assertEquals(-1000, DesktopApp.assetManager.getMode());
        onFx(dialog::close);
    }

    @Test
    @Order(3)
    void printWithoutAPrinterEndsInTheSystemPrintMessage() throws Exception {
        File image = dir.resolve("p.png").toFile();
        // A black 40 by 30 PNG gives the print command an open image to work on.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", image);
        chooseFile(image);
        onFx(() -> menuItem("file_image_open").fire());
        onFx(() -> menuItem("file_print_image").fire());
        Dialog message = null;
        // Polls every 50 ms, up to 200 times (about 10 seconds), for any showing AWT Dialog,
        // because the message is a Swing dialog and not a JavaFX stage.
        for (int i = 0; i < 200 && message == null; i++) {
            Thread.sleep(50);
            message = (Dialog) Arrays.stream(java.awt.Window.getWindows())
                    .filter(w -> w instanceof Dialog && w.isShowing()).findFirst().orElse(null);
        }
        assertNotNull(message);
        // Assumes the dialog is a JDialog whose content pane holds a JOptionPane as its first
        // component, which is how JOptionPane.createDialog builds it.
        JOptionPane pane = (JOptionPane) ((javax.swing.JDialog) message).getContentPane().getComponent(0);
        assertTrue(String.valueOf(pane.getMessage()).toLowerCase().contains("print"), String.valueOf(pane.getMessage()));
        // Setting the value closes the option dialog as clicking OK would; it runs on the Swing
        // event thread and waits for it.
        SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
        // Gives the dialog up to 100 * 50 ms = 5 seconds to close before the final assertion.
        for (int i = 0; i < 100 && message.isShowing(); i++) {
            Thread.sleep(50);
        }
        assertFalse(message.isShowing());
    }

    @Test
    @Order(4)
    void aCoreThatCannotStartShowsTheGpuError() throws Exception {
        // A regular file named assets, so the path given to RenderingManager exists but is not a
        // directory.
        File notADirectory = Files.createFile(dir.resolve("assets")).toFile();
        new RenderingManager(notADirectory.getPath());
        // awaitWindow is evaluated on the test thread when the method reference is formed; only
        // close runs on the FX thread.
        onFx(awaitWindow(Localization.getText("init_no_cuda_title"))::close);
    }

    @Test
    @Order(5)
    void anUnknownSystemGetsTheUnsupportedSystemDialog() throws Exception {
        String os = DesktopApp.getOsName();
        // A null osName must lead to the unsupported-system dialog; finally restores the saved
        // name so later tests see the real one.
        setStatic("osName", null);
        try {
            startAnotherWindow();
            awaitWindow(Localization.getText("init_unsupported_os"));
        } finally {
            setStatic("osName", os);
        }
    }

    @Test
    @Order(6)
    void aThirtyTwoBitJavaGetsTheUnsupportedJavaDialog() throws Exception {
        // Restored to 64 instead of a saved value, so the test assumes it runs on a 64-bit JVM.
        setStatic("jvmBitness", 32);
        try {
            startAnotherWindow();
            awaitWindow(Localization.getText("init_unsupported_jvm"));
        } finally {
            setStatic("jvmBitness", 64);
        }
    }

    @Test
    @Order(7)
    void theLightEditionDisablesTheProToolsAndWarnsOfLowResources() throws Exception {
        // Light edition with low resources and 1000 MB of RAM, set before the window starts
        // because the checks run at start-up.
        DesktopApp.isLight = true;
        DesktopApp.hasEnoughResources = false;
        DesktopApp.availableRamMb = 1000;
        // the first window's free state is active; a light program starts without it
        VisibilityManager.getInstance().setActive(false);
        try {
            MainWindow light = startAnotherWindow();
            awaitWindow(Localization.getText("min_req_not_met"));
            // Passing the field name as the assertion message shows which menu item was still
            // enabled.
            for (String name : new String[] {"superResMenuItem", "colorizeMenuItem", "removeBackgroundMenuItem",
                    "oilFilterMenuItem", "batchMenuItem", "printSaveMenuItem", "webcamMenuItem"}) {
                MenuItem item = field(light, name);
                assertTrue(item.isDisable(), name);
            }
            Menu licence = field(light, "activateLicenseMenu");
            assertFalse(licence.isVisible());
            // a video needs the full edition
            File video = Files.createFile(dir.resolve("v.mp4")).toFile();
            onFx(() -> DesktopApp.fileController.openFile(video));
            awaitWindow(Localization.getText("license_buy_msg"));
        } finally {
            DesktopApp.isLight = false;
            DesktopApp.hasEnoughResources = true;
        }
    }
}
